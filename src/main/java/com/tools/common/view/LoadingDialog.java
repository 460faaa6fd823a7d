/*
 * A Dialog in CommanDialogStyle that shows the loading_dialog_tools layout, with the hint text
 * view hidden when there is no hint. Only outside taps are turned off; the dialog stays cancelable
 * otherwise.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tools.R;

/**
 * The wait dialog: a spinner with an optional hint under it. It cannot be closed by a tap outside.
 */
public class LoadingDialog extends Dialog {

    private final String mHint;

    public LoadingDialog(Context context, String hint) {
        super(context, R.style.CommanDialogStyle);
        mHint = hint;
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog_tools, null);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_loading_hint);
        // A null or empty hint removes the text view from the layout, so no blank space is left
        // under the spinner.
        if (TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setText(hint);
        }
        setContentView(view);
    }

    /**
     * Returns the hint as it was passed in, null included.
     */
    public String getmHint() {
        return mHint;
    }
}
