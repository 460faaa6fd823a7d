/*
 * Activity form of the unpaid car order dialog. entryCarNetPayDialogActivity packs the order and
 * the isClosed flag into the intent, and onCreate reads them back, sizes and centres the window,
 * and fills the same layout with count, price, places, type and time. The pay button opens
 * CarOrderDetailActivity for the order and then finishes this activity; the optional close icon
 * calls homeIvClick. Back and touches outside never close it. Each lifecycle override reports to
 * ActivityInfo around its superclass call.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.car.CarOrderDetailActivity;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

@Instrumented
public class Na517CarNotPayDialogActivity extends BaseActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        // data is dereferenced below without a null check, so the intent must carry an
        // OrderInfoReturnVo under OrderInfo, as entryCarNetPayDialogActivity supplies.
        final OrderInfoReturnVo data = (OrderInfoReturnVo) getIntent().getSerializableExtra("OrderInfo");
        // When the isClosed extra is absent, the default false leaves the close icon without a
        // listener.
        final boolean isClosed = getIntent().getBooleanExtra("isClosed", false);

        int height = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();


        getWindow().getDecorView().setPadding(0, height, 0, bottom);
        android.view.WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Sizing matches the dialog class: with WIDTH_PI 1080 and DENSITY 3 the window is 900 by
        // 834 pixels.
        lp.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);
        lp.height = (int) ( 278 * DisplayUtil.DENSITY);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // 设置对话框背景
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        // Touches outside the window do not finish the activity, so only the two buttons can leave
        // it.
        setFinishOnTouchOutside(false);
        View _view = LayoutInflater.from(this).inflate(
                R.layout.dialog_car_not_pay, null);
        if(isClosed){
            _view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            _view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialogActivity.class);
                    // homeIvClick is inherited from BaseActivity; this listener exists only when
                    // isClosed was true.
                    homeIvClick();
                }
            });
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        ssb.append("您有");
        // The coloured count is the literal 1, set apart from the surrounding text by its own
        // span.
        ssb.append(SpannableStringUtils.setTextColor("1", this.getResources().getColor(R.color.color_ff9133)));
        ssb.append("笔用车未付款订单");
        ((TextView)_view.findViewById(R.id.tv_title)).setText(ssb);

        ssb = new SpannableStringBuilder();
        ssb.append(SpannableStringUtils.setTextSize("¥ ", (int) DisplayUtil.DENSITY * 14));
        ssb.append(String.format("%.2f" , Double.valueOf(data.getOrdertotalprice())) + "元");
        ((TextView)_view.findViewById(R.id.tv_price_sum)).setText(ssb);

        ((TextView)_view.findViewById(R.id.tv_address_end)).setText(data.getDestname());

        ((TextView)_view.findViewById(R.id.tv_address_start)).setText(data.getStartname());

        ((TextView)_view.findViewById(R.id.tv_type)).setText(data.getOrdertypename());


        // Every 周 in the formatted date is rewritten as 星期, as in the dialog class.
        String str = DateUtil.dateToStringFormat(data.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        ((TextView)_view.findViewById(R.id.tv_time)).setText(str.replace("周" , "星期"));

        _view.findViewById(com.na517.R.id.btn_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarNotPayDialogActivity.class);
                // The detail screen receives a new SaleOrderInfoListVo holding only the key id,
                // order id and create time from the passed order.
                Intent carDetailIntent=new Intent(Na517CarNotPayDialogActivity.this, CarOrderDetailActivity.class);
                SaleOrderInfoListVo vo = new SaleOrderInfoListVo();
                vo.setSaleorderkeyid(data.getSaleorderkeyid());
                vo.setSaleorderid(data.getSaleorderid());
                vo.setSaleordercreatetime(data.getSaleordercreatetime());
                carDetailIntent.putExtra("SaleOrderInfoListVo", vo);
                startActivity(carDetailIntent);
                // Finishing right after startActivity takes this screen off the back stack, so
                // returning from the detail screen does not show it again.
                finish();
            }
        });

        setContentView(_view);
        // Tracing of onCreate ends only after setContentView, so the traced span covers inflation
        // and binding.
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Stores the order under OrderInfo and the flag under isClosed, the keys onCreate reads back,
     * then starts this activity from mContext.
     */
    public static void entryCarNetPayDialogActivity(Context mContext , OrderInfoReturnVo data,  boolean isClosed) {
        Intent intent = new Intent(mContext, Na517CarNotPayDialogActivity.class);
        Bundle buddle = new Bundle();
        buddle.putSerializable("OrderInfo" , data);
        buddle.putBoolean("isClosed" , isClosed);
        buddle.putString("context" , mContext.getClass().getCanonicalName());
        intent.putExtras(buddle);
        mContext.startActivity(intent);
    }

    /**
     * Left empty so the back key never closes this activity.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back returns false without calling super, bypassing the default back handling in
        // onKeyDown; every other key is reported as consumed.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        // The fade pair is set before super.finish so it applies to this activity's exit.
        overridePendingTransition(com.na517.R.anim.common_fade_in, com.na517.R.anim.common_fade_out);
        super.finish();
    }


    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are traced on both sides of the superclass call, while pause is
        // reported before super.onPause and stop only after super.onStop.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
