/*
 * A RecyclerView footer holding three child panels: loading, load complete and no more data.
 * setState shows exactly one panel and also sets the footer's own visibility. The three hint
 * setters change each panel's text independently of the current state.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

public class CustomLoadingMoreFooter extends LinearLayout {

	public static final int STATE_LOADING = 0;
	public static final int STATE_COMPLETE = 1;
	public static final int STATE_NOMORE = 2;

	private LinearLayout mLoadingView;
	private TextView mLoadingTextTv;
	private FrameLayout mLoadCompleteView;
	private TextView mPromptTv;
	private FrameLayout mLoadEndView;
	private TextView mLoadMoreEndTv;

	public CustomLoadingMoreFooter(Context context) {
		this(context,null);
	}

	public CustomLoadingMoreFooter(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CustomLoadingMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}


	private void initView(){

		View.inflate(getContext(), R.layout.load_more_footer_view, this);
		setGravity(Gravity.CENTER);
		// RecyclerView layout params let the footer be added as a list item, spanning the full
		// width and wrapping its height.
		setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));

		//loading中的view
		mLoadingView = (LinearLayout) findViewById(R.id.load_more_loading_view);
		mLoadingTextTv = (TextView) findViewById(R.id.loading_text);

		//加载完之后的view
		mLoadCompleteView = (FrameLayout)findViewById(R.id.load_more_load_complete_view);
		mPromptTv =(TextView)findViewById(R.id.tv_prompt);

		//加载结束的view
		mLoadEndView = (FrameLayout)findViewById(R.id.load_more_load_end_view);
		mLoadMoreEndTv = (TextView)findViewById(R.id.tv_load_end);

	}


	/**
	 * @param text 读取时的文本
	 */
	public void setLoadingHint(String text) {
		mLoadingTextTv.setText(text);
	}

	/**
	 * @param text 到底时的文本
	 */
	public void setNoMoreHint(String text) {
		mLoadMoreEndTv.setText(text);
	}

	/**
	 * @param text 加载完成时的文本
	 */
	public void setLoadingDoneHint(String text) {
		mPromptTv.setText(text);
	}


	/**
	 * Unknown state values leave every view unchanged.
	 */
	public void setState(int state) {
		switch (state){
			case STATE_LOADING:

				mLoadingView.setVisibility(View.VISIBLE);
				mLoadCompleteView.setVisibility(View.GONE);
				mLoadEndView.setVisibility(View.GONE);
				setVisibility(View.VISIBLE);
				break;

			case STATE_COMPLETE:

				mLoadingView.setVisibility(View.GONE);
				mLoadCompleteView.setVisibility(View.VISIBLE);
				mLoadEndView.setVisibility(View.GONE);
			    // The footer itself is hidden here even though the complete panel is set visible.
			    // As a result, the complete prompt stays hidden until a later state makes the
			    // footer visible.
			    setVisibility(View.GONE);
				break;

			case STATE_NOMORE:

				mLoadingView.setVisibility(View.GONE);
				mLoadCompleteView.setVisibility(View.GONE);
				mLoadEndView.setVisibility(View.VISIBLE);
				setVisibility(View.VISIBLE);
				break;
		}
	}
}
