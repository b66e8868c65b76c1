package com.belrifen.home.activity.camera;

import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.tutk.IOTC.MyCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraMainActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    @Test
    public void showsTheLiveCameraAndSwitchesTabs() {
        ActivityController<CameraMainActivity> controller = CameraTests.openLive();
        CameraMainActivity activity = controller.get();
        MyCamera camera = CameraBaseActivity.mCamera;
        assertEquals(CameraTests.UID, camera.getUID());
        assertEquals("Door camera", ((TextView) activity.findViewById(R.id.live_land_title)
                .findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_port_tool_ly).getVisibility());

        activity.findViewById(R.id.camera_photo_ly).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.photo_title).isShown());
        assertFalse(activity.findViewById(R.id.live_land_title).isShown());
        activity.findViewById(R.id.camera_event_ly).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.event_title).isShown());
        activity.findViewById(R.id.camera_live_ly).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.live_land_title).isShown());

        controller.pause().stop().destroy();
        assertNull(CameraBaseActivity.mCamera);
        assertFalse(camera.isSessionConnected());
    }
}
