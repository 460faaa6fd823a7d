/*
 * Adds a new identity document, or edits or removes an existing one, in the certificateInfoList
 * held by Na517Application; the "title" extra picks the mode. In edit mode the "index" extra
 * counts only entries whose isDelete is not 1, and the matching card is bound to the views. In add
 * mode a new card defaulting to 身份证 is built, and its type can be chosen from a popup.
 * rightBtnClick validates the number, blocks a second card of an existing type when adding, and
 * inserts a new card at the head of the list; the delete button marks or removes the card.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.widget.picker.PopOneHelper;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class ModifyCredentialsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * In edit mode this is the same object held in the shared list, so a saved number changes that
     * entry in place and no insert is needed.
     */
    private AddStaffInfoRequestParameter.IdentityCard mInfo;
    private TextView mTvDelete;
    private TextView mTvIdType;
    private EditText mEtIdNumber;
    private int mShowIndex;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_credentials);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        mTitle = bundle.getString("title");

        this.setTitle(mTitle);
        this.setRightTitle("确认");
        mTvIdType = (TextView) findViewById(com.na517.R.id.tv_id_type);
        mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        // Only the exact title "修改证件" selects edit mode; any other title, including null, selects
        // add mode.
        if ("修改证件".equals(mTitle)) {
            mShowIndex = bundle.getInt("index");
            // Indexes only cards not marked deleted. With [A (isDelete 1), B, C] and index 1, C is
            // chosen.
            ArrayList<AddStaffInfoRequestParameter.IdentityCard> showList = new ArrayList<>();
            for (AddStaffInfoRequestParameter.IdentityCard cardInfo : Na517Application.getInstance().certificateInfoList) {
                if (1 != cardInfo.isDelete) {
                    showList.add(cardInfo);
                }
            }
            mInfo = showList.get(mShowIndex);
            mTvIdType.setText(mInfo.identityCardTypeName);
            mTvIdType.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // In edit mode the type row loses its drawable and gets no click listener, so the type
            // cannot be changed.
            mTvIdType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mEtIdNumber.setText(mInfo.identityCardNO);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(this);
        } else {
            mInfo = new AddStaffInfoRequestParameter.IdentityCard();
            // Type 0 matches the position of 身份证 in the popup list, the same value onClickOk would
            // give.
            mInfo.identityCardType = 0;
            mInfo.identityCardTypeName = "身份证";
            mTvIdType.setText("身份证");
            mTvIdType.setOnClickListener(this);
        }
    }

    @Override
    public void rightBtnClick() {
        String id_number = mEtIdNumber.getText().toString();
        if (StringUtils.isNullOrEmpty(id_number)) {
            ToastUtils.showMessage("请填写证件号码");
        } else if ("身份证".equals(mInfo.identityCardTypeName) && !StringUtils.validateIdCard(id_number)) {
            ToastUtils.showMessage("请填写正确的身份证号码");
        } else {
            // In add mode, an existing non-deleted card of the same type blocks saving. In edit
            // mode the match is skipped, so editing saves as long as the number passes the checks
            // above.
            for (AddStaffInfoRequestParameter.IdentityCard cardInfo : Na517Application.getInstance().certificateInfoList) {
                if (cardInfo.identityCardTypeName.equals(mInfo.identityCardTypeName) && 1 != cardInfo.isDelete) {
                    if ("修改证件".equals(mTitle)){
                        continue;
                    }
                    ToastUtils.showMessage("该证件类型已添加，请返回修改！");
                    return;
                }
            }
            mInfo.identityCardNO = id_number.replaceAll(" ", "");
            if (!"修改证件".equals(mTitle)) {
                // Only new cards are inserted, at index 0; an edited card is already in the list.
                Na517Application.getInstance().certificateInfoList.add(0, mInfo);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Only mTvIdType and mTvDelete get this listener, so the else branch is the delete action.
        if (v == mTvIdType) {
            showIdType(v);
        } else {
            // Finds the card by equal number and type name. A card with a keyID is only marked
            // isDelete = 1, so it stays in the list but edit mode's filter skips it. Otherwise the
            // card is removed, and the break right after stops the for-each before it can throw
            // ConcurrentModificationException.
            for (AddStaffInfoRequestParameter.IdentityCard cardInfo : Na517Application.getInstance().certificateInfoList) {
                if (cardInfo.identityCardNO.equals(mInfo.identityCardNO) && cardInfo.identityCardTypeName.equals(mInfo.identityCardTypeName)) {
                    if (StringUtils.isNotEmpty(mInfo.keyID)) {
                        cardInfo.isDelete = 1;
                    } else {
                        Na517Application.getInstance().certificateInfoList.remove(cardInfo);
                    }
                    break;
                }
            }
            finish();
        }
    }

    private void showIdType(View view) {
        PopOneHelper popOneHelper = new PopOneHelper(this);
        ArrayList<String> passengerIDTypeList = new ArrayList<String>();
        passengerIDTypeList.add("身份证");
        passengerIDTypeList.add("护照");
        passengerIDTypeList.add("学生证");
        passengerIDTypeList.add("军官证");
        passengerIDTypeList.add("驾驶证");
        passengerIDTypeList.add("回乡证");
        passengerIDTypeList.add("台胞证");
        passengerIDTypeList.add("港澳通行证");
        passengerIDTypeList.add("台湾通行证");
        passengerIDTypeList.add("士兵证");
        passengerIDTypeList.add("临时身份证");
        passengerIDTypeList.add("户口簿");
        passengerIDTypeList.add("警官证");
        passengerIDTypeList.add("出生证明");
        passengerIDTypeList.add("出生日期");
        passengerIDTypeList.add("外国人永久居留证");
        passengerIDTypeList.add("国际海员证");
        //如果以上的证件类型都不符合，则选择“其它”。
        passengerIDTypeList.add("其他");
        popOneHelper.setListItem(passengerIDTypeList);
        popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String item, int position) {
                mTvIdType.setText(item);
                if ("其他".equals(item)) {
                    // "其他" is stored as type 99; every other choice stores its list position, so
                    // 护照 becomes 1.
                    mInfo.identityCardType = 99;
                } else {
                    mInfo.identityCardType = position;
                }
                mInfo.identityCardTypeName = item;
            }
        });
        popOneHelper.show(view);
    }
    /**
     * This and the lifecycle overrides below report each stage to ActivityInfo around the super
     * call.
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
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
