/*
 * Screen where the user types a bank card number to add a card. On the button click the number
 * loses its spaces, must be non-empty and pass a Luhn check, and is then sent with the account id
 * to a CashierPayPresent to look up card details. The details come back through
 * loadBankInfoDetail, which opens FirstTimeBankCardPayActivity with the details, the card number
 * and the biz type from this screen's intent. For the car biz type that screen is started for a
 * result with request code 3, and onActivityResult passes its extras on through qSetResult; for
 * other types this screen finishes right away. The lifecycle overrides wrap the super calls in
 * ActivityInfo tracing.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.bean.response.BankCardDetailInfo;
import com.na517.cashier.util.Luhn;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.util.SPUtils;
import com.na517.cashier.util.dialog.Na517DialogExchangeModel;
import com.na517.cashier.util.dialog.Na517DialogManager;
import com.na517.cashier.util.dialog.Na517DialogType;
import com.na517.cashier.util.sign.Base64Helper;
import com.na517.cashier.widget.CardInputEditText;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

/**
 * 功能：添加银行卡界面
 */
@Instrumented
public class AddBankCardActivity extends BaseCashierActivity {

    /**
     * 输入银行卡Edit
     */
    private CardInputEditText mEdtCardNo = null;

    /**
     * 卡号
     */
    private String mCardNo = null;

    /**
     * Read from preferences in initView and sent with the card number in every detail lookup.
     */
    private String mAccountId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The trace starts before super.onCreate and ends after initView, so layout inflation and
        // view setup fall inside it.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView( Na517Resource.getIdByName(mContext, "layout", "cashier_activity_add_bank_card_layout"));
        setTitle("添加银行卡");
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Runs the base setup first, then assigns the CashierPayPresent that receives setParament and
     * getBankCardInfoDetail from the click handler.
     */
    public void initPresenter() {
        super.initPresenter();
        presenter = new CashierPayPresent();
    }

    /**
     * 初始化界面
     */
    private void initView() {

        SPUtils spUtils = new SPUtils(AddBankCardActivity.this);
        // The stored "AccountId" value is Base64 text; it is decoded and turned into a String with
        // the platform default charset.
        mAccountId = new String(Base64Helper.decode(spUtils.getValue("AccountId", "")));

        Button btnNext = (Button) findViewById(Na517Resource.getIdByName(mContext, "id", "btn_go_pay"));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AddBankCardActivity.class);

                // Spaces are stripped so the grouped display form matches the plain number, e.g. "
                // 6222 0200 1234 " becomes "622202001234"; only space characters are removed.
                mCardNo = mEdtCardNo.getText().toString().trim().replaceAll(" ", "");
                // Because || short-circuits, isDataValid runs only when StringUtils.isEmpty
                // reports the number non-empty.
                if (StringUtils.isEmpty(mCardNo) || !isDataValid()) {//校验卡号
                    Toast.makeText(mContext, "银行卡卡号不正确！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The parameters must be set before getBankCardInfoDetail, because that request
                // reads the card number and account id stored here.
                presenter.setParament(mCardNo, mAccountId);
                presenter.getBankCardInfoDetail();
            }
        });
        // Assigned after the listener is registered, which works because the handler reads
        // mEdtCardNo only when the button is clicked.
        mEdtCardNo = (CardInputEditText) findViewById(Na517Resource.getIdByName(mContext, "id", "openacount_phonenum_tv"));
    }

    /**
     * 提示对话框
     *
     * @param msg
     */
    @Override
    public void showDialog(String msg) {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        // Builds a single-button dialog with a blank title and msg as its text.
        Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
                Na517DialogType.SINGLE, " ");
        builder.setBackable(true).setDialogContext(msg);

        Na517DialogManager.showDialogFragment(
                mFragmentManager, builder.creat(), null,
                AddBankCardActivity.this);
    }

    @Override
    public void loadBankInfoDetail(BankCardDetailInfo bankCardDetailInfo) {//跳转到第一次添加验证银行卡
        // Defaults to -1 when the caller passed no "bizType"; the value is passed on as "BizType"
        // and also picks how the next screen is started.
        int bizType = getIntent().getIntExtra("bizType", -1);
        Intent intent = new Intent(AddBankCardActivity.this, FirstTimeBankCardPayActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("BankCardDetail", bankCardDetailInfo);
        mBundle.putString("CardNo", mCardNo);
        mBundle.putInt("BizType", bizType);
        intent.putExtras(mBundle);
        // The car flow waits for request code 3 so its result can be relayed back; other flows
        // finish this screen, so back navigation skips it.
        if(bizType==BizType.CAR.getType()) {
            startActivityForResult(intent, 3);
        }else{
            startActivity(intent);
            AddBankCardActivity.this.finish();
        }
    }

    /**
     * 校验数据
     *
     * @return
     */
    private boolean isDataValid() {
        // Luhn checksum over the cleaned card number; a single mistyped digit makes check() return
        // false.
        Luhn luhn = new Luhn(mCardNo);
        return luhn.check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3, the car flow started above, is relayed, and
        // only when it carries extras.
        if(resultCode == Activity.RESULT_OK && requestCode ==3&&data.getExtras() != null){
            qSetResult(data.getExtras());
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Tracing is recorded after super.finish, so it covers each close path, including the
        // finish in loadBankInfoDetail.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop tracing runs after super.onStop has finished.
        ActivityInfo.stopActivity();
    }
}
