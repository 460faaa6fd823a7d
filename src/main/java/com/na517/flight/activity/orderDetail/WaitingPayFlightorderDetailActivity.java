/*
 * Shows the detail of an unpaid order. The second button opens the payment layout and hides the
 * header and the TMC info. The third asks the presenter to cancel, and the presenter reports back
 * through cancelOrderSuccess, which closes the screen. The title bar's right button shares the
 * order, choosing a share template from orderdisplayid.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;

import com.na517.flight.R;
import com.na517.flight.activity.base.FlightOrderDetailFromListActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.util.ToastUtils;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

/**
 * 未支付订单的详情页面
 */
public class WaitingPayFlightorderDetailActivity extends FlightOrderDetailFromListActivity {

    public WaitingPayFlightorderDetailActivity() {
        super();
    }

    public WaitingPayFlightorderDetailActivity(boolean isShowPayLayout) {
        super(isShowPayLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the right button, handled by rightBtnClick as sharing.
        mTitleBar.setRightButtonVivible(true);
    }

    @Override
    public void initDeriveView() {
        super.initDeriveView();
        mTvOrderStatus.setText(R.string.flight_order_to_be_paid);

        mTvSecondOperator.setText(R.string.go_pay);
        mTvThirdOperator.setText(R.string.cancel_order);
        mTvOrderDescribe.setText(R.string.wait_pay_ticket);
        // Shows the amount-due label and removes the money line's icon and listener, so tapping it
        // does nothing.
        mTvOrderMoneyDetail.setText(R.string.waiting_pay_money);
        mTvOrderMoneyDetail.setCompoundDrawables(null,null,null,null);
        mTvOrderMoneyDetail.setOnClickListener(null);
        mTvFirstOperator.setVisibility(View.GONE);

        mTvSecondOperator.setOnClickListener(this);
        mTvThirdOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base click handling still runs first; this class's actions wait for loaded data.
        if(!mIsGetNetData){
            return;
        }
        int resId = v.getId();
        if (resId == R.id.flight_order_detail_operator2) {
            // Builds the payment layout, then hides the header and the TMC block.
            initPayLayout();
            hideHeader();
            hideTmcInfo();
        } else if (resId == R.id.flight_order_detail_operator3) {
            // The result arrives asynchronously through cancelOrderSuccess.
            presenter.cancelOrder(mOrderId);
        } else if (resId == R.id.pay_container_list) {
            // Flips detailIsSelected before calling showFeeDialog, so each tap alternates the
            // flag.
            detailIsSelected = !detailIsSelected;
            showFeeDialog();
        }
    }

    @Override
    public void cancelOrderSuccess(String result) {
        ToastUtils.showMessage("取消成功");
        // Hides both action buttons before finish, so no further taps reach them while the screen
        // closes.
        mTvThirdOperator.setVisibility(View.INVISIBLE);
        mTvSecondOperator.setVisibility(View.INVISIBLE);
        finish();
    }


    @Override
    public void rightBtnClick() {

        // Sharing needs mOrderInfo, so nothing happens before data loads.
        if(mIsGetNetData){
            InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
            queryOrderShareParam.companyNO = FlightAccountInfo.getAccountInfo().companyNo;
            queryOrderShareParam.staffNO = FlightAccountInfo.getAccountInfo().staffId;
            queryOrderShareParam.userNO = FlightAccountInfo.getAccountInfo().userNo;
            queryOrderShareParam.dataId = mOrderInfo.orderid;
            // States 0 and 3 use the unpaid template and log an analytics event, and state 2 uses
            // a fixed link template id. For any other state templateId is left unset, yet the
            // share screen still opens.
            if (mOrderInfo.orderdisplayid == 0 || mOrderInfo.orderdisplayid == 3) {
                MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");  //待支付订单的分享
                queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
            }  else if (mOrderInfo.orderdisplayid == 2) {
                queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
            }
            BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
        }
    }
}
