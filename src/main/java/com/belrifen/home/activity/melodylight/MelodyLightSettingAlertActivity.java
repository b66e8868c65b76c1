/*
 * Lets the user pick one sound from the R.array.Pre_deposit_sounds list and sends each pick at
 * once through RequestClient.setPreDepositSound. The chosen index lives in mPosition. It is seeded
 * from the "spk" extra, read by the adapter to place the tick, and updated by the item-click
 * listener before the request is sent. The target device comes from the "esi_Device_Info" extra,
 * or only from the "sn" extra when that is absent. The title bar's right button hands mPosition
 * back to the caller as the "spk" result.
 */
package com.belrifen.home.activity.melodylight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.view.MyTitleBar;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MelodyLightSettingAlertActivity extends MelodyLightBaseActivity {
    public static final int REQUEST_CODE_SPK = 1;

    @BindView(R.id.light_alert_titleBal)
    MyTitleBar titleBar;
    @BindView(R.id.alert_sound_lv) ListView alertSoundLv;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_melody_light_arlert);
    }

    /**
     * Index into the sound list of the current choice; it stays 0 until inits reads the extra.
     */
    int mPosition = 0;
    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true,
                true, true,
                true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.guard_lain));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
        titleBar.setOnRightButtonClickListener(v -> eventSave());
    }

    @Override
    protected void inits() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when "spk" is missing, so the first sound is ticked by default.
        mPosition = bundle.getInt("spk");
        DeviceInfo deviceInfo = (DeviceInfo) bundle.getSerializable("esi_Device_Info");
        List<String> asList = Arrays.asList(getResources().getStringArray(R.array.Pre_deposit_sounds));
        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, asList, R.layout.item_language) {
            @Override
            public void convert(ViewHolder holder, String o) {
                // The row index is compared with mPosition, so exactly one row shows the tick when
                // mPosition is within the list.
                int position = holder.getPosition();

                holder.setText(R.id.item_language_name_tv, o);

                holder.setVisible(R.id.item_language_tick_iv, mPosition == position);

                // Only the last row swaps the middle divider for the bottom one; with 4 sounds,
                // rows 0 to 2 show the middle line and row 3 shows the bottom line.
                holder.setVisible(R.id.item_language_middle_line, asList.size() - 1 != position);
                holder.setVisible(R.id.item_language_bottom_line, asList.size() - 1 == position);
            }
        };

        alertSoundLv.setAdapter(adapter);
        alertSoundLv.setOnItemClickListener((parent, view, position, id) -> {
            mPosition = position;
            // Redraws every row so the tick moves to the tapped item before the request is sent.
            adapter.notifyDataSetChanged();

            // Without a DeviceInfo the request uses isRound false, an empty IP and the "sn" extra.
            if (deviceInfo == null) {
                setPreDepositSound(mContext, false, "", bundle.getString("sn"), mPosition);
            } else {
                setPreDepositSound(mContext, deviceInfo.isRound(), deviceInfo.getLocalIp(), deviceInfo.getSn(), mPosition);
            }
        });
    }

    /**
     * Sends the chosen index as precentenSound; the empty onResponse ignores the reply, so the
     * list already shows the new choice whatever the device answers.
     */
    private void setPreDepositSound(Activity mActivity, boolean isRound, String ip, final String sn, int precentenSound) {
        RequestCallback<JSONObject> callback = new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) throws JSONException {

            }
        };
        RequestClient.setPreDepositSound(mActivity, isRound, ip, sn, precentenSound, callback);
    }

    /**
     * Only the OK button returns a result, so leaving by back does not pass a new "spk" value to
     * the caller.
     */
    public void eventSave() {
        Intent intent = new Intent();
        intent.putExtra("spk", mPosition);
        setResult(RESULT_OK, intent);

        defaultFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed, and the event is still passed on to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
