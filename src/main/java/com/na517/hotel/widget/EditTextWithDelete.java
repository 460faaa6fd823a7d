/*
 * Builds a horizontal row in code from a weighted EditText and a clear button, and routes the edit
 * text's events to one listener. A text watcher shows the clear button only while there is text
 * and reports every change. Editor actions and focus changes are forwarded as well. Clicking the
 * clear button empties the field, and that change reaches the listener as onTextChange with an
 * empty string.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

/**
 * 带删除键的输入框：文字变化、回车（搜索）和焦点变化通过 {@link OnEditTextListener} 回调
 */
public class EditTextWithDelete extends LinearLayout {

    private final EditText mEditText;
    private final TextView mDeleteView;
    private OnEditTextListener mListener;

    public interface OnEditTextListener {
        void onEnterClick(String key);

        void onTextChange(String textContent);

        void onTopBarFocusChange(View v, boolean hasFocus);
    }

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        // With an id, the framework can save and restore the field's text automatically.
        mEditText.setId(R.id.et_input_key);
        mEditText.setHint(R.string.hotel_input_key_hint);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the field take all the space the clear button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDeleteView = new TextView(context);
        mDeleteView.setText("×");
        mDeleteView.setPadding(20, 0, 20, 0);
        // Hidden until the watcher sees text, so an empty field shows no clear button.
        mDeleteView.setVisibility(GONE);
        addView(mDeleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDeleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the setText from clearText, so the button hides
                // itself after clearing.
                mDeleteView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (mListener != null) {
                    mListener.onTextChange(s.toString());
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action id is treated as a search, and the listener gets the text at
                // that moment, which may be empty. Returning true consumes the action.
                if (mListener != null) {
                    mListener.onEnterClick(getText());
                }
                return true;
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListener != null) {
                    mListener.onTopBarFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        mListener = listener;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void clearText() {
        mEditText.setText("");
    }

    @Override
    public void clearFocus() {
        // Clearing the field's focus also calls onTopBarFocusChange with hasFocus false when the
        // field had focus.
        mEditText.clearFocus();
        super.clearFocus();
    }
}
