/*
 * Shows a company-payment confirmation dialog with a title, HTML-capable content, two text buttons
 * and an optional radio group for choosing a regular or urgent trip. Constructors only store
 * strings and flags. onCreate inflates the layout, sizes the window and copies those fields into
 * the views, so the setters that touch views work only after the dialog has been created. A click
 * on either button reports to the listener, if one is set, and then always dismisses the dialog.
 * After that the caller can read getTripType to learn which trip type was checked.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

/**
 * desc: 公司支付dialog
 */
@Instrumented
public class FlightCompanyPayDialog extends Dialog implements View.OnClickListener {


    /**
     * Callback for the two buttons; without one set, either button only dismisses the dialog.
     */
    public interface OnConfirmDialogListener{
        /**
         * Called for a click on tv_left, just before the dialog dismisses itself.
         */
        void onLeftClick();
        /**
         * Called for a click on any other view this dialog listens to, which in practice is
         * tv_right.
         */
        void onRightClick();
    }

    /**
     * 标题
     */
    private String mTitle;
    /**
     * 内容
     */
    private String mContent;
    /**
     * 左侧按钮
     */
    private String mLeft;

    /**
     * 右侧按钮
     */
    private String mRight;

    /**
     * 是否显示-选择公干紧急
     */
    private boolean mIsShow;

    /**
     * 差旅类型：0 常规，2 紧急
     */
    private int mTripType = 0;

    /**
     * Set by the six-argument constructor or by setOnConfirmDialogListener; when null, onClick
     * only dismisses.
     */
    private OnConfirmDialogListener mListener;

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;

    private RadioGroup mRgTripType;

    private View mViewLine;

    /**
     * Applies the Na517ConfirmDialogTheme style; every string-taking constructor chains through
     * here.
     */
    public FlightCompanyPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public FlightCompanyPayDialog(Context context, int theme) {
        super(context, theme);
    }

    public FlightCompanyPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FlightCompanyPayDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        mListener = listener;
    }

    /**
     * The only constructor that sets mIsShow, so it is the only way to show the trip-type radio
     * group; the title stays null, which hides the title row.
     */
    public FlightCompanyPayDialog(Context context, String content, String left, String right, boolean isShow) {
        this(context);
        mContent = content;
        mLeft = left;
        mRight = right;
        mIsShow = isShow;
    }

    public FlightCompanyPayDialog(Context context, String title, String content, String left, String right) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
    }

    public FlightCompanyPayDialog(Context context, String title, String content) {
        this(context);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_pay);

        mRgTripType = (RadioGroup) findViewById(R.id.rg_select_trip_type);
        if (mIsShow) {
            mRgTripType.setVisibility(View.VISIBLE);
        } else {
            mRgTripType.setVisibility(View.GONE);
        }

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Screen width minus 60 times the density truncated to int: width 1080 at density 3.0
        // gives 1080 - 180 = 900 px, while density 2.75 is cut to 2, giving 1080 - 120 = 960.
        lp.width = DisplayUtil.WIDTH_PI - 60 * (int) DisplayUtil.DENSITY;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Outside taps do not close it, but the back key still cancels it, since Dialog stays
        // cancelable by default; that path calls no listener method.
        setCanceledOnTouchOutside(false);

        // A null or empty title hides both the title and the view_line separator.
        if (StringUtils.isEmpty(mTitle)){
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }else {
            mTvTitle.setText(mTitle);
        }
        // Content is parsed as HTML, so tags render as styling; null shows empty text.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        // Only an empty string hides the left button and its vertical divider; a null mLeft leaves
        // the button visible with no text.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(R.id.view_vertical_line).setVisibility(View.GONE);
        }

        mRgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked radio button to the trip type code: rb_common_trip gives 0 and
                // rb_emergency_trip gives 2; any other id leaves the value unchanged.
                if (checkedId == R.id.rb_common_trip) {
                    // 常规
                    mTripType = 0;
                } else if (checkedId == R.id.rb_emergency_trip) {
                    // 紧急
                    mTripType = 2;
                }
            }
        });

        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    /**
     * Stays 0 if no radio button is ever checked, which includes the case where the group is
     * hidden.
     */
    public int getTripType() {
        return mTripType;
    }

    /**
     * String overload of Dialog.setTitle that writes to the custom title view; it needs onCreate
     * to have run, and it does not reshow a title that was hidden for being empty.
     */
    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    /**
     * Parses the content as HTML, the same way onCreate does.
     */
    public void setContent(String content){
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText(String text){
        mTvLeft.setText(text);
    }

    public void setRightButtonText(String text){
        mTvRight.setText(text);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Records the click for crash tracking before handling it.
        CrashTrail.getInstance().onClickEventEnter(v,FlightCompanyPayDialog.class);
        if (mListener == null) {
            // No listener set: the dialog just dismisses.
        } else if (v.getId() == R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
        // Runs after any callback, so each button click closes the dialog whether or not a
        // listener exists.
        dismiss();
    }
}
