/*
 * A custom title bar that inflates its layout, binds its child views and sends their clicks to a
 * single OnTitleBarClickListener. Each built-in click handler logs the tap through CrashTrail
 * before calling the listener. The bar also listens to a two-option travel-type switch and turns a
 * change into onClickCarPublic or onClickCarPrivate. The remaining public methods set text, icons
 * and visibility on individual parts. The right-image, right-text, left and home handlers, and
 * checkChanged, call the listener without a null check, so setOnTitleBarClickListener must be
 * called before the user can tap them.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;
import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;
import support.widget.custom.TitleTravelTypeButton;

@SuppressWarnings("ResourceType")
public class TitleBar extends LinearLayout implements TitleTravelTypeButton.OnCheckChangedListener {

	/**
	 * Kept from the constructor because init inflates with it and startTitleRightButtonMnim loads
	 * animations with it.
	 */
	private Context mContext;

	// 左边按钮
	private LinearLayout mLeftBtn;

	// 标题
	private TextView mTitleTv;

	private SVGImageView mRightImg;

	private SVGImageView mIvHome;

	// 标题内容
	private View mTitleView;

	// 回调
	private OnTitleBarClickListener mTitleBarClickListener;

	private SVGTextView mLeftTextView;

	private TitleTravelTypeButton mTitleTravelTypeButton;

	public interface OnTitleBarClickListener {
		void leftBtnClick();

		void rightBtnClick();

		/**
		 * The login handler in init always passes false.
		 */
		void loginBtnClick(boolean drawleft);

		void homeIvClick();
		void onClickCarPrivate();

		void onClickCarPublic();
	}

	private SkinFontTextView mLoginBtn;
	// 消息数目
	private TextView mNumberTv;

	// 右上角
	private TextView mRightTv;

	// 右上角
	private TextView mRightTv2;

	/**
	 * mContext is assigned before init because init reads it to inflate the layout.
	 */
	public TitleBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// With a non-null root, View.inflate attaches the layout to this bar and returns the root,
		// so mTitleView is the TitleBar itself.
		mTitleView = inflate(mContext, R.layout.public_view_title_bar_sdk, this);
		mLeftBtn = (LinearLayout) mTitleView.findViewById(R.id.view_left_btn);
		mTitleTv = (TextView) mTitleView.findViewById(R.id.view_title_tv);
		mRightImg = (SVGImageView) mTitleView.findViewById(R.id.view_right_btn);
		// Looked up on the bar directly, which is the same view tree as mTitleView.
		mIvHome = (SVGImageView)findViewById(R.id.iv_title_bar_home);
		mLeftTextView = (SVGTextView) mTitleView.findViewById(R.id.view_left_img);

		mNumberTv = (TextView) mTitleView.findViewById(R.id.view_title_num);
		mLoginBtn = (SkinFontTextView) mTitleView.findViewById(R.id.view_login_btn);
		mRightTv = (TextView) mTitleView.findViewById(R.id.view_title_right);
		mRightTv2 = (TextView) mTitleView.findViewById(R.id.view_title_right2);
		
		mTitleTravelTypeButton = (TitleTravelTypeButton) mTitleView.findViewById(R.id.btn_business_type_change);

		// 右上角
		mRightTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
				// This handler is replaced if setRightTvClick is called later.
				mTitleBarClickListener.rightBtnClick();
			}
		});

		// 登陆事件
		mLoginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
				// Only the login handler guards against a missing listener; without one, the tap
				// is logged and nothing else happens.
				if (mTitleBarClickListener != null) {
					mTitleBarClickListener.loginBtnClick(false);
				}
			}
		});

		// 左边按钮事件
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
				mTitleBarClickListener.leftBtnClick();
			}
		});
		// 右边按钮事件
		mRightImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
				mTitleBarClickListener.rightBtnClick();
			}
		});
		// 标题栏首页按钮
		mIvHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
				mTitleBarClickListener.homeIvClick();
			}
		});

		// The bar receives switch changes itself; setRadioClick swaps in another listener, after
		// which checkChanged no longer runs.
		mTitleTravelTypeButton.setOnCheckChangedListener(this);
	}

	public void showRightTv() {
		mRightTv2.setVisibility(VISIBLE);
	}

	/**
	 * One listener is set on both right text views and replaces the rightBtnClick forwarding that
	 * init put on mRightTv.
	 */
	public void setRightTvClick(OnClickListener listener) {
		mRightTv2.setOnClickListener(listener);
		mRightTv.setOnClickListener(listener);
	}

	/**
	 * Writes to the second right text view; setRightTitle writes to mRightTv instead.
	 */
	public void setRightTv(String righttv) {
		mRightTv2.setVisibility(VISIBLE);
		mRightTv2.setText(righttv);
	}

	public void setRightTv(SpannableStringBuilder righttv) {
		mRightTv2.setVisibility(VISIBLE);
		mRightTv2.setText(righttv);
	}

	/**
	 * Hides the title text and selects the public option by default; calling setTitle later shows
	 * the title again without hiding the switch.
	 */
	public void showSelectorBar(ArrayList<String> array) {
		mTitleTv.setVisibility(View.GONE);
		mTitleTravelTypeButton.setVisibility(View.VISIBLE);
		mTitleTravelTypeButton.setBarList(array);
		mTitleTravelTypeButton.setPublicBtnChecked();
	}
	
	public void showLocationSelectorBar(ArrayList<String> array,int layoutid) {

	}

	public void hideSelectorBar() {
		mTitleTravelTypeButton.setVisibility(View.GONE);
	}
	
	public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener li) {
		mTitleTravelTypeButton.setOnCheckChangedListener(li);
	}
	/**
	 * 0 是公出，1 是私出，其他值不处理
	 */
	public void setSelectorBarSelection(int index) {
		// Any index other than 0 or 1 leaves the current selection unchanged.
		if (index == 0) {
			mTitleTravelTypeButton.setPublicBtnChecked();
		} else if(index == 1){
			mTitleTravelTypeButton.setPrivateBtnChecked();
		}
	}

	public void setLoginBtnSize(int textSize) {
		// The int is passed to setTextSize as a text size in sp.
		mLoginBtn.setTextSize(textSize);
	}

	/**
	 * 右边按钮显示与隐藏;
	 * 设置右上角的2个按钮不可能同时可见
	 * true:显示;false:隐藏;
	 */
	public void setRightButtonVivible(boolean isShow) {
		// Showing the image hides the login button and right text, while hiding it touches only
		// the image.
		if (isShow) {
			mRightImg.setVisibility(VISIBLE);
			mLoginBtn.setVisibility(GONE);
			mRightTv.setVisibility(GONE);
		} else {
			mRightImg.setVisibility(GONE);
		}
	}

	public void setRightTitleVivible(boolean isShow) {
		// Mirrors setRightButtonVivible: showing the text hides the image and login button, and
		// hiding affects only the text.
		if (isShow) {
			mRightTv.setVisibility(VISIBLE);
			mRightImg.setVisibility(GONE);
			mLoginBtn.setVisibility(GONE);
		} else {
			mRightTv.setVisibility(GONE);
		}
	}

	/***
	 * 登录按钮显示与隐藏
	 * 
	 */
	public void setLoginVisible(boolean isShow) {
		if (isShow) {
			mLoginBtn.setVisibility(VISIBLE);
		} else {
			mLoginBtn.setVisibility(GONE);
		}
	}

	/** 设置登录的文字 */
	public void setLoginBtnValue(String value){
		mLoginBtn.setText(value);
	}



	/***
	 * 右边按钮图标显示
	 * 
	 * @param nResId
	 *            : 右边要显示图标id;
	 */
	public void setRightButtonDrawable(int nResId) {
		mRightImg.setVisibility(VISIBLE);
		mRightImg.setSvgRes(nResId);
	}

	/**
	 * 启动右边按钮动画
	 * 
	 * @param resId
	 *            : 要开启的动画id
	 */
	public void startTitleRightButtonMnim(int resId) {
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext, resId);
		// The linear interpolator runs the loaded animation at a constant rate instead of its
		// default easing.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		mRightImg.startAnimation(operatingAnim);
		// Clicks on the image are disabled while it animates; stopTitleRightButtonMnim re-enables
		// them.
		mRightImg.setEnabled(false);
	}

	// 停止右边按钮动画
	public void stopTitleRightButtonMnim() {
		mRightImg.clearAnimation();
		mRightImg.setEnabled(true);
	}

	public void setTextNumberVisible(boolean isShow, String number) {
		if (isShow) {
			mNumberTv.setVisibility(VISIBLE);
			// The number is only applied when shown; hiding keeps the previous text for the next
			// time it is shown.
			mNumberTv.setText(number);
		} else {
			mNumberTv.setVisibility(GONE);
		}
	}

	/**
	 * 设置标题栏点击回调
	 */
	public void setOnTitleBarClickListener(
			OnTitleBarClickListener titleBarClickListener) {
		mTitleBarClickListener = titleBarClickListener;
	}

	public void setTitle(String title) {
		mTitleTv.setText(title);
		mTitleTv.setVisibility(View.VISIBLE);
	}

	public void setTitle(SpannableStringBuilder title) {
		mTitleTv.setText(title);
		mTitleTv.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title, float size) {
		mTitleTv.setText(title);
		// TextView.setTextSize(float) takes the size in sp.
		mTitleTv.setTextSize(size);
		mTitleTv.setVisibility(View.VISIBLE);
	}

	/********************************
	 * 添加右上角 tv
	 ***************************************/
	public void setRightTitle(String title) {
		mRightTv.setText(title);
	}

	public void setRightTitle(String title, float size) {
		mRightTv.setText(title);
		mRightTv.setTextSize(size);
	}

	public void setRightTitle(SpannableStringBuilder title) {
		mRightTv.setText(title);
	}

	/** 设置返回按钮背景 */
	public void setLeftBtnBackground(int res) {
		mLeftBtn.setBackgroundResource(res);
	}

	/**
	 * 隐藏标题栏
	 */
	public void setTitleBarInvisible() {
		// Because mTitleView is the bar itself, this hides the whole title bar, not just one
		// child.
		mTitleView.setVisibility(GONE);
	}

	/**
	 * 返回键隐藏
	 */
	public void setLeftBtnUnVisible() {
		mLeftBtn.setVisibility(GONE);
	}

	/** 首页按钮显示 */
	public void setHomeImageViewVisible(boolean isVisible) {
		if (isVisible){
			mIvHome.setVisibility(VISIBLE);
		} else {
			mIvHome.setVisibility(GONE);
		}
	}

	/** 设置标题栏首页按钮图标 */
	public void setHomeImageView(int resId) {
		mIvHome.setVisibility(VISIBLE);
		mIvHome.setImageResource(resId);
	}

	/** 获取标题栏首页按钮 */
	public ImageView getHomeImageView(){
		return mIvHome;
	}

	/**
	 * 设置左边按钮的图片
	 */
	public void setLeftImgRes(int idRid) {
		// Uses the resource as the left compound drawable; the zeros clear the top, right and
		// bottom drawables.
		mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(idRid,0,0,0);
	}

	public void setLeftText(String title) {
		mLeftTextView.setText(title);
		// Setting left text removes any icon that setLeftImgRes added.
		mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
	}

	/**
	 * @param isLeftChecked 是否是左边按钮,true为左边按钮,false为右边按钮
	 */
	@Override
	public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
		// The change is forwarded only when the passed button reports unchecked; isLeftChecked
		// true goes to onClickCarPublic and false goes to onClickCarPrivate.
		if (radioButton.isChecked()) return;
		if (isLeftChecked) {
			mTitleBarClickListener.onClickCarPublic();
		} else {
			mTitleBarClickListener.onClickCarPrivate();
		}
	}

	/**
	 * 显示公出/私出切换控件
	 */
	public void setCarPrivateOrPublicVisibility() {
		// Unlike showSelectorBar, this neither hides the title text nor sets the option labels.
		mTitleTravelTypeButton.setVisibility(VISIBLE);
		//默认选中公出
		mTitleTravelTypeButton.setPublicBtnChecked();
	}
}
