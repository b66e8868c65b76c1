/*
 * Edits one automation action for a temperature light: a power choice from a list plus a color or
 * effect theme. inits reads the device and an optional existing action from the intent; with no
 * action it builds a new one tagged with the device sn and fills color and brightness from cached
 * light data or a server query. Taps on the power row or the color row open pickers, and
 * onActivityResult writes their results into mDoBean and redraws the swatch. The title bar's right
 * button hands the action back to the caller through eventSave.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.colorlight.ChooseThemeActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewNum;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AutomationAddActionsTemperatureLightDetailActivity extends BaseActivity {

    @BindView(R.id.action_temperature_title)
    MyTitleBar titleBar;
    @BindView(R.id.action_temperature_power)
    TextView mPower;
    @BindView(R.id.action_temperature_color)
    TextView mColor;
    @BindView(R.id.action_temperature_color_rl)
    RelativeLayout mColorRl;

    /**
     * The action being edited; a null extra in the intent means a new action is being added and
     * isAdd is set true.
     */
    private AutomationBean.DoBean mDoBean;
    /**
     * Power labels from a string array resource; pos indexes into this list, not the stored switch
     * value.
     */
    private List<String> powers;
    /**
     * Current list index into powers, shared by the power picker launch, its result and eventSave.
     */
    private int pos;
    /**
     * Light state for the device, replaced when queryWifiLightNowData succeeds; its data is needed
     * before the color picker can open.
     */
    private WifiLightInfo mWifiInfo;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_temperature_light);

    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.temperature_light_actions));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                defaultFinish();
            }
        });
        titleBar.setOnRightButtonClickListener(new MyTitleBar.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                eventSave();
            }
        });
    }

    private boolean isAdd;

    @Override
    protected void inits() {
        Intent intent = getIntent();
        DeviceInfo deviceInfo = (DeviceInfo) intent.getSerializableExtra("devices");
        mDoBean = intent.getParcelableExtra("automation_do_action");
        titleBar.setAppTitle(deviceInfo.getName());
        temperatureValueArray = getResources().getIntArray(R.array.temperatureColorArray);
        String[] array = getResources().getStringArray(R.array.addActionsTemperatureLightPowerArray);
        powers = Arrays.asList(array);
        mWifiInfo = deviceInfo.getWifiLightInfo();
        // An empty sn in the cached light info means there is no usable cached state, so the state
        // is fetched from the server instead.
        if (mDoBean == null) {
            isAdd = true;
            mDoBean = new AutomationBean.DoBean();
            String sn = deviceInfo.getSn();
            mDoBean.setTagsn(sn);
            if (TextUtils.isEmpty(mWifiInfo.getSn())) {
                queryWifiLightNowData(sn);
            } else {
                WifiLightInfo.DataBeanX dataBeanX = mWifiInfo.getData();
                color = dataBeanX.getColor();
                mDoBean.setColor(color);
                mDoBean.setBr(dataBeanX.getBr());
            }
        } else {
            isAdd = false;
            if (TextUtils.isEmpty(mWifiInfo.getSn())) {
                queryWifiLightNowData(mDoBean.getTagsn());
            }
        }

        // Stored switch value 3 maps to list index 2, the reverse of eventSave; e.g. switchX 3
        // gives pos 2 and the label powers.get(2).
        pos = mDoBean.getSwitchX();
        pos = pos == 3 ? 2 : pos;
        mPower.setText(powers.get(pos));
        // List index 0 disables the color row, so no theme can be picked for it.
        mColorRl.setEnabled(pos != 0);
        color = mDoBean.getColor();
        int displayColor;
        // The arithmetic shift leaves the top byte, e.g. 0x01FF8000 >> 24 is 1, so it is shown as
        // 0xFFFF8000; other values are drawn as stored.
        if (color >> 24 == 1) {
            displayColor = toDisplayColor(mDoBean.getColor());
        }else{
            displayColor = mDoBean.getColor();
        }
        mColor.setBackgroundDrawable(StaticUtils.changeToCorner(displayColor, mContext));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from the power picker started with request code 0x23.
        if (requestCode == 0x23 && resultCode == RESULT_OK) {
            pos = data.getIntExtra("pos", 0);
            mDoBean.setSwitchX(pos);
            mPower.setText(powers.get(pos));
            mColorRl.setEnabled(pos != 0);
            // Index 0 shows a gray swatch in place of the stored color, which stays in mDoBean.
            if (pos == 0) {
                mColor.setBackgroundDrawable(StaticUtils.changeToCorner(getResources().getColor(R.color.gray_round), mContext));
            } else {
                color = mDoBean.getColor();
                int displayColor;
                if (color >> 24 == 1) {
                    displayColor = toDisplayColor(mDoBean.getColor());
                }else{
                    displayColor = mDoBean.getColor();
                }
                mColor.setBackgroundDrawable(StaticUtils.changeToCorner(displayColor, mContext));

            }


        } else if (6910 + 1 == requestCode && resultCode == 6912 + 10) {
            wifilightScheduleInfo.DataBeanM.RuleBean ruleBean = (wifilightScheduleInfo.DataBeanM.RuleBean) data.getSerializableExtra("guizebean");
            mDoBean.setColor(ruleBean.getColor());
            mDoBean.setBr(ruleBean.getBr());
            mDoBean.setEffect(ruleBean.getEffect());
            // Effect 0 means a plain color swatch; any other effect is shown as a picture.
            if (ruleBean.getEffect() == 0) {
                int displayColor;
                if (mDoBean.getColor() >> 24 == 1) {
                    displayColor = toDisplayColor(mDoBean.getColor());
                }else{
                    displayColor = mDoBean.getColor();
                }
                mColor.setBackgroundDrawable(StaticUtils.changeToCorner(displayColor, mContext));
            } else {
                setanotherPic(ruleBean.getEffect());
            }
        }

    }

    @OnClick({R.id.action_temperature_power_rl, R.id.action_temperature_color_rl})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.action_temperature_power_rl:
                intent.setClass(mContext, AutomationAddActionsTemperatureLightDetailPowerActivity.class);
                intent.putExtra("pos", pos);
                startActivityForResult(intent, 0x23);
                break;
            case R.id.action_temperature_color_rl:
                Bundle bundle = new Bundle();
                bundle.putString("sn", mDoBean.getTagsn());
                wifilightScheduleInfo.DataBeanM.RuleBean ruleBean = new wifilightScheduleInfo.DataBeanM.RuleBean();
                wifilightScheduleInfo.DataBeanM.RuleBean.DataBean bean = new wifilightScheduleInfo.DataBeanM.RuleBean.DataBean();
                // Waits for the light state: until the query returns there is no data.
                WifiLightInfo.DataBeanX dataBeanX = mWifiInfo.getData();
                // With no state yet, the tap does nothing and no picker opens.
                if (dataBeanX == null) break;
                // The picker receives the light's stored longitude and latitude along with the
                // current brightness and color.
                bean.setLongX(dataBeanX.getData().getLongX());
                bean.setLat(dataBeanX.getData().getLat());
                ruleBean.setData(bean);
                ruleBean.setBr(mDoBean.getBr());
                ruleBean.setColor(mDoBean.getColor());
                bundle.putSerializable("guizebean", ruleBean);
                intent.putExtras(bundle);
                intent.setClass(mContext, ChooseThemeActivity.class);
                startActivityForResult(intent, 0x1aff);
                StaticUtils.enterAnimation(mContext);
                break;
        }

    }

    private int[] temperatureValueArray;
    private int color;
    private int colorValue;
    private PickerViewNum numPv;
    private int delayTime;
    private int temperatureValue;

    /**
     * Fetches the light state for sn; on a successful response mWifiInfo is replaced, and in add
     * mode the new action takes the light's color and brightness. A failed response leaves both
     * unchanged.
     */
    private void queryWifiLightNowData(String sn) {
        RequestClient.getWifiLightState(mContext, sn, new RequestCallback<JSONObject>() {

            @Override
            public void onResponse(JSONObject object) {
                if (JSONParseUtils.isSuccessRequest(mContext, object)) {
                    Gson gson = new Gson();
                    mWifiInfo = gson.fromJson(object.toString(), WifiLightInfo.class);
                    if (isAdd) {
                        WifiLightInfo.DataBeanX dataBeanX = mWifiInfo.getData();
                        mDoBean.setColor(dataBeanX.getColor());
                        mDoBean.setBr(dataBeanX.getBr());
                    }
                }
            }

        });
    }

    /**
     * Effects 1 to 4 each pick a background drawable; any other value leaves the current
     * background as it is.
     */
    private void setanotherPic(int effect) {
        if (effect == 1) {
            mColor.setBackground(getResources().getDrawable(R.drawable.daylight_bg));
        } else if (effect == 2) {
            mColor.setBackground(getResources().getDrawable(R.drawable.color_cycle_bg));
        } else if (effect == 3) {
            mColor.setBackground(getResources().getDrawable(R.drawable.candle_bg));
        } else if (effect == 4) {
            mColor.setBackground(getResources().getDrawable(R.drawable.strobe_bg));
        }
    }

    private void eventSave() {
        // list index 2 is stored as switch value 3
        mDoBean.setSwitchX(pos == 2 ? 3 : pos);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("automation_do_action", mDoBean);
        intent.putExtras(bundle);
        // Result code 1 carries the action under the same "automation_do_action" key inits reads,
        // so the caller can pass it back later for editing.
        setResult(1, intent);
        onBackPressed();

    }

    // a high byte of 1 is turned into a fully opaque color for display
    private int toDisplayColor(int color) {
        if (color >> 24 == 1) {
            return Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
        } else {
            return color;
        }
    }
}
