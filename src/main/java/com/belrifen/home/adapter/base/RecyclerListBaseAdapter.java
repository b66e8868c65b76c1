/*
 * Base for RecyclerView adapters over one list: the row count is the list size, and setDataList
 * swaps the list and redraws. Subclasses build and bind the rows.
 */
package com.belrifen.home.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one list; a row for each item.
 */
public abstract class RecyclerListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before the first setDataList.
     */
    protected List<T> mDataList = new ArrayList<>();

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
