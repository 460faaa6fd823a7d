/*
 * Subclasses supply a count and the text for each index. getItem makes or reuses a TextView and
 * styles it through configureTextView, which subclasses may override.
 */
package com.lanvedor.widget.wheelView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮项的适配器基类：每项一个TextView
 */
public abstract class AbstractWheelTextAdapter {

    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A TextView that is passed in is reused; anything else, null included, gets a new one.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        // The size is in sp, and a change through setTextSize shows only on views built
        // afterwards.
        view.setTextSize(textSize);
        view.setLines(1);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
