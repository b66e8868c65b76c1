/*
 * Lets the user pick an icon for one port of a power plug and returns the choice. The current icon
 * name is read from the device's icon list at index port - 1. Three grid fragments of icon
 * resource names are then built, with the matching entry flagged as chosen, and placed in a
 * ViewPager whose page dots track the selected page. A choice in any grid becomes currentResName
 * and clears the selection in the other grids. Leaving through the title bar or the back key
 * writes currentResName into the device info and into preferences, then returns the device info as
 * the result.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.plug.ChooseIconViewPagerAdapter;
import com.belrifen.home.bean.ChooseIconImageInfo;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.fragment.plug.ChooseIconGridViewFragment;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ChooseIconActivity extends BaseActivity implements
        ChooseIconGridViewFragment.OnClickItemChoose, ViewPager.OnPageChangeListener {
    /**
     * Result code passed to setResult so the caller can recognise a returned icon choice.
     */
    public final static int CHOOSE_ICON_RESULT = 104;
    @BindView(R.id.choose_icon_dot_ly)
    LinearLayout chooseIconDotLy;
    @BindView(R.id.choose_icon_viewPager)
    ViewPager mViewPager;
    private List<Fragment> fragments;
    /**
     * Index of the page whose dot is enabled; onPageSelected moves it.
     */
    private int currentIndex;
    private ImageView[] dotIv;
    /**
     * Resource name of the chosen icon; it starts as the port's stored name and is what gets saved
     * on exit.
     */
    private String currentResName = "";
    DeviceInfo mInfo;
    /**
     * One-based port number; index port - 1 is used for both the icon list and the preference key.
     */
    int mPort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        mInfo = (DeviceInfo) bundle.getSerializable("esi_Device_Info");
        mPort = bundle.getInt("port", 0);
        // The port extra defaults to 0, which would give index -1, so callers need to pass a port
        // of 1 or more.
        currentResName = mInfo.getPowerPlugInfo().getpIconNameList().get(mPort-1);
        // mViewPager is used here, so the views must already be bound by the time super.onCreate
        // returns.
        mViewPager.addOnPageChangeListener(this);
        fragments = new ArrayList<>();
        // initFragment fills fragments before initDots runs, because initDots sizes its dot array
        // from fragments.
        initFragment();
        initDots();
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_choose_icon);
    }


    @Override
    protected void inits() {

    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.choose_icon_titleBar);
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setAppTitle(getString(R.string.choose_icon));
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(v -> backActivityAndSaveData());
    }

    private void initFragment(){

        // Page one holds icons 0 to 11, page two holds 12 to 23 and page three holds 24 to 30, 31
        // in all. Only a name equal to currentResName gets chooseFlag 1, so at most one icon is
        // pre-selected, and none is if the stored name is not among them.
        String[] iconNormalResIds = {"ic_appliance0", "ic_appliance1", "ic_appliance2",
                "ic_appliance3", "ic_appliance4", "ic_appliance5", "ic_appliance6", "ic_appliance7",
                "ic_appliance8", "ic_appliance9", "ic_appliance10", "ic_appliance11"};
        ArrayList<ChooseIconImageInfo> mChooseIconImageInfos = new ArrayList<>();
        for (String iconNormalResId : iconNormalResIds) {
            ChooseIconImageInfo info = new ChooseIconImageInfo();
            info.resName = iconNormalResId;
            if (currentResName.equals(info.resName)){
                info.chooseFlag = 1;
            }
            mChooseIconImageInfos.add(info);
        }
        ChooseIconGridViewFragment chooseIconGridViewFragment = ChooseIconGridViewFragment.newInstance(mChooseIconImageInfos);
        chooseIconGridViewFragment.setOnClickItemChoose(this);
        fragments.add(chooseIconGridViewFragment);
        String[] iconNormalResIds2 = {"ic_appliance12", "ic_appliance13", "ic_appliance14", "ic_appliance15",
                "ic_appliance16", "ic_appliance17", "ic_appliance18", "ic_appliance19", "ic_appliance20",
                "ic_appliance21", "ic_appliance22", "ic_appliance23"};

        ArrayList<ChooseIconImageInfo> mChooseIconImageInfos2  = new ArrayList<>();
        for (String iconNormalResId : iconNormalResIds2) {
            ChooseIconImageInfo info = new ChooseIconImageInfo();
            info.resName = iconNormalResId;
            if (currentResName.equals(info.resName)){
                info.chooseFlag = 1;
            }
            mChooseIconImageInfos2.add(info);
        }
        ChooseIconGridViewFragment chooseIconGridViewFragment2 = ChooseIconGridViewFragment.newInstance(mChooseIconImageInfos2);
        chooseIconGridViewFragment2.setOnClickItemChoose(this);
        fragments.add(chooseIconGridViewFragment2);
        String[] iconNormalResIds3 = {"ic_appliance24", "ic_appliance25", "ic_appliance26",
                "ic_appliance27", "ic_appliance28", "ic_appliance29", "ic_appliance30"};
        ArrayList<ChooseIconImageInfo> mChooseIconImageInfos3 = new ArrayList<>();
        for (String iconNormalResId : iconNormalResIds3) {
            ChooseIconImageInfo info = new ChooseIconImageInfo();
            info.resName = iconNormalResId;
            if (currentResName.equals(info.resName)){
                info.chooseFlag = 1;
            }
            mChooseIconImageInfos3.add(info);
        }
        ChooseIconGridViewFragment chooseIconGridViewFragment3 = ChooseIconGridViewFragment.newInstance(mChooseIconImageInfos3);
        chooseIconGridViewFragment3.setOnClickItemChoose(this);
        fragments.add(chooseIconGridViewFragment3);
        ChooseIconViewPagerAdapter adapter = new ChooseIconViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);

    }

    private void initDots(){
        // Takes the first fragments.size() children of the dot layout in order, so the layout
        // needs at least three ImageView children, one per page.
        dotIv = new ImageView[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            dotIv[i] = (ImageView) chooseIconDotLy.getChildAt(i);
            dotIv[i].setEnabled(false);
        }
        currentIndex = 0;
        // Page 0 is shown first, so only its dot starts enabled.
        dotIv[currentIndex].setEnabled(true);
    }

    public void backActivityAndSaveData() {
        // Stores the choice in place, then saves it under the preference key sn + (port - 1) +
        // "name". For port 2 of a device with sn "X", the key is "X1name".
        mInfo.getPowerPlugInfo().getpIconNameList().set(mPort-1, currentResName);
        Preferences.setParam(this, mInfo.getSn()+ (mPort-1) +"name", currentResName);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("esi_Device_Info", mInfo);
        intent.putExtras(bundle);
        // The result is set before onBackPressed, so the caller receives it when the activity
        // closes.
        setResult(CHOOSE_ICON_RESULT, intent);
        onBackPressed();
    }

    @Override
    public void onItemChoose(Fragment fragment, String resName) {

        // Every fragment other than the one that reported the choice has its selection cleared, so
        // only one icon stays chosen across pages; a null fragment clears all three.
        currentResName = resName;
        for (int i = 0; i < fragments.size(); i++) {
            ChooseIconGridViewFragment fragment1 = (ChooseIconGridViewFragment)fragments.get(i);
            if (fragment == null || !fragment.equals(fragments.get(i))){
                fragment1.clearState();
            }
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int pageNum) {
        dotIv[pageNum].setEnabled(true);
        dotIv[currentIndex].setEnabled(false);
        currentIndex = pageNum;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the hardware back key saves and returns the choice the
        // same way as the title bar button.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            backActivityAndSaveData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
