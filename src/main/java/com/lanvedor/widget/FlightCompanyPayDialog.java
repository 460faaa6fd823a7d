/*
 * Confirmation dialog with an optional title, HTML content, left and right buttons, and an
 * optional radio group for trip type. The constructors only store strings and flags; onCreate
 * inflates the layout, sizes the window and fills the views. A button tap calls the listener, if
 * one is set, and then always dismisses. getTripType gives 0 or 2 according to the last checked
 * radio button, and 0 if none was checked. The text setters write into views found in onCreate, so
 * they work only after it has run.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

@Instrumented
public class FlightCompanyPayDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by the six-argument constructor or by setOnConfirmDialogListener; may stay null.
     */
    private OnConfirmDialogListener mListener;
    private String mTitle;

    private String mLeft, mRight;
    private String mContent;
    /**
     * Set only by the content, left, right and isShow constructor; false everywhere else, which
     * hides the trip-type radio group.
     */
    private boolean mIsShow;
    private TextView mTvLeft, mTvRight, mTvTitle, mTvContent;
    private View mViewLine;
    private RadioGroup mRgTripType;
    //一般出差为0,紧急出差为2
    private int mTripType = 0;

    /**
     * The text constructors chain to this one to get the dialog theme.
     */
    public FlightCompanyPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public FlightCompanyPayDialog(Context context, int themeResId) {
        super(context, themeResId);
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

    /**
     * Leaves both button texts null, so both buttons stay visible with empty text.
     */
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
        mTvLeft = (TextView) findViewById(com.na517.R.id.tv_left);
        mTvRight = (TextView) findViewById(com.na517.R.id.tv_right);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width in pixels is DisplayUtil.WIDTH_PI less 60 times the truncated density, for example
        // 1080 - 60 × 3 = 900.
        lp.width = DisplayUtil.WIDTH_PI - 60 * (int) DisplayUtil.DENSITY;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Touching outside leaves the dialog open.
        setCanceledOnTouchOutside(false);

        // An empty title hides both the title and its divider line.
        if (StringUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }

        // Content is parsed as HTML, and null becomes empty text.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        // Only an exactly empty left string hides the left button and its divider; a null one
        // keeps the button with no text.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(com.na517.R.id.view_vertical_line).setVisibility(View.GONE);
        }
        mRgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Other ids leave the previous value, so the type follows the last checked of
                // these two buttons.
                if (checkedId == R.id.rb_common_trip) {
                    mTripType = 0;
                } else if (checkedId == R.id.rb_emergency_trip) {
                    mTripType = 2;
                }

            }
        });
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public int getTripType() {
        return mTripType;
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes into the layout's title view; it
     * does not make a title hidden in onCreate visible again.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText(String leftButton) {
        mTvLeft.setText(leftButton);
    }

    public void setRightButtonText(String rightButton) {
        mTvRight.setText(rightButton);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }

    /**
     * The listener runs before dismiss, while the dialog is still showing, and getTripType stays
     * readable afterwards because dismissing does not reset it.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCompanyPayDialog.class);
        // Any click not on the left button counts as the right one.
        if (mListener == null) {
            // Only one constructor sets mListener; without one the dialog just dismisses.
        } else if (v.getId() == com.na517.R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
        this.dismiss();
    }

    /**
     * 左右按钮点击监听，点击后弹窗消失
     */
    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }

}
