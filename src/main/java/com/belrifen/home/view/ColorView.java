/*
 * Shows a colour disc with a mask and a central button, and reports touches through
 * LightColorCallBack. setScal or SetScal must run before the view draws anything. They scale the
 * disc and mask to the view size and the button to a fifth of it, and they set the centre and
 * radii shared by onDraw and GetRange. A touch on the ring between the button and the disc edge
 * reads the colour of the scaled disc pixel under the finger. A press on the button reports a
 * switch value that depends on whether mColor holds a fixed grey.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrifen.home.R;
import com.belrifen.home.lib.Config;

import java.io.File;
import java.util.Calendar;

public class ColorView extends View {
    /**
     * Minimum gap in milliseconds between colour reports while dragging.
     */
    private static final int MIN_CLICK_DELAY_TIME = 250;
    private Bitmap sw_btn = null;
    private Bitmap bg = null;
    private Bitmap layout = null;
    // 默认中心点坐标
    private int rotX = 0;
    /**
     * Centre of the button and ring. Both coordinates are set from the width, so the layout
     * assumes a square view.
     */
    private int rotY = 0;
    /**
     * btn_radio is half the button width and lay_radio is half the view width; GetRange compares
     * touch distances against both.
     */
    private int btn_radio = 0;
    private int lay_radio = 0;
    private Paint paint = new Paint();

    /**
     * Colour drawn in the button. A value of 0 is drawn as the grey 0xff888888, and onTouchEvent
     * compares mColor with that grey to choose the value passed to setSwitch.
     */
    int mColor = 0;

    /**
     * 回调函数
     */
    public interface LightColorCallBack{
        void setColor(int color);
        /**
         * Receives 1 or 0 from a press on the button, not a colour.
         */
        void setSwitch(int color);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);//去锯齿
    }

    @Override
    public void destroyDrawingCache() {
        // With bg cleared, onDraw draws nothing until setScal or SetScal runs again.
        if (null != bg && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }
        if (null != layout && !layout.isRecycled()) {
            layout.recycle();
            layout = null;
        }
        System.gc();
        super.destroyDrawingCache();
    }

    public void setScal(int width, int height, int color) {
        mColor = color;
        int btnWidth;
        int btnHeight;
        // Example: a 500 by 500 view gives a 100-pixel button, btn_radio 50, lay_radio 250 and a
        // centre of (250, 250).
        btnWidth = width / 5;
        btnHeight = height / 5;
        btn_radio = btnWidth / 2;
        lay_radio = width / 2;
        // 默认中心点坐标
        rotX = width / 2;
        rotY = width / 2;
        Bitmap back = BitmapFactory.decodeResource(getResources(),
                R.drawable.color_disc);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap lay = BitmapFactory.decodeResource(getResources(),
                R.drawable.colorlayout, options);

        Bitmap btn = BitmapFactory.decodeResource(getResources(),
                R.drawable.swbtn, options);

        Matrix matrix = new Matrix();

        // 背景
        float scw = ((float) width / (float) back.getWidth());
        float sch = ((float) height / (float) back.getHeight());

        // The disc and mask are each stretched to exactly width by height, so touch coordinates
        // map directly onto bg pixels.
        matrix.setScale(scw, sch);

        bg = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(),
                matrix, true);

        // 遮罩
        scw = ((float) width / (float) lay.getWidth());
        sch = ((float) height / (float) lay.getHeight());

        matrix.setScale(scw, sch);

        layout = Bitmap.createBitmap(lay, 0, 0, lay.getWidth(), lay.getHeight(),
                matrix, true);

        // The button bitmap is scaled to a fifth of the view along each axis.
        scw = ((float) btnWidth / (float) btn.getWidth());
        sch = ((float) btnHeight / (float) btn.getHeight());

        matrix.setScale(scw, sch);

        sw_btn = Bitmap.createBitmap(btn, 0, 0, btn.getWidth(),
                btn.getHeight(), matrix, true);
        back.recycle();
        lay.recycle();
        btn.recycle();
        System.gc();
    }


    /**
     * Works like setScal but takes the disc image from a file path and leaves mColor unchanged.
     * The path is saved through Config before the file is checked.
     */
    public void SetScal(int width, int height, String picpath) {
        int btnWidth;
        int btnHeight;
        btnWidth = width / 5;
        btnHeight = height / 5;
        btn_radio = btnWidth / 2;
        lay_radio = width / 2;
        rotX = width / 2;
        rotY = width / 2;
        Config.savepath(picpath);
        Config.picpath = picpath;

        Bitmap back;
        // The literal string "null" selects the built-in disc resource instead of a file.
        if (picpath.equals("null")) {
            back = BitmapFactory.decodeResource(getResources(),
                    R.drawable.color_disc);
        } else {
            File file = new File(picpath);
            // A missing or undecodable file returns early. The earlier bitmaps stay in place, but
            // the centre and radii have already been updated.
            if (!file.exists())
                return;
            back = BitmapFactory.decodeFile(picpath);
            if (back == null)
                return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap lay = BitmapFactory.decodeResource(getResources(),
                R.drawable.colorlayout, options);

        Bitmap btn = BitmapFactory.decodeResource(getResources(),
                R.drawable.swbtn, options);

        Matrix matrix = new Matrix();

        // 背景
        float scw = ((float) width / (float) back.getWidth());
        float sch = ((float) height / (float) back.getHeight());

        matrix.setScale(scw, sch);

        bg = Bitmap.createBitmap(back, 0, 0, back.getWidth(), back.getHeight(),
                matrix, true);

        // 遮罩
        scw = ((float) width / (float) lay.getWidth());
        sch = ((float) height / (float) lay.getHeight());

        matrix.setScale(scw, sch);

        layout = Bitmap.createBitmap(lay, 0, 0, lay.getWidth(), lay.getHeight(),
                matrix, true);

        scw = ((float) btnWidth / (float) btn.getWidth());
        sch = ((float) btnHeight / (float) btn.getHeight());

        matrix.setScale(scw, sch);

        sw_btn = Bitmap.createBitmap(btn, 0, 0, btn.getWidth(),
                btn.getHeight(), matrix, true);
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a setScal call has produced bg.
        if (bg == null)
            return;
        canvas.drawBitmap(bg, 0, 0, null);
        canvas.drawBitmap(layout, 0, 0, null);
        // 按钮
        paint.setColor(Color.WHITE);
        // A white circle 5 pixels wider in radius than the button forms a rim behind the coloured
        // button.
        canvas.drawCircle(rotX, rotY, btn_radio + 5, paint);

        if (mColor == 0) {
            mColor = 0xff888888;
        }
        paint.setColor(mColor);
        canvas.drawCircle(rotX, rotY, btn_radio, paint);
        // Offsetting by lay_radio - btn_radio centres the button bitmap on (width/2, width/2), the
        // same point as rotX, rotY.
        canvas.drawBitmap(sw_btn, lay_radio - btn_radio, lay_radio - btn_radio,
                null);

    }

    /**
     * 判断点在那个范围上
     * 距离中心 - 按钮半径 0
     * 距离中心 - 选色半径 1
     * 其余范围 - 屏幕外围 2
     */
    private int GetRange(int ax, int ay) {
        // The distance is truncated to int before comparing. Example with btn_radio 50 and
        // lay_radio 250: distance 50 gives 0, 120 gives 1, and 250 or more gives 2.
        int result = 2;
        // 算两点之间距离
        int r = (int) Math.sqrt(Math.pow(Math.abs(ax - rotX), 2)
                + Math.pow(Math.abs(ay - rotY), 2));

        if (r <= btn_radio) {
            result = 0;
        } else if (r > btn_radio && r < lay_radio) {
            result = 1;
        } else {
            result = 2;
        }

        return result;
    }

    private long lastClickTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rang = 0;
        int eventAction = event.getAction();
        int ax = (int) event.getX();
        int ay = (int) event.getY();
        // 判断点在那个范围上
        rang = GetRange(ax, ay);
        // On the ring, every press reports a colour, but a move reports only when more than 250 ms
        // have passed since the last report.
        if (rang == 1) /* 选色范围 */ {
            if (eventAction == MotionEvent.ACTION_DOWN && mCallBack != null) {
                // The pixel is read from bg at the touch coordinates, which match because bg is
                // drawn at the origin at view size.
                mColor = bg.getPixel(ax, ay);
                mCallBack.setColor(mColor);
            } else if (eventAction == MotionEvent.ACTION_MOVE) {

                Calendar cal = Calendar.getInstance();
                long currentTime = cal.getTimeInMillis();
                // lastClickTime is updated only on moves, so the first move after a press may
                // report straight away.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME && mCallBack != null) {
                    lastClickTime = currentTime;
                    mColor = bg.getPixel(ax, ay);
                    mCallBack.setColor(mColor);
                }
            }
        } else if (rang == 0) {
            // A press on the button reports 1 and leaves mColor unchanged when it already holds
            // the grey; otherwise it sets mColor to the grey and reports 0.
            if (eventAction == MotionEvent.ACTION_DOWN) {
                if (mCallBack != null) {
                    invalidate();
                    int isOpen = 0;
                    if(mColor == 0xff888888){
                        isOpen = 1;
                    }else{
                        isOpen = 0;
                        mColor = 0xff888888;
                    }

                    mCallBack.setSwitch(isOpen);
                }
            }
        }
        // Returns true for every event, including those outside the disc, so the view keeps the
        // whole gesture.
        return true;
    }

    /**
     * Sets the shown colour from outside without calling the callback.
     */
    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    private LightColorCallBack mCallBack;

    public void setCallBackListener(LightColorCallBack callback) {
        mCallBack = callback;
    }
}
