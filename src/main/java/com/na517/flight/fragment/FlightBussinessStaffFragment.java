/*
 * Lists staff grouped by first letter, each group row holding a grid of coworkers, with a side
 * letter bar that jumps to a group. Selection is worked out again on every bind by matching each
 * coworker's StaffNO against mChoiceFrequentList. Taps report choices and removals through
 * mListener, which is inherited from FlightBaseFragment and must be set before any tap. setData
 * must run before initView, which reads mUserList and mPath.
 */
package com.na517.flight.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;
import java.util.List;

public class FlightBussinessStaffFragment extends FlightBaseFragment {
    public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter;
    /**
     * Read on every bind to decide which coworkers show as selected; when it is null, none are.
     */
    public List<FrequentPassenger> mChoiceFrequentList; // 已选常客列表


    @Override
    public int getContentView() {
        return R.layout.fragment_flight_bussiness_staff;
    }

    @Override
    public void initView() {
        // Builds the department path row before the staff list.
        initDeptView();
        mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(getActivity(), mUserList, R.layout.item_flight_staff_group) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo bean) {
                holder.setText(R.id.tv_char, bean.FirstLetter);

                GridView gridView = (GridView) holder.getView(R.id.sg_content);
                initFirstCharStaffGridView(bean, gridView);
            }
        };
        ((ListView) $(R.id.lv_content)).setAdapter(mAdapter);
        // Letters are collected in mUserList order, so a letter's index in the side bar equals its
        // group's row position in the ListView.
        ArrayList<String> charList = new ArrayList<>();
        if (mUserList != null && mUserList.size() > 0) {
            for (FirstLetterAndStaffInfoVo bean : mUserList) {
                charList.add(bean.FirstLetter);
            }
        }
        ((CharacterSideView) $(R.id.cs_content)).setTypeList(charList);
        ((CharacterSideView) $(R.id.cs_content))
                .setOnItemClickListener(new CharacterSideView.OnItemClickListener() {

                    // Uses the side-bar index directly as the ListView row to scroll to.
                    @Override
                    public void onItemClick(String char_header, int position) {
                        ((ListView) $(R.id.lv_content)).setSelection(position);

                    }
                });
    }

    /**
     * Creates a new adapter for one group's StaffList each time that group row is bound; the inner
     * bean parameter shadows the group bean.
     */
    private void initFirstCharStaffGridView(final FirstLetterAndStaffInfoVo bean, GridView gridChar) {
        BaseListAdapter<CoWorkerVo> baseListAdapter = new BaseListAdapter<CoWorkerVo>(
                getActivity(), bean.StaffList,
                R.layout.item_grid_flight_bussiness_staff_fragment) {
            @Override
            public void getView(BaseViewHolder holder, final CoWorkerVo bean) {

                // 是否为已选列表
                bean.isSelect = false;
                // isSelect is reset and worked out again on every bind. A flag set by a tap
                // therefore lasts only until the next bind unless the chosen list agrees. Each
                // passenger is first compared by StaffInfo.StaffID, and if that fails by keyId,
                // against StaffNO; the first match ends the loop.
                if (mChoiceFrequentList != null) {
                    for (FrequentPassenger frequentPassenger : mChoiceFrequentList) {
                        // 有关联Frequent model，按员工ID匹配
                        if (frequentPassenger.StaffInfo != null &&
                                !StringUtils.isNullOrEmpty(frequentPassenger.StaffInfo.StaffID) &&
                                frequentPassenger.StaffInfo.StaffID.equals(bean.StaffNO)) {
                            bean.isSelect = true;
                            break;
                        }
                        // 否则按keyId匹配（如由员工库直接添加）
                        if (frequentPassenger.keyId.equals(bean.StaffNO)) {
                            bean.isSelect = true;
                            break;
                        }
                    }
                }

                // A selected coworker gets the solid blue border; the others use the checkbox
                // selector drawable.
                holder.setBackgroudResource(R.id.ll_content,
                        bean.isSelect ? R.drawable.blue_border_solid_without_radius
                                : R.drawable.flyer_checkbox_selector);
                holder.setText(R.id.tv_name, bean.Name);
                // The second name line is hidden when DisplayName is empty or null, so rows
                // without one take less space.
                if (TextUtils.isEmpty(bean.DisplayName)) {
                    holder.setVisibility(R.id.tv_english_name, View.GONE);
                } else {
                    holder.setText(R.id.tv_english_name, bean.DisplayName);
                    holder.setVisibility(R.id.tv_english_name, View.VISIBLE);
                }

                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessStaffFragment.class);
                        // The listener is told first, then the flag flips. notifyDataSetChanged
                        // rebinds this grid, which recomputes isSelect from mChoiceFrequentList.
                        if (bean.isSelect) {
                            mListener.onRemoveItem(bean);
                            bean.isSelect = false;
                        } else {
                            mListener.onChooseItem(bean);
                            bean.isSelect = true;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        gridChar.setAdapter(baseListAdapter);
    }
}
