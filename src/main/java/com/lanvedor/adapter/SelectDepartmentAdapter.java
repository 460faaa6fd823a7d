/*
 * Binds department choices to rows, showing each department name and a checkbox whose checked
 * state mirrors the model's selected flag; the row layout comes from getLayoutId.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanvedor.model.SelectDepartmentModel;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;

public class SelectDepartmentAdapter extends AbsViewHolderAdapter<SelectDepartmentModel>{

	public SelectDepartmentAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.selector_department_listview_model;
	}

	private TextView mDepartmentName;
	@Override
	public void convert(BaseViewHolder holderView, SelectDepartmentModel itemData) {
		mDepartmentName=holderView.getView(R.id.select_department_name_text);
		mDepartmentName.setText(itemData.getDepartmentName());
		CheckedTextView selectCheckedTextView=holderView.getView(R.id.select_department_checkbox_image_button);
		// The checked state is set on every bind, so a reused row always shows the current model's
		// selection.
		boolean isSelect=itemData.isSelected();
		selectCheckedTextView.setChecked(isSelect);
	}

	
}
