/*
 * Binds each department model to a row of a position picker, showing the department name and a
 * checked mark that mirrors isSelected(). The base adapter supplies the layout through getLayoutId
 * and passes the row's holder to convert.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;

public class SelsetPositionAdapter extends AbsViewHolderAdapter<SelectDepartmentModel> {
    /**
     * These fields are overwritten on each convert call, so they only point at the views of the
     * row bound most recently.
     */
    private TextView mPositionName;
    private CheckedTextView mPositionNameChecked;
    public SelsetPositionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_position_listview_model;
    }

    @Override
    public void convert(BaseViewHolder holder, SelectDepartmentModel itemData) {
        mPositionName = holder.getView(R.id.position_name_text);
        mPositionName.setText(itemData.getDepartmentName());
        mPositionNameChecked = holder.getView(R.id.select_position_checkbox_image_button);
        mPositionNameChecked.setChecked(itemData.isSelected());
    }
}
