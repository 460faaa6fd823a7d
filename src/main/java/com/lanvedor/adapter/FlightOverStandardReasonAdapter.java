/*
 * Builds a fresh SingleChoiceView for each over-standard reason and preselects the row whose
 * ReasonContent equals the reason given to the constructor. When that preselected reason is 其他, it
 * also calls DefaultChceked.show.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.business.response.model.StandardOverReason;
import com.lanvedor.widget.SingleChoiceView;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

/**
 * 超标原因选择列表
 */
public class FlightOverStandardReasonAdapter extends ArrayListAdapter<StandardOverReason> {

    private String mReason;
    private DefaultChceked mDefualtChcek;

    public FlightOverStandardReasonAdapter(Context context, String reason, DefaultChceked defaultChceked) {
        super(context);
        this.mReason = reason;
        this.mDefualtChcek = defaultChceked;
    }

    public interface DefaultChceked {

        public void show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call builds a new view and no selection carries over
        // from another row.
        SingleChoiceView view = new SingleChoiceView(mContext);

        String reason = getItem(position).ReasonContent;

        view.setTitle(getItem(position).ReasonContent);

        if (!StringUtils.isEmpty(mReason) && mReason.equals(reason)) {

            view.defaultSwitch();
            // 有默认值并且是其他的话
            if (mReason.equals("其他")) {
                // This can run again each time the matching row is rebuilt.
                mDefualtChcek.show();
            }
        }
        return view;
    }
}
