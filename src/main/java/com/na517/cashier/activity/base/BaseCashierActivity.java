/*
 * Base activity for the cashier screens: it wraps each screen's layout under a title bar,
 * registers itself with AppManager for its lifetime, and gives default answers to the payment
 * presenter's view callbacks. Data flows in through the ICashierPayContract.View methods. Error
 * callbacks close the loading dialog and toast the message, a bank-card pay result opens the
 * success screen, and a prepay response opens the UnionPay web page. The title bar's left button
 * finishes the screen. Many callbacks have empty bodies, so a subclass overrides only the ones it
 * needs.
 */
package com.na517.cashier.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.androidmobelcashiersdk.PaySuccessActivity;
import com.na517.cashier.androidmobelcashiersdk.UnionPayWebviewActivity;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.bean.response.BankCardPayResult;
import com.na517.cashier.bean.response.MAdvanceResponse;
import com.na517.cashier.bean.response.PayMsgCodeResult;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.util.dialog.Na517DialogExchangeModel;
import com.na517.cashier.util.dialog.Na517DialogManager;
import com.na517.cashier.util.dialog.Na517DialogType;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.ConfirmDialog;

public class BaseCashierActivity extends BaseMvpActivity<ICashierPayContract.Presenter>
        implements TitleBar.OnTitleBarClickListener, ICashierPayContract.View{

    private TitleBar mTitleBar;
    private ViewGroup mLocalViewGroup;
    private ViewGroup mRoot;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with AppManager; the finishActivity call in onDestroy pairs with
        // it.
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 获取支付presenter
     * @return
     */
    public CashierPayPresent getCashierPayPresent(){
        // The cast only works when the presenter really is a CashierPayPresent; any other
        // Presenter implementation throws ClassCastException, and a null presenter returns null.
        return (CashierPayPresent) presenter;
    }

    @Override
    public void setContentView(int layoutId) {
        // mTitleBar is created only here, so every title-bar setter below throws
        // NullPointerException if it is called before setContentView(int).
        mTitleBar = new TitleBar(this);//标题栏
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        mLocalViewGroup = new LinearLayout(this);
        ((LinearLayout) mLocalViewGroup).setOrientation(LinearLayout.VERTICAL);// 设置LinearLayout属性是竖直方式显示
        mRoot = new LinearLayout(this);
        ((LinearLayout) mRoot).setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated with no parent, so its root layout params are dropped; the
        // addView calls below set explicit sizes instead.
        View view = getLayoutInflater().inflate(layoutId, null);
        // The title bar is added first in a vertical LinearLayout, so it sits on top at its own
        // height and the content fills the rest below it.
        mRoot.addView(mTitleBar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRoot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The outer vertical layout holds mRoot and is the view the window actually receives.
        mLocalViewGroup.addView(mRoot, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(mLocalViewGroup);
    }

    public void qStartActivity(Class<? extends Activity> clazz) {
        qStartActivity(clazz, null);
    }

    public void qStartActivity(Class<? extends Activity> clazz, Bundle data) {
        Intent i = new Intent();
        // With a null bundle no extras are added, and the intent carries only the target class.
        if (data != null)
            i.putExtras(data);
        i.setClass(this, clazz);
        startActivity(i);
    }

    @Override
    public void qSetResult(Bundle data) {
        Intent i = new Intent();
        if (data != null)
            i.putExtras(data);
        // The result is always RESULT_OK, and finishing right away hands the bundle back to the
        // caller.
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    public void leftBtnClick() {
        // The title bar's back button simply closes the screen.
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean is_login) {

    }

    /**
     * This setter and the ones below pass straight through to mTitleBar.
     */
    public void setRightButtonVivible(boolean is_login) {
        mTitleBar.setRightButtonVivible(is_login);
    }

    public void setLoginVisible(boolean is_login) {
        mTitleBar.setLoginVisible(is_login);
    }

    public void setRightButtonDrawable(int nResId){
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener onTitleBarClickListener) {
        mTitleBar.setOnTitleBarClickListener(onTitleBarClickListener);
    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void onClickCarPrivate() {

    }

    @Override
    public void onClickCarPublic() {

    }

    public void setTitle(String titles) {
        mTitleBar.setTitle(titles);
    }
    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }
    public void setLeftBtnInvisible(){
        mTitleBar.setLeftBtnUnVisible();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showErrorMsg(String error) {
        // The loading dialog is closed before the toast, so the screen never stays blocked after
        // an error; a null message only closes the dialog.
        showFinishView();
        if(error!=null){
            ToastUtils.showCenterMessage(error);
        }
    }

    @Override
    public void showErrorView(String error) {
        // Behaves the same as showErrorMsg: close the loading dialog, then toast any non-null
        // text.
        showFinishView();
        if(error!=null){
            ToastUtils.showCenterMessage(error);
        }
    }

    @Override
    public void notifyPayResult(boolean isSuccess, PayMsgCodeResult msg) {

    }

    @Override
    public void notifyResult(Object data) {

    }

    /**
     * Shows a toast and returns when payResult is null; otherwise opens PaySuccessActivity and
     * finishes.
     */
    @Override
    public void notifyPayResult(BankCardPayResult payResult) {
        // A null result shows an "unknown error" toast and keeps the user on this screen.
        if(payResult == null){
            Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
            return;
        }
        // 支付成功。
        qStartActivity(PaySuccessActivity.class);
        finish();
    }

    @Override
    public void loadBankInfoDetail(BankCardDetailInfo data) {

    }

    @Override
    public String getPayListParamas() {
        // Default pay-list parameters are an empty string.
        return "";
    }

    @Override
    public void confirmSuccess() {

    }

    @Override
    public void getSmsCodeFail(String errMsg) {

    }

    @Override
    public void walletPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void walletPayFail() {

    }

    @Override
    public void onUserBalance(UserBalanceInfo balanceInfo) {

    }

    @Override
    public void operatorPasswordSuccess() {

    }

    @Override
    public void operatorPasswordFail() {

    }

    /**
     * 关闭加载框
     */
    @Override
    public void showFinishView() {
        dismissLoadingDialog();
    }

    @Override
    public void forwardActivity(MAdvanceResponse mm) {
        // mm must be non-null; its prepay_id goes under "Content" and its method under "Type" for
        // the web page.
        Intent intent = new Intent(mContext,
                UnionPayWebviewActivity.class);
        Bundle data = new Bundle();
        data.putString("Content", mm.prepay_id);
        data.putString("Type", mm.method);
        intent.putExtras(data);
        mContext.startActivity(intent);
    }

    @Override
    public void showDialog(String text) {
        // When StringUtils.isEmpty reports the text as empty, no dialog is shown at all.
        if (!StringUtils.isEmpty(text)) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            // Builds a single-button dialog with a blank title that the back key can close, with
            // text as its body.
            Na517DialogExchangeModel.CtripDialogExchangeModelBuilder mBuilderModel = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
                    Na517DialogType.SINGLE, " ").setBackable(true).setDialogContext(text);
            Na517DialogManager.showDialogFragment(mFragmentManager, mBuilderModel.creat(), null, this);
        }
    }

    @Override
    public void notifyMsgCodeResult(boolean isSuccess, PayMsgCodeResult msg) {

    }

    @Override
    public void advancePayRequestWithDialog(final int mBizType) {
        // Asks whether to open the UnionPay page to enable this card for UnionPay; "否" (no) is the
        // left button and "是" (yes) is the right.
        final ConfirmDialog dialog = new ConfirmDialog(mContext, "提示",
                "该银行卡未开通银联支付业务，是否前往银联页面进行开通？", "否", "是");
        dialog.setOnConfirmDialogListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // Declining just closes the dialog, and no request is sent.
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Accepting starts the advance-pay request through the presenter; its response can
                // then arrive through forwardActivity.
                presenter.adVancePayRequest(mContext);
            }
        });
        dialog.show();
    }
}
