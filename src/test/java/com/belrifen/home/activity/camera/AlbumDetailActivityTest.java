/*
 * Robolectric tests for the album detail pager and the video player. Each day's snapshots are
 * built as a Photo holding its PhotoInfo list. The whole list goes to the pager as the PhotoList
 * extra, and the section and position extras select the photo to open on. The pager runs through
 * every day's photos as one sequence, and the title shows the current photo's time.
 */
package com.belrifen.home.activity.camera;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.VideoView;

import com.belrifen.home.R;
import com.belrifen.home.bean.album.Photo;
import com.belrifen.home.bean.album.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    /**
     * Only the path and the time in milliseconds are set; the other PhotoInfo fields keep their
     * defaults.
     */
    private static PhotoInfo info(String path, long time) {
        PhotoInfo info = new PhotoInfo();
        info.path = path;
        info.mTime = time;
        return info;
    }

    private static Photo day(String date, PhotoInfo... infos) {
        Photo photo = new Photo();
        photo.albumTime = date;
        photo.mPhotoInfoList = new ArrayList<>(Arrays.asList(infos));
        return photo;
    }

    /**
     * The date is formatted in the JVM's default time zone, so the expected titles follow whatever
     * zone the test runs in.
     */
    private static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time));
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void pagesThroughThePhotosOfEveryDay() {
        // One day in milliseconds, so the three photos fall on the second and third days of 1970.
        long day = 86400000L;
        List<Photo> photos = Arrays.asList(day("1970-01-03", info("/c.jpg", 2 * day)),
                day("1970-01-02", info("/b.jpg", day + 3600000), info("/a.jpg", day)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("PhotoList", (Serializable) photos).putExtra("section", 1).putExtra("position", 1)
                .putExtra("type", 0);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.album_detail_vp);
        // Section 1, position 1 is /a.jpg on 1970-01-02. The pages run /c.jpg (0), /b.jpg (1),
        // /a.jpg (2), so the pager starts on page 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(time(day), title(activity));
        // Page 0 is the only photo of the first day in the list, /c.jpg, taken at 2 * day.
        pager.setCurrentItem(0);
        assertEquals(time(2 * day), title(activity));
    }

    @Test
    public void playsARecording() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("photoInfo", info("/sdcard/BelrifenHome/Recording/a.mp4", 0));
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = (VideoView) activity.findViewById(R.id.video_play_vv);
        assertEquals("/sdcard/BelrifenHome/Recording/a.mp4", shadowOf(video).getVideoPath());
        // START shows that the player begins playing as soon as the screen opens, without a tap.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
