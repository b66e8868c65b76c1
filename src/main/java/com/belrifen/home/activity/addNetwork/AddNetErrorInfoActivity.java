/*
 * Displays an error detail screen whose title and single key/value pair of texts come from the
 * "title", "key" and "value" string extras of the launching intent, and the title bar's back icon
 * simply runs the normal back handling.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.view.MyTitleBar;

public class AddNetErrorInfoActivity extends BaseActivity {

    @BindView(R.id.connect_failure_info_titleBar)
    MyTitleBar mTitleBar;
    @BindView(R.id.connect_failure_info_key_tv)
    TextView mKeyTv;
    @BindView(R.id.connect_failure_info_value_tv)
    TextView mValueTv;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_connect_failure_info);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true,true,false,true,false,true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void inits() {
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, so an absent "key" or "value" leaves that
        // TextView empty instead of failing.
        mTitleBar.setAppTitle(intent.getStringExtra("title"));
        mKeyTv.setText(intent.getStringExtra("key"));
        mValueTv.setText(intent.getStringExtra("value"));
    }
}
