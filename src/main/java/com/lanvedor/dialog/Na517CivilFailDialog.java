/*
 * Shows a centred, content-height dialog whose message is the SpannableStringBuilder given at
 * construction, with one button that dismisses it. Layout, size and the button listener are set up
 * in onCreate, which runs when the dialog is first shown. Tapping outside also closes it.
 */
package com.lanvedor.dialog;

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
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;

public class Na517CivilFailDialog extends Dialog {
    private TextView mContentTv;
    private SpannableStringBuilder mContentBuilder;

    public Na517CivilFailDialog(Context context, SpannableStringBuilder s) {
        super(context, R.style.Na517ConfirmDialogTheme);
        // The text is held until onCreate puts it on the text view; the other two constructors
        // leave it null, which shows an empty message.
        this.mContentBuilder = s;
    }

    public Na517CivilFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected Na517CivilFailDialog(Context context, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before sizing and the view lookups below, which depend on it.
        setContentView(R.layout.dialog_civil_fail);
        android.view.WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // 设置对话框背景
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

        // Unlike the car dialogs in this package, touching outside cancels this one.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CivilFailDialog.class);
                dismiss();
            }
        });

        mContentTv = ((TextView)findViewById(R.id.tv_dialog_tip));
        mContentTv.setText(mContentBuilder);
    }
}
