/*
 * Collects a mailing address (recipient name, phone, city and street), either editing a
 * FrequentAddress passed in as "DefaultAddress" or creating a new one. onCreate binds the views,
 * then reads the intent, then fills the fields, because initData needs both. The "完成" title action
 * validates name, phone and address in turn and writes each accepted value into mDefaultAddress.
 * It then hands the address and the default flag to qSetResult.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.FrequentAddress;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * <p>
 * 邮寄地址
 * 功能描述: 添加/编辑邮寄地址编辑
 * </p>
 */
@Instrumented
public class InputAddressActivity extends BaseActivity {

    private EditText mEdtName;//联系人姓名
    private EditText mEdtPhone;//联系人电话
    private EditText mEdtCity;//地址所在城市
    private EditText mEdtAddress;//详细地址

    private CheckBox mCbIsSetDefault;
    /**
     * Mirrors the checkbox as 1 or 0; this is the value stored in IsDefault and returned as
     * "IsSetDefault".
     */
    private int mIsSetDefault = 0;
    private FrequentAddress mDefaultAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_address);
        this.initView();
        this.getIntentData();
        this.initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 功能描述: 本地数据加载
     */
    private void initData() {
        // The listener is registered before the saved address is loaded, so the setChecked(true)
        // below also sets mIsSetDefault to 1; registering it later would leave the flag at 0 for
        // an address that is already the default.
        mCbIsSetDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mIsSetDefault = 1;
                } else {
                    mIsSetDefault = 0;
                }
            }
        });
        if (mDefaultAddress != null) {
            // Only IsDefault == 1 checks the box; any other value leaves it unchecked and the flag
            // at 0. The city field is not filled, and the stored address text holds the city
            // joined to the street.
            if (mDefaultAddress.IsDefault == 1)
                mCbIsSetDefault.setChecked(true);
            mEdtName.setText(mDefaultAddress.RecipientName);
            mEdtPhone.setText(mDefaultAddress.RecipientPhoneNum);
            mEdtAddress.setText(mDefaultAddress.RecipientAddress);
        }
        setRightTitle("完成");
        setRightTvClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, InputAddressActivity.class);
                // A new FrequentAddress is created only on the first tap when none was passed in;
                // later taps reuse it.
                if (null == mDefaultAddress) {
                    mDefaultAddress = new FrequentAddress();
                }
                String strName = mEdtName.getText().toString().trim();
                if (StringUtils.isEmpty(strName)) {
                    ToastUtils.showMessage("姓名不能为空！");
                } else {
                    // Fields are written as each check passes, so when a later check fails,
                    // earlier values such as the name are still changed on mDefaultAddress.
                    mDefaultAddress.RecipientName = strName;
                    String strPhone = mEdtPhone.getText().toString().trim();
                    if (StringUtils.isEmpty(strPhone)) {
                        ToastUtils.showMessage("电话不能为空！");
                    } else if (!StringUtils.isMoblie(strPhone)) {
                        ToastUtils.showMessage("电话格式不正确！");
                    } else {
                        mDefaultAddress.RecipientPhoneNum = strPhone;
                        mDefaultAddress.IsDefault = mIsSetDefault;

                        // City and street are not trimmed, unlike name and phone; only the street
                        // is required, and the city may be empty.
                        String strCity = mEdtCity.getText().toString();
                        String strAddress = mEdtAddress.getText().toString();
                        if (StringUtils.isEmpty(strAddress)) {
                            ToastUtils.showMessage("地址不能为空！");
                        } else {
                            // City is joined to the street with no separator; for example,
                            // "Beijing" and "No. 1 Road" give "BeijingNo. 1 Road", and an empty
                            // city leaves just the street.
                            mDefaultAddress.RecipientAddress = strCity + strAddress;
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("Address", mDefaultAddress);
                            mBundle.putInt("IsSetDefault", mIsSetDefault);
                            qSetResult(mBundle);
                        }
                    }
                }
            }
        });
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        if (null != mIntent) {
            Bundle mBundle = mIntent.getExtras();
            if (null != mBundle) {
                mDefaultAddress = (FrequentAddress) mBundle.getSerializable("DefaultAddress");
            }
        }
    }

    /**
     * 功能描述: 初始化控件
     */
    private void initView() {
        setTitle("邮寄地址");
        mEdtName = (EditText) findViewById(R.id.edt_name);
        // The phone field's id comes from com.na517.flight.R, while the other ids come from the
        // app's R.
        mEdtPhone = (EditText) findViewById(com.na517.flight.R.id.edt_phone);
        mEdtCity = (EditText) findViewById(R.id.edt_city);
        mEdtAddress = (EditText) findViewById(R.id.edt_address);
        mCbIsSetDefault = (CheckBox) findViewById(R.id.cb_isDefault);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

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
