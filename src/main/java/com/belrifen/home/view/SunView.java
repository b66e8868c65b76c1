/*
 * Draws a circular day dial with several layers: a ring image stretched over the view, a sky
 * gradient in the top half and a star layer, a fixed marker for the current time, and a draggable
 * slider held on a ring. The dial is split into quarters: noon-to-PM at upper right, AM-to-noon at
 * upper left, mTwentyFourTime-to-AM at lower left and PM-to-midnight at lower right. onMeasure
 * sizes everything and, on its first pass, places the marker through calculateAngle. Touches go
 * through updateMove and getPoint, which snap the finger to the ring and recompute the time label,
 * star opacity and gradient, and setTempColor reports a 0 to 200 value to the OnMoveListener.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belrifen.home.R;
import com.belrifen.home.tool.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SunView extends View {
    private int mWidth, mHeight;

    private float mCenterX;  //圆心坐标
    private float mCenterY;
    /**
     * Current-time marker position on the ring, written by calculateAngle.
     */
    private Point mCurrentPoint;
    /**
     * Starts at (0,0); each later value is a point snapped onto the ring by getPoint, and it is
     * where slider colors are sampled.
     */
    private Point mPoint; //当前手指触碰的点
    /**
     * calculateAngle reads this and the four boundary times below during the first measure pass,
     * so all five must be assigned before layout.
     */
    public Date mCurrentTime;
    public Date mAMDateTime;
    public Date mTwelveTime;
    public Date mPMDateTime;
    public Date mTwentyFourTime;
    private int mRadius;
    private int circleWidth = 1080; //填写UI的外圈图片宽度
    private float mDensity;
    private Bitmap mMoveBitmap; //圆形滑块图片资源
    private Bitmap mCurrentIcon;
    private float mZoomScale = 1; //图片缩放比率
    private float mOutEdgeWidth = 0; //外圈白色边界宽度
    private float mColorRing; //彩色圈的宽度
    private float mRingToCircleCenter; //彩色圈到圆心距离
    private Bitmap mAutoColorTemp; //自动模式动效图片资源
    private OnMoveListener mOnMoveListener;
    private Paint mPaint;
    int mColor = Color.BLUE;
    private Shader mShader;
    /**
     * Total gap between the view edges and the ring; at 1080 px it is 1080 - 2*482.5 = 115, so
     * mTempVal/2 = 57.5 is the y of the ring's top.
     */
    private float mTempVal;
    /**
     * Ring diameter, used by setTempColor to normalise y.
     */
    private float mDistance;
    private Rect mCurrentRect; //当前时间的矩形
    private Rect mBarRect; //滑块矩形
    private Rect mGradientRect;
    private Rect mBounds;
    private int mLightWidth;
    private int mLightHeight;
    private int mAutoColorWidth;
    private int mAutoColorHeight;
    /**
     * Starting at 8 lets the very first ACTION_MOVE report at once.
     */
    private int moveTimes = 8;
    /**
     * Makes onDraw sample the marker color once, from wherever mPoint is at the first draw.
     */
    private boolean isInitialize = false;
    private Paint mGradientPaint; //渐变颜色
    private Bitmap mStarBitmap; //星星标志
    private Rect mTimeRect; //时间矩形
    private Paint mTimePaint;
    private Paint mCurrentPaint;
    private SimpleDateFormat formatter;
    private Paint mStarPaint;
    /**
     * Slider angle from the positive x axis, 0 to 180 from acos, so it carries no upper or lower
     * half; written by getPoint and read by timeCalculateAngle.
     */
    double degress = 0;
    private String mTime = "";
    /**
     * First-measure guard: the background rects and the marker are laid out once, so later size
     * changes keep the first layout.
     */
    int count = 0;
    int alpha = 0;


    public SunView(Context context) {
        this(context, null);
    }

    public SunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mRadius = mWidth / 2;
        mZoomScale = (float) circleWidth / mWidth;  //计算图片缩放比例
        mColorRing = 35 / mZoomScale;
        mOutEdgeWidth = 32 / mZoomScale;
        mCenterX = mCenterY = mRadius;  //计算不规则圆的中心再原图中的位置
        // Example: a 1080-px width gives scale 1, ring width 35, edge 32, radius 540 and ring
        // radius 540 - 17.5 - 32 - 8 = 482.5.
        mRingToCircleCenter = mRadius - mColorRing / 2 - mOutEdgeWidth - 8; //计算彩色环到中心的距离
        mTempVal = (mWidth - mRingToCircleCenter * 2);

        mDistance = mRingToCircleCenter * 2;


        if (count == 0) {
            count = 1;
            // The top half gets the sky gradient, the bottom half a black fill.
            mGradientRect.left = 0;
            mGradientRect.right = mWidth;
            mGradientRect.top = 0;
            mGradientRect.bottom = mRadius;


            mTimeRect.left = 0;
            mTimeRect.right = mWidth;
            mTimeRect.top = mRadius;
            mTimeRect.bottom = mHeight;
            mTimePaint.setColor(Color.BLACK);
            // Needs the Date fields and the sizes computed above.
            calculateAngle();
        }

        // This rectangle is built around the current-time point set by calculateAngle.
        mCurrentRect.left = mCurrentPoint.x - mLightWidth;
        mCurrentRect.right = mCurrentPoint.x + mLightWidth;
        mCurrentRect.top = mCurrentPoint.y - mLightHeight;
        mCurrentRect.bottom = mCurrentPoint.y + mLightHeight;
    }

    //初始化
    private void init(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mAutoColorTemp = BitmapFactory.decodeResource(getResources(), R.drawable.autocolortemp); //获取自动模式动效图片
        mMoveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.currenttempcolor); //获取圆形滑块图片资源
        mCurrentIcon = BitmapFactory.decodeResource(getResources(), R.drawable.currenttempcolor2);
        mStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star);


        formatter = new SimpleDateFormat("HH:mm");
        // The slider and marker rects use these as half-extents, so both icons are drawn at twice
        // the bitmap size.
        mLightWidth = mMoveBitmap.getWidth(); //获取按钮宽度
        mLightHeight = mMoveBitmap.getHeight(); //获取按钮高度
        mAutoColorWidth = mAutoColorTemp.getWidth();
        mAutoColorHeight = mAutoColorTemp.getHeight();
        mPoint = new Point(0, 0); //初始化点(0,0)
        mCurrentPoint = new Point();
        mBounds = new Rect();
        mBarRect = new Rect();
        mCurrentRect = new Rect();
        mGradientRect = new Rect();
        mTimeRect = new Rect();
        mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Same object as mPaint: the star alpha stays on mPaint until onDraw's setColor replaces
        // the whole ARGB value.
        mStarPaint = mPaint;
        mStarPaint.setFilterBitmap(true); //过滤

        mPaint.setAntiAlias(true); //防抗锯齿
        mPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset every frame because getTextBounds below overwrites mBounds with the text box.
        mBounds.left = 0;
        mBounds.right = mWidth;
        mBounds.top = 0;
        mBounds.bottom = mHeight;

        canvas.drawRect(mGradientRect, mGradientPaint);
        canvas.drawRect(mTimeRect, mTimePaint);


        // mPaint still has the color and alpha left from the previous frame here, since its colors
        // are only set further down.
        canvas.drawBitmap(mAutoColorTemp, null, mBounds, mPaint);

        mStarPaint.setAlpha(alpha);
        canvas.drawBitmap(mStarBitmap, null, mBounds, mStarPaint);

        if (!isInitialize) {
            isInitialize = true;
            mColor = getColor(mPoint);
        }

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(56 * mDensity);

        mPaint.setTypeface(Typeface.create("System", Typeface.NORMAL));
        mPaint.getTextBounds(mTime, 0, mTime.length(), mBounds);  // 确定文字区域
        float textWidth = mBounds.width();  //确定文字宽
        float textHeight = mBounds.height();
        // Centers the label horizontally just below the dial center, with the baseline offset by
        // the text height plus 32 px.
        canvas.drawText(mTime, mCenterX - textWidth / 2, mCenterY + textHeight + 32, mPaint);
        mCurrentPaint.setColor(mColor);
        canvas.drawCircle(mCurrentPoint.x, mCurrentPoint.y, mLightHeight, mCurrentPaint);

        canvas.drawBitmap(mCurrentIcon, null, mCurrentRect, mCurrentPaint);

        // The slider color is sampled again from the ring image on each frame.
        mPaint.setColor(getColor(mPoint));
        canvas.drawCircle(mPoint.x, mPoint.y, mLightHeight, mPaint); //绘制圆形滑块

        canvas.drawBitmap(mMoveBitmap, null, mBarRect, mPaint);
        canvas.save();
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps this view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                updateMove((int) event.getX(), (int) event.getY()); //设置当前手指接触点的坐标
                setTempColor(mPoint.y);
                break;
            }

            case MotionEvent.ACTION_MOVE: {  //当前移动时
                updateMove((int) event.getX(), (int) event.getY()); //设置当前手指移动点的坐标
                // After ACTION_UP resets the counter, the ninth move of the next drag is the first
                // to report, then every eighth.
                if (moveTimes >= 8) {
                    setTempColor(mPoint.y);
                    moveTimes = 0;
                }
                moveTimes++;
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Reports the final position, so the listener gets the end value even when the
                // last moves were skipped.
                setTempColor(mPoint.y);
                moveTimes = 0;
            }
        }
        return true;
    }

    //计算颜色值
    public void setTempColor(float y) {
        // Rejects y outside the ring's vertical extent, which keeps temp within 0..200.
        if (y < mRadius - mRingToCircleCenter || y > mRadius + mRingToCircleCenter)
            return;

        // At 1080 px: ring top y = 57.5 gives |0*200 - 200| = 200, y = 540 gives 100, ring bottom
        // y = 1022.5 gives 0.
        int temp = (int) Math.abs((((y - mTempVal / 2) / mDistance) * 200 - 200));
        Log.e("ccc", "setTempColor: " + temp);
        // Called without a null check, so a listener must be set before the first touch.
        mOnMoveListener.onMove(temp);
    }


    public void setOnMoveLIstener(OnMoveListener listener) {
        mOnMoveListener = listener;
    }


    /**
     * Screen angles run clockwise because y grows downward: 270 is top, 180 left, 90 bottom, 0
     * right. Each branch interpolates linearly over its quarter using minute counts from
     * DateUtil.getBetWeenMinute.
     */
    public void calculateAngle() {
        double degrees;
        if (mCurrentTime.getTime() > mTwelveTime.getTime() && mCurrentTime.getTime() < mPMDateTime.getTime()) {
            long between = DateUtil.getBetWeenMinute(mPMDateTime, mTwelveTime);
            long current = DateUtil.getBetWeenMinute(mTwelveTime, mCurrentTime);
            // A span of 360 and an elapsed count of 180 give 90/360*180 + 270 = 315, midway
            // between top and right.
            degrees = 90 / (double) between * current + 270;

        } else if (mCurrentTime.getTime() < mTwelveTime.getTime() && mCurrentTime.getTime() > mAMDateTime.getTime()) {
            long between = DateUtil.getBetWeenMinute(mTwelveTime, mAMDateTime);
            long current = DateUtil.getBetWeenMinute(mAMDateTime, mCurrentTime);
            degrees = 90 / (double) between * current + 180;

        } else if (mCurrentTime.before(mAMDateTime) && mCurrentTime.after(mTwentyFourTime)) {

            long between = DateUtil.getBetWeenMinute(mAMDateTime, mTwentyFourTime);
            long current = DateUtil.getBetWeenMinute(mCurrentTime, mTwentyFourTime);
            degrees = 90 + 90 / (double) between * current;

        } else {
            // Any time not strictly inside the three spans lands here, including times equal to a
            // boundary; adding one minute to the span up to 23:59 makes midnight reach 90.
            Calendar calendar = Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            long between = DateUtil.getBetWeenMinute(calendar.getTime(), mPMDateTime);
            long current = DateUtil.getBetWeenMinute(mCurrentTime, mPMDateTime);
            degrees = 90 / (double) (between + 1) * current;

        }
        float radians = (float) (degrees * Math.PI / 180);
        // Point on a circle of radius mRingToCircleCenter around (mRadius, mRadius); updateMove2
        // then snaps the slider to the same spot.
        double cosx = mRadius + Math.cos(radians) * mRingToCircleCenter;
        double coxy = mRadius + Math.sin(radians) * mRingToCircleCenter;


        int x = (int) cosx;
        int y = (int) coxy;
        mCurrentPoint.x = x;
        mCurrentPoint.y = y;
        updateMove2(x, y);

    }


    /**
     * acos gives the same angle above and below the axis, so the quarter picks base time and
     * direction: upper right adds |90 - deg| to noon, upper left adds |180 - deg| to AM, lower
     * left subtracts |180 - deg| from AM, lower right adds deg to PM.
     */
    public String calculateTime(Point p, double degrees) {
        String time = "";
        // A point exactly on either axis through the center matches no branch and yields an empty
        // label.
        if (p.x > mCenterX && p.y < mCenterY) {
            long between = DateUtil.getBetWeenMinute(mPMDateTime, mTwelveTime);
            time = timeCalculateAngle(mTwelveTime, between, 90, 1);
        } else if (p.x < mCenterX && p.y < mCenterY) {
            long between = DateUtil.getBetWeenMinute(mTwelveTime, mAMDateTime);
            time = timeCalculateAngle(mAMDateTime, between, 180, 2);
        } else if (p.x < mCenterX && p.y > mCenterY) {
            long between = DateUtil.getBetWeenMinute(mAMDateTime, mTwentyFourTime);
            time = timeCalculateAngle(mAMDateTime, between, 180, 3);
        } else if (p.x > mCenterX && p.y > mCenterY) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);

            // The extra minute makes the span reach midnight, matching the last branch of
            // calculateAngle.
            long between = DateUtil.getBetWeenMinute(calendar.getTime(), mPMDateTime) + 1;
            time = timeCalculateAngle(mPMDateTime, between, 0, 4);
        }
        return time;

    }

    public String timeCalculateAngle(Date date, long minute, double angle, int type) {
        Date time = new Date();
        // Offset in ms = |angle - degress| * minute/90 * 60000, rounded to two decimals through a
        // string, then truncated; degress 45, angle 90 and minute 360 give 10,800,000 ms, three
        // hours.
        long sectionTime = Double.valueOf(String.format(Locale.ROOT, "%.2f", Math.abs(angle - degress) * ((double) minute / 90) * 60 * 1000)).longValue();
        // Type 3 counts backwards from AM toward mTwentyFourTime.
        time.setTime(type == 3 ? date.getTime() - sectionTime : date.getTime() + sectionTime);
        return formatter.format(time.getTime());
    }

    /**
     * Does the same work as updateMove; calculateAngle uses it to move the slider onto the marker.
     */
    public void updateMove2(int x, int y) {
        mPoint = getPoint(new Point(x, y));
        mBarRect.left = mPoint.x - mLightWidth;
        mBarRect.right = mPoint.x + mLightWidth;
        mBarRect.top = mPoint.y - mLightHeight;
        mBarRect.bottom = mPoint.y + mLightHeight;
        postInvalidate();
    }

    //更新滑块图片的位置
    public void updateMove(int x, int y) {
        // getPoint also rewrites degress, mTime, the star alpha and the gradient, so every slider
        // move goes through it.
        mPoint = getPoint(new Point(x, y));
        mBarRect.left = mPoint.x - mLightWidth;
        mBarRect.right = mPoint.x + mLightWidth;
        mBarRect.top = mPoint.y - mLightHeight;
        mBarRect.bottom = mPoint.y + mLightHeight;
        postInvalidate(); //在主线程重新绘制自定义view
    }


    private int getColor(Point p) {
        // Scales view coordinates to the ring image's pixel grid: a 540-px image in a 1080-px view
        // halves x, so x 1022 reads pixel 511. The point must map inside the bitmap, or getPixel
        // throws.
        float x_Scale = (float) mAutoColorWidth / mWidth;
        float y_Scale = (float) mAutoColorHeight / mHeight;
        int x = (int) (p.x * x_Scale);
        int y = (int) (p.y * y_Scale);
        return mAutoColorTemp.getPixel(x, y);
    }

    //根据触碰位置获取一个移动的点
    public Point getPoint(Point point) {
        float x = point.x;
        float y = point.y;

        // mCenterX also stands in for the y center; onMeasure sets both to mRadius.
        float distance = (float) Math.sqrt((x - mCenterX) * (x - mCenterX) + (y - mCenterX) * (y - mCenterX));
        // scale is the |cos| of the touch direction, so the two offsets are the ring radius times
        // |cos| and |sin|, and the comparisons below restore the signs. With center 540 and ring
        // 482.5, a touch at (840, 140) gives distance 500, offsets 289.5 and 386, and the point
        // (829, 154).
        float scale = Math.abs(x - mCenterX) / distance;
        float xScare = mRingToCircleCenter * scale;
        float yScare = (float) Math.sqrt(mRingToCircleCenter * mRingToCircleCenter - xScare * xScare);

        if (x < mCenterX)
            x = Math.abs(mCenterX - xScare);
        else
            x = Math.abs(mCenterX + xScare);
        if (y < mCenterY)
            y = Math.abs(mCenterY - yScare);
        else
            y = Math.abs(mCenterY + yScare);
        Point newPoint = new Point((int) x, (int) y);

        distance = (float) Math.sqrt((x - mCenterY) * (x - mCenterY) + (y - mCenterY) * (y - mCenterY));
        // For the example above this is about 53.13 degrees.
        double angel = Math.acos((x - mCenterY) / distance); //得到弧度
        sharderColor(y);
        degress = (angel * 180 / Math.PI);
        // degress has to be assigned first, because calculateTime reads the field and not its
        // argument.
        mTime = calculateTime(newPoint, degress);
        return newPoint;
    }

    private void sharderColor(float y) {

        // Stars fade in below the center and reach 255 at the ring's bottom; at 1080 px, y =
        // 781.25 gives 241.25/482.5*255 = 127.
        if (y > mRadius) {
            alpha = (int) (((y - mRadius) / (mRadius - mTempVal / 2)) * 255);
        } else {
            alpha = 0;
        }


        // Bands of y pick the sky colors. Each gradient runs from y = mRadius/2 (integer division)
        // to mRadius with CLAMP, so the rect above mRadius/2 is filled with the start color.
        if (y <= mRadius / 2) {
            int g = (int) (y / (float) (mRadius / 2) * 9);
            int g_1 = g - 255;

            int b = (int) (y / (float) (mRadius / 2) * 44);
            int b_1 = b - 255;


            int g_2 = (int) (y / (float) mRadius * 99);
            int g_3 = g_2 - 137;

            int b_2 = (int) (y / (float) mRadius * 59);
            int b_3 = b_2 - 255;

            // At y = 0 this gives a start color of rgb(0, 137, 255) and an end color of white.
            mShader = new LinearGradient(0, mRadius / 2, 0, mRadius, Color.rgb(0, Math.abs(g_3), Math.abs(b_3)), Color.rgb(255, Math.abs(g_1), Math.abs(b_1)), Shader.TileMode.CLAMP);
        } else if (y > mRadius / 2 && y < mRadius) {
            int g = (int) ((y - mRadius / 2) / (float) (mRadius - mRadius / 2) * 105);
            int g_1 = g - 207;

            int b_1 = (int) (y / (float) mRadius * 99);
            int b = b_1 - 137;

            int g_3 = (int) (y / (float) mRadius * 59);
            int g_2 = g_3 - 255;

            int b_3 = (int) ((y - mRadius / 2) / (float) (mRadius - mRadius / 2) * 150);
            int b_2 = b_3 - 150;

            mShader = new LinearGradient(0, mRadius / 2, 0, mRadius, Color.rgb(1, Math.abs(b), Math.abs(g_2)), Color.rgb(255, Math.abs(g_1), Math.abs(b_2)), Shader.TileMode.CLAMP);
        } else if (y >= mRadius && y < mRadius + mRadius / 2) {
            int r = (int) (((y - mRadius) / (float) (mRadius - mRadius / 2)) * 80);
            int r_r = 255 - r;

            int g_1 = (int) (((y - mRadius) / (float) (mRadius - mRadius / 2)) * 38);
            int g_2 = g_1 - 38;

            int b_1 = (int) (((y - mRadius) / (float) (mRadius - mRadius / 2)) * 130);
            int b_2 = b_1 - 196;

            mShader = new LinearGradient(0, mRadius / 2, 0, mRadius, Color.rgb(0, Math.abs(g_2), Math.abs(b_2)), Color.rgb(Math.abs(r_r), 102, 0), Shader.TileMode.CLAMP);
        } else if (y >= mRadius + mRadius / 2) {
            // From 1.5 * mRadius downward the sky is a single flat color.
            mShader = new LinearGradient(0, mRadius / 2, 0, mRadius, Color.rgb(0, 0, 60), Color.rgb(0, 0, 60), Shader.TileMode.CLAMP);
        }
        mGradientPaint.setShader(mShader);
    }

    /**
     * Receives setTempColor's value, 200 at the ring's top and 0 at its bottom.
     */
    public interface OnMoveListener {
        public void onMove(int i);
    }
}
