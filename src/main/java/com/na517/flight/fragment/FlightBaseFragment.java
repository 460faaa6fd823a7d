/*
 * Base for contact-picker fragments that share department data, a staff list grouped by first
 * letter, a title and a path of department names. setData stores these values and returns the
 * fragment for chaining. initDeptView then draws the path as a horizontal row in which every entry
 * except the last pops the host activity's fragment stack. Subclasses read the public fields
 * directly and report choices through mListener.
 */
package com.na517.flight.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.fragment.listener.IFlightBussinessContactListener;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.activity.BaseActivity;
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
        mListener = listener;
    }

    public FlightBaseFragment setData(List<OutQueryDeptInfoTo> deptList, List<FirstLetterAndStaffInfoVo> userList, String title, ArrayList<String> path) {
        mDeptList = deptList;
        mUserList = userList;
        mTitle = title;
        mPath = path;

        // When departments exist, a null or empty staff list is replaced by an empty list.
        // Otherwise a blank OutQueryDeptInfoTo is appended to the caller's own department list,
        // which is changed in place. With a null department list neither step runs, and mUserList
        // may stay null.
        if (mDeptList != null) {
            if (mUserList == null || mUserList.size() == 0) {
                mUserList = new ArrayList<>();
            } else {
                mDeptList.add(new OutQueryDeptInfoTo());
            }
        }

        return this;
    }

    public void initDeptView() {
        RecyclerView recyclerView = (RecyclerView) $(R.id.rl_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built from mPath as it stands, before the null check below replaces a
        // null path.
        BaseRecyclerViewAdapter<String> adapter = new BaseRecyclerViewAdapter<String>(getActivity(), mPath, R.layout.item_grid_flight_business_staff) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, String bean, final int position) {
                if (!TextUtils.isEmpty(bean)) {
                    String deptName = bean;
                    // Names over 6 characters keep their first 5 plus an ellipsis, so
                    // "Engineering" (11) becomes "Engin..."; a 6-character name is shown whole.
                    if (bean.length() > 6) {
                        deptName = bean.substring(0, 5) + "...";
                    }
                    holder.setText(R.id.tv_name, deptName);
                    holder.setVisibility(R.id.img_icon, View.VISIBLE);
                    holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_119dee));
                    // The last entry gets gray text, a hidden icon and no click listener, so only
                    // earlier entries can be tapped.
                    if (position == getItemCount() - 1) {
                        holder.setVisibility(R.id.img_icon, View.INVISIBLE);
                        holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_949494));
                    } else {
                        // Tapping the entry at index 0 passes 1 to popBackStackForFragment. The
                        // host must be a BaseActivity, or the cast throws ClassCastException.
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
        // Null is replaced here so that size() can be called for the scroll target, which is the
        // path length.
        if (mPath == null) {
            mPath = new ArrayList<>();
        }
        recyclerView.smoothScrollToPosition(mPath.size());
    }

}
