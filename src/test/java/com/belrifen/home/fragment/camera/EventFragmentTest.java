/*
 * Opens CameraMainActivity on the shared camera fixture, switches to the event tab, and checks the
 * alarm list and the playback link of one alarm. CameraTests.setUp and tearDown run around the
 * test to prepare and reset the camera state.
 */
package com.belrifen.home.fragment.camera;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.CameraMainActivity;
import com.belrifen.home.activity.camera.CameraTests;
import com.belrifen.home.activity.camera.PlayBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    @Test
    public void listsTheAlarmsOfTheLastDayAndPlaysOne() {
        CameraMainActivity activity = Robolectric.buildActivity(CameraMainActivity.class,
                CameraTests.intent(CameraMainActivity.class)).setup().get();
        // Clicking the event tab and then idling the main looper lets the fragment attach before
        // its list is looked up.
        activity.findViewById(R.id.camera_event_ly).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.event_rv);
        // The adapter fills asynchronously, so the test polls for three items and then idles again
        // so their view holders are bound. The last of the three is the no-more-data footer.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.no_more_data),
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), intent.getComponent().getClassName());
        // The event's time is passed to PlayBackActivity as an 8-byte array.
        assertEquals(8, intent.getByteArrayExtra("event_time2").length);
    }
}
