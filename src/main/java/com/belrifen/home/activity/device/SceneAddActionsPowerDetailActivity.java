/*
 * Edits one plug's scene action by writing port states straight into the action's port list. A
 * device with fewer than two port names gets a single on/off group for port 0. Otherwise each port
 * gets its own included row with on, off and as-is choices. OK returns the action with result 1,
 * and the back arrow returns nothing.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.view.MyTitleBar;

import java.util.List;

/**
 * A plug's scene action: on or off, or for a strip each port on, off or as it is. Returns result 1
 * with "scene_action".
 */
public class SceneAddActionsPowerDetailActivity extends BaseActivity {

    private SceneActionBean mAction;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_power);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.actions_detail_title);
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
        DeviceInfo info = (DeviceInfo) getIntent().getSerializableExtra("devices");
        mAction = getIntent().getParcelableExtra("scene_action");
        if (mAction == null) {
            mAction = new SceneActionBean();
            mAction.setTagsn(info.getSn());
        }
        ((MyTitleBar) findViewById(R.id.actions_detail_title)).setAppTitle(info.getName());
        // The delay row is hidden on this screen.
        findViewById(R.id.actions_detail_delay_time_rl).setVisibility(View.GONE);
        // The listeners set entries of this list in place, so mAction changes with no copy step.
        // The list needs an entry for port 0, or for every port name when there are two or more.
        List<Integer> ports = mAction.getPort();
        RadioGroup onePortRg = (RadioGroup) findViewById(R.id.actions_detail_one_port_rg);
        // Fewer than two port names, zero included, use only the single group and skip the
        // per-port rows.
        if (info.getPname().size() < 2) {
            // A stored 1 shows on; any other value shows off, and the next change writes only 1 or
            // 0.
            onePortRg.check(ports.get(0) == 1 ? R.id.actions_detail_one_port_open_rb : R.id.actions_detail_one_port_close_rb);
            onePortRg.setOnCheckedChangeListener((group, id) -> ports.set(0, id == R.id.actions_detail_one_port_open_rb ? 1 : 0));
            return;
        }
        onePortRg.setVisibility(View.GONE);
        for (int i = 0; i < info.getPname().size(); i++) {
            // A per-iteration copy that each lambda captures, so every row writes its own port.
            int index = i;
            // The included rows' ids must follow each other in R in port order, because the second
            // port's row is the first one's id plus 1.
            View include = findViewById(R.id.actions_detail_two_port_include_one + i);
            include.setVisibility(View.VISIBLE);
            ((TextView) include.findViewById(R.id.radio_group_edit_rules_name)).setText(info.getPname().get(i));
            RadioGroup rg = include.findViewById(R.id.radio_group_edit_rules_rg);
            // A stored 1 selects one, 0 selects three, and any other value, for example 2, selects
            // two.
            rg.check(ports.get(i) == 1 ? R.id.radio_group_edit_rules_one
                    : (ports.get(i) == 0 ? R.id.radio_group_edit_rules_three : R.id.radio_group_edit_rules_two));
            // The reverse mapping: one gives 1, three gives 0, and two gives 2.
            rg.setOnCheckedChangeListener((group, id) -> ports.set(index, id == R.id.radio_group_edit_rules_one ? 1
                    : (id == R.id.radio_group_edit_rules_three ? 0 : 2)));
        }
    }
}
