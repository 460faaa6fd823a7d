/*
 * Lists over-standard reasons as single-choice rows and preselects the row whose ReasonContent
 * equals the reason passed to the constructor. When that preselected reason is 其他, the
 * DefaultChceked callback's show() is invoked.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.na517.flight.model.StandardOverReason;
import com.na517.selectpassenger.widget.SingleChoiceView;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class FlightOverStandardReasonAdapter extends ArrayListAdapter<StandardOverReason> {

    private String mReason;

    public interface DefaultChceked{
        void show();
    }

    private DefaultChceked mDefualtChcek;

    public FlightOverStandardReasonAdapter(Context context, String reason, DefaultChceked defaultChceked) {
        super(context);
        mReason = reason;
        mDefualtChcek = defaultChceked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is ignored, so show() runs each time
        // the matching 其他 row is drawn.
        SingleChoiceView view = new SingleChoiceView(mContext);
        String reason = getItem(position).ReasonContent;

        view.setTitle(getItem(position).ReasonContent);
        if (!StringUtils.isEmpty(mReason) && mReason.equals(reason)) {
            view.defaultSwitch();
            if (mReason.equals("其他")) {
                mDefualtChcek.show();
            }
        }
        return view;
    }

}
