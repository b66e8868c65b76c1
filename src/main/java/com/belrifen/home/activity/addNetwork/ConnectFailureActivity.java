/*
 * Shows why adding a device to the network failed and offers ways to recover. The add-network type
 * comes from the intent's "sn" extra. It picks the matching title and detail string arrays and
 * lists the titles. Tapping a row opens AddNetErrorInfoActivity with that title and its key/value
 * pair. Retry and AP both forward the incoming intent, with its extras, to an earlier setup
 * screen. Back, whether from the hardware key or the title bar, leaves for
 * ChooseDevicesTypeActivity.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * 连接失败页面
 */
public class ConnectFailureActivity extends BaseActivity {

    @BindView(R.id.connect_failure_error_lv)
    ListView mLv;

    @BindView(R.id.failure_retry)
    TextView mRetryBt;

    @BindView(R.id.failure_ap)
    TextView mApBt;
    @BindView(R.id.failure_line)
    View mLine;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_connect_failure);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.connect_failure_titleBar);
        titleBar.initViewsVisible(true, false, false, false, false, false);
        titleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    protected void inits() {
        // Types 0 and 3 get their own arrays and hide the AP button. Every other value, including
        // unknown ones, falls to the easylink arrays with both buttons shown.
        final int type = DeviceUtil.getDeviceAddNetType(getIntent().getStringExtra("sn"));
        int titleArrayId;
        int errorArrayId;
        switch (type){
            case 0:
                titleArrayId = R.array.apAddNetTitleErrorArray;
                errorArrayId = R.array.apAddNetErrorArray;
                // Hides the AP button and its divider, leaving only retry for this type.
                buttonVis();
                break;

            case 3:
                titleArrayId = R.array.ipcAddNetTitleErrorArray;
                errorArrayId = R.array.ipcAddNetErrorArray;
                buttonVis();
                break;

            default:
                titleArrayId = R.array.easylinkAddNetTitleErrorArray;
                errorArrayId = R.array.easylinkAddNetErrorArray;
                break;
        }

        // Arrays.asList gives a fixed-size list backed by the resource array, so the adapter's
        // data is never added to or removed from here.
        final List<String> errorInfoTitleList = Arrays.asList(getResources().getStringArray(titleArrayId));
        // holds a key/value pair per title: entries 2n and 2n+1
        final List<String> errorList = Arrays.asList(getResources().getStringArray(errorArrayId));

        CommonAdapter adapter = new CommonAdapter<String>(mContext, errorInfoTitleList, R.layout.item_add_net_failure) {

            @Override
            public void convert(ViewHolder holder, String t) {
                // The position picks the divider. With 3 titles, rows 0 and 1 show the middle line
                // and only row 2 shows the bottom line.
                int position = holder.getPosition();

                holder.setText(R.id.item_add_net_failure_type_tv, t);

                holder.setVisible(R.id.item_add_net_failure_middle_line, errorInfoTitleList.size() - 1 != position);
                holder.setVisible(R.id.item_add_net_failure_bottom_line, errorInfoTitleList.size() - 1 == position);
            }
        };
        mLv.setAdapter(adapter);

        mLv.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent();
            intent.putExtra("title", errorInfoTitleList.get(position));
            // Row 1 reads error entries 2 and 3. The error array must hold at least twice as many
            // entries as the title array, or this get throws IndexOutOfBoundsException.
            intent.putExtra("key", errorList.get(position * 2));
            intent.putExtra("value", errorList.get(position * 2 + 1));
            intent.setClass(ConnectFailureActivity.this, AddNetErrorInfoActivity.class);
            startActivity(intent);
            StaticUtils.enterAnimation(ConnectFailureActivity.this);
        });
    }

    private void buttonVis(){
        mApBt.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
    }

    @OnClick({R.id.failure_retry, R.id.failure_ap})
    public void onClick(View view) {

        // The type is worked out again from "sn". Type 0 retries through ConnectWlanActivity, and
        // every other type goes to AddNetWorkActivity.
        if (view.getId() == R.id.failure_retry) {
            // The received intent is reused, so every extra, "sn" included, travels to the retry
            // screen.
            Intent intent = getIntent();
            String sn = intent.getStringExtra("sn");
            int type = DeviceUtil.getDeviceAddNetType(sn);
            if (type == 0){
                intent.setClass(mContext, ConnectWlanActivity.class);
            }else {
                intent.setClass(mContext, AddNetWorkActivity.class);
            }
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing instance of the
            // target. That instance then gets the intent through onNewIntent instead of being
            // created again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            defaultFinish();

        }else if (view.getId() == R.id.failure_ap) {
            Intent intent = getIntent();
            String sn = intent.getStringExtra("sn");
            intent.putExtra("sn", sn);
            intent.setClass(mContext, SwitchConnectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            defaultFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, so all key presses are consumed here. Only back does
        // anything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first, then the device-type chooser is brought
        // to the front above the cleared stack.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseDevicesTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        defaultFinish();
    }
}
