/*
 * A dialog with the shared share theme that shows the loading layout and starts its frame
 * animation in onCreate. The image in that layout must hold an AnimationDrawable, or the cast in
 * onCreate throws.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.tools.R;

/**
 * 加载等待框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);

        //获取播放加载框动画控件引用
        ImageView ivLoadingAnimation = (ImageView) findViewById(R.id.iv_loading_title);

        //获取逐帧动画对象
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoadingAnimation.getDrawable();
        // The animation is started only after setContentView has attached the layout.
        animationDrawable.start();

    }
}
