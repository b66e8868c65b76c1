/*
 * Runs the network check screen against ProbeServer in four setups and turns each list row into
 * its name plus ok, failed or ?, taken from the tick icon. Before each test a user with regid r1
 * is signed in. In the expected lists, a first port that is missing or answers an error is marked
 * failed, and the second port is then listed twice.
 */
package com.belrifen.home.activity.user;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrifen.home.R;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.ProbeServer;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetectNetworkActivityTest {

    @Before
    public void signIn() {
        // Gson fills only regid, leaving the other UserInfo fields at their defaults.
        BelrifenData.getInstance().setUserInfo(new Gson().fromJson("{\"regid\":\"r1\"}", UserInfo.class));
    }

    @Test
    public void bothServersAnswer() {
        ProbeServer.start(5000, ProbeServer.SLAVE_PORT);
        assertEquals("[Server A:1 ok, Server A:2 ok]", probe().toString());
    }

    @Test
    public void theFirstServerFailsAndItsSecondPortIsTried() {
        ProbeServer.start(ProbeServer.SLAVE_PORT);
        assertEquals("[Server A:1 failed, Server A:2 ok, Server A:2 ok]", probe().toString());
    }

    @Test
    public void theFirstServerAnswersAnErrorCodeAndItsSecondPortIsTried() {
        ProbeServer.start(5000, ProbeServer.SLAVE_PORT);
        ProbeServer.refuse(5000);
        assertEquals("[Server A:1 failed, Server A:2 ok, Server A:2 ok]", probe().toString());
    }

    @Test
    public void noServerAnswers() {
        ProbeServer.start();
        assertEquals("[Server A:1 failed, Server A:2 failed]", probe().toString());
    }

    /** Opens the screen, waits until the loading dialog closes and reads its rows. */
    private List<String> probe() {
        DetectNetworkActivity activity = Robolectric.buildActivity(DetectNetworkActivity.class).setup().get();
        // Taken straight after setup, the latest dialog is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        ListView list = activity.mLv;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate each row, so rows need not be on
            // screen.
            View row = list.getAdapter().getView(i, null, list);
            ImageView tick = row.findViewById(R.id.item_language_tick_iv);
            // getCreatedFromResId names the drawable resource; an icon other than the two ticks
            // gives ?, so it fails the list comparison rather than throwing.
            int icon = shadowOf(tick.getDrawable()).getCreatedFromResId();
            // Every row must show its icon.
            assertEquals(View.VISIBLE, tick.getVisibility());
            rows.add(((TextView) row.findViewById(R.id.item_language_name_tv)).getText()
                    + (icon == R.drawable.ic_tick ? " ok" : icon == R.drawable.ic_tick_error ? " failed" : " ?"));
        }
        return rows;
    }
}
