/*
 * Fills one row per CCSubjectModel by writing its subjectName into cc_subject_item_name, so the
 * layout id given must contain that TextView.
 */
package com.na517.costcenter.adapter;

import android.content.Context;

import com.na517.R;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

public class CcSubjectListAdapter extends BaseListAdapter<CCSubjectModel> {

    public CcSubjectListAdapter(Context context, List<CCSubjectModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, CCSubjectModel ccSubjectModel) {
        holder.setText(R.id.cc_subject_item_name, ccSubjectModel.subjectName);
    }
}
