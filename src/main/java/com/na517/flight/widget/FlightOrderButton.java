/*
 * A compound button that inflates a tip text and an icon into itself, and swaps the icon between
 * two drawables as its checked flag changes. The constructor reads the tip and both icon ids from
 * XML attributes before it inflates. The checked state lives only in a field, so the icon and
 * isChecked stay in step only when the state is changed through setChecked.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.flight.R;

import support.widget.SkinCompatLinearLayout;

public class FlightOrderButton extends SkinCompatLinearLayout {

   private Context  mContext;

   private TextView mBtnTip;
   private ImageView mBtnIcon;

   private String mTipString;
   private int    mUnCheckBtnIconResId;
   private int    mCheckedBtnIconResId;
   private boolean   mIsChecked = false;

   public FlightOrderButton(Context context) {
      this(context, null);
   }

   public FlightOrderButton(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FlightOrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      mContext = context;

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlightOrderButton);
      mTipString = a.getString(R.styleable.FlightOrderButton_tip);
      mUnCheckBtnIconResId = a.getResourceId(R.styleable.FlightOrderButton_iconSrc, R.drawable.flight_icon_sort_time_uncheck);
      // Both icon attributes fall back to the same drawable, so without checkedIconSrc the icon
      // looks the same whether checked or not.
      mCheckedBtnIconResId = a.getResourceId(R.styleable.FlightOrderButton_checkedIconSrc, R.drawable.flight_icon_sort_time_uncheck);

      a.recycle();
      // Must run after the attributes are read, because it shows the tip and the unchecked icon
      // taken from them.
      init();
   }

   private void init() {
      LayoutInflater.from(mContext).inflate(R.layout.flight_order_button, this);

      mBtnTip = (TextView) findViewById(R.id.tv_flight_sort_btn_tip);
      mBtnIcon = (ImageView) findViewById(R.id.iv_flight_sort_btn_icon);

      // 设置View内容
      mBtnTip.setText(mTipString);
      mBtnIcon.setImageResource(mUnCheckBtnIconResId);
   }

   public void setBtnString(String str) {
      mBtnTip.setText(str);
   }

   public void setBtnString(SpannableStringBuilder str) {
      mBtnTip.setText(str);
   }

   public boolean isChecked() {
      return mIsChecked;
   }

   /**
    * Sets the icon for the given state on every call, even when the state is unchanged, then
    * records the flag that isChecked returns.
    */
   public void setChecked(boolean checked) {

      if (checked) {
         mBtnIcon.setImageResource(mCheckedBtnIconResId);
      } else {
         mBtnIcon.setImageResource(mUnCheckBtnIconResId);
      }

      mIsChecked = checked;
   }
}
