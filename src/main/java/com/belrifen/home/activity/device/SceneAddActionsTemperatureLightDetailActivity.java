/*
 * Lets the user set one scene action for a colour-temperature light, covering power state and
 * colour, brightness or effect, and returns it to the caller as a SceneActionBean. inits reads the
 * device and an optional existing action from the intent. With no action it builds a new bean for
 * the device sn and seeds colour and brightness from the cached light state, or from a network
 * query when that cache has no sn. The power and colour rows open chooser screens, and
 * onActivityResult applies their results to the shared mDoBean and to the swatch in mColor.
 * eventSave turns the list position back into a switch value and returns the bean with result code
 * 1.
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
import com.belrifen.home.bean.WifiLightInfo.DataBeanX;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo.DataBeanM.RuleBean;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo.DataBeanM.RuleBean.DataBean;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewNum;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加场景动作，冷暖光
 */
public class SceneAddActionsTemperatureLightDetailActivity extends BaseActivity {
    @BindView(R.id.action_temperature_power)
    TextView mPower;
    @BindView(R.id.action_temperature_color)
    TextView mColor;
    @BindView(R.id.action_temperature_color_rl)
    RelativeLayout mColorRl;
    @BindView(R.id.actions_detail_title)
    MyTitleBar titleBar;
    /**
     * True when no action was passed in; only then does the async light query overwrite the bean's
     * colour and brightness.
     */
    private boolean isAdd;
    private SceneActionBean mDoBean;
    private PickerViewNum numPv;

    private int[] temperatureValueArray;
    private List<String> powers; // 电源状态列表
    /**
     * Index into powers, also passed to and from the power chooser; switch value 3 maps to index 2
     * here and back again in eventSave.
     */
    private int pos; // 记录位置
    private int colorValue;
    private int temperatureValue;

