/*
 * Edits a delivery address and returns it to the caller. Any DefaultAddress passed in pre-fills
 * the form. The province and city list is parsed from an asset on a Dispatch queue while the
 * screen shows, and the area picker dialog opens only after that work sets mIsInitComplete. The
 * right title button validates the fields, copies them into the address object, and returns it
 * with its default flag through qSetResult.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.fragment.dialog.ChooseShippingAddressDialog;
import com.na517.flight.model.ProvinceInfo;
import com.na517.flight.util.FlightPinYinUtil;
import com.na517.flight.util.ResourceUtils;
import com.tools.cache.db.asy.Dispatch;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * 描述：配送地址页面
 */

@Instrumented
public class DeliveryAddressActivity extends TitleBarActivity implements View.OnClickListener,
        ChooseShippingAddressDialog.OnShipAddressListener {

    /**默认地址*/
    private FrequentAddress mDefaultAddress;
    /**配送人姓名输入框*/
    private EditText mEtDeliveryAddressName;
    /**电话输入框*/
    private EditText mEtDeliveryAddressPhone;
    /**选择省市区*/
    private EditText mEtDeliveryAddressArea;
    /**详细地址输入框*/
    private EditText mEtDeliveryAddressAddress;
    /**设置默认配送地址*/
    private CheckBox mCbDeliveryAddressSetAsDefaultAddress;
    /**省份与城市的临时集合*/
    private List<ProvinceInfo> mProvinceInfoList;
    /**省市区数据是否初始化完成*/
    private boolean mIsInitComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_delivery_address);
        // Intent data is read before initData, because initData pre-fills the views from
        // mDefaultAddress and they must already be found by initView.
        initIntentData();
        initView();
        initData();
    }

    @Override
    public void rightBtnClick() {
        // When no address was passed in, a fresh object receives the edits.
        if (mDefaultAddress == null) {
            mDefaultAddress = new FrequentAddress();
        }
        // Checks run in this order: name, empty phone, phone format, then detail address. The
        // first failure shows a message and stops, but values already copied stay on
        // mDefaultAddress.
        String name = mEtDeliveryAddressName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showMessage("姓名不能为空！");
        } else {
            mDefaultAddress.RecipientName = name;//联系人姓名
            String phone = mEtDeliveryAddressPhone.getText().toString().trim();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showMessage("电话不能为空！");
            } else if (!StringUtils.isMoblie(phone)) {
                ToastUtils.showMessage("电话格式不正确！");
            } else {
                mDefaultAddress.RecipientPhoneNum = phone;//联系人手机
                // IsDefault is 1 when the checkbox is ticked and 0 otherwise. The same value is
                // returned separately as IsSetDefault.
                mDefaultAddress.IsDefault = mCbDeliveryAddressSetAsDefaultAddress.isChecked() ? 1 : 0;    //是否为常用地址 1：是，0：否
                // The area text is neither trimmed nor checked for emptiness, so an address can
                // consist of the detail text alone.
                String city = mEtDeliveryAddressArea.getText().toString();
                String add = mEtDeliveryAddressAddress.getText().toString();
                if (StringUtils.isEmpty(add)) {
                    ToastUtils.showMessage("地址不能为空！");
                } else {
                    // Area and detail are joined with no separator. For example, area "A省B市" with
                    // detail "C路1号" is stored as "A省B市C路1号".
                    mDefaultAddress.RecipientAddress = city + add;  //联系人地址
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("Address", mDefaultAddress);
                    mBundle.putInt("IsSetDefault", mDefaultAddress.IsDefault);
                    qSetResult(mBundle);
                }
            }
        }
    }

    /**
     * 获取意图数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDefaultAddress = (FrequentAddress) bundle.getSerializable("DefaultAddress");
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitle("配送地址");
        setRightTitle("确定");
        mEtDeliveryAddressName = (EditText) findViewById(R.id.et_delivery_address_name);
        mEtDeliveryAddressPhone = (EditText) findViewById(R.id.et_delivery_address_phone);
        mEtDeliveryAddressArea = (EditText) findViewById(R.id.et_delivery_address_area);
        mEtDeliveryAddressAddress = (EditText) findViewById(R.id.et_delivery_address_address);
        mCbDeliveryAddressSetAsDefaultAddress = (CheckBox) findViewById(R.id.cb_delivery_address_set_as_default_address);
        findViewById(R.id.tv_delivery_address_select_address).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mDefaultAddress != null) {
            if (mDefaultAddress.IsDefault == 1) {
                mCbDeliveryAddressSetAsDefaultAddress.setChecked(true);
            }
            mEtDeliveryAddressName.setText(mDefaultAddress.RecipientName);
            mEtDeliveryAddressPhone.setText(mDefaultAddress.RecipientPhoneNum);
            mEtDeliveryAddressAddress.setText(mDefaultAddress.RecipientAddress);
        }
        // Parsing and sorting run off the UI thread. onClick reads mIsInitComplete to tell whether
        // the list is ready.
        Dispatch dispatch = new Dispatch();
        dispatch.enqueue(new Runnable() {
            @Override
            public void run() {
                mProvinceInfoList = JSON.parseArray(ResourceUtils.readStringFromAssert("province.json"), ProvinceInfo.class);
                if (mProvinceInfoList != null) {
                    Collections.sort(mProvinceInfoList);
                    // After sorting, only the first province in each run with the same initial
                    // gets firstName. For example, among two consecutive provinces whose initial
                    // is G, only the first is marked, and this acts as a section header.
                    String lastFirstName = "";
                    for (ProvinceInfo provinceInfo : mProvinceInfoList) {
                        String tempFirstChar = FlightPinYinUtil.converterToFirstSpell(provinceInfo.name);
                        if (!tempFirstChar.equals(lastFirstName)) {
                            provinceInfo.firstName = tempFirstChar;
                            lastFirstName = tempFirstChar;
                        }
                    }
                }
                LogUtils.e("省市区数据初始化 完成");
                // Set after the loop whether or not parsing produced a list.
                mIsInitComplete = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, DeliveryAddressActivity.class);
        int i = v.getId();
        if (i == R.id.tv_delivery_address_select_address) {
            if (mIsInitComplete) {
                ChooseShippingAddressDialog dialog = ChooseShippingAddressDialog.newInstance(mProvinceInfoList);
                dialog.show(getSupportFragmentManager(), "ChooseShippingAddressDialog");
                // The listener routes the chosen area back to onShipAddressChecked.
                dialog.setOnShipAddressListener(this);
            } else {
                ToastUtils.showMessage("数据还未初始化完成,请稍后再试....");
            }
        }
    }

    @Override
    public void onShipAddressChecked(String cityInfo) {
        // Replaces only the area field; the detail address the user typed is kept.
        mEtDeliveryAddressArea.setText(cityInfo);
    }
}
