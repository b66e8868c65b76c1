/*
 * Shows the snapshot files stored on the device for one uid as a grid grouped by day, and lets the
 * parent PhotoFragment drive selection and deletion. queryData finds the folder for an action name
 * plus uid. getMediaFiles then reads that folder's files, groups them by last-modified date into
 * Photo sections, sorts them and gives them to the adapter. mPhotoList is the shared state: the
 * adapter callbacks, setAlbumEditStatus and deleteAlbumFun all read or change its checked flags
 * and entries, then report counts to the parent through updateControl. Data reloads on each
 * resume, on a "Snapshot" broadcast and when the parent calls getAssets.
 */
package com.belrifen.home.fragment.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.AlbumDetailActivity;
import com.belrifen.home.activity.camera.VideoPlayActivity;
import com.belrifen.home.adapter.camera.AlbumEntityAdapter;
import com.belrifen.home.adapter.camera.SectionedSpanSizeLookup;
import com.belrifen.home.bean.album.Photo;
import com.belrifen.home.bean.album.PhotoInfo;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.tool.AlbumEditStatus;
import com.belrifen.home.tool.DensityUtils;
import com.belrifen.home.tool.FileUtil;
import com.belrifen.home.tool.logger.ILogger;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoChildPhotoFragment extends BaseFragment implements PhotoFragment.GetAssetsListener {

    /**
     * Day sections in display order. A section index from the adapter indexes this list, and a
     * position indexes that section's mPhotoInfoList.
     */
    protected List<Photo> mPhotoList = new ArrayList<>();
    protected AlbumEntityAdapter mEntityAdapter;
    protected GridLayoutManager mGridlayoutManager;
    /**
     * Per-uid folder set by queryData and read by getMediaFiles, so queryData must run before
     * getMediaFiles.
     */
    private File mChaPhotoFolder;
    private String mUId;


    /**
     * Most recent delete-confirmation dialog, kept so setAlbumEditStatus can close it if it is
     * still showing.
     */
    private CustomDialog mCustomDialog;
    RecyclerView mPhotoRv;

    private AlbumEntityAdapter.AlbumCallListener mCallListener =
        new AlbumEntityAdapter.AlbumCallListener() {
            @Override
            public void photoListener(List<Photo> data, int section, int position, int type) {
                // The whole list goes into the bundle, so the detail screen can use section and
                // position to find the tapped item. The Serializable cast works because mPhotoList
                // is an ArrayList.
                Bundle bundle = new Bundle();
                bundle.putSerializable("PhotoList", (Serializable) mPhotoList);
                bundle.putInt("section", section);
                bundle.putInt("position", position);
                bundle.putInt("type", type);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getActivity(), AlbumDetailActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void videoListener(PhotoInfo photoInfo) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("photoInfo", photoInfo);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), VideoPlayActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void albumCheckedListener(int section, int position, boolean mIsChecked) {
                // Stores the new flag, then recounts over every section instead of keeping a
                // running total, so the counts stay right after reloads and deletions.
                mPhotoList.get(section).mPhotoInfoList.get(position).mIsChecked = mIsChecked;
                // Example: with sections of 3 and 2 items and all 5 checked, the parent receives
                // NULL_SELECT and 5; with 4 checked it receives SELECT_ALL and 4.
                int totalCount = 0, selectCount = 0;
                for (Photo photo : mPhotoList) {
                    totalCount += photo.mPhotoInfoList.size();
                    for (PhotoInfo photoInfo : photo.mPhotoInfoList) {
                        if (photoInfo.mIsChecked) {
                            selectCount = selectCount + 1;
                        }
                    }
                }

                ((PhotoFragment) getParentFragment()).updateControl(
                        totalCount == selectCount ? AlbumEditStatus.NULL_SELECT : AlbumEditStatus.SELECT_ALL, selectCount);
            }
        };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from disk whenever another component broadcasts the "Snapshot" action.
            if (intent.getAction().equals("Snapshot")) {
                queryData("Snapshot");
            }
        }
    };


    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_photo_child_photo, container, false);
    }

    @Override
    protected void inits() {
        // The column count is the screen width divided by the tile size, rounded. For example,
        // 1080 px over 270 px gives 4 columns, and 1000 px over 270 px gives 3.7, which rounds to
        // 4.
        float screenWidth = DensityUtils.getScreenWidth(getActivity());
        int size = Math.round(screenWidth / getResources().getDimension(R.dimen.mis_image_size));
        mGridlayoutManager = new GridLayoutManager(getActivity(), size);
        mEntityAdapter = new AlbumEntityAdapter(getActivity());
        mEntityAdapter.setOnAlbumCallListener(mCallListener);
        // The span lookup is set on the manager before the manager is attached to the RecyclerView
        // at the end of this method.
        SectionedSpanSizeLookup spanSizeLookup = new SectionedSpanSizeLookup(mEntityAdapter, mGridlayoutManager);
        mGridlayoutManager.setSpanSizeLookup(spanSizeLookup);
        // The fragment must be created with a "uid" argument; without arguments, getArguments
        // returns null and this line throws.
        mUId = getArguments().getString("uid");
        mPhotoRv = (RecyclerView) mView.findViewById(R.id.photo_child_rv);
        mPhotoRv.setLayoutManager(mGridlayoutManager);
        mPhotoRv.setAdapter(mEntityAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens on the host activity for the "Snapshot" action, then loads the current files at
        // once so the grid is up to date when the screen returns.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Snapshot");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        queryData("Snapshot");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void getAssets() {
        queryData("Snapshot");
    }

    /**
     * Builds the path as the folder FileUtil returns for the action, plus the uid. If that folder
     * is missing, unreadable or empty, the method returns before getMediaFiles, and mPhotoList and
     * the adapter stay as they were.
     */
    public void queryData(String action) {
        File file = FileUtil.createFolder(action);
        if (file != null) {
            //图片/视频根目录/uid
            mChaPhotoFolder = new File(file.getAbsolutePath() + File.separator + mUId);
            // File.list returns null when the path is not a directory or cannot be read, and that
            // case is treated like an empty folder.
            String[] names = mChaPhotoFolder.list();
            if (names == null || names.length <= 0) return;
            getMediaFiles(action);
        }


    }


    private void getMediaFiles(String action) {
        // Cleared first, so each reload rebuilds the list from disk instead of appending duplicate
        // sections.
        mPhotoList.clear();
        GregorianCalendar calendar = new GregorianCalendar();
        Map<String, List<PhotoFragment.TempClass>> map = new HashMap<>();
        // Day keys use the default locale. A file changed at 23:10 and another at 00:05 the next
        // day fall into two different sections.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        File folder = new File(mChaPhotoFolder + File.separator);
        String[] names = folder.list();
        if (names != null) {
            for (String name : names) {
                File file = new File(folder.getAbsolutePath() + File.separator + name);
                if (file.exists()) {
                    calendar.setTimeInMillis(file.lastModified());
                    PhotoFragment.TempClass tempClass = new PhotoFragment.TempClass(file.getAbsolutePath(), file.lastModified(),
                            dateFormat.format(calendar.getTime()));

                    List<PhotoFragment.TempClass> tempList = new ArrayList<>();
                    // The first file seen for a day starts that day's list, and later files for
                    // the same day are appended to it.
                    if (!map.containsKey(tempClass.mDay)) {
                        tempList.add(tempClass);
                        map.put(tempClass.mDay, tempList);
                    } else {
                        map.get(tempClass.mDay).add(tempClass);
                    }

                }
            }
        }

        // A HashMap has no order, so the sections get their order only from the sort below. Each
        // section's items are sorted too, by PhotoInfo's own comparison.
        for (Map.Entry<String, List<PhotoFragment.TempClass>> entry : map.entrySet()) {
            Photo photo = new Photo();
            photo.albumTime = entry.getKey();
            List photoInfoList = new ArrayList();
            for (PhotoFragment.TempClass tempClass : entry.getValue()) {
                PhotoInfo info = new PhotoInfo();
                info.path = tempClass.mPath;
                info.mTime = tempClass.mTime;
                photoInfoList.add(info);
            }
            photo.mPhotoInfoList = photoInfoList;
            mPhotoList.add(photo);
            Collections.sort(photoInfoList);
        }

        if (mPhotoList.size() > 0) {
            Collections.sort(mPhotoList);
            // The adapter update is posted to the UI thread. getActivity must not be null at this
            // point.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEntityAdapter.setData(mPhotoList);
                }
            });
            ILogger.e("成功");
        } else {
            ILogger.e("沒有數據");
        }
    }

    /**
     * Every item's flag is set to the opposite of isSelectAll. NULL_SELECT checks everything and
     * reports the full count, and any other status unchecks everything and reports 0. For example,
     * sections of 3 and 2 items under NULL_SELECT report 5.
     */
    public void setAlbumEditStatus(AlbumEditStatus status) {
        boolean isSelectAll = !(AlbumEditStatus.NULL_SELECT == status);
        int totalCheckedCount = 0;
        for (Photo photo : mPhotoList) {
            for (PhotoInfo photoInfo : photo.mPhotoInfoList) {
                photoInfo.mIsChecked = !isSelectAll;
            }
            totalCheckedCount += photo.mPhotoInfoList.size();
        }

        // Closes an open delete dialog, so it cannot act on a selection that has just changed.
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
        mEntityAdapter.setData(mPhotoList, status);
        ((PhotoFragment) getParentFragment()).updateControl(null, isSelectAll ? 0 : totalCheckedCount);
    }

    /**
     * Type 0 shows the photo-deletion message and any other value shows the video one. Files are
     * deleted only when the user presses the positive button.
     */
    public void deleteAlbumFun(int type) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(type == 0 ? R.string.delete_select_photo : R.string.delete_select_video);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Both loops run backwards, so removing entry k or section j does not shift
                // entries not yet visited. Sections left empty are dropped.
                for (int j = mPhotoList.size() - 1; j >= 0; j--) {
                    List<PhotoInfo> photoInfoList = mPhotoList.get(j).mPhotoInfoList;
                    for (int k = photoInfoList.size() - 1; k >= 0; k--) {
                        if (photoInfoList.get(k).mIsChecked) {
                            File f = new File(photoInfoList.get(k).path);
                            if (f.exists()) {
                                // An entry leaves the list only if its file exists and the delete
                                // succeeds. If the delete fails, the entry stays with its flag
                                // still set.
                                boolean isSuccess = f.delete();
                                if (isSuccess) {
                                    photoInfoList.remove(k);
                                }
                                ILogger.e("刪除" + (isSuccess ? "成功" : "失敗"));
                            }
                        }
                    }
                    if (photoInfoList.size() <= 0)
                        mPhotoList.remove(j);
                }

                PhotoFragment photoFragment = (PhotoFragment) (getParentFragment());
                // Redraws the grid and tells the parent that nothing is selected now.
                mEntityAdapter.setData(mPhotoList, AlbumEditStatus.SELECT_ALL);

                photoFragment.updateControl(AlbumEditStatus.SELECT_ALL, 0);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Kept in a field so setAlbumEditStatus can close the dialog.
        mCustomDialog = builder.create();
        mCustomDialog.show();
    }

    /**
     * Left empty: this fragment sets up no title bar of its own.
     */
    @Override
    protected void setTitleBar() {

    }
}
