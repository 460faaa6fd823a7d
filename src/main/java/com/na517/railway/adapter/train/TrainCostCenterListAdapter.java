/*
 * Binds cost centre allocation rows. Each row shows optional accounting and subject sections, the
 * cost centre and staff names, a percentage share and an amount. Trailing zeros are trimmed from
 * the two numbers before they are shown.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.View;

import com.na517.R;
import com.na517.railway.model.SimplyCoscenterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class TrainCostCenterListAdapter extends BaseListAdapter<SimplyCoscenterModel> {



    /**
     * The row layout is fixed here instead of being passed in by the caller.
     */
    public TrainCostCenterListAdapter(Context context, List<SimplyCoscenterModel> datas){
        super(context, datas, R.layout.item_costcenter_layout);


    }

    @Override
    public void getView(BaseViewHolder holder, SimplyCoscenterModel ccCostInfoModel) {

        // Each optional section is hidden when its name is empty, so a recycled row does not keep
        // showing the previous value.
        if(!StringUtils.isEmpty(ccCostInfoModel.accuntingName)){
            holder.setVisibility(R.id.rl_account_layout, View.VISIBLE);
            holder.setText(R.id.tv_account_name, ccCostInfoModel.accuntingName);
        }else{
            holder.setVisibility(R.id.rl_account_layout, View.GONE);
        }

        if(!StringUtils.isEmpty(ccCostInfoModel.costSubjectName)){
            holder.setVisibility(R.id.rl_subject_layout, View.VISIBLE);
            holder.setText(R.id.tv_subject_name, ccCostInfoModel.costSubjectName);
        }else{
            holder.setVisibility(R.id.rl_subject_layout, View.GONE);
        }



        holder.setText(R.id.tv_costcenter_name, ccCostInfoModel.costcenterName);

        holder.setText(R.id.tv_user_name, ccCostInfoModel.staffName);

        BigDecimal bigDecimal = new BigDecimal(ccCostInfoModel.costRatio);


        // The ratio is scaled to a percentage and formatted with two decimals, then a trailing
        // zero is trimmed. For example, a ratio of 0.255 gives "25.50", which is shown as "25.5%".
        // The ".0" branch drops two characters instead of one.
        String ratio = String.format("%.2f", bigDecimal.doubleValue() * 100);
        if(ratio.endsWith("0")){
            if(ratio.endsWith(".0")) {
                holder.setText(R.id.tv_ratio, ratio.substring(0, ratio.length() - 2) + "%");
            }else{
                holder.setText(R.id.tv_ratio, ratio.substring(0, ratio.length() - 1) + "%");
            }
        }else {
            holder.setText(R.id.tv_ratio, ratio + "%");
        }



        // The amount string is trimmed the same way: "100.0" shows as "￥100" and "12.50" as
        // "￥12.5". A value not ending in 0, such as "12.35", is shown unchanged.
        if(ccCostInfoModel.account.endsWith("0")){
            if(ccCostInfoModel.account.endsWith(".0")) {
                holder.setText(R.id.tv_money_account, "￥" + ccCostInfoModel.account.substring(0, ccCostInfoModel.account.length() - 2));
            }else{
                holder.setText(R.id.tv_money_account, "￥" + ccCostInfoModel.account.substring(0, ccCostInfoModel.account.length() - 1));
            }
        }else{
            holder.setText(R.id.tv_money_account, "￥"+ccCostInfoModel.account);
        }


    }
}
