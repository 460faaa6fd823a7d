/*
 * Binds each TSViolateListBean row to a list item: staff name, reformatted violation text, an
 * optional standard value and an optional apply button. Clicks are passed to a
 * ViolatePersonContract.View together with the holder's row position. The flag set through
 * setRendorse decides between two behaviours for the name. Either tapping the name triggers
 * deleteStaff for that row, or the name's compound drawables are removed.
 */
package com.na517.business.standard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.presenter.ViolatePersonContract;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.widget.custom.SVGTextView;

/**
 * description：违规列表数据
 */
public class TSViolateListAdapter extends BaseListAdapter<TSViolateListBean> {
    private ViolatePersonContract.View view;
    /**
     * Boxed Boolean, unboxed in getView, so setRendorse must be given a non-null value.
     */
    private Boolean isRendorse = false;

    public TSViolateListAdapter(Context context, ViolatePersonContract.View view, List mList, int itemLayoutResId) {
        super(context, mList, itemLayoutResId);
        this.view = view;
    }

    public void setRendorse(Boolean isRendorse) {
        this.isRendorse = isRendorse;
    }

    @Override
    public void getView(final BaseViewHolder holder, TSViolateListBean item) {
        // The delete icon is not a separate view: it is the compound drawable of the
        // passenger-name text view.
        SVGTextView deleteIcon = (SVGTextView) holder.getView(R.id.tv_passenger_name);

        //员工姓名
        holder.setText(R.id.tv_passenger_name, item.staffName);

        //违规详情
        String violateContent = item.violateContent;
        if (!TextUtils.isEmpty(violateContent)) {
            // Text starting with '去' or '返' is shown unchanged. For any other text, the first
            // character is replaced by "• " and a line break goes before every later "• ". For
            // example, "• a• b" becomes "•  a" then a new line with "• b".
            char firstChar = violateContent.charAt(0);
            if (firstChar != ('去') && firstChar != ('返')) {
                violateContent = "• " + violateContent.substring(1).replaceAll("• ", "\n• ");
            }
        }
        holder.setText(R.id.tv_violation_detail, violateContent);

        //标准值
        if (item.isShowStandardValue) {
            // The text is reset to empty rather than left alone, so the field never keeps a value
            // from an earlier bind of the same view.
            holder.setText(R.id.tv_passenger_standard_value, item.standardValue);
        } else {
            holder.setText(R.id.tv_passenger_standard_value, "");
        }

        //是否显示提交申请
        if (item.isShowApply) {
            holder.setVisibility(R.id.tv_submit_apply, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_submit_apply, View.GONE);
        }

        //点击申请
        holder.getView(R.id.tv_submit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded with CrashTrail before being passed on to the view.
                CrashTrail.getInstance().onClickEventEnter(v, TSViolateListAdapter.class);
                if(view != null){
                    view.applyFormToPersonal(holder.getPosition());
                }
            }
        });

        //删除图片位置
        if (isRendorse) {
            // Clearing all four drawables hides the delete icon, and in this branch no delete
            // listener is attached.
            deleteIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.getView(R.id.tv_passenger_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TSViolateListAdapter.class);
                    view.deleteStaff(holder.getPosition());
                }
            });
        }
    }
}
