/*
 * Shows staff grouped by first letter, read from the OutQueryDeptListTo in the fragment arguments.
 * Each letter row hosts a nested list of its staff drawn by StaffListAdapter. A side letter index
 * built from the same groups jumps the outer list to the chosen group.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.widget.ListView;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

/**
 * @desc 通讯录-联系人
 */
public class MeetingStaffFragment extends MeetingBaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_staff;
    }

    @Override
    public void initView() {
        super.initView();
        // The fragment requires arguments holding this key; a missing bundle or key ends in a
        // NullPointerException inside loadStaff.
        OutQueryDeptListTo to = (OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo");
        loadStaff(to);
    }

    /**
     * 加载联系人列表
     * 
     * @param to
     */
    private void loadStaff(OutQueryDeptListTo to) {
        ListView lvContact = (ListView) $(R.id.lv_content);
        BaseListAdapter<FirstLetterAndStaffInfoVo> adapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(
                mActivity, to.firstLetterAndStaffInfoTos, R.layout.item_meeting_staff_list_layout) {

            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo) {
                TextView tvFirstLetter = (TextView) holder.getView(com.na517.flight.R.id.tv_item_name_title);
                tvFirstLetter.setText(firstLetterAndStaffInfoTo.FirstLetter);
                InScrollListView lvStaff = (InScrollListView) holder.getView(com.na517.flight.R.id.lv_staff_list);
                // A new StaffListAdapter is made each time a row is bound, so the nested list
                // always matches the group being shown.
                StaffListAdapter staffAdapter = new StaffListAdapter(mContext, firstLetterAndStaffInfoTo.StaffList,
                        R.layout.item_meeting_top_level_staff_list_item);
                lvStaff.setAdapter(staffAdapter);
            }
        };
        lvContact.setAdapter(adapter);

        // Index letters are collected in the same order as the adapter's rows, which keeps the
        // side view's item ids aligned with row positions.
        ArrayList<String> fisrtName = new ArrayList<String>();
        for (FirstLetterAndStaffInfoVo infoTo : to.firstLetterAndStaffInfoTos) {
            fisrtName.add(infoTo.FirstLetter);
        }

        CharacterSideView firstNameCharacterSideView = (CharacterSideView) $(R.id.cs_name_character);
        firstNameCharacterSideView.setTypeList(fisrtName);

        firstNameCharacterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {

            @Override
            public void onItemClick(String str, int id) {
                ListView listView = (ListView) $(R.id.lv_content);
                // The tapped id is added to the header count; with no headers, id 2 selects row 2,
                // the third letter group.
                listView.setSelection(listView.getHeaderViewsCount() + id);
            }
        });
    }

}
