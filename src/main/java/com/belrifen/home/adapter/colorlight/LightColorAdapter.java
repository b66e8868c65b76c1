/*
 * Shows one swatch per list entry. The last entry is the add slot, grey with a plus icon, whatever
 * its stored value. Entries from index FIXED up to the one before last get a delete mark. Taps on
 * the swatch and on the mark go to the callback by adapter position.
 */
package com.belrifen.home.adapter.colorlight;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrifen.home.R;

import java.util.List;

/**
 * The melody light's colour palette: the three fixed colours, the saved ones (each with a delete
 * mark) and, last, the slot that saves the light's current colour.
 */
public class LightColorAdapter extends RecyclerView.Adapter<LightColorAdapter.Holder> {

    /** The first colours are fixed and cannot be deleted. */
    private static final int FIXED = 3;

    /**
     * The last element stands for the add slot, so its value is never drawn.
     */
    private List<Integer> mList;
    private final Activity mActivity;
    private LightColorCallBack mCallBack;

    public interface LightColorCallBack {
        void onItemClick(int position);

        void onDeleteColorClick(int position);
    }

    public LightColorAdapter(List<Integer> list, Activity activity) {
        mList = list;
        mActivity = activity;
    }

    public void setData(List<Integer> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setCallBackListener(LightColorCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_light_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Example with 6 entries: 0 to 2 are fixed, 3 and 4 can be deleted, 5 is the add slot.
        boolean last = position == mList.size() - 1;
        holder.colorIv.setBackgroundColor(last ? Color.LTGRAY : mList.get(position));
        // Resource 0 removes an add icon left on a recycled row.
        holder.colorIv.setImageResource(last ? android.R.drawable.ic_input_add : 0);
        holder.deleteIv.setVisibility(position >= FIXED && !last ? View.VISIBLE : View.GONE);
        holder.colorIv.setOnClickListener(v -> {
            // A tap with no callback set is ignored. The position is read when tapped, so it
            // follows moved rows.
            if (mCallBack != null) mCallBack.onItemClick(holder.getAdapterPosition());
        });
        holder.deleteIv.setOnClickListener(v -> {
            if (mCallBack != null) mCallBack.onDeleteColorClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no swatches, not even the add slot.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the swatch and its delete mark once per row view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView colorIv;
        final ImageView deleteIv;

        Holder(View itemView) {
            super(itemView);
            colorIv = (ImageView) itemView.findViewById(R.id.item_light_color_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.item_light_color_delete_iv);
        }
    }
}
