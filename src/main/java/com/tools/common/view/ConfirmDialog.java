/*
 * A modal confirm dialog with an optional title, HTML-formatted content and left and right
 * buttons. The constructors only store the texts and listener. onCreate inflates the layout, sizes
 * the window from the screen width, then applies the texts. It hides the title and its divider
 * when the title is empty, and hides the left button and its divider when the left text is exactly
 * "". Each button click is passed to CrashTrail, forwarded to the listener if one is set, and then
 * closes the dialog. The setters write straight to views found in onCreate, so they need the
 * dialog to have been shown first.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.R;

@Instrumented
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView mTvTitle;
    private View mViewLine;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private String mTitle;
    private String mContent;
    private String mLeft;
    private String mRight;
    /**
     * Screen width in pixels, read in onCreate to size the window.
     */
    private int WIDTH_PI;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it with the current
     * display density.
     */
    public static float DENSITY;
    private OnConfirmDialogListener mListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialogTheme);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that takes a listener. The others need setOnConfirmDialogListener.
     */
    public ConfirmDialog(Context context, String title, String content, String leftText, String rightText, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = leftText;
        mRight = rightText;
        mListener = listener;
    }

    public ConfirmDialog(Context context, String content, String leftText, String rightText) {
        this(context);
        mContent = content;
        mLeft = leftText;
        mRight = rightText;
    }

    public ConfirmDialog(Context context, String title, String content, String leftText, String rightText) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = leftText;
        mRight = rightText;
    }

    /**
     * Leaves mLeft null, and only "" hides the left button, so it stays visible with no text.
     */
    public ConfirmDialog(Context context, String title, String content) {
        this(context);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_na517_confirm);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        //获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        WIDTH_PI = dm.widthPixels;
        // The width below casts DENSITY to int before multiplying. At density 2.75, 2 × 60 = 120px
        // is subtracted, so a 1080px screen gives a 960px dialog.
        DENSITY = dm.density;
        //设置dialog的宽高
        lp.width = WIDTH_PI - (int) ConfirmDialog.DENSITY * 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Touches outside the dialog do not close it. Only the buttons (or back) do.
        this.setCanceledOnTouchOutside(false);
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }
        // Content is parsed as HTML. A null content shows empty text.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        // Only an exact empty string hides the left button. A null left text keeps it visible.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(R.id.view_vertical_line).setVisibility(View.GONE);
        }
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public void setTitle(String title) {
        // Makes the title visible again, but the divider hidden in onCreate for an empty title
        // stays hidden.
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText(String left) {
        mTvLeft.setText(left);
    }

    public void setRightButtonText(String right) {
        mTvRight.setText(right);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ConfirmDialog.class);
        if (mListener == null) {
            // The constructors without a listener argument leave it null until
            // setOnConfirmDialogListener; the dialog then just dismisses.
        } else if (v.getId() == R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
        // Dismisses after either button, with or without a listener.
        this.dismiss();
    }

}
