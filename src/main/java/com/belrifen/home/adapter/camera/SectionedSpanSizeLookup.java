package com.belrifen.home.adapter.camera;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets the album's day headers take a whole row of the grid.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final AlbumEntityAdapter mAdapter;
    private final GridLayoutManager mLayoutManager;

    public SectionedSpanSizeLookup(AlbumEntityAdapter adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // A header takes every column, so a new day always starts on a fresh row. isHeader() walks
        // the sections on each call.
        return mAdapter.isHeader(position) ? mLayoutManager.getSpanCount() : 1;
    }
}
