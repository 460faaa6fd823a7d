/*
 * Shows a fixed-size, centred dialog that summarises one unpaid car order from an
 * OrderInfoReturnVo: the order count, total price, start and end places, order type and creation
 * time. initView builds all content and listeners from the constructor, so the dialog only needs
 * show() afterwards. The pay button opens CarOrderDetailActivity for the order. The close icon
 * finishes the hosting Activity rather than dismissing the dialog.
 */
package com.lanvedor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.car.CarOrderDetailActivity;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

public class Na517CarNotPayDialog extends Dialog
{
    public Na517CarNotPayDialog(final Context context, final OrderInfoReturnVo data, boolean isClosed)
    {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView(data, context, isClosed);
    }

    private void initView(final OrderInfoReturnVo data, final Context context, boolean isClosed)
    {

        int height = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();


        getWindow().getDecorView().setPadding(0, height, 0, bottom);
        android.view.WindowManager.LayoutParams lp = getWindow()
            .getAttributes();
        // Width is DisplayUtil.WIDTH_PI less 60 density-scaled pixels, and height is a fixed 278
        // scaled pixels; with WIDTH_PI 1080 and DENSITY 3 the window is 900 by 834.
        lp.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);
        lp.height = (int) ( 278 * DisplayUtil.DENSITY);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // 设置对话框背景
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        setCanceledOnTouchOutside(false);
        View _view = LayoutInflater.from(getContext()).inflate(
            R.layout.dialog_car_not_pay, null);
        // The close click finishes the context only when it is an Activity; for any other context
        // the click is only recorded, and the dialog itself is never dismissed here.
        if(isClosed){
            _view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        _view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialog.class);
                if(context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        }

        // The title is built in three parts so only the middle count carries its own colour; that
        // count is the literal 1, not a value read from data.
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ssb.append("您有");
        ssb.append(SpannableStringUtils.setTextColor("1", context.getResources().getColor(R.color.color_ff9133)));
        ssb.append("笔用车未付款订单");
        ((TextView)_view.findViewById(R.id.tv_title)).setText(ssb);

        ssb = new SpannableStringBuilder();
        ssb.append(SpannableStringUtils.setTextSize("¥ ", (int) DisplayUtil.DENSITY * 14));
        // %.2f rounds to two decimals, so a total of 12.5 is shown as 12.50 followed by 元.
        ssb.append(String.format("%.2f" , Double.valueOf(data.getOrdertotalprice())) + "元");
        ((TextView)_view.findViewById(R.id.tv_price_sum)).setText(ssb);

        ((TextView)_view.findViewById(R.id.tv_address_end)).setText(data.getDestname());

        ((TextView)_view.findViewById(R.id.tv_address_start)).setText(data.getStartname());

        ((TextView)_view.findViewById(R.id.tv_type)).setText(data.getOrdertypename());


        // Every 周 in the formatted date, such as in the E weekday field, is rewritten as 星期.
        String str = DateUtil.dateToStringFormat(data.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        ((TextView)_view.findViewById(R.id.tv_time)).setText(str.replace("周" , "星期"));

        _view.findViewById(com.na517.R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialog.class);
                // The detail screen gets a fresh SaleOrderInfoListVo holding only the key id,
                // order id and create time, under the extra key SaleOrderInfoListVo; the dialog
                // stays open after the start.
                Intent carDetailIntent=new Intent(context, CarOrderDetailActivity.class);
                SaleOrderInfoListVo vo = new SaleOrderInfoListVo();
                vo.setSaleorderkeyid(data.getSaleorderkeyid());
                vo.setSaleorderid(data.getSaleorderid());
                vo.setSaleordercreatetime(data.getSaleordercreatetime());
                carDetailIntent.putExtra("SaleOrderInfoListVo", vo);
                context.startActivity(carDetailIntent);
            }
        });

        setContentView(_view);
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back returns false without calling super, so the Dialog's own back handling in onKeyDown
        // is bypassed; every other key is reported as consumed.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        return true;
    }

}
