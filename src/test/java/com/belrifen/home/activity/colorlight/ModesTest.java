/*
 * Runs the music, shake and sun screens against a bulb on a CloudServer and checks what each one
 * sends. Each screen is opened the way the app opens it, from the intent that the main screen's
 * effects tab starts, and the bulb's light object is polled until the expected value arrives.
 * Microphone input and the accelerometer are fed through Robolectric shadows. The sun tests set
 * the default time zone only while the screen is built and restore it in a finally block, and the
 * local-mode test does the same with the static Config.isLocalMode. Colours from the music and
 * shake screens are told apart from the starting 4000 by a top byte of 1.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.Tip;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import cloud.CloudServer;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The music, shake and sun modes, opened from the effects tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    private JSONObject bulb;
    private JSONObject light;

    @Before
    public void setUp() throws Exception {
        bulb = Bulbs.add(CloudServer.start(), Bulbs.RGB);
        // Kept in a field so the assertions can read the bulb's state; it stays current only if
        // the CloudServer updates this object in place.
        light = bulb.getJSONObject("light");
    }

    /** A request still under way at the end leaves its loading dialog open. */
    @After
    public void tearDown() {
        Tip.closeLoadDialog();
    }

    /** Clicks a row of the effects tab and gives the screen it opens. */
    private Intent openFromEffects(int row) throws Exception {
        SmartLightActivity main = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
        main.findViewById(R.id.main_effects).performClick();
        // Idling lets the effects tab show its rows before one is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(row).performClick();
        // Null if the row started no screen.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void onlySoundTurnsTheBulbToRandomColours() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        AtomicInteger level = new AtomicInteger();
        // Each read fills the requested span with the current level and reports it full, and the
        // counter tells the test how far the recording loop has got.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) level.get());
                reads.incrementAndGet();
                return sizeInShorts;
            }
        });
        Intent intent = openFromEffects(R.id.effects_music);
        // Counted before the music screen exists, so any request sent during silence would raise
        // the count.
        int dialogs = ShadowDialog.getShownDialogs().size();
        MusicModelActivity music = Robolectric.buildActivity(MusicModelActivity.class, intent).setup().get();
        // a silent room: what two reads would report has reached the main thread by the third
        TestSupport.waitFor(() -> reads.get() >= 3);
        ShadowLooper.idleMainLooper();
        // each request to the bulb shows the loading dialog
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A level of 3000 in every sample counts as sound, unlike the 0 before.
        level.set(3000);
        TestSupport.waitFor(() -> light.optInt("color") >> 24 == 1);
        assertEquals(1, light.getInt("switch"));
        // The brightness sent stays under 200.
        assertTrue(light.getInt("br") < 200);
        music.findViewById(R.id.ivlLeftGoBack).performClick();
        assertTrue(music.isFinishing());
    }

    @Test
    public void aShakeSendsANewColour() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before the shake screen is built so the screen finds one
        // to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Intent intent = openFromEffects(R.id.effects_shake);
        Robolectric.buildActivity(ShakeModelActivity.class, intent).setup();

        // lying still sends nothing
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, SensorManager.GRAVITY_EARTH}).build());
        ShadowLooper.idleMainLooper();
        // Still 4000 from Bulbs.add, so no colour went out.
        assertEquals(4000, light.getInt("color"));

        // A sideways jolt of 25 and 5 on top of gravity counts as a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{25, 5, SensorManager.GRAVITY_EARTH}).build());
        TestSupport.waitFor(() -> light.optInt("color") >> 24 == 1);
        // A shake sets a colour and leaves effect at 0.
        assertEquals(0, light.getInt("effect"));
    }

    @Test
    public void theSunDialSetsTheColourTemperature() throws Exception {
        Intent intent = openFromEffects(R.id.effects_sun);
        // The intent carries the bulb's longitude, 114.07, from the light data set in Bulbs.add.
        assertEquals(114.07, intent.getDoubleExtra("llong", 0), 0.001);
        // the bulb's place, Shenzhen, in its own time zone
        TimeZone zone = TimeZone.getDefault();
        // The times are shown as the screen is set up, so the zone only needs to hold during
        // setup(), and restoring it in finally keeps other tests on the old zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        SunLightActivity sun;
        try {
            sun = Robolectric.buildActivity(SunLightActivity.class, intent).setup().get();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The labels read "HH:mm" with AM or PM; sunrise must fall from 05:00 to 07:59, and sunset
        // from 17:00 to 19:59.
        assertTrue(((TextView) sun.findViewById(R.id.sunrise_tv)).getText().toString().matches("0[5-7]:\\d\\dAM"));
        assertTrue(((TextView) sun.findViewById(R.id.sunset_tv)).getText().toString().matches("1[7-9]:\\d\\dPM"));

        View dial = sun.findViewById(R.id.sunView);
        // near the top of the ring is midday, cold light; near the bottom midnight, warm light
        touch(dial, dial.getWidth() * 0.6f, 0);
        // The top touch must give a colour from 6001 to 6500, and the bottom touch one from 2700
        // to 3199.
        TestSupport.waitFor(() -> light.optInt("color") > 6000 && light.optInt("color") <= 6500);
        touch(dial, dial.getWidth() * 0.6f, dial.getHeight());
        TestSupport.waitFor(() -> light.optInt("color") >= 2700 && light.optInt("color") < 3200);
    }

    @Test
    public void inParisTheSunRisesAndSetsAroundTheZonesOwnNoon() throws Exception {
        // Paris in its own zone (UTC+1): solar noon is 12:00 + (15 - 2.35) / 15 h, about 12:51
        Intent intent = openFromEffects(R.id.effects_sun).putExtra("llong", 2.35).putExtra("lat", 48.86);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        SunLightActivity sun;
        try {
            sun = Robolectric.buildActivity(SunLightActivity.class, intent).setup().get();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The first five characters are "HH:mm" whatever suffix follows, turned into minutes after
        // midnight: "07:12" gives 432.
        int rise = LocalTime.parse(((TextView) sun.findViewById(R.id.sunrise_tv)).getText().subSequence(0, 5)).toSecondOfDay() / 60;
        int set = LocalTime.parse(((TextView) sun.findViewById(R.id.sunset_tv)).getText().subSequence(0, 5)).toSecondOfDay() / 60;
        assertTrue(set > 15 * 60 && set < 22 * 60);
        // Sunrise and sunset sit about evenly around 12:51, so their sum is within 20 minutes of 2
        // × 771 = 1542; rising at 07:00 and setting at 18:42 gives 420 + 1122 = 1542.
        assertEquals(2 * (12 * 60 + 51), rise + set, 20);
    }

    @Test
    public void inLocalModeTheSunDialSetsTheBulbOverTheLan() throws Exception {
        // A LAN device with the same serial as the cloud bulb, which the sun screen is expected to
        // reach in local mode.
        JSONObject lanBulb = LanDevices.start().addDevice(Bulbs.RGB, "Desk lamp", "5.06", "");
        Intent intent = openFromEffects(R.id.effects_sun);
        // Set after the main screen is built and before the sun screen, so only the sun screen
        // runs in local mode; finally resets the static for later tests.
        Config.isLocalMode = true;
        try {
            SunLightActivity sun = Robolectric.buildActivity(SunLightActivity.class, intent).setup().get();
            View dial = sun.findViewById(R.id.sunView);
            touch(dial, dial.getWidth() * 0.6f, 0);
            // Only the LAN device is checked, for the cold colour from the top of the dial.
            TestSupport.waitFor(() -> lanBulb.optInt("color") > 6000);
        } finally {
            Config.isLocalMode = false;
        }
    }
}
