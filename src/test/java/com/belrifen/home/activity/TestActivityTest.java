/*
 * Checks that tapping TestActivity's start button sends a discovery packet to the LanDevices
 * helper and logs the registered device's answer.
 */
package com.belrifen.home.activity;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void startSendsTheDiscoveryPacketAndLogsTheAnswer() throws Exception {
        LanDevices lan = LanDevices.start();
        lan.addDevice("SWW1011100000001", "Plug", "5.05", "");
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        activity.findViewById(R.id.test_start_btn).performClick();

        // Waits on the log, because the answer is handled on another thread; the matching line
        // must contain the registered serial.
        waitFor(() -> ShadowLog.getLogsForTag("BelrifenHome").stream()
                .anyMatch(log -> log.msg.startsWith("result===") && log.msg.contains("SWW1011100000001")));
        String packet = lan.received.get(0);
        // The first packet received must be the fixed prefix, then a date, a time and a number,
        // ending with a semicolon.
        assertTrue(packet, packet.matches("00dv=all,\\d{4}-\\d\\d-\\d\\d,\\d\\d:\\d\\d:\\d\\d,\\d+;"));
    }
}
