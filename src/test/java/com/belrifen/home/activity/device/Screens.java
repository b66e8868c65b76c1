/*
 * Test helpers shared by the device screens' tests: they sign a user in, build device and sensor
 * beans, and drive activities under Robolectric. Screens from start and open come back already set
 * up. open records in openers which activity started the screen and with which intent. back
 * consumes that entry to hand the closed screen's result code and data to its opener, so it works
 * only for screens got through open, and only once each. The other helpers act on the current
 * screen's title bars, views, latest picker dialog and recycler rows.
 */
package com.belrifen.home.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The automation and scene screens' tests: an account's devices, and screens opened for a result
 * and closed as Android does.
 */
final class Screens {

    /**
     * Keyed by the opened activity; the value holds the opener at index 0 and the intent it
     * started with at index 1. Being static, entries for screens never passed to back stay for the
     * life of the class.
     */
    private static final Map<Activity, Object[]> openers = new HashMap<>();

    private Screens() {
    }

    /**
     * Puts a user with an account name into the BelrifenData singleton; call it before starting
     * screens that read the current user.
     */
    static void signIn() {
        UserInfo ann = new UserInfo();
        ann.setUserAccount("ann@example.com");
        BelrifenData.getInstance().setUserInfo(ann);
    }

    /**
     * The pname varargs are appended to the bean's own list, so device("x", "y", 1) adds none and
     * the strip in devices gets four, A to D.
     */
    static DeviceInfo device(String sn, String name, int line, String... pname) {
        DeviceInfo info = new DeviceInfo();
        info.setSn(sn);
        info.setName(name);
        info.setLine(line);
        info.getPname().addAll(Arrays.asList(pname));
        return info;
    }

    static SensorDetailsInfo sensor(String id, String name) {
        SensorDetailsInfo sensor = new SensorDetailsInfo();
        sensor.setId(id);
        sensor.setName(name);
        return sensor;
    }

    /** Plug, strip, sensor hub (a motion sensor and a light), melody light, bulb, an offline plug, a camera. */
    static ArrayList<DeviceInfo> devices() {
        // The two sensors go into the list the hub's sensor details return, not through a setter.
        DeviceInfo hub = device("SRW1000000001", "Hall hub", 1);
        hub.getSensorDetailsInfo().getSensorDetailsInfos().addAll(Arrays.asList(sensor("14000001", "Motion"), sensor("E3000001", "Porch light")));
        // A new ArrayList each call, so a test may change its copy without touching another's.
        return new ArrayList<>(Arrays.asList(device("SWW1000000001", "Fan plug", 1), device("SWW4000000001", "Desk strip", 1, "A", "B", "C", "D"),
                hub, device("SPW1000000001", "Melody", 1), device("CTW3000000001", "Bulb", 1), device("SWW1000000002", "Old plug", 0),
                device("CMW1000000001", "Camera", 1)));
    }

    /**
     * Extras come as alternating key and value: start(X.class, "a", v1, "b", v2) puts two. An odd
     * count throws ArrayIndexOutOfBoundsException at extras[i + 1], and a key that isn't a String
     * or a value that is neither Serializable nor Parcelable throws ClassCastException.
     * Serializable is tested first, so a value that is both goes in as Serializable.
     */
    static <T extends Activity> T start(Class<T> cls, Object... extras) {
        Intent intent = new Intent();
        intent.setClassName("com.belrifen.home", cls.getName());
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Serializable) {
                intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (Parcelable) extras[i + 1]);
            }
        }
        // setup drives create, start, post-create, resume and visible, so the returned screen is
        // already resumed.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that `from` opened last, with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the next intent that from started for a result; with none it is null and the
        // next line throws NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        T to = Robolectric.buildActivity(cls, started.intent).setup().get();
        // Kept so that back can return the result to from, matched by the same intent the request
        // was made with.
        openers.put(to, new Object[]{from, started.intent});
        return to;
    }

    /** Hands the result that the screen closed with back to the one that opened it, and gives that one. */
    static Activity back(Activity to) {
        // remove makes back one-shot: a second call for the same screen, or one for a screen built
        // with start, gets null and throws NullPointerException on opener[0].
        Object[] opener = openers.remove(to);
        // Delivers to the opener's onActivityResult the code and data that to set through
        // setResult.
        shadowOf((Activity) opener[0]).receiveResult((Intent) opener[1], shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // Runs tasks the opener posted while handling the result, so they are done before the
        // caller checks anything.
        ShadowLooper.idleMainLooper();
        return (Activity) opener[0];
    }

    /** Taps OK on the title bar of that id. */
    static void ok(Activity activity, int titleBar) {
        // title_bar_right is looked up inside the bar found by titleBar, so the right button is
        // found even when a screen has several title bars.
        TestSupport.click(activity.findViewById(titleBar).findViewById(R.id.title_bar_right));
    }

    static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** Sets the shown wheels of the latest picker dialog in order, and taps its OK. */
    static void pick(int... values) {
        // Only the most recently shown dialog is used, and it must be an android.app.AlertDialog
        // or the cast fails.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        // values[i] goes to the i-th visible wheel in depth-first view order; more values than
        // visible wheels throws IndexOutOfBoundsException, fewer leave the rest unchanged.
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click listener and anything it posts finish before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A visible NumberPicker is added without looking inside it; a hidden one, being a ViewGroup
     * too, is only descended into, so it is never added.
     */
    private static void wheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    static View row(Activity activity, int recyclerView, int position) {
        return rowIn((RecyclerView) activity.findViewById(recyclerView), position);
    }

    static View rowIn(RecyclerView list, int position) {
        // A measure and layout pass at exactly 480 by 800 pixels makes the RecyclerView create and
        // bind the rows that fit; without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A position past the rows that fit in 800 pixels has no holder, so this throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
