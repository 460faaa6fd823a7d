/*
 * Feeds an expandable list in which each group is one applicant's set of application forms and
 * each child is one form, so the user can pick exactly one form per group and open its details.
 * The constructor normalises its inputs and calls initData, which drops groups with no forms and
 * pre-checks the first form of each group. Clicking a row moves the check within its group by
 * rewriting the isCheck flags and refreshing the list. Each child row flags forms whose route
 * disagrees with the searched departure and arrival cities, except when bizType is HOTEL. The
 * static getApprovalUrl and getUkParam build an approval web URL from the stored account info, and
 * showDetails opens that URL in ApplyDetailsActivity.
 */
package com.na517.publiccomponent.applicationForm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.city.model.user.AccountInfo;
import com.na517.publiccomponent.city.model.user.EntAndTmcShortInfo;
import com.na517.publiccomponent.common.config.BusinessLinkURL;
import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.model.ApprovalRequestParm;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.DESUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseApplyListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Holds the caller's list itself, not a copy, so initData's removals and the isCheck changes
	 * are visible to whoever passed the list in.
	 */
	private List<ApplicationFormRes> showApplicaFormResList;
	private LayoutInflater layoutInflater;
	private String departCity;
	private String arriveCity;
	/**
	 * May be null; isAccordWithTrip null-checks both city lists before use, while departCity and
	 * arriveCity are never null after construction.
	 */
	private ArrayList<String> departCityList;
	private ArrayList<String> arriveCityList;
	/**
	 * Read only while rows are bound, so a change takes effect on visible rows only after
	 * notifyDataSetChanged.
	 */
	public BizType bizType = BizType.FLIGHT;

	public ChooseApplyListAdapter(List<ApplicationFormRes> applicationFormResList, Context context, String departCity, String arriveCity, ArrayList<String> departCityList, ArrayList<String> arriveCityList) {
		this.context = context;
		// A null list becomes an empty one so the adapter methods can size and index it; empty
		// city names become "" so that equals comparisons in isAccordWithTrip never see null.
		if (applicationFormResList == null) {
			this.showApplicaFormResList = new ArrayList<ApplicationFormRes>();
		} else {
			this.showApplicaFormResList = applicationFormResList;
		}

		if (TextUtils.isEmpty(departCity)) {
			this.departCity = "";
		} else {
			this.departCity = departCity;
		}

		if (TextUtils.isEmpty(arriveCity)) {
			this.arriveCity = "";
		} else {
			this.arriveCity = arriveCity;
		}

		this.departCityList = departCityList;
		this.arriveCityList = arriveCityList;
		layoutInflater = LayoutInflater.from(context);
		// Must run after the list is assigned; it edits that list in place before the first
		// layout.
		initData();
	}

    /**
     * Does not refresh the list itself, so callers set it before the rows are shown or refresh
     * afterwards.
     */
    public void setBizType(BizType type){
        bizType = type;
    }

	/**
	 * Gives each group a default selection and removes groups whose form list is empty. Groups
	 * whose form list is null are left in place. For example, groups sized [2, 0, 1] become [2,
	 * 1], with the first form of each group checked.
	 */
	private void initData() {
		if (showApplicaFormResList != null && showApplicaFormResList.size() > 0) {
			for (int i = 0; i < showApplicaFormResList.size(); i++) {
				ApplicationFormRes applicationFormRes = showApplicaFormResList.get(i);
				if (applicationFormRes != null && applicationFormRes.applyInfoVos != null) {
					if (applicationFormRes.applyInfoVos.size() > 0) {
						applicationFormRes.applyInfoVos.get(0).isCheck = true;
					} else if (applicationFormRes.applyInfoVos.size() == 0) {
						// Removing while iterating shifts the next group down into index i, so i
						// is stepped back to examine that slot again.
						showApplicaFormResList.remove(i);
						// 移除后下一项移到当前位置，需重新检查
						i--;
					}
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		int groupCount = 0;

		if (showApplicaFormResList == null) {
			return groupCount;
		} else {
			groupCount = showApplicaFormResList.size();
		}

		return groupCount;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int childCount = 0;

		if (showApplicaFormResList == null || groupPosition > showApplicaFormResList.size()) {
			return childCount;
		}

		ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);

		if (applicationFormRes.applyInfoVos == null) {
			return childCount;
		} else {
			childCount = applicationFormRes.applyInfoVos.size();
		}

		return childCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		ApplicationFormRes applicationFormRes = null;
		if (showApplicaFormResList != null && groupPosition <= showApplicaFormResList.size()) {
			applicationFormRes = showApplicaFormResList.get(groupPosition);
		}

		return applicationFormRes;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ApplicationFormRes applicationFormRes = null;
		ApplyInfoVo applyInfoVo = null;

		if (showApplicaFormResList != null && groupPosition <= showApplicaFormResList.size()) {
			applicationFormRes = showApplicaFormResList.get(groupPosition);
			if (applicationFormRes != null && applicationFormRes.applyInfoVos != null && childPosition <= applicationFormRes.applyInfoVos.size()) {
				applyInfoVo = applicationFormRes.applyInfoVos.get(childPosition);
			}
		}

		return applyInfoVo;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, so the id of a child repeats across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// Inflates a fresh header on every call and ignores convertView, so nothing from a
		// recycled header carries over.
		View view = layoutInflater.inflate(R.layout.public_header_choose_apply_list, parent, false);
		TextView riverLine = (TextView) view.findViewById(R.id.tv_river_line);
		TextView passengerNameTv = (TextView) view.findViewById(R.id.tv_choose_apply_passenger_name);

		if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
			ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);
			List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
			if (applyInfoVos != null && applyInfoVos.size() > 0) {
				// The header shows the applicant name taken from the group's first form.
				passengerNameTv.setText(applyInfoVos.get(0).applicantName);
			}
		}

		// The connecting line is hidden only above the first group, so it appears between
		// consecutive groups.
		if (groupPosition != 0) {
			riverLine.setVisibility(View.VISIBLE);
		} else {
			riverLine.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ItemViewHolder itemViewHolder = null;
		View view = null;
		// Reuses a recycled row and its holder when one is passed in. Every field is therefore set
		// again below, so stale values from another position are overwritten.
		if (convertView == null) {
			view = layoutInflater.inflate(R.layout.public_item_choose_apply_list, parent, false);
			itemViewHolder = new ItemViewHolder();

			itemViewHolder.rootViewRl = (RelativeLayout) view.findViewById(R.id.rl_item_choose_apply_list);
			itemViewHolder.applicationIdTv = (TextView) view.findViewById(R.id.tv_application_form_id);
			itemViewHolder.applicationFormNameTv = (TextView) view.findViewById(R.id.tv_application_form_name);
			itemViewHolder.applicationReasonTv = (TextView) view.findViewById(R.id.tv_application_reason);
			itemViewHolder.applicationStrokeTv = (TextView) view.findViewById(R.id.tv_application_stroke);
			itemViewHolder.applicationTimeTv = (TextView) view.findViewById(R.id.tv_application_time);
			itemViewHolder.chooseApplySeeDetailsTv = (TextView) view.findViewById(R.id.tv_choose_apply_see_details);
			itemViewHolder.applicationIsCheckCb = (CheckBox) view.findViewById(R.id.cb_application_ischeck);
			itemViewHolder.whetherTripMatchesIv = (ImageView) view.findViewById(R.id.iv_whether_trip_matches);
			itemViewHolder.dividingLineView = (TextView) view.findViewById(R.id.view_choose_apply_group_last);
			view.setTag(itemViewHolder);
		} else {
			view = convertView;
			itemViewHolder = (ItemViewHolder) view.getTag();
		}

		if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
			ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);

			if (applicationFormRes != null && applicationFormRes.applyInfoVos != null && applicationFormRes.applyInfoVos.size() > childPosition) {
				ApplyInfoVo applyInfoVo = applicationFormRes.applyInfoVos.get(childPosition);

				itemViewHolder.applicationFormNameTv.setText(applyInfoVo.applicationTitle);
				itemViewHolder.applicationReasonTv.setText(applyInfoVo.applyReason);
				// For example, journeySite "A-B" with reFlag 0 shows "A-B(单程)". Any other reFlag
				// value shows "(往返)", including 1 and 2, which isAccordWithTrip treats as round
				// trips.
				itemViewHolder.applicationStrokeTv.setText(String.format(Locale.CHINESE, "%s%s", applyInfoVo.journeySite, applyInfoVo.reFlag == 0 ? "(单程)" : "(往返)"));
				itemViewHolder.applicationTimeTv.setText(TimeUtils.format(applyInfoVo.beginDate.getTime(), "yyyy-MM-dd"));
				itemViewHolder.applicationIsCheckCb.setChecked(applyInfoVo.isCheck);
				// The icon shows when the route does not match the search. Hotel bookings then
				// hide it unconditionally, because the city check applies only to transport.
				itemViewHolder.whetherTripMatchesIv.setVisibility(isAccordWithTrip(applyInfoVo) ? View.GONE : View.VISIBLE);
				
				if(bizType == BizType.HOTEL){
					itemViewHolder.whetherTripMatchesIv.setVisibility(View.GONE);
					
				}
				
				// The displayed number prefers thirdApplyID. showDetails still passes
				// applicationInfoID as the detail key.
				if (!TextUtils.isEmpty(applyInfoVo.thirdApplyID)) {
					itemViewHolder.applicationIdTv.setText(applyInfoVo.thirdApplyID);
				} else {
					itemViewHolder.applicationIdTv.setText(applyInfoVo.applicationInfoID);
				}

				// The last child of a group gets the bottom-rounded background and no divider.
				// Both branches set both properties because rows are recycled across positions.
				if (childPosition == applicationFormRes.applyInfoVos.size() - 1) {
					itemViewHolder.dividingLineView.setVisibility(View.INVISIBLE);
					itemViewHolder.rootViewRl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_list_bottom_view_choose_apply));
				} else {
					itemViewHolder.dividingLineView.setVisibility(View.VISIBLE);
					itemViewHolder.rootViewRl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_list_normal_view_choose_apply));
				}
			}
		}

		// Listeners are attached again on every bind because they capture this call's final
		// groupPosition and childPosition. A recycled row would otherwise act on its previous
		// position.
		itemViewHolder.chooseApplySeeDetailsTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ChooseApplyListAdapter.class);
				// 查看详情
				showDetails(groupPosition, childPosition);
			}
		});

		// Gives single selection within the clicked group only. Other groups keep their own
		// checked form, so there is one choice per applicant.
		itemViewHolder.rootViewRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ChooseApplyListAdapter.class);
				// 清空数据组数据选择状态，设置当前子级被选中
				if (showApplicaFormResList != null && showApplicaFormResList.size() > groupPosition) {
					ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);

					if (applicationFormRes != null && applicationFormRes.applyInfoVos != null && applicationFormRes.applyInfoVos.size() > childPosition) {

						ApplyInfoVo applyInfoVo = null;
						int count = applicationFormRes.applyInfoVos.size();
						for (int i = 0; i < count; i++) {
							applyInfoVo = applicationFormRes.applyInfoVos.get(i);

							applyInfoVo.isCheck = i == childPosition ? true : false;
						}
					}
				}

				// Redraws every row so the checkboxes reflect the rewritten isCheck flags.
				notifyDataSetChanged();
			}
		});

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 获取跳转URL
	 * @param rltUrl 相对路径
	 * @param urlParam 参数
	 * @return urlContent
	 */
	public static String getApprovalUrl(String rltUrl,String urlParam){
		// Base address comes from the account's link entry whose businessType is 8, followed by
		// rltUrl. If there is no such entry, it falls back to APPROVAL_CONFIG_URL plus a path
		// chosen by the app's package name, and rltUrl is not used.
		StringBuilder builderApproval = new StringBuilder();
		// Reads the account record cached in SPUtils under "accountInfo" as JSON. getUkParam reads
		// the same record.
		String info = (String) SPUtils.get("accountInfo", "");
		AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
		try{
			ArrayList<BusinessLinkURL> linkURLS = null;
			if(accountInfo.getEntAndTmcShortInfo()!=null){
				linkURLS = accountInfo.getEntAndTmcShortInfo().linkURL;
			}
			if(linkURLS!=null&&!linkURLS.isEmpty()){
				for(int i =0;i<linkURLS.size();i++){
					BusinessLinkURL linkUrl = linkURLS.get(i);
					if(linkUrl.businessType==8){
						builderApproval.append(linkUrl.linkURL);
						builderApproval.append(rltUrl);
						break;
					}
				}
			}
			// An empty builder means no businessType 8 link was found, or its link and rltUrl were
			// both empty.
			if (builderApproval.toString().isEmpty()){
				builderApproval.append(ApplicationFormPath.APPROVAL_CONFIG_URL);
				if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("shenhang")||PackageUtils.getPackageName(BaseApplication.getInstance()).contains("ktyxing")){
					builderApproval.append("approval/dist/html/myApplyDetail.html?");
				}else {
					builderApproval.append("/appLogin/appCommonLogin?");
				}
			}
			builderApproval.append("sessionID=");
			builderApproval.append(accountInfo.getSessionID());
			builderApproval.append("&entNo=");
			builderApproval.append(accountInfo.getCompanyID());
			// urlParam is appended verbatim between entNo and &uk, so a caller adding parameters
			// must begin it with "&". showDetails passes "".
			builderApproval.append(urlParam);
			builderApproval.append("&uk=");
			builderApproval.append(getUkParam());
		}catch (Exception e){
			// Any exception while building, including one thrown inside getUkParam, discards the
			// partial URL, and the method returns an empty string.
			builderApproval = new StringBuilder();
			e.printStackTrace();
		}

		return builderApproval.toString();
	}

	/**
	 * Packs the enterprise and TMC short info, the user name and the user number into JSON. It
	 * then DES-encrypts the JSON and URL-encodes the result for use as the uk query value.
	 */
	public static String getUkParam() {
		JSONObject requestParm = new JSONObject();
		ApprovalRequestParm tmcShortInfo = new ApprovalRequestParm();
		StringBuilder builder = new StringBuilder();
		String info = (String) SPUtils.get("accountInfo", "");
		AccountInfo accountInfo = JSON.parseObject(info, AccountInfo.class);
		EntAndTmcShortInfo entAndTmcShortInfo = accountInfo.getEntAndTmcShortInfo();
		// Without EntAndTmcShortInfo, the list still holds one ApprovalRequestParm with its fields
		// unset.
		if (entAndTmcShortInfo != null) {
			tmcShortInfo.entName = entAndTmcShortInfo.entName;
			tmcShortInfo.enterpriseNum = entAndTmcShortInfo.enterpriseNum;
			tmcShortInfo.staffNO = entAndTmcShortInfo.getStaffNO();
			tmcShortInfo.tMCName = entAndTmcShortInfo.tMCName;
			tmcShortInfo.tMCNumber = entAndTmcShortInfo.tMCNumber;
		}
		List<ApprovalRequestParm> tmcShortInfoList = new ArrayList<ApprovalRequestParm>();
		tmcShortInfoList.add(tmcShortInfo);
		requestParm.put("entAndTmcShortInfoList", tmcShortInfoList);
		requestParm.put("userName", accountInfo.getmInfoTo().userName);
		requestParm.put("userNO", accountInfo.getmUserNo());
		String parmString = requestParm.toJSONString();
		DESUtils desUtil = new DESUtils("CHANGEME");
		String encrptRequestParam = null;
		try {
			// Encrypts first and encodes second, since the encrypted text may contain characters
			// that are not valid in a query string. If encoding throws, the unencoded ciphertext
			// is returned.
			encrptRequestParam = desUtil.encrypt(parmString);
			encrptRequestParam = URLEncoder.encode(encrptRequestParam, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return encrptRequestParam;
	}
	/**
	 * 查看详情
	 * 
	 * @param groupPosition
	 *            ：组位置
	 * @param childPosition
	 *            ：子级位置
	 */
	private void showDetails(int groupPosition, int childPosition) {
		// Builds the authenticated base URL and then appends the form's applicationInfoID as key,
		// plus fixed sign and applicationStatus values.
		StringBuilder builder = new StringBuilder(getApprovalUrl("/dist/html/myApplyDetail.html?",""));

		builder.append("&key=");

		// Uses the positions captured at bind time. If the list changes before the click, these
		// indexes may point at a different form.
		ApplicationFormRes applicationFormRes = showApplicaFormResList.get(groupPosition);
		List<ApplyInfoVo> applyInfoVos = applicationFormRes.applyInfoVos;
		ApplyInfoVo applyInfoVo = applyInfoVos.get(childPosition);
		builder.append(applyInfoVo.applicationInfoID);
		builder.append("&sign=1&applicationStatus=0");

		Bundle bundle = new Bundle();
		// ApplyDetailsActivity receives the full URL under the "Url" key.
		bundle.putString("Url", builder.toString());

		IntentUtils.startActivity(context, ApplyDetailsActivity.class, bundle);
	}

	/**
	 * 判断出行信息是否匹配
	 * 
	 * @param applyInfoVo
	 *            ：申请信息
	 * @return true ：匹配；false ：不匹配
	 */
	private boolean isAccordWithTrip(ApplyInfoVo applyInfoVo) {
		// Matches only journeySite values of the exact form "X-Y". A null value, a value without
		// "-", or one that splits into any count other than two, such as "A-B-C", gives false. So
		// does an unknown reFlag.
		boolean isAccordWithTrip = false;
		String journeySite = applyInfoVo.journeySite;

		if (journeySite != null && journeySite.contains("-")) {
			String[] cities = journeySite.split("-");
			if (cities.length == 2) {
				String applyDepartCity = cities[0];
				String applyArriveCity = cities[1];

				switch (applyInfoVo.reFlag) {
				/**
				 * 单程
				 */
				case 0:
					// For trains, each end matches either on an exact city name or when the first
					// entry of the corresponding list contains the form's city as a substring. For
					// example, depart "A" and arrive "B" match if departCityList.get(0) is "A,C"
					// and arriveCity equals "B".
					if (bizType == BizType.TRAIN) {
						if ((applyDepartCity.equals(departCity)||(departCityList != null && !departCityList.isEmpty() && departCityList.get(0).contains(applyDepartCity)))
								&& (applyArriveCity.equals(arriveCity)||(arriveCityList != null && !arriveCityList.isEmpty() && arriveCityList.get(0).contains(applyArriveCity)))) {
							isAccordWithTrip = true;
						}
					}else{
							
					// For other one-way cases, both ends must be in the city lists or both must
					// equal the searched cities. A mix of one from each, such as a depart list hit
					// plus an arriveCity equality, does not match.
					if (departCityList != null && departCityList.contains(applyDepartCity) && arriveCityList != null && arriveCityList.contains(applyArriveCity)) {
						isAccordWithTrip = true;
					} else if (applyDepartCity.equals(departCity) && applyArriveCity.equals(arriveCity)) {
						isAccordWithTrip = true;
					}
				}
				break;
				/**
				 * 往返
				 */
				case 1:
				case 2:
					// Round trips match in either direction. With journeySite "A-B" and a search
					// from B to A, the list check passes when departCityList holds B and
					// arriveCityList holds A. Otherwise the final branch matches when departCity
					// equals "B" and arriveCity equals "A".
					if (departCityList != null && arriveCityList != null
							&& (departCityList.contains(applyDepartCity) && arriveCityList.contains(applyArriveCity)
							|| departCityList.contains(applyArriveCity) && arriveCityList.contains(applyDepartCity))) {
						isAccordWithTrip = true;
					} else if (applyDepartCity.equals(departCity) && applyArriveCity.equals(arriveCity)) {
						isAccordWithTrip = true;
					} else if (applyDepartCity.equals(arriveCity)) {
						if (applyArriveCity.equals(departCity)) {
							isAccordWithTrip = true;
						}
					}
					break;
				}
			}
		}

		return isAccordWithTrip;
	}

	/**
	 * Caches one child row's views and is stored as that row's tag, so a recycled convertView
	 * skips the findViewById lookups.
	 */
	private class ItemViewHolder {
		/**
		 * 包装整个布局
		 */
		RelativeLayout rootViewRl;
		/**
		 * 申请单号
		 */
		TextView applicationIdTv;
		/**
		 * 申请名称
		 */
		TextView applicationFormNameTv;
		/**
		 * 申请事由
		 */
		TextView applicationReasonTv;
		/**
		 * 行程
		 */
		TextView applicationStrokeTv;
		/**
		 * 申请时间
		 */
		TextView applicationTimeTv;
		/**
		 * 查看详情
		 */
		TextView chooseApplySeeDetailsTv;
		/**
		 * 行程是否匹配
		 */
		ImageView whetherTripMatchesIv;
		/**
		 * 选择信息
		 */
		CheckBox applicationIsCheckCb;
		/**
		 * 分割线
		 */
		TextView dividingLineView;
	}
}
