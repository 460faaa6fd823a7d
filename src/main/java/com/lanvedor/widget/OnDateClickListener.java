/*
 * Abstract callback for date clicks and responses, plus one static instance slot any code can
 * share.
 */
package com.lanvedor.widget;

import android.view.View;

import com.lanvedor.model.DateData;

public abstract class OnDateClickListener {
    public static OnDateClickListener instance;

    public abstract void onDateClick(View view, DateData dateData);

    public abstract void response(DateData dateData);
}
