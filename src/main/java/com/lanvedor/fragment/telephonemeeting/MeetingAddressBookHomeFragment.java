/*
 * Builds the meeting address book screen: one expandable list of companies and their departments,
 * topped by header views for manually entered numbers (multi-select mode only) and for common
 * contacts. initView builds the lists, wires the clicks, shows a loading dialog and asks
 * AddressBookDataPresent for data. The presenter pulls its request from
 * getAddressBookDataRequestParam and answers through notifyAddressBookData or notifyError. Row
 * clicks go through the inherited isSingle switch: they either dial one person at once or toggle
 * that person in the shared selection via containsKey, putData and removeData, all called with a
 * phone number.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.telephonemeeting.MeetingManualDialActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSingleDialingActivity;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.addressBook.IBuisnessAddressBookView;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

import support.widget.custom.SvgBgCheckBox;

/**
 * 通讯录主页
 * 
 */
@Instrumented
public class MeetingAddressBookHomeFragment extends MeetingBaseFragment implements View.OnClickListener, IBuisnessAddressBookView
{
	/** 常用联系人 */
	private View mCommonContacterView;
	/** 公司部门 */
	private ExpandableListView mCompanyDepartmentElv;
	/** 公司部门 Adapter */
	private AddressBookExpandableAdapter mCompanyDepartmentAdpter;
	/** 常用联系人 */
	private InScrollListView mCommonContacterSlv;
	/** 常用联系人数据 */
	private ArrayList<UserCommonPassengersVo> mAddressBookContacter;

	 /** 公司部门 */
    private ArrayList<OutQueryUserDept> mDeptInfo;
    
	/**
	 * Adapter for the common contacts header list; it is created with no data and filled in
	 * notifyAddressBookData.
	 */
	private BaseListAdapter<UserCommonPassengersVo> mTopContactAdapter;

	/** 手动输入号码的view。 */
	private View mManualView;
    /**手动输入的号码。*/
	private BaseListAdapter<PersonParamVo> mManualAdapter;

	@Override
	public int getContentView()
	{
		return R.layout.fragment_meeting_address_book_home;
	}
	
	@Override
	public void initView()
	{
		// initListView must run first, because initEvent reads mCommonContacterView and
		// mCompanyDepartmentElv, which are only set there.
		initListView();
        initEvent();

        mActivity.setTitle("通讯录");

        // The dialog is dismissed in both notifyAddressBookData and notifyError, so either
        // callback ends the loading state.
        showLoadingDialog();

        new AddressBookDataPresent(this, getActivity()).getAddressBookData(true);
	}

	private void initListView()
	{
		// 公司部门
        mCompanyDepartmentElv = (ExpandableListView) $(R.id.elv_address_book);

        // 手动输入电话的view
        if (!isSingle()) {
            initManualView();
        }

        // 常用联系人的view
        initTopView();

        // mDeptInfo is still null here, so the adapter reports zero groups until notifyAdapter
        // hands it the loaded list.
        mCompanyDepartmentAdpter = new AddressBookExpandableAdapter(mDeptInfo, mActivity, mCompanyDepartmentElv);
        mCompanyDepartmentElv.setAdapter(mCompanyDepartmentAdpter);
	}

