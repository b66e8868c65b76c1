/*
 * Edits which sockets of a strip switch on after an outage, working on the PowerRebootInfo inside
 * the device passed in. inits pads the port list to one flag per socket name. It then binds a list
 * whose row ticks mirror those flags, and a tap flips a flag. save sends the switch and the flags.
 * On success it stores the updated info back into the device and returns the whole device in the
 * result extra.
 */
package com.belrifen.home.activity.plug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.PowerRebootInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

import java.util.List;

import org.json.JSONObject;

/**
 * The sockets of a strip that switch on again after a power cut: the switch turns it on, a tap
 * ticks a socket; OK sends them and returns the device with result 101.
 */
public class RebootActivity extends BaseActivity {

    private DeviceInfo mInfo;
    private PowerRebootInfo mRebootInfo;
    private ToggleButton mEnableTb;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_plug_ports);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.plug_ports_titleBar);
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setAppTitle(getString(R.string.reboot));
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> save());
    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        mRebootInfo = mInfo.getPowerPlugInfo().getPowerRebootInfo();
        // A device that has no stored setting gets an empty PowerRebootInfo.
        if (mRebootInfo == null) {
            mRebootInfo = new PowerRebootInfo();
        }
        List<Integer> port = mRebootInfo.getPort();
        // Pads with 0 so every row has a flag: four sockets with a stored list [1, 0] end as [1,
        // 0, 0, 0]. A longer stored list is left as it is.
        while (port.size() < mInfo.getPname().size()) {
            port.add(0);
        }
        ((TextView) findViewById(R.id.plug_ports_head_tv)).setText(R.string.reboot);
        mEnableTb = (ToggleButton) findViewById(R.id.plug_ports_head_tb);
        mEnableTb.setVisibility(View.VISIBLE);
        mEnableTb.setToggle(mRebootInfo.getEn() == 1);
        CommonAdapter<String> adapter = new CommonAdapter<String>(this, mInfo.getPname(), R.layout.item_plug_port) {
            @Override
            public void convert(ViewHolder holder, String name) {
                holder.setText(R.id.plug_port_name, name);
                // Each row shows its tick from the flag at the same position in the shared port
                // list.
                holder.setVisible(R.id.plug_port_tick, port.get(holder.getPosition()) == 1);
            }
        };
        ListView listView = (ListView) findViewById(R.id.plug_ports_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Flips the tapped socket between 1 and 0 in place; the adapter reads the same list,
            // so notifyDataSetChanged redraws the tick.
            port.set(position, port.get(position) == 1 ? 0 : 1);
            adapter.notifyDataSetChanged();
        });
    }

    private void save() {
        int en = mEnableTb.getToggleOn() ? 1 : 0;
        // The port list was edited in place and is sent as is. en is written into mRebootInfo only
        // after the server accepts.
        RequestClient.setReboot(this, mInfo.getSn(), en, mRebootInfo.getPort(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    mRebootInfo.setEn(en);
                    mInfo.getPowerPlugInfo().setPowerRebootInfo(mRebootInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("esi_Device_Info", mInfo);
                    // The device goes back under the same key it came in on, with
                    // PowerPlugDeviceSettingActivity.SETTING_RESULT_CODE as the result.
                    setResult(PowerPlugDeviceSettingActivity.SETTING_RESULT_CODE, new Intent().putExtras(bundle));
                    defaultFinish();
                }
            }
        });
    }
}
