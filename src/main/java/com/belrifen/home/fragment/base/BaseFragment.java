package com.belrifen.home.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.activity.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout, binds the views, sets the title bar, then runs
 * inits.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;

    protected View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks run in this order: mContext is set first, the layout's views are bound before
        // setTitleBar, and inits runs last, so it may use the title bar and every bound view.
        mContext = getActivity();
        mView = getLayout(inflater, container);
        ButterKnife.bind(this, mView);
        setTitleBar();
        inits();
        return mView;
    }

    protected abstract View getLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setTitleBar();

    protected abstract void inits();

    /**
     * Closes the screen that holds this fragment.
     */
    public void onDefaultFinish() {
        ((BaseActivity) mContext).defaultFinish();
    }
}
