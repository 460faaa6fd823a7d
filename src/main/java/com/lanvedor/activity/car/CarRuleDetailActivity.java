/*
 * Shows the signed-in user's car-use standards, fetched once when the screen is created.
 * queryUseCarStandard builds a request from the account info, shows a loading dialog and sends it.
 * The success callback either shows a no-limit notice through initNotRule or fills an
 * ExpandableListView with an inline adapter. In that adapter each standard is a group and each of
 * its conditions is a child row. The lifecycle overrides wrap their super calls with ActivityInfo
 * trace hooks.
 */
package com.lanvedor.activity.car;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.StandardInfoVo;
import com.lanvedor.business.car.request.QueryUseCarStandardReq;
import com.lanvedor.business.car.response.StandardVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

/**
 * 用车标准
 */
@Instrumented
public class CarRuleDetailActivity extends BaseActivity {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_rule_detaile);
		setTitle("用车标准");
		
		// The request is sent during creation, so the layout must already be set: the callbacks
		// look up views in it through $.
		queryUseCarStandard();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * The dialog shown here is dismissed in both onSuccess and onError. onLoading does nothing, so
	 * the dialog stays up until one of those two runs.
	 */
	private void queryUseCarStandard() {
		showLoadingDialog();
		
		final QueryUseCarStandardReq req = new QueryUseCarStandardReq();
		req.companyid = Na517Application.getInstance().getAccountInfo().getCompanyID();
		req.deptno = Na517Application.getInstance().getAccountInfo().getDepartmentID();
		req.relaid = Na517Application.getInstance().getAccountInfo().getPositionID();
		req.bookpersonstaffnum = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		req.tmcno = Na517Application.getInstance().getAccountInfo().getmTMCNo();
		// isoperator is left at its default when the short enterprise/TMC info is absent.
		if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo()!=null) {
			req.isoperator = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
		}
		NetWorkUtils.start(this, "https://api.travel.example/transport/api", "queryUseCarStandardNew", req, new ResponseCallback() {
			
			@Override
			public void onLoading() {
			}
			
			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				// An empty response body means no standard applies, so the same notice is shown as
				// for an unlimited account.
				if (TextUtils.isEmpty(result)) {
					initNotRule();
					return;
				}
				final StandardVo vo = JSON.parseObject(result, StandardVo.class);
				// islimit equal to 0, or a list with no standards, both lead to the no-limit
				// notice instead of the list.
				if (vo.islimit==0||vo.getStandardinfos().size()==0) {
					initNotRule();
					return;
				}
				final List<StandardInfoVo> data = vo.standardinfos;
				final ExpandableListView listView = (ExpandableListView) $(R.id.elv_content);
				TextView text = new TextView(mContext);
				// The density is cast to int before it is multiplied. A density of 2.75 therefore
				// gives 2 * 10 = 20 px of padding, not 27.
				text.setPadding((int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10, (int) DisplayUtil.DENSITY * 10, 0);
				text.setTextColor(getResources().getColor(R.color.color_1e1e1e));
				text.setTextSize(12);
				text.setText("我的因公用车标准:");
				// The header and the footer are added before setAdapter, which older
				// ExpandableListView versions require. Passing false as isSelectable keeps them
				// from reacting to taps.
				listView.addHeaderView(text,null,false);
				
				View footerView = new View(mContext);
				// The footer is an empty View whose bottom padding adds space below the last row.
				footerView.setPadding(0, 0, 0, (int) DisplayUtil.DENSITY * 18);
				listView.addFooterView(footerView,null,false);
				
				// groups stay expanded; clicks on them are swallowed
				listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
						return true;
					}
				});
				
				listView.setAdapter(new BaseExpandableListAdapter() {
					
					@Override
					public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
						BaseViewHolder mBaseViewHolder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_car_rule_group, groupPosition);
						((TextView) mBaseViewHolder.getView(R.id.tv_content)).setText(data.get(groupPosition).standardtitle);
						// Each group expands itself when it is drawn. Together with the click
						// listener, which returns true, this keeps every group open.
						listView.expandGroup(groupPosition);
						return mBaseViewHolder.getConvertView();
					}
					
					@Override
					public long getGroupId(int groupPosition) {
						// The ids are constant and hasStableIds is false, so the list does not use
						// ids to tell rows apart.
						return 0;
					}
					
					@Override
					public int getGroupCount() {
						return data.size();
					}

				@Override
				public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
						ViewGroup parent) {
					BaseViewHolder mBaseViewHolder = BaseViewHolder.getInstance(mContext, convertView, parent,R.layout.item_car_rule_child, groupPosition);
					((TextView) mBaseViewHolder.getView(R.id.tv_title)).setText(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename + ":");
					// A null message is replaced with "" so that replace and contains below cannot
					// hit null. The check at the end still reads the raw field.
					String message = data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message == null ? "" : data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message;
					SpannableStringBuilder ssb = new SpannableStringBuilder();
					// "<br />" markers become line breaks. For example, "A<br />B" turns into
					// "A\nB", which sends the row to the multi-line branch below.
					ssb.append(SpannableStringUtils.setTextColor(message.replace("<br />","\n"), Color.parseColor("#119dee")));
					// A non-empty controltypename is appended after a comma in the same color.
					// Example: message "X" plus control name "Y" gives "X,Y".
					if (StringUtils.isNotEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename)) {
						ssb.append(SpannableStringUtils.setTextColor(","+data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename, Color.parseColor("#119dee")));
					}
					
					// A multi-line message goes into tv_child_content_location and hides
					// tv_content. The title stays visible beside it.
					if (message.contains("\n")) {
						mBaseViewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
						mBaseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.VISIBLE);
						mBaseViewHolder.getView(R.id.tv_content).setVisibility(View.GONE);
						(((TextView) mBaseViewHolder.getView(R.id.tv_child_content_location))).setText(ssb);
					} else {
						// A row of type 70 is shown only as a grey "备注: " line built from
						// typename. In that case the title and the message text are hidden.
						if (data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).type==70) {
							SpannableStringBuilder sb1 = new SpannableStringBuilder();
							sb1.append(SpannableStringUtils.setTextColor("备注: "+data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename, Color.parseColor("#949494")));
							mBaseViewHolder.getView(R.id.tv_title).setVisibility(View.GONE);
							mBaseViewHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
							mBaseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
							(((TextView) mBaseViewHolder.getView(R.id.tv_content))).setText(sb1);
						} else {
							mBaseViewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
							mBaseViewHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
							mBaseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
							((TextView) mBaseViewHolder.getView(R.id.tv_content)).setText(ssb);
						}
					}
					// This check runs last, so an empty or null message hides all three views
					// whichever branch ran above. The row stays in the list but shows nothing.
					if (StringUtils.isEmpty(data.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message)) {
						mBaseViewHolder.getView(R.id.tv_title).setVisibility(View.GONE);
						mBaseViewHolder.getView(R.id.tv_content).setVisibility(View.GONE);
						mBaseViewHolder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
					}
					return mBaseViewHolder.getConvertView();
				}
				
				@Override
				public long getChildId(int groupPosition, int childPosition) {
					return 0;
				}
				
				@Override
				public Object getGroup(int groupPosition) {
					// getGroup and getChild return null. The views read data directly, so nothing
					// here relies on these items.
					return null;
				}
				
				@Override
				public boolean hasStableIds() {
					return false;
				}
				
				@Override
				public Object getChild(int groupPosition, int childPosition) {
					return null;
				}
				
				@Override
				public int getChildrenCount(int groupPosition) {
					// A null standard, sub-info or condition list gives 0 children instead of
					// throwing. The group then shows only its title.
					int childrenCount = 0;
					if (data.get(groupPosition)!=null&&data.get(groupPosition).subStandardInfo!=null&&data.get(groupPosition).subStandardInfo.standardConditions!=null) {
						childrenCount = data.get(groupPosition).subStandardInfo.standardConditions.size();
					}
					return childrenCount;
				}
				
				@Override
				public boolean isChildSelectable(int groupPosition, int childPosition) {
					// Child rows are display-only and cannot be selected.
					return false;
				}
			});
		}

			@Override
			public void onError(ErrorInfo error) {
				// The error message is shown as a toast, and the screen keeps whatever layout it
				// had, with neither the list nor the notice filled in.
				ToastUtils.showMessage(error.getMessage());
				dismissLoadingDialog();
			}
		});
	}
	
	private void initNotRule() {
		// tv_content and tv_notice only become visible on this path. The list path leaves them as
		// the layout defines them.
		$(R.id.tv_content).setVisibility(View.VISIBLE);
		$(R.id.tv_notice).setVisibility(View.VISIBLE);
		((TextView) $(R.id.tv_content)).setText("我的因公用车标准" );
		((TextView) $(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
	}

	@Override
	public void finish() {
		super.finish();
		// Tracing is reported after super.finish. The other hooks bracket their super calls with
		// start/end trace calls.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
