/*
 * A tab-style HorizontalSelectorBar that inflates buttons drawing a bottom line and builds them
 * with its own setBtn. Like the parent it skips lists shorter than two, but it keeps any layout
 * params that arrive with the inflated button and only forces weight 1.
 */
package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.tools.R;

import support.widget.custom.RadioButtonWithBottomLine;

public class HorizontalTabSelectorBar extends HorizontalSelectorBar {

	public HorizontalTabSelectorBar(Context context) {
		super(context);
	}

	public HorizontalTabSelectorBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RadioButton getRadioBtn() {
		// The cast needs the root of horizontal_tab_radio_button to be a
		// RadioButtonWithBottomLine.
		RadioButtonWithBottomLine rBtn = (RadioButtonWithBottomLine) mInflater
				.inflate(R.layout.horizontal_tab_radio_button, null);
		return rBtn;
	}

	@Override
	protected void setBtn() {
		if (mBarList == null || mBarList.size() < 2) {
			return;
		}
		removeAllViews();
		for (int i = 0; i < mBarList.size(); i++) {
			String str = mBarList.get(i);
			RadioButton rBtn = getRadioBtn();
			// Inflating with a null parent normally leaves no layout params, so the fallback below
			// is the usual path.
			LayoutParams p = (LayoutParams) rBtn.getLayoutParams();
			if (p == null) {
				p = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
			}
			p.weight = 1;
			rBtn.setLayoutParams(p);
			rBtn.setId(i);
			rBtn.setChecked(i == mDefaultSelectedCount);
			rBtn.setText(str);
			// Added without params, so the ones set on the button just above are used.
			addView(rBtn);
		}
	}

}
