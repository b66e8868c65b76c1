package com.belrifen.home.listener;

/**
 * Clicks on the rows of a RecyclerView list.
 */
public interface RecyclerListClickListener {

    /**
     * position is the row's index in the adapter's list.
     */
    void onItemClick(int position);

    void onItemLongClick(int position);

    /** A row's switch was turned on or off. */
    void onSwitch(int position, boolean b);
}
