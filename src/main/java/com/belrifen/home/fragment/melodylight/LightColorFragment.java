/*
 * Shows a light's colour wheel and brightness bar, loads the light's current state from the device
 * on resume, and sends every colour, brightness or on/off change back through
 * RequestClient.setLightingColorSwitch. All edits go through the shared mLightStateInfo, and each
 * edit sends its full colour, brightness and switch state in one request. updateFragmentData must
 * run before onResume or any view callback, because mDeviceInfo and mLightStateInfo are used
 * without null checks. A bottom popup lists preset and user-saved colours, and the saved ones
 * persist as a JSON integer list in Preferences under "light_color".
 */
package com.belrifen.home.fragment.melodylight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrifen.home.R;
import com.belrifen.home.adapter.colorlight.LightColorAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.LightStateInfo;
import com.belrifen.home.fragment.plug.BasePowerFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.ColorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：氛围灯 ： 颜色页
 */
public class LightColorFragment extends BasePowerFragment implements ColorView.LightColorCallBack, SeekBar.OnSeekBarChangeListener {

    /**
     * Package-private so LightColorFragment_ViewBinding can assign them; inits uses them, so they
     * must be bound before it runs.
     */
    ColorView colorView;
    RelativeLayout colorViewRl;
    SeekBar brightSeekBar;

    private DeviceInfo mDeviceInfo;
    /**
     * Replaced by each successful query response and written back into mDeviceInfo, so the two
     * stay in step after a refresh.
     */
    private LightStateInfo mLightStateInfo;

    private PopupWindow mColorPopupWindow;

    /**
     * Built on the first popup open as red, green, blue, then the saved colours, then
     * Color.TRANSPARENT as the last entry, which the popup treats as the "add current colour"
     * slot.
     */
    List<Integer> mColorList;
    /**
     * Used both as the seek bar maximum and as the brightness for the white button, so seek bar
     * progress maps directly to the brightness value sent.
     */
    private final int MAX_BRIGHT = 200;

