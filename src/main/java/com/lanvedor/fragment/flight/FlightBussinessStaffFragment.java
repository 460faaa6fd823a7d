/*
 * Lists staff grouped by first letter, with each group's people in a grid, and a side index bar
 * that scrolls the list to a group. mUserList, mListener and initDeptView are inherited from
 * FlightBaseFragment. Each time a grid cell is bound, its selected state is worked out again from
 * mChoiceFrequentList. Tapping a cell reports the change through mListener and redraws the grid.
 */
package com.lanvedor.fragment.flight;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内公务用，员工选择界面
 */
public class FlightBussinessStaffFragment extends FlightBaseFragment {

	/**
	 * Passengers already chosen; each bind marks a staff member selected when one of these matches
	 * them. Null means nobody is shown as selected.
	 */
	public List<FrequentPassenger> mChoiceFrequentList;

	@Override
	public int getContentView() {
		return R.layout.fragment_flight_bussiness_staff;
	}

    public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter ;
	@Override
	public void initView() {
		initDeptView();
		// The adapter and the index below are both built from mUserList, so index position i
		// matches list position i only while the list keeps that order.
		mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(getActivity(), mUserList, R.layout.item_flight_staff_group) {
			@Override
			public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo item) {
				// 拼音前缀
				holder.setText(R.id.tv_char, item.FirstLetter);
				// 人员信息
				GridView gridview = (GridView) holder.getView(R.id.sg_content);
				initFirstCharStaffGridView(item, gridview);
			}
		};

		((ListView) $(R.id.lv_content)).setAdapter(mAdapter);

        //索引列表
        ArrayList<String> charactorList = new ArrayList<String>();
        // A null or empty mUserList gives an empty index bar.
        if (mUserList != null && mUserList.size() > 0) {
            for (FirstLetterAndStaffInfoVo firstStaffVo : mUserList) {
                charactorList.add(firstStaffVo.FirstLetter);
            }
        }

        ((CharacterSideView)$(R.id.cs_content)).setTypeList(charactorList);
        ((CharacterSideView)$(R.id.cs_content)).setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int pos) {
                ((ListView) $(R.id.lv_content)).setSelection(pos);
            }
        });
        // 索引列表结束
	}

    /**
     * 设置每个首字母对应的人员列表
     * @param info
     * @param gridview
     */
	private void initFirstCharStaffGridView(FirstLetterAndStaffInfoVo info,
			GridView gridview) {
		BaseListAdapter<CoWorkerVo> gridAdapter = new BaseListAdapter<CoWorkerVo>(this.getActivity(), info.StaffList, R.layout.item_grid_flight_bussiness_staff_fragment) {
			@Override
			public void getView(BaseViewHolder holder, final CoWorkerVo item) {
                // The flag is reset on every bind and then rebuilt from mChoiceFrequentList. A
                // state toggled by a tap therefore lasts only as long as that list agrees with it.
                item.isSelect = false;// 首先初始化为不选中状态
				// 设置条目的选中状态
                if (mChoiceFrequentList != null) {
                    // The labeled break leaves the loop at the first match, so one match is
                    // enough.
                    ALLCHECK://设置标记
                    for (FrequentPassenger choiceFre : mChoiceFrequentList) {
                        // The item is selected when a chosen passenger is this staff member.
                        if(choiceFre.StaffInfo != null && !StringUtils.isNullOrEmpty(choiceFre.StaffInfo.StaffID) && choiceFre.StaffInfo.StaffID.equals(item.StaffNO)){
                            item.isSelect = true;
                            break ALLCHECK;
                        }
                        // Fallback match, used when the StaffInfo check failed: the passenger's
                        // keyId equals the staff number.
                        if (choiceFre.keyId.equals(item.StaffNO)) {
                            item.isSelect = true;
                            break ALLCHECK;
                        }
                    }
                }
				// A selected cell gets the blue border; otherwise it gets the checkbox selector
				// background.
				holder.setBackgroudResource(com.na517.R.id.ll_content,
                        item.isSelect ? com.na517.R.drawable.blue_border_solid_without_radius : com.na517.R.drawable.flyer_checkbox_selector) ;
				holder.setText(R.id.tv_name, item.Name);
                // 英文名称隐藏
                if(TextUtils.isEmpty(item.DisplayName)){
                    holder.setVisibility(R.id.tv_english_name, View.GONE);
                }else{
                    holder.setText(R.id.tv_english_name,item.DisplayName);
                    holder.setVisibility(R.id.tv_english_name, View.VISIBLE);
                }
                // 设置选中状态
				holder.setOnClickListener(com.na517.R.id.ll_content, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FlightBussinessStaffFragment.class);
                        // The listener is told before the flag flips, so it receives the item in
                        // its old state.
                        if(item.isSelect){
                            mListener.onRemoveItem(item);// 当前元素处于选中状态->去移除
                            item.isSelect = false;
                        }else {
                            mListener.onChooseItem(item);// 当前元素处于未选中状态->去添加
                            item.isSelect = true;
                        }
						// This rebinds the grid, which runs the match against mChoiceFrequentList
						// again.
						notifyDataSetChanged();
					}
				});
			}
		};
		gridview.setAdapter(gridAdapter);
	}
}
