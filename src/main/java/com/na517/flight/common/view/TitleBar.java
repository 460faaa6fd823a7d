/*
 * Builds a screen's top bar by inflating flight_view_title_bar_sdk into this LinearLayout and
 * caching its child views in init. Taps on the left button, right image, right text, home icon and
 * login text are passed to CrashTrail and then forwarded to the registered
 * OnTitleBarClickListener. The right side holds an image, a text and a login text;
 * setRightButtonVivible and setRightTitleVivible each show one of them and hide the others. The
 * travel-type selector reports changes through checkChanged, which turns them into public or
 * private callbacks.
 */
package com.na517.flight.common.view;

import android.content.Context;
import android.os.Build;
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
import com.na517.flight.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;
import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;
import support.widget.custom.TitleTravelTypeButton;

public class TitleBar extends LinearLayout implements TitleTravelTypeButton.OnCheckChangedListener {

    private LinearLayout mLeftBtn;
    private TextView mTitleTv;
    private SVGImageView mRightImg;
    private View mTitleView;
    private View mRootView;
    private Context mContext;
    private SVGImageView mIvHome;
    private SVGTextView mLeftTextView;
    private TextView mNumberTv;
    private TextView mRightTv;
    private TextView mRightTv2;
    private SkinFontTextView mLoginBtn;
    private TitleTravelTypeButton mTitleTravelTypeButton;

    /**
     * Set through setOnTitleBarClickListener. The left, right, home and travel-type handlers call
     * it without a null check, so it must be set before those controls can be tapped. Only the
     * login handler allows it to be null.
     */
    private OnTitleBarClickListener mTitleBarClickListener;

    /**
     * Both constructors store the context first, because init inflates the layout with it.
     */
    public TitleBar(Context context) {
        super(context);

        mContext = context;
        init();
    }

