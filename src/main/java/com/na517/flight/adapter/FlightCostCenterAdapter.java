/*
 * Binds one cost-allocation entry to a list row. The row has six sections: accounting body, cost
 * center, cost subject, staff, amount and ratio. Each section is shown only when its field has a
 * value (non-empty text, or a non-zero number) and hidden otherwise. Every branch sets visibility
 * explicitly, so a holder bound again for a different entry does not keep sections from the
 * previous one. Text fields are cleaned of "null" markers, and "^" is turned into line breaks
 * before display.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.na517.flight.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

public class FlightCostCenterAdapter extends BaseListAdapter<CCCostInfoModel> {

    public FlightCostCenterAdapter(Context context, List<CCCostInfoModel> datas, int resId) {
        super(context, datas, resId);
    }

    @Override
    public void getView(BaseViewHolder holder, CCCostInfoModel mCostCenterInfoModel) {
        // The account-name view is looked up before the check, though it is only written when an
        // accounting name exists.
        TextView accountNameTv = holder.getView(R.id.cost_center_account_name);

        if (!StringUtils.isEmpty(mCostCenterInfoModel.accuntingName)) {
            holder.setVisibility(R.id.ll_layout_account_body, View.VISIBLE);

            // The alias replaces the section label only when present. Otherwise the label keeps
            // the text it already has.
            if (!TextUtils.isEmpty(mCostCenterInfoModel.accuntingAlias)) {
                holder.setText(R.id.account_body_name, mCostCenterInfoModel.accuntingAlias);
            }
            // The replacements run in order: "(null)" is removed before bare "null", so no empty
            // parentheses are left behind. For example, "Finance(null)^Beijing" becomes "Finance"
            // and "Beijing" on two lines.
            accountNameTv.setText(mCostCenterInfoModel.accuntingName.replace("(null)", "").replace("^", "\n").replace("null", ""));
        } else {
            holder.setVisibility(R.id.ll_layout_account_body, View.GONE);
        }

        if (!TextUtils.isEmpty(mCostCenterInfoModel.costCenterName)) {
            holder.setVisibility(R.id.layout_costcenter, View.VISIBLE);

            if (!TextUtils.isEmpty(mCostCenterInfoModel.costAlias)) {
                holder.setText(R.id.tv_cost_center_name_title, mCostCenterInfoModel.costAlias);
            }

            TextView costCenterName = holder.getView(R.id.cost_center_name);
            if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costCenterName)) {
                // Same cleanup as the accounting name: "(null)" is removed, "^" becomes a newline,
                // then any remaining "null" is removed.
                costCenterName.setText(mCostCenterInfoModel.costCenterName.replace("(null)", "").replace("^", "\n").replace("null", ""));
            }
        } else {
            holder.setVisibility(R.id.layout_costcenter, View.GONE);
        }

        if (!TextUtils.isEmpty(mCostCenterInfoModel.costSubjectName)) {
            holder.setVisibility(R.id.layout_subject, View.VISIBLE);
            TextView subjectName = holder.getView(R.id.cost_center_subject_name);
            if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.costSubjectName)) {
                subjectName.setText(mCostCenterInfoModel.costSubjectName.replace("(null)", "").replace("^", "\n").replace("null", ""));
            }
        } else {
            holder.setVisibility(R.id.layout_subject, View.GONE);
        }

        // Both the staff container and the name view itself are toggled together, so either one
        // can be hidden on its own in the layout.
        if (!TextUtils.isEmpty(mCostCenterInfoModel.staffName)) {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.VISIBLE);
            holder.setVisibility(R.id.cost_center_staff_name, View.VISIBLE);
            TextView staffsName = holder.getView(R.id.cost_center_staff_name);
            if (!StringUtils.isNullOrEmpty(mCostCenterInfoModel.staffName)) {
                staffsName.setText(mCostCenterInfoModel.staffName);
                // The text colour is set each time a staff name is shown, overriding whatever
                // colour the layout gives.
                staffsName.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            }
        } else {
            holder.setVisibility(R.id.ll_layout_cost_center_staff, View.GONE);
            holder.setVisibility(R.id.cost_center_staff_name, View.GONE);
        }

        // A zero amount hides the whole balance section. Any other value, including a negative
        // one, is shown with a "￥" prefix after formatting by CCStringUtils.convertDouble.
        if (mCostCenterInfoModel.costPrice != 0) {
            holder.setVisibility(R.id.ll_layout_cost_balance, View.VISIBLE);
            TextView costPriceTv = holder.getView(R.id.costNum_value);
            String value = CCStringUtils.convertDouble(mCostCenterInfoModel.costPrice);
            costPriceTv.setText("￥" + value);
        } else {
            holder.setVisibility(R.id.ll_layout_cost_balance, View.GONE);
        }
        TextView costRatioTv = holder.getView(R.id.costRatio_value);
        // The ratio section follows the same rule: zero hides it. Otherwise the formatted value is
        // followed by "%".
        if (mCostCenterInfoModel.costRatio != 0) {
            holder.setVisibility(R.id.ll_layout_costRatio, View.VISIBLE);
            String value = CCStringUtils.convertDouble(mCostCenterInfoModel.costRatio);
            costRatioTv.setText(value + "%");
        } else {
            holder.setVisibility(R.id.ll_layout_costRatio, View.GONE);
        }

    }

}
