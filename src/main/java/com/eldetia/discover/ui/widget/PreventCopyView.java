/*
 * Draws its text itself instead of through TextView, sliding two copies of it leftward in an
 * endless loop. Each onDraw moves both copies by 1dp and posts a message 10ms later, and
 * WeakMsgHandler then invalidates the view, which calls onDraw again.
 */
package com.eldetia.discover.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldetia.discover.utils.DeviceUtils;

import java.lang.ref.WeakReference;

/**
 * 캡쳐 방지 TextView
 * - TextView에 Canvas 처리를 하여 텍스트가 우에서 좌로 Scroll되며 표시된다.
 *
 */
public class PreventCopyView extends AppCompatTextView {

	private Paint mPaint;
	private String mText;
	private float mTextWidth1, mXOffset1, mXOffset2, mScrollInterval;
	private int mIntervalX;
	private WeakMsgHandler mMsgHandler;

	public PreventCopyView(Context context) {
		super(context);
		initialize(context);
	}

	public PreventCopyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public PreventCopyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getCurrentTextColor());
		mPaint.setTextSize(getTextSize());
		mPaint.setTypeface(getTypeface());

		// Text, color, size and typeface are read once here, so later setText calls do not change
		// what is drawn.
		mText = getText().toString();

		mScrollInterval = DeviceUtils.dpToPx(context, 1);
		mIntervalX = DeviceUtils.dpToPx(context, 30);

		mTextWidth1 = mPaint.measureText(mText);
		mXOffset1 = 0;
		// The second copy starts 30dp past the end of the first: with a 200px text and a 90px gap,
		// its x is 290.
		mXOffset2 = -(mTextWidth1 + mIntervalX);

		mMsgHandler = new WeakMsgHandler(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(mText, -mXOffset1, getBaseline(), mPaint);
		canvas.drawText(mText, -mXOffset2, getBaseline(), mPaint);

		mXOffset1  += mScrollInterval;
		// Once a copy has moved fully off the left edge, it is sent back to an x equal to the view
		// width, just off the right edge.
		if(mXOffset1 > mTextWidth1)
			mXOffset1 = -getWidth();
		mXOffset2 += mScrollInterval;
		if(mXOffset2 > mTextWidth1)
			mXOffset2 = -getWidth();

		mMsgHandler.sendEmptyMessageDelayed(1, 10);
	}

	public class WeakMsgHandler extends Handler {

		private final WeakReference<Context> mMsgContext;

		public WeakMsgHandler(Context context) {
			mMsgContext = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Context context = mMsgContext.get();
			if (context == null) {
				return;
			}

			invalidate();
		}
	}
}
