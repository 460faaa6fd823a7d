/*
 * Creates a new reception label group or edits an existing one: the mode depends on whether the
 * chooseLabel intent extra carries a keyID. Intent extras supply the company fields, the group
 * config and the sibling groups. The labels live in mLabelStringArray, which refreshLabelList
 * shows as one editable row per entry, writing text edits back into the same objects, while saved
 * labels the user removes move to mHasDeleteLabelLists. The title-bar right button runs saveLabel,
 * which validates and then starts the add or modify presenter; the delete button starts the delete
 * presenter after a confirmation. Each presenter receives this activity as its interface, through
 * whose get and notify methods below it builds the request and reports back.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.AddLabelGroupInfoPresent;
import com.lanvedor.business.reception.DeleteLabelGroupInfoPresent;
import com.lanvedor.business.reception.IBuinessAddLabelGroupInfo;
import com.lanvedor.business.reception.IBuinessDeleteLabelGroupInfo;
import com.lanvedor.business.reception.IBuinessModifyLabelGroupInfo;
import com.lanvedor.business.reception.ModifyLabelGroupInfoPresent;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * 添加、修改标签组
 */
@Instrumented
public class AddReceptionLabelActivity extends BaseActivity implements View.OnClickListener, IBuinessModifyLabelGroupInfo, IBuinessDeleteLabelGroupInfo, IBuinessAddLabelGroupInfo {
    private LinearLayout mLabelListLinerLayout;
    private EditText mEdtLabelGroupName;
    private String mCompanyName;
    private String mCompanyNo;
    /**
     * Key is parsed as an int for all three requests; Value is sent as the group name in add and
     * modify requests.
     */
    private CompanyReceptionConfig mConfig;
    /**
     * The group being edited; in add mode it is replaced by a new empty instance.
     */
    private QueryLabelInfoResponse mResponseInfo;
    /**
     * Every group of the company, used only to reject a group name already taken by another group.
     */
    private ArrayList<QueryLabelInfoResponse> mResponseInfoList;
    private ArrayList<LabelValueVo> mLabelStringArray = new ArrayList<LabelValueVo>();//标签列表
    /**
     * Only labels that already have a lableValueID land here, each flagged isDelete = 1.
     */
    private ArrayList<LabelValueVo> mHasDeleteLabelLists = new ArrayList<LabelValueVo>();//被删除的标签
    /**
     * Set once the chosen group has a keyID; it selects the modify presenter and the ID-aware
     * duplicate rule.
     */
    private boolean mIsModifyLabel = false;//修改标签；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the setup so its duration is recorded.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outercontacter_label_group);
        // Must run first: refreshLabelList builds rows from the list this fills.
        initViewAndData();
        refreshLabelList();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViewAndData() {
        setTitle("标签组");
        setRightTitle("保存");
        mCompanyNo = this.getIntent().getStringExtra("companyNo");
        mCompanyName = this.getIntent().getStringExtra("companyName");
        mConfig = (CompanyReceptionConfig) this.getIntent().getSerializableExtra("recepLabel");
        mResponseInfoList = (ArrayList<QueryLabelInfoResponse>) this.getIntent().getSerializableExtra("allLabelGroupInfo");
        mResponseInfo = (QueryLabelInfoResponse) getIntent().getSerializableExtra("chooseLabel");
        mLabelListLinerLayout = (LinearLayout) findViewById(R.id.ll_set_label_list);
        mEdtLabelGroupName = (EditText) findViewById(R.id.et_label_group_name);
        mEdtLabelGroupName.clearFocus();
        findViewById(R.id.tv_delete_label).setOnClickListener(this);
        findViewById(R.id.tv_add_label).setOnClickListener(this);
        // Add mode seeds one empty label so the form opens with one blank row.
        if (mResponseInfo == null || StringUtils.isEmpty(mResponseInfo.keyID)) {//标签组为空，添加标签组
            mResponseInfo = new QueryLabelInfoResponse();
            LabelValueVo vo = new LabelValueVo();
            vo.lableValueName = "";
            mLabelStringArray.add(vo);
        } else {//标签组不为空，修改标签组
            mIsModifyLabel = true;
            mEdtLabelGroupName.setText(mResponseInfo.recepLabelName);
            findViewById(R.id.tv_delete_label).setVisibility(View.VISIBLE);
            // addAll copies references, so editing a row changes the LabelValueVo objects held by
            // mResponseInfo as well.
            mLabelStringArray.addAll(mResponseInfo.labelValueList);
        }
    }

