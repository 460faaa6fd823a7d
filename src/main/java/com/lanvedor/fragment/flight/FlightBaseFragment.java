/*
 * An abstract base for the flight business contact browser, where each fragment shows one level of
 * the department tree. It holds the level's sub-departments, its staff grouped by first letter,
 * its title, the breadcrumb path of names leading to it, and the listener that subclasses use to
 * push the next level. setData fills these fields and returns the fragment, so it can be chained
 * onto construction. initDeptView renders the path as a horizontal breadcrumb whose earlier
 * entries navigate back through the activity.
 */
package com.lanvedor.fragment.flight;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class FlightBaseFragment extends AbstractBaseFragment {

    public List<OutQueryDeptInfoTo> mDeptList;
    public List<FirstLetterAndStaffInfoVo> mUserList;
    public String mTitle;
    public ArrayList<String> mPath;
    public IFlightBussinessContactListener mListener;

    public void setOnContactListener(IFlightBussinessContactListener listener) {
        this.mListener = listener;
    }

    /**
     * Mutates the passed department list. When staff groups exist, an empty entry is appended to
     * mark a row for staff without a sub-department; for example, 2 departments and 3 letter
     * groups give 3 rows. When staff is null or empty, the user list is replaced with an empty
     * list. When the department list is null, the user list is kept exactly as passed.
     */
    public FlightBaseFragment setData(List<OutQueryDeptInfoTo> list,
                                      List<FirstLetterAndStaffInfoVo> user,
                                      String title,
                                      ArrayList<String> path) {
        mDeptList = list;
        mUserList = user;
        mTitle = title;
        mPath = path;
        if (mDeptList != null) {
            if (null != mUserList && mUserList.size() != 0) {
                mDeptList.add(new OutQueryDeptInfoTo());
            } else {
                mUserList = new ArrayList<>();
            }
        }
        return this;
    }

    public void initDeptView() {
        RecyclerView recyclerView = (RecyclerView) $(R.id.rl_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(getActivity(), mPath, R.layout
                .item_grid_flight_business_staff) {

            @Override
            public void getView(final BaseRecyclerViewHolder holder, String name, final int position) {
                if (!TextUtils.isEmpty(name)) {
                    // Names longer than 6 characters are cut to their first 5 plus "..."; for
                    // example "ABCDEFG" becomes "ABCDE...", while a 6-character name is kept
                    // whole.
                    holder.setText(R.id.tv_name, name
                            .length() > 6 ? name.substring(0, 5) + "..."
                            : name
                    );
                    holder.setVisibility(R.id.img_icon, View.VISIBLE);
                    holder.setTextColor(R.id.tv_name, getResources().getColor(com.tools.R.color.color_119dee));
                    // The last entry is the current level: its icon is hidden, it is shown in grey
                    // and it gets no click handler. Every other entry can be tapped.
                    if (position == getItemCount() - 1) {
                        holder.setVisibility(R.id.img_icon, View.INVISIBLE);
                        holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_949494));
                    } else {
                        holder.getContentView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, FlightBaseFragment.class);
                                ((BaseActivity) getActivity()).popBackStackForFragment(position + 1);
                            }
                        });
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // Guarantees a non-null path before its size is read for the scroll toward the end of the
        // breadcrumb.
        if (mPath == null) {
            mPath = new ArrayList<>();
        }
        recyclerView.smoothScrollToPosition(mPath.size());
    }

}
