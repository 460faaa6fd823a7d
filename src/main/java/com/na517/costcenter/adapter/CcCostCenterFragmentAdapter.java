/*
 * Renders one editable cost-allocation row per CCCostInfoModel and forwards every user action to
 * the CCCostCenterFragmentContract.View given at construction. Flags on the model decide which
 * sections of the row are visible. Filled values are shown in one color, and empty ones fall back
 * to a label plus a required or optional marker in the placeholder color. Taps on the account,
 * cost center, subject, staff, delete, ratio and amount views each call the matching view method
 * with the row's position.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.presenter.CCCostCenterFragmentContract;
import com.na517.costcenter.utils.CCStringUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

public class CcCostCenterFragmentAdapter extends BaseListAdapter<CCCostInfoModel> {
    private TextView costRatioTv;
    private TextView costPriceTv;
    /**
     * Receives every click callback from every row. The positions it gets are read from
     * holder.getPosition() when the tap happens, not when the row is bound.
     */
    private CCCostCenterFragmentContract.View mCostCenterView;

    public CcCostCenterFragmentAdapter(Context context, List<CCCostInfoModel> datas, int layoutId, CCCostCenterFragmentContract.View view) {
        super(context, datas, layoutId);
        mCostCenterView = view;
    }

    @Override
    public void getView(final BaseViewHolder holder, final CCCostInfoModel mCostCenterInfoModel) {
        TextView accountNameTv = holder.getView(R.id.cost_center_account_name);

        // These are the default labels for the two pickers. A non-empty alias replaces each one,
        // both here and in its section title, so the placeholder follows the alias. For example,
        // with costAlias "Dept", an optional cost center and no name, the field shows "Dept(选填)".
        String mDefaultAccountSelectName = "核算主体";
        String mDefaultCoseCentSelectName = "成本中心";

        // Account-body rows show the account section and hide the row delete icon, and other rows
        // do the opposite. The delete icon's visibility is set again further down, and that later
        // setting wins.
        if (mCostCenterInfoModel.isShowAccountBody) {
            holder.setVisibility(R.id.ll_layout_account_body, View.VISIBLE);
            holder.setVisibility(R.id.view_account_body, View.VISIBLE);
            holder.setVisibility(R.id.siv_delete_cost_center, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_layout_account_body, View.GONE);
            holder.setVisibility(R.id.view_account_body, View.GONE);
            holder.setVisibility(R.id.siv_delete_cost_center, View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mCostCenterInfoModel.accuntingAlias)) {
            mDefaultAccountSelectName = mCostCenterInfoModel.accuntingAlias;
            holder.setText(R.id.account_body_name, mCostCenterInfoModel.accuntingAlias);
        }

        if (!TextUtils.isEmpty(mCostCenterInfoModel.costAlias)) {
            mDefaultCoseCentSelectName = mCostCenterInfoModel.costAlias;
            holder.setText(R.id.tv_cost_center_name_title, mCostCenterInfoModel.costAlias);
        }

        // With no account chosen, the label is the default or alias followed by the required or
        // optional marker. For example, with an empty accuntingAlias and isAccountBodyRequired
        // true, it shows "核算主体(必填)".
        if (TextUtils.isEmpty(mCostCenterInfoModel.accuntingName)) {
            // 如果核算主体是必选则显示必选
            if (mCostCenterInfoModel.isAccountBodyRequired) {
                accountNameTv.setText(mDefaultAccountSelectName + "(必填)");
            } else {
                accountNameTv.setText(mDefaultAccountSelectName + "(选填)");
            }
            accountNameTv.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        } else {
            accountNameTv.setText(mCostCenterInfoModel.accuntingName);
            accountNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }

        TextView costCenterName = holder.getView(R.id.cost_center_name);

        // The placeholder text and color are written first and then overwritten only when a
        // cost-center name exists. Either way, both are set on every bind.
        if (mCostCenterInfoModel.isCostCenterRequired) {
            holder.setText(R.id.cost_center_name, mDefaultCoseCentSelectName + "(必填)");
        } else {
            holder.setText(R.id.cost_center_name, mDefaultCoseCentSelectName + "(选填)");
        }
        costCenterName.setTextColor(mContext.getResources().getColor(R.color.color_949494));

        if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costCenterName)) {
            costCenterName.setText(mCostCenterInfoModel.costCenterName);
            costCenterName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }

        if (mCostCenterInfoModel.isSubjectShow) {
            holder.getView(R.id.layout_subject).setVisibility(View.VISIBLE);
            holder.getView(R.id.subject_view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.layout_subject).setVisibility(View.GONE);
            holder.getView(R.id.subject_view).setVisibility(View.GONE);
        }

        TextView subjectName = holder.getView(R.id.cost_center_subject_name);
        // This follows the same fill-or-placeholder rule as the account label, but the placeholder
        // text is fixed and ignores any alias.
        if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costSubjectName)) {
            subjectName.setText(mCostCenterInfoModel.costSubjectName);
            subjectName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            if (mCostCenterInfoModel.isSubjectRequired) {
                subjectName.setText("选择费用科目(必填)");
            } else {
                subjectName.setText("选择费用科目(选填)");
            }
            subjectName.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }


        if (mCostCenterInfoModel.isShowSuitPerson) {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.VISIBLE);
            holder.setVisibility(R.id.view_cost_center_staff, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.GONE);
            holder.setVisibility(R.id.view_cost_center_staff, View.GONE);
        }

        TextView staffsName = holder.getView(R.id.cost_center_staff_name);

        // Staff selection has no required or optional marker; an empty name always shows the same
        // prompt.
        if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.staffName)) {
            staffsName.setText(mCostCenterInfoModel.staffName);
            staffsName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            staffsName.setText("选择适用人员");
            staffsName.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }

        // Only the ratio section's visibility is toggled; the amount field below is bound in every
        // case.
        if (mCostCenterInfoModel.isShowCostRatio) {
            holder.setVisibility(R.id.ll_layout_costRatio, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_layout_costRatio, View.GONE);
        }
        costPriceTv = holder.getView(R.id.costNum_value);
        // This is an exact comparison, so 0.0 and -0.0 show the literal "0". Any other value,
        // however small, is formatted through CCStringUtils.convertDouble.
        if (mCostCenterInfoModel.costPrice != 0d) {
            String value = CCStringUtils.convertDouble(mCostCenterInfoModel.costPrice);
            costPriceTv.setText(value);
        } else {
            costPriceTv.setText("0");
        }

        costRatioTv = holder.getView(R.id.costRatio_value);
        if (mCostCenterInfoModel.costRatio != 0d) {
            String value = CCStringUtils.convertDouble(mCostCenterInfoModel.costRatio);
            costRatioTv.setText(value);
        } else {
            costRatioTv.setText("0");
        }

        if(mCostCenterInfoModel.mOutContactCostCenterType == 1){//老的，禁用掉成本中心
            staffsName.setEnabled(false);
            costRatioTv.setEnabled(false);
            costPriceTv.setEnabled(false);
            // Type 1 rows hide both delete controls whatever isShowAccountBody set earlier, so
            // such a row offers no remove action.
            holder.setVisibility(R.id.siv_delete_cost_center, View.GONE);
            holder.setVisibility(R.id.delete_id_account, View.GONE);
        }else{
            staffsName.setEnabled(true);
            costRatioTv.setEnabled(true);
            costPriceTv.setEnabled(true);
            // Only the delete control that matches isShowAccountBody is turned back on here; the
            // other keeps the state set earlier in this bind.
            if (mCostCenterInfoModel.isShowAccountBody) {
                holder.setVisibility(R.id.delete_id_account, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.siv_delete_cost_center, View.VISIBLE);
            }
        }

        // New listeners are created on each bind and capture this call's model and holder, so the
        // branch taken in each click follows the model bound last.
        accountNameTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                mCostCenterView.selectCostCenterAccount(holder.getPosition());
            }
        });

        holder.getView(R.id.cost_center_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                // The cost-center tap branches on the same type flag that disables editing: type 1
                // rows open the out-contact selection, and all other rows open the normal picker.
                if(mCostCenterInfoModel.mOutContactCostCenterType == 1){
                    mCostCenterView.selectOutContactCostCenter(holder.getPosition());
                }else{
                    mCostCenterView.selectCostCenter(holder.getPosition());
                }

            }
        });

        holder.getView(R.id.cost_center_subject_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                mCostCenterView.selectCostCenterSubject(holder.getPosition());
            }
        });

        holder.getView(R.id.cost_center_staff_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                mCostCenterView.selectStaff(holder.getPosition());
            }
        });

        holder.getView(R.id.layout_delete_account_body).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                // The account-body delete area and the row delete icon both call removeItem, so
                // whichever one is visible removes the row.
                mCostCenterView.removeItem(holder.getPosition());
            }
        });

        holder.getView(R.id.siv_delete_cost_center).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                mCostCenterView.removeItem(holder.getPosition());
            }
        });


        holder.getView(R.id.costRatio_value).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                // The tapped view's on-screen x and y from getLocationOnScreen are passed on along
                // with its current text, which is "0" when the ratio is exactly zero.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // Read the clicked row's own view; the field holds the last bound row
                mCostCenterView.changeCostCenterRatio(holder.getPosition(), x, y, ((TextView) v).getText().toString());
            }
        });

        holder.getView(R.id.costNum_value).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CcCostCenterFragmentAdapter.class);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // This mirrors the ratio handler: the amount view's on-screen position and
                // displayed text go to changeCostCenterPrice.
                mCostCenterView.changeCostCenterPrice(holder.getPosition(), x, y, ((TextView) v).getText().toString());
            }
        });
    }
}
