/*
 * Fills rows of id_selector_type_layout from SelectDepartmentModel items. Each row shows the
 * department name and a CheckedTextView that is ticked when isSelected is true.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;

public class IdSelectTypeAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {
    public IdSelectTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.id_selector_type_layout;
    }

    private TextView mIdName;
    private CheckedTextView mIdNameChecked;

    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel itemData) {
        // mIdName and mIdNameChecked are reassigned for every item, so they hold only the views of
        // the last row converted.
        mIdName = (TextView) holder.getView(R.id.id_name_text);
        mIdName.setText(itemData.getDepartmentName());
        mIdNameChecked = (CheckedTextView) holder.getView(R.id.select_id_checkbox_image_button);
        mIdNameChecked.setChecked(itemData.isSelected());
    }
}
