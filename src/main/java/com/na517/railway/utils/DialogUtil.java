/*
 * Shows the railway screens' dialogs. Three of them inflate a layout into an AlertDialog, call
 * show(), and then restyle its window as a full-width bottom sheet through
 * setDialogBottomPosition. Their close buttons only dismiss the dialog. The reason picker hands
 * the tapped text to a ConfirmDialogListener. ShowIsGetPaperTicket instead builds an exchange
 * model and shows it as a dialog fragment through Na517DialogManager.
 */
package com.na517.railway.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.dialog.Na517DialogExchangeModel;
import com.na517.railway.dialog.Na517DialogManager;
import com.na517.railway.dialog.Na517DialogType;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.List;

public class DialogUtil {
    public static void ShowReturnOrRefundTicket(boolean isGetTicket, Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        View dialogView;
        // true picks the get-ticket layout and false the return-ticket layout. Both layouts must
        // contain rl_close.
        if (isGetTicket) {
            dialogView = factory.inflate(R.layout.train_gian_ticket_dialog, null);
        } else {
            dialogView = factory.inflate(R.layout.train_return_ticket_dialog, null);
        }

        // The window is styled only after show(), so setDialogBottomPosition works on the window
        // of the dialog that is already showing.
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(true).setView(dialogView).show();
        dialog.setCanceledOnTouchOutside(true);
        setDialogBottomPosition(context, dialog);

        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is first reported to CrashTrail, and then the dialog is dismissed.
                CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
                dialog.dismiss();
            }
        });
    }

    public static void ShowIsGetPaperTicket(String dialogTag, Context context) {
        String content;
        // The tag is matched ignoring case. "NotGetTicketForRefund" gets the rescheduling text and
        // every other tag gets the refund text. The tag is also passed to the dialog model.
        if (dialogTag.equalsIgnoreCase("NotGetTicketForRefund")) {
            content = "如您已取纸质票，需去当地车站办理改签";
        } else
            content = "如您已取纸质票，需去当地车站办理退票";
        Na517DialogExchangeModel modelis = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, dialogTag).setPostiveText("未取票").setmPositiveColorId(R.color.color_949494)
                .setNegativeText("已取票").setmNegativeColorId(R.color.main_theme_color)
                .setBackable(false).setDialogContext(content).setDialogTitle("温馨提示")
                .setmTitleTxtColor(R.color.main_theme_color).creat();
        // context is cast to FragmentActivity, so any other Context throws ClassCastException.
        Na517DialogManager.showDialogFragment((((FragmentActivity) context).getSupportFragmentManager()), modelis, null, (FragmentActivity) context);
    }

    /**
     * @param isMoreLuggage 改签或退票
     */
    public static void showUpdateReson(boolean isMoreLuggage, Context context, final ConfirmDialogListener listener) {
        LayoutInflater factory = LayoutInflater.from(context);
        View dialogView;
        // true inflates the endorse reasons layout and false the refund reasons layout. Both must
        // provide iv_close and the four reason ids.
        if (isMoreLuggage) {
            dialogView = factory.inflate(R.layout.train_endose_ticket_reason, null);
        } else {
            dialogView = factory.inflate(R.layout.train_refund_ticket_reason, null);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(true).setView(dialogView).show();
        dialog.setCanceledOnTouchOutside(true);
        setDialogBottomPosition(context, dialog);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DialogUtil.class);
                dialog.dismiss();
            }
        });

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                // The reason sent is the tapped view's own text, so every reason view must be a
                // TextView. listener must be non-null, or the tap throws.
                listener.onSelectItem(((TextView) view).getText().toString());
                dialog.dismiss();
            }
        };

        dialogView.findViewById(R.id.tv_reason_1).setOnClickListener(itemClickListener);
        dialogView.findViewById(R.id.tv_reason_2).setOnClickListener(itemClickListener);
        dialogView.findViewById(R.id.tv_reason_3).setOnClickListener(itemClickListener);
        dialogView.findViewById(R.id.tv_reason_other).setOnClickListener(itemClickListener);

    }

    /**
     * Receives the text of the reason row the user tapped, right before the picker closes.
     */
    public interface ConfirmDialogListener {
        void onSelectItem(String reason);
    }

    /**
     * Shows each string of mDatas as one row in a list inside a bottom dialog. The list has no
     * divider.
     */
    public static void showOverStandardDetail(Context context, List<String> mDatas) {
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.train_over_standard_detail_layout, null);
        InScrollListView mLvOverStandard = (InScrollListView) dialogView.findViewById(R.id.lv_over_standard_detail);
        mLvOverStandard.setDivider(null);
        mLvOverStandard.setAdapter(new BaseListAdapter<String>(context, mDatas, R.layout.item_over_standard_detail) {
            @Override
            public void getView(BaseViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.tv_over_standard_name, item);
            }
        });
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setCancelable(true).setView(dialogView).show();
        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, DialogUtil.class);
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        setDialogBottomPosition(context, alertDialog);
    }

    /**
     * Gravity at the bottom, a transparent background and zero decor padding let the content span
     * the full screen width. Its height follows the content.
     */
    private static void setDialogBottomPosition(Context context, AlertDialog dialog) {
        //选择并设置dialog的位置以及pading
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popwindow_anim_style);
        dialogWindow.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
}
