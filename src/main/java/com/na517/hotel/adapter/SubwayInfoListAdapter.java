/*
 * Lists metro station results and marks the station last picked with a check image and the theme
 * colour. Each bind compares the row's name, ignoring case, with lastSelectItem. A row click marks
 * that row in place, stores its name and sends OnSubInfoListener a copy typed 地铁站.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.Na517SkinManager;

public class SubwayInfoListAdapter extends BaseListAdapter<HSearchOutKeyRes> {

    private OnSubInfoListener mOnSubInfoListener;
    /**
     * Null until the first click, so no row is marked at first, since equalsIgnoreCase(null)
     * returns false.
     */
    private String lastSelectItem;

    public SubwayInfoListAdapter(Context context, List<HSearchOutKeyRes> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(final BaseViewHolder holder, final HSearchOutKeyRes subinfo) {
        holder.setText(R.id.tv_subway_info, subinfo.keyName);

        // Built on every bind and sent on click, holding only the name and the fixed type.
        final HSearchOutKeyRes hsub = new HSearchOutKeyRes();
        hsub.keyName = subinfo.keyName;
        hsub.keyWordType="地铁站";

        // keyName must not be null, as equalsIgnoreCase is called on it.
        if (subinfo.keyName.equalsIgnoreCase(lastSelectItem)){
            holder.getView(R.id.correct_img).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_subway_info, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        }else {
            holder.getView(R.id.correct_img).setVisibility(View.GONE);
            // This passes a resolved colour, as the other branch does.
            holder.setTextColor(R.id.tv_subway_info, Na517SkinManager.getColorArgbByContext(mContext, R.color.color_2b2c2e));
        }

        holder.getView(R.id.rl_subway_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SubwayInfoListAdapter.class);
                // Updates this row directly instead of refreshing the list. The listener must be
                // set before any click, because it is called without a null check.
                holder.getView(R.id.correct_img).setVisibility(View.VISIBLE);
                holder.setTextColor(R.id.tv_subway_info, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                lastSelectItem = subinfo.keyName;
                mOnSubInfoListener.onSubItemClick(hsub);
            }
        });
    }

    public void setOnSubInfoListener(OnSubInfoListener onSubInfoListener) {
        mOnSubInfoListener = onSubInfoListener;
    }

    public interface OnSubInfoListener {
        void onSubItemClick(HSearchOutKeyRes subinfo);
    }
}
