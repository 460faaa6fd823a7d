/*
 * A ViewPager that turns any horizontal move of more than 4 px, seen while intercepting touches,
 * into an immediate animated page change. It does not wait for the normal swipe handling. preX
 * holds the reference X between calls.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FastMoveViewPager extends ViewPager {

	/**
	 * X of the last down event, or of the last move of 4 px or less.
	 */
	float preX = 0;

	public FastMoveViewPager(@NonNull Context context) {
		super(context);
	}

	public FastMoveViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean res=super.onInterceptTouchEvent(ev);

		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			preX = ev.getX();
		}else{
			if(Math.abs(ev.getX()-preX)>4){
				// moved slide
				if(ev.getX()-preX<0){
					// slide to next
					setCurrentItem(getCurrentItem()+1,true);
					// Returning true claims the gesture for the pager after it has changed page.
					res = true;
				}else {
					// slide to previous
					setCurrentItem(getCurrentItem()-1,true);
					res = true;
				}
			}else{
				// Small moves re-anchor preX, so slow creeping never adds up to a page turn.
				preX = ev.getX();
			}
		}
		return res;
	}
}
