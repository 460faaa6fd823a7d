/*
 * Horizontal step bar: setStepList rebuilds one centered text per step with an arrow image between
 * neighbors, and mCheckedCount picks the single step drawn in the highlight color while the rest
 * are gray. The step index survives a new list and is re-applied after each rebuild;
 * setCheckedCount and next both go through setCheckedStatus, which ignores indexes outside the
 * built steps.
 */
package com.lanvedor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;

/**
 * 步骤条控件
 */
public class StepView extends LinearLayout {

	private Context mContext;

	private ArrayList<String> mStepList;
	/**
	 * Holds only the step texts, not the arrows, so its indexes match step indexes even though
	 * child views are interleaved.
	 */
	private ArrayList<TextView> mStepListView = new ArrayList<TextView>();

	/**
	 * 分割线图片资源
	 */
	private int mDevideRES = R.drawable.icon_arrows_right;

	/**
	 * 选中的步骤数
	 */
	private int mCheckedCount = 0;

	@SuppressLint("NewApi")
	public StepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public StepView(Context context) {
		this(context, null);
	}

	public StepView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 设置步骤条文字
	 * 
	 * @param stepList 步骤标题列表
	 */
	public void setStepList(ArrayList<String> stepList) {
		this.mStepList = stepList;
		init();
	}

	/**
	 * 初始化步骤条
	 */
	private void init() {
		// A null or empty list skips the rebuild, leaving the previous children and texts in
		// place.
		if (mStepList != null && !mStepList.isEmpty()) {
			mStepListView.clear();
			removeAllViews();
			// For three steps this adds five children: text, arrow, text, arrow, text.
			for (int i = 0; i < mStepList.size(); i++) {
				if (i != mStepList.size() - 1) {
					// 添加步骤标题和分割线
					TextView tv = createStepTextView();
					tv.setText(mStepList.get(i));
					addView(tv);
					mStepListView.add(tv);
					ImageView img = createStepDevideImage();
					addView(img);
				} else {
					// 添加步骤标题
					TextView tv = createStepTextView();
					tv.setText(mStepList.get(i));
					addView(tv);
					mStepListView.add(tv);
				}
			}
		}
		setCheckedStatus();
	}

	/**
	 * 创建步骤条显示文字
	 */
	private TextView createStepTextView() {
		TextView tv = new TextView(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 on texts and 0 on arrows lets the texts share the spare width equally while
		// arrows keep their natural size.
		params.weight = 1;
		tv.setLayoutParams(params);
		tv.setTextSize(17);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * 创建分割线图标
	 */
	private ImageView createStepDevideImage() {
		ImageView img = new ImageView(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.weight = 0;
		img.setLayoutParams(params);
		img.setImageResource(mDevideRES);
		return img;
	}

	/**
	 * 更改步骤状态
	 * 
	 */
	private boolean setCheckedStatus() {
		boolean result = false;
		// Returns false and leaves colors untouched when the index is negative or beyond the last
		// text, e.g. index 3 with three steps.
		if (mStepList != null && mCheckedCount >= 0
				&& mCheckedCount < mStepListView.size()) {
			for (int i = 0; i < mStepListView.size(); i++) {
				if (i == mCheckedCount) {
					mStepListView.get(i).setTextColor(getResources().getColor(com.tools.R.color.color_119dee));
				} else {
					mStepListView.get(i).setTextColor(getResources().getColor(R.color.text_gray));
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 设置选中的第几步
	 * 
	 * @param checkedCount 选中步骤的下标
	 */
	public void setCheckedCount(int checkedCount) {
		mCheckedCount = checkedCount;
		setCheckedStatus();
	}

	/**
	 * 设置到下一步
	 */
	public void next() {
		mCheckedCount += 1;
		// Moving past the last step fails the check, so the increment is undone and the index
		// stays on the last step.
		if (!setCheckedStatus()) {
			mCheckedCount -= 1;
		}
	}

}
