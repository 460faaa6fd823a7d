/*
 * setData removes all earlier labels and rebuilds a horizontal row of equal-width step labels.
 * Each label is coloured by its place relative to the current step.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The steps of a change (type 0) or refund (type 1) in a row: steps up to the current one are
 * marked done; when the order went wrong (normal false) the current step is shown as failed.
 */
public class FlightProcessDetail extends LinearLayout {

    private static final String[] CHANGE_STEPS = {"提交申请", "审核", "支付", "改签成功"};
    private static final String[] REFUND_STEPS = {"提交申请", "审核", "退款完成"};

    public FlightProcessDetail(Context context) {
        this(context, null);
    }

    public FlightProcessDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(int nodeNums, int current, boolean normal, int type) {
        removeAllViews();
        // Any type other than 0 uses the refund steps.
        String[] steps = type == 0 ? CHANGE_STEPS : REFUND_STEPS;
        for (int i = 0; i < nodeNums; i++) {
            TextView node = new TextView(getContext());
            node.setGravity(Gravity.CENTER);
            // Steps beyond the known labels show their one-based number, so nodeNums may exceed
            // the label count.
            node.setText(i < steps.length ? steps[i] : String.valueOf(i + 1));
            // Only the current step can turn red, and only when normal is false. For four nodes
            // with current 1 and normal false, the colours are blue, red, grey, grey.
            if (i == current && !normal) {
                node.setTextColor(0xffff5a5a);
            } else {
                node.setTextColor(i <= current ? 0xff119dee : 0xff999999);
            }
            // Every step up to and including current is selected, even a failed one.
            node.setSelected(i <= current);
            // Width 0 with weight 1 splits the row evenly among the nodes.
            addView(node, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