    private WifiLightInfo mWifiInfo;
    /**
     * Raw colour read from mDoBean; its top byte may hold the flag value 1 that toDisplayColor
     * checks for.
     */
    private int color;
    private int delayTime;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_temperature_light);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        // Back leaves without setting a result; only the right button saves.
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }
    @Override
    protected void inits() {
        // The devices extra is required, while a missing scene_action extra means a new action is
        // being added.
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        mDoBean = getIntent().getParcelableExtra("scene_action");
        titleBar.setAppTitle(deviceInfo.getName());
        temperatureValueArray = getResources().getIntArray(R.array.temperatureColorArray);
        String[] powerArray = getResources().getStringArray(R.array.addActionsTemperatureLightPowerArray);
        powers = Arrays.asList(powerArray);
        mWifiInfo = deviceInfo.getWifiLightInfo();
        if (mDoBean == null) { // 添加
            isAdd = true;
            mDoBean = new SceneActionBean();
            String sn = deviceInfo.getSn();
            mDoBean.setTagsn(sn);
            // An empty sn in the cached light info means no light state is cached, so the state is
            // fetched instead.
            if (TextUtils.isEmpty(mWifiInfo.getSn())) {
                queryWifiLightNowData(sn);
            } else {
                WifiLightInfo.DataBeanX data = mWifiInfo.getData();
                color = data.getColor();
                mDoBean.setColor(color);
                mDoBean.setBr(data.getBr());
            }
        } else { // 编辑
            isAdd = false;
            // In edit mode the query only refreshes mWifiInfo for the colour row; the bean's
            // stored values are kept.
            if (TextUtils.isEmpty(mWifiInfo.getSn())) {
                queryWifiLightNowData(mDoBean.getTagsn());
            }
        }
        // Example: a stored switch of 3 becomes pos 2 and shows powers.get(2), while 0 to 2 are
        // used as they are, so the power array needs at least three entries.
        pos = mDoBean.getSwitchX();
        if (pos == 3) {
            pos = 2;
        }
        mPower.setText(powers.get(pos));
        // Position 0 disables the colour row, so no colour can be chosen in that state.
        mColorRl.setEnabled(pos != 0);

        color = mDoBean.getColor();

        int mcolor = 0;
        // The shift is signed, so 0x01FF8000 gives 1 and becomes opaque 0xFFFF8000, while an
        // already opaque 0xFFFF8000 gives -1 and is shown as it is.
        if (color >> 24 == 1) {
            mcolor = toDisplayColor(mDoBean.getColor());
        } else {
            mcolor = mDoBean.getColor();
        }

        mColor.setBackgroundDrawable(StaticUtils.changeToCorner(mcolor, mContext));
        // A non-zero effect replaces the plain colour swatch with that effect's picture.
        if (mDoBean.getEffect() != 0) {
            setanotherPic(mDoBean.getEffect());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 35 is the request code of the power chooser; a missing pos falls back to 0.
        if (requestCode == 35 && resultCode == RESULT_OK) {
            pos = data.getIntExtra("pos", 0);
            mDoBean.setSwitchX(pos);
            mPower.setText(powers.get(pos));
            mColorRl.setEnabled(pos != 0);

            // In that state the swatch turns gray, but the bean keeps its colour, which shows
            // again when another power state is chosen.
            if (pos == 0) {
                mColor.setBackgroundDrawable(StaticUtils.changeToCorner(getResources().getColor(R.color.gray_round), mContext));
            } else {

                color = mDoBean.getColor();
                int tmpCol = 0;
                if (color >> 24 == 1) {
                    tmpCol = toDisplayColor(mDoBean.getColor());
                } else {
                    tmpCol = mDoBean.getColor();
                }

                mColor.setBackgroundDrawable(StaticUtils.changeToCorner(tmpCol, mContext));
            }

        } else if (6911 == requestCode && resultCode == 6922) {

            // The theme chooser answers with result 6922 and a RuleBean under guizebean, whose
            // colour, brightness and effect replace the bean's.
            RuleBean rulerBean = (RuleBean) data.getSerializableExtra("guizebean");
            mDoBean.setColor(rulerBean.getColor());
            mDoBean.setBr(rulerBean.getBr());
            mDoBean.setEffect(rulerBean.getEffect());

            // Effect 0 means a plain colour, so the swatch shows the colour and not an effect
            // picture.
            if (rulerBean.getEffect() == 0) {

                int tmpCol = 0;
                if (mDoBean.getColor() >> 24 == 1) {
                    tmpCol = toDisplayColor(mDoBean.getColor());
                } else {
                    tmpCol = mDoBean.getColor();
                }
                mColor.setBackgroundDrawable(StaticUtils.changeToCorner(tmpCol, mContext));
            } else {

                setanotherPic(rulerBean.getEffect());
            }
        }
    }

    @OnClick({
            R.id.action_temperature_color_rl,
            R.id.action_temperature_power_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.action_temperature_color_rl: // 更改颜色，进入调颜色界面
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("sn", mDoBean.getTagsn());
                // The chooser gets the light's location from the light data along with the bean's
                // current brightness and colour, so it opens on the present setting.
                RuleBean bean = new RuleBean();
                DataBean data2 = new DataBean();
                // Reads the location nested in the light data; waits for the light state until
                // the query returns it.
                DataBeanX data3 = mWifiInfo.getData();
                // Without light data the click does nothing and the chooser stays closed.
                if (data3 == null) break;
                data2.setLongX(data3.getData().getLongX());
                data2.setLat(data3.getData().getLat());
                bean.setData(data2);
                bean.setBr(mDoBean.getBr());
                bean.setColor(mDoBean.getColor());
                bundle.putSerializable("guizebean", bean);
                intent.putExtras(bundle);
                intent.setClass(mContext, ChooseThemeActivity.class);
                // 6911 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 6911);
                StaticUtils.enterAnimation(mContext);
                break;
            case R.id.action_temperature_power_rl: // 更改电源状态
                intent = new Intent();
                intent.setClass(mContext, AutomationAddActionsTemperatureLightDetailPowerActivity.class);
                // The current position goes to the chooser, which sends back its choice under
                // request code 35.
                intent.putExtra("pos", pos);
                startActivityForResult(intent, 35);
                break;
            default:
                break;
        }
    }

    /**
     * On success the parsed response replaces mWifiInfo; a failed or unsuccessful response leaves
     * every field as it was.
     */
    private void queryWifiLightNowData(String sn) {
        RequestClient.getWifiLightState(mContext, sn, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (JSONParseUtils.isSuccessRequest(mContext, jsonObject)) {
                    Gson gson = new Gson();
                    mWifiInfo = gson.fromJson(jsonObject.toString(), WifiLightInfo.class);
                    if (isAdd) {
                        DataBeanX tmpDataBeanX = mWifiInfo.getData();
                        mDoBean.setColor(tmpDataBeanX.getColor());
                        mDoBean.setBr(tmpDataBeanX.getBr());
                        // The colour is always passed through toDisplayColor here, so a colour
                        // flagged with 1 in its top byte is drawn fully opaque.
                        mColor.setBackgroundDrawable(StaticUtils.changeToCorner(toDisplayColor(mDoBean.getColor()), mContext));
                    }

                }
            }
        });
    }


    /**
     * Effect codes 1 to 4 each pick a background drawable; any other value leaves the current
     * background unchanged.
     */
    private void setanotherPic(int tmpEffect) {

        if (tmpEffect == 1) {
            mColor.setBackground(getResources().getDrawable(R.drawable.daylight_bg));
        } else if (tmpEffect == 2) {
            mColor.setBackground(getResources().getDrawable(R.drawable.color_cycle_bg));
        } else if (tmpEffect == 3) {
            mColor.setBackground(getResources().getDrawable(R.drawable.candle_bg));
        } else if (tmpEffect == 4) {
            mColor.setBackground(getResources().getDrawable(R.drawable.strobe_bg));
        }

    }

    /**
     * 保存数据
     */
    private void eventSave() {
        // Reverses the mapping from inits: position 2 is saved as switch 3, while 0 and 1 are
        // saved as they are.
        mDoBean.setSwitchX(pos == 2 ? 3 : pos);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("scene_action", mDoBean);
        intent.putExtras(bundle);
        // The caller reads the bean from the scene_action extra under result code 1, and
        // onBackPressed then closes the screen.
        setResult(1, intent);
        onBackPressed();
    }

    /**
     * Only a top byte of 1 is rewritten: 0x01123456 becomes 0xFF123456, and any other value is
     * returned unchanged.
     */
    private int toDisplayColor(int paramInt) {
        int tmpColor = paramInt;
        if (paramInt >> 24 == 1) {
            tmpColor = Color.argb(255, Color.red(paramInt), Color.green(paramInt), Color.blue(paramInt));
        }
        return tmpColor;
    }
}
