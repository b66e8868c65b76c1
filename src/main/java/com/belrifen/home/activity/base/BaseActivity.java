package com.belrifen.home.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.EditText;

import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.tool.StaticUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, sets the title bar, then runs inits.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    /**
     * The order is fixed. The layout must exist before binding, and setTitleBar() and inits() use
     * the bound views. mContext is set first so all three can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getLayout();
        ButterKnife.bind(this);
        setTitleBar();
        inits();
    }

    protected abstract void getLayout();

    protected abstract void setTitleBar();

    protected abstract void inits();

    /**
     * The fragment of the given class that the manager restored when this screen was recreated,
     * or null on a first start.
     */
    protected <T extends Fragment> T restoredFragment(Class<T> type) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // A null list is passed over. When several fragments match, the first one wins.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }

    /**
     * Opens a screen for result 100 with the enter animation.
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, (Bundle) null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Every screen opened through these overloads uses request code 100, so its result code
        // reaches this screen's onActivityResult().
        startActivityForResult(intent, 100);
        StaticUtils.enterAnimation(this);
    }

    /**
     * Opens a screen with the int extra "id".
     */
    public void startActivity(Class<?> cls, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        startActivity(cls, bundle);
    }

    public void startActivity(Class<?> cls, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        startActivity(cls, bundle);
    }

    /**
     * Opens another app's screen, such as the dialler, by action and uri.
     */
    public void startActivity(String action, String uri) {
        // Unlike the overloads above, this one is not for result and plays no animation.
        startActivity(new Intent(action, Uri.parse(uri)));
    }

    /**
     * Closes the screen with the leaving animation.
     */
    public void defaultFinish() {
        finish();
        StaticUtils.exitAnimation(this);
    }

    public String getText(EditText editText) {
        // Surrounding spaces are dropped, so input of only spaces reads as "".
        return editText.getText().toString().trim();
    }

    /**
     * Dims the screen behind a popup: 1 is clear, lower is darker.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Colours the status bar.
     */
    public void setTint(Activity activity, int colorRes) {
        // Window.setStatusBarColor() exists only from API 21 on.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * The serials of the power plugs and strips in the list.
     */
    public String[] ListToStringArray(List<DeviceInfo> list) {
        List<String> sns = new ArrayList<>();
        for (DeviceInfo info : list) {
            if (DeviceUtil.Companion.isAllPower(info.getDeviceType())) {
                sns.add(info.getSn());
            }
        }
        // An empty list gives an empty array.
        return sns.toArray(new String[0]);
    }

    /**
     * The serials of the online devices of one type in the list.
     */
    public String[] ListToStringArrayLine(List<DeviceInfo> list, int type) {
        List<String> sns = new ArrayList<>();
        for (DeviceInfo info : list) {
            // A device counts only when its type matches exactly and its line state is 1.
            if (info.getDeviceType() == type && info.getLine() == 1) {
                sns.add(info.getSn());
            }
        }
        return sns.toArray(new String[0]);
    }
}
