/*
 * Lists the sockets of one power plug device passed in under "esi_Device_Info", showing each
 * socket's name and icon and letting the user rename a socket or pick a new icon for it. A rename
 * goes from a dialog to a server request, and only on success does it update the shared name list
 * and refresh the adapter. An icon change goes to ChooseIconActivity and comes back as a whole
 * device object that replaces mInfo. mInfo, pNameList and mPowerPlugInfo are shared by the adapter
 * callbacks and the result handlers, and whatever mInfo holds when the user leaves is handed back
 * to the caller.
 */
package com.belrifen.home.activity.plug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.user.ChooseIconActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.PowerPlugInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.EditNameControl;
import com.belrifen.home.view.MyTitleBar;

import java.util.List;

import org.json.JSONObject;

public class EditSocketsActivity extends BaseActivity {

    ListView mListView;

    List<String> pNameList;

    DeviceInfo mInfo;

    PowerPlugInfo mPowerPlugInfo;

    CommonAdapter<String> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starter must put the device under this key, because its name list and plug info are
        // read from it straight away.
        mInfo =  (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        pNameList=mInfo.getPname();
        mPowerPlugInfo = mInfo.getPowerPlugInfo();
        // By this point mListView must already be assigned by inits(), since initAdapter attaches
        // the adapter to it.
        initAdapter();
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new CommonAdapter<String>(this, pNameList, R.layout.item_edit_socket) {
            @Override
            public void convert(final ViewHolder holder, final String name) {
                holder.setText(R.id.edit_sockets_name_tv, name);
                // The icon list can be shorter than the name list: with two icon names, rows at
                // positions 2 and up keep the layout's own image.
                if (mInfo.getPowerPlugInfo().getpIconNameList().size() > holder.getPosition()) {
                    holder.setImageResource(R.id.edit_sockets_icon, StaticUtils.getIdByName(mPowerPlugInfo.getpIconNameList().get(holder.getPosition())));
                }
                // Ports are 1-based, while list positions are 0-based, so the row at position 0
                // edits port 1.
                holder.setOnClickListener(R.id.edit_sockets_name_rl, (View.OnClickListener) view -> eventName(name, holder.getPosition() + 1));
                holder.setOnClickListener(R.id.edit_sockets_icon, (View.OnClickListener) view -> {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("esi_Device_Info", mInfo);
                    bundle.putInt("port", holder.getPosition() + 1);
                    intent.putExtras(bundle);
                    intent.setClass(EditSocketsActivity.this, ChooseIconActivity.class);
                    // Request code 100 is matched in onActivityResult, together with result code
                    // 104 from the icon screen.
                    startActivityForResult(intent,100);
                    StaticUtils.enterAnimation(EditSocketsActivity.this);
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 104) {
            // The returned device replaces mInfo, so the icon list read by convert, the names that
            // later renames change and the object saved on back all come from it.
            mInfo = (DeviceInfo) data.getSerializableExtra("esi_Device_Info");
            mPowerPlugInfo=mInfo.getPowerPlugInfo();
            pNameList = mInfo.getPname();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivityAndSaveData();
            // Returning true skips the default key handling, so back always goes through the save
            // path, which returns mInfo.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回退和保存数据
     */
    public void backActivityAndSaveData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("esi_Device_Info", mInfo);
        intent.putExtras(bundle);
        // The result is set before onBackPressed so that it is already in place when the activity
        // finishes.
        setResult(PowerPlugDeviceSettingActivity.SETTING_RESULT_CODE, intent);
        onBackPressed();
    }

    @Override
    protected void inits() {
        mListView = (ListView) findViewById(R.id.edit_sockets_lv);
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_edit_sockets);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar mBar = (MyTitleBar) findViewById(R.id.edit_socket_titleBar);
        mBar.initViewsVisible(true, true, false, true, false, true);
        mBar.setAppTitle(getString(R.string.edit_sockets));
        mBar.setLeftIcon(R.drawable.selector_back);
        mBar.setOnLeftButtonClickListener(view -> backActivityAndSaveData());
    }


    /**
     * 请求修改插座名字
     */
    public void editPlugName(final Activity context, String sn, final int port, final String name) {
        RequestClient.editDeviceName(context, sn, port, name, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (JSONParseUtils.isSuccessRequest(context, json)) {
                    // The local name changes only after the server reports success; for example,
                    // port 3 writes index 2 of pNameList.
                    pNameList.set(port - 1, name);
                    adapter.setData(pNameList);
                }
            }
        });
    }


    /**
     * 修改插座的名字
     */
    private void eventName(String originalName, final int port) {
        new EditNameControl(mContext, null, originalName, R.string.edit_name)
                .showDialog()
                .onEditNameListener(deviceName -> {
                    // The activity itself is passed as the context used for the request and for
                    // checking the response.
                    editPlugName(this, mInfo.getSn(), port, deviceName);
                });
    }
}
