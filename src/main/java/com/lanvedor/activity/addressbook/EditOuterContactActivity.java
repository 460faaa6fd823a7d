/*
 * Edits one outer contact and sends the changes, or a delete, through two presenters that use this
 * activity as their callback. initData fills the form from the intent's serialized contact and
 * copies its ID cards into the application-wide certificateInfoList. The credentials screen edits
 * that shared list, and onResume reads it back to merge replaced cards, build the ID-card part of
 * the modify request, and lock or unlock gender and birthday. The company, position and label
 * pickers return through onActivityResult and write into mOutContactsInfo, which
 * modifyOutContactsInfoRequestParam later reads alongside the views. onDestroy clears the shared
 * list.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.flight.ChoiceCompanyActivity;
import com.lanvedor.business.addressBook.IBuinessModifyOuterContactsInfo;
import com.lanvedor.business.addressBook.IBuinessRemoveOutContactsInfo;
import com.lanvedor.business.addressBook.ModifyOuterContactsInfoPresent;
import com.lanvedor.business.addressBook.RemoveOutContactsInfoPresent;
import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.widget.FlowLinearLayout;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑外部联系人
 */
@Instrumented
public class EditOuterContactActivity extends BaseActivity implements View.OnClickListener,
        IBuinessRemoveOutContactsInfo, IBuinessModifyOuterContactsInfo {
    /**
     * onActivityResult uses these codes to tell the pickers apart; 1001 is also sent as the result
     * code after a delete.
     */
    private static final int CHOOSE_COMPANY_REQUEST_CODE = 1001;
    private static final int CHOOSE_POSITION_REQUEST_CODE = 1002;
    private static final int CHOOSE_LABEL_REQUEST_CODE = 1003;

    /**
     * Taken from the intent extras and used only in the modify request and its result, while the
     * pickers are given mOutContactsInfo.companyno and companyname instead.
     */
    private String mCompanyNo;
    private String mCompanyName;
    private EditText mEdtOuterName;
    private EditText mEdtChenghu;
    private EditText mEdtEnglishName;
    private TextView mTvCompanyName;
    private TextView mTvPositionName;
    private EditText mEdtPhoneNumber;
    private EditText mEdtMail;
    private TextView mTvId;
    private TextView mTvBidrthDay;
    private RadioGroup mSexRadioGroup;
    /**
     * The contact being edited. The picker results and the birthday popup change it in place, and
     * the modify request reads outcompanyno, outpositionno, birthday and the other stored fields
     * from it.
     */
    private OutContactsInfo mOutContactsInfo;
    /**
     * Only the values are used, to seed the shared certificate list; the keys are ignored here.
     */
    private Map<String, OutContactsIdcardInfo> mOutcontactsidcardinfomap;
    /**
     * Null until the position picker returns; it is handed back to that picker on the next open so
     * it can show the previous choice.
     */
    private OuterContactPosition mSelectedContactPosition;
    /**
     * Null until the company picker returns; it is passed to the position picker, so that picker
     * may receive null.
     */
    private OutCompanyInfo mCompanyInfo;
    private FlowLinearLayout mFlowLayoutLabels;
    /**
     * Picker state for labels. It is sent to the filter screen and replaced by that screen's
     * result, so the choices persist across openings.
     */
    private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<OutContacterLabelListResponse>();
    /**
     * Parallel to mLabelNames, index for index. Both lists go into the request by reference.
     */
    private ArrayList<String> mLabelIds;
    private ArrayList<String> mLabelNames;
    private TextView mEdtRemark;
    //修改外部联系人的请求参数
    private InAddOutContactsInfoVo mModifyContactsInfoRequestParam = new InAddOutContactsInfoVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap the whole of onCreate, so the layout and form setup fall inside
        // the traced span.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_outer_contact);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        setTitle("编辑外部联系人信息");
        // The right title button acts as save through rightBtnClick, and the left text acts as
        // cancel.
        setRightTitle("保存");
        mTitleBar.setLeftText("取消");

        mEdtOuterName = (EditText) findViewById(R.id.edt_name);
        mEdtChenghu = (EditText) findViewById(R.id.edt_chenghu);
        // Some views are looked up with R classes from other modules, so these ids must exist in
        // the inflated layout.
        mEdtEnglishName = (EditText) findViewById(com.na517.R.id.edt_english_name);
        mTvPositionName = (TextView) findViewById(com.na517.flight.R.id.tv_position);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mFlowLayoutLabels = (FlowLinearLayout) findViewById(R.id.flow_layout_tips);
        mEdtPhoneNumber = (EditText) findViewById(R.id.edt_phone_num);
        mEdtMail = (EditText) findViewById(com.na517.flight.R.id.edt_email);
        mTvId = (TextView) findViewById(com.na517.flight.R.id.tv_id);
        mTvBidrthDay = (TextView) findViewById(R.id.tv_birthday);
        mSexRadioGroup = (RadioGroup) findViewById(R.id.rg_gender);
        mEdtRemark = (EditText) findViewById(R.id.edt_remark);

        // Each of these views, and the delete button, routes to onClick; the text inputs have no
        // click handling.
        mTvPositionName.setOnClickListener(this);
        mTvCompanyName.setOnClickListener(this);
        mFlowLayoutLabels.setOnClickListener(this);
        mTvId.setOnClickListener(this);
        mTvBidrthDay.setOnClickListener(this);
        findViewById(com.na517.flight.R.id.btn_delete).setOnClickListener(this);
    }

    private void initData() {
        // The "data" extra is required, since its contactname is used at once without a null
        // check. The "idCards" extra may be absent.
        mOutContactsInfo = (OutContactsInfo) getIntent().getSerializableExtra("data");
        mOutcontactsidcardinfomap = (Map<String, OutContactsIdcardInfo>) getIntent().getSerializableExtra("idCards");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        // All spaces are removed from the name, so "Li Ming" shows as "LiMing". The save check and
        // the request strip spaces the same way.
        mEdtOuterName.setText(mOutContactsInfo.contactname.replaceAll(" ", ""));
        mEdtChenghu.setText(mOutContactsInfo.contactappell);
        mEdtEnglishName.setText(mOutContactsInfo.englishname);
        mTvCompanyName.setText(mOutContactsInfo.outcompanyname);
        mTvPositionName.setText(mOutContactsInfo.outpositionname);
        mLabelIds = new ArrayList<String>();
        mLabelNames = new ArrayList<String>();
        // The ids are copied only when the names list is non-empty, and they are kept
        // index-aligned with the names.
        if (mOutContactsInfo.lablenames != null && mOutContactsInfo.lablenames.size() != 0) {
            mLabelIds.addAll(mOutContactsInfo.lableids);
            mLabelNames.addAll(mOutContactsInfo.lablenames);
            int[] colors = new int[mOutContactsInfo.lablenames.size()];
            // Each label gets the colour from getRandomColor(i) for its index. setColors runs
            // every pass with the same array, so the last call sees every slot filled; setData
            // then draws the names.
            for (int i = 0; i < mOutContactsInfo.lablenames.size(); i++) {
                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                mFlowLayoutLabels.setColors(colors);
            }
            mFlowLayoutLabels.setData(mOutContactsInfo.lablenames);
        }
        mEdtPhoneNumber.setText(mOutContactsInfo.phone);
        mEdtMail.setText(mOutContactsInfo.email);
        // The stored birthday string is shown as yyyy-MM-dd.
        mTvBidrthDay.setText(TimeUtils.getFormatTimeStr(mOutContactsInfo.birthday, "yyyy-MM-dd"));
        // A gender of 1 selects male; any other value selects female.
        mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
        mEdtRemark.setText(mOutContactsInfo.remarks);
        if (mOutcontactsidcardinfomap != null) {
            // The shared list is cleared and refilled so the credentials screen sees only this
            // contact's cards. isDelete and isDefault are not copied into the new entries.
            Na517Application.getInstance().certificateInfoList.clear();
            for (Object object : mOutcontactsidcardinfomap.values()) {
                OutContactsIdcardInfo outContactsIdcardInfo = (OutContactsIdcardInfo) object;
                AddStaffInfoRequestParameter.IdentityCard identityCard = new AddStaffInfoRequestParameter.IdentityCard();
                identityCard.keyID = outContactsIdcardInfo.keyid;
                identityCard.identityCardNO = outContactsIdcardInfo.identitycardno;
                identityCard.identityCardType = outContactsIdcardInfo.identitycardtype;
                identityCard.identityCardTypeName = outContactsIdcardInfo.identitycardtypename;
                identityCard.cardNO = outContactsIdcardInfo.cardNO;
                Na517Application.getInstance().certificateInfoList.add(identityCard);
            }
        }
    }

    @Override
    public void rightBtnClick() {
        // Saving goes through the same validation as any other save path.
        modifyOutContactsInfo();
    }

    @Override
    protected void onResume() {
        // onResume also runs after the user returns from CredentialsListActivity, which edits the
        // shared list, so this is where card changes reach the form.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;//存储过来的证件信息
        if (certificateInfoList != null && certificateInfoList.size() != 0) {
            // Pairwise merge: when two cards share a type name and one is marked deleted while the
            // other is not, the deleted one is revived with the other's number and the other is
            // dropped. Example: an old passport A (isDelete 1, with keyID) and a new passport B
            // (0) leave A with isDelete 0 and B's number. Whichever order the loops visit them,
            // the existing entry A survives, because after the first match both flags are 0.
            ArrayList<AddStaffInfoRequestParameter.IdentityCard> needDeleteList = new ArrayList<AddStaffInfoRequestParameter.IdentityCard>();
            for (AddStaffInfoRequestParameter.IdentityCard info1 : certificateInfoList) {
                for (AddStaffInfoRequestParameter.IdentityCard info2 : certificateInfoList) {
                    if (info1.isDelete != info2.isDelete) {
                        if (info1.identityCardTypeName.equals(info2.identityCardTypeName)) {
                            if (info1.isDelete == 1) {
                                info1.isDelete = 0;
                                info1.identityCardNO = info2.identityCardNO;
                                needDeleteList.add(info2);
                            } else {
                                info2.isDelete = 0;
                                info2.identityCardNO = info1.identityCardNO;
                                needDeleteList.add(info1);
                            }
                        }
                    }
                }
            }
            // Removal waits until both loops finish, since changing the list while iterating it
            // would throw.
            Na517Application.getInstance().certificateInfoList.removeAll(needDeleteList);
            // The request's card list is rebuilt on every resume from the whole shared list.
            // Deleted cards are kept, with their isdelete flag, so the server is told about
            // removals.
            mModifyContactsInfoRequestParam.outcontactsidcardinfos = new ArrayList<OutContactsIdCardInfoVo>();

            // Only cards not marked deleted decide what the form shows.
            ArrayList<AddStaffInfoRequestParameter.IdentityCard> showCardList = new ArrayList<AddStaffInfoRequestParameter.IdentityCard>();
            for (AddStaffInfoRequestParameter.IdentityCard info : Na517Application.getInstance().certificateInfoList) {
                if (info.isDelete != 1) {
                    showCardList.add(info);
                }
                //修改外部联系人的证件信息列表
                OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();
                // The flag is inverted: isDefault true gives 0, false gives 1.
                outContactsIdCardInfoVo.isdefaultcard = info.isDefault ? 0 : 1;
                outContactsIdCardInfoVo.identitycardtype = info.identityCardType;
                outContactsIdCardInfoVo.identitycardtypename = info.identityCardTypeName;
                outContactsIdCardInfoVo.identitycardno = info.identityCardNO;
                outContactsIdCardInfoVo.cardno = info.cardNO;
                outContactsIdCardInfoVo.keyid = info.keyID;
                outContactsIdCardInfoVo.isdelete = info.isDelete;
                mModifyContactsInfoRequestParam.outcontactsidcardinfos.add(outContactsIdCardInfoVo);
            }

            // No visible cards: the ID text is cleared and gender and birthday are unlocked.
            // Because check is followed by clearCheck, no gender is left selected.
            if (showCardList == null || showCardList.size() == 0) {//未删除的证件为空的情况
                mTvId.setText("");
                mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                mSexRadioGroup.clearCheck();
                for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
            }

            // A non-default card overwrites the shown type and the lock state, so the last one
            // seen wins. A default card sets the state and stops the loop. Example: [passport
            // non-default, ID card default] shows the ID card, with locked fields.
            for (AddStaffInfoRequestParameter.IdentityCard info : showCardList) {
                if (!info.isDefault) {//不是默认证件
                    if (!info.isDefault && "身份证".equals(info.identityCardTypeName)) {
                        mTvId.setText(info.identityCardTypeName);
                        // For the ID-card type, gender comes from StringUtils.getIdCardSex (0
                        // means male) and the birthday from the card number. Both are then locked,
                        // since they follow from the card.
                        if (StringUtils.getIdCardSex(info.identityCardNO) == 0) {
                            mSexRadioGroup.check(R.id.rb_man);
                        } else {
                            mSexRadioGroup.check(R.id.rb_woman);
                        }
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(false);
                        }
                        mTvBidrthDay.setText(StringUtils.getBirthInfo(info.identityCardNO));
                        mTvBidrthDay.setEnabled(false);
                    } else {
                        // A non-ID card restores the stored gender and unlocks the fields, but
                        // keeps the birthday currently shown.
                        mTvId.setText(info.identityCardTypeName);
                        mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(true);
                        }
                        mTvBidrthDay.setEnabled(true);
                    }
                } else {//默认证件
                    mTvId.setText(info.identityCardTypeName);
                    if ("身份证".equals(info.identityCardTypeName)) {
                        if (StringUtils.getIdCardSex(info.identityCardNO) == 0)
                            mSexRadioGroup.check(R.id.rb_man);
                        else
                            mSexRadioGroup.check(R.id.rb_woman);
                        mTvBidrthDay.setText(StringUtils.getBirthInfo(info.identityCardNO));
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(false);
                        }
                        mTvBidrthDay.setEnabled(false);
                    } else {
                        // A default card that is not an ID card clears the gender choice, whereas
                        // a non-default one restores the stored gender.
                        mSexRadioGroup.clearCheck();
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(true);
                        }
                        mTvBidrthDay.setEnabled(true);
                    }
                    break;
                }
            }
        } else {//存储的证件信息为空的情况
            // This branch runs when the shared list is null or empty. If an ID card was shown
            // before clearing, gender and birthday are unlocked again.
            String lastIdText = mTvId.getText().toString();
            mTvId.setText("");
            if (lastIdText.equals("身份证")) {
                // Check followed by clearCheck leaves no gender selected, the same as the
                // empty-list case above.
                mSexRadioGroup.check(mOutContactsInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                mSexRadioGroup.clearCheck();
                for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
            }
        }
        // Ends the resume trace that began at the top of onResume.
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Checks run in order: name, then appellation (both with spaces stripped), then a non-empty
     * phone, then an 11-character phone that passes isMoblie. The first failure shows a toast, and
     * "12345" fails with the format message. Only when all pass is the presenter created, with
     * this activity as its callback.
     */
    private void modifyOutContactsInfo() {
        if (StringUtils.isEmpty(mEdtOuterName.getText().toString().replace(" ", ""))) {
            ToastUtils.showMessage("外部联系人姓名不能为空");
        } else if (StringUtils.isEmpty(mEdtChenghu.getText().toString().replace(" ", ""))) {
            ToastUtils.showMessage("外部联系人称呼不能为空");
        } else if (StringUtils.isEmpty(mEdtPhoneNumber.getText().toString())) {
            ToastUtils.showMessage("外部联系人手机号码不能为空");
        } else if (mEdtPhoneNumber.getText().toString().length() == 11
                && StringUtils.isMoblie(mEdtPhoneNumber.getText().toString())) {
            new ModifyOuterContactsInfoPresent(mContext, EditOuterContactActivity.this).modifyOuterContactInfo();
        } else {
            ToastUtils.showMessage("外部联系人手机号码格式不正确");
        }
    }

    @Override
    public void onClick(View view) {
        // Records the click before dispatch.
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // One bundle per click; only the picker cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_company_name:
                bundle.putString("companyNo", mOutContactsInfo.companyno);
                bundle.putString("companyName", mOutContactsInfo.companyname);
                IntentUtils.startActivityForResult(mContext, ChoiceCompanyActivity.class, bundle, CHOOSE_COMPANY_REQUEST_CODE);
                break;
            case com.na517.flight.R.id.tv_position:
                // Both values may be null before the first position or company pick.
                bundle.putSerializable("position", mSelectedContactPosition);
                bundle.putSerializable("companyInfo", mCompanyInfo);
                bundle.putString("companyNo", mOutContactsInfo.companyno);
                bundle.putString("companyName", mOutContactsInfo.companyname);
                IntentUtils.startActivityForResult(mContext, OuterContactPositionActivity.class, bundle, CHOOSE_POSITION_REQUEST_CODE);
                break;
            case R.id.flow_layout_tips:
                bundle.putString("companyNo", mOutContactsInfo.companyno);
                bundle.putString("companyName", mOutContactsInfo.companyname);
                // The current label state goes out under "labelInfo", and onActivityResult reads
                // the result under "lableInfo".
                bundle.putSerializable("labelInfo", mLabelListRespose);
                IntentUtils.startActivityForResult(mContext, OuterContacterLabelFliterActivity.class,
                        bundle, CHOOSE_LABEL_REQUEST_CODE);
                break;
            case com.na517.flight.R.id.tv_id:
                // Started without a result, because changes come back through the shared
                // certificate list that onResume reads.
                IntentUtils.startActivity(mContext, CredentialsListActivity.class);
                break;
            case R.id.tv_birthday:
                showBirthdaySelection();
                break;
            case com.na517.flight.R.id.btn_delete:
                removeOutContactsInfo();
                break;
            default:
                break;
        }
    }

    private void removeOutContactsInfo() {
        //删除联系人
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext);
        // The dialog is shown first and configured afterwards. The left button does nothing here,
        // and only the right button starts the remove presenter.
        confirmDialog.show();
        confirmDialog.setContent("是否确定删除外部联系人" + mOutContactsInfo.contactname);
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setRightButtonText("确定删除");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                new RemoveOutContactsInfoPresent(mContext, EditOuterContactActivity.this).removeOutContactsInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less returns leave every field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_COMPANY_REQUEST_CODE:
                    // The chosen company is written into mOutContactsInfo so that the modify
                    // request sends its outcompanyno.
                    mCompanyInfo = (OutCompanyInfo) data.getSerializableExtra("Company");
                    mTvCompanyName.setText(mCompanyInfo.outcompanyname);
                    mOutContactsInfo.outcompanyno = mCompanyInfo.outcompanyno;
                    mOutContactsInfo.outcompanyname = mCompanyInfo.outcompanyname;
                    break;
                case CHOOSE_POSITION_REQUEST_CODE:
                    mSelectedContactPosition = (OuterContactPosition) data.getSerializableExtra("contactPosition");
                    // A null position only clears the text, and outpositionno keeps its old value.
                    // The request reads outpositionname from this text view.
                    if (mSelectedContactPosition == null) {
                        mTvPositionName.setText("");
                    } else {
                        mTvPositionName.setText(mSelectedContactPosition.outpositionname);
                        mOutContactsInfo.outpositionname = mSelectedContactPosition.outpositionname;
                        mOutContactsInfo.outpositionno = mSelectedContactPosition.outpositionno;
                    }
                    break;
                case CHOOSE_LABEL_REQUEST_CODE://筛选页面传进来的标签信息
                    // A null or empty result leaves the current labels as they are; otherwise both
                    // label lists are rebuilt from the chosen entries. Example: groups A{x chosen,
                    // y} and B{z chosen} give names [x, z]. A null group ends the scan early.
                    mLabelListRespose = (ArrayList<OutContacterLabelListResponse>) data.getSerializableExtra("lableInfo");
                    //数据处理;遍历所有标签和标签中的子标签，从中筛选出用户已选择的标签的名称和id
                    if (mLabelListRespose != null && mLabelListRespose.size() != 0) {
                        mLabelNames = new ArrayList<String>();
                        mLabelIds = new ArrayList<String>();
                        for (OutContacterLabelListResponse labelListResponse : mLabelListRespose) {
                            if (labelListResponse == null) {
                                break;
                            }
                            for (InLableInfoVo lableInfoVo : labelListResponse.lableInfoVos) {
                                if (lableInfoVo.isChoose) {
                                    mLabelNames.add(lableInfoVo.labelName);
                                    mLabelIds.add(lableInfoVo.labelId);
                                }
                            }
                        }
                        // The colours are sized by the chosen labels and assigned by index, as in
                        // initData.
                        int[] colors = new int[mLabelIds.size()];
                        for (int i = 0; i < mLabelIds.size(); i++) {
                            colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                            mFlowLayoutLabels.setColors(colors);
                        }
                        // If nothing was chosen, an empty list is passed and the layout receives
                        // no names.
                        mFlowLayoutLabels.setData(mLabelNames);
                    }
                    break;
            }
        }
    }

    @Override
    public InOutContactsInfoVo removeOutContactsInfoRequestParam() {
        // Supplies the remove presenter with the contact's keyid and companyno plus the logged-in
        // operator's staff number and name.
        InOutContactsInfoVo outContactsInfoVo = new InOutContactsInfoVo();
        outContactsInfoVo.keyid = mOutContactsInfo.keyid;
        outContactsInfoVo.companyno = mOutContactsInfo.companyno;
        outContactsInfoVo.opstaffname = Na517Application.getInstance().getAccountInfo().getStaffName();
        outContactsInfoVo.opstaffno = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        return outContactsInfoVo;
    }

    @Override
    public void removeOutContactsInfoNotifyResult() {
        // Returns 1001 as the result code, with an empty intent, and closes the screen.
        setResult(CHOOSE_COMPANY_REQUEST_CODE, new Intent());
        finish();
    }

    @Override
    public InAddOutContactsInfoVo modifyOutContactsInfoRequestParam() {
        mModifyContactsInfoRequestParam.outcompanyno = mOutContactsInfo.outcompanyno;
        mModifyContactsInfoRequestParam.outcompanyname = mTvCompanyName.getText().toString();
        mModifyContactsInfoRequestParam.companyname = mCompanyName;
        mModifyContactsInfoRequestParam.companyno = mCompanyNo;
        mModifyContactsInfoRequestParam.opstaffno = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        mModifyContactsInfoRequestParam.opstaffname = Na517Application.getInstance().getAccountInfo().getStaffName();
        mModifyContactsInfoRequestParam.contactname = mEdtOuterName.getText().toString().replaceAll(" ", "");
        mModifyContactsInfoRequestParam.contactno = mOutContactsInfo.contactno;
        OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
        outContactsInfoVo.keyid = mOutContactsInfo.keyid;
        outContactsInfoVo.contactappell = mEdtChenghu.getText().toString();
        outContactsInfoVo.englishname = mEdtEnglishName.getText().toString();
        // The male button gives 1; anything else, including no selection, gives 0.
        outContactsInfoVo.gender = mSexRadioGroup.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 0;
        outContactsInfoVo.email = mEdtMail.getText().toString();
        outContactsInfoVo.phone = mEdtPhoneNumber.getText().toString();
        outContactsInfoVo.birthday = mOutContactsInfo.birthday;
        outContactsInfoVo.deptnos = mOutContactsInfo.deptnos;
        outContactsInfoVo.deptnames = mOutContactsInfo.deptnames;
        outContactsInfoVo.remarks = mEdtRemark.getText().toString();
        outContactsInfoVo.contactnamecolor = mOutContactsInfo.contactnamecolor;
        outContactsInfoVo.outpositionno = mOutContactsInfo.outpositionno;
        outContactsInfoVo.outpositionname = mTvPositionName.getText().toString();
        outContactsInfoVo.lableids = mLabelIds;
        outContactsInfoVo.lablenames = mLabelNames;
        mModifyContactsInfoRequestParam.outcontactsinfo = outContactsInfoVo;
        return mModifyContactsInfoRequestParam;
    }

    @Override
    public void modifyOutContactsInfoNotifyReslt() {
        // Rebuilds the returned contact from the request that was sent rather than from the views,
        // so the caller sees exactly the submitted values.
        OutContactsInfo outContactsInfo = new OutContactsInfo();
        outContactsInfo.companyno = mCompanyNo;
        outContactsInfo.companyname = mCompanyName;
        outContactsInfo.contactno = mModifyContactsInfoRequestParam.contactno;
        outContactsInfo.contactname = mModifyContactsInfoRequestParam.contactname;
        outContactsInfo.outcompanyno = mModifyContactsInfoRequestParam.outcompanyno;
        outContactsInfo.outcompanyname = mModifyContactsInfoRequestParam.outcompanyname;
        outContactsInfo.keyid = mModifyContactsInfoRequestParam.outcontactsinfo.keyid;
        outContactsInfo.contactappell = mModifyContactsInfoRequestParam.outcontactsinfo.contactappell;
        outContactsInfo.englishname = mModifyContactsInfoRequestParam.outcontactsinfo.englishname;
        outContactsInfo.gender = mModifyContactsInfoRequestParam.outcontactsinfo.gender;
        outContactsInfo.phone = mModifyContactsInfoRequestParam.outcontactsinfo.phone;
        outContactsInfo.birthday = mModifyContactsInfoRequestParam.outcontactsinfo.birthday;
        outContactsInfo.outpositionno = mModifyContactsInfoRequestParam.outcontactsinfo.outpositionno;
        outContactsInfo.outpositionname = mModifyContactsInfoRequestParam.outcontactsinfo.outpositionname;
        outContactsInfo.remarks = mModifyContactsInfoRequestParam.outcontactsinfo.remarks;
        outContactsInfo.email = mModifyContactsInfoRequestParam.outcontactsinfo.email;
        outContactsInfo.lableids = mModifyContactsInfoRequestParam.outcontactsinfo.lableids;
        outContactsInfo.contactnamecolor = mModifyContactsInfoRequestParam.outcontactsinfo.contactnamecolor;
        outContactsInfo.lablenames = mModifyContactsInfoRequestParam.outcontactsinfo.lablenames;
        outContactsInfo.deptnos = mModifyContactsInfoRequestParam.outcontactsinfo.deptnos;
        // Cards flagged deleted are skipped. The key is the type name followed by the number, so
        // two cards with the same pair collapse into one. If onResume never built the list, the
        // map stays empty.
        Map<String, OutContactsIdcardInfo> outContactsIdCardMap = new HashMap<String, OutContactsIdcardInfo>();//外部联系人证件信息
        if (mModifyContactsInfoRequestParam.outcontactsidcardinfos != null && mModifyContactsInfoRequestParam.outcontactsidcardinfos.size() != 0) {
            for (OutContactsIdCardInfoVo idCardInfoVo : mModifyContactsInfoRequestParam.outcontactsidcardinfos) {
                if (idCardInfoVo.isdelete != 1) {//为1标志已经删除；所以为1的略过
                    OutContactsIdcardInfo idcardInfo = new OutContactsIdcardInfo();
                    idcardInfo.identitycardno = idCardInfoVo.identitycardno;
                    idcardInfo.identitycardtypename = idCardInfoVo.identitycardtypename;
                    idcardInfo.keyid = idCardInfoVo.keyid;
                    idcardInfo.cardNO = idCardInfoVo.cardno;
                    idcardInfo.identitycardtype = idCardInfoVo.identitycardtype;
                    idcardInfo.isdelete = idCardInfoVo.isdelete;
                    //组装的map中就是要通知到页面的外部联系人证件信息，是修改之后的证件信息
                    outContactsIdCardMap.put(idCardInfoVo.identitycardtypename + idCardInfoVo.identitycardno, idcardInfo);
                }
            }
        }
        outContactsInfo.outContactsIdCardInfoMap = outContactsIdCardMap;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", outContactsInfo);
        // Only sets the result; this method does not finish the screen.
        IntentUtils.setResult(mContext, bundle);
    }

    private void showBirthdaySelection() {
        // The popup is anchored to the title bar. An empty selection is ignored.
        PopBirthHelper mPopBirthHelper = new PopBirthHelper(mContext);
        mPopBirthHelper.show(mTitleBar);
        mPopBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String selectedTime) {
                if (StringUtils.isEmpty(selectedTime)) {
                    return;
                }
                mTvBidrthDay.setText(selectedTime);
                // A dashed date is split into year, month and day, passed to getFormatDate, and
                // given " 00:00:00". For example "1990-05-07" becomes the parts 1990, 5 and 7. The
                // text view keeps the raw selection.
                if (selectedTime.contains("-")) {
                    String[] bd = mTvBidrthDay.getText().toString().split("-");
                    String birthDay = TimeUtils.getFormatDate(Integer.parseInt(bd[0]), Integer.parseInt(bd[1]), Integer.parseInt(bd[2])) + " 00:00:00";
                    mOutContactsInfo.birthday = birthDay;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the shared list so the next screen that uses it does not see this contact's
        // cards.
        Na517Application.getInstance().certificateInfoList.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish().
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start, pause and stop hooks only report lifecycle events to the tracing agent around
        // the super calls.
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
