/*
 * A full-width popup offering manual add, add from contacts and cancel. It reuses
 * AddStaffTopPop.AddStaffListener, so one listener can serve both popups. Each tap is reported to
 * CrashTrail click tracking before it is handled.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;

public class AddStaffBottomPop extends PopupWindow {
	private Context mContext;
	private AddStaffTopPop.AddStaffListener mAddListener;
	public AddStaffBottomPop(Context context, AddStaffTopPop.AddStaffListener listener) {
		super(context);
		this.mContext = context;
		this.mAddListener = listener;
		// MATCH_PARENT makes the popup span the whole width, unlike the fixed-width top variant.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with outside-touchable lets a tap outside the window
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_bottom_add_staff, null);
		setContentView(view);
		view.findViewById(com.na517.R.id.tv_add_staff).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, AddStaffBottomPop.class);
						mAddListener.manualAddStaff();
						dismiss();
					}
				});
		view.findViewById(com.na517.R.id.tv_add_staff_contact).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, AddStaffBottomPop.class);
						// The popup is dismissed before contactAddStaff runs, while the manual
						// entry dismisses after its callback.
						dismiss();
						mAddListener.contactAddStaff();
					}
				});
		// Cancel only closes the popup and calls no listener method.
		view.findViewById(R.id.tv_cancel_add_staff).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, AddStaffBottomPop.class);
						dismiss();
					}
				});
	}

}
