/*
 * Shows the details of one car order and handles what follows a payment. onCreate builds a detail
 * request from whichever order extra the intent carries and fetches it. setOrderDetailShow then
 * fills the driver, route, fee, rating and contact views, wires the buttons, and picks the bottom
 * actions by order status. Payment goes either through CarOrderPayUtil or through a monthly
 * company payment, after which the order is read again to report the outcome; a pay-status query
 * can also mark the payment as confirmed and reload. The request mReq, the last shown response
 * mOrderInfoRes, the entry type and isAccountDone are shared across these callbacks and also
 * decide whether back navigation is allowed.
 */
package com.lanvedor.activity.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.business.car.request.PassgerPayMonthReq;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.dialog.Na517CarFeeDialog;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;

import support.widget.custom.SVGImageView;

/**
 * Screen for one car order; onCreate and every lifecycle override below make ActivityInfo trace
 * calls around their superclass calls.
 */
@Instrumented
public class CarOrderDetailActivity extends BaseActivity {

    /**
     * Pay-result prompt that cannot be cancelled, built when an unconfirmed status 8 order is
     * shown after returning from payment; queryPayStatus shows it again when the server says the
     * payment has not gone through.
     */
    private Na517ConfirmDialog payAfterResultDialog;
    /**
     * Arrow icon beside the fee row; the fee dialog's show and dismiss listeners switch it between
     * up and down.
     */
    private SVGImageView mDownUpSiv;
    /**
     * Fee breakdown dialog, replaced by a new one bound to the latest response on every successful
     * render, so the fee row always opens current data.
     */
    private Na517CarFeeDialog mFeeDetailBottom;
    //表示当前的订单详情页来自哪里；
    private int mIntentType = 0;
    /**
     * Identifies the order by key id, order id and creation time for every request this screen
     * sends; filled once in onCreate and read by all later queries.
     */
    private QuerySaleOrderDetailReq mReq;
    /**
     * Last response that passed validation in setOrderDetailShow; it stays null until then, and
     * backToPage treats null as permission to simply close.
     */
    private QuerySaleOrderDetailRes mOrderInfoRes;
    private boolean isAccountDone=false;//支付状态是否已查询确认