    private void init() {
        // With this bar as the root, View.inflate attaches the layout as children and returns the
        // root, so mTitleView is the bar itself.
        mTitleView = View.inflate(mContext, R.layout.flight_view_title_bar_sdk, this);
        // Inner layout whose background setLayoutTransparent changes.
        mRootView = mTitleView.findViewById(R.id.rl_flight_title_bar);
        // 左侧返回控件
        mLeftBtn = (LinearLayout) mTitleView.findViewById(R.id.view_left_btn);

        // 标题文字
        mTitleTv = (TextView) mTitleView.findViewById(R.id.view_title_tv);

        // 右侧功能控件
        mRightImg = (SVGImageView) mTitleView.findViewById(R.id.view_right_btn);

        mIvHome = (SVGImageView) findViewById(R.id.iv_title_bar_home);

        //返回的图片
        mLeftTextView = (SVGTextView) mTitleView.findViewById(R.id.view_left_img);

        //已选旅客数量
        mNumberTv = (TextView) mTitleView.findViewById(R.id.view_title_num);

        // 登录按钮
        mLoginBtn = (SkinFontTextView) mTitleView.findViewById(R.id.view_login_btn);

        //右侧文字按钮
        mRightTv = (TextView) mTitleView.findViewById(R.id.view_title_right);

        //确定按钮
        mRightTv2 = (TextView) mTitleView.findViewById(R.id.view_title_right2);

        //标题栏选择按钮
        mTitleTravelTypeButton = (TitleTravelTypeButton) mTitleView.findViewById(R.id.btn_business_type_change);

        // The right text forwards to rightBtnClick, the same callback as the right image, until
        // setRightTvClick replaces this listener.
        mRightTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TitleBar.class);
                mTitleBarClickListener.rightBtnClick();
            }
        });

        // Login taps are traced and reported through loginBtnClick.
        mLoginBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TitleBar.class);
                if (mTitleBarClickListener != null) {
                    // Always passes false as isLogin; the bar keeps no login state of its own.
                    mTitleBarClickListener.loginBtnClick(false);
                }
            }
        });

        mLeftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TitleBar.class);
                mTitleBarClickListener.leftBtnClick();
            }
        });
        mRightImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.rightBtnClick();
            }
        });

        mIvHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TitleBar.class);
                mTitleBarClickListener.homeIvClick();
            }
        });

        // Registers the bar for travel-type changes. setRadioClick replaces this registration,
        // after which checkChanged here no longer runs.
        mTitleTravelTypeButton.setOnCheckChangedListener(this);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();

    }

    /**
     * Shows mRightTv2, the second right text, not the one that setRightTitleVivible controls.
     */
    public void showRightTv() {
        this.mRightTv2.setVisibility(View.VISIBLE);
    }

    public void setRightTvRightDrawable(int res) {
        // The relative drawable setter exists from API 17, so older devices keep the text without
        // the end-side icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mRightTv2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(res), null);
        }
    }

    /**
     * 设置背景透明
     */
    public void setLayoutTransparent() {
        mRootView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public void setRightTvClick(OnClickListener listener) {
        // Replaces the listeners on both right texts, including the one from init that forwarded
        // to rightBtnClick.
        this.mRightTv2.setOnClickListener(listener);
        this.mRightTv.setOnClickListener(listener);

    }

    public void setRightTv(String righttv) {
        // setRightTv writes to mRightTv2 and makes it visible, whereas setRightTitle writes to
        // mRightTv and leaves its visibility unchanged.
        this.mRightTv2.setVisibility(View.VISIBLE);
        this.mRightTv2.setText(righttv);
    }

    public void setRightTv(SpannableStringBuilder righttv) {
        this.mRightTv2.setVisibility(View.VISIBLE);
        this.mRightTv2.setText(righttv);
    }

    /**
     * 显示标题栏选择按钮
     */
    public void showSelectorBar(ArrayList<String> array) {
        // Hides the title text, shows the selector with the given labels and checks the public
        // option.
        mTitleTv.setVisibility(View.GONE);
        mTitleTravelTypeButton.setVisibility(View.VISIBLE);
        mTitleTravelTypeButton.setBarList(array);
        mTitleTravelTypeButton.setPublicBtnChecked();
    }

    /**
     * 空实现
     */
    public void showLocationSelectorBar(ArrayList<String> array, int layoutid) {

    }

    /**
     * 隐藏标题栏选择按钮
     */
    public void hideSelectorBar() {
        // Does not bring the title back; a later setTitle call makes it visible again.
        mTitleTravelTypeButton.setVisibility(View.GONE);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener) {
        mTitleTravelTypeButton.setOnCheckChangedListener(listener);
    }

    /**
     * 设置BarSelection
     */
    public void setSelectorBarSelection(int selection) {
        // 0 checks public and 1 checks private; any other value leaves the selector unchanged.
        if (selection == 0) {
            mTitleTravelTypeButton.setPublicBtnChecked();
        } else if (selection == 1) {
            mTitleTravelTypeButton.setPrivateBtnChecked();
        }
    }

    public void setLoginBtnSize(int size) {
        // The int is passed to setTextSize as a text size in sp.
        mLoginBtn.setTextSize(size);
    }

    /**
     * 设置右端按钮的是否可见
     *
     * @param isShow
     */
    public void setRightButtonVivible(boolean isShow) {
        // Showing the image hides the login and right text, but hiding the image leaves them as
        // they are.
        if (isShow) {// 显示右端按钮
            mRightImg.setVisibility(View.VISIBLE);
            mLoginBtn.setVisibility(View.GONE);
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右端文字的是否可见
     *
     * @param isShow
     */
    public void setRightTitleVivible(boolean isShow) {
        // Showing the right text hides the image and login text; hiding it changes only the text.
        if (isShow) {// 显示右端文字
            mRightTv.setVisibility(View.VISIBLE);
            mRightImg.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置登录按钮的是否可见
     *
     * @param isShow
     */
    public void setLoginVisible(boolean isShow) {
        // Unlike the two setters above, showing the login text does not hide the other right-side
        // controls.
        if (isShow) {// 显示登录按钮
            mLoginBtn.setVisibility(View.VISIBLE);
        } else {
            mLoginBtn.setVisibility(View.GONE);
        }
    }

    public void setLoginBtnValue(String value) {
        mLoginBtn.setText(value);
    }

    public void setRightButtonDrawable(int nResId) {
        // Makes the image visible but, unlike setRightButtonVivible, leaves the login and right
        // text untouched.
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setSvgRes(nResId);
    }

    public void startTitleRightButtonMnim(int id) {
        Animation anim = AnimationUtils.loadAnimation(mContext, id);
        LinearInterpolator interpolator = new LinearInterpolator();  /*设置匀速*/
        anim.setInterpolator(interpolator);
        mRightImg.startAnimation(anim);
        // The image stays disabled, ignoring taps, until stopTitleRightButtonMnim runs.
        mRightImg.setEnabled(false);
    }

    public void stopTitleRightButtonMnim() {
        mRightImg.clearAnimation();
        // Counterpart to startTitleRightButtonMnim: it removes the animation and accepts taps
        // again.
        mRightImg.setEnabled(true);
    }

    public void setTextNumberVisible(boolean isshow, String text) {
        // Text is written only when showing; hiding keeps the old text for the next time the view
        // is shown.
        if (isshow) {
            mNumberTv.setVisibility(View.VISIBLE);
            mNumberTv.setText(text);
        } else {
            mNumberTv.setVisibility(View.GONE);
        }
    }

    public void setOnTitleBarClickListener(
            OnTitleBarClickListener titleBarClickListener) {
        this.mTitleBarClickListener = titleBarClickListener;
    }

    public void setTitle(String text) {
        mTitleTv.setText(text);
        // Also undoes the hidden title left by showSelectorBar.
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setTitle(SpannableStringBuilder text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setTitle(String text, float textSize) {
        mTitleTv.setText(text);
        // setTextSize with a float uses sp units.
        mTitleTv.setTextSize(textSize);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setRightTitle(String text) {
        mRightTv.setText(text);
    }

    public void setRightTitle(String text, float textSize) {
        mRightTv.setText(text);
        mRightTv.setTextSize(textSize);
    }

    public void setRightTitle(SpannableStringBuilder text) {
        mRightTv.setText(text);
    }

    public void setLeftBtnBackground(int id) {
        mLeftBtn.setBackgroundResource(id);
    }

    public void setTitleBarInvisible() {
        // mTitleView is this bar, so the whole bar is hidden, not only its contents.
        mTitleView.setVisibility(GONE);
    }

    public void setLeftBtnUnVisible() {
        mLeftBtn.setVisibility(View.GONE);
    }

    public void setHomeImageViewVisible(boolean isShow) {
        if (isShow) {
            mIvHome.setVisibility(View.VISIBLE);
        } else {
            mIvHome.setVisibility(View.GONE);
        }
    }

    public ImageView getHomeImageView() {
        return mIvHome;
    }

    public void setHomeImageView(int resId) {
        mIvHome.setVisibility(View.VISIBLE);
        mIvHome.setImageResource(resId);
    }

    public void setLeftImgRes(int res) {
        // Puts the drawable on the left side and clears the other three sides.
        mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setLeftText(String text) {
        mLeftTextView.setText(text);
        // Removes every compound drawable, so call setLeftImgRes after this method when both text
        // and icon are wanted.
        mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 标题栏回调监听接口
     */
    public interface OnTitleBarClickListener {
        /**
         * 左侧按钮监听
         */
        void leftBtnClick();

        /**
         * 右侧按钮功能监听
         */
        void rightBtnClick();

        void homeIvClick();

        /**
         * The bar's own login handler always passes false.
         */
        void loginBtnClick(boolean isLogin);

        /**
         * 切换成私人车
         */
        void onClickCarPrivate();

        /**
         * 切换成公共车
         */
        void onClickCarPublic();

    }

    @Override
    public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
        // Reports only when the given button is not checked yet. isLeftChecked true calls
        // onClickCarPublic; false calls onClickCarPrivate.
        if (!radioButton.isChecked()) {
            if (isLeftChecked) {
                mTitleBarClickListener.onClickCarPublic();
            } else {
                mTitleBarClickListener.onClickCarPrivate();
            }
        }
    }

    public void setCarPrivateOrPublicVisibility() {
        // Unlike showSelectorBar, this keeps the title visible and sets no labels; it only shows
        // the selector and checks the public option.
        mTitleTravelTypeButton.setVisibility(VISIBLE);
        mTitleTravelTypeButton.setPublicBtnChecked();
    }

}
