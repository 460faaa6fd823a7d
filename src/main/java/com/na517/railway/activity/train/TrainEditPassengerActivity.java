/*
 * Edits a passenger received under "FrequentFlyerModel" and returns the same object, updated,
 * under the same key. onCreate fills three fields from it. The save button's click validates the
 * name and ID number, writes the trimmed values back, mirrors the name and phone onto the nested
 * passenger record, and passes the result through IntentUtils.setResult.
 */
package com.na517.railway.activity.train;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 编辑乘客：改乘客的姓名、证件号和电话，以 "FrequentFlyerModel" 交回下单页
 */
@Instrumented
public class TrainEditPassengerActivity extends TitleBarActivity implements View.OnClickListener {

    private CommonPassenger mPassenger;
    private EditText mEtName;
    private EditText mEtIdNumber;
    private EditText mEtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_edit_passenger);
        setTitle("编辑乘客");
        // Required extra: the fields below read it without a null check.
        mPassenger = (CommonPassenger) getIntent().getSerializableExtra("FrequentFlyerModel");
        mEtName = (EditText) findViewById(R.id.et_passenger_name);
        mEtIdNumber = (EditText) findViewById(R.id.et_passenger_id_num);
        mEtPhone = (EditText) findViewById(R.id.et_passenger_phone);
        mEtName.setText(mPassenger.PassengerName);
        mEtIdNumber.setText(mPassenger.PassengerIdNumber);
        mEtPhone.setText(mPassenger.Phone);
        findViewById(R.id.btn_save_passenger).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the save button has this listener, so the view is not checked.
        CrashTrail.getInstance().onClickEventEnter(v, TrainEditPassengerActivity.class);
        String name = mEtName.getText().toString().trim();
        String idNumber = mEtIdNumber.getText().toString().trim();
        // Name and ID number are required after trimming; the phone may be left empty.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idNumber)) {
            ToastUtils.showMessage("请填写乘客姓名和证件号");
            return;
        }
        mPassenger.PassengerName = name;
        mPassenger.PassengerIdNumber = idNumber;
        mPassenger.Phone = mEtPhone.getText().toString().trim();
        // The nested record gets only the name and phone; its ID number is not updated here.
        if (mPassenger.passenger != null) {
            mPassenger.passenger.PassengerNameCh = name;
            mPassenger.passenger.passengerPhone = mPassenger.Phone;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("FrequentFlyerModel", mPassenger);
        IntentUtils.setResult(this, bundle);
    }
}
