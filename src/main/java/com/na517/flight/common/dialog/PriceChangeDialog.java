/*
 * Shows the ticket price-change confirm dialog on top of Na517ConfirmDialog. Every constructor
 * only passes its arguments through to the parent. onCreate sets its own layout and binds the
 * parent's title, content, left and right view fields. It then sizes and centres the window, keeps
 * outside taps from cancelling the dialog, and fills in the text. Both buttons are handled by the
 * dialog's own onClick.
 */
package com.na517.flight.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * 机票价格变动
 */
public class PriceChangeDialog extends Na517ConfirmDialog {

	public PriceChangeDialog(Context context) {
		super(context);
	}

	public PriceChangeDialog(Context context, int theme) {
		super(context, theme);
	}

	public PriceChangeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public PriceChangeDialog(Context context, String title, String content,
			String left, String right, Na517ConfirmDialog.OnConfirmDialogListener listener) {
		super(context, title, content, left, right, listener);
	}

	public PriceChangeDialog(Context context, String content, String left,
			String right) {
		super(context, content, left, right);
	}

	public PriceChangeDialog(Context context, String title, String content,
			String left, String right) {
		super(context, title, content, left, right);
	}

	public PriceChangeDialog(Context context, String title, String content) {
		super(context, title, content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_price_change);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);

		// 设置Dialog宽度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is DisplayUtil.WIDTH_PI minus 60 times the density, and the density is cast to
		// int before the multiply. For example, 1080 with a density of 2.75 gives 1080 - 2 * 60 =
		// 960.
		lp.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
		
		// Taps outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);
		// 设置信息
		if (StringUtils.isNullOrEmpty(mTitle))
			mTvTitle.setVisibility(View.GONE);
		else
			mTvTitle.setText(mTitle);

		// A null content shows as empty text.
		mTvContent.setText(mContent == null ? "" : mContent);

		// Only an exactly empty left label hides the left button and its divider. A null label
		// leaves both visible.
		if ("".equals(mLeft)) {
			mTvLeft.setVisibility(View.GONE);
			findViewById(R.id.view_vertical_line).setVisibility(View.GONE);
		}
		mTvLeft.setText(mLeft);
		mTvRight.setText(mRight);

		mTvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}
}
