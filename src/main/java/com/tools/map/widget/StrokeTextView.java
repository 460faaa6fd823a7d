/*
 * A TextView whose two constructors both give the text a white shadow of radius 4 with no offset,
 * which draws a halo around the letters.
 */
package com.tools.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带白色描边的文字（地图标记上的地址）：文字四周一圈白色阴影
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after super has read the XML attributes, so this shadow replaces any shadow set in a
     * layout or style.
     */
    private void init() {
        setShadowLayer(4, 0, 0, Color.WHITE);
    }
}
