/*
 * Lets the user bind a hosted account for either the hotel or the railway product and posts it to
 * the server. onCreate wires the views, starts the hotel-brand query and then applies any account
 * passed in the intent. The two product check boxes drive onCheckedChanged, which fills the shared
 * BindTrainAccountReq and swaps the name and password fields: those fields are shared by both
 * products, so each switch first saves their text as the other product's defaults. bindAccount
 * validates the form, encrypts the password with a key built from the user name, attaches staff
 * details from the application account and sends the request.
 */
package com.lanvedor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.BindTrainAccountReq;
import com.lanvedor.business.request.model.ClStaffInfoVo;
import com.lanvedor.business.response.model.HotelBrandModel;
import com.lanvedor.model.AccountModel;
import com.lanvedor.model.BaseCarModel;
import com.lanvedor.widget.picker.PopOneHelper;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import support.Na517SkinManager;
import support.widget.custom.SkinSwitch;
import support.widget.custom.SvgBgCheckBox;
import support.widget.model.SkinFont;

/**
 * 添加托管账号
 */
@Instrumented
public class AddAccountActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private EditText mUserNameEt;
    private EditText mUserPwdEt;
    private TextView mProductNameTv;
    /**
     * One request object serves the whole screen: product selection, the brand picker and the
     * authorization switch all write into it, and bindAccount sends it as it stands.
     */
    private BindTrainAccountReq mBindReq;
    /**
     * Hotel channel name and id come only from an edited hotel account in initIntentData, so for a
     * new account they stay null and 0 when setHotelSelected copies them into the request.
     */
    private String mChannelName;
    /**
     * 火车票默认密码
     */
    private String mRailwayDefaultPwdStr;
    /**
     * 火车票默认账号
     */
    private String mRailwayDefaultUserStr;
    /**
     * 酒店默认密码
     */
    private String mHotelDefaultPwdStr;
    /**
     * 酒店默认账号
     */
    private String mHotelDefaultUserStr;
    /**
     * Stays null until getHotelBrand succeeds; while it is null or empty the brand picker does
     * nothing.
     */
    private ArrayList<HotelBrandModel> mHotelBrandLists;
    private int mChannelId;

    private SvgBgCheckBox mHotelSvgBgCheckBox;
    private SvgBgCheckBox mRailwaySvgBgCheckBox;
    private SkinSwitch mIvAuthorization;
    private LinearLayout mLLRailwayAuthorization;
    /**
     * Tracks the authorization switch and starts true, but mBindReq.regAccount is only assigned
     * when the switch is tapped or an edited railway account is loaded.
     */
    private boolean mIsAuthorization = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        setTitle("添加托管账号");

        mBindReq = new BindTrainAccountReq();

        mUserNameEt = (EditText) findViewById(R.id.et_user_name);
        mUserPwdEt = (EditText) findViewById(R.id.et_user_pwd);
        mProductNameTv = (TextView) findViewById(R.id.tv_select_product);
        mLLRailwayAuthorization = (LinearLayout) findViewById(R.id.ll_railway_bind);

        mIvAuthorization = (SkinSwitch) findViewById(R.id.sb_open_authried);

        mHotelSvgBgCheckBox = (SvgBgCheckBox) findViewById(R.id.sbcb_product_hotel);
        mRailwaySvgBgCheckBox = (SvgBgCheckBox) findViewById(R.id.sbcb_product_railway);
        // Both check boxes are restyled only when the skin font config exists with a nonzero size;
        // the size is halved and applied in dip (fontSize 28 gives 14dip), and thickness 0 selects
        // bold.
        SkinFont font = Na517SkinManager.getFontConfigByType(this, 1004);
        if (font != null && font.fontSize != 0) {
            mHotelSvgBgCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font.fontSize / 2);
            mRailwaySvgBgCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font.fontSize / 2);
            mHotelSvgBgCheckBox.setTypeface(font.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mRailwaySvgBgCheckBox.setTypeface(font.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        findViewById(R.id.tv_bind_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddAccountActivity.class);
                bindAccount(mUserNameEt.getText().toString(), mUserPwdEt.getText().toString());
            }
        });

        mHotelSvgBgCheckBox.setOnCheckedChangeListener(this);
        mRailwaySvgBgCheckBox.setOnCheckedChangeListener(this);

        mProductNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddAccountActivity.class);
                // businessType 0 means no product is chosen yet. The picker opens only for the
                // hotel product (2) and only once at least one brand has loaded; railway has a
                // fixed channel, so a tap there does nothing.
                if (mBindReq.businessType != 0) {
                    if (mHotelBrandLists != null && mBindReq.businessType == 2 && mHotelBrandLists.size() != 0) {
                        PopOneHelper popOneHelper = new PopOneHelper(mContext);
                        ArrayList<String> hotelBrandListsNames = new ArrayList<>();
                        for (HotelBrandModel hotelBrandModel : mHotelBrandLists) {
                            hotelBrandListsNames.add(hotelBrandModel.hotelBrandName);
                        }
                        // Rows are brand names in list order, so the position passed to onClickOk
                        // indexes mHotelBrandLists directly: position 1 takes the second brand's
                        // id and name.
                        popOneHelper.setListItem(hotelBrandListsNames);
                        popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
                            @Override
                            public void onClickOk(String content, int position) {
                                mProductNameTv.setText(content);
                                mBindReq.channelType = mHotelBrandLists.get(position).hotelBrandID;
                                mBindReq.channelTypeName = mHotelBrandLists.get(position).hotelBrandName;
                            }
                        });
                        View view = findViewById(com.na517.R.id.view_bottom);
                        popOneHelper.show(view);
                    }
                }
            }
        });

        // 关闭授权前先弹框确认
        mIvAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddAccountActivity.class);
                // Turning authorization off needs confirmation: the left button stores "0" and
                // unchecks the switch, the right keeps "1" and checked. Turning it back on applies
                // "1" at once with no dialog.
                if (mIsAuthorization) {
                    final Na517ConfirmDialog dlg = new Na517ConfirmDialog(mContext, "若关闭该权限，您的同事可能无法出票，建议开启",
                            "残忍关闭", "保持开启");
                    dlg.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            mBindReq.regAccount = "0";
                            mIvAuthorization.setChecked(false);
                            mIsAuthorization = false;
                        }

                        @Override
                        public void onRightClick() {
                            mBindReq.regAccount = "1";
                            mIvAuthorization.setChecked(true);
                            mIsAuthorization = true;
                        }
                    });
                    dlg.show();
                } else {
                    mBindReq.regAccount = "1";
                    mIvAuthorization.setChecked(true);
                    mIsAuthorization = true;
                }
            }
        });
        // Runs before initIntentData, so the brand list may still be loading while an edited
        // account is shown.
        getHotelBrand();
        initIntentData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Runs when the hotel box becomes checked. The current field text is saved, trimmed, as the
     * railway defaults before the hotel defaults are loaded. For example, typing "abc" under
     * railway and tapping hotel stores "abc" in mRailwayDefaultUserStr, and tapping railway again
     * restores it. The channel comes from mChannelName and mChannelId, so a new account has no
     * brand until one is picked.
     */
    private void setHotelSelected() {
        mBindReq.businessType = 2;
        mBindReq.businessTypeName = "酒店";
        mBindReq.channelTypeName = mChannelName;
        mBindReq.channelType = mChannelId;

        mRailwayDefaultPwdStr = mUserPwdEt.getText().toString().trim();
        mRailwayDefaultUserStr = mUserNameEt.getText().toString().trim();

        mUserNameEt.setText(mHotelDefaultUserStr);
        mUserPwdEt.setText(mHotelDefaultPwdStr);

        mProductNameTv.setText(mChannelName);
        mProductNameTv.setHint("请选择");
    }

    /**
     * Mirror of setHotelSelected: the channel is fixed to 1 and "12306", and the current text is
     * kept as the hotel defaults so that switching back restores it.
     */
    private void setRailwaySelected() {
        mProductNameTv.setText("12306");
        mBindReq.businessType = 1;
        mBindReq.businessTypeName = "火车票";
        mBindReq.channelTypeName = "12306";
        mBindReq.channelType = 1;

        mHotelDefaultPwdStr = mUserPwdEt.getText().toString().trim();
        mHotelDefaultUserStr = mUserNameEt.getText().toString().trim();

        mUserNameEt.setText(mRailwayDefaultUserStr);
        mUserPwdEt.setText(mRailwayDefaultPwdStr);
    }

    /**
     * 修改信息时用到传递的值
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when "type" is absent, so only type 1 preloads an account and any other
        // value leaves the form empty.
        int type = bundle.getInt("type");
        if (type == 1) {
            AccountModel accountModel = ((AccountModel) bundle.getSerializable("accountInfo"));
            if (accountModel.businessType == 1) { //火车票
                mProductNameTv.setText("12306");
                mRailwayDefaultUserStr = accountModel.userName;
                mRailwayDefaultPwdStr = accountModel.userPassword;
                // The defaults are assigned before the box is checked, because checking it runs
                // onCheckedChanged. Its setRailwaySelected then copies them into the fields and
                // sets the channel. Unchecking the other box afterwards is ignored by that
                // listener.
                mRailwaySvgBgCheckBox.setChecked(true);
                mHotelSvgBgCheckBox.setChecked(false);
                mLLRailwayAuthorization.setVisibility(View.VISIBLE);
                // Any regAccount other than "1" counts as off, and the request is set to match, so
                // the stored choice is sent unless the switch is changed.
                mIsAuthorization = accountModel.regAccount.equals("1") ? true : false;
                mIvAuthorization.setChecked(mIsAuthorization);
                mBindReq.regAccount = mIsAuthorization ? "1" : "0";
            } else if (accountModel.businessType == 2) { //酒店
                mChannelId = accountModel.channelType;
                mChannelName = accountModel.channelTypeName;
                mHotelDefaultUserStr = accountModel.userName;
                mHotelDefaultPwdStr = accountModel.userPassword;
                // The channel id and name are set first so that setHotelSelected, triggered by
                // this check, puts them into the request and the product text.
                mHotelSvgBgCheckBox.setChecked(true);
                mRailwaySvgBgCheckBox.setChecked(false);
                mLLRailwayAuthorization.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fetches the hotel brands for the picker. The response is parsed as a JSON array, and each
     * element is parsed again into a HotelBrandModel and appended to mHotelBrandLists, which is
     * created on the first success.
     */
    private void getHotelBrand() {
        String url = "http://api.business-travel.example/trainTicket/api";
        BaseCarModel request = new BaseCarModel();
        NetWorkUtils.start(mContext, url, "queryHotelChannelBrands", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                JSONArray jsonArray = JSON.parseArray(data);
                int count = jsonArray.size();
                if (mHotelBrandLists == null) {
                    mHotelBrandLists = new ArrayList<>();
                }
                for (int i = 0; i < count; i++) {
                    String string = jsonArray.getString(i);
                    mHotelBrandLists.add(JSON.parseObject(string, HotelBrandModel.class));
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Checks run in the order account, password, product, brand; the first failure shows its toast
     * and returns before any request. The brand check uses channelTypeName, which railway always
     * fills with "12306" and hotel fills from the edited account or the picker.
     */
    private void bindAccount(String userName, String userPwd) {
        if (StringUtils.isNullOrEmpty(userName)) {
            ToastUtils.showMessage("请输入账号");
            return;
        } else if (StringUtils.isNullOrEmpty(userPwd)) {
            ToastUtils.showMessage("请输入密码");
            return;
        } else if (mBindReq.businessType == 0) {
            ToastUtils.showMessage("请选择产品类型");
            return;
        } else if (StringUtils.isNullOrEmpty(mBindReq.channelTypeName)) {
            ToastUtils.showMessage("请选择产品品牌");
            return;
        }

        mBindReq.userName = userName;

        // The DES key depends only on the user name (see getDesKey). If encryption throws, the
        // trace is printed and the request is still sent with userPassword left as it was.
        String keyHex = getDesKey(userName);
        DESUtils des = new DESUtils(keyHex);
        try {
            mBindReq.userPassword = des.encrypt(userPwd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Staff fields are all read from the application's current account; userType 1 is set on
        // every request.
        mBindReq.modifyStaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        mBindReq.userType = 1;
        mBindReq.userTypeName = "用户账号";
        ClStaffInfoVo clStaffInfoVo = new ClStaffInfoVo();
        clStaffInfoVo.staffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        clStaffInfoVo.userTMCNo = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        clStaffInfoVo.userCorpNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        clStaffInfoVo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        clStaffInfoVo.userDeptNo = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        clStaffInfoVo.userCorpName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        clStaffInfoVo.userDeptName = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        clStaffInfoVo.userName = Na517Application.getInstance().getAccountInfo().getStaffName();
        clStaffInfoVo.userTMCName = Na517Application.getInstance().getAccountInfo().getTMCName();
        mBindReq.staffInfo = clStaffInfoVo;//用户信息
        // On success a result with no extras is set through IntentUtils; on error the server
        // message is shown and the form keeps its input.
        NetWorkUtils.start(mContext, "http://api.business-travel.example/trainTicket/api", "add12306Account", mBindReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtils.showMessage("操作成功");
                IntentUtils.setResult(AddAccountActivity.this, null);
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * 获得加密密钥
     *
     * @param userName 账号名称
     * @return String
     */
    @NonNull
    private String getDesKey(String userName) {
        // Builds an 8-character key. Names of 8 or more characters are cut to their first 8, and
        // shorter ones are left-padded with '0' until the length reaches 8. For example, "abc"
        // becomes "00000abc" and "abcdefghij" becomes "abcdefgh".
        String keyHex;
        if (userName.length() < 8) {
            keyHex = userName;
            for (int i = 0; i < 8; i++) {
                keyHex = "0" + keyHex;
                if (keyHex.length() == 8) {
                    break;
                }
            }
        } else {
            keyHex = userName.substring(0, 8);
        }
        return keyHex;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {

        // Only a box that becomes checked acts. Each case unchecks the other box, which calls this
        // listener again with b false and so does nothing; this keeps the two products exclusive.
        // The authorization row is shown only for railway.
        if (b) {
            switch (view.getId()) {
                case R.id.sbcb_product_hotel:
                    setHotelSelected();
                    mLLRailwayAuthorization.setVisibility(View.GONE);
                    mRailwaySvgBgCheckBox.setChecked(false);
                    break;
                case R.id.sbcb_product_railway:
                    setRailwaySelected();
                    mLLRailwayAuthorization.setVisibility(View.VISIBLE);
                    mHotelSvgBgCheckBox.setChecked(false);
                    break;
            }
        }
    }

    /**
     * The lifecycle overrides report to ActivityInfo. Start and resume traces bracket the super
     * call, while finish and stop report after it.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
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
        ActivityInfo.stopActivity();
    }
}
