/*
 * Base for clickable text spans drawn in one fixed blue with no underline; subclasses supply
 * onClick.
 */
package com.lanvedor.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class SpanStringClickable extends ClickableSpan{

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#3d7ad5"));
        ds.setUnderlineText(false);
    }
}
