/*
 * Confirmation dialog that reuses Na517ConfirmDialog's constructors, text fields and click
 * handling but supplies its own layout, window width and background shape. Every constructor only
 * forwards to the parent, and the inherited views are bound in onCreate.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class PriceChangeDialog extends Na517ConfirmDialog {
    public PriceChangeDialog(Context context) {
        super(context);
    }

    public PriceChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PriceChangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PriceChangeDialog(Context context, String title, String content, String left,
                             String right, OnConfirmDialogListener listener) {
        super(context, title, content, left, right, listener);
    }

    public PriceChangeDialog(Context context, String content, String left, String right) {
        super(context, content, left, right);
    }

    public PriceChangeDialog(Context context, String title, String content, String left,
                             String right) {
        super(context, title, content, left, right);
    }

    public PriceChangeDialog(Context context, String title, String content) {
        super(context, title, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls; ids come from two different R
        // classes.
        setContentView(R.layout.dialog_price_change);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLeft = (TextView) findViewById(com.na517.R.id.tv_left);
        mTvRight = (TextView) findViewById(com.na517.R.id.tv_right);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same width rule as the update dialog: screen width minus 60 times the density truncated
        // to int.
        lp.width = (DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60);//宽度为屏幕宽度减去60dp
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);//点击外部不可关闭
        // A null or empty title hides the title view entirely.
        if (StringUtils.isNullOrEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }
        // A null content is shown as an empty string.
        mTvContent.setText(mContent == null ? "" : mContent);
        // Only an exactly empty left label hides the left button and the divider; a null label
        // keeps them and shows the button blank.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(com.na517.R.id.view_vertical_line).setVisibility(View.GONE);
        }
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        // Both buttons route to the parent's onClick through this dialog.
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }
}
