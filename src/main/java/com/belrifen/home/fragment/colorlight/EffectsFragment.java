/*
 * Effects tab. The four effect rows write effect number i + 1 and switch 1 into the shared
 * WifiLightInfo, send it through ColorTempFragment.sendLight, and recolour the rows. The music,
 * shake and sun rows start their activities, passing the host's device info and the light info.
 * showEffect derives the row marks from the current data each time it runs.
 */
package com.belrifen.home.fragment.colorlight;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.colorlight.MusicModelActivity;
import com.belrifen.home.activity.colorlight.ShakeModelActivity;
import com.belrifen.home.activity.colorlight.SmartLightActivity;
import com.belrifen.home.activity.colorlight.SunLightActivity;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.StaticUtils;

/**
 * The effects tab: the bulb's own effects (daylight, colour cycle, candle, strobe) and the music,
 * shake and sun modes.
 */
public class EffectsFragment extends BaseFragment implements View.OnClickListener {

    /** Rows of effects 1 to 4, as Config.MODE_SUNLIGHT to MODE_BURST_LIGHT. */
    private static final int[] EFFECT_ROWS = {R.id.effects_daylight, R.id.effects_color_cycle, R.id.effects_candle, R.id.effects_strobe};

    private WifiLightInfo mInfo;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_effects, container, false);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
        // Same argument key as the other tabs; changes below are made in place on this object.
        mInfo = (WifiLightInfo) getArguments().getSerializable("wifiLightInfo");
        for (int id : EFFECT_ROWS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        mView.findViewById(R.id.effects_music).setOnClickListener(this);
        mView.findViewById(R.id.effects_shake).setOnClickListener(this);
        mView.findViewById(R.id.effects_sun).setOnClickListener(this);
        showEffect();
    }

    /** Marks the bulb's effect in the main colour. */
    private void showEffect() {
        for (int i = 0; i < EFFECT_ROWS.length; i++) {
            // A row is marked only while the bulb is on and its effect is the row's index plus
            // one: effect 3 marks the candle row, and effect 0, set by the colour tab, marks none.
            boolean on = mInfo.getData().getSwitchx() == 1 && mInfo.getData().getEffect() == i + 1;
            ((TextView) mView.findViewById(EFFECT_ROWS[i])).setTextColor(ContextCompat.getColor(mContext,
                    on ? R.color.colorMain : R.color.colorBlack));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.effects_music:
                intent.setClass(mContext, MusicModelActivity.class);
                break;
            case R.id.effects_shake:
                intent.setClass(mContext, ShakeModelActivity.class);
                break;
            case R.id.effects_sun:
                intent.setClass(mContext, SunLightActivity.class);
                // The sun mode gets the location stored in the light's nested data.
                intent.putExtra("llong", mInfo.getData().getData().getLongX());
                intent.putExtra("lat", mInfo.getData().getData().getLat());
                break;
            default:
                // The effect rows fall through to here; an id not in EFFECT_ROWS does nothing, and
                // the return below skips starting an activity.
                for (int i = 0; i < EFFECT_ROWS.length; i++) {
                    if (EFFECT_ROWS[i] == view.getId()) {
                        Config.WIFI_LIGHT_MODE = i + 1;
                        mInfo.getData().setEffect(i + 1);
                        // Choosing an effect also switches the bulb on, so the mark in showEffect
                        // appears.
                        mInfo.getData().setSwitchx(1);
                        ColorTempFragment.sendLight(mContext, mInfo);
                        showEffect();
                    }
                }
                return;
        }
        // Casts the context to SmartLightActivity, so this tab needs that host.
        intent.putExtra("esi_Device_Info", ((SmartLightActivity) mContext).getDeviceInfo());
        intent.putExtra("lightInfo", mInfo);
        startActivity(intent);
        StaticUtils.enterAnimation(mContext);
    }
}
