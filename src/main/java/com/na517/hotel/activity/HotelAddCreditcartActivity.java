/*
 * Screen where the user types a credit card number to add. The button checks that the number,
 * spaces removed, is non-empty, shows a loading dialog and hands the number to the presenter. The
 * answer arrives through refreshWithAddResult or refreshError, and each of them closes the dialog.
 * A response with flag 1 is forwarded whole to HotelFillCreditCardInfoActivity under the
 * "hotel_credit_card" key, which that screen reads back; other outcomes only show a toast.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.cashier.widget.CardInputEditText;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayRes;
import com.na517.hotel.presenter.HotelCreditCardRelative;
import com.na517.hotel.presenter.impl.HOrderCreditcardRalativePresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import support.widget.custom.SelectorButton;

/**
 * Desc    : 添加信用卡界面
 */
public class HotelAddCreditcartActivity extends TitleBarMVPActivity<HotelCreditCardRelative.Presenter>
        implements HotelCreditCardRelative.View {

    private CardInputEditText mCardInputEditText;
    private SelectorButton mSelectorButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_add_creditcard);

        initView();
        initEvent();
    }

    /**
     * 页面初始化
     **/
    private void initView() {
        mCardInputEditText = (CardInputEditText) findViewById(R.id.hotel_openacount_phonenum_tv);
        mSelectorButton = (SelectorButton) findViewById(R.id.hotel_btn_go_pay);
        setTitle("添加信用卡");
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        mSelectorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelAddCreditcartActivity.class);
                // Spaces are stripped before both the emptiness check and the request, so input of
                // only spaces counts as empty and the presenter receives the number without
                // separators.
                if (StringUtils.isEmpty(mCardInputEditText.getTextWithoutSpace())) {
                    ToastUtils.showMessage("请输入卡号");
                } else {
                    showLoadingDialog();
                    presenter.addCreditCardNumber(mCardInputEditText.getTextWithoutSpace());
                }
            }

        });
    }

    /**
     * 添加信用卡返回结果
     */
    @Override
    public void refreshWithAddResult(AddCreditCardRes creditCardReq) {
        dismissLoadingDialog();
        // Flag 1 means success: the response object itself, with its bank name, card and card type
        // fields, becomes the next screen's input.
        if (creditCardReq != null && creditCardReq.flag ==1 ) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hotel_credit_card", creditCardReq);
            IntentUtils.startActivity(this, HotelFillCreditCardInfoActivity.class, bundle);
        } else if (creditCardReq != null && creditCardReq.flag == 0){
            ToastUtils.showMessage(creditCardReq.remark);
        }else {
            ToastUtils.showMessage("添加信用卡失败！");
        }
    }

    @Override
    public void refreshWithPayCreditCard(GuranteePayRes guranteePayReq) {

    }

    /**
     * 请求添加信用卡失败
     */
    @Override
    public void refreshError(String errorInfo) {
        // Also closes the loading dialog shown on click, so it does not stay open when the request
        // fails.
        dismissLoadingDialog();
        ToastUtils.showMessage(errorInfo);
    }

    /**
     * 初始化presenter
     **/
    @Override
    public void initPresenter() {
        presenter = new HOrderCreditcardRalativePresenter();
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {

    }

}
