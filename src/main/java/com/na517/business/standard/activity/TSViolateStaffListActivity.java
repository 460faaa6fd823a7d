/*
 * Shows the travelers whose booking breaks a travel standard and lets the user leave, pick again,
 * give a reason, delete a traveler or file a trip application for them. onCreate reads the reason
 * request, business type, rebooking flag and violation list from the intent, builds a list with a
 * header and a footer, and then hands the violations to the presenter. The presenter reaches back
 * through the contract's View methods below, which fill the rows, set the count and show or hide
 * the footer actions. Results go to the static mMatchRuleResult callback. Cancel, reselect and a
 * chosen reason also close the screen, as does deleting the last row.
 */
package com.na517.business.standard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.adapter.TSViolateListAdapter;
import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.business.standard.presenter.ViolatePersonContract;
import com.na517.business.standard.presenter.ViolatePersonPresenter;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * Implements the contract's View so the presenter can fill rows and toggle footer actions. It also
 * owns every confirm dialog and forwards each final choice to mMatchRuleResult.
 */
public class TSViolateStaffListActivity extends BaseMvpActivity<ViolatePersonPresenter> implements ViolatePersonContract.View {

    LinearLayout mLayoutBack;
    TextView mTitleName;


    ListView mOverStandardList;
    private View mHeaderView;
    private View mFooterView;

    TextView mTvHViolatePersonNum;      //头部超标人数


    /**
     * Footer pairs of a tip text and a button: apply for a trip form, reselect, and choose a
     * reason. Each pair is shown or hidden together.
     */
    TextView mTvFApplyTip;
    TextView mTvFApply;
    TextView mTvFReselectTip;
    TextView mTvFReselect;
    TextView mTvFSelectReasonTip;
    TextView mTvFSelectReason;

    private BaseListAdapter<TSViolateListBean> mViolateAdapter;


    /**
     * Rows the adapter draws. The same object is passed to the adapter in initView, so it is only
     * cleared and refilled, never reassigned.
     */
    private ArrayList<TSViolateListBean> mViolationLists = new ArrayList<>();
    /**
     * Scratch list rebuilt on each apply click from the rows whose isShowApply is set, then handed
     * to the presenter.
     */
    private ArrayList<TSViolateListBean> mApplyList = new ArrayList<>();

    /**
     * Comes from the "reasonReq" extra and must be present: initView, backToTrain and deleteStaff
     * read StandardType, and checkApply reads CompanyID, all without a null check.
     */
    private TSReasonRequest mReasonRequest;

    /**
     * Comes from the "isRendorse" extra. When it is true, the header's delete tip is hidden and
     * the adapter is told through setRendorse.
     */
    public boolean isRendorse = false;

