/*
 * Edits one scene against the device list passed as "devices". The scene is new for "position" -1,
 * otherwise it is loaded from SceneStore by that index. The adapter is handed mScene.getActions();
 * adding, replacing and removing change that list and are followed by notifyDataSetChanged.
 * Editing chooses a detail screen by the target device's type and remembers the row in
 * mEditPosition until the result arrives. OK writes the scene through SceneStore.saveScene at the
 * same position.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.adapter.device.SceneEditAdapter;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.bean.device.SceneBean;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.SceneStore;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;

/**
 * Edits a scene: its name and its actions, added through SceneAddActionsActivity; a tap on an
 * action changes it, a long press takes it away. OK keeps it in the SceneStore at "position" (-1
 * new).
 */
public class SceneEditActivity extends BaseActivity implements RecyclerListClickListener {

    /**
     * The two request codes tell an added action from a replaced one in onActivityResult.
     */
    private static final int REQUEST_ADD_ACTION = 1;
    private static final int REQUEST_EDIT_ACTION = 2;

    private EditText mNameEt;
    private ArrayList<DeviceInfo> mDeviceInfos;
    private SceneBean mScene;
    /**
     * -1 for a new scene, otherwise the scene's index, passed back unchanged to saveScene.
     */
    private int mPosition;
    /**
     * Set just before a detail screen opens and read when its result comes back.
     */
    private int mEditPosition;
    private SceneEditAdapter mAdapter;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_edit);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.scene_edit_title);
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.scenes));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> {
            String name = getText(mNameEt);
            // A blank name falls back to the default scene name.
            mScene.setName(TextUtils.isEmpty(name) ? getString(R.string.smart_scene) : name);
            SceneStore.saveScene(mContext, mPosition, mScene);
            defaultFinish();
        });
    }

    @Override
    protected void inits() {
        mDeviceInfos = StaticUtils.cast(getIntent().getSerializableExtra("devices"));
        mPosition = getIntent().getIntExtra("position", -1);
        mScene = mPosition < 0 ? new SceneBean() : SceneStore.getScenes(mContext).get(mPosition);
        mNameEt = (EditText) findViewById(R.id.scene_edit_name_et);
        mNameEt.setText(mScene.getName());
        // The adapter receives the scene's action list itself; every later change goes to that
        // list and then to notifyDataSetChanged.
        mAdapter = new SceneEditAdapter(mContext, mScene.getActions(), mDeviceInfos, ((MyApplication) getApplication()).getDeviceSnInfos());
        mAdapter.setListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scene_edit_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.add_new_scene_actions_add).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SceneAddActionsActivity.class);
            intent.putExtra("devices", mDeviceInfos);
            startActivityForResult(intent, REQUEST_ADD_ACTION);
            StaticUtils.enterAnimation(this);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An added action is appended at the end of the list.
        if (requestCode == REQUEST_ADD_ACTION && resultCode == RESULT_OK) {
            mScene.getActions().add(data.getParcelableExtra("scene_action"));
        } else if (requestCode == REQUEST_EDIT_ACTION && resultCode == 1) {
            // The returned action replaces the row that was tapped.
            mScene.getActions().set(mEditPosition, data.getParcelableExtra("scene_action"));
        }
        // Runs for every result, cancelled ones included.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the action's detail screen to change it.
     */
    @Override
    public void onItemClick(int position) {
        SceneActionBean action = mScene.getActions().get(position);
        DeviceInfo info = null;
        // The loop does not stop at a match, so with duplicate serial numbers the last device
        // wins.
        for (DeviceInfo d : mDeviceInfos) {
            if (d.getSn().equals(action.getTagsn())) {
                info = d;
            }
        }
        // A missing device or a line value of 0 stops here with the offline toast, and nothing
        // opens.
        if (info == null || info.getLine() == 0) {
            Tip.showToast(mContext, R.string.device_off_line);
            return;
        }
        int deviceType = info.getDeviceType();
        // The bulb screen is the default, so any type not matched below opens it.
        Class<?> cls = SceneAddActionsTemperatureLightDetailActivity.class;
        // Checked in order: power types first, then type 201, then type 301.
        if (DeviceUtil.Companion.isAllPower(deviceType)) {
            cls = SceneAddActionsPowerDetailActivity.class;
        } else if (deviceType == 201) {
            cls = SceneAddActionsSensorDetailNextActivity.class;
        } else if (deviceType == 301) {
            cls = SceneAddActionsMelodyLightDetailActivity.class;
        }
        mEditPosition = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("devices", info);
        // Passing the action lets the detail screen start from it rather than from a fresh one, as
        // SceneAddActionsSensorDetailNextActivity does.
        bundle.putParcelable("scene_action", action);
        startActivityForResult(new Intent(mContext, cls).putExtras(bundle), REQUEST_EDIT_ACTION);
        StaticUtils.enterAnimation(this);
    }

    /**
     * A long press takes the action away.
     */
    @Override
    public void onItemLongClick(int position) {
        // Removed at once without confirmation; position is the adapter's row index.
        mScene.getActions().remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSwitch(int position, boolean b) {
    }
}
