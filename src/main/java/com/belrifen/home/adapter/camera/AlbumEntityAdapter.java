/*
 * Flattens a list of Photo sections into adapter positions: each section takes one header row,
 * then one row per PhotoInfo. find turns a position into a section and an index in it, and
 * getItemCount, getItemViewType and onBindViewHolder all rely on that layout. Taps go to the
 * AlbumCallListener, which must be set before any row is tapped. The setData overload picks plain
 * or edit mode.
 */
package com.belrifen.home.adapter.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.album.Photo;
import com.belrifen.home.bean.album.PhotoInfo;
import com.belrifen.home.tool.AlbumEditStatus;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid: a header row for each day, then its files. A tap opens a photo or a video, or in
 * edit mode selects it.
 */
public class AlbumEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped file: photos as the whole data with section and index, videos as the
     * PhotoInfo, and in edit mode the checked state asked for.
     */
    public interface AlbumCallListener {
        void photoListener(List<Photo> data, int section, int position, int type);

        void videoListener(PhotoInfo photoInfo);

        void albumCheckedListener(int section, int position, boolean mIsChecked);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private List<Photo> mData = new ArrayList<>();
    /**
     * Decides whether rows show a checkbox and whether a tap selects instead of opening.
     */
    private boolean mIsEdit;
    private AlbumCallListener mListener;

    public AlbumEntityAdapter(Context context) {
        mContext = context;
    }

    public void setOnAlbumCallListener(AlbumCallListener listener) {
        mListener = listener;
    }

    public void setData(List<Photo> data) {
        mData = data;
        // Loading data this way always leaves edit mode.
        mIsEdit = false;
        notifyDataSetChanged();
    }

    /** The data in edit mode; the selection is the files' own mIsChecked. */
    public void setData(List<Photo> data, AlbumEditStatus status) {
        mData = data;
        mIsEdit = true;
        notifyDataSetChanged();
    }

    /** Section and place in it of a row; -1 for the section's header. */
    private int[] find(int position) {
        int section = 0;
        // The position must be below getItemCount, or the loop runs past the last section and get
        // throws.
        while (position > mData.get(section).mPhotoInfoList.size()) {
            position -= mData.get(section).mPhotoInfoList.size() + 1;
            section++;
        }
        return new int[]{section, position - 1};
    }

    public boolean isHeader(int position) {
        return find(position)[1] < 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Photo photo : mData) {
            // The +1 is the section's header row.
            count += photo.mPhotoInfoList.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_album_header : R.layout.item_album;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = find(position);
        Photo photo = mData.get(place[0]);
        if (place[1] < 0) {
            ((TextView) holder.itemView.findViewById(R.id.album_header_tv)).setText(photo.albumTime);
            return;
        }
        PhotoInfo info = photo.mPhotoInfoList.get(place[1]);
        // The type is taken from the ".mp4" suffix only, checked case-sensitively.
        boolean isVideo = info.path.endsWith(".mp4");
        Glide.with(mContext).load(info.path).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.album_iv));
        holder.itemView.findViewById(R.id.album_video_iv).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.album_cb);
        checkBox.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        // Set on every bind, because a recycled row can carry another file's state.
        checkBox.setChecked(info.mIsChecked);
        holder.itemView.setOnClickListener(v -> {
            if (mIsEdit) {
                // Passes the wanted state, not the current one. The listener decides what to
                // store.
                mListener.albumCheckedListener(place[0], place[1], !info.mIsChecked);
                // The row redraws and reads info.mIsChecked again, so the box shows whatever the
                // listener left there.
                notifyItemChanged(position);
            } else if (isVideo) {
                mListener.videoListener(info);
            } else {
                // The last argument is always 0 here.
                mListener.photoListener(mData, place[0], place[1], 0);
            }
        });
    }
}
