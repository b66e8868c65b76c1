/*
 * Edits which socket of a strip is the master, and the limit level, on the PowerMasterInfo of the
 * device passed in. inits pads the master list to the socket count, shows the label of the limit
 * level and lists the sockets with a tick on the master. The limit row opens LimitActivity with
 * request code 100, and onActivityResult takes in its reply. save sends the master flags and the
 * limit. On success it writes the info into the device and returns the device with
 * SETTING_RESULT_CODE.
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
import com.belrifen.home.bean.PowerMasterInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.List;

import org.json.JSONObject;

/**
 * Master and slave sockets of a strip: the user ticks the master and picks the limit level, OK
 * sends them and returns the device with result 101.
 */
public class RoleSettingActivity extends BaseActivity {

    private DeviceInfo mInfo;
    private PowerMasterInfo mMasterInfo;
    private CommonAdapter<String> mAdapter;
    private TextView mLimitTv;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_plug_ports);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.plug_ports_titleBar);
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setAppTitle(getString(R.string.master_slave));
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> save());
    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        mMasterInfo = mInfo.getPowerPlugInfo().getPowerMasterInfo();
        // A device that has no stored setting gets an empty PowerMasterInfo.
        if (mMasterInfo == null) {
            mMasterInfo = new PowerMasterInfo();
        }
        List<Integer> master = mMasterInfo.getMaster();
        // Pads with 0 so every socket row has a flag; a longer stored list is left as it is.
        while (master.size() < mInfo.getPname().size()) {
            master.add(0);
        }
        ((TextView) findViewById(R.id.plug_ports_head_tv)).setText(R.string.limit_level);
        mLimitTv = (TextView) findViewById(R.id.plug_ports_head_value);
        showLimit();
        findViewById(R.id.plug_ports_head_rl).setOnClickListener(v -> {
            Intent intent = new Intent(this, LimitActivity.class);
            // Passes the current limit index as "tick", and onActivityResult reads the new value
            // back from the same key.
            intent.putExtra("tick", mMasterInfo.getLimit());
            startActivityForResult(intent, 100);
        });
        mAdapter = new CommonAdapter<String>(this, mInfo.getPname(), R.layout.item_plug_port) {
            @Override
            public void convert(ViewHolder holder, String name) {
                holder.setText(R.id.plug_port_name, name);
                holder.setVisible(R.id.plug_port_tick, master.get(holder.getPosition()) == 1);
            }
        };
        ListView listView = (ListView) findViewById(R.id.plug_ports_lv);
        listView.setAdapter(mAdapter);
        // One master: the ticked socket
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Clears every flag and sets only the tapped one, so tapping row 2 and then row 0 of
            // three leaves [1, 0, 0].
            for (int i = 0; i < master.size(); i++) {
                master.set(i, i == position ? 1 : 0);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    private void showLimit() {
        // The limit is an index into R.array.limit_levels and must lie inside that array.
        mLimitTv.setText(getResources().getStringArray(R.array.limit_levels)[mMasterInfo.getLimit()]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply carrying SETTING_RESULT_CODE counts, so backing out of LimitActivity leaves
        // the limit unchanged; a reply without "tick" sets it to 0.
        if (requestCode == 100 && resultCode == PowerPlugDeviceSettingActivity.SETTING_RESULT_CODE) {
            mMasterInfo.setLimit(data.getIntExtra("tick", 0));
            showLimit();
        }
    }

    private void save() {
        // Local edits reach the device's info only after success; if the request fails, the screen
        // stays open.
        RequestClient.setMasterSlaveData(this, mInfo.getSn(), mMasterInfo.getMaster(), mMasterInfo.getLimit(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    mInfo.getPowerPlugInfo().setPowerMasterInfo(mMasterInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("esi_Device_Info", mInfo);
                    setResult(PowerPlugDeviceSettingActivity.SETTING_RESULT_CODE, new Intent().putExtras(bundle));
                    defaultFinish();
                }
            }
        });
    }
}
