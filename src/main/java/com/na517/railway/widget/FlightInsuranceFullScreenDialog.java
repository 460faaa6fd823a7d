/*
 * Full-screen dialog that shows a title and HTML-formatted insurance detail text, and closes on
 * any touch. The constructor only stores the title and content; `onCreate` applies them once the
 * layout is set.
 */
package com.na517.railway.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.util.StringUtils;

/**
 * 保险详情全屏dialog
 */
public class FlightInsuranceFullScreenDialog extends Dialog {

    private String mTitle;
    private String mContent;

    public FlightInsuranceFullScreenDialog(Context context, String title, String content) {
        super(context, R.style.Full_Screen_Dialog_Style);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_dialog_flight_insurance_detail);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        // Null or empty content leaves the layout's default text in place; otherwise the HTML tags
        // are rendered through `Html.fromHtml`.
        if(!StringUtils.isNullOrEmpty(mContent)){
            TextView tvContent = (TextView) findViewById(R.id.tv_content);
            tvContent.setText(Html.fromHtml(mContent));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击任意位置消失
        this.dismiss();
        // Returning true consumes the event.
        return true;
    }

    /**
     * Every touch event goes straight to `onTouchEvent` instead of the child views. Child views
     * therefore never receive touches, and the first `ACTION_DOWN` dismisses the dialog.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //执行触屏事件
        return this.onTouchEvent(ev);
    }
}