    private void initTopView() {
        mCommonContacterView = LayoutInflater.from(mActivity).inflate(R.layout.top_contacts_layout, null);
        mCommonContacterSlv = (InScrollListView) mCommonContacterView.findViewById(R.id.lv_content); // 常用联系人
        // Hidden until data arrives; notifyAddressBookData makes it visible.
        mCommonContacterSlv.setVisibility(View.GONE);
        mCompanyDepartmentElv.addHeaderView(mCommonContacterView);

        mCommonContacterSlv.setAdapter(mTopContactAdapter = new BaseListAdapter<UserCommonPassengersVo>(mActivity, null, R.layout.item_meeting_address_book_top_contact) {

			@Override
			public void getView(BaseViewHolder holder, UserCommonPassengersVo contractInfo) {
				
			}
			
			// Binding happens in this overload rather than the two-argument one, because it needs
			// the position for the head colour and for the last-row divider.
			@Override
			public void getView(BaseViewHolder holder, final UserCommonPassengersVo contractInfo, int position) {
				
				// The checked flag is recomputed from the shared selection on every bind. Recycled
				// rows and selections made on other screens therefore show correctly.
				contractInfo.isCheck = containsKey(contractInfo.passengerPhone);
				final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
				checkBox.setChecked(contractInfo.isCheck);
				checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
				
				holder.setText(R.id.tv_contacter_name, contractInfo.passengerNameCh);
				holder.setText(R.id.tv_circle_contacter_name, CommonContactDeptVo.getName2Char(contractInfo.passengerNameCh));
				// The head colour comes from the row position, so a given row position always gets
				// the same colour across rebinds.
				contractInfo.headIcon = CommonContactDeptVo.getRandomColor(position);
                holder.getView(R.id.tv_circle_contacter_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(contractInfo.headIcon));
                
                 if(contractInfo.isSeniorExecutive == 1){
                        holder.getView(R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
                 }else{
                	 holder.getView(R.id.tv_seniorexecutive).setVisibility(View.GONE);
                 }
                
                if(StringUtils.isNotEmpty(contractInfo.deptName)){
                	holder.setText(R.id.tv_department, contractInfo.deptName);
                }else{
                	holder.setText(R.id.tv_department, "未分配部门同事");
                }
                  
                // Hides the divider on the last row, using the size of mAddressBookContacter,
                // which is the list handed to this adapter in notifyAddressBookData.
                if(position == mAddressBookContacter.size() -1){
                	holder.getView(R.id.v_divide).setVisibility(View.GONE);
                } else {
                	holder.getView(R.id.v_divide).setVisibility(View.VISIBLE);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, MeetingAddressBookHomeFragment.class);
						// Checks run in a fixed order: empty phone, then meeting host, then
						// already in the meeting. Only a contact that passes all three becomes a
						// PersonParamVo to dial or to toggle.
						if (!TextUtils.isEmpty(contractInfo.passengerPhone)) {
						    if (isHost(contractInfo.passengerPhone)) {
						        ToastUtils.showMessage("该成员是会议主持人不可取消！");
						    } else if (isMeeting(contractInfo.passengerPhone)) {
						        ToastUtils.showMessage("该成员处于会议进行中不可取消！");
						    } else {
						        PersonParamVo vo = new PersonParamVo();
						        vo.calledName = contractInfo.passengerNameCh;
						        vo.calledPhone = contractInfo.passengerPhone;
						        vo.calledNO = contractInfo.staffNo;
						        vo.identity = 3;
						        if (isSingle()) {
						        	singleDial(vo);
								} else {
									// The checkbox's current state picks remove or put. isCheck
									// and the checkbox are then flipped together so the row and
									// the model agree.
									if (checkBox.isChecked()) {
										removeData(vo);
									} else {
										putData(vo);
									}
									checkBox.setChecked(contractInfo.isCheck = !contractInfo.isCheck);
								}
						    }
						} else {
						    ToastUtils.showMessage("电话号码为空");
						}
					}
				});
			}
		});
    }

	private void initManualView() {
	    mManualView = LayoutInflater.from(mActivity).inflate(R.layout.manual_contacts_layout, null);
        InScrollListView mManualViewListView = (InScrollListView) mManualView.findViewById(R.id.lv_content);

        mManualAdapter = new BaseListAdapter<PersonParamVo>(mActivity, null, R.layout.item_meeting_top_level_staff_list_item) {
			@Override
			public void getView(BaseViewHolder holder, final PersonParamVo vo) {
				final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
				vo.isCheck = containsKey(vo.calledPhone);
				checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
				checkBox.setChecked(vo.isCheck);
				// Reduces the holder position to an index from 0 to 4 into mRoundShapeIdArray. For
				// example, position 7 gives 7 % 5 = 2.
				int position = holder.getPosition() % 5;
				holder.setText(R.id.tv_staff_name, vo.calledName);
				TextView tvRoundName = ((TextView)holder.getView(R.id.tv_round_name));
				tvRoundName.setText(CommonContactDeptVo.getName2Char(vo.calledName));
				tvRoundName.setBackgroundResource(mRoundShapeIdArray[position]);
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    CrashTrail.getInstance().onClickEventEnter(v, MeetingAddressBookHomeFragment.class);
						if (!TextUtils.isEmpty(vo.calledPhone)) {
						    // Unlike the common contacts rows, manually entered numbers are
						    // checked only for being in a meeting, not for being the host.
						    if (MeetingAddressBookHomeFragment.this.isMeeting(vo.calledPhone)) {
						        ToastUtils.showMessage("该成员会议进行中");
						    } else if (isSingle()) {
						    	singleDial(vo);
						    } else {
							    if (checkBox.isChecked()) {
    								removeData(vo);
    							} else {
    								putData(vo);
    							}
    							checkBox.setChecked(vo.isCheck = !vo.isCheck);
						    }
						} else {
						    ToastUtils.showMessage("电话号码为空");
						}
					}
				});
			}
		};
		// Added as a header after the list is set up. Because initManualView runs before
		// initTopView, this becomes the first header.
		mManualViewListView.setAdapter(mManualAdapter);
		mCompanyDepartmentElv.addHeaderView(mManualView);
    }

    private void initEvent()
	{
		$(R.id.ll_search).setOnClickListener(this); // 搜索框
		$(R.id.tv_top_contacts).setOnClickListener(this); // 常用联系人标题
		$(R.id.tv_company_dept).setOnClickListener(this); // 公司部门标题
		$(R.id.tv_phone).setOnClickListener(this); // 本地通讯录
		$(R.id.tv_dial).setOnClickListener(this); // 呼叫
		// 常用联系人
		mCommonContacterView.findViewById(R.id.tv_common_contacter).setOnClickListener(this);

        // A company click queries the whole company, passing companyNO as both the company and the
        // department number. Returning false lets the list's default group handling continue.
        mCompanyDepartmentElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);

                queryData(dept.companyNO, dept.companyNO, dept.companyName);

                return false;
            }
        });

        // A department click queries that single department by its index within the clicked
        // company. Returning true consumes the event.
        mCompanyDepartmentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                String companyNo = dept.companyNO;

                String deptNo = dept.outdeptInfoTo.get(childPosition).deptNO;
                String deptName = dept.outdeptInfoTo.get(childPosition).deptName;

                queryData(companyNo, deptNo, deptName);

                return true;
            }
        });
	}
	
	@Override
	public void onClick(View v)
	{
		CrashTrail.getInstance().onClickEventEnter(v, MeetingAddressBookHomeFragment.class);
		switch (v.getId())
		{
            // Opens staff search in the current single or multi mode, with empty strings and 0 as
            // the remaining arguments.
            case R.id.ll_search:
        		MeetingSearchStaffActivity.entryMeetingSearchStaff(MeetingAddressBookHomeFragment.this, isSingle(), "", "", 0);
                break;
            case R.id.tv_top_contacts:
    			mCommonContacterView.findViewById(R.id.tv_common_contacter).setSelected(false); // 常用联系人还原成初始状态
    			mCommonContacterSlv.setVisibility(View.VISIBLE);
                // Jumps to the common contacts header, which is the last header. With two headers
                // that is position 1; in single mode, with one header, it is position 0.
                mCompanyDepartmentElv.setSelection(mCompanyDepartmentElv.getHeaderViewsCount() - 1);
                break;
            case R.id.tv_company_dept:
    			mCommonContacterView.findViewById(R.id.tv_common_contacter).setSelected(true); // 常用联系人关闭

    			mCommonContacterSlv.setVisibility(View.GONE);
                if (mDeptInfo != null && mDeptInfo.size() > 0) {
        			// The first company group sits right after the headers, so its position equals
        			// the header count. The guard skips the jump when there are no companies to
        			// show.
        			mCompanyDepartmentElv.setSelection(mCompanyDepartmentElv.getHeaderViewsCount());
                }
                break;
            case R.id.tv_phone:
        		mActivity.addFragment(this, new MeetingLocalAddressBookFragment());
                break;
            case R.id.tv_dial:
                if (isSingle()) {
                	MeetingSingleDialingActivity.entryMeetingDialing(mActivity);
				} else {
				    MeetingManualDialActivity.entryMeetingManualDialing(this);
				}
                break;
			// Selected means collapsed: each tap flips the title's selected state and hides or
			// shows the contact list to match.
			case R.id.tv_common_contacter:
				v.setSelected(!v.isSelected());
				mCommonContacterSlv.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);
				break;
			default:
				break;
		}
	}
	 /**
     * 获取参数
     * @return InCommonContacterAndDeptInfoQueryParam 返回类型
     */
    @Override
    public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
        // Filled entirely from the application's current account: company ID, payment staff ID,
        // TMC number and user number.
        InCommonContacterAndDeptInfoQueryParam inCommonContacterAndDeptInfoQueryParam = new InCommonContacterAndDeptInfoQueryParam();
        inCommonContacterAndDeptInfoQueryParam.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        inCommonContacterAndDeptInfoQueryParam.StaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();// 根据员工ID来查询
        inCommonContacterAndDeptInfoQueryParam.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        inCommonContacterAndDeptInfoQueryParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();// 根据用户账户来查询

        return inCommonContacterAndDeptInfoQueryParam;
    }

    @Override
    public void notifyAddressBookData(CommonContactDeptVo commonContactDeptVo) {

        // Dismissed before the null check, so the dialog closes even when the response object is
        // null.
        this.dismissLoadingDialog();
        if (commonContactDeptVo != null) {
            this.mAddressBookContacter = commonContactDeptVo.userCommonContactVos;
            mCommonContacterSlv.setVisibility(View.VISIBLE);
            mTopContactAdapter.notityAdapter(mAddressBookContacter);

            // With no department part, the method returns after updating the contacts only,
            // leaving the company list as it was.
            if (commonContactDeptVo.outQueryUserDeptsTo == null) {
                return;
            }
            this.mDeptInfo = commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList;
            this.mCompanyDepartmentAdpter.notifyAdapter(this.mDeptInfo);
        }
    }
    	
	@Override
	public void notifyError(String error)
	{
		ToastUtils.showMessage(error);
		this.dismissLoadingDialog();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			// Restores the same title initView sets whenever this fragment becomes visible again.
			mActivity.setTitle("通讯录");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only handles an OK result for request code 1001 that carries data; any other result is
		// ignored.
		if (data != null && resultCode == Activity.RESULT_OK && requestCode == 1001) {
		    ArrayList<PersonParamVo> result = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
		    // Each returned person is checked in order for host, in-meeting and already added,
		    // with a toast for whichever applies first. Only those that pass all three are marked
		    // checked, appended to the manual list and put into the selection; the tip view is
		    // shown as soon as one is accepted.
		    for (PersonParamVo vo : result) {
		        if (isHost(vo.calledPhone)) {
		            ToastUtils.showMessage("该成员是会议主持人");
		        } else if (isMeeting(vo.calledPhone)) {
		            ToastUtils.showMessage("该成员会议进行中");
		        } else if (this.containsKey(vo.calledPhone)) {
		            ToastUtils.showMessage("用户：" + vo.calledPhone+ "已经添加");
		        } else {
		            vo.isCheck = true;
		            mManualView.findViewById(R.id.tv_add_tip).setVisibility(View.VISIBLE);
		            mManualAdapter.addItem(vo);
		            this.putData(vo);
		        }
		    }
		}
	}

	// 公司部门
	private class AddressBookExpandableAdapter extends BaseExpandableListAdapter {
		/**
		 * 公司部门
		 */
		private ArrayList<OutQueryUserDept> mDeptInfo;
		/** 上下文 */
		private Context mContext;
		/** 展开的list */
		private ExpandableListView mExpandableView;

		/**
		 * Holds its own reference to the department list, separate from the fragment's mDeptInfo,
		 * so both must be updated together through notifyAdapter.
		 */
		public AddressBookExpandableAdapter(ArrayList<OutQueryUserDept> deptInfo, Context context, ExpandableListView expandableView) {
			mDeptInfo = deptInfo;
			mContext = context;
			mExpandableView = expandableView;
		}

		/**
		 * 刷新
		 * @param deptInfo 数据类
		 */
		public void notifyAdapter(ArrayList<OutQueryUserDept> deptInfo) {
			// Replaces the list reference and redraws. Passing null empties the list, because the
			// count methods treat null as zero.
			mDeptInfo = deptInfo;
			this.notifyDataSetChanged();
		}

		@Override
		public int getGroupCount() {
			// A null list yields zero groups, which is the state before the first response.
			return null == mDeptInfo ? 0 : mDeptInfo.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A company without a department list counts as having zero children.
			return null == mDeptInfo ? 0 : (mDeptInfo.get(groupPosition).outdeptInfoTo == null ? 0 : mDeptInfo.get(groupPosition).outdeptInfoTo.size());
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null == mDeptInfo ? null : mDeptInfo.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null == mDeptInfo ? null : (mDeptInfo.get(groupPosition).outdeptInfoTo == null ? null : mDeptInfo.get(groupPosition).outdeptInfoTo.get(childPosition));
		}

		/**
		 * Group and child ids are plain positions, and hasStableIds reports true on that basis.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_address_book_expandable_head, groupPosition);
			TextView textView = ((TextView) vh.getView(R.id.tv_company_name));
			textView.setText(mDeptInfo.get(groupPosition).companyName);
			// Every group view expands its own group whenever it is bound, so all companies stay
			// expanded.
			mExpandableView.expandGroup(groupPosition); // 展开该组
			return vh.getConvertView();
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_address_book_expandable_childview, childPosition);

			StringBuilder depInfo = new StringBuilder();
			if (mDeptInfo.get(groupPosition).outdeptInfoTo == null) {
				vh.setText(R.id.tv_department_name, "未分配部门同事");
			} else {
				depInfo.append(mDeptInfo.get(groupPosition).outdeptInfoTo.get(childPosition).deptName);
				vh.setText(R.id.tv_department_name, depInfo.toString());
			}
			 // Hides the divider under the last department of each company.
			 if(childPosition == mDeptInfo.get(groupPosition).outdeptInfoTo.size()-1){
				 vh.getView(R.id.v_divide).setVisibility(View.GONE);
			 }else{
				 vh.getView(R.id.v_divide).setVisibility(View.VISIBLE);
			 }
			return vh.getConvertView();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
