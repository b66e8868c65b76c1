package com.belrifen.home.fragment.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.tool.AlbumEditStatus;
import com.belrifen.home.view.MyTitleBar;

/**
 * The camera's album tab: its snapshots and its recordings, each by day, with an edit mode to
 * select and delete them.
 */
public class PhotoFragment extends BaseFragment {

    /** The screen that holds the album: flag 1 in edit mode, and how many are selected. */
    public interface onAlbumEditListener {
        void onAlbumStatusChanged(int flag);

        void getSelectedCount(int selectedCount);
    }

    /** A list of the album that reads its folder again. */
    public interface GetAssetsListener {
        void getAssets();
    }

    /** One file of the album folder with its day, yyyy-MM-dd. */
    public static class TempClass {
        public String mPath;
        public long mTime;
        public String mDay;

        public TempClass(String path, long time, String day) {
            mPath = path;
            mTime = time;
            mDay = day;
        }
    }

    private MyTitleBar mTitleBar;
    private TextView mSelectAllTv;
    /** Snapshots (type 0) and recordings (type 1). */
    private final PhotoChildPhotoFragment[] mChildren = {new PhotoChildPhotoFragment(), new PhotoChildVideoFragment()};
    /**
     * 0 for snapshots, 1 for recordings; it indexes mChildren, and 1 - mType is the hidden child.
     */
    private int mType;
    private boolean mIsEdit;
    private AlbumEditStatus mStatus = AlbumEditStatus.SELECT_ALL;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        mTitleBar = (MyTitleBar) view.findViewById(R.id.photo_title);
        mSelectAllTv = (TextView) view.findViewById(R.id.photo_select_all_tv);
        return view;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true, true, true, false, true, true);
        mTitleBar.setLeftIcon(R.drawable.belrifen_home_select);
        mTitleBar.setAppTitle(getString(R.string.camera_album));
        mTitleBar.setRightTitle(getString(R.string.camera_edit));
        mTitleBar.setOnLeftButtonClickListener(v -> onDefaultFinish());
        mTitleBar.setOnRightButtonClickListener(v -> setEdit(!mIsEdit));
    }

    @Override
    protected void inits() {
        // Both children share one Bundle with the camera's UID.
        Bundle args = new Bundle();
        args.putString("uid", ((CameraBaseActivity) mContext).getmCamera().getUID());
        for (PhotoChildPhotoFragment child : mChildren) {
            child.setArguments(args);
        }
        // Both live in one container with the recordings hidden; switching tabs only shows and
        // hides them, so each keeps its list.
        getChildFragmentManager().beginTransaction().add(R.id.photo_content, mChildren[0])
                .add(R.id.photo_content, mChildren[1]).hide(mChildren[1]).commit();
        ((RadioGroup) mView.findViewById(R.id.photo_type_rg)).setOnCheckedChangeListener((group, checkedId) -> {
            // Runs before mType changes, so edit mode ends on the tab being left, which reads its
            // folder again.
            setEdit(false);
            mType = checkedId == R.id.photo_video_rb ? 1 : 0;
            getChildFragmentManager().beginTransaction().show(mChildren[mType]).hide(mChildren[1 - mType]).commit();
        });
        mSelectAllTv.setOnClickListener(v -> {
            // Flips between the two states and applies only to the visible child.
            mStatus = mStatus == AlbumEditStatus.SELECT_ALL ? AlbumEditStatus.NULL_SELECT : AlbumEditStatus.SELECT_ALL;
            mChildren[mType].setAlbumEditStatus(mStatus);
        });
    }

    /** In edit mode the files get check boxes and the screen shows its delete bar. */
    private void setEdit(boolean edit) {
        // The holding screen must implement onAlbumEditListener, or the cast below throws.
        mIsEdit = edit;
        mTitleBar.setRightTitle(getString(edit ? R.string.cancel : R.string.camera_edit));
        mSelectAllTv.setVisibility(edit ? View.VISIBLE : View.GONE);
        ((onAlbumEditListener) mContext).onAlbumStatusChanged(edit ? 1 : 0);
        if (edit) {
            // Edit mode always starts at SELECT_ALL; leaving it has the visible list read its
            // folder again.
            mStatus = AlbumEditStatus.SELECT_ALL;
            mChildren[mType].setAlbumEditStatus(mStatus);
        } else {
            mChildren[mType].getAssets();
        }
    }

    /** Shows the select-all state and passes the count of selected files to the screen. */
    public void updateControl(AlbumEditStatus status, int selectedCount) {
        // A null status keeps the current state and only the count is passed on.
        if (status != null) {
            mStatus = status;
        }
        mSelectAllTv.setText(mStatus == AlbumEditStatus.SELECT_ALL ? R.string.camera_select_all : R.string.camera_select_none);
        ((onAlbumEditListener) mContext).getSelectedCount(selectedCount);
    }

    public void deleteAlbumFun() {
        // The child is told the type it holds.
        mChildren[mType].deleteAlbumFun(mType);
    }
}
