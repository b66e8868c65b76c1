/*
 * Fills each row of a saved-account list with the account name and shows the tick only on the row
 * at the index given to the constructor.
 */
package com.belrifen.home.adapter;

import android.app.Activity;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.UserInfo;

import java.util.List;

/**
 * The saved accounts in the login screen's drop-down; the chosen one is ticked.
 */
public class AccountListAdapter extends CommonAdapter<UserInfo> {

    /**
     * Index of the ticked row, fixed at construction. A value that matches no position, such as
     * -1, ticks none.
     */
    private final int mFlag;

    public AccountListAdapter(Activity activity, List<UserInfo> list, int flag) {
        super(activity, list, R.layout.item_account);
        mFlag = flag;
    }

    @Override
    public void convert(ViewHolder holder, UserInfo info) {
        holder.setText(R.id.item_account_tv, info.getUserAccount());
        // The holder's position is set again on every bind, so the tick follows the position and
        // not the recycled view.
        holder.setVisible(R.id.item_account_tick, holder.getPosition() == mFlag);
    }
}
