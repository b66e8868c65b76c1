/*
 * Hosts a four-tab screen for one device (colour, music, timer, schedule) and switches tabs by
 * hiding every created fragment and adding or showing the chosen one in a single transaction,
 * while the title bar is restyled for that tab. The DeviceInfo comes from the launching intent. On
 * each click and back press it is replaced by the copy held by the visible fragment, so the
 * settings screen and the current-play popup get the latest state. Storage permission is checked
 * through the dispatcher; once granted, local songs are loaded and the music play service is
 * started. A local broadcast receiver feeds play notifications to the popup and turns play-failure
 * codes into a message dialog.
 */
package com.belrifen.home.activity.melodylight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SongInfo;
import com.belrifen.home.dialog.CurrentPlayPopupWindow;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.fragment.melodylight.LightColorFragment;
import com.belrifen.home.fragment.melodylight.LightMusicFragment;
import com.belrifen.home.fragment.melodylight.LightScheduleFragment;
import com.belrifen.home.fragment.melodylight.LightTimerFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.service.MusicLoader;
import com.belrifen.home.service.MusicPlayService;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import permissions.dispatcher.PermissionRequest;

public class MelodyLightMainActivity extends MelodyLightBaseActivity{

    @BindView(R.id.light_color_fragment_rb)  RadioButton mColorFragmentRb;
    @BindView(R.id.light_music_fragment_rb) RadioButton mMusicFragmentRb;
    @BindView(R.id.light_timer_fragment_rb) RadioButton mTimerFragmentRb;
    @BindView(R.id.light_schedule_fragment_rb)  RadioButton mScheduleFragmentRb;
    @BindView(R.id.light_title_name_tv) TextView lightTitleNameTv;
    @BindView(R.id.light_title_right_tv) TextView lightTitleRightTv;
    @BindView(R.id.light_playing_tv) TextView lightPlayingTv;//显示当前播放弹框
    /**
     * Starts as the intent extra and is replaced by the visible fragment's copy in onClick and
     * onBackPressed, so it can go stale only between those calls.
     */
    DeviceInfo mInfo;    //设备信息
    /**
     * Stays true when no DeviceInfo was passed; only getLine() == 1 counts as online. When
     * offline, only the music tab's radio button can become checked.
     */
    private boolean isLine=true;        //设备是否在线
    private FragmentManager manager;
    private LightColorFragment mColorFragment;  //颜色
    private LightMusicFragment mMusicFragment;  //音乐
    private LightTimerFragment mTimerFragment;  //定时
    private LightScheduleFragment mScheduleFragment;    //计划
    /**
     * Tab index: 0 colour, 1 music, 2 timer, 3 schedule. It is saved under "position" so a
     * recreated activity reopens the same tab.
     */
    int mIndex=0;       //当前选中哪个页面