    /**
     * Replaced in onCreate by the "biztype" extra, so it is null if that extra is absent.
     */
    public BizType bizType = BizType.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_staff_list);
        // Extras are read before initView because it branches on StandardType and isRendorse. The
        // presenter gets the violation list only after initView has created the adapter and footer
        // views that the View callbacks update.
        mReasonRequest = (TSReasonRequest) getIntent().getSerializableExtra("reasonReq");
        bizType = (BizType) getIntent().getSerializableExtra("biztype");
        isRendorse = getIntent().getBooleanExtra("isRendorse", false);
        initView();
        presenter.initVariable((ArrayList<TSViolationModel>) getIntent().getSerializableExtra("violationList"));
    }

    /**
     * 页面控件初始化
     */
    private void initView() {
        mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mTitleName = (TextView) findViewById(R.id.tv_title_name);

        mOverStandardList = (ListView) findViewById(R.id.lv_over_standard_list);
        // Inflated with a null parent, then attached below as a header. The footer is built the
        // same way.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_header_bar, null);
        mTvHViolatePersonNum = mHeaderView.findViewById(R.id.tv_over_standard_person_num);

        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_footer_bar, null);
        mTvFApplyTip = mFooterView.findViewById(R.id.tv_apply_tips);
        mTvFApply = mFooterView.findViewById(R.id.tv_apply);
        mTvFReselectTip = mFooterView.findViewById(R.id.tv_reselect_tips);
        mTvFReselect = mFooterView.findViewById(R.id.tv_reselect);
        mTvFSelectReasonTip = mFooterView.findViewById(R.id.tv_select_reason_tips);
        mTvFSelectReason = mFooterView.findViewById(R.id.tv_select_reason);


        // StandardType picks the wording: 1 reads as flights, 2 as seats and 3 as hotels. Any
        // other value keeps the layout's default texts.
        if (mReasonRequest.StandardType == 2) {

            mTvFReselect.setText("重新选择座席");
        } else if (mReasonRequest.StandardType == 3) {
            mTvFReselect.setText("重新选择酒店");

        } else if (mReasonRequest.StandardType == 1) {
            mTitleName.setText("需审核详情");
            mTvFReselect.setText("重新选择航班");
            mTvFSelectReason.setText("选择原因,继续预订");
        }

        if (isRendorse) {
            mHeaderView.findViewById(R.id.delete_tips_text).setVisibility(View.GONE);
        }
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TSViolateStaffListActivity.class);
                // The back arrow does not finish directly; it goes through the same confirm dialog
                // as the system back key.
                backToTrain();
            }
        });

        mTvFApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TSViolateStaffListActivity.class);
                // Rebuilt from scratch so a second click never carries rows from the first. Names
                // are joined with 、, so rows for A and B give "A、B" in the prompt.
                mApplyList.clear();
                StringBuilder staffNames = new StringBuilder();
                int size = mViolationLists.size();
                for (int i = 0; i < size; i++) {
                    TSViolateListBean violate = mViolationLists.get(i);
                    if (violate.isShowApply) {
                        mApplyList.add(violate);
                        // 姓名之间用顿号分隔
                        if (staffNames.length() > 0) {
                            staffNames.append("、");
                        }
                        staffNames.append(violate.staffName);
                    }
                }

                // With no flagged row, only a toast is shown and nothing reaches the presenter.
                if (mApplyList.isEmpty()) {
                    showErrorMsg("数据发生异常，请重试");

                } else {
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "申请单提示", "您当前出行人中" + staffNames.toString() + "没有出差申请单，是否放弃当前订单去提交出差申请单？", "取消", "去申请");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Only the right-hand "去申请" button acts, sending the collected rows to
                            // the presenter; the left button does nothing here.
                            presenter.applyForm(mApplyList);
                        }
                    });
                    dialog.show();
                }

            }
        });
        mTvFReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TSViolateStaffListActivity.class);
                // The callback is notified before the screen closes. It may be unset, so it is
                // null-checked here as at every use.
                if (mMatchRuleResult != null)
                    mMatchRuleResult.reselectTrain();
                finish();
            }
        });

        mTvFSelectReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,TSViolateStaffListActivity.class);
                // Forwards this screen's own extras unchanged to the reason list, with request
                // code 1000, which onActivityResult matches.
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(), 1000);
            }
        });

        mTitleName.setText("超标审批");
        mViolateAdapter = new TSViolateListAdapter(mContext, this, mViolationLists, R.layout.standard_item_violation_list);
        // The header and footer are added before setAdapter and marked non-selectable, so taps on
        // them produce no item clicks.
        mOverStandardList.addHeaderView(mHeaderView, null, false);
        mOverStandardList.addFooterView(mFooterView, null, false);
        mOverStandardList.setAdapter(mViolateAdapter);

        ((TSViolateListAdapter) mViolateAdapter).setRendorse(isRendorse);

    }

    /**
     * 提示确认后退出当前页面
     */
    private void backToTrain() {
        // Traveler noun for the prompt: 1 is an air passenger, 2 a rider and 3 a hotel guest.
        // Other types leave it empty, giving a prompt with no noun.
        String str = "";
        if (mReasonRequest.StandardType == 1) {
            str = "乘机人";
        } else if (mReasonRequest.StandardType == 2) {
            str = "乘车人";
        } else if (mReasonRequest.StandardType == 3) {
            str = "入住人";
        }
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "退出" + str + "标准界面后，您需要重新选择" + str + "，是否确认退出", "确认退出", "取消");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            // Button order differs from the other dialogs here: the left button confirms the exit
            // and reports onCancel before closing, while the right one leaves the screen open.
            @Override
            public void onLeftClick() {
                if (mMatchRuleResult != null) {
                    mMatchRuleResult.onCancel();
                }
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show();
    }

    @Override
    public void initPresenter() {
        presenter = new ViolatePersonPresenter();
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // Uses the message as a flag: "1" shows the loading dialog, and any other value, including
        // null, dismisses it. No error text is displayed here.
        if ("1".equals(msg)) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showApplyBtn(boolean isShow) {
        if (isShow) {
            mTvFApplyTip.setVisibility(View.VISIBLE);
            mTvFApply.setVisibility(View.VISIBLE);
        } else {
            mTvFApplyTip.setVisibility(View.GONE);
            mTvFApply.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectTrainBtn(boolean isShow) {
        // The tip and the reselect button are always shown or hidden as a pair on isShow, whatever
        // bizType holds.
        if (bizType == BizType.FLIGHT) {
            if (isShow) {
                mTvFReselectTip.setVisibility(View.VISIBLE);
                mTvFReselect.setVisibility(View.VISIBLE);
            } else {
                mTvFReselectTip.setVisibility(View.GONE);
                mTvFReselect.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                mTvFReselectTip.setVisibility(View.VISIBLE);
                mTvFReselect.setVisibility(View.VISIBLE);
            } else {
                mTvFReselectTip.setVisibility(View.GONE);
                mTvFReselect.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showSelectReason(boolean isShow) {
        if (isShow) {
            mTvFSelectReasonTip.setVisibility(View.VISIBLE);
            mTvFSelectReason.setVisibility(View.VISIBLE);
        } else {
            mTvFSelectReasonTip.setVisibility(View.GONE);
            mTvFSelectReason.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPassengerNum(String value) {
        // Set exactly as given; no formatting happens here.
        mTvHViolatePersonNum.setText(value);
    }

    @Override
    public void notifyAdapter(ArrayList<TSViolateListBean> lists) {
        // Cleared and refilled in place rather than replaced, keeping the list object the adapter
        // was built with.
        mViolationLists.clear();
        mViolationLists.addAll(lists);
        mViolateAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyFormToTrain(ArrayList<TSViolationModel> applyLists) {
        // Models coming back from the presenter pass through the same approval check as a
        // single-person application.
        checkApply(applyLists);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reason list (code 1000) counts. The result intent must
        // then carry extras, whose "reason" text the presenter turns into models. These are
        // reported to the callback, and RESULT_OK is passed up before closing. A cancelled return
        // leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1000){
            ArrayList<TSViolationModel> reasonList = presenter.setReason(data.getExtras().getString("reason"));
            if (mMatchRuleResult != null) {
                mMatchRuleResult.selectRuleReason(reasonList);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void applyFormToPersonal(int position) {
        // position indexes mViolationLists directly. The row's staffId fetches the full model from
        // the presenter, and that model's name fills the prompt.
        TSViolateListBean violateList = mViolationLists.get(position);
        final TSViolationModel violation = presenter.getViolationModel(violateList.staffId);
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "申请单提示", "您当前出行人中" + violation.staffName + "没有出差申请单，是否放弃当前订单去提交出差申请单？", "取消", "去申请");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if (violation != null) {
                    // A one-element list lets a single traveler reuse checkApply.
                    ArrayList<TSViolationModel> violationModels = new ArrayList<>();
                    violationModels.add(violation);
                    checkApply(violationModels);
                }
            }
        });
        dialog.show();
    }

    private void checkApply(final ArrayList<TSViolationModel> violationModels) {
        // A null model, a missing or non-numeric PathID or PathID 0 submits at once. PathID 1 only
        // shows model.Content and submits nothing. PathID 2 does nothing. A network error still
        // submits, so a failed check does not block the application.
        ApprovalUtil.getApprovalDialog(mContext, false, mReasonRequest.CompanyID, 0, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String s) {
                ApprovalModel model = JSON.parseObject(s, ApprovalModel.class);
                if (model == null || !model.hasNumericPathID()) {
                    if (mMatchRuleResult != null) {
                        mMatchRuleResult.submitApply(violationModels);
                    }
                } else if (Integer.parseInt(model.PathID) == 0) {
                    if (mMatchRuleResult != null) {
                        mMatchRuleResult.submitApply(violationModels);
                    }
                } else if (Integer.parseInt(model.PathID) == 1) {
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(TSViolateStaffListActivity.this, model.Content, "", "确定");
                    dialog.show();
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                        }
                    });
                } else if (Integer.parseInt(model.PathID) == 2) {

                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (mMatchRuleResult != null) {
                    mMatchRuleResult.submitApply(violationModels);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The system back key shares backToTrain, so leaving always needs confirmation and reports
        // onCancel when confirmed.
        backToTrain();
    }

    @Override
    public void deleteStaff(final int position) {
        // Same noun choice as backToTrain; for example, StandardType 3 gives "确定删除该入住人？".
        String str = "";
        if (mReasonRequest.StandardType == 1) {
            str = "乘机人";
        } else if (mReasonRequest.StandardType == 2) {
            str = "乘车人";
        } else if (mReasonRequest.StandardType == 3) {
            str = "入住人";
        }
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "确定删除该" + str + "？", "取消", "删除");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The row is looked up when the delete is confirmed, using the position captured
                // when the dialog opened. It is dropped from the presenter by staffId and from the
                // local list by object.
                TSViolateListBean violateListBean = mViolationLists.get(position);
                presenter.removeViolationModel(violateListBean.staffId);
                mViolationLists.remove(violateListBean);
                // Deleting the last row reports the list that setReason("") returns and then
                // closes the screen. Otherwise the adapter is refreshed to drop the row.
                if(mViolationLists.size() == 0){
                    ArrayList<TSViolationModel> reasonList = presenter.setReason("");
                    if (mMatchRuleResult != null) {
                        mMatchRuleResult.selectRuleReason(reasonList);
                    }
                    finish();
                }else{
                    mViolateAdapter.notifyDataSetChanged();
                }
                // Runs in both branches, even after finish(), so the presenter recounts violations
                // as the screen closes.
                presenter.calViolationCount();
            }
        });
        dialog.show();

    }

    /**
     * Static and public, so it is shared by every instance and outlives the activity. Nothing in
     * this class assigns it; each use here checks it for null.
     */
    public static TSMatchRuleResult mMatchRuleResult;

}
