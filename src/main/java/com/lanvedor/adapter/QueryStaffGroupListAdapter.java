/*
 * Displays one flat list mixing String section titles and CoWorkerVo staff entries, using each
 * element's runtime type to choose a title or staff layout. The two view types recycle separately,
 * so each convertView's tag holds the matching holder. Staff rows show the name with an optional
 * display name, a colored avatar, a leader badge and a call button whose visibility follows the
 * logged-in account's privacy setting when mCompNo equals that account's enterprise number.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.config.Constants;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 查询同事分组适配器
 */
public class QueryStaffGroupListAdapter extends BaseAdapter {
	/**
	 * View type codes must stay within 0 to getViewTypeCount() - 1, that is 0 or 1 here.
	 */
	private final int TITLE_TYPE = 0;
	private final int CONTENT_TYPE = 1;

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Object> mObjectLists;

	private String mCompNo;	/* 与登录用户的企业编号一致时，按隐私设置控制电话按钮 */

	public QueryStaffGroupListAdapter(Context context, ArrayList<Object> objectLists, String companyNO) {
		mInflater = LayoutInflater.from(context);
		mObjectLists = objectLists;
		mCompNo = companyNO;
		mContext = context;
	}

	@Override
	public int getCount() {
		return this.mObjectLists.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mObjectLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Object obj = mObjectLists.get(position);
		// The type is fixed before inflating or reading the tag; the list only hands back a
		// convertView of the same type, so the tag cast matches.
		int type = getItemViewType(position);
		TitleHolder titleHolder = null;
		ContentHolder contentHolder = null;

		if (convertView == null) {
			if (type == TITLE_TYPE) {
				titleHolder = new TitleHolder();
				convertView = mInflater.inflate(R.layout.item_staff_title, null);
				titleHolder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_item_title_name);
				convertView.setTag(titleHolder);
			} else if (type == CONTENT_TYPE) {
				contentHolder = new ContentHolder();
				convertView = mInflater.inflate(R.layout.top_level_staff_list_item, null);
				contentHolder.mRoundNameTv = (TextView) convertView.findViewById(R.id.tv_round_name);
				contentHolder.mStaffNameTv = (TextView) convertView.findViewById(R.id.tv_staff_name);
				contentHolder.mCallImg = (ImageView) convertView.findViewById(R.id.iv_call_btn);
				contentHolder.mLeaderImg = (ImageView) convertView.findViewById(R.id.iv_leader);
				convertView.setTag(contentHolder);
			}
		} else {
			if (type == TITLE_TYPE) {
				titleHolder = (TitleHolder) convertView.getTag();
			} else if (type == CONTENT_TYPE) {
				contentHolder = (ContentHolder) convertView.getTag();
			}
		}

		if (type == TITLE_TYPE) {
			titleHolder.mTitleTv.setText((String) obj);
		} else if (type == CONTENT_TYPE) {
			final CoWorkerVo coWorkerVo = (CoWorkerVo) obj;
			contentHolder.mStaffNameTv.setText(coWorkerVo.Name);
			// For Name A and DisplayName B the text becomes A(B); setText above resets the field
			// first, so appends never stack across recycling.
			if (coWorkerVo.DisplayName != null && !"".equals(coWorkerVo.DisplayName)) {
				contentHolder.mStaffNameTv.append("(" + coWorkerVo.DisplayName + ")");
			} else {
				contentHolder.mStaffNameTv.append("");
			}
			// Position counts title rows too, so position 7 gives index 2; ROUND_SHAPE_IDS needs
			// at least five entries.
			int index = position % 5;
			// 圆形头像显示名字
			contentHolder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
			contentHolder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
			// 设置是否隐藏管理者头像
			if (coWorkerVo.isManage == 1) {
				contentHolder.mLeaderImg.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the badge's space in the layout.
				contentHolder.mLeaderImg.setVisibility(View.INVISIBLE);
			}

			// Account info is read from the application singleton on each bind; mCompNo must be
			// non-null whenever this info is present.
			EntAndTmcShortInfo tmcShorInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();

			// 设置是否隐藏拨打号码按钮(staffPrivacyType不为0时隐藏)
			if (tmcShorInfo != null && mCompNo.equals(tmcShorInfo.enterpriseNum)) {
				// Reached only when the info is present and the enterprise numbers match;
				// otherwise the button keeps whatever visibility it already had.
				if (tmcShorInfo.staffPrivacyType != 0) {
					contentHolder.mCallImg.setVisibility(View.GONE);
				} else {
					contentHolder.mCallImg.setVisibility(View.VISIBLE);
				}
			}

			// A new listener per bind captures this row's coWorkerVo, so a recycled row dials the
			// person it currently shows; the click is logged before PhoneNum is passed to
			// IntentUtils.call.
			contentHolder.mCallImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, QueryStaffGroupListAdapter.class);
					IntentUtils.call(mContext, coWorkerVo.PhoneNum);
				}
			});
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		if (mObjectLists.get(position) instanceof String) {
			return TITLE_TYPE;
		} else {
			return CONTENT_TYPE;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Title rows report disabled, so they cannot be clicked or selected.
		if (mObjectLists.get(position) instanceof String) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	class ContentHolder {
		TextView mRoundNameTv;
		TextView mStaffNameTv;
		ImageView mCallImg;
		ImageView mLeaderImg;
	}

	class TitleHolder {
		TextView mTitleTv;
	}
}
