package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.epectravel.epec.trip.R;

/**
 * 长按列表项后弹出的"删除"对话框
 */
public class Na517DeleteDialog extends Dialog implements View.OnClickListener {

    private ClickDialogListener mClickDialogListener;

    public Na517DeleteDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_lanvedor);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_delete_lanvedor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mClickDialogListener != null) {
            mClickDialogListener.onClickDialog();
        }
    }

    public void setClickDialogListener(ClickDialogListener listener) {
        mClickDialogListener = listener;
    }

    public interface ClickDialogListener {
        void onClickDialog();
    }
}
