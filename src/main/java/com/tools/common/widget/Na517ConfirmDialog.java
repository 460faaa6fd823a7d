/*
 * A two-button confirm dialog. The constructors only store title, content and button texts;
 * onCreate, which runs on the first show, looks up the views, sizes the window and applies those
 * strings. The text setters write straight to the views, so they need the dialog to have been
 * shown first. Either button press reports to the OnConfirmDialogListener and then dismisses the
 * dialog. Content is rendered as HTML.
 */
package com.tools.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

@Instrumented
public class  Na517ConfirmDialog extends Dialog implements View.OnClickListener {

    protected TextView mTvTitle;

    protected TextView mTvContent;

    protected TextView mTvLeft;

    protected TextView mTvRight;

    protected OnConfirmDialogListener mListener;

    /**
     * Applied in onCreate: a title that StringUtils.isNullOrEmpty rejects hides the title view,
     * and null content becomes empty text.
     */
    protected String mTitle;
    protected String mContent;
    protected String mLeft;
    protected String mRight;

    public Na517ConfirmDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public Na517ConfirmDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The text constructors chain to this(context), so they all use Na517ConfirmDialogTheme.
     */
    public Na517ConfirmDialog(Context context, String title, String content, String left,
                             String right, OnConfirmDialogListener l) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
        this.mListener = l;
    }

    public Na517ConfirmDialog(Context context, String content, String left, String right) {
        this(context);
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }

    public Na517ConfirmDialog(Context context, String title, String content, String left, String right) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }
    /**
     * Leaves both button texts null; the left button still shows, because only an empty string
     * hides it.
     */
    public Na517ConfirmDialog(Context context, String title, String content) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_dialog_confirm_dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = (TextView) findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvLeft = (TextView) findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvRight = (TextView) findViewById(R.id.tv_flight_confirm_dialog_positive_button);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // DENSITY is cast to int before multiplying; for example, density 2.75 on a 1080 px wide
        // screen gives 1080 - 2 * 60 = 960 px.
        lp.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        if (StringUtils.isNullOrEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }
        // Content is parsed as HTML, so markup renders and literal angle brackets or ampersands
        // must be escaped.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));

        // Only an exact empty string hides the left button; null keeps it visible with no text.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
        }
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }
    
    /**
     * onCreate resets width and gravity on the same window attributes, so call this after show()
     * or the first show overwrites it.
     */
    public void setBottomPosition() { 
		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		window.setAttributes(attributes);
	}

    /**
     * The setters write to views that onCreate looks up, so they need the dialog to have been
     * shown; they neither update the stored strings nor make a hidden title visible.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightButtonText(String text) {
        mTvRight.setText(text);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener l) {
        this.mListener = l;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, Na517ConfirmDialog.class);
        // Any view other than the negative button counts as the right button; these two are the
        // only views given this listener.
        if (v.getId() == R.id.tv_flight_confirm_dialog_negative_button) {
            if (mListener != null) {
                mListener.onLeftClick();
            }
        } else {
            if (mListener != null) {
                mListener.onRightClick();
            }
        }
        // The dialog is dismissed after the listener runs, so the callback runs while the dialog
        // is still showing.
        this.dismiss();

    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}
