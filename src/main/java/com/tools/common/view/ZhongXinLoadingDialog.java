/*
 * A modal loading dialog that inflates a layout holding an image and starts that image's frame
 * animation as soon as the dialog is constructed. Both constructors share initView. A touch
 * outside never closes it, while the back key keeps the default Dialog handling.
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

/**
 * 定制的加载等待框
 */
public class ZhongXinLoadingDialog extends Dialog {

    private Context mContext;

    public ZhongXinLoadingDialog(@NonNull Context context) {
        // Only this constructor applies the custom dialog style; the cancelable constructor uses
        // the theme chosen by Dialog.
        super(context, R.style.CommanDialogStyle);
        mContext = context;
        initView();
    }

    public ZhongXinLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.zx_dialog_loading, null);
        setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.zx_iv_loading);
        // The cast needs the image in zx_dialog_loading to use an AnimationDrawable as its source,
        // or construction throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onBackPressed() {
        // Only forwards to Dialog, so back still cancels the dialog when it is cancelable.
        super.onBackPressed();
    }

}
