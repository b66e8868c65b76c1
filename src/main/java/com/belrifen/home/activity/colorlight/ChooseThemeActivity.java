/*
 * Edits one rule's colour, effect and brightness and hands the rule back to its caller. inits
 * reads the rule, shows its colour on the colour disc and its brightness on a seek bar, and
 * highlights its effect row. After that, each listener writes straight into the same rule object.
 * Choosing a colour on the disc sets the effect to 0. Tapping an effect row sets the effect to
 * that row's index plus one and leaves the stored colour as it is. A picture chosen in the library
 * arrives through the shared static Config.colorChooseHandler, not through an activity result.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.view.ColorView;

/**
 * Picks what a rule or an action sets the bulb to: a colour from the disc (whose picture can come
 * from the picture library) or an effect, and the brightness. In: "guizebean"; out: result 6922
 * with the changed "guizebean".
 */
public class ChooseThemeActivity extends BaseActivity implements ColorView.LightColorCallBack, View.OnClickListener {

    /** Rows of effects 1 to 4: daylight, colour cycle, candle, strobe. */
    private static final int[] EFFECT_ROWS = {R.id.choose_theme_daylight, R.id.choose_theme_color_cycle,
            R.id.choose_theme_candle, R.id.choose_theme_strobe};

    /**
     * Read from "guizebean" in inits and changed in place by every listener; OK returns this same
     * object.
     */
    private wifilightScheduleInfo.DataBeanM.RuleBean mRuleBean;
    private ColorView mColorView;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_choose_theme);
    }

    @Override
    protected void setTitleBar() {
        ((TextView) findViewById(R.id.tvCenterTitle)).setText(R.string.light_color);
        findViewById(R.id.ivlLeftGoBack).setOnClickListener(view -> defaultFinish());
    }

    @Override
    protected void inits() {
        mRuleBean = (wifilightScheduleInfo.DataBeanM.RuleBean) getIntent().getSerializableExtra("guizebean");
        mColorView = (ColorView) findViewById(R.id.choose_theme_color_view);
        final ViewGroup.LayoutParams lay = mColorView.getLayoutParams();
        // The size comes from the layout parameters, and the same lay object is reused by the
        // handler below to load a library picture at that size.
        mColorView.SetScal(lay.width, lay.height, Config.picpath);
        int color = mRuleBean.getColor();
        // The top byte acts as a flag: a value of 1 means a colour is set. In that case the low 24
        // bits are shown as an opaque colour, for example 0x01FF8000 becomes 0xFFFF8000. Any other
        // top byte shows 0.
        mColorView.setColor(color >> 24 == 1 ? 0xff000000 | color : 0);
        mColorView.setCallBackListener(this);
        SeekBar brSeek = (SeekBar) findViewById(R.id.choose_theme_br_seek);
        brSeek.setProgress(mRuleBean.getBr());
        brSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stored brightness never drops below 1: progress 0 is saved as 1, and
                // progress 37 is saved as 37.
                mRuleBean.setBr(progress == 0 ? 1 : progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        for (int id : EFFECT_ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.choose_theme_library_tv).setOnClickListener(this);
        findViewById(R.id.choose_theme_ok_tv).setOnClickListener(this);
        // Runs once here so the rule's current effect is highlighted before anything is tapped.
        showEffect();
        // a picture picked in the library comes back here
        Config.colorChooseHandler = new Handler(msg -> {
            if (msg.what == BelrifenPhotoActivity.FROM_BELRIFEN_KU) {
                mColorView.SetScal(lay.width, lay.height, msg.getData().getString("PATH"));
                mColorView.invalidate();
            }
            return true;
        });
    }

    /**
     * Effects 1 to 4 highlight the matching row; effect 0 or any value outside that range leaves
     * every row black.
     */
    private void showEffect() {
        for (int i = 0; i < EFFECT_ROWS.length; i++) {
            ((TextView) findViewById(EFFECT_ROWS[i])).setTextColor(ContextCompat.getColor(this,
                    mRuleBean.getEffect() == i + 1 ? R.color.colorMain : R.color.colorBlack));
        }
    }

    @Override
    public void setColor(int color) {
        // Keeps the low 24 bits and writes the flag byte 1 in place of alpha, for example
        // 0xFF00FF00 becomes 0x0100FF00. The effect is reset to 0 so the colour takes over.
        mRuleBean.setColor(0x01 << 24 | (color & 0xffffff));
        mRuleBean.setEffect(0);
        showEffect();
    }

    @Override
    public void setSwitch(int on) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_theme_library_tv:
                // The library is opened without a request code; its choice comes back through
                // colorChooseHandler.
                startActivity(new Intent(this, BelrifenPhotoActivity.class).putExtra("fromwho", "choosecolor"));
                break;
            case R.id.choose_theme_ok_tv:
                // Result code 6922 is what the caller checks for; leaving by the back arrow sets
                // no result.
                setResult(6922, new Intent().putExtra("guizebean", mRuleBean));
                defaultFinish();
                break;
            default:
                // Any other click must come from an effect row. If the id is in EFFECT_ROWS, the
                // effect becomes its index plus one, for example the candle row gives 3. The
                // highlight is then redrawn.
                for (int i = 0; i < EFFECT_ROWS.length; i++) {
                    if (EFFECT_ROWS[i] == view.getId()) {
                        mRuleBean.setEffect(i + 1);
                    }
                }
                showEffect();
                break;
        }
    }
}