    private CustomDialog customDialog;
    //当前播放弹框
    CurrentPlayPopupWindow mPlayPopupWindow;
    /**
     * One of three actions the receiver accepts; the other two are written inline both in onCreate
     * and in onReceive, so renaming one means editing both places.
     */
    private final String MUSIC_NOTIFICATION_ACTION_PLAY="musicNotification.To.PLAY";
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Stays null until showExternal runs after the permission is granted. It is pushed to the
     * music fragment on every switch to that tab, null included.
     */
    private List<SongInfo> mSongInfoList;
    /**
     * Zero marks "not yet measured". A popup built by the receiver before the first window focus
     * change is given 0.
     */
    private int mStatusBarHeight=0;

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_melody_light_main);
    }

    @Override
    protected void inits() {
        //如果是本地模式，则将预约定时隐藏
        if (Config.isLocalMode){
            mTimerFragmentRb.setVisibility(View.GONE);
            mScheduleFragmentRb.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUSIC_NOTIFICATION_ACTION_PLAY);
        intentFilter.addAction("musicNotification.To.Cur_PLAY");
        intentFilter.addAction("music_play_fail");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // process arrive; onDestroy removes the registration.
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    private void init(Bundle savedInstanceState){
        // getExtras() must be non-null, so the activity has to be started with extras. A missing
        // "esi_Device_Info" entry leaves mInfo null.
        mInfo= (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
        // Runs before the first tab is built, so when the permission is already held mSongInfoList
        // is filled before setChecked hands it to the music fragment.
        MelodyLightMainActivityPermissionsDispatcher.showExternalWithCheck(this);

        if (mInfo!=null)isLine= mInfo.getLine()==1;
        manager=getSupportFragmentManager();
        // On recreation the fragment references held here are taken back from the restored
        // fragments, so setChecked reuses them for the restored tab.
        mColorFragment=restoredFragment(LightColorFragment.class);
        mMusicFragment=restoredFragment(LightMusicFragment.class);
        mTimerFragment=restoredFragment(LightTimerFragment.class);
        mScheduleFragment=restoredFragment(LightScheduleFragment.class);
        // Only a recreated activity reads the saved tab; a fresh start opens tab 0.
        if (savedInstanceState!=null)mIndex=savedInstanceState.getInt("position",0);
        setChecked(mIndex);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
        if (mPlayPopupWindow!=null)mPlayPopupWindow.removeHandlerMessage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position",mIndex);
    }

    /**
     * 默认点击哪个标题栏
     * @param index
     */
    public void setChecked(int index){
        // Unchecks all four buttons, then checks the one for index. When offline, indexes 0, 2 and
        // 3 leave every button unchecked, although the fragment below is still switched.
        mColorFragmentRb.setChecked(false);
        mMusicFragmentRb.setChecked(false);
        mTimerFragmentRb.setChecked(false);
        mScheduleFragmentRb.setChecked(false);
        if (index==0&&isLine)mColorFragmentRb.setChecked(true);
        else if (index==1)mMusicFragmentRb.setChecked(true);
        else if (index==2&&isLine)mTimerFragmentRb.setChecked(true);
        else if (index==3&&isLine)mScheduleFragmentRb.setChecked(true);
        // One transaction hides every fragment already created and then adds or shows the chosen
        // one, so at most one of the four is visible after commit.
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (index){
            case 0:
                // The first visit creates the fragment and adds it to the container; later visits
                // only show it, so each fragment keeps its own state between switches.
                if (mColorFragment==null){
                    mColorFragment=new LightColorFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mColorFragment);
                }else {
                    transaction.show(mColorFragment);
                }
                // Called before commit, so on a first visit the fragment is handed mInfo before
                // the transaction has attached it.
                mColorFragment.updateFragmentData(mInfo);
                break;
            case 1:
                if (mMusicFragment==null){
                    mMusicFragment=new LightMusicFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mMusicFragment);
                }else {
                    transaction.show(mMusicFragment);
                }
                // The song list is passed again on each visit, so songs loaded after a late
                // permission grant reach the fragment the next time this tab is selected.
                mMusicFragment.updateSongListData(mSongInfoList,false);
                mMusicFragment.updateFragmentData(mInfo);
                break;
            case 2:
                if (mTimerFragment==null){
                    mTimerFragment=new LightTimerFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mTimerFragment);
                }else {
                    transaction.show(mTimerFragment);
                }
                mTimerFragment.updateFragmentData(mInfo);
                break;
            case 3:
                if (mScheduleFragment==null){
                    mScheduleFragment=new LightScheduleFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mScheduleFragment);
                }else {
                    transaction.show(mScheduleFragment);
                }
                mScheduleFragment.updateFragmentData(mInfo);
                break;
        }
        setVisibilityOrGone(index);
        mIndex=index;
        // commit only schedules the transaction; the fragments change when the main thread runs
        // it, after mIndex has already been updated.
        transaction.commit();
    }

    /**
     * Skips null references, so only fragments that were already created get hidden.
     */
    private void hideFragment(FragmentTransaction transaction){
        if (mColorFragment!=null)transaction.hide(mColorFragment);
        if (mMusicFragment!=null)transaction.hide(mMusicFragment);
        if (mTimerFragment!=null)transaction.hide(mTimerFragment);
        if (mScheduleFragment!=null)transaction.hide(mScheduleFragment);
    }


    private void setChoiceItem(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (mColorFragment==null){
                    mColorFragment=new LightColorFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mColorFragment);
                }else {
                    transaction.show(mColorFragment);
                }
                mColorFragment.updateFragmentData(mInfo);
                break;
            case 1:
                if (mMusicFragment==null){
                    mMusicFragment=new LightMusicFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mMusicFragment);
                }else {
                    transaction.show(mMusicFragment);
                }
                mMusicFragment.updateSongListData(mSongInfoList,false);
                mMusicFragment.updateFragmentData(mInfo);
                break;
            case 2:
                if (mTimerFragment==null){
                    mTimerFragment=new LightTimerFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mTimerFragment);
                }else {
                    transaction.show(mTimerFragment);
                }
                mTimerFragment.updateFragmentData(mInfo);
                break;
            case 3:
                if (mScheduleFragment==null){
                    mScheduleFragment=new LightScheduleFragment();
                    transaction.add(R.id.activity_loud_fragment_content,mScheduleFragment);
                }else {
                    transaction.show(mScheduleFragment);
                }
                mScheduleFragment.updateFragmentData(mInfo);
                break;
        }
        setVisibilityOrGone(index);
        mIndex=index;
        transaction.commit();
    }

    public void setVisibilityOrGone(int index){
        // The music tab is the only one without the playing button; case 1 below sets it to GONE.
        if (index!=1){
            lightPlayingTv.setVisibility(View.VISIBLE);
        }
        // In local mode the right button stays INVISIBLE and keeps its space, except on tab 2,
        // where the switch sets it to GONE. Online, it is shown on every tab except the timer.
        if (Config.isLocalMode){
            lightTitleRightTv.setVisibility(View.INVISIBLE);
        }else if (index!=2){
            lightTitleRightTv.setVisibility(View.VISIBLE);
        }

        // Example: online with index 3, the playing button is visible, the right button is visible
        // with the add background, and the title reads the schedule string; onClick routes that
        // button to mScheduleFragment.startActivity(true).
        switch (index){
            case 0:
                lightTitleNameTv.setText(R.string.light_color);
                lightTitleRightTv.setBackgroundResource(R.drawable.devices_setting_select);
                lightPlayingTv.setBackgroundResource(R.drawable.light_playing_selector);
                break;
            case 1:
                lightTitleNameTv.setText(R.string.light_music);
                lightPlayingTv.setVisibility(View.GONE);
                lightTitleRightTv.setBackgroundResource(R.drawable.volume_selector);
                break;
            case 2:
                lightTitleNameTv.setText(R.string.timer);
                lightTitleRightTv.setVisibility(View.GONE);
                lightPlayingTv.setBackgroundResource(R.drawable.light_playing_selector);
                break;
            case 3:
                lightTitleNameTv.setText(R.string.schedule);
                lightTitleRightTv.setBackgroundResource(R.drawable.add_select);
                lightPlayingTv.setBackgroundResource(R.drawable.light_playing_selector);
                break;
        }
    }

    @OnClick({
            R.id.light_title_home_tv, R.id.light_title_right_tv,R.id.light_color_fragment_rb,
            R.id.light_music_fragment_rb,R.id.light_playing_tv,R.id.light_timer_fragment_rb,
            R.id.light_schedule_fragment_rb})
    public void onClick(View v) {
        // Pulls the fragment's current DeviceInfo before any action. This relies on the fragment
        // for mIndex existing, which setChecked in init ensures.
        mInfo=getDeviceInfo(mIndex);
        switch (v.getId()) {
            case R.id.light_title_home_tv: //返回按钮
                defaultFinish();
                break;
            case R.id.light_title_right_tv:  //右侧设置按钮
                // The right button acts per tab: 0 opens device settings with mInfo, 1 opens the
                // music fragment's popup below the title bar, and 3 calls the schedule fragment.
                // Tab 2 hides this button, so it has no branch.
                if (mIndex==0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("esi_Device_Info", mInfo);
                    startActivity(MelodyLightDeviceSettingActivity.class, bundle);
                }else if (mIndex==1){
                    mMusicFragment.showPopupWindow(findViewById(R.id.melody_light_title_rl));
                }else if (mIndex==3){
                    mScheduleFragment.startActivity(true);
                }
                break;
            case R.id.light_playing_tv: //当前播放popupWindow
                // The popup is normally built already in onWindowFocusChanged or by the receiver;
                // it keeps the mInfo it was built with.
                if (mPlayPopupWindow==null){
                    ILogger.d("状态栏高度=="+mStatusBarHeight);
                    mPlayPopupWindow=new CurrentPlayPopupWindow(mContext,mStatusBarHeight,mInfo);
                }
                mPlayPopupWindow.showAtLocation(v,Gravity.TOP,0,0);
                mPlayPopupWindow.setCurrentVolume();
                // Restores full alpha on dismiss, undoing the 0.5f dimming applied just after the
                // popup is shown.
                mPlayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                backgroundAlpha(0.5f);
                break;
            case R.id.light_color_fragment_rb://灯光页面点击
                setChecked(0);
                break;
            case R.id.light_music_fragment_rb://音乐页面点击
                setChecked(1);
                break;
            case R.id.light_timer_fragment_rb: //定时页面点击
                setChecked(2);
                break;
            case R.id.light_schedule_fragment_rb: //计划页面点击
                setChecked(3);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The status bar height is measured once; later focus changes keep the first nonzero
        // value.
        if (mStatusBarHeight==0)mStatusBarHeight= StaticUtils.getStatusBarHeight(mContext);
        // The popup is built before "music_cur_play" is sent, so any
        // "musicNotification.To.Cur_PLAY" broadcast received afterwards reaches this instance.
        // This happens only when no popup exists yet.
        if(mPlayPopupWindow==null) {
            mPlayPopupWindow=new CurrentPlayPopupWindow(mContext,mStatusBarHeight,mInfo);
            Intent intent = new Intent("music_cur_play");
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), so it refreshes mInfo even while the activity is being
        // finished.
        mInfo=getDeviceInfo(mIndex);
    }

    /**
     * Returns the DeviceInfo held by the fragment for tab current, or mInfo for any index outside
     * 0..3. The fragment for that index must already exist.
     */
    public DeviceInfo getDeviceInfo(int current){
        DeviceInfo info=mInfo;
        if (current==0)info=mColorFragment.getPowerPlugInfo();
        else if (current==1)info=mMusicFragment.getPowerPlugInfo();
        else if (current==2)info=mTimerFragment.getPowerPlugInfo();
        else if (current==3)info=mScheduleFragment.getPowerPlugInfo();
        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ILogger.d("MelodyLightMainActivity---->onActivityResult");
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the three actions first builds the popup if it is missing, so the setType and
            // setFirstDisplay calls never hit null.
            if(intent!=null){
                String action=intent.getAction();
                if (mPlayPopupWindow==null)mPlayPopupWindow=new CurrentPlayPopupWindow(mContext,mStatusBarHeight,mInfo);
                if(MUSIC_NOTIFICATION_ACTION_PLAY.equals(action)){
                    mPlayPopupWindow.setType(intent);
                }else if ("musicNotification.To.Cur_PLAY".equals(action)){
                    mPlayPopupWindow.setFirstDisplay(intent);
                }else if ("music_play_fail".equals(action)){
                    // A missing extra reads as 0. Values 0, 1 and 2 each pick one message, and any
                    // other value shows nothing.
                    int fail_type = intent.getIntExtra("fail_type", 0);
                    if (fail_type==0)showDialog(getResources().getString(R.string.music_play_fail));
                    else if (fail_type==1)showDialog(getResources().getString(R.string.music_play_music_size_zero));
                    else if (fail_type==2)showDialog(getString(R.string.play_play_fail));
                }
            }
        }
    };

    public void showDialog(String message) {
        // Dismisses a dialog that is still showing, so at most one message is on screen. Each call
        // builds a fresh dialog with a single OK button and no listener.
        if (customDialog != null && customDialog.isShowing())customDialog.dismiss();
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.ok),null);
        customDialog = builder.create();
        customDialog.show();
    }

    void showExternal() {
        // Reached only with the permission granted. It needs a non-null mInfo for the sn, and the
        // cast below requires the returned list to be an ArrayList.
        mSongInfoList = new MusicLoader(mContext).querySongList();
        Intent intent = new Intent(mContext, MusicPlayService.class);
        intent.putExtra("sn", mInfo.getSn());
        intent.putParcelableArrayListExtra("songListInfo", (ArrayList<? extends Parcelable>) mSongInfoList);
        startService(intent);
    }

    void showRationaleForExternal(PermissionRequest request) {
        // Shows the explanation toast and then requests the permission at once, without waiting
        // for the user.
        Tip.showToast(mContext, R.string.permission_rationale);
        request.proceed();
    }

    //当用户选择拒绝后,会调用此方法
    void showDeniedForExternal() {
        // Also reached when a rationale request is cancelled, not only after a denial.
        Tip.showToast(mContext, R.string.permission_rationale);
    }
    //当用户选择拒绝后,并且未再次弹出提示框,则此方法会被调用
    void showNeverAskForExternal() {
        Tip.showToast(mContext, R.string.permission_never_ask_again);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles only request code 5, calling showExternal or one of the two
        // denial toasts; other codes are ignored.
        MelodyLightMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
