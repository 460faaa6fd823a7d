/*
 * A four-tab bottom bar for the hotel list (sort, star/price, filter, position) that forwards
 * clicks to a BottomClickListener. It also tracks which tab was last opened. Each tab is drawn
 * from two flags: selected, meaning its label differs from the default text, and expanded.
 * setItemColor keeps at most one tab expanded after an expand. The label setters only update the
 * selected flag; colors change on the next setItemColor, clearSelectFocus or initialAllView call.
 * Until a listener is set, clicks change nothing.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

@Instrumented
public class BottomNavigationView extends LinearLayout implements View.OnClickListener {


	/**
	 * 点击事件接口
	 */
	public interface BottomClickListener {
		void suggestSortClick();

		void starStandardSortClick();

		void filterSortClick();

		void filterPositionSortClick();

	}

	private BottomClickListener mBottomClickListener;


	private SVGTextView mSortTypeTv;
	private SVGTextView mStarPriceTv;
	private SVGTextView mFilterTv;
	private SVGTextView mPositionTv;


	/**
	 * 当前展开的位置
	 */
	private int currentExpandHitID = -1;
	/**
	 * 每个子view是否被选中,被选中有图标的现实
	 */
	private boolean[] mViewSelectState = new boolean[]{false,false,false,false,false};
	/**
	 * 每个子view是否展开
	 */
	private boolean[] mViewExpandState = new boolean[]{false,false,false,false,false};

	/**
	 * Tab indexes into the two five-slot state arrays. The tabs use slots 1 to 4.
	 */
	public static final int SORT = 1;
	public static final int STAR = 2;
	public static final int FILTER = 3;
	public static final int POSITION = 4;



	public BottomNavigationView(Context context) {
		this(context, null);
	}

	public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}

	private void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.hotel_list_bottom_navigation, this);

		mSortTypeTv = (SVGTextView) findViewById(R.id.tv_sort_type);
		mStarPriceTv = (SVGTextView) findViewById(R.id.tv_star_price);
		mFilterTv = (SVGTextView) findViewById(R.id.tv_filter);
		mPositionTv = (SVGTextView) findViewById(R.id.tv_star_position);

		findViewById(R.id.ll_sort_type).setOnClickListener(this);
		findViewById(R.id.ll_star_price).setOnClickListener(this);
		findViewById(R.id.ll_filter).setOnClickListener(this);
		findViewById(R.id.ll_position).setOnClickListener(this);


	}


	/**
	 * Collapses one tab's look and keeps its selected flag. The recorded expanded tab is reset
	 * separately by clearCurrentExpand.
	 */
	public void clearSelectFocus(int position) {
		setItemColor(position,false);
	}



	@Override
	public void onClick(View v) {
		// Records the click with the crash-trail tracker before handling it.
		CrashTrail.getInstance().onClickEventEnter(v, BottomNavigationView.class);
		// id stays -1 when no listener is set, so the colors and the expanded record are left
		// untouched.
		int id = -1;
		if (v.getId() == R.id.ll_sort_type) {
			if (mBottomClickListener != null) {
				id = 1;
				mBottomClickListener.suggestSortClick();
			}
		} else if (v.getId() == R.id.ll_star_price) {
			if (mBottomClickListener != null) {
				id = 2;
				mBottomClickListener.starStandardSortClick();
			}
		} else if (v.getId() == R.id.ll_filter) {
			if (mBottomClickListener != null) {
				id = 3;
				mBottomClickListener.filterSortClick();
			}
		} else if (v.getId() == R.id.ll_position) {
			if (mBottomClickListener != null) {
				id = 4;
				mBottomClickListener.filterPositionSortClick();
			}
		}

		// A click on a tab other than the recorded one flips its expanded look from
		// mViewExpandState. With tab 2 open, a click on tab 3 calls setItemColor(3, true), which
		// collapses 2 and expands 3.
		if(currentExpandHitID != id && id != -1) {
			setItemColor(id,!mViewExpandState[id]);
		}

		// A repeat click on the recorded tab resets the record to -1 without recoloring, so a
		// third click counts as new. For example, clicks on tab 1 three times leave the record at
		// 1, then -1, then 1.
		if(currentExpandHitID != -1 && id != -1 && currentExpandHitID == id){
			currentExpandHitID = -1;
		}else {
			currentExpandHitID = id;
		}
	}
	
	/**
	 * Forgets the opened tab, so the next click on any tab is handled as a new one. The colors
	 * stay as they are.
	 */
	public void clearCurrentExpand(){
    currentExpandHitID = -1;
	}

	public void setBottomClickListener(BottomClickListener clickCallBack) {
		this.mBottomClickListener = clickCallBack;
	}

	/**
	 * An empty label falls back to the default text. The tab counts as selected only when its text
	 * differs from that default, ignoring case.
	 */
	public void setSuggestSortTv(String suggestSortTv) {

		if (suggestSortTv.isEmpty()) {
			suggestSortTv = "推荐排序";
		}
		mSortTypeTv.setText(suggestSortTv);
		if (suggestSortTv.equalsIgnoreCase("推荐排序")) {
			mViewSelectState[SORT] = false;
		}else {
			mViewSelectState[SORT] = true;
		}

	}

	public void setStarStandardSortTv(String starStandardSortTv) {
		if (starStandardSortTv.isEmpty()) {
			starStandardSortTv = "星级价格";
		}
		mStarPriceTv.setText(starStandardSortTv);
		if (starStandardSortTv.equalsIgnoreCase("星级价格")) {
			mViewSelectState[STAR] = false;
		}else {
			mViewSelectState[STAR] = true;
		}
	}


	public void setConditionTv(String conditionTv) {
		if (conditionTv.isEmpty()) {
			conditionTv = "条件筛选";
		}
		mFilterTv.setText(conditionTv);
		if (conditionTv.equalsIgnoreCase("条件筛选")) {
			mViewSelectState[FILTER] = false;
		}else {
			mViewSelectState[FILTER] = true;
		}
	}

	public void setPositionTv(String positionTv) {
		// A null label is ignored, leaving the text and the selected flag as they were.
		if (positionTv == null) return;
		if (positionTv.isEmpty()) {
			positionTv = "位置距离";
		}
		mPositionTv.setText(positionTv);
		if (positionTv.equalsIgnoreCase("位置距离")) {
			mViewSelectState[POSITION] = false;
		}else {
			mViewSelectState[POSITION] = true;
		}
	}


	public void setItemColor(int position, boolean isExpand) {

		// Expanding first collapses every expanded slot and redraws it with its own selected flag,
		// so only the given tab stays expanded. Collapsing touches only the given tab. The
		// position must be 0 to 4 or the array access throws.
		if(isExpand) {
			for (int i = 0; i < mViewExpandState.length; i++) {
				if (mViewExpandState[i]) {
					mViewExpandState[i] = false;
					setItemColorWithExtendFunction(i,mViewSelectState[i],false);
				}
			}
		}
		mViewExpandState[position] = isExpand;
		setItemColorWithExtendFunction(position,mViewSelectState[position],isExpand);

	}

	public void initialAllView() {

		// Collapses tabs 1 to 4 and redraws each from its current selected flag.
		for (int i = 1; i <= 4; i++) {
			setItemColor(i,false);
		}
	}

	public void setItemColorWithExtendFunction(int position,boolean isSelect,boolean isExpand){
		switch (position) {
			case SORT:
				setTextRightDrawable(mSortTypeTv,isSelect,isExpand);
				break;
			case STAR:
				setTextRightDrawable(mStarPriceTv,isSelect,isExpand);
				break;
			case FILTER:
				setTextRightDrawable(mFilterTv,isSelect,isExpand);
				break;
			case POSITION:
				setTextRightDrawable(mPositionTv,isSelect,isExpand);
				break;
			// Index 0 and any other unknown index draw nothing.
			default:
				break;
	}
  }

	public void setTextRightDrawable(SVGTextView tv, boolean isSelect, boolean isExpand) {
		// A selected tab always gets the link text color and a theme-colored icon; isExpand picks
		// the check or normal arrow. An unselected expanded tab looks the same as a selected
		// expanded one. Only an unselected collapsed tab gets dark text and the gray arrow.
		if(isSelect){
			tv.setTextColor(Na517SkinManager.getColorArgbByContext(tv.getContext(),R.color.link_the_font));
			tv.setSVGColorResId(R.color.main_theme_color);
			if(isExpand) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_check, 0);
			}else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_normat, 0);
			}
		}else{
			if(isExpand) {
				tv.setSVGColorResId(R.color.main_theme_color);
				tv.setTextColor(Na517SkinManager.getColorArgbByContext(tv.getContext(),R.color.link_the_font));
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_check, 0);
			}else{
				tv.setSVGColorResId(R.color.color_cdcdcd);
				tv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_sjx_sl_gray_normat, 0);
			}
		}

	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The enabled flag is passed on to the sort, star-price and filter labels as well as the
		// bar.
		mSortTypeTv.setEnabled(enabled);
		mStarPriceTv.setEnabled(enabled);
		mFilterTv.setEnabled(enabled);
	}

}
