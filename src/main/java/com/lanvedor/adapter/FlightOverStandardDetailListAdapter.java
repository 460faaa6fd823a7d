/*
 * Lists passengers whose booking breaks travel policy, each row showing a name, detail text, a
 * blocking label and an optional apply entry. Rows are bound only when the adapter is built in
 * OPERATE state. Deleting a passenger goes through a confirm dialog, removes the passenger from
 * the adapter's list, refreshes, and then calls UpdateHandleState.update so the host can react.
 * Applying goes from a confirm dialog to checkApplyType, which asks ApprovalUtil for the company's
 * approval path. Personal travel, an unreadable reply or a failed request lead to apply, which
 * packs passengers flagged isRelaApply 2 into JSON and opens StandardApprovalActivity.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.StandardApprovalActivity;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 超标提醒
 */
public class FlightOverStandardDetailListAdapter extends ArrayListAdapter<FlightCommonPassanger> {

    /**
     * OPERATE is the only state for which getView binds data to the row.
     */
    public static final int OPERATE = 1; // 操作状态
    public static final int SCANN = 2;// 扫描状态

    private int mState;

    /**
     * Notified after a passenger is deleted from the list.
     */
    private UpdateHandleState mUpdateHandleState;

    public interface UpdateHandleState {

        void update();
    }


    /**
     * Saves the display state and the deletion callback.
     */
    public FlightOverStandardDetailListAdapter(Context context, int sate, UpdateHandleState updateHandleState) {
        super(context);
        this.mState = sate;
        this.mUpdateHandleState = updateHandleState;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Children are looked up only on first inflation; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_over_standard_detail_list_item_layout, null);

            holder = new ViewHolder();

            holder.mRlDeleteBtn = (RelativeLayout) convertView.findViewById(R.id.rl_over_standard_delete_btn);

            holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_over_standard_passenger_name);

            holder.mTvOverSatandardLabel = (TextView) convertView.findViewById(R.id.tv_over_standard_can_not_go_on_label);

            holder.mIvDeleteBtn = (ImageView) convertView.findViewById(R.id.iv_over_standard_delete_btn);

            holder.mTvOverStandardDetailList = (TextView) convertView.findViewById(R.id.tv_over_standard_detail_list);

            holder.mRlGoApply = (RelativeLayout) convertView.findViewById(R.id.rl_over_standard_apply_container);

            holder.mTvGoApplyTips = (TextView) convertView.findViewById(R.id.tv_over_standard_need_approval_label);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlightCommonPassanger passanger = getList().get(position);

        // 操作
        if (mState == OPERATE) {
            // In any other state the row is returned without binding data.
            initOperateView(holder, passanger);
        }
        return convertView;
    }


    /**
     * 操作状态的展示界面
     *
     * @param holder    holder
     * @param passanger passanger
     */
    private void initOperateView(final ViewHolder holder, final FlightCommonPassanger passanger) {

        // A maxControl of 2 or more on either the outbound or the return model shows the
        // cannot-continue label; both models must be non-null.
        if (passanger.forwardViolationModel.maxControl >= 2 || passanger.roundViolationModel.maxControl >= 2) {
            holder.mTvOverSatandardLabel.setVisibility(View.VISIBLE);
        } else {
            holder.mTvOverSatandardLabel.setVisibility(View.GONE);
        }

        // This is the same isRelaApply test used in getUnReleativeToApplyPassengerList, so rows
        // that offer the apply entry match the passengers sent to the apply page.
        if (passanger.forwardViolationModel.isRelaApply == 2 || passanger.roundViolationModel.isRelaApply == 2) {
            holder.mTvGoApplyTips.setVisibility(View.VISIBLE);
            holder.mRlGoApply.setVisibility(View.VISIBLE);
        } else {
            holder.mTvGoApplyTips.setVisibility(View.GONE);
            holder.mRlGoApply.setVisibility(View.GONE);
        }

        // The listener is reattached on each bind, so the captured passenger always matches the
        // row's current data after recycling.
        holder.mRlDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOverStandardDetailListAdapter.class);
                final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "删除提醒", "确认删除该行人", "取消", "删除");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        // 删除数据
                        getList().remove(passanger);
                        notifyDataSetChanged();

                        // Runs after the refresh, so the host sees the list with the passenger
                        // already removed.
                        mUpdateHandleState.update();
                    }
                });
                dialog.show();

            }
        });


        holder.mTvPassengerName.setText(passanger.PassengerName);

        holder.mTvOverStandardDetailList.setText(passanger.overStandardDetail);

        // The clicked passenger is not passed on: the apply flow collects every flagged passenger
        // in the list.
        holder.mRlGoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightOverStandardDetailListAdapter.class);
                // 去申请条目
                goApplyItem();
            }
        });

    }

    /**
     * 点击去申请
     */
    private void goApplyItem() {
        // 首先弹出窗口进行提示
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "申请单提示", "是否放弃当前订单去提交出差申请单", "取消", "去申请");
        // Only the right button continues the flow; the left handler does nothing.
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // 检测个人出差申请类型 和审批类型
                checkApplyType();
            }
        });
        dialog.show();
    }

    /**
     * 检测出差申请类型
     */

    private void checkApplyType() {

        // Uses the company ID of the current account; the reply is handled in onSuccess and
        // onError below.
        ApprovalUtil.getApprovalDialog(mContext, false, Na517Application.getInstance().getAccountInfo().getCompanyID(), 0, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                ApprovalModel approvalModel = JSON.parseObject(response, ApprovalModel.class);
                // A null model or a non-numeric PathID counts as personal travel; this check comes
                // first so the parseInt calls below only see numeric IDs.
                if (approvalModel == null || !approvalModel.hasNumericPathID()) { // 个人差旅
                    apply();
                } else if (Integer.parseInt(approvalModel.PathID) == 0) {// 个人差旅
                    apply();
                } else if (Integer.parseInt(approvalModel.PathID) == 1) {

                    // PathID 1 only shows the server's Content in a single-button dialog; both
                    // handlers simply dismiss it, and PathID 2 or other values take no action.
                    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, approvalModel.Content, "", "确定");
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

                } else if (Integer.parseInt(approvalModel.PathID) == 2) {// 审批申请单

                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // A failed lookup falls back to the personal apply flow.
                apply();
            }
        });
    }

    /**
     * 出差申请
     */
    private void apply() {

        // Each flagged passenger becomes one node with type 1 (personal, per the comment below),
        // taken from staffTMCInfo, which must be non-null.
        JSONArray jsonArray = new JSONArray();
        List<FlightCommonPassanger> passangerList = getUnReleativeToApplyPassengerList();
        for (int i = 0; i < passangerList.size(); i++) {
            FlightCommonPassanger passanger = passangerList.get(i);
            JSONObject object = new JSONObject();
            object.put("domainDeptID", passanger.staffTMCInfo.StaffID);
            // 0 部门 // 1 个人
            object.put("type", 1);
            object.put("nodeDesc", passanger.PassengerName);
            object.put("deptNodeName", passanger.staffTMCInfo.DepartmentName);
            object.put("foreNodeCode", passanger.staffTMCInfo.DepartmentID);
            object.put("userNO", passanger.staffTMCInfo.UserNo);
            jsonArray.add(object);
        }
        Bundle bundle = new Bundle();

        // The approval page URL is built from the page path plus this suffix.
        String apply_suffix = "&url=/approve/apply";
        String approval_url = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", apply_suffix);
        // The passenger array goes to the activity as a JSON string under "PassengerJsonArray",
        // alongside "Url".
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", approval_url + "");
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

    /**
     * 获取要询问去申请单的行人列表
     *
     * @return return
     */
    private List<FlightCommonPassanger> getUnReleativeToApplyPassengerList() {

        // Builds a new list in list order, so the adapter's own list is left unchanged.
        List<FlightCommonPassanger> passangerList = new ArrayList<>();
        for (int i = 0; i < getList().size(); i++) {
            FlightCommonPassanger passanger = getList().get(i);
            // 如果是必须强制关联到申请单上面的规则
            if (passanger.forwardViolationModel.isRelaApply == 2 || passanger.roundViolationModel.isRelaApply == 2) {
                passangerList.add(passanger);
            }
        }
        return passangerList;
    }


    class ViewHolder {

        /**
         * 删除按钮容器
         */
        RelativeLayout mRlDeleteBtn;
        /**
         * 乘机人姓名
         */
        TextView mTvPassengerName;
        /**
         * 超标label
         */
        TextView mTvOverSatandardLabel;
        /**
         * 操作界面的删除按钮
         */
        ImageView mIvDeleteBtn;
        /**
         * 超标详情列表
         */
        TextView mTvOverStandardDetailList;

        /**
         * 去申请模块
         */
        RelativeLayout mRlGoApply;
        /**
         * 提示去申请的TV
         */
        TextView mTvGoApplyTips;

    }
}
