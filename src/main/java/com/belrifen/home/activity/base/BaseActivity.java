package com.belrifen.home.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.EditText;

import com.belrifen.home.tool.StaticUtils;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, sets the title bar, then runs inits.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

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
        startActivity(new Intent(action, Uri.parse(uri)));
    }

    /**
     * Closes the screen with the leaving animation.
     */
    public void defaultFinish() {
        finish();
        StaticUtils.exitAnimation(this);
    }

    public void onDefaultFinish() {
        defaultFinish();
    }

    public String getText(EditText editText) {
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
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
