/*
 * A loading dialog that inflates its own layout and starts the image's frame animation inside the
 * constructor, so the animation is already running when the dialog is shown. Touching outside does
 * not close it. Back still falls through to the default Dialog handling.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tools.R;

public class DongHangLoadingDialog extends Dialog {

    private Context mContext;

    public DongHangLoadingDialog(@NonNull Context context) {
        super(context, R.style.CommanDialogStyle);
        mContext = context;
        initView();
    }


    public DongHangLoadingDialog(Context context,
                                 boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {
        this.setCanceledOnTouchOutside(false);
        // Inflated with no parent, then set as the content view so the dialog window hosts it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dh_dialog_loading, null);
        this.setContentView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.dh_iv_loading);
        // The cast requires the image's drawable to be an AnimationDrawable. Any other drawable
        // throws ClassCastException during construction.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }
    @Override
    public void onBackPressed() {
        // Default handling: it cancels the dialog if it is cancelable.
        super.onBackPressed();
    }
}