    private void refreshLabelList() {
        // Rows are rebuilt from scratch each time, so the index captured by each row's listeners
        // matches its position in the list.
        mLabelListLinerLayout.removeAllViews();
        for (int i = 0; i < mLabelStringArray.size(); i++) {
            final int index = i;
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_outer_contacter_label_list, null);
            EditText editText = (EditText) itemView.findViewById(R.id.edt_delete_label);
            editText.setText(mLabelStringArray.get(i).lableValueName);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The captured index stays valid because every removal triggers a full
                    // rebuild.
                    LabelValueVo vo = mLabelStringArray.get(index);
                    if (s != null) {
                        vo.lableValueName = s.toString();
                        mLabelStringArray.set(index, vo);
                    }
                }
            });
            itemView.findViewById(R.id.delete_label).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, AddReceptionLabelActivity.class);
                    // Only saved labels must be reported to the server as deleted; unsaved ones
                    // are simply dropped.
                    if (StringUtils.isNotEmpty(mLabelStringArray.get(index).lableValueID)) {//已保存的标签，记为删除
                        mLabelStringArray.get(index).isDelete = 1;
                        mHasDeleteLabelLists.add(mLabelStringArray.get(index));
                    }
                    mLabelStringArray.remove(index);
                    mLabelListLinerLayout.removeViewAt(index);
                    // Rebuilding re-captures indices: removing row 0 of three leaves the others at
                    // 0 and 1 with fresh listeners.
                    refreshLabelList();
                }
            });
            mLabelListLinerLayout.addView(itemView);
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        saveLabel();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_add_label://添加标签
                // The new label starts with no name; saveLabel refuses to send until it is filled
                // in.
                LabelValueVo lableInfoVo = new LabelValueVo();
                mLabelStringArray.add(lableInfoVo);
                refreshLabelList();
                break;
            case R.id.tv_delete_label://删除标签组
                // Deletion starts only on the right button; the left button just closes the
                // dialog.
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "确定要删除标签组", "取消", "确定");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        new DeleteLabelGroupInfoPresent(mContext, AddReceptionLabelActivity.this).deleteLabelGroupInfo();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void saveLabel() {
        String labelGroupName = mEdtLabelGroupName.getText().toString();
        // Checks run in order and the first failure shows a toast and returns, so nothing is sent.
        if (labelGroupName.isEmpty()) {
            ToastUtils.showMessage("请填写标签组名称");
        } else if (labelGroupName.length() > 6) {
            ToastUtils.showMessage("标签组名称不能超过6个字");
        } else {
            if (mResponseInfoList != null) {
                for (QueryLabelInfoResponse response : mResponseInfoList) {
                    // A name used by another group is rejected, but a group whose keyID equals
                    // this one is skipped, so keeping the current name passes.
                    if (!mResponseInfo.keyID.equals(response.keyID) && labelGroupName.equals(response.recepLabelName)) {
                        ToastUtils.showMessage("标签组名称重复");
                        return;
                    }
                }
            }
            if (mLabelStringArray == null || mLabelStringArray.size() == 0) {
                ToastUtils.showMessage("至少输入一个标签名");
                return;
            }
            for (LabelValueVo vo : mLabelStringArray) {
                if (StringUtils.isEmpty(vo.lableValueName)) {
                    ToastUtils.showMessage("请输入标签名");
                    return;
                }
                if (vo.lableValueName.contains("/")) {
                    ToastUtils.showMessage("标签组内标签名不能包含“/”");
                    return;
                }
                if (vo.lableValueName.length() > 6) {
                    ToastUtils.showMessage("标签名称不能超过6个字");
                    return;
                }
            }
            // The condition means at least two labels; the i < j loops compare each pair once,
            // e.g. for ["A","B","A"] the pair i=0, j=2 matches.
            if (mLabelStringArray != null && mLabelStringArray.size() != 0 && mLabelStringArray.size() != 1) {//标签组内标签重复校验
                for (int i = 0; i < mLabelStringArray.size(); i++) {
                    LabelValueVo vo = mLabelStringArray.get(i);
                    for (int j = i + 1; j < mLabelStringArray.size(); j++) {
                        LabelValueVo temp = mLabelStringArray.get(j);
                        if (vo.lableValueName.equals(temp.lableValueName)) {
                            // In modify mode two equal names are rejected only when their
                            // lableValueIDs differ; in add mode any equal pair is rejected.
                            if (mIsModifyLabel && !vo.lableValueID.equals(temp.lableValueID)) {
                                ToastUtils.showMessage("标签组内标签名称重复");
                                return;
                            }else if (!mIsModifyLabel){
                                ToastUtils.showMessage("标签组内标签名称重复");
                                return;
                            }
                        }
                    }
                }
            }
            // 新标签与已删除标签同名时，沿用已删除标签的ID
            for (int i = 0; i < mLabelStringArray.size(); i++) {
                LabelValueVo vo = mLabelStringArray.get(i);
                for (LabelValueVo temp : mHasDeleteLabelLists) {
                    // Example: saved label "A" with ID 7 is deleted and a new "A" with no ID is
                    // typed; the new one takes ID 7 and its keyID, so the server sees the old
                    // label kept rather than deleted and re-added.
                    if (StringUtils.isEmpty(vo.lableValueID) && vo.lableValueName.equals(temp.lableValueName)) {
                        vo.lableValueID = temp.lableValueID;
                        vo.keyID = temp.keyID;
                        // The break right after remove stops the for-each over the changed list,
                        // avoiding ConcurrentModificationException, and lets each deleted entry be
                        // reused at most once.
                        mHasDeleteLabelLists.remove(temp);
                        break;
                    }
                }
            }
            // The presenter gets this activity as its interface and reads the request from the
            // matching get method below.
            if (mIsModifyLabel) {
                new ModifyLabelGroupInfoPresent(mContext, this).modifyLabelGroup();
            } else {
                new AddLabelGroupInfoPresent(mContext, this).addLabelGroupInfo();
            }
        }
    }

    @Override
    public OperateLabelListRequest getAddLabelGroupInfo() {
        OperateLabelListRequest requestParam = new OperateLabelListRequest();
        requestParam.companyNo = mCompanyNo;
        requestParam.companyName = mCompanyName;
        requestParam.recepLabelName = mEdtLabelGroupName.getText().toString();
        // Integer.parseInt throws NumberFormatException if Key is not a decimal integer.
        requestParam.recepLabelGroupName = mConfig.Value;
        requestParam.recepLabelGroupID = Integer.parseInt(mConfig.Key);
        requestParam.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
        // The list goes out as is, without the deleted labels that the modify request appends.
        requestParam.labelValueList = mLabelStringArray;
        return requestParam;
    }

    @Override
    public void notifyAddLabelGroupInfo() {
        // All three notify methods make the same result call with no data.
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public OperateLabelListRequest getDeleteLabelGroupInfo() {
        OperateLabelListRequest requestParam = new OperateLabelListRequest();
        // Deletion sends only identifiers: no labels, group name or user name.
        requestParam.keyID = mResponseInfo.keyID;
        requestParam.companyNo = mCompanyNo;
        requestParam.companyName = mCompanyName;
        requestParam.recepLabelGroupID = Integer.parseInt(mConfig.Key);
        requestParam.recepLabelID = mResponseInfo.recepLabelID;
        return requestParam;
    }

    @Override
    public void notifyDeleteGroupInfo() {
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public OperateLabelListRequest getModifyLabelGroupInfo() {
        OperateLabelListRequest requestParam = new OperateLabelListRequest();
        requestParam.keyID = mResponseInfo.keyID;
        requestParam.companyNo = mCompanyNo;
        requestParam.companyName = mCompanyName;
        requestParam.recepLabelName = mEdtLabelGroupName.getText().toString();
        requestParam.recepLabelGroupID = Integer.parseInt(mConfig.Key);
        requestParam.recepLabelGroupName = mConfig.Value;
        requestParam.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
        requestParam.recepLabelID = mResponseInfo.recepLabelID;
        // The deleted labels, each already marked isDelete = 1, go at the end of a copy of the list
        // that is sent, so the modify request carries both kept and deleted values while
        // mLabelStringArray keeps only the shown labels.
        requestParam.labelValueList = new ArrayList<LabelValueVo>(mLabelStringArray);
        requestParam.labelValueList.addAll(mHasDeleteLabelLists);
        return requestParam;
    }

    @Override
    public void notifyModifyGroupInfo() {
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public void finish() {
        // The tracing record follows the real finish.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override reports the step to the tracing agent around the super call.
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
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();

        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop is recorded after the system has stopped the activity.
        ActivityInfo.stopActivity();
    }
}
