/*
 * Numeric password field limited to six characters. The constructors set the input type and length
 * filter after inflation, so they override matching XML attributes.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字安全密码输入框
 */
public class MyEditText extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the number keypad and masks the typed characters.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces the whole filter array, so android:maxLength or other filters from
        // XML are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
    }
}
