/*
 * A confirm dialog that warns about a missing network, with fixed Chinese title and button labels;
 * the left button closes it and the right one opens the system wireless settings screen.
 */
package com.tools.common.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 网络未连接的时候弹出的对话框
 */
public class NoNetworkTipsDialog extends ConfirmDialog {

    public NoNetworkTipsDialog(final Context context, final String showContent) {
        super(context, "提示", showContent, "取消", "去设置");
        setOnConfirmDialogListener(new OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                final Intent networkIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // Opens settings from the dialog's context; this listener does not dismiss the
                // dialog itself.
                getContext().startActivity(networkIntent);
            }
        });
    }
}
