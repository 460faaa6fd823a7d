/*
 * An abstract base for passenger-picking fragments that holds a department list, a title, a
 * breadcrumb path of department names, a list of staff grouped by first letter, a selection cap
 * and a travel type, all for subclasses to use. setData fills the department list, title and path
 * in one call and returns the fragment, so it can be chained. initDeptView draws the path as a
 * horizontal strip. Tapping an earlier entry asks the host activity to pop its fragment back
 * stack. It finds R.id.rl_content through $, so it can only run once the content view exists.
 */
package com.na517.selectpassenger.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.tools.common.activity.BaseActivity;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.model.BizType;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;

/**
 * 类描述：乘车人界面
 */
public abstract class FlightBaseFragment extends AbstractBaseFragment {
    public List<OutQueryDeptInfoTo> mDeptList;
    public String mTitle;
    public List<String> mPath;
    public List<FirstLetterAndStaffInfoVo> mUserList=new ArrayList<FirstLetterAndStaffInfoVo>();
    protected int maxLimit = 9;//最大可选乘车人
    public BizType bizType = BizType.FLIGHT;        //判断哪种出行


    public FlightBaseFragment setData(List<OutQueryDeptInfoTo> list, String title, List<String> path){
        mDeptList=list;
        mTitle=title;
        mPath=path;
        if(mDeptList==null){

        }
        return this;
    }

    public void initDeptView() {
        RecyclerView rv = (RecyclerView) $(R.id.rl_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter gets mPath as it stands at this point; the null replacement below comes
        // after the adapter is built.
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(getActivity(), mPath, R.layout.sp_item_grid_staff) {
            @Override
            public void getView(BaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, final String item, final int position) {
                if (!TextUtils.isEmpty(item)) {
                    String result = item;
                    // Names longer than 6 characters are cut to their first 5 plus "...", so a
                    // 7-character name shows as 5 characters and an ellipsis, while a 6-character
                    // name is left whole.
                    if (item.length() > 6) {
                        result = item.substring(0, 5) + "...";
                    }
                    holder.setText(R.id.tv_name, result);
                    holder.setVisibility(R.id.img_icon, View.VISIBLE);
                    holder.setTextColor(R.id.tv_name, Na517SkinManager.getColorArgbByContext(FlightBaseFragment.this.getContext(), R.color.main_theme_color));
                    // The last entry is the current level: its arrow is hidden, its text is grey,
                    // and it gets no click listener.
                    if (position == getItemCount() - 1) {
                        holder.setVisibility(R.id.img_icon, View.INVISIBLE);
                        holder.setTextColor(R.id.tv_name, FlightBaseFragment.this.getResources().getColor(R.color.color_949494));
                    } else {
                        // Tapping entry p passes p + 1 to popBackStackForFragment, so the first
                        // entry (position 0) passes 1. The cast requires the host activity to be a
                        // BaseActivity.
                        holder.getContentView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, FlightBaseFragment.class);
                                ((BaseActivity) FlightBaseFragment.this.getActivity()).popBackStackForFragment(position + 1);
                            }
                        });
                    }
                }
            }
        };
        rv.setAdapter(adapter);
        if (mPath == null) {
            mPath = new ArrayList<String>();
        }
        // The scroll target equals the path length; an empty or null path gives 0.
        rv.smoothScrollToPosition(mPath.size());
    }

    public void setMaxLimit(int maxLimit){
        this.maxLimit = maxLimit;
    }
    //设置业务类型
    public void setBizeType(BizType bizetype) {
        this.bizType = bizetype;
    }
}
