/*
 * Shows the album's photos at full size, one per page, with every day's photos in one flat
 * sequence. The day groups arrive as an intent extra, together with a day index and an index
 * within that day. inits flattens the groups into mPhotos and turns the pair into one page number.
 * The pager builds an image view per page from mPhotos. Each page change, and the first page
 * shown, writes that photo's time into the title bar.
 */
package com.belrifen.home.activity.camera;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.album.Photo;
import com.belrifen.home.bean.album.PhotoInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One photo of the album at full size; swiping pages through the photos of every day.
 */
public class AlbumDetailActivity extends BaseActivity {

    private MyTitleBar mTitleBar;
    /**
     * All photos of all days in display order. It is filled once in inits and read by the adapter
     * and showTime, so its order is the page order.
     */
    private final List<PhotoInfo> mPhotos = new ArrayList<>();

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_album_detail);
        mTitleBar = (MyTitleBar) findViewById(R.id.album_detail_title);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true, true, false, false, false, true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void inits() {
        List<Photo> photoList = (List<Photo>) getIntent().getSerializableExtra("PhotoList");
        int section = getIntent().getIntExtra("section", 0);
        int current = getIntent().getIntExtra("position", 0);
        // The sizes of every day before the chosen one are added to the index. With days of 3, 4
        // and 2 photos, section 2 and position 1 give page 3 + 4 + 1 = 8.
        for (int i = 0; i < photoList.size(); i++) {
            if (i < section) {
                current += photoList.get(i).mPhotoInfoList.size();
            }
            mPhotos.addAll(photoList.get(i).mPhotoInfoList);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.album_detail_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                Glide.with(mContext).load(mPhotos.get(position).path).fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTime(position);
            }
        });
        pager.setCurrentItem(current);
        // The title is set directly, because moving to the page the pager already shows, such as
        // page 0, fires no selection.
        showTime(current);
    }

    private void showTime(int position) {
        mTitleBar.setAppTitle(StaticUtils.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mPhotos.get(position).mTime)));
    }
}
