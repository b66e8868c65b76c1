/*
 * Edits one automation action for a switch-type device: the on/off state of each port and a delay
 * in seconds. inits sets up six reusable port rows, makes this activity the checked-change
 * listener for every radio group, then loads the device and any existing DoBean, creating one tied
 * to the device's sn when there is none. Device type 101 uses the single-port group; other types
 * show one row per port name. Radio changes write into the bean's port list at once. The delay,
 * though, is held in delayTime and copied into the bean only by eventSave, which returns result
 * code 1.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewNum;

import java.util.List;

public class AutomationAddActionsPowerDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private PickerViewNum numPv;
    private AutomationBean.DoBean mDoBean;
    /**
     * The delay in seconds shown on screen. The picker limits it to the range 0 to 60.
     */
    private int delayTime;

    @BindView(R.id.actions_detail_delay_time_hint)
    TextView mTimeHintTv;
    @BindView(R.id.actions_detail_one_port_rg)
    RadioGroup mOnePortRg;
    @BindView(R.id.actions_detail_one_port_open_rb)
    RadioButton mOnePortOpenRb;
    @BindView(R.id.actions_detail_one_port_close_rb)
    RadioButton mOnePortCloseRb;
    @BindView(R.id.actions_detail_title)
    MyTitleBar titleBar;
    @BindView(R.id.actions_detail_delay_time)
    TextView mTimeTv;

    /**
     * Six port rows. The multi-port branch fills one row per port name, starting at index 0.
     */
    private RadioGroup[] portRg = new RadioGroup[6];
    private View[] includeVw = new View[6];
    private TextView[] portNameTv = new TextView[6];

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_power);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @Override
    protected void inits() {
        initViews();
        // Listeners are attached before the bean is loaded. The check calls below then fire
        // onCheckedChanged, which writes the same state back into mDoBean.
        initEvents();
        //接收传过来的设备
        DeviceInfo rootInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        mDoBean = getIntent().getParcelableExtra("automation_do_action");
        titleBar.setAppTitle(rootInfo.getName());
        if (mDoBean == null) {//新添加
            mDoBean = new AutomationBean.DoBean();
            mDoBean.setTagsn(rootInfo.getSn());
        }
        int deviceType = rootInfo.getDeviceType();
        List<Integer> portList = mDoBean.getPort();
        delayTime = mDoBean.getDelay();
        if (deviceType == 101) {//单孔
            // A port value of 0 selects close; any other value selects open.
            int checkedId = portList.get(0)==0? R.id.actions_detail_one_port_close_rb:R.id.actions_detail_one_port_open_rb;
            mOnePortRg.check(checkedId);
        } else {//多孔
            mOnePortRg.setVisibility(View.GONE);
            List<String> strings = rootInfo.getPname();
            int length = strings.size();
            for (int i = 0; i < length; i++) {
                includeVw[i].setVisibility(View.VISIBLE);
                portNameTv[i].setVisibility(View.VISIBLE);
                portNameTv[i].setText(strings.get(i));
                // A port value of 0 checks the three button, 1 checks the one button and any other
                // value checks the two button. onCheckedChanged maps these back to 0, 1 and 2.
                int checkedId = portList.get(i) == 0 ? R.id.radio_group_edit_rules_three
                        : (portList.get(i) == 1 ? R.id.radio_group_edit_rules_one : R.id.radio_group_edit_rules_two);
                portRg[i].check(checkedId);
            }
        }
        setDelayTime(delayTime);
    }

    @OnClick({R.id.actions_detail_delay_time_rl})
    public void onClick() {
        setPickerView();
        numPv.show();
    }

    private void setPickerView() {
        if (numPv == null) {
            numPv = new PickerViewNum(mContext);
        }
        // Loads the current delay into the picker each time it opens, because the same instance is
        // reused.
        numPv.setNum(delayTime, 0, 60);
        numPv.setLabel(getString(R.string.sec));
        // The lambda parameter hides the field of the same name, so this.delayTime is needed to
        // store the value.
        numPv.setOnNumSelectListener(delayTime -> {
            this.delayTime = delayTime;
            setDelayTime(this.delayTime);
        });
        numPv.setOnCancelListener(v -> {//键是否关闭了选择框
        });
    }

    private void setDelayTime(int time) {//设置相关延时
        mTimeTv.setText(StaticUtils.stringFormat("%d%s", time, getString(R.string.sec)));
        mTimeHintTv.setText(StaticUtils.stringFormat(getString(R.string.delay_recover_choose_msg), time));
    }

    private void initViews() {
        int length = portNameTv.length;
        for (int i = 0; i < length; i++) {
            // Relies on the six include ids being consecutive resource ids starting at the first
            // include. Row i gets tag i so that onCheckedChanged can find its port index.
            includeVw[i] = findViewById(R.id.actions_detail_two_port_include_one + i);
            portNameTv[i] = (TextView) includeVw[i].findViewById(R.id.radio_group_edit_rules_name);
            portRg[i] = (RadioGroup) includeVw[i].findViewById(R.id.radio_group_edit_rules_rg);
            portRg[i].setTag(i);
        }
    }

    private void eventSave() {
        // The picked delay reaches the bean only here. Backing out leaves the bean's delay
        // unchanged.
        mDoBean.setDelay(delayTime);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("automation_do_action", mDoBean);
        intent.putExtras(bundle);
        setResult(1, intent);
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(radioGroup.getId() == R.id.actions_detail_one_port_rg){
            // The single-port group stores 1 for open and 0 for anything else, in slot 0.
            mDoBean.getPort().set(0,i==R.id.actions_detail_one_port_open_rb?1:0);
        }else{
            // Starts at 0, which covers the three button and any other id.
            int flag = 0;
            List<Integer> portList = mDoBean.getPort();
            int index = (Integer) radioGroup.getTag();
            if (i == R.id.radio_group_edit_rules_one) {
                flag = 1;
            } else if (i == R.id.radio_group_edit_rules_two) {
                flag = 2;
            }
            portList.set(index, flag);
        }
    }

    private void initEvents() {
        int length = portNameTv.length;
        for (int i = 0; i < length; i++) {
            portRg[i].setOnCheckedChangeListener(this);
        }
        mOnePortRg.setOnCheckedChangeListener(this);
    }

}
