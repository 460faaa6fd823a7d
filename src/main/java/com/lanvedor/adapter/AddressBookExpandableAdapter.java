/*
 * Expandable address-book list in which each group is a company from the user's department query.
 * A company's children are its departments plus a final external-contacts row; a company with no
 * departments gets an unassigned-colleagues row and an external-contacts row. Group views force
 * their group open and show a manage button for companies where the logged-in account is admin.
 * Tapping that button opens EnterpriseManageActivity with the company and TMC data. notifyAdapter
 * replaces the whole data list.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.EnterpriseManageActivity;
import com.lanvedor.business.addressBook.response.OutDeptInfoTo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.model.UserInfoTo;
import com.na517.flight.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.widget.custom.HollowButton;
import support.widget.custom.SVGTextView;

public class AddressBookExpandableAdapter extends BaseExpandableListAdapter {

	private ArrayList<OutQueryUserDept> mDeptInfo;

	private Context mContext;

	/**
	 * Held so getGroupView can expand each group as it is bound.
	 */
	private ExpandableListView mExpandableView;

	public AddressBookExpandableAdapter(ArrayList<OutQueryUserDept> deptInfo,
										Context context, ExpandableListView expandableView) {
		this.mDeptInfo = deptInfo;
		this.mContext = context;
		this.mExpandableView = expandableView;
	}

	/**
	 * Swaps in the new list by reference and redraws; a null list gives zero groups.
	 */
	public void notifyAdapter(ArrayList<OutQueryUserDept> list) {
		this.mDeptInfo = list;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {

		return mDeptInfo == null ? 0 : mDeptInfo.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// one extra row for external contacts; without departments the rows are unassigned colleagues and external contacts
		if ((mDeptInfo.get(groupPosition).outdeptInfoTo != null)
				&& !(mDeptInfo.get(groupPosition).outdeptInfoTo.size() == 0)) {
			return mDeptInfo.get(groupPosition).outdeptInfoTo.size() + 1;
		}
		// Three departments give 4 children (indexes 0 to 2 are departments, index 3 is external
		// contacts); a null or empty department list gives 2.
		return 2;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return mDeptInfo == null ? null : mDeptInfo.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the department object for a child, or null when the list or the company's
		// department list is null.
		return mDeptInfo == null ? null
				: (mDeptInfo.get(groupPosition).outdeptInfoTo == null ? null
						: mDeptInfo.get(groupPosition).outdeptInfoTo
								.get(childPosition));
	}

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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView,
				parent, R.layout.item_address_book_expandable_head,
				groupPosition);

		TextView tv = (TextView) vh.getView(com.epectravel.epec.trip.R.id.tv_company_name);

		tv.setText(mDeptInfo.get(groupPosition).companyName);
		// Called on every bind, so each bound group is shown expanded.
		mExpandableView.expandGroup(groupPosition);

		final HollowButton managerTv = (HollowButton) vh.getView(R.id.tv_administor);
		List<EntAndTmcShortInfo> entAndTmcShortInfoList=Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;

		// Shows or hides the manage button from the isAdmin flag of the account entry whose
		// enterpriseNum equals this company's companyNO; with no match, visibility is not changed
		// here.
		if(entAndTmcShortInfoList!=null&&!entAndTmcShortInfoList.isEmpty()){
			for(EntAndTmcShortInfo entAndTmcShortInfo:entAndTmcShortInfoList){
				if(entAndTmcShortInfo.enterpriseNum.equals(mDeptInfo.get(groupPosition).companyNO)){
					if(entAndTmcShortInfo.isAdmin){
						managerTv.setVisibility(View.VISIBLE);
					}else{
						managerTv.setVisibility(View.GONE);
					}
				}
			}
		}
		managerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Records the click for crash trails and reports the TXL_GL analytics event before
				// navigating.
				CrashTrail.getInstance().onClickEventEnter(view, AddressBookExpandableAdapter.class);
				MobclickAgent.onEvent(mContext,"TXL_GL");
				// The bundle carries companyNo and companyName, plus tmcNo, isAdmin and
				// isMainAdmin from the first matching enterprise entry, read from the account when
				// the click happens.
				Bundle b=new Bundle();
				b.putString("companyNo", mDeptInfo.get(groupPosition).companyNO);
				b.putString("companyName", mDeptInfo.get(groupPosition).companyName);
				UserInfoTo userInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();

				if(userInfoTo.entAndTmcShortInfoList!=null&&!userInfoTo.entAndTmcShortInfoList.isEmpty()){
					for(EntAndTmcShortInfo entAndTmcShortInfo:userInfoTo.entAndTmcShortInfoList){
						if(entAndTmcShortInfo.getEnterpriseNum().equals(mDeptInfo.get(groupPosition).companyNO)){
							b.putString("tmcNo", entAndTmcShortInfo.gettMCNumber());
							b.putBoolean("isAdmin", entAndTmcShortInfo.isAdmin);
							b.putBoolean("isMainAdmin", entAndTmcShortInfo.isMainAdmin);
							break;
						}
					}
				}

				IntentUtils.startActivity(mContext, EnterpriseManageActivity.class, b);
			}
		});

		return vh.getConvertView();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BaseViewHolder vh = BaseViewHolder.getInstance(mContext, convertView,
				parent, R.layout.item_address_book_expandable_childview,
				childPosition);
		// Restores the department label and clears the icon, because a recycled view may come from
		// an external-contacts row that hid the label and set the company icon.
		vh.getView(R.id.tv_department).setVisibility(View.VISIBLE);
		ArrayList<OutDeptInfoTo> outdeptInfoTo;
		outdeptInfoTo = mDeptInfo.get(groupPosition).outdeptInfoTo;

		SVGTextView deptNameTv = (SVGTextView) vh.getView(R.id.tv_department_name);
		deptNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		if ((outdeptInfoTo != null) && !(outdeptInfoTo.size() == 0)) {
			String depInfoName;
			// A childPosition equal to the department count is the extra last row added by
			// getChildrenCount.
			if (childPosition == outdeptInfoTo.size()) {
				depInfoName = "外部联系人";
				vh.getView(R.id.tv_department).setVisibility(View.GONE);
				((SVGTextView)vh.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.svg_company_icon, 0,0,0);
			} else {
				depInfoName = outdeptInfoTo.get(childPosition).deptName;
			}
			vh.setText(R.id.tv_department_name, depInfoName);
		} else {
			// Without departments, child 0 is unassigned colleagues and child 1 is external
			// contacts.
			if (childPosition == 0) {
				vh.setText(R.id.tv_department_name, "未分配部门同事");
			} else {
				vh.setText(R.id.tv_department_name, "外部联系人");
				vh.getView(R.id.tv_department).setVisibility(View.GONE);
				((SVGTextView)vh.getView(R.id.tv_department_name)).setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.svg_company_icon, 0,0,0);
			}
		}
		// Hides the divider under the group's last child, for example index 3 of 4.
		if (childPosition == this.getChildrenCount(groupPosition) - 1){
			vh.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
		}else{
			vh.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
		}


		return vh.getConvertView();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
