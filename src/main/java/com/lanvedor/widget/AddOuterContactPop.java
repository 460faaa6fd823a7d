/*
 * A 190dp-wide dropdown with two entries that forward taps to an AddStaffListener: one for manual
 * entry and one for adding from contacts. Each tap is first reported to CrashTrail click tracking,
 * then the popup closes.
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
import com.tools.common.util.PixelUtil;

public class AddOuterContactPop extends PopupWindow {
	private Context mContext;
	private AddStaffListener mAddListener;
	public AddOuterContactPop(Context context, AddStaffListener listener) {
		super(context);
		this.mContext = context;
		this.mAddListener = listener;
		setWidth(PixelUtil.dp2px(context, 190));
		setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with setOutsideTouchable lets a touch outside the window
		// dismiss the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_top_add_outer_contact, null);
		setContentView(view);
		view.findViewById(com.na517.R.id.tv_add_staff).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, AddOuterContactPop.class);
						// The manual handler runs while the popup is still showing, and dismiss
						// follows it.
						mAddListener.manualAddStaff();
						dismiss();
					}
				});
		view.findViewById(com.na517.R.id.tv_add_staff_contact).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, AddOuterContactPop.class);
						// Here the popup closes before the contact handler runs, the reverse of
						// the manual entry.
						dismiss();
						mAddListener.contactAddStaff();
					}
				});
	}
	/**
	 * Implemented by the caller. One method is called per tap, and the popup takes care of closing
	 * itself.
	 */
	public interface AddStaffListener {
		void manualAddStaff();
		void contactAddStaff();
	}

}
