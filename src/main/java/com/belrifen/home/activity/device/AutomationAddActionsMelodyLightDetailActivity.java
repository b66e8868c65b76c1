/*
 * Edits one automation action for a light device: its switch state, colour, brightness and alert
 * sound. inits takes the device from the "devices" extra and an existing DoBean from
 * "automation_do_action"; if there is none, it creates a new one tied to the device's sn. It then
 * copies the bean's values into the controls. Every control listener writes its change straight
 * back into mDoBean, and the sound row opens a picker whose result updates the spk index. Saving
 * returns the bean under "automation_do_action" with result code 1.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.melodylight.MelodyLightSettingAlertActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.ColorBar;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class AutomationAddActionsMelodyLightDetailActivity extends BaseActivity {

    /**
     * The one copy of the action being edited. Listeners change it in place, and eventSave returns
     * it as it is.
     */
    private AutomationBean.DoBean mDoBean;
    /**
     * Sound names, indexed by the bean's spk value. Loaded once in inits and used again when the
     * picker result arrives.
     */
    private String[] spks;
    @BindView(R.id.action_title)
    MyTitleBar titleBar;
    @BindView(R.id.action_light_status_rg)
    RadioGroup mGroupRg;
    @BindView(R.id.action_light_colorBar)
    ColorBar mColorBar;
    @BindView(R.id.action_light_bright_seek_bar)
    SeekBar mBrightBar;
    @BindView(R.id.action_light_flashing_switch)
    ToggleButton mFlashingSwitch;
    @BindView(R.id.action_light_ly)
    LinearLayout mLightLy;
    @BindView(R.id.action_sound_rl)
    RelativeLayout mSoundRl;
    @BindView(R.id.action_sound_value)
    TextView mSoundValue;


    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_melody_light);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @Override
    protected void inits() {
        //接收传过来的设备
        DeviceInfo rootInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        mDoBean = getIntent().getParcelableExtra("automation_do_action");
        titleBar.setAppTitle(rootInfo.getName());
        if (mDoBean == null) {//新添加
            mDoBean = new AutomationBean.DoBean();
            mDoBean.setTagsn(rootInfo.getSn());
        }
        // Listeners are registered before the controls are set below. The check and setProgress
        // calls can therefore fire them, which writes the same values back into mDoBean.
        initEvents();

        spks = getResources().getStringArray(R.array.Pre_deposit_sounds);
        mSoundValue.setText(spks[mDoBean.getSpk()]);

        int status = mDoBean.getSwitchX();
        // The light controls are hidden only when the switch state is 0.
        mLightLy.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
        // Maps switchX to a radio button: 0 is off, 1 is on, 2 is neutral and any other value is
        // cut. initEvents does the reverse mapping and stores cut as 3.
        int checkedId = status == 0 ? R.id.action_light_status_off
                : (status == 1 ? R.id.action_light_status_on :
                (status == 2 ? R.id.action_light_status_neutral : R.id.action_light_status_cut));
        mGroupRg.check(checkedId);
        mBrightBar.setProgress(mDoBean.getBr());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Request 1 is the sound picker. If the spk extra is missing, index 0 is used.
        if (resultCode == RESULT_OK && requestCode == 1) {//选择提示音结果
            mDoBean.setSpk(data.getIntExtra("spk", 0));
            mSoundValue.setText(spks[mDoBean.getSpk()]);
        }
    }

    @OnClick({R.id.action_sound_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sound_rl://选择提示音
                // Reuses this screen's own intent, so the picker also receives the device and any
                // existing action extras along with sn and spk.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("sn", mDoBean.getTagsn());
                bundle.putInt("spk", mDoBean.getSpk());
                intent.putExtras(bundle);
                intent.setClass(mContext, MelodyLightSettingAlertActivity.class);
                startActivityForResult(intent, 1);
                StaticUtils.enterAnimation(mContext);
                break;
        }
    }

    private void initEvents() {
        mGroupRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.action_light_status_on) {
                mDoBean.setSwitchX(1);
            } else if (checkedId == R.id.action_light_status_neutral) {
                mDoBean.setSwitchX(2);
            } else if (checkedId == R.id.action_light_status_off) {
                mDoBean.setSwitchX(0);
            } else if (checkedId == R.id.action_light_status_cut) {
                mDoBean.setSwitchX(3);
            }
            mLightLy.setVisibility(mDoBean.getSwitchX() == 0 ? View.GONE : View.VISIBLE);
        });
        // Restores the saved point and colour after layout. The listener is never removed, so
        // every later layout pass applies the bean's current values again.
        mColorBar.getViewTreeObserver().addOnGlobalLayoutListener(()-> {
                int point = mDoBean.getPoint();
                int rgb = Color.rgb(mDoBean.getR(),mDoBean.getG(),mDoBean.getB());//rgb对应的保存点值
                mColorBar.setProgress(point, rgb);
        });
        // Stores the colour split into red, green and blue together with the bar position, so the
        // restore above can rebuild both.
        mColorBar.setOnColorChangerListener((color , mCurrentProgress)->{
                mDoBean.setR(Color.red(color));
                mDoBean.setG(Color.green(color));
                mDoBean.setB(Color.blue(color));
                mDoBean.setPoint(mCurrentProgress);
        });
        mBrightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDoBean.setBr(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void eventSave() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("automation_do_action", mDoBean);
        intent.putExtras(bundle);
        // Result code 1 is what the device list screen checks for request 2 before forwarding this
        // data.
        setResult(1, intent);
        onBackPressed();
    }
}