    /**
     * Fills mReq from the list-item extra when present, otherwise from a detail-response extra. It
     * then reads the entry type, 0 when absent, and starts the first load behind a loading dialog
     * that the query callback closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_detail);
        setTitle("订单详情");
        mDownUpSiv = (SVGImageView) findViewById(R.id.siv_down_up);
        mReq = new QuerySaleOrderDetailReq();
        SaleOrderInfoListVo vo = (SaleOrderInfoListVo) getIntent().getSerializableExtra("SaleOrderInfoListVo");//订单详情入口1
        if (vo != null) {
            mReq.setKeyid(vo.getSaleorderkeyid());
            mReq.setOrderid(vo.getSaleorderid());
            mReq.setOrdercreatetime(vo.getSaleordercreatetime());
        }else{
            QuerySaleOrderDetailRes mRes = (QuerySaleOrderDetailRes) getIntent().getSerializableExtra("QuerySaleOrderDetailRes");//订单详情入口2
            mReq.setKeyid(mRes.getSaleorderkeyid());
            mReq.setOrderid(mRes.getSaleorderid());
            mReq.setOrdercreatetime(mRes.getSaleordercreatetime());
        }
        mIntentType = getIntent().getIntExtra("intent_type", 0);
        showLoadingDialog();
        querySaleOrderInfoDetail();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Posts mReq as querySaleOrderDetail; both callbacks close the loading dialog opened by the
     * caller, and a parsed response goes straight to setOrderDetailShow for rendering and status
     * handling.
     */
    private void querySaleOrderInfoDetail() {
        NetWorkUtils.start(this, "https://api.carorder.example/transport/api", "querySaleOrderDetail", mReq, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                QuerySaleOrderDetailRes res = JSON.parseObject(result, QuerySaleOrderDetailRes.class);
                setOrderDetailShow(res);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Only a non-empty error message is shown; the dialog is closed either way.
                if (!StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showMessage(error.getMessage());
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 订单详情数据与界面展示
     */
    private void setOrderDetailShow(final QuerySaleOrderDetailRes res) {
        // A missing response or order id stops here before mOrderInfoRes is assigned, so the
        // previous state, and the back behaviour based on it, is kept.
        if (res == null || TextUtils.isEmpty(res.getSaleorderid())) {
            ToastUtils.showMessage("查询订单详情失败！");
            return;
        }

        mOrderInfoRes = res;
        if (TextUtils.isEmpty(res.getDrivercard()) || TextUtils.isEmpty(res.getDrivername())) {
            //司机卡号 和 司机姓名 缺一则不显示
            findViewById(R.id.ll_driver_info).setVisibility(View.GONE);
            findViewById(R.id.tv_info_tip).setVisibility(View.VISIBLE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String mDriuverCard = res.getDrivercard();
            if (!TextUtils.isEmpty(mDriuverCard)) {
                // The card is shown as its first two characters, a space, then the text with every
                // occurrence of those two characters removed: XY1234 becomes XY 1234, and XY12XY
                // becomes XY 12.
                String substring = mDriuverCard.substring(0, 2);
                builder.append(substring + " ");
                builder.append(res.getDrivercard().replace(substring, ""));
                TextView textView = (TextView) findViewById(R.id.tv_card);
                textView.setText(builder.toString());
            }
            ((TextView) findViewById(R.id.tv_type)).setText(res.getDrivercartype());
            ((TextView) findViewById(R.id.tv_name)).setText(res.getDrivername());
        }

        TextView mTvStartAddress = (TextView) findViewById(R.id.tv_address_start);
        TextView mTvEndAddress = (TextView) findViewById(R.id.tv_address_end);
        mTvStartAddress.setText(res.getStartname());
        mTvEndAddress.setText(res.getDestname());

        // The avatar is loaded only when present and with no placeholder; otherwise the layout's
        // own image stays.
        if (!DisplayUtil.isNull(res.getDriveravatar())) {// 驾驶员头像
            Na517ImageView mImgPhoto = (Na517ImageView) findViewById(R.id.img_photo);
            Na517ImageLoader.loadNoDefaultImage(mImgPhoto, res.getDriveravatar());
        }
        // Shows the loading dialog for 1000 ms on a Handler created on the UI thread, then reports
        // success and closes the screen; no request is sent here.
        findViewById(R.id.btn_submit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                showLoadingDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showMessage("提交成功");
                        dismissLoadingDialog();
                        finish();
                    }
                }, 1000);
            }
        });
        // The single pay button and the personal-pay button both hand the captured response to
        // CarOrderPayUtil.payNow; onActivityResult also forwards every activity result to
        // CarOrderPayUtil.
        findViewById(R.id.btn_click_to_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                CarOrderPayUtil.payNow(CarOrderDetailActivity.this, res);
            }
        });
        // Company monthly payment goes through passengerPayForMonth instead of the pay utility.
        findViewById(R.id.btn_to_pay_by_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                passengerPayForMonth();
            }
        });
        findViewById(R.id.btn_to_pay_by_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                CarOrderPayUtil.payNow(CarOrderDetailActivity.this, res);
            }
        });
        //司机拨打电话
        if (!DisplayUtil.isNull(res.getDriverphone())) {
            // The call icon is shown and wired only when a driver phone number is present, and the
            // number is confirmed in a dialog before dialing.
            findViewById(R.id.img_call).setVisibility(View.VISIBLE);
            findViewById(R.id.img_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                    showCallConfirmDialog(res.getDriverphone());
                }
            });
        } else {
            findViewById(R.id.img_call).setVisibility(View.GONE);
        }

        //费用明细弹窗
        LinearLayout mLlFeeDetailLayout = (LinearLayout) findViewById(R.id.ll_fee_detail);
        mLlFeeDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                // The dialog is built later in this method, so the field is normally set by the
                // time a click is handled; the check only guards an unset field.
                if (mFeeDetailBottom != null) {
                    mFeeDetailBottom.show();
                }
            }
        });

        //平台客服电话
        TextView mTvComplain = (TextView) findViewById(R.id.tv_coplain_call);
        mTvComplain.setText(res.getBuyorderplatformname() + "-客服热线");
        mTvComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, CarOrderDetailActivity.class);
                // The hotline number is looked up by platform id at click time rather than at
                // render time, and an empty result shows nothing.
                String showPhoneNumber = AppAutoConfigUtil.getInstance().getComplainPhone(mContext, res.getBuyorderplatformid());
                if (!TextUtils.isEmpty(showPhoneNumber)) {
                    showCallConfirmDialog(showPhoneNumber);
                }
            }
        });

        ((RatingBar) findViewById(R.id.rab_start)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings below one are pushed back to one, which fires this listener again with
                // rating 1 and updates the tip.
                if (rating < 1) {
                    ratingBar.setRating(1);
                } else {
                    TextView mStarLevelTip = (TextView) findViewById(R.id.tv_appraise_level_tip);
                    String[] tip = new String[]{"无", "非常不满意", "不满意", "一般", "满意", "非常满意"};
                    // With 5 stars and step 1, rating 3 gives 3 % 5 / 1 = 3, so tip[3]; rating 5
                    // would give 0, so the full-star case takes the rating itself and shows
                    // tip[5].
                    float level = rating % ratingBar.getNumStars() / ratingBar.getStepSize();
                    if (rating == ratingBar.getNumStars()) {
                        level = rating;
                    }
                    mStarLevelTip.setText("星级评价：" + tip[(int) level]);
                }

            }
        });

        // A new fee dialog is built for each response; its show and dismiss listeners flip the
        // arrow icon up and down.
        mFeeDetailBottom = new Na517CarFeeDialog(mContext, res);
        mFeeDetailBottom.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mDownUpSiv.setSvgResAndColor(R.drawable.svg_blue_arrow_up,
                        com.na517.flight.R.color.link_the_font);
            }
        });
        mFeeDetailBottom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mDownUpSiv.setSvgResAndColor(R.drawable.svg_blue_arrow_down,
                        com.na517.flight.R.color.link_the_font);
            }
        });
        // 根据订单状态 决策底部操作的显示
        switch (res.getSaleorderstatus()) {
            // Statuses 5, 10 and 11 fall through to the code after the switch, which hides the
            // title back button and shows the pay buttons.
            case 5:
            case 10:
            case 11:

                break;
            // Status 8 reaches that code too; when the screen was reloaded after a payment result
            // (entry type 3), a dialog about the payment appears first.
            case 8:
                if (mIntentType == 3) {
                    if (!isAccountDone) {
                        // Before the pay status is confirmed, the prompt cannot be cancelled: the
                        // left button only dismisses it so the user can pay again, and the right
                        // one queries the pay status.
                        payAfterResultDialog= new Na517ConfirmDialog(mContext, getString(R.string.pay_status_tip), "重新支付", "我已支付");
                        payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                payAfterResultDialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                queryPayStatus();
                            }
                        });
                        payAfterResultDialog.setCancelable(false);
                        payAfterResultDialog.setCanceledOnTouchOutside(false);
                        payAfterResultDialog.show();
                        break;
                    }else{
                        // If the status was confirmed but the order still reads 8, a cancellable
                        // prompt offers a refresh that re-runs the pay-status query.
                        final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, getString(R.string.pay_status_refresh_tip), "", "刷新");
                        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                queryPayStatus();
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setCancelable(true);
                        confirmDialog.show();
                    }
                }
                break;
            // 完成状态
            case 9:
                // Finished orders show the done section and the submit button, hide the pay
                // controls and return, leaving the title back button as it is.
                findViewById(R.id.ll_order_done_show).setVisibility(View.VISIBLE);
                findViewById(com.na517.R.id.view_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_submit_back).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
                findViewById(R.id.btn_click_to_pay).setVisibility(View.GONE);
                return;
            // Any other status returns without touching the bottom actions, so they keep their
            // layout defaults.
            default:
                return;
        }

        //不允许返回
        mTitleBar.setLeftBtnUnVisible();
        // Office type 1 gets the pair of company and personal pay buttons; any other type gets the
        // single pay button.
        if (res.getOfficetype() == 1) {
            findViewById(R.id.ll_re_pay).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_click_to_pay).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_click_to_pay).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
        }

    }

    /**
     * 查询支付状态
     */
    private void queryPayStatus() {
        // Asks the server whether the order's payment went through, using the same three order
        // keys as mReq plus client type 1 and a 5000 ms connect timeout.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("saleorderkeyid", mReq.getKeyid());
        jsonObject.put("saleorderid", mReq.getOrderid());
        jsonObject.put("saleordercreatetime", mReq.getOrdercreatetime());
        jsonObject.put("clienttype", "1");
        NetWorkUtils.setConnectTimeOut(5 * 1000);
        NetWorkUtils.start(mContext, "https://api.carorder.example/transport/api", "transportPayQuery", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog opens here rather than before the call; each outcome below
                // closes it, either directly or through the detail reload.
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    dismissLoadingDialog();
                } else {
                    String ispaysuccess = JSON.parseObject(result).getString("ispaysuccess");
                    // Only the exact string TRUE counts as paid. isAccountDone is set before the
                    // detail reload, so a status 8 result then shows the refresh prompt instead of
                    // the pay prompt.
                    if ("TRUE".equals(ispaysuccess)) {
                        isAccountDone=true;
                        querySaleOrderInfoDetail();
                    } else {
                        // When the order is not paid, the status 8 pay prompt is shown again if
                        // one was built.
                        if(payAfterResultDialog!=null)
                            payAfterResultDialog.show();
                        dismissLoadingDialog();
                    }
                }


            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                if (!StringUtils.isEmpty(error.getMessage())) {
                    String showMsg = error.getMessage();
                    // A message containing 超时 is replaced by the refresh tip; any non-empty error
                    // ends in a refresh prompt that repeats this query, while an empty message
                    // shows nothing.
                    if (error.getMessage().contains("超时")) {
                        showMsg = getString(R.string.pay_status_refresh_tip);
                    }
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, showMsg, "", "刷新");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setCancelable(true);
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Reads the order again after a payment to report the outcome; payCount 0 opens its own
     * loading dialog, while other values reuse the one the caller already shows, and the callbacks
     * close it.
     */
    private void payBeforQuerySaleOrderInfoDetail(int payCount) {
        if ((payCount == 0)) {
            showLoadingDialog();
        }
        NetWorkUtils.start(this, "https://api.carorder.example/transport/api", "querySaleOrderDetail", mReq, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                QuerySaleOrderDetailRes orderDetaiRes = JSON.parseObject(result, QuerySaleOrderDetailRes.class);
                // The creation time from mReq is copied onto the parsed response.
                orderDetaiRes.setSaleordercreatetime(mReq.getOrdercreatetime());
                // Statuses 5, 8, 10 and 11 count as failed, 9 as paid, and any other status shows
                // nothing. On 9 only the status of mOrderInfoRes is updated, so backToPage stops
                // blocking. The bottom area switches to the done layout without a full render, so
                // the buttons keep the response captured at the last render.
                switch (orderDetaiRes.getSaleorderstatus()) {
                    case 5:
                    case 8:
                    case 10:
                    case 11:
                        ToastUtils.showMessage("支付失败");
                        break;
                    // 完成状态
                    case 9:
                        ToastUtils.showMessage("支付成功");
                        mOrderInfoRes.setSaleorderstatus(9);
                        findViewById(R.id.btn_click_to_pay).setVisibility(View.GONE);
                        findViewById(R.id.ll_re_pay).setVisibility(View.GONE);
                        findViewById(R.id.btn_submit_back).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_order_done_show).setVisibility(View.VISIBLE);
                        findViewById(com.na517.R.id.view_divider).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage("支付异常:" + error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the monthly company payment with the order key id and creation time. On success the
     * loading dialog stays up while payBeforQuerySaleOrderInfoDetail(1) checks the result and
     * closes it.
     */
    private void passengerPayForMonth() {
        showLoadingDialog();

        PassgerPayMonthReq req = new PassgerPayMonthReq();
        req.setSaleorderkeyid(mReq.getKeyid());
        req.setSaleordercreatetime(mReq.getOrdercreatetime());

        NetWorkUtils.start(this, "https://api.carorder.example/transport/api", "passengerPayMonth", req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                payBeforQuerySaleOrderInfoDetail(1);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the number in a confirm dialog, and only the right button dials it through
     * IntentUtils.call.
     */
    private void showCallConfirmDialog(final String phone) {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(this, phone, getString(R.string.cancel), getString(R.string.call));
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                IntentUtils.call(mContext, phone);
            }
        });
        dialog.show();
    }

    /**
     * A successful result for request code 1 sets the entry type to 3 and reloads the detail, so a
     * status 8 order brings up the payment prompt. Every result, whatever its code, is then passed
     * on to CarOrderPayUtil.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1 && mReq != null) {
            mIntentType = 3;
            showLoadingDialog();
            querySaleOrderInfoDetail();
        }

        CarOrderPayUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The title bar's back button follows the same rules as the hardware back key.
     */
    @Override
    public void leftBtnClick() {
        backToPage();
    }


    /**
     * 根据不同状态判定返回逻辑
     */
    private void backToPage() {
        // A loaded order with a positive total and status 5, 8, 10 or 11 refuses to leave, and the
        // call returns without effect.
        if (mOrderInfoRes != null) {
            if (mOrderInfoRes.getOrdertotalprice() > 0d) {
                if (mOrderInfoRes.getSaleorderstatus() == 5 ||
                        mOrderInfoRes.getSaleorderstatus() == 8 ||
                        mOrderInfoRes.getSaleorderstatus() == 10 ||
                        mOrderInfoRes.getSaleorderstatus() == 11) {
                    return;
                }
            }
            // Entry types 0 and 3 go to the home screen, type 2 just closes, and any other type
            // stays; with no order loaded the screen closes.
            if (mIntentType == 0 || mIntentType == 3) {
                homeIvClick();
            }
            if (mIntentType == 2) {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Every key event is reported as handled, so the system's own back handling never runs and
     * back presses go only through backToPage.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToPage();
        }
        return true;
    }

    /**
     * ActivityInfo is told only after the superclass has finished the activity.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Pause tracing runs before the superclass call; resume tracing wraps it on both sides.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Start tracing brackets the superclass call using the simple class name, unlike the other
     * hooks, which pass the full name.
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /**
     * Stop tracing runs after the superclass call and takes no class name.
     */
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
