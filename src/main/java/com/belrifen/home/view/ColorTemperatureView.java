/*
 * Draws a rotatable selector bitmap and turns touches on a ring around the view centre into one of
 * ten colour-temperature steps. onTouchEvent passes each down or move point to updateData, which
 * checks that the point lies on the ring. getDerees converts the point to an angle, snaps it to a
 * sector and sets type, and the listener receives type and the matching entry of mColorTempVal.
 * The snapped angle plus 45 is kept in degrees, which onDraw uses to rotate the bitmap. setDegrees
 * sets the same state from code without calling the listener.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrifen.home.R;

public class ColorTemperatureView extends View {
    private final String TAG = this.getClass().getName();
    /**
     * Must be set before the first touch on the ring, since updateData calls it without a null
     * check.
     */
    public OnColorTemperatureChangeListener mChangeListener;

    public interface OnColorTemperatureChangeListener {
        /**
         * type is the sector index, 0 to 9, and temp is the value at that index in mColorTempVal.
         */
        public abstract void setType(int type, int temp);
    }

    private Paint mPaint;
    private Bitmap mColorTempChooseIv;
    private RectF mRectF;
    private Rect mSwitchRect;
    private int mWidth;
    private int mHeight;
    private float mCenterX = 0, mCenterY = 0;

    // 起始点
    private float degrees = 0.0f;
    /**
     * Ratio of circleWidth to the measured width. Dividing mInCircleradius by it gives the inner
     * ring radius in view pixels.
     */
    private float mCircleWidthScale;
    private final int DEGREES_0 = 0;
    private final int DEGREES_9 = 9;
    private final int DEGREES_36 = 36;
    private final int DEGREES_45 = 45;
    private final int DEGREES_63 = 63;
    private final int DEGREES_90 = 90;
    private final int DEGREES_117 = 117;
    private final int DEGREES_144 = 144;
    private final int DEGREES_171 = 171;
    private final int DEGREES_198 = 198;
    private final int DEGREES_225 = 225;
    private final int DEGREES_270 = 270;
    private final int DEGREES_315 = 315;
    private final int DEGREES_342 = 342;
    private final int DEGREES_360 = 360;
    private int circleWidth = 1242;
    private int mInCircleradius = 331;
    int type = 0;

    /**
     * Snapped angle of each sector, indexed by type, and index i pairs with mColorTempVal[i].
     * setDegrees adds 45 to these values, matching what getDerees stores after snapping.
     */
    public int[] mDegreesArray = {315, 342, 9, 36, 63, 90, 117, 144, 171, 198};
    public int[] mColorTempVal = {2700, 3000, 3300, 3600, 4000, 4500, 5000, 5500, 6000, 6500};

    public ColorTemperatureView(Context context) {
        this(context, null);
        init();
    }

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ColorTemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A mutable ARGB_8888 copy of the resource is kept; onDraw decodes it again if
        // destroyDrawingCache has recycled it.
        mColorTempChooseIv = BitmapFactory.decodeResource(getResources(), R.drawable.color_temp_choose).copy(Bitmap.Config.ARGB_8888, true);

        mSwitchRect = new Rect();
        mRectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The geometry below uses the raw spec sizes, not the measured size passed to super.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The second super call decides the measured size. If width is not larger than height, the
        // width spec is used for both sides, giving a square; otherwise the two specs are swapped.
        if (width > height) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        mWidth = width;
        mHeight = height;
        mCenterX = mWidth / 2f;
        mCenterY = mHeight / 2f;
        mSwitchRect.left = 0;
        mSwitchRect.right = width;
        // The bitmap rect is a square with sides equal to the width, centred vertically: width 600
        // and height 800 give top 100 and bottom 700.
        mSwitchRect.top = (height - width) / 2;
        mSwitchRect.bottom = mSwitchRect.top + width;

        // Example: a width of 621 gives a scale of 2, so the inner radius is 331 / 2 = 165.5
        // pixels.
        mCircleWidthScale = (float) circleWidth / (float) mWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotation is applied before drawing, so the whole bitmap turns about the centre by the
        // snapped angle plus 45.
        canvas.rotate(degrees, mCenterX, mCenterY);
        if (mColorTempChooseIv == null || mColorTempChooseIv.isRecycled()) {
            mColorTempChooseIv = BitmapFactory.decodeResource(getResources(), R.drawable.color_temp_choose).copy(Bitmap.Config.ARGB_8888, true);
        }
        canvas.drawBitmap(mColorTempChooseIv, null, mSwitchRect, mPaint);
        canvas.save();
        canvas.restore();
        System.gc();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and move events update the selection. Returning true keeps the view receiving
        // the rest of the gesture.
        int eventAction = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float distance = (float) Math.sqrt((mCenterX - x) * (mCenterX - x) + (mCenterY - y) * (mCenterY - y));

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                updateData(distance, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                updateData(distance, x, y);
                break;
        }
        return true;
    }

    public void updateData(float distance, float x, float y) {
        // Points nearer than the inner radius, or at or beyond half the width, are ignored. The
        // listener therefore fires only for ring touches, and distance is always positive when
        // computeCurrentAngle divides by it.
        if (distance > mInCircleradius / mCircleWidthScale && distance < mCenterX) {
            getDerees(x, y, distance);
            mChangeListener.setType(type, mColorTempVal[type]);
        }
    }

    public void getDerees(float x, float y, float distance) {
        // The angle arrives as an int from 0 to 360, and the branch order settles the boundaries.
        // Exactly 315 is not above 315, so it falls to the 315-to-342 branch. 342 to 360 together
        // with 0 to 8 form the wrap-around sector of type 1. Example: an angle of 50 hits the
        // 36-to-63 branch, giving type 3, temperature 4000 and a stored rotation of 81.
        this.degrees = computeCurrentAngle(x, y, distance);

        // Angles between 270 and 315 clamp to the first sector; 225 to 270 inclusive clamp to the
        // last sector at 198.
        if (degrees < DEGREES_315 && degrees > DEGREES_270) {
            type = 0;
            this.degrees = DEGREES_315;
        } else if(degrees >= DEGREES_225 && degrees <= DEGREES_270) {
            degrees = DEGREES_198;
            type = 9;
        }else if (degrees >= DEGREES_315 && degrees < DEGREES_342) {
            degrees = DEGREES_315;
            type = 0;
        } else if (degrees >= DEGREES_342 || (degrees >= DEGREES_0 && degrees < DEGREES_9)) {
            degrees = DEGREES_342;
            type = 1;
        } else if (degrees >= DEGREES_9 && degrees < DEGREES_36) {
            degrees = DEGREES_9;
            type = 2;
        } else if (degrees >= DEGREES_36 && degrees < DEGREES_63) {
            degrees = DEGREES_36;
            type = 3;
        } else if (degrees >= DEGREES_63 && degrees < DEGREES_90) {
            degrees = DEGREES_63;
            type = 4;
        } else if (degrees >= DEGREES_90 && degrees < DEGREES_117) {
            degrees = DEGREES_90;
            type = 5;
        } else if (degrees >= DEGREES_117 && degrees < DEGREES_144) {
            degrees = DEGREES_117;
            type = 6;
        } else if (degrees >= DEGREES_144 && degrees < DEGREES_171) {
            degrees = DEGREES_144;
            type = 7;
        } else if (degrees >= DEGREES_171 && degrees < DEGREES_198) {
            degrees = DEGREES_171;
            type = 8;
        }else if(degrees >= DEGREES_198 && degrees < DEGREES_225){
            degrees = DEGREES_198;
            type = 9;
        }
        // The 45-degree offset is added only for drawing; setDegrees adds the same offset, so both
        // paths rotate the bitmap alike.
        degrees = degrees + DEGREES_45;
        // postInvalidate schedules the redraw and may also be called from a thread other than the
        // UI thread.
        postInvalidate();
    }

    public void setColorTemperatureChangeListener(OnColorTemperatureChangeListener arg) {
        this.mChangeListener = arg;
    }

    private int computeCurrentAngle(float expectX, float expectY, float distance) {
        // acos of (centreX - x) / distance measures the angle from the direction left of the
        // centre. A point left of the centre gives 0, directly above gives 90, and right gives
        // 180. The int cast truncates toward zero.
        int circleAngle = (int) (Math.acos((mCenterX - expectX) / distance) * 180 / Math.PI);

        // Below the centre the angle is mirrored, so directly below gives 270 and angles run from
        // 0 to 360 clockwise starting at the left.
        if (expectY > mCenterY) {
            circleAngle = 360 - circleAngle;
        }

        return circleAngle;
    }

    /**
     * type must be 0 to 9, the bounds of mDegreesArray; the listener is not called.
     */
    public void setDegrees(int type) {
        this.type = type;
        degrees = mDegreesArray[type] + (float) DEGREES_45;
        postInvalidate();
    }

    @Override
    public void destroyDrawingCache() {
        // After recycling, onDraw decodes the bitmap again on its next pass.
        if (mColorTempChooseIv != null && !mColorTempChooseIv.isRecycled()) {
            mColorTempChooseIv.recycle();
            mColorTempChooseIv = null;
        }
        System.gc();
        super.destroyDrawingCache();
    }
}
