/*
 * Collects popup settings in a Builder. show() then creates a new PopupWindow from them, dims the
 * host activity window, places the popup and can slide its content in. The dismiss listener set by
 * show() restores full opacity before calling the caller's listener, so dimming and its undo stay
 * paired. dismiss() and windowIsShow() act on the popup most recently shown.
 */
package com.na517.hotel.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的构建与显示：由 {@link Builder} 设置内容、锚点、尺寸、背景透明度、出现动画和显示位置
 */
public class PopupWindowHelper {

    /** 显示在锚点视图下方 */
    public static final int POSITION_BELOW_ANCHOR = 1003;
    /** 显示在锚点所在窗口的底部 */
    public static final int POSITION_BOTTOM = 1004;

    private final Builder mBuilder;
    private PopupWindow mPopupWindow;

    private PopupWindowHelper(Builder builder) {
        mBuilder = builder;
    }

    /**
     * 显示弹窗并返回它
     */
    public PopupWindow show() {
        // Each call builds a new PopupWindow and replaces mPopupWindow. The Builder is read at
        // this moment, so setter calls made after build() still apply.
        final Builder b = mBuilder;
        mPopupWindow = new PopupWindow(b.view, b.width, b.height, b.focusable);
        if (b.backgroundDrawable != null) {
            mPopupWindow.setBackgroundDrawable(b.backgroundDrawable);
        }
        mPopupWindow.setOutsideTouchable(b.outSideTouch);
        if (b.touchListener != null) {
            mPopupWindow.setTouchInterceptor(b.touchListener);
        }
        // Zero means no style was chosen, so the platform default stays.
        if (b.style != 0) {
            mPopupWindow.setAnimationStyle(b.style);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the host window's opacity on every dismissal, including outside
                // touches.
                setWindowAlpha(1.0f);
                if (b.dismissListener != null) {
                    b.dismissListener.onDismiss();
                }
            }
        });
        // An alpha below 1 fades the whole activity window behind the popup. The default 1.0
        // changes nothing.
        setWindowAlpha(b.alpha);
        // Any position other than POSITION_BOTTOM shows the popup below the anchor.
        if (b.position == POSITION_BOTTOM) {
            mPopupWindow.showAtLocation(b.anchor, Gravity.BOTTOM, 0, 0);
        } else {
            mPopupWindow.showAsDropDown(b.anchor);
        }
        // The slide starts after the popup is shown and animates translationY from minus the
        // height to 0. Height 600 starts at -600 for inTopOutTop and at +600 for
        // inBottomOutBottom.
        if (b.animalStyle == Builder.inTopOutTop) {
            ObjectAnimator.ofFloat(b.view, "translationY", -b.height, 0).start();
        } else if (b.animalStyle == Builder.inBottomOutBottom) {
            ObjectAnimator.ofFloat(b.view, "translationY", b.height, 0).start();
        }
        return mPopupWindow;
    }

    public boolean windowIsShow() {
        // False until show() has been called.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (windowIsShow()) {
            mPopupWindow.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to adjust. With any other context, dimming is
        // skipped without error.
        if (mBuilder.context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mBuilder.context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mBuilder.context).getWindow().setAttributes(lp);
        }
    }

    /**
     * Every setter returns the builder for chaining. Unset fields keep their defaults: width and
     * height 0, not focusable, no outside touch, alpha 1 and the below-anchor position.
     */
    public static class Builder {
        /** 从上方滑入 */
        public static final int inTopOutTop = 1;
        /** 从下方滑入 */
        public static final int inBottomOutBottom = 2;

        private Context context;
        private View view;
        private View anchor;
        private int width;
        private int height;
        private float alpha = 1.0f;
        private Drawable backgroundDrawable;
        private boolean focusable;
        private boolean outSideTouch;
        private View.OnTouchListener touchListener;
        /**
         * Window animation resource passed to setAnimationStyle, separate from the property slide
         * chosen by animalStyle.
         */
        private int style;
        private int animalStyle;
        private PopupWindow.OnDismissListener dismissListener;
        private int position = POSITION_BELOW_ANCHOR;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /** 弹窗显示时宿主窗口的透明度 */
        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder backgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder outSideTouch(boolean outSideTouch) {
            this.outSideTouch = outSideTouch;
            return this;
        }

        public Builder onTouchLisener(View.OnTouchListener listener) {
            this.touchListener = listener;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder propertyAnimalStyle(int animalStyle) {
            this.animalStyle = animalStyle;
            return this;
        }

        public Builder setOnDismiss(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public PopupWindowHelper build() {
            return new PopupWindowHelper(this);
        }
    }
}
