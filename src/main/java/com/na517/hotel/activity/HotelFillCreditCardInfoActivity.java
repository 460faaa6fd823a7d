/*
 * Collects the card holder's details for a credit card guarantee payment and submits them. The
 * card comes from the "hotel_credit_card" extra set by the add-card screen. The order, parsed from
 * the "orderDetail" JSON, and the guarantee amount, "orderGuaranMoney" with a default of 0, are
 * read through SPUtils. Pressing pay runs judgeInput for empty fields; initParams then builds
 * guranteePayReq, turning the expiry text into a year-month-01 date, and the request goes to the
 * presenter while a loading dialog shows. A flag 1 result opens the pay success route and closes
 * this screen.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.presenter.HotelCreditCardRelative;
import com.na517.hotel.presenter.impl.HOrderCreditcardRalativePresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.Calendar;

import support.widget.custom.SelectorButton;

/**
 * Desc    : 填写信用卡信息界面
 */
@Instrumented
public class HotelFillCreditCardInfoActivity extends TitleBarMVPActivity<HotelCreditCardRelative.Presenter>
        implements HotelCreditCardRelative.View, View.OnClickListener {

    private AddCreditCardRes addCreditCardRes; // 添加后返回的信用卡对象
    HotelCreateOrderResultModule createOrderResultModule; // 在Fill中接受本地数据反序列化对象。
    private GuranteePayReq guranteePayReq;
    private EditText mEtcode; // 安全码
    private EditText mEtid;
    private EditText mEtName;// 姓名
    /**
     * Text length before each edit, read by onTextChanged to tell typing from deleting.
     */
    public int currentNumber;//用于记录输入变化前的长度
    public int guarantMoney;//需要支付的保证金额
    private EditText mEteffectiveDate;//有效期
    private EditText mEtPhone;
    private SelectorButton mPayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_fill_credit_card_info_with_pay);

        initView();
        initIntentData();
    }

    /**
     * 页面初始化
     **/
    private void initView() {
        mEtName = (EditText) findViewById(R.id.edt_account_name);
        mEtid = (EditText) findViewById(R.id.edt_id_num);
        mEteffectiveDate = (EditText)findViewById(R.id.edt_date);
        setTitle("填写信用卡信息");
        // Formats the expiry as MM/YY. Typing a second character appends a slash, so "1" then "2"
        // gives "12/". Deleting from "12/" down to "12" also removes the second digit, leaving
        // "1". The setText calls re-enter this watcher, but the new lengths are 3 and 1, so
        // nothing more happens.
        mEteffectiveDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                currentNumber = s.length();//获取当前输入的数字位置
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 2) {
                    if (currentNumber == 1) {//判断用户是删除还是输入
                        mEteffectiveDate.setText(s.toString() + "/");
                    } else {
                        mEteffectiveDate.setText(s.subSequence(0,1));
                    }
                }
                // Keeps the cursor at the end after every change, including after setText, which
                // would otherwise put it at the start.
                mEteffectiveDate.setSelection(mEteffectiveDate.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPhone= (EditText) findViewById(R.id.edt_phone);
        mEtcode = (EditText) findViewById(R.id.messageverify_edt);
        mPayButton = (SelectorButton) findViewById(R.id.pay_btn);
        mPayButton.setOnClickListener(this);
    }

    /**
     * 让界面显示上一个界面传过来的数据
     */
    private void initIntentData() {

        Bundle bundle = getIntent().getExtras();
        addCreditCardRes = new AddCreditCardRes();
        if (bundle != null) {
            // Overwrites the empty default with the extra; if the bundle has no such key, the
            // field becomes null.
            addCreditCardRes = (AddCreditCardRes) bundle.getSerializable("hotel_credit_card");
        }

        SPUtils spUtils = new SPUtils(mContext);
        String json = spUtils.getValue("orderDetail", "");
        guarantMoney = spUtils.getValue("orderGuaranMoney", 0);
        // The stored order supplies oId for the request, and guarantMoney is the guarantee amount,
        // or 0 when none is stored.
        createOrderResultModule = JSON.parseObject(json, HotelCreateOrderResultModule.class);

        //设置信用卡Icon
        if (GetBankCardIconUtil.getBankCardIconId(mContext, addCreditCardRes.shortN) != 0) {
            // Reached only when a non-zero icon id is found for the bank's short name; otherwise
            // the layout's image is left unchanged.
            ImageView imageView = (ImageView) findViewById(R.id.iv_bank_icon_guaytee);
            imageView.setImageResource(GetBankCardIconUtil.getBankCardIconId(mContext, addCreditCardRes.shortN));
        }

        //设置信用卡名称
        if (!StringUtils.isEmpty(addCreditCardRes.bankName)) {
            TextView txtView = (TextView) findViewById(R.id.tv_bank_name_guaytee);
            txtView.setText(addCreditCardRes.bankName);
        }

        //设置信用卡尾号
        if (!StringUtils.isEmpty(addCreditCardRes.cardType)) {
            TextView txtView = (TextView) findViewById(R.id.tv_bank_card_num_guaytee);
            // Only the last four characters of the card field are shown, so a card ending in 1234
            // is displayed as 尾号1234.
            int len = addCreditCardRes.card.length();
            txtView.setText("尾号" + addCreditCardRes.card.subSequence(len - 4, len));
        }
    }

    /**
     * 构造请求参数
     *
     * @return 参数有效时返回true
     */
    private boolean  initParams(){
        if (!judgeInput()) {
            return false;
        }
        if (addCreditCardRes == null) {
            ToastUtils.showMessage("参数构建错误");
        }

        guranteePayReq = new GuranteePayReq();

        guranteePayReq.orderId = createOrderResultModule.oId;
        guranteePayReq.guaPrice = guarantMoney;

        guranteePayReq.code=mEtcode.getText().toString();
        guranteePayReq.identifyId=mEtid.getText().toString();
        guranteePayReq.name=mEtName.getText().toString();
        guranteePayReq.phone=mEtPhone.getText().toString();
        //时间日期字符串的处理
        String temp=mEteffectiveDate.getText().toString();
        // split drops trailing empty parts, so "12/" yields one part and is rejected, as is any
        // text without a slash.
        String arr[]=temp.split("/");
        if (arr.length < 2) {
            ToastUtils.showMessage("有效期无效，请重新输入。");
            return false;
        }
        Calendar calendar= Calendar.getInstance();
        // The year is the first two digits of the current four-digit year followed by the typed
        // part, and a one-digit month gets a leading zero: "7/28" gives month "07" and a year made
        // of the century digits plus "28".
        String year=String.valueOf(calendar.get(Calendar.YEAR)).substring(0,2)+arr[1];
        String month=arr[0].length()>1?arr[0]:"0"+arr[0];

        // Rejects months outside "01" to "12".
        if (month.length() != 2 || month.compareTo("01") < 0 || month.compareTo("12") > 0){
            ToastUtils.showMessage("有效期无效，请重新输入。");
            return false;
        }else{


            // effectDate is always the first day of the expiry month, so "7/28" becomes the year
            // followed by "-07-01".
            guranteePayReq.effectDate=year+"-"+month+"-01";
            guranteePayReq.orderId = createOrderResultModule.oId;
            guranteePayReq.guaPrice = guarantMoney;
            guranteePayReq.card = addCreditCardRes.card;
            guranteePayReq.bankName = addCreditCardRes.bankName;
            guranteePayReq.bankId = addCreditCardRes.bankId;
            guranteePayReq.cardType = addCreditCardRes.cardType;
        }
        return true;
    }

    /***
     * 输入项非空验证
     *
     * @return 全部已填写时返回true
     */
    private boolean judgeInput(){
        // Fields are checked in screen order, and only the first empty one is reported; the expiry
        // format is left to initParams.
        if (StringUtils.isEmpty(mEtcode.getText().toString())){
            ToastUtils.showMessage("请输入安全验证码");
            return false;
        }else if (StringUtils.isEmpty(mEtid.getText().toString())){
            ToastUtils.showMessage("请输入身份证号码");
            return false;
        }else if (StringUtils.isEmpty(mEtName.getText().toString())){
            ToastUtils.showMessage("请输入姓名");
            return false;
        }else if(StringUtils.isEmpty(mEtPhone.getText().toString())){
            ToastUtils.showMessage("请输入预留手机号码");
            return false;
        }else if(StringUtils.isEmpty(mEteffectiveDate.getText().toString())){
            ToastUtils.showMessage("请输入有效期");
            return false;
        }
        return true;
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, HotelFillCreditCardInfoActivity.class);
            // Only the pay button is registered with this listener, and a request is sent only
            // when initParams returns true.
            if (v.getId() == R.id.pay_btn) { // 信用卡担保
                if (initParams()) {
                    showLoadingDialog();
                    presenter.fillCreditCardInfo(guranteePayReq);
                }
            }
    }

    @Override
    public void refreshWithAddResult(AddCreditCardRes creditCardReq) {

    }

    /**
     * 信用卡支付请求
     */
    @Override
    public void refreshWithPayCreditCard(GuranteePayRes guranteePayReq) {
        dismissLoadingDialog();
        if (guranteePayReq != null) {
            // Any flag other than 0 or 1 closes the dialog without a message.
            if (guranteePayReq.flag == 0) {
                ToastUtils.showMessage(guranteePayReq.remark);
            } else if (guranteePayReq.flag == 1) {
                // Opens the pay success route with 1, then finishes this screen, which removes the
                // form from the back stack.
                RoterUtils.startToPaySuccess(mContext, 1);
                finish();
            }
        } else {
            ToastUtils.showMessage("担保支付失败！");
        }
    }

    @Override
    public void refreshError(String errorInfo) {
        // Closes the loading dialog shown by onClick before showing the error text.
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
