/*
 * Draws a horizontal colour slider: a colour-strip drawable scaled to the view, with a round thumb
 * filled with a colour. onSizeChanged derives all geometry from the view height and builds the
 * scaled strip, so it must run before onDraw. Touches or setProgress move the thumb. While in seek
 * status, each onDraw samples the strip pixel under the thumb and reports that colour and a
 * position from 0 to TOTAL_POINT to the listener.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrifen.home.R;

public class ColorBar extends View {

	// 标尺的高度
	private int barHeight = 24;
	// 滑块的半径
	private int thumbRadius = barHeight;
	// 当前滑块水平坐标
	private int currentThumbOffset = thumbRadius;
	// 标尺的宽度
	private int barWidth;
	// 标尺的左边缘
	private int barStartX;
	// 标尺的上边缘
	private int barStartY;

	Paint thumbPaint = new Paint();

	ColorChangeListener colorChangeListener;

	// 水平进度100%的总价值
	private final float TOTAL_POINT = 300;
	// 标尺的颜色对象
	private Bitmap colorBar;
	private int currentColor = 0xFFFF0000;
	// 绘图状态：初始化,滑动
	private static int STATUS = 0;
	private final static int STATUS_INIT = 0;
	private final static int STATUS_SEEK = 1;

	/**
	 * When false, onTouchEvent still consumes events but never moves the thumb.
	 */
	private boolean mIsTouch = true;
	private Bitmap tepBitmap = null;
	/**
	 * When true, setProgress switches to seek status, so the next draw samples the strip and
	 * notifies the listener.
	 */
	private boolean mIsDefault = false;
	/**
	 * Thumb position in TOTAL_POINT units, kept so that placeThumb can re-place the thumb after a
	 * resize.
	 */
	private int mProgress = 0;

	public ColorBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		tepBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.color_bar);

		STATUS = STATUS_INIT;
	}
	public void setHeight(int height) {
		// These values are overwritten by onSizeChanged from the real view height.
		barHeight = thumbRadius = height/2;
	}

	/**
	 * 计算滑块和标尺的尺寸，并缩放标尺图片
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: w=300, h=48 gives thumbRadius=24, barHeight=24, barWidth=252, barStartX=24,
		// barStartY=12.
		thumbRadius = h / 2;
		barHeight = thumbRadius;
		barWidth = w - thumbRadius * 2;
		barStartX = thumbRadius;
		barStartY = thumbRadius - barHeight / 2;
		placeThumb();
		super.onSizeChanged(w, h, oldw, oldh);
		// The source bitmap is recycled at the end of this method, so any later size change must
		// decode it again.
		if (tepBitmap == null || tepBitmap.isRecycled())
			tepBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_bar);

		Matrix  matrix = new Matrix();
		float scaleX = (float)barWidth/tepBitmap.getWidth();
		float scaleY = (float)barStartY/tepBitmap.getHeight();
		matrix.setScale(scaleX, scaleY);

		colorBar = Bitmap.createBitmap(tepBitmap, 0, 0, tepBitmap.getWidth(), tepBitmap.getHeight(), matrix, true);
		if(tepBitmap != null && !tepBitmap.isRecycled()) {
			tepBitmap.recycle();
		}
	}

	public void setOnColorChangerListener(ColorChangeListener listener) {
		this.colorChangeListener = listener;
	}

	/**
	 * 触摸事件：按下或拖动时移动滑块
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if(!mIsTouch)
			return true;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				currentThumbOffset = (int) event.getX();
				// Clamps the thumb to x from thumbRadius to barWidth-1, so the pixel sampled in
				// onDraw stays inside the strip.
				if (currentThumbOffset <= thumbRadius)
					currentThumbOffset = thumbRadius;
				if (currentThumbOffset >= barWidth)
					currentThumbOffset = barWidth - 1;
				// Only a touch-down switches to seek status, which makes later draws sample and
				// report colours.
				STATUS = STATUS_SEEK;
				break;
			case MotionEvent.ACTION_MOVE:
				currentThumbOffset = (int) event.getX();
				if (currentThumbOffset <= thumbRadius)
					currentThumbOffset = thumbRadius;
				if (currentThumbOffset >= barWidth)
					currentThumbOffset = barWidth - 1;
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		postInvalidate();    // 更新界面
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		/**
		 * 效果设置
		 */
		switch (STATUS) {
			case STATUS_INIT:
				drawBar(canvas);
				drawThumb(canvas);
				break;
			case STATUS_SEEK:
				drawBar(canvas);
				// Maps the thumb x onto the strip width. With the example sizes, x=138 gives
				// (138-24)*252/228 = 126.
				currentColor = colorBar.getPixel((currentThumbOffset - barStartX) * colorBar.getWidth() / (barWidth - barStartX), barStartY / 2);
				drawThumb(canvas);

				/**
				 * 回调接口，外层的监听
				 */
				if (colorChangeListener != null) {
					// Reports the position in TOTAL_POINT units. For example, x=138 gives 114/0.76
					// = 150.
					colorChangeListener.colorChange(currentColor, Math.round((currentThumbOffset - barStartX) / ((barWidth - barStartX) / TOTAL_POINT)));
				}
				break;

		}
		super.onDraw(canvas);
	}

	private void placeThumb() {
		// Example: mProgress=150 gives 150*(228/300)+24 = 138.
		currentThumbOffset = (int)(mProgress * ((barWidth - barStartX) / TOTAL_POINT)) + barStartX;
		if (currentThumbOffset == barWidth)
			currentThumbOffset = currentThumbOffset - 1;
	}

	public void setDefault(boolean isDefault) {
		mIsDefault = isDefault;
	}

	public void setProgress(int process, int color) {
		mProgress = process;
		placeThumb();
		currentColor = color;
		if(mIsDefault)
			STATUS = STATUS_SEEK;
		postInvalidate();
	}

	public void setIsTouch(boolean isTouch) {
		mIsTouch = isTouch;
	}

	/**
	 * 绘制标尺
	 */
	private void drawBar(Canvas canvas) {
		Paint p = new Paint();
		Rect rect = new Rect(barStartX, barStartY,barWidth,barStartY+barHeight);
		canvas.drawBitmap(colorBar, null, rect, p);
	}

	/**
	 * 绘制滑块
	 */
	private void drawThumb(Canvas canvas) {
		thumbPaint.setAntiAlias(true);
		thumbPaint.setColor(0xFF888888);
		// Three concentric circles: a grey disc, a white disc 5px smaller, and a disc 10px smaller
		// in the current colour.
		canvas.drawCircle(currentThumbOffset, thumbRadius, thumbRadius, thumbPaint);    // 绘制外层
		thumbPaint.setColor(0xFFFFFFFF);
		canvas.drawCircle(currentThumbOffset, thumbRadius, thumbRadius - 5, thumbPaint);    // 绘制边框
		thumbPaint.setColor(currentColor);
		canvas.drawCircle(currentThumbOffset, thumbRadius, thumbRadius - 10, thumbPaint);    // 绘制内容
	}
	public interface ColorChangeListener {
		public void colorChange(int color, int percentage);
	}

}
