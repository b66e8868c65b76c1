/*
 * Shows each SceneBean's name on a tile. The tile's image takes taps and long presses, and both go
 * to the listener as the adapter position. The views and both handlers are wired through
 * ButterKnife annotations when each holder is made.
 */
package com.belrifen.home.adapter.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.RecyclerListBaseAdapter;
import com.belrifen.home.bean.device.SceneBean;
import com.belrifen.home.listener.RecyclerListClickListener;

import java.util.List;

/**
 * The scenes tab's tiles: a tap and a long press on a tile go to the listener.
 */
public class ScenesFragmentAdapter extends RecyclerListBaseAdapter<SceneBean> {

    /**
     * Stays null until setListener is called; both click paths check it, so events before then are
     * ignored.
     */
    private RecyclerListClickListener mListener;

    public ScenesFragmentAdapter(Context context, List<SceneBean> list) {
        mContext = context;
        mDataList = list;
    }

    public void setListener(RecyclerListClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scenes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).mScenesTv.setText(mDataList.get(position).getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bind sets only the name, so this image keeps whatever the item_scenes layout gives it.
         */
        @BindView(R.id.item_scenes_iv)
        ImageView mScenesIV;
        @BindView(R.id.item_scenes_tv)
        TextView mScenesTv;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields and attaches the @OnClick and @OnLongClick handlers, so
            // it must run before either field is used.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.item_scenes_iv)
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(getAdapterPosition());
            }
        }

        @OnLongClick(R.id.item_scenes_iv)
        public boolean onLongClick(View view) {
            if (mListener != null) {
                mListener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        }
    }
}