    @Override
    public void setTitleBar() {
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_light_color, container, false);
    }

    @Override
    protected void inits() {
        brightSeekBar.setMax(MAX_BRIGHT);
        ViewGroup.LayoutParams layoutParams = colorViewRl.getLayoutParams();
        // Sizes the colour wheel from the container's declared layout width and height rather than
        // a measured size.
        colorView.setScal(layoutParams.width, layoutParams.height, 0);
        colorView.setCallBackListener(this);
        brightSeekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Queries only when the device has a serial number; mDeviceInfo must already be set or
        // this throws.
        if (!TextUtils.isEmpty(mDeviceInfo.getSn())) {
            queryLightState(getActivity(), mDeviceInfo.isRound(), mDeviceInfo.getLocalIp(), mDeviceInfo.getSn());
        }
    }

    @Override
    public void setColor(int color) {
        // ColorView callback: picking a colour also turns the light on, then sends the whole
        // state.
        mLightStateInfo.setColor(color);
        mLightStateInfo.setSwitchX(1);
        setLightingColorSwitch();
    }

    @Override
    public void setSwitch(int switchX) {
        // Turning off zeroes the bar on screen only; the stored brightness is kept and is sent
        // along with switch 0.
        if (switchX == 0) {
            brightSeekBar.setProgress(0);
        }
        mLightStateInfo.setSwitchX(switchX);
        ILogger.d("switchX====" + switchX);
        setLightingColorSwitch();
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness is sent once, when the drag ends, because onProgressChanged does nothing;
        // that avoids one request per step.
        mLightStateInfo.setBr(seekBar.getProgress());
        mLightStateInfo.setSwitchX(1);
        setLightingColorSwitch();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lighting_iv:
                // The lighting button sets white (255, 255, 255) at MAX_BRIGHT and switches on.
                mLightStateInfo.setColor(255, 255, 255);
                mLightStateInfo.setBr(MAX_BRIGHT);
                mLightStateInfo.setSwitchX(1);
                setLightingColorSwitch();
                break;
            case R.id.color_collect_iv:
                showPopupWindow(view);
                break;
            default:
                break;
        }
    }


    private void queryLightState(Activity context, boolean isRound, String currentSwitchLocalIp, String currentSwitchSn) {
        RequestClient.queryLightState(context, isRound, currentSwitchLocalIp, currentSwitchSn, new RequestCallback<JSONObject>(false, true) {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    // The response can arrive after the fragment has left its activity, so the
                    // views are touched only while the activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mLightStateInfo = JSONParseUtils.parseLightStateInfo(response);
                        mDeviceInfo.setLightStateInfo(mLightStateInfo);
                        // When the light is off, the wheel shows gray and the bar shows 0, not the
                        // stored colour and brightness.
                        if (mLightStateInfo.getSwitchX() == 0) {
                            colorView.setColor(Color.GRAY);
                            brightSeekBar.setProgress(0);
                        } else {
                            brightSeekBar.setProgress(mLightStateInfo.getBr());
                            colorView.setColor(mLightStateInfo.getColor());
                        }
                    }
                }
            }
        });
    }

    public void setLightingColorSwitch() {
        // Every UI change funnels through here, sending the current colour, brightness and switch
        // together for the device's local IP and SN.
        RequestClient.setLightingColorSwitch(getActivity(), mDeviceInfo.isRound(), mDeviceInfo.getLocalIp(), mDeviceInfo.getSn(), mLightStateInfo.getColor(), mLightStateInfo.getBr(),
                mLightStateInfo.getSwitchX(), new RequestCallback<JSONObject>(false, false) {
                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        // The UI is redrawn only on success with the light on; colorView is null
                        // after the binding's unbind, which stops a late response from touching
                        // released views.
                        if (JSONParseUtils.isSuccessRequest(getActivity(), response) && mLightStateInfo.getSwitchX() == 1 && colorView != null) {
                            colorView.setColor(mLightStateInfo.getColor());
                            brightSeekBar.setProgress(mLightStateInfo.getBr());
                        }
                    }
                });
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        // Adopts the device's stored light state as the working copy that later edits change in
        // place.
        mDeviceInfo = info;
        mLightStateInfo = mDeviceInfo.getLightStateInfo();
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        // Writes local edits back so the caller receives the current light state.
        mDeviceInfo.setLightStateInfo(mLightStateInfo);
        return mDeviceInfo;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    // 打开颜色弹出框
    private void showPopupWindow(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);//布局加载器

        // The popup and mColorList are created once and reused on later opens, so the saved
        // colours are read from Preferences only the first time.
        if (mColorPopupWindow == null) {  // 如果没有初始化
            View popUpView = layoutInflater.inflate(R.layout.save_color_popup, new RelativeLayout(getActivity()), false);

            //设定显示的recyclerView
            RecyclerView colorRecyclerView = (RecyclerView) popUpView.findViewById(R.id.color_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            colorRecyclerView.setLayoutManager(layoutManager);

            mColorList = new ArrayList<>();
            mColorList.add(Color.RED);
            mColorList.add(Color.GREEN);
            mColorList.add(Color.BLUE);
            mColorList.add(Color.TRANSPARENT);
            //获取本地保存的数据
            String localColor = (String) Preferences.getParam(getActivity(), "light_color", "");
            Gson gson = new Gson();
            // Gson returns null for the empty default string, so nothing is inserted when no
            // colours have been saved.
            List<Integer> dbList = gson.fromJson(localColor, new TypeToken<List<Integer>>() {
            }.getType());
            if (dbList != null && dbList.size() > 0) {
                // Saved colours go before the trailing TRANSPARENT slot, e.g. [R,G,B,T] with saved
                // [a,b] becomes [R,G,B,a,b,T].
                mColorList.addAll(mColorList.size() - 1, dbList);
            }
            final LightColorAdapter adapter = new LightColorAdapter(mColorList, getActivity());
            colorRecyclerView.setAdapter(adapter);   // 初始化

            adapter.setCallBackListener(new LightColorAdapter.LightColorCallBack() {
                @Override
                public void onItemClick(int position) {
                    // Tapping the last slot adds the current colour before it: for size 5, it
                    // inserts at index 4, the add slot moves to 5, the list scrolls to the end and
                    // it is saved.
                    if (position == adapter.getItemCount() - 1) {   //点击的是最后一个
                        mColorList.add(mColorList.size() - 1, mLightStateInfo.getColor());
                        adapter.setData(mColorList);
                        colorRecyclerView.scrollToPosition(mColorList.size() - 1);
                        saveColorLocal(mColorList);
                    } else {
                        // Any other slot, presets included, applies that colour and turns the
                        // light on.
                        int mColor = mColorList.get(position);
                        mLightStateInfo.setColor(mColor);
                        mLightStateInfo.setSwitchX(1);
                        setLightingColorSwitch();
                    }
                }

                @Override
                public void onDeleteColorClick(int position) {
                    // The adapter is told first, then the list entry is removed, the data is reset
                    // and the list is saved again.
                    adapter.notifyItemRemoved(position);
                    mColorList.remove(position);
                    adapter.setData(mColorList);
                    saveColorLocal(mColorList);
                }
            });
            // The popup is full width and focusable, and outside touches dismiss it; the
            // transparent background lets the popup layout show through.
            mColorPopupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mColorPopupWindow.setFocusable(true);
            mColorPopupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mColorPopupWindow.setBackgroundDrawable(dw);
            mColorPopupWindow.setAnimationStyle(R.style.popupWindowAnimation);
            // Dismissal, however caused, restores the window to full opacity.
            mColorPopupWindow.setOnDismissListener(() -> {
                //在dismiss中恢复透明度
                backgroundAlpha(1f);
            });
        }
        // Dims the activity window to half opacity on every show.
        backgroundAlpha(0.5f);
        mColorPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 从底部冒出
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause also fires the dismiss listener, so the window is not left dimmed.
        if (mColorPopupWindow != null) {
            if (mColorPopupWindow.isShowing()) {
                mColorPopupWindow.dismiss();
            }
        }
    }

    //    保存数据到本地
    private void saveColorLocal(List<Integer> list) {
        // Saves only indices 3 to size-2, skipping the three presets and the trailing add slot:
        // [R,G,B,a,b,T] of size 6 stores [a,b].
        List<Integer> dbList = new ArrayList<>();
        for (int i = 3; i < list.size() - 1; i++) {
            dbList.add(list.get(i));
        }
        Gson gson = new Gson();
        String notificationMsgListGiftStringJson = gson.toJson(dbList);
        Preferences.setParam(getActivity(), "light_color", notificationMsgListGiftStringJson);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window; 0.5 dims it while the popup shows and 1
        // restores it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

}
