/*
 * Compound login input row that inflates its own layout holding a left icon, a text field, a right
 * action icon and a divider. init() adds a text watcher that shows or hides the right icon based
 * on the field's content. It also adds a click handler that records the click and forwards it to
 * the registered OnRightViewClickLisener. Callers configure the row after construction through
 * setIcon, setRightImg, the password style methods and setEditTextHint. setRightImg decides,
 * through isDefaultRightImg, whether the text watcher keeps control of the right icon's
 * visibility.
 */
package com.lanvedor.login;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

import support.widget.custom.SVGImageView;

public class LoginEditLayout extends LinearLayout {

    private Context mContext;
    private SVGImageView mLeftImage;
    private EditText mEdit;
    private SVGImageView mRightImageView;
    private View mDevideLine;
    private OnRightViewClickLisener mLisener;
    /**
     * When true, the right icon is hidden whenever the field is empty; setRightImg(res) switches
     * it to false so the icon stays visible.
     */
    public boolean isDefaultRightImg = true;

    public LoginEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LoginEditLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        isInEditMode();

        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(infService);
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below must come after it.
        li.inflate(R.layout.cus_login_edit_layout, this);

        mLeftImage = (SVGImageView) super.findViewById(R.id.iv_left_icon);
        mEdit = (EditText) super.findViewById(R.id.et_center);
        mDevideLine = super.findViewById(R.id.tv_divide);//控件分割线
        mRightImageView = (SVGImageView) super.findViewById(R.id.iv_right_button);

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; INVISIBLE keeps the icon's space so the text
                // field does not shift when the icon toggles. Example: with isDefaultRightImg
                // true, deleting the last character hides the icon and typing one character shows
                // it again.
                if (isDefaultRightImg && StringUtils.isEmpty(mEdit.getText().toString())) {
                    mRightImageView.setVisibility(View.INVISIBLE);
                } else {
                    mRightImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRightImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                //AOP埋点
                CrashTrail.getInstance().onClickEventEnter(v,LoginEditLayout.class);

                // The listener is optional; a click before setOnRightViewClickLisener only records
                // the click event.
                if (mLisener != null) {
                    mLisener.onRightViewClick();
                }
            }
        });

        // The divider is always hidden once construction finishes.
        setDvideLine(mDevideLine);
    }

    public void setIcon(int icon) {
        // Zero means no icon: the left image is removed with GONE, so it takes no space, instead
        // of being drawn.
        if (icon != 0) {
            mLeftImage.setSvgResAndColor(icon, com.na517.R.color.secondary_auxiliary_color);
            mLeftImage.setVisibility(View.VISIBLE);
        } else {
            mLeftImage.setVisibility(View.GONE);
        }

    }

    public void setEditTextHint(String string) {
        mEdit.setHint(string);
    }

    public String getEditTextString() {
        return mEdit.getText().toString();
    }

    public void setRightImg(int res) {
        setRightImg(res, false);
    }

    /**
     * Passing false makes the icon visible now and keeps it visible, since the text watcher then
     * never hides it; passing true leaves its current visibility until the next text change.
     */
    public void setRightImg(int res, boolean isDefaultRightImg) {
        this.isDefaultRightImg = isDefaultRightImg;
        if (!isDefaultRightImg) {
            mRightImageView.setVisibility(View.VISIBLE);
        }
        // The not-see-password icon is tinted with its own colour resource; every other icon gets
        // the same colour as the left icon.
        if (res == R.drawable.svg_icon_not_see_pwd) {
            mRightImageView.setSvgResAndColor(res, R.color.color_cdcdcd);
        } else {
            mRightImageView.setSvgResAndColor(res, com.na517.R.color.secondary_auxiliary_color);
        }

    }

    public EditText getEditText() {
        return mEdit;
    }

    /**
     * 设置为密码
     */
    public void setPasswordStyle() {
        // Setting both the input type and the transformation method makes the keyboard variation
        // and the masking of shown characters change together; setPasswordCouldSeeStyle sets the
        // visible pair.
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    public void setPasswordCouldSeeStyle() {
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Hides whatever view is passed in, regardless of which view it is.
     */
    public void setDvideLine(View dvideLine) {
        dvideLine.setVisibility(View.GONE);
    }

    public void setOnRightViewClickLisener(OnRightViewClickLisener lisener) {
        this.mLisener = lisener;
    }

    public interface OnRightViewClickLisener {
        void onRightViewClick();
    }
}
