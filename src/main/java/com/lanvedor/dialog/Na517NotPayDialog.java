/*
 * Asks about an unpaid car order. It shows the total price and the start and end places from an
 * OrderInfoReturnVo, and blocks the back key and outside taps. Either button dismisses the dialog
 * first, then reports the click through OnConfirmDialogListener if one was set.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

@Instrumented
public class Na517NotPayDialog extends Dialog implements View.OnClickListener {

	private TextView mTvPriceSum;
	private TextView mTvStartAddress;
	private TextView mTvEndAddress;
	private OnConfirmDialogListener mListener;

	public Na517NotPayDialog(Context context) {
		super(context, R.style.Na517ConfirmDialogTheme);
	}

	public Na517NotPayDialog(Context context, OrderInfoReturnVo mOCarVo) {
		this(context);
		init(mOCarVo);
	}

	private void init( OrderInfoReturnVo	mOCarVo) {

		// The int cast truncates the display density; for example, a density of 2.75 becomes 2.
		final int scale = (int) DisplayUtil.DENSITY;

		setContentView(R.layout.dialog_na517_not_pay);

		mTvPriceSum= (TextView) findViewById(R.id.tv_price_sum);
		mTvStartAddress= (TextView) findViewById(R.id.tv_address_start);
		mTvEndAddress= (TextView) findViewById(R.id.tv_address_end);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The window width is the screen width minus 60 scaled units. For example, with 1080 and a
		// scale of 3, the width is 1080 - 180 = 900.
		lp.width = DisplayUtil.WIDTH_PI - scale * 60;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

		setCanceledOnTouchOutside(false);

		SpannableStringBuilder span= new SpannableStringBuilder();
		// The "¥" and "元" around the number are set to 14 times the scale, so the amount between
		// them keeps the view's own text size.
		span.append(SpannableStringUtils.setTextSize("¥",14*scale));
		// The total price is parsed with Double.valueOf and formatted to two decimals, so "35.5"
		// shows as "35.50". A non-numeric price throws NumberFormatException.
		span.append(String.format("%.2f",Double.valueOf(mOCarVo.getOrdertotalprice())));
		span.append(SpannableStringUtils.setTextSize("元",14*scale));
		mTvPriceSum.setText(span);
		mTvStartAddress.setText(mOCarVo.getStartname());
		mTvEndAddress.setText(mOCarVo.getDestname());

		findViewById(com.na517.R.id.tv_left).setOnClickListener(this);
		findViewById(com.na517.R.id.tv_right).setOnClickListener(this);
	}

	public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
		mListener = listener;
	}

	/**
	 * The back key is ignored, so with outside taps also blocked, only the two buttons close the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
		//  被拦截
	}

	@Override
	public void onClick(View v) {

		CrashTrail.getInstance().onClickEventEnter(v, Na517NotPayDialog.class);
		// The dialog closes before the callback. Any view other than tv_left counts as the right
		// button.
		dismiss();

		if (mListener == null) {
			// No listener set: the dialog just closes.
		} else if ( com.na517.R.id.tv_left == v.getId()) {
			mListener.onLeftClick();
		} else {
			mListener.onRightClick();
		}
	}

	/**
	 * Callback for the two buttons. It is called after the dialog has already been dismissed.
	 */
	public interface OnConfirmDialogListener {
		public void onLeftClick();
		public void onRightClick();
	}
}
