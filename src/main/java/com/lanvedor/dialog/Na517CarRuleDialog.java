/*
 * Shows a centred dialog that lists travel-policy breaches for car use, one row per MessageVo,
 * under a fixed header line, with left and right buttons. The list constructor builds the content
 * at once. The single-context constructor only applies the theme and sets no content. A click on
 * either button dismisses the dialog first and then, if a listener is set, calls onLeftClick or
 * onRightClick. The back key does nothing.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.car.MessageVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.List;

import support.Na517SkinManager;

@Instrumented
public class Na517CarRuleDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by either setOnConfirmDialogListener overload; while null, a button click only
     * dismisses.
     */
    private OnConfirmDialogListener mListener;

    public Na517CarRuleDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517CarRuleDialog(Context context, List<MessageVo> list) {
        this(context);
        init(list);
    }

    private void init( List<MessageVo>  messageVos) {
        // The content must be set first, because every findViewById call below looks up views in
        // it.
        setContentView(R.layout.dialog_na517_car_rule);
        android.view.WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Width is WIDTH_PI less 60 times the density, and height follows the content.
        lp.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // 设置对话框背景
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

        ListView listView = (ListView) findViewById(R.id.lv_content);
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("根据你的差旅政策，您违反了以下用车标准");
        textView.setPadding(0, (int) DisplayUtil.DENSITY * 5, 0, 0);
        textView.setTextSize(14);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_1e1e1e));
        // The header and the empty footer are added before setAdapter and with isSelectable false,
        // so neither reacts to clicks.
        listView.addHeaderView(textView, null, false);
        View v = new View(getContext());
        listView.addFooterView(v, null, false);


        listView.setAdapter(new BaseListAdapter<MessageVo>(getContext(), messageVos, R.layout.item_dialog_car_rule) {
            @Override
            public void getView(BaseViewHolder vh, MessageVo item) {

                // Each row shows typename plus a colon as its title, and breakmessage plus a comma
                // as its body.
                vh.setText(R.id.tv_title, item.typename + "：");
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                ssb.append(item.breakmessage + ", ");
                // controltype 4 or 6 appends controltypename in the theme colour and 5 appends it
                // in a fixed colour; any other value appends nothing, so the body ends at the
                // comma.
                if (item.controltype == 4 || item.controltype == 6) {
                    ssb.append(SpannableStringUtils.setTextColor("" + item.controltypename , Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                }
                if (item.controltype == 5) {
                    ssb.append(SpannableStringUtils.setTextColor("" + item.controltypename , Color.parseColor("#f45f4c")));
                }
                vh.setText(R.id.tv_content, ssb);
            }
        });
        findViewById(com.na517.R.id.tv_left).setOnClickListener(this);
        findViewById(com.na517.R.id.tv_right).setOnClickListener(this);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Null or empty texts keep the layout's labels. Non-empty texts are set on views found in the
     * current content, which exists only after the list constructor ran init.
     */
    public void setOnConfirmDialogListener(String leftText, String rightText,
                                           OnConfirmDialogListener listener) {
        if (!TextUtils.isEmpty(leftText)) {
            TextView cancel = (TextView) findViewById(com.na517.R.id.tv_left);
            cancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            TextView done = (TextView) findViewById(com.na517.R.id.tv_right);
            done.setText(rightText);
        }
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, Na517CarRuleDialog.class);
        // The dialog is dismissed before the callback runs.
        dismiss();
        if (mListener == null) {
            // No listener set: the dialog is just dismissed.
        } else if (view.getId() == com.na517.R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
    }

    @Override
    public void onBackPressed() {
    }

    public interface OnConfirmDialogListener {

        void onLeftClick();

        void onRightClick();
    }

}
