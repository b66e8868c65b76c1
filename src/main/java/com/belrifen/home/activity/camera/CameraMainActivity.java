/*
 * Hosts one camera's screen: it builds a MyCamera from the DeviceInfo passed in the intent, then
 * switches a content area between live, photo and event fragments from a bottom navigation bar.
 * setChoiceItem is the single path for changing tabs. It resets all tab icons and colors, hides
 * every fragment already created, then adds or shows the chosen one in one transaction and sets
 * that tab's screen orientation. PhotoFragment reports album edit mode and the selection count
 * through onAlbumEditListener, which swaps the navigation bar for the delete button and enables
 * that button. onDestroy releases the camera.
 */
package com.belrifen.home.activity.camera;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.fragment.camera.EventFragment;
import com.belrifen.home.fragment.camera.LiveFragment;
import com.belrifen.home.fragment.camera.PhotoFragment;
import com.tutk.IOTC.MyCamera;

public class CameraMainActivity extends CameraBaseActivity implements PhotoFragment.onAlbumEditListener {

    @BindView(R.id.camera_live_iv)
    ImageView mLiveIv;
    @BindView(R.id.camera_live_tv)
    TextView mLiveTv;
    @BindView(R.id.camera_photo_iv)
    ImageView mPhotoIv;
    @BindView(R.id.camera_photo_tv)
    TextView mPhotoTv;
    @BindView(R.id.camera_event_iv)
    ImageView mEventIv;
    @BindView(R.id.camera_event_tv)
    TextView mEventTv;
    @BindView(R.id.activity_camera_line_view)
    View mLineView;
    @BindView(R.id.activity_camera_navigation_ly)
    LinearLayout mNavigationLy;
    @BindView(R.id.activity_camera_photo_delete_tv)
    TextView mDeleteTv;

    /** ---------------------------------声明三个Fragment  */
    private LiveFragment mLiveFragment;
    /**
     * Each fragment stays null until its tab is first opened or the manager restores it, so null
     * means add and non-null means show.
     */
    private PhotoFragment mPhotoFragment;
    private EventFragment mEventFragment;
    /**
     * Assigned in inits; setChoiceItem uses it, so no tab switch may happen before inits.
     */
    private FragmentManager manager;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_main_camera);
    }

    @Override
    protected void setTitleBar() {
        // MyCamera.init() runs before any MyCamera is built; a camera is created only when none
        // exists yet, and mInfo must then be non-null because its name and sak are read.
        MyCamera.init();
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        if (mCamera == null) {
            mCamera = new MyCamera(mInfo.getName(),mInfo.getSak(), "admin", "admin");
        }
    }

    @Override
    protected void inits() {
        super.inits();
        manager = getSupportFragmentManager();
        // A recreated activity takes back the fragments the manager restored, so setChoiceItem
        // shows and hides them instead of adding new ones on top.
        mLiveFragment = restoredFragment(LiveFragment.class);
        mPhotoFragment = restoredFragment(PhotoFragment.class);
        mEventFragment = restoredFragment(EventFragment.class);
        //当创建该Activity后就需要指定要初始化哪一个Fragment,就算是默认一个fragment也需要指定
        setChoiceItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen forces portrait even while the live tab is showing, until the
        // next tab switch sets the orientation again.
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity as listener, disconnects, stops the display, then drops the
        // reference so nothing later uses the disconnected camera.
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera.disconnect();
            mCamera.stopShow(0);
            mCamera = null;
        }
    }

    public void onClick(View v) {
        // The tab rows map to indexes 0 to 2; the delete button reaches the photo fragment only
        // once that fragment exists.
        switch (v.getId()) {
            case R.id.camera_live_ly:
                setChoiceItem(0);
                break;
            case R.id.camera_photo_ly:
                setChoiceItem(1);
                break;
            case R.id.camera_event_ly:
                setChoiceItem(2);
                break;
            case R.id.activity_camera_photo_delete_tv:
                if (mPhotoFragment != null) {
                    mPhotoFragment.deleteAlbumFun();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据传入的index 参数来设置选中的tab页
     *
     * @param index 每个tab页对应的下标
     */
    private void setChoiceItem(int index) {
        // Hides and the add or show go into one transaction, so the swap is applied as a single
        // step.
        FragmentTransaction transaction = manager.beginTransaction(); //获取FragmentTransaction
        clearChoice(); // 清空状态
        // Hides every existing fragment, including the one about to be shown; the later show in
        // the same transaction overrides that.
        hideFragment(transaction); // 先隐藏所有的fragment
        // An index outside 0 to 2 leaves every fragment hidden and every tab gray.
        switch (index) {
            case 0:
//            屏幕方向由用户设置决定
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                mLiveIv.setImageResource(R.drawable.ic_live_press);
                mLiveTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                // The fragment is created and added only on the first visit; later visits only
                // show it, so its state survives tab changes.
                if (mLiveFragment == null) {
                    mLiveFragment = new LiveFragment();
                    transaction.add(R.id.activity_camera_fragment_content, mLiveFragment);
                } else {
                    transaction.show(mLiveFragment);
                }
                break;
            case 1:
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mPhotoIv.setImageResource(R.drawable.ic_photo_press);
                mPhotoTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mPhotoFragment == null) {
                    mPhotoFragment = new PhotoFragment();
                    transaction.add(R.id.activity_camera_fragment_content, mPhotoFragment);
                } else {
                    transaction.show(mPhotoFragment);
                }
                break;
            case 2:
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mEventIv.setImageResource(R.drawable.ic_message_press);
                mEventTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mEventFragment == null) {
                    mEventFragment = new EventFragment();
                    transaction.add(R.id.activity_camera_fragment_content, mEventFragment);
                } else {
                    transaction.show(mEventFragment);
                }
                break;

        }
        transaction.commit(); // 提交事务
    }


    /**
     * 清空导航
     */
    private void clearChoice() {
        mLiveIv.setImageResource(R.drawable.ic_live_normal);
        mPhotoIv.setImageResource(R.drawable.ic_photo_normal);
        mEventIv.setImageResource(R.drawable.ic_message_normal);
        mLiveTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mPhotoTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mEventTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
    }

    /**
     * 隐藏Fragment
     *
     * @param transaction 当前的FragmentTransaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mLiveFragment != null) {
            transaction.hide(mLiveFragment);
        }
        if (mPhotoFragment != null) {
            transaction.hide(mPhotoFragment);
        }
        if (mEventFragment != null) {
            transaction.hide(mEventFragment);
        }
    }

    @Override
    public void onAlbumStatusChanged(int flag) {
        // Flag 1 shows the delete button in place of the navigation bar; any other value, such as
        // 0, restores the bar and hides the button.
        mDeleteTv.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        mNavigationLy.setVisibility(flag == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getSelectedCount(int selectedCount) {
        // Delete stays disabled until something is selected: a count of 0 disables it, and a count
        // of 3 enables it.
        mDeleteTv.setEnabled(selectedCount > 0);
    }

}
