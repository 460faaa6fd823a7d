/*
 * A vertical scroll picker that draws a list of Long values as text, with the selected row centred
 * between divider lines at 3/8 and 5/8 of the height. Dragging changes the offset mMoveLength;
 * past one eighth of the height the selection moves by one and the offset shifts back by a
 * quarter. On release a Timer posts every 10 ms to updateHandler, which shrinks the offset to zero
 * and then reports the choice. The listener also supplies every row's text through getTextToDraw,
 * so without a listener each drawText throws, is caught, and no text appears.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义时间选择器
 */
public class AppointmentPickView extends View
{
	public static final String TAG = "PickerView";
	/**
	 * Pixels removed from the offset per 10 ms tick. An offset of 20 settles in 10 ticks, about
	 * 100 ms.
	 */
	public static final float SPEED = 2;

	private List<Long> mDataList;
	/**
	 * 当前选中的
	 */
	private int mCurrentSelected;
	private Paint mPaint;

	/**
	 * Vertical pixel shift of all rows from their resting place. Positive means the content is
	 * dragged down.
	 */
	private float mMoveLength = 0;
	private MyTimerTask mTask;

	/**
	 * Receives the Timer's messages on the thread that created the view, so offset changes and
	 * invalidate happen there rather than on the Timer thread.
	 */
	Handler updateHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Within one step of zero the offset snaps: from 5 it goes 3, then 1, then 0 and
			// stops.
			if (Math.abs(mMoveLength) < SPEED)
			{
				mMoveLength = 0;
				// The null check lets only the first message after settling stop the task and
				// notify the listener, even if more ticks are already queued.
				if (mTask != null)
				{
					mTask.cancel();
					mTask = null;
					performSelect();
				}
			} else
				// 这里mMoveLength / Math.abs(mMoveLength)是为了保有mMoveLength的正负号，以实现上滚或下滚
				mMoveLength = mMoveLength - mMoveLength / Math.abs(mMoveLength) * SPEED;
			invalidate();
		}

	};

	private onSelectListener mSelectListener;
	private Timer timer;

	public AppointmentPickView(Context context)
	{
		super(context);
		init();
	}

	public AppointmentPickView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public void setOnSelectListener(onSelectListener listener)
	{
		mSelectListener = listener;
	}

	private void performSelect()
	{
		if (mSelectListener != null)
			mSelectListener.onSelect(this, mCurrentSelected, mDataList.get(mCurrentSelected));
	}

	public void setData(List<Long> datas)
	{
		mDataList = datas;
		invalidate();
	}

	public void setCurrent(int selected)
	{
		// Clamps the index into the list, so with 5 items -2 becomes 0 and 7 becomes 4. With an
		// empty list a positive index becomes -1.
		if (selected <= 0)
		{
			selected = 0;
		} else if (selected >= mDataList.size() - 1)
		{
			selected = mDataList.size() - 1;
		}
		this.mCurrentSelected = selected;
		invalidate();
	}

	public void setCurrent(Long selectItem)
	{
		for (int i = 0; i < mDataList.size(); i++)
		{
			// Matches either the same object or an equal value. A null argument matches only a
			// null element, and no match leaves the selection unchanged.
			if (mDataList.get(i) == selectItem || (selectItem != null && selectItem.equals(mDataList.get(i))))
			{
				this.setCurrent(i);
				break;
			}
		}
	}

	private void init()
	{
		timer = new Timer();
		mDataList = new ArrayList<Long>();
		mPaint = new Paint();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops the timer thread when the view leaves the window. doUp creates a new Timer if the
		// view is reattached.
		if (mTask != null)
		{
			mTask.cancel();
			mTask = null;
		}
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Divider lines go down first so the text is painted over them.
		drawBackgroud(canvas);
		super.onDraw(canvas);
		drawData(canvas);
	}

	/**
	 * 绘制数据
	 * 
	 * @param canvas
	 */
	private void drawData(Canvas canvas)
	{
		// 先绘制选中的text再往上往下绘制其余的text
		mPaint.setTextSize(16 * DisplayUtil.DENSITY);
		mPaint.setAlpha(255);
		mPaint.setColor(Color.parseColor("#1e1e1e"));
		Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
		// Half the height plus the drag offset gives the row centre. Subtracting the mean of
		// fmi.top and fmi.bottom turns that centre into a baseline that vertically centres the
		// text.
		float baseline = (float) (getHeight() * 4 / 8 + mMoveLength - (fmi.bottom / 2.0 + fmi.top / 2.0));
		try
		{
			canvas.drawText(mSelectListener.getTextToDraw(mCurrentSelected,mDataList), getWidth() / 2, baseline, mPaint);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// 绘制上方data
		for (int i = 1; i <= 2; i++)
		{
			drawOtherText(canvas, i, -1);
		}
		// 绘制下方data
		for (int i = 1; i < 2; i++)
		{
			drawOtherText(canvas, i, 1);
		}

	}

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 */
	private void drawBackgroud(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#dadada"));
		paint.setStrokeWidth(0.5f * DisplayUtil.DENSITY);
		canvas.drawLine(0, getHeight() * 3 / 8, getWidth(), getHeight() * 3 / 8, paint);
		canvas.drawLine(0, getHeight() * 5 / 8, getWidth(), getHeight() * 5 / 8, paint);
	}

	/**
	 * @param canvas
	 * @param position
	 *            距离mCurrentSelected的差值
	 * @param type
	 *            1表示向下绘制，-1表示向上绘制
	 */
	private void drawOtherText(Canvas canvas, int position, int type)
	{
		// With height 400, position 1, upward type -1 and offset 10: d is 100 - 10 = 90 and y is
		// 200 - 90 = 110. The selected row sits at 210, so the row stays 100 above it. Alpha is
		// 155 at position 1 and 55 at position 2.
		float d = (getHeight() / 4 * position + type * mMoveLength);
		mPaint.setTextSize(14 * DisplayUtil.DENSITY);
		mPaint.setColor(Color.parseColor("#1e1e1e"));
		mPaint.setAlpha(255 - position * 100);

		float y = (getHeight() * 4 / 8 + type * d);

		// 使文字在y处垂直居中
		Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		try
		{
			// The index can fall below 0 or past the end of the list, so the listener must handle
			// out-of-range positions. Anything it throws is caught here.
			canvas.drawText(mSelectListener.getTextToDraw((mCurrentSelected + position * type),mDataList), (float) (getWidth() / 2.0),
					baseline, mPaint);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			doDown(event);
			break;

		case MotionEvent.ACTION_MOVE:
			doMove(event);
			break;

		case MotionEvent.ACTION_UP:
			doUp(event);
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}

	private float mLastDownY;

	private void doDown(MotionEvent event)
	{
		// A new touch stops any settling animation, so the drag continues from the current offset.
		if (mTask != null)
		{
			mTask.cancel();
			mTask = null;
		}
		mLastDownY = event.getY();
	}

	private void doMove(MotionEvent event)
	{

		mMoveLength += (event.getY() - mLastDownY);

		// With height 400, an offset above 50 subtracts 100 and moves the selection up one item.
		// The selection is not clamped during the drag, only on release.
		if (mMoveLength > getHeight() / 8)
		{// 往下滑超过离开距离
			mMoveLength = mMoveLength - getHeight() / 4;
			mCurrentSelected--;
		} else if (mMoveLength < -getHeight() / 8)
		{
			// 往上滑超过离开距离
			mMoveLength = mMoveLength + getHeight() / 4;
			mCurrentSelected++;
		}

		mLastDownY = event.getY();
		invalidate();
	}

	private void doUp(MotionEvent event)
	{
		// 抬起手后mCurrentSelected的位置由当前位置move到中间选中位置
		setCurrent(mCurrentSelected);
		// A release with no offset returns here, so the listener is not called for it.
		if (Math.abs(mMoveLength) < 0.0001)
		{
			mMoveLength = 0;
			return;
		}
		if (mTask != null)
		{
			mTask.cancel();
			mTask = null;
		}
		mTask = new MyTimerTask(updateHandler);
		if (timer == null)
			timer = new Timer();
		// Starts at once and repeats every 10 ms. The task only posts a message, and all state
		// changes happen in updateHandler.
		timer.schedule(mTask, 0, 10);

	}

	class MyTimerTask extends TimerTask
	{
		Handler handler;

		public MyTimerTask(Handler handler)
		{
			this.handler = handler;
		}

		@Override
		public void run()
		{
			handler.sendMessage(handler.obtainMessage());
		}

	}
    
	public Long getCurrent()
	{
		// Clamps an out-of-range selection when reading it. The list must not be empty.
		if (mCurrentSelected >= mDataList.size())
			return mDataList.get(mDataList.size() - 1);
		if (mCurrentSelected < 0)
			return mDataList.get(0);
		return mDataList.get(mCurrentSelected);
	}

	public int getPosition()
	{
		return mCurrentSelected;
	}

	/**
	 * 选中回调
	 * 
	 */
	public interface onSelectListener
	{
		void onSelect(View view, int currentPosition, Long currentItem);

		/**
		 * Receives the row's index, which may lie outside dataList, and returns the text to show
		 * for that row.
		 */
		String getTextToDraw(int currentPosition, List<Long> dataList);

	}

}
