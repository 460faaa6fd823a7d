/*
 * Lets the user choose a reason for exceeding a car-use standard, with the title, notice text and
 * button label taken from intent extras. On start it asks the server for the company's reasons
 * with `StandardType` 4 and lists them, followed by a blank "other" entry whose text comes from an
 * edit box. On confirm, the static listener decides the outcome. If its `iSApply()` returns a
 * result, an over-standard application is built from account data plus that result and is
 * submitted. Otherwise the chosen reason is handed to `onReason` and the screen closes. When the
 * server answers `no_approval`, an approver picker opens, and its result resubmits the stored
 * request with the chosen approver.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.approval.SelectApprovalActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.request.OverProofApplyReq;
import com.lanvedor.business.car.response.ValidateUseCarRuleRes;
import com.lanvedor.business.request.model.StandardOverFlowRequest;
import com.lanvedor.business.response.model.StandardOverFlowResponse;
import com.lanvedor.business.response.model.StandardOverReason;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.widget.custom.SVGImageView;

/**
 * Description:用车超标选择原因
 **/
@Instrumented
public class CarRuleChooseOverReasonActivity extends BaseActivity {

    /**
     * Stays null until the first successful query. After that the last element is always a blank
     * `StandardOverReason` that serves as the "other" choice.
     */
    private ArrayList<StandardOverReason> mOverReasons;
    private InScrollListView mNoScrollListView;
    /**
     * Static, so it is shared by every instance and stays set until replaced. It must be set
     * through `setOnSelectReasonListener` before this screen is started; if it is null, confirming
     * does nothing.
     */
    private static ISelectReasonListener mListener;
    /**
     * A non-null `iSApply()` result means an over-standard application should be submitted instead
     * of passing the reason back through `onReason`.
     */
    public interface ISelectReasonListener {
        void onReason(StandardOverReason reason);
        ValidateUseCarRuleRes iSApply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(getClass().getName());
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_rule_over_reason);
        mNoScrollListView = (InScrollListView) $(R.id.lv_content);
        TextView mHeadTextView = new TextView(mContext);
        // `DENSITY` is truncated to an int before it is multiplied, so at a density of 2.75 each
        // padding is 2 * 10 = 20 px.
        mHeadTextView.setPadding((int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10);
        mHeadTextView.setTextSize(12);
        mHeadTextView.setTextColor(getResources().getColor(R.color.color_949494));
        setTitle(getIntent().getStringExtra("noticeTitle"));
        mHeadTextView.setText(getIntent().getStringExtra("noticeMessege"));
        // The header is added as not selectable, so taps on the notice text are ignored.
        mNoScrollListView.addHeaderView(mHeadTextView, null, false);

        // Starts the reason query at once; the loading dialog is shown inside `chooseRuleReason`
        // before the request is sent.
        chooseRuleReason();

        ((TextView) $(R.id.btn_click)).setText(getIntent().getStringExtra("doneMessege"));
        $(R.id.btn_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarRuleChooseOverReasonActivity.class);
                // `getReason` returns null only while the list is null or empty, which is before a
                // successful response. If the list has items but none is selected, it returns a
                // new blank reason, which fails the content check below.
                if (getReason() == null) {
                    ToastUtils.showMessage("请选择原因");
                } else {
                    StandardOverReason reason = getReason();
                    // The choice passes if either the preset text or the typed text is non-empty,
                    // so a bare "other" with an empty edit box is rejected.
                    if (!TextUtils.isEmpty(reason.ReasonContent) || !TextUtils.isEmpty(reason.ReasonContentEx)) {
                        if (mListener != null) {
                            // When both texts are present they are joined with a comma, so preset
                            // "A" plus typed "B" becomes "A,B".
                            if (mListener.iSApply() != null) {
                                String ReasonContent;
                                if (TextUtils.isEmpty(reason.ReasonContent)) {
                                    ReasonContent = reason.ReasonContentEx;
                                } else if (TextUtils.isEmpty(reason.ReasonContentEx)) {
                                    ReasonContent = reason.ReasonContent;
                                } else {
                                    ReasonContent = reason.ReasonContent + "," + reason.ReasonContentEx;
                                }
                                // `iSApply()` is called a second time here, and that second return
                                // value is the one submitted.
                                OverProofApply(ReasonContent, mListener.iSApply());
                            } else {
                                // `getReason()` runs again here and re-reads the edit box, so the
                                // reason passed back carries the current typed text.
                                mListener.onReason(getReason());
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.showMessage("请填写其它原因信息，或选择其它选项");
                    }
                }
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void chooseRuleReason() {
        // Asks for the company's reasons of `StandardType` 4 for the logged-in account.
        // `onLoading` is empty because the dialog was already shown before the call.
        StandardOverFlowRequest service = new StandardOverFlowRequest();
        service.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        service.StandardType = 4;
        showLoadingDialog();
        NetWorkUtils.start(this,
                "https://api.travel.example/ticket/api",
                "Query_Evection_StandardOver_Reason",
                service,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The free-text box becomes visible on any success, even when the body is
                        // empty.
                        $(com.na517.flight.R.id.et_reason).setVisibility(View.VISIBLE);
                        mOverReasons = new ArrayList<>();
                        // An empty body adds only the blank placeholder and sets no adapter, and
                        // the confirm button's visibility is not changed.
                        if (TextUtils.isEmpty(result)) {
                            mOverReasons.add(new StandardOverReason());
                        } else {
                            $(R.id.btn_click).setVisibility(View.VISIBLE);
                            StandardOverFlowResponse response = JSON.parseObject(result, StandardOverFlowResponse.class);
                            if (response != null && response.StandardOverReasons != null && response.StandardOverReasons.size() != 0) {
                                mOverReasons.addAll(response.StandardOverReasons);
                                // The blank entry appended after the server's reasons sits at the
                                // last position, which is why the adapter labels it "其它" (other).
                                mOverReasons.add(new StandardOverReason());
                                mNoScrollListView.setAdapter(new BaseListAdapter<StandardOverReason>(mContext, mOverReasons, R.layout.item_choose_rule_over_reason) {
                                    // The list rows are drawn by the three-argument `getView`
                                    // below; this two-argument one has an empty body.
                                    @Override
                                    public void getView(BaseViewHolder holder, final StandardOverReason standardOverReason) {

                                    }

                                    @Override
                                    public void getView(final BaseViewHolder holder, final StandardOverReason standardOverReason, final int position) {
                                        SVGImageView imageView = (SVGImageView) holder.getView(R.id.siv_check);

                                        if (standardOverReason.isSelect) {
                                            imageView.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                                        } else {
                                            imageView.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
                                        }
                                        // Rows are matched to the "other" label by their position;
                                        // the last row always shows "其它" whatever its content.
                                        if (position == getCount() - 1) {
                                            holder.setText(com.na517.flight.R.id.tv_reason, "其它");
                                        } else {
                                            holder.setText(com.na517.flight.R.id.tv_reason, standardOverReason.ReasonContent);
                                        }
                                        holder.setOnClickListener(com.na517.flight.R.id.tv_reason, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CrashTrail.getInstance().onClickEventEnter(v, CarRuleChooseOverReasonActivity.class);
                                                // Keeps the choice single-select: every item is
                                                // cleared, the tapped one is marked, and the list is
                                                // redrawn to update the check icons.
                                                clearIsSelect(mOverReasons);
                                                standardOverReason.isSelect = true;
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // A parsed response with no reasons leaves only the placeholder
                                // and sets no adapter, so no rows can be picked.
                                mOverReasons.add(new StandardOverReason());
                            }
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Replaces the shared listener for every later instance; passing null turns confirming into a
     * no-op.
     */
    public static void setOnSelectReasonListener(ISelectReasonListener listener) {
        mListener = listener;
    }

    private void clearIsSelect(List<StandardOverReason> reasons) {
        Iterator<StandardOverReason> iterator = reasons.iterator();
        while (iterator.hasNext()) {
            iterator.next().isSelect = false;
        }
    }

    /**
     * Has a side effect: the trimmed edit-box text is written into the selected item's
     * `ReasonContentEx`, whichever item that is, not only the "other" entry. With "A" selected and
     * "B" typed, the item ends up holding both.
     */
    @Nullable
    private StandardOverReason getReason() {
        StandardOverReason reason = null;
        if (mOverReasons != null && mOverReasons.size() != 0) {
            int size = mOverReasons.size();
            for (int i = 0; i < size; i++) {
                if (mOverReasons.get(i).isSelect) {
                    mOverReasons.get(i).ReasonContentEx = ((EditText) $(com.na517.flight.R.id.et_reason)).getText().toString().trim();
                    reason = mOverReasons.get(i);
                    break;
                }
            }
            if (reason == null) {
                reason = new StandardOverReason();
            }
            return reason;
        } else {
            return null;
        }
    }

    /**
     * Fills the application from the account data, the combined reason text and the over-standard
     * type, breakdown and actual standard from `data`. The request is kept in `mOverProofApplyReq`
     * so it can be resent after an approver is chosen.
     */
    private void OverProofApply(String title, ValidateUseCarRuleRes data) {
        OverProofApplyReq req = new OverProofApplyReq();
        req.companyid = Na517Application.getInstance().getAccountInfo().getCompanyID();
        req.companyname = Na517Application.getInstance().getAccountInfo().getCompanyName();
        req.submitstaffid = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        req.submitstaffname = Na517Application.getInstance().getAccountInfo().getStaffName();
        req.departmentid = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        req.departmentname = Na517Application.getInstance().getAccountInfo().getDepartmentName();
        req.modifyVersion = 1;
        req.applyreason = title;
        req.positionid = Na517Application.getInstance().getAccountInfo().getPositionID();
        req.overprooftypeid = data.applytype;
        req.overprooftypename = data.applytypename;

        req.breakdetail = data.breakdetail;
        req.actualstandard = data.actualstandard;
        req.tmcno = Na517Application.getInstance().getAccountInfo().getmTMCNo();

        mOverProofApplyReq = req;

        requestData(req);
    }

    private OverProofApplyReq mOverProofApplyReq;

    /**
     * On an "SUCCESS" result it shows a confirm dialog whose right button opens the approval
     * screen and closes this one, while the left button runs no code. A `no_approval` result opens
     * the approver picker instead. Any other result only closes the loading dialog.
     */
    private void requestData(OverProofApplyReq req) {
        NetWorkUtils.start(this,
                "https://apics.travel.example/transport/api",
                "overProofApply",
                req,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null) {
                                if ("SUCCESS".equals(jsonObject.getString("applyresult"))) {
                                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                                            "申请成功",
                                            "请到：\"审批——我的申请\" 查看申请进度，审核通过后请按照本次乘车选择重新叫车。",
                                            "",
                                            "查看审核进度",
                                            new Na517ConfirmDialog.OnConfirmDialogListener() {
                                                @Override
                                                public void onLeftClick() {

                                                }

                                                @Override
                                                public void onRightClick() {
                                                    ApprovalActivity.entryApproval(mContext);
                                                    finish();
                                                }
                                            });
                                    dialog.show();
                                } else if ("no_approval".equals(jsonObject.getString("applyresult"))) {
                                    IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class, null, SELECT_APPROVAL);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Request code for the approver picker; its result is handled in `onActivityResult`.
     */
    private final static int SELECT_APPROVAL = 40009;
    private FrequentPassenger mApproval;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `RESULT_OK` is acted on, and the request code is not compared. The approver comes
        // from the "Approval" serializable extra.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                mApproval = (FrequentPassenger) extras.getSerializable("Approval");
                if (mOverProofApplyReq != null && mApproval != null) {
                    // Resends the stored request with `noApprovalFlag` set, the approver's staff
                    // id and Chinese name, and `modifyVersion` set back to 1. This is only done
                    // when a request was built earlier and an approver was returned.
                    mOverProofApplyReq.noApprovalFlag = true;
                    mOverProofApplyReq.handoverPersonID = mApproval.StaffInfo.StaffID;
                    mOverProofApplyReq.handoverPersonName = mApproval.PassengerNameCh;
                    mOverProofApplyReq.modifyVersion = 1;
                    requestData(mOverProofApplyReq);
                }
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is reported to the tracer only after `super.finish()` has run, on every path
        // that closes this screen.
        ActivityInfo.finishActivity(getClass().getName());
    }


    /**
     * The onPause() method of Activity class
     * must call ActivityInfo.pauseActivity().
     */
    @Override
    public void onPause() {
    	ActivityInfo.pauseActivity(getClass().getName());
    	super.onPause();
    }


    /**
     * The onResume() method of Activity class
     * must call ActivityInfo.resumeActivity().
     */
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

    /**
     * The onStart() method of Activity class
     * must call ActivityInfo.onStartTrace().
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /**
     * The onStop() method of Activity class
     * must call ActivityInfo.stopActivity().
     */
    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported after `super.onStop()`, while the pause, resume and start hooks
        // call the tracer before their super call.
        ActivityInfo.stopActivity();
    }
}
