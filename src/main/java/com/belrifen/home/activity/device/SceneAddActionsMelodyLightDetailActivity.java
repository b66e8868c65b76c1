/*
 * Edits one melody light scene action: its on, off, neutral or toggle state, its colour and its
 * brightness. inits takes the passed action, or creates one tagged with the device's sn, and wires
 * a radio group, a colour bar and a seek bar to write into it. The radio listener also hides the
 * colour and brightness controls when the state is off. OK returns the action with result 1, and
 * the back arrow returns nothing.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.view.ColorBar;
import com.belrifen.home.view.MyTitleBar;

/**
 * A melody light's scene action: on, off, neutral or toggle (switch 1, 0, 2, 3), with colour and
 * brightness. Returns result 1 with "scene_action".
 */
public class SceneAddActionsMelodyLightDetailActivity extends BaseActivity {

    /**
     * Every control writes into this object, and OK returns it as is.
     */
    private SceneActionBean mAction;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_melody_light);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.action_title);
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> {
            setResult(1, new Intent().putExtra("scene_action", mAction));
            defaultFinish();
        });
    }

    @Override
    protected void inits() {
        // Here "devices" holds a single DeviceInfo, and it is required: its sn and name are used
        // without checks.
        DeviceInfo info = (DeviceInfo) getIntent().getSerializableExtra("devices");
        mAction = getIntent().getParcelableExtra("scene_action");
        // When no action is passed, a new one is created and tagged with this device's sn.
        if (mAction == null) {
            mAction = new SceneActionBean();
            mAction.setTagsn(info.getSn());
        }
        ((MyTitleBar) findViewById(R.id.action_title)).setAppTitle(info.getName());
        findViewById(R.id.action_sound_rl).setVisibility(View.GONE);
        View lightLy = findViewById(R.id.action_light_ly);
        RadioGroup statusRg = (RadioGroup) findViewById(R.id.action_light_status_rg);
        statusRg.setOnCheckedChangeListener((group, id) -> {
            // Radio ids map to stored states: on gives 1, neutral 2, cut 3, and any other id, off
            // included, gives 0.
            mAction.setSwitchX(id == R.id.action_light_status_on ? 1 : id == R.id.action_light_status_neutral ? 2
                    : id == R.id.action_light_status_cut ? 3 : 0);
            // Colour and brightness controls are hidden only in the off state.
            lightLy.setVisibility(mAction.getSwitchX() == 0 ? View.GONE : View.VISIBLE);
        });
        // The listener is set before check, so a check that changes the selection also runs it. A
        // stored state other than 0, 1 or 2 selects cut, which is then written back as 3.
        int status = mAction.getSwitchX();
        statusRg.check(status == 0 ? R.id.action_light_status_off : status == 1 ? R.id.action_light_status_on
                : status == 2 ? R.id.action_light_status_neutral : R.id.action_light_status_cut);
        ((ColorBar) findViewById(R.id.action_light_colorBar)).setOnColorChangerListener((color, progress) -> mAction.setColor(color));
        // Only the colour is stored; the bar's progress argument is ignored.
        SeekBar brightBar = (SeekBar) findViewById(R.id.action_light_bright_seek_bar);
        brightBar.setProgress(mAction.getBr());
        brightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness is stored as the raw progress, so 0 is allowed here.
                mAction.setBr(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
