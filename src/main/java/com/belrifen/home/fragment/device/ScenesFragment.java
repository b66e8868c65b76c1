package com.belrifen.home.fragment.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.R;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.view.MyTitleBar;

/**
 * The main screen's scenes tab.
 */
public class ScenesFragment extends BaseFragment {

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_scenes, container, false);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = mView.findViewById(R.id.scenes_titleBar);
        titleBar.initViewsVisible(false, false, false, false, false, true);
        titleBar.setAppTitle(getString(R.string.scenes));
    }

    @Override
    protected void inits() {
    }
}
