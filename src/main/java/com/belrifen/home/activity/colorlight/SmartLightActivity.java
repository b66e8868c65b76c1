/*
 * Hosts the smart light screen: a frame showing one of four fragments (color temperature, effects,
 * timer, schedule) picked from a tab row, and a title bar whose right button changes with the tab.
 * inits reads the light and device info from the launching Intent, then opens tab 0. Each later
 * tab click calls setChoseItem, which greys every tab, hides every fragment created so far, then
 * shows or creates the chosen one. A loading dialog stays up until light info exists, and
 * otherwise a delayed Handler message closes it. In onActivityResult, a picked or stored image is
 * sent to a 1:1 crop, and the crop is copied to private storage and set as the color temperature
 * fragment's background.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.fragment.colorlight.ColorLightScheduleFragment;
import com.belrifen.home.fragment.colorlight.ColorLightTimerFragment;
import com.belrifen.home.fragment.colorlight.ColorTempFragment;
import com.belrifen.home.fragment.colorlight.EffectsFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SmartLightActivity extends BaseActivity {

    @BindView(R.id.main_smartlight_fram)
    FrameLayout mMainSmartlightFram;               //  中间框
    @BindView(R.id.main_colortemp_iv)
    ImageView mMainColortempIv;                    //  色温IV
    @BindView(R.id.main_colortemp_tv)
    TextView mMainColortempTv;                     //  色温TV
    @BindView(R.id.main_color_temp)
    LinearLayout mMainColorTemp;                   //  色温
    @BindView(R.id.main_effects_iv)
    ImageView mMainEffectsIv;                      //  特效IV
    @BindView(R.id.main_effects_tv)
    TextView mMainEffectsTv;                       //  特效TV
    @BindView(R.id.main_effects)
    LinearLayout mMainEffects;                     //  特效
    @BindView(R.id.main_timer_iv)
    ImageView mMainTimerIv;                        //  定时器IV
    @BindView(R.id.main_timer_tv)
    TextView mMainTimerTv;                         //  定时器TV
    @BindView(R.id.main_timer)
    LinearLayout mMainTimer;                       //  定时器
    @BindView(R.id.main_schedule_iv)
    ImageView mMainScheduleIv;                     //  调度IV
    @BindView(R.id.main_schedule_tv)
    TextView mMainScheduleTv;                      //  调度TV
    @BindView(R.id.main_schedule)
    LinearLayout mMainSchedule;                    //  调度


    @BindView(R.id.ivlLeftGoBack)
    ImageView mTitleLeft;                          // 标题栏左
    @BindView(R.id.tvCenterTitle)
    TextView mTitleCenterTV;                       // 中间
    @BindView(R.id.ivRightComplete)
    ImageView mTitleRight;                         // 右边

    /**
     * Read from the "esi_Device_Info" extra in inits; supplies the title in onResume and is
     * forwarded to the settings screen.
     */
    private DeviceInfo mDeviceInfo; //传递过来的设备信息
    /**
     * A new transaction is begun on each setChoseItem call, because a committed transaction cannot
     * be committed again.
     */
    private FragmentTransaction mTransaction;                   //  用于对Fragment执行操作的事务
    /**
     * Index last passed to setChoseItem: 0 color temperature, 1 effects, 2 timer, 3 schedule.
     */
    private int mWhichFragment;                                 //  记录当前选中的Fragment
    /**
     * Each tab fragment is created on its first selection and kept, so hideFragment and the show
     * branches work on the same instance.
     */
    private EffectsFragment mEffectsFragment;                   //  特效Fragment
    private ColorTempFragment mColorTempFragment;               //  色温Fragment
    private ColorLightTimerFragment mLightTimerFragment;        //  定时器Fragment
    private ColorLightScheduleFragment mLightScheduleFragment;  //  调度Fragment
    /**
     * Message code queued by setChoseItem when there is no light info; mHandler reacts only to
     * this code.
     */
    private final static int LOADING_ERROR = 500;               // 加载超时
    /**
     * Passed to every tab fragment under the key "wifiLightInfo" and to the rule editor under
     * "WifiInfo".
     */
    private WifiLightInfo mInfo;//获取信息
    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;


    /**
     * Set only when a crop result arrives, to the b.jpg path that startPhotoZoom gives the crop as
     * its output file.
     */
    private String pathofpic = null;

    @Override
    protected void getLayout() {
        setContentView(R.layout.wifi_light_activity);
    }

    @Override
    protected void setTitleBar() {
        mTitleLeft.setImageResource(R.drawable.ic_belrifen_home_normal);
    }

    @Override
    protected void inits() {
        // 显示加载效果
        Tip.showLoadDialog(mContext);
        // setChoseItem closes the loading dialog opened above only when this value is non-null;
        // otherwise the timeout message closes it.
        mInfo = (WifiLightInfo) getIntent().getExtras().getSerializable("wifi_light_info");
        Bundle bundle = getIntent().getExtras();
        mDeviceInfo = (DeviceInfo) bundle.getSerializable("esi_Device_Info");
        // 显示第一个 - 色温
        setChoseItem(0);
        // 本地模式下隐藏定时和调度
        if (Config.isLocalMode) {
            // 定时
            mMainTimer.setVisibility(View.GONE);
            // 调度
            mMainSchedule.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title on every resume from the device info read in inits, so inits must run before
     * the first resume.
     */
    protected void onResume() {
        super.onResume();
        mTitleCenterTV.setText(mDeviceInfo.getName());
    }


    /**
     * One handler for the four tab rows and the two title buttons. The schedule case comes before
     * the timer case, but schedule is index 3 and timer is index 2.
     */
    @OnClick({R.id.main_color_temp, R.id.main_effects, R.id.main_timer, R.id.main_schedule, R.id.ivlLeftGoBack, R.id.ivRightComplete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRightComplete: //调度页添加规则，否则跳转到灯的设置
                // isVisible is true only while the schedule fragment is added and not hidden. So
                // on the schedule tab the right button adds a rule, and on the color temperature
                // tab it opens settings. On the effects and timer tabs the button is GONE.
                if (mLightScheduleFragment != null && mLightScheduleFragment.isVisible()) {
                    //   添加调度规则
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("WifiInfo", mInfo);
                    bundle.putBoolean("isscheduleadd", true);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, EditWifiLightRuleActivity.class);
                    startActivity(intent);
                    StaticUtils.enterAnimation(mContext);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Settings receive the device info under the same key this activity was
                    // started with.
                    bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, WifilightSettingActivity.class);
                    startActivity(intent);
                    StaticUtils.enterAnimation(mContext);
                }
                break;
            case R.id.ivlLeftGoBack:
                finish();
                break;
            case R.id.main_color_temp:
                setChoseItem(0);
                break;
            case R.id.main_effects:
                setChoseItem(1);
                break;
            case R.id.main_schedule:
                setChoseItem(3);
                break;
            case R.id.main_timer:
                setChoseItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Selects tab index 0 to 3. Example: a first call with 1 creates EffectsFragment, adds it to
     * the frame and hides the right button. A later call with 0 hides EffectsFragment and shows
     * the kept ColorTempFragment. Any other index only greys the tabs and queues hides in a
     * transaction that is never committed.
     */
    private void setChoseItem(int index) {
        // Each call made while the light info is null queues another LOADING_ERROR message 10
        // seconds out. None is removed here, so every such call later closes the dialog and shows
        // the timeout toast.
        if (mInfo != null) {
            Tip.closeLoadDialog();
        } else {
            mHandler.sendEmptyMessageDelayed(LOADING_ERROR, 10 * 1000);
        }
        mWhichFragment = index;
        mTransaction = getSupportFragmentManager().beginTransaction();     // 获取管理器
        // Runs before the switch, so only the chosen tab ends up highlighted.
        clearChoice();          // 清除原有所有绑定
        // The hides go into the same transaction as the later add or show, so one commit switches
        // the visible fragment.
        hideFragment(mTransaction);   // 隐藏旧碎片

        // Built on every call, even when the chosen fragment already exists.
        Bundle bundle = new Bundle();
        bundle.putSerializable("wifiLightInfo", mInfo);
        // 不同页数不同表现形式
        switch (index) {
            case 0:           // 色温
                mMainColortempIv.setImageResource(R.drawable.color_temp_chose1);
                mMainColortempTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                // The first selection creates and adds the fragment; later selections show the
                // kept instance.
                if (mColorTempFragment == null) {
                    mColorTempFragment = new ColorTempFragment();
                    mTransaction.add(R.id.main_smartlight_fram, mColorTempFragment);
                } else {
                    mTransaction.show(mColorTempFragment);
                }
                // Arguments are set after the add/show transaction is committed. Commit is
                // asynchronous, so the fragment is not attached yet when setArguments runs; a tab
                // tapped again is still added, and an added fragment takes no arguments.
                mTransaction.commit();
                if (!mColorTempFragment.isAdded()) {
                    mColorTempFragment.setArguments(bundle);
                }
                // A second transaction then replaces the frame's contents: replace removes the
                // other fragments in that container and leaves this one.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_smartlight_fram, mColorTempFragment).commit();
                // Local mode makes the right button INVISIBLE, so it keeps its space; the effects
                // and timer tabs use GONE instead.
                if (Config.isLocalMode) {
                    mTitleRight.setVisibility(View.INVISIBLE);
                } else {
                    mTitleRight.setVisibility(View.VISIBLE);
                    mTitleRight.setImageResource(R.drawable.ic_devices_setting_normal);
                }
                break;
            case 1:           // 特效
                mMainEffectsIv.setImageResource(R.drawable.color_temp_chose2);
                mMainEffectsTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mEffectsFragment == null) {
                    mEffectsFragment = new EffectsFragment();
                    mTransaction.add(R.id.main_smartlight_fram, mEffectsFragment);
                } else {
                    mTransaction.show(mEffectsFragment);
                }
                mTransaction.commit();
                if (!mEffectsFragment.isAdded()) {
                    mEffectsFragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.main_smartlight_fram, mEffectsFragment).commit();
                mTitleRight.setVisibility(View.GONE);
                break;
            case 2:           // 定时
                mMainTimerIv.setImageResource(R.drawable.color_temp_chose3);
                mMainTimerTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mLightTimerFragment == null) {
                    mLightTimerFragment = new ColorLightTimerFragment();
                    mTransaction.add(R.id.main_smartlight_fram, mLightTimerFragment);
                } else {
                    mTransaction.show(mLightTimerFragment);
                }
                mTransaction.commit();
                if (!mLightTimerFragment.isAdded()) {
                    mLightTimerFragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.main_smartlight_fram, mLightTimerFragment).commit();
                mTitleRight.setVisibility(View.GONE);
                break;
            case 3:            // 调度
                mMainScheduleIv.setImageResource(R.drawable.color_temp_chose4);
                mMainScheduleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mLightScheduleFragment == null) {
                    mLightScheduleFragment = new ColorLightScheduleFragment();
                    mTransaction.add(R.id.main_smartlight_fram, mLightScheduleFragment);
                } else {
                    mTransaction.show(mLightScheduleFragment);
                }
                mTransaction.commit();
                if (!mLightScheduleFragment.isAdded()) {
                    mLightScheduleFragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.main_smartlight_fram, mLightScheduleFragment).commit();
                // On the schedule tab the right button becomes the add-rule button that
                // onViewClicked checks for.
                mTitleRight.setVisibility(View.VISIBLE);
                mTitleRight.setImageResource(R.drawable.add_action_btn_normal);
                break;
            default:
                break;
        }
    }

    /*
      *   隐藏Fragment
      */
    private void hideFragment(FragmentTransaction transaction) {
        // Each fragment is hidden only if it has been created; tabs never opened have no instance.
        if (mColorTempFragment != null) {
            transaction.hide(mColorTempFragment);
        }
        if (mEffectsFragment != null) {
            transaction.hide(mEffectsFragment);
        }
        if (mLightTimerFragment != null) {
            transaction.hide(mLightTimerFragment);
        }
        if (mLightScheduleFragment != null) {
            transaction.hide(mLightScheduleFragment);
        }
    }


    /**
     * Greys every tab icon and label; setChoseItem then recolors only the chosen one.
     */
    private void clearChoice() {
        // 未选中全部为灰色
        mMainColortempIv.setImageResource(R.drawable.color_temp_nochose1);
        mMainEffectsIv.setImageResource(R.drawable.color_temp_nochose2);
        mMainTimerIv.setImageResource(R.drawable.color_temp_nochose3);
        mMainScheduleIv.setImageResource(R.drawable.color_temp_nochose4);
        mMainColortempTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mMainEffectsTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mMainTimerTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mMainScheduleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
    }


    //  处理加载超时的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only LOADING_ERROR gets a response: it closes the loading dialog and shows the
            // timeout toast. Other codes do nothing.
            if (msg.what == LOADING_ERROR) {
                Tip.closeLoadDialog();
                Toast.makeText(mContext, R.string.timeout_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 显示右侧按钮
    public void targeSize() {
        // Public, so code outside this class can show the right button; the next setChoseItem call
        // sets its visibility again.
        mTitleRight.setVisibility(View.VISIBLE);
    }

    // 隐藏右侧按钮
    public void maxSize() {
        mTitleRight.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 carries a picked image's Uri, 2 reads a fixed a.jpg from the external
        // storage root, and 3 is the crop launched by startPhotoZoom.
        switch (requestCode) {
            case 1:
                // A null Intent skips cropping.
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);                          //裁剪图片
                }
                break;
            case 2:
                File tempFile = new File(
                        Environment.getExternalStorageDirectory() + "/"
                                + "a.jpg");
                // If a.jpg is absent, nothing is cropped.
                if (tempFile.exists()) {
                    Uri uri = Uri.fromFile(tempFile);             //裁剪图片
                    startPhotoZoom(uri);
                }
                break;
            // A cancelled crop keeps the background.
            case 3:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Math.random() is below 1, so the number runs from 0 to 999999. For example,
                // 0.48213 gives 482130 and the file <filesDir>/482130.jpg. If a number repeats,
                // the new copy overwrites the earlier file, since FileOutputStream truncates an
                // existing file.
                int random = (int) (Math.random() * 1000000);

                String name = String.format("%s/%d.jpg", getApplicationContext().getFilesDir().getAbsolutePath(), random);
                // Must match the EXTRA_OUTPUT file set in startPhotoZoom.
                pathofpic = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/b.jpg";
                copyFile(pathofpic, name);
                // The private copy is used, so the next startPhotoZoom deleting b.jpg leaves the
                // background file intact. The fragment exists here because inits selects tab 0.
                mColorTempFragment.changeBackground(name);
                break;
            default:
                break;
        }
        // The base call runs after every case, including a cancelled crop.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 复制单个文件
     *
     * @param oldPath 原文件路径
     * @param newPath 复制后路径
     */
    public static void copyFile(String oldPath, String newPath) {
        // Copies oldPath to newPath, creating newPath or overwriting it. A missing source copies
        // nothing. Any exception is printed and swallowed, so callers get no failure signal.
        try {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            if (oldFile.exists()) {//文件存在时
                InputStream inStream = new FileInputStream(oldFile); //读入原文件
                FileOutputStream fs = new FileOutputStream(newFile);
                byte[] buffer = new byte[1444];
                int length;
                // read returns -1 at end of file. Each pass writes only the bytes just read: a
                // 3000-byte file is copied as 1444, 1444 and 112 bytes.
                while ((length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("copy file error");
            e.printStackTrace();
        }
    }


    /**
     * Starts the crop activity for uri with a 1:1 aspect ratio and an output size taken from
     * Config.clrlay. The result is written to b.jpg and handled in onActivityResult as request
     * code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");            //设置数据和类型
        intent.putExtra("crop", "true");                  //crop=true 有这句才能出来最后的裁剪页面.
        intent.putExtra("aspectX", 1);                    //宽高的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", Config.clrlay.width);
        intent.putExtra("outputY", Config.clrlay.height);

        // With return-data false, the cropped image goes to the EXTRA_OUTPUT file rather than into
        // the result Intent.
        intent.putExtra("return-data", false);
        File f = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/b.jpg");
        // Deletes any earlier b.jpg, so request code 3 finds only what this crop writes.
        if (f.exists()) {
            f.delete();
        }
        //为其提供一个 Extra 参数来指定一个文件名
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        startActivityForResult(intent, 3);
    }


    /**
     * Returns the device info read in inits; it is null before inits runs.
     */
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }
}
