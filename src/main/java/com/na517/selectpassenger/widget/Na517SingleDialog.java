/*
 * Single-button modal dialog. The constructors store an optional title, HTML content, a button
 * label and a listener. onCreate inflates the layout, sizes and centres the window, and copies the
 * stored values into the views, hiding the title and the line view when the title is empty. A
 * button click calls the optional confirm listener and then dismisses the dialog. The setters that
 * write to views depend on onCreate having assigned the view fields.
 */
package com.na517.selectpassenger.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

@Instrumented
public class Na517SingleDialog extends Dialog implements View.OnClickListener
{
    private TextView mTvTitle;

    private TextView mTvContent;

    private TextView mTvSingleBtn;

    private String mTitle;

    private String mContent;

    private String mSingleBtnText;

    private View mViewLine;

    private OnConfirmDialogListener mListener;

    public Na517SingleDialog(Context context)
    {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517SingleDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public Na517SingleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public Na517SingleDialog(Context context, String content, String singleText)
    {
        // Chains to the one-argument constructor so the dialog gets the confirm theme; the title
        // stays null, so onCreate hides the title and line views.
        this(context);

        mContent = content;
        mSingleBtnText = singleText;
    }

    public Na517SingleDialog(Context context, String title, String content, String singleText)
    {
        this(context);

        mTitle = title;
        mContent = content;
        mSingleBtnText = singleText;
    }

    public Na517SingleDialog(Context context, String title, String content, String singleBtnText, OnConfirmDialogListener listener)
    {
        this(context);

        mTitle = title;
        mContent = content;
        mSingleBtnText = singleBtnText;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sp_dialog_na517_single);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvSingleBtn = (TextView) findViewById(R.id.tv_single_btn);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is DisplayUtil.WIDTH_PI minus a 60-unit margin scaled by the density truncated to
        // int: 1080 with density 3.0 gives 1080 - 180 = 900, while a density of 2.75 truncates to
        // 2 and gives a 120 margin.
        lp.width = DisplayUtil.WIDTH_PI - 60 * (int) DisplayUtil.DENSITY;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Only outside taps are blocked here; the back key still follows the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);

        if(StringUtils.isEmpty(mTitle))
        {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        else
        {
            mTvTitle.setText(mTitle);
        }
        // Null content becomes an empty string instead of reaching Html.fromHtml; any other
        // content is rendered as HTML markup.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        mTvSingleBtn.setText(mSingleBtnText);

        mTvSingleBtn.setOnClickListener(this);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title)
    {
        // Writes straight to the title view, which exists only after onCreate; it leaves the
        // view's visibility alone, so a dialog created without a title keeps the title hidden.
        mTvTitle.setText(title);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(String content)
    {
        // Renders the string as HTML into the content view, which is assigned in onCreate.
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setSingleText(String single)
    {
        // Only stores the label, which onCreate copies onto the button, so a call made after the
        // dialog is created does not change the button.
        mSingleBtnText = single;
    }

    /**
     * 设置确认按钮文字
     *
     * @param text
     */
    public void setSingleButtonText(String text)
    {
        mTvSingleBtn.setText(text);
    }

    /**
     * 设置按钮点击监听
     *
     * @param listener
     */
    public void setOnConfirmDialogListener(OnConfirmDialogListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Records the click with the crash-trail agent before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialog.class);
        if (v.getId() == R.id.tv_single_btn)
        {
            if (mListener != null)
            {
                mListener.onConfrim();
            }
        }
        // Every click routed here dismisses the dialog, after the listener has returned, so the
        // listener runs while the dialog is still showing.
        dismiss();
    }

    public interface OnConfirmDialogListener
    {
        /**
         * Called once for each button click, before the dialog closes itself.
         */
        void onConfrim();
    }
}
