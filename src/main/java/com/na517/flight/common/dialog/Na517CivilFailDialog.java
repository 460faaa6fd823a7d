/*
 * Centred confirm dialog that shows a styled text and closes on its confirm button or on a touch
 * outside. Only the first constructor stores the text; the other two leave mContentBuilder null.
 * The window width is WIDTH_PI minus DENSITY times 60, and the height wraps the content.
 */
package com.na517.flight.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;

public class Na517CivilFailDialog extends Dialog {
    private TextView mContentTv;
    /**
     * Null when the dialog is built through the other constructors; setText(null) then shows empty
     * text.
     */
    private SpannableStringBuilder mContentBuilder;

    public Na517CivilFailDialog(Context context, SpannableStringBuilder builder) {
        super(context, R.style.Na517ConfirmDialogTheme);
        mContentBuilder = builder;
    }

    public Na517CivilFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected Na517CivilFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_civil_fail);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, WIDTH_PI 1080 and DENSITY 3.0 give 1080 - 180 = 900. The cast applies to
        // DENSITY before the multiplication, so a density of 2.75 counts as 2.
        lp.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置高度
        lp.gravity = Gravity.CENTER;
        // Window attributes are applied after setContentView inside onCreate, so they act on the
        // window that is already set up.
        getWindow().setAttributes(lp);
        // Replaces the theme's window background with the given drawable shape.
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CivilFailDialog.class);
                // The confirm button only dismisses the dialog; no result is passed back to the
                // caller.
                dismiss();
            }
        });
        mContentTv = (TextView) findViewById(R.id.tv_dialog_tip);
        mContentTv.setText(mContentBuilder);
    }
}
