/*
 * Formats card-number input as it is typed by regrouping the characters into space-separated
 * blocks of four. getTextWithoutSpace gives the characters back without the spaces. Both
 * multi-argument constructors attach the one shared watcher.
 */
package com.na517.cashier.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardInputEditText extends EditText {
    public CardInputEditText(Context ctx) {
        this(ctx, null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(watcher);
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addTextChangedListener(watcher);
    }

    /**
     * Strips every space the watcher inserted, so "1234 5678" gives "12345678".
     */
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }

    // Regroups the digits into blocks of four separated by spaces and keeps the cursor in place
    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;

            // An edit that ends before the last character can shift every later block, so it
            // always needs a full regroup.
            boolean isMiddle = (start + count < s.length());
            // At the end of the text, only a length that is a multiple of five needs work: typing
            // the fifth character of "1234" gives "12345", which becomes "1234 5".
            boolean isNeedSpace = (!isMiddle && s.length() > 0 && s.length() % 5 == 0);

            if (isMiddle || isNeedSpace) {
                String newStr = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < newStr.length(); i += 4) {
                    if (i > 0) sb.append(" ");

                    if (i + 4 <= newStr.length()) {
                        sb.append(newStr.substring(i, i + 4));
                    } else {
                        sb.append(newStr.substring(i, newStr.length()));
                    }
                }

                // setText fires onTextChanged again, so the watcher is detached around it to avoid
                // re-entering this method.
                removeTextChangedListener(watcher);
                setText(sb);

                if (!isMiddle || count > 1) {
                    setSelection(sb.length());
                } else {
                    if (isMiddle) {
                        if (count == 0) {
                            if (start % 5 == 0) { // 在空格后删除
                                setSelection(start - 1 > 0 ? (start - 1) : 0);
                            } else {
                                setSelection(start > sb.length() ? sb.length() : start);
                            }
                        } else {
                            // An insert that ends where a space now sits moves the cursor past
                            // that space. Otherwise, inserting "9" at index 2 of "1234 5678"
                            // leaves the cursor at 3 in "1293 4567 8".
                            if ((start + count) % 5 == 0) {
                                setSelection(start + count + 1 < sb.length() ? (start + count + 1) : (sb.length()));
                            } else {
                                setSelection(start + count);
                            }
                        }
                    }
                }

                addTextChangedListener(watcher);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };
}
