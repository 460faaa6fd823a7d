/*
 * Fills one row per CCCostCenterModel by writing its costCenterName into cc_cost_center_item_name,
 * so the layout id given must contain that TextView.
 */
package com.na517.costcenter.adapter;

import android.content.Context;

import com.na517.R;
import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

public class CCCommonAdapter extends BaseListAdapter<CCCostCenterModel> {


    public CCCommonAdapter(Context context, List<CCCostCenterModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, CCCostCenterModel centerModel) {

        holder.setText(R.id.cc_cost_center_item_name,centerModel.costCenterName);
    }
}
