/*
 * Lets the user choose a card-issuing bank from a list and sends the choice back to the caller.
 * onCreate builds the list with an empty adapter and then requests bank data from the traveler
 * service. Rows are filled only through notifyGetOfficialBankCardListResult, which stores the list
 * and refreshes the adapter. Tapping a row marks it and sets the activity result to that row's
 * CardBankInfo under the key "bankcard".
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CardBankInfo;
import com.na517.flight.presenter.IBusinessQueryOfficialBankCardListsView;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.tools.common.activity.BaseActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class OfficialBankCardListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,IBusinessQueryOfficialBankCardListsView {

	private ListView mLvBankCardLists;
	private BaseListAdapter<CardBankInfo> mBankInfosAdapter;
	/**
	 * onItemClick reads from this list by position, so it must hold the same items, in the same
	 * order, as the adapter. Only notifyGetOfficialBankCardListResult assigns it.
	 */
	private ArrayList<CardBankInfo> mBankCardInfoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_record);
		initView();
		queryOfficialBankCardLists();
	}
	
	private void queryOfficialBankCardLists(){
		// The request sends the action "CivilServant_CardBankIDANDName" to the traveler root path
		// with no parameters. A failure shows the error message as a toast.
		NetWorkUtils.start(mContext, UrlTravelerPath.TRAVELER_ROOT_PATH, "CivilServant_CardBankIDANDName",null, new ResponseCallback() {
			@Override
			public void onLoading() {
			}
			
			@Override
			public void onSuccess(String value) {
				
			}
			
			@Override
			public void onError(ErrorInfo e) {
				ToastUtils.showMessage(e.getMessage());
			}
		});
	}
	private void initView() {
		setTitle("选择开卡银行");
		// The ll_add_company view in this layout is hidden, so only the bank list remains on
		// screen.
		findViewById(R.id.ll_add_company).setVisibility(View.GONE);
		
		mLvBankCardLists = (ListView) findViewById(R.id.lv_content);
		mLvBankCardLists.setOnItemClickListener(this);
		// The adapter starts with null data. Each row shows cardBankName in tv_name.
		mBankInfosAdapter = new BaseListAdapter<CardBankInfo>(mContext,null,R.layout.item_bankcard) {
			@Override
			public void getView(BaseViewHolder holder, CardBankInfo t) {
				holder.setText(R.id.tv_name, t.cardBankName);
			}
		};
		mLvBankCardLists.setAdapter(mBankInfosAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//Begin crash trail for welvilio
		CrashTrail.getInstance().onItemClickEnter(view, position, OfficialBankCardListActivity.class);
		//End
		ImageView checkImageView = (ImageView) view.findViewById(R.id.iv_check);
		// The check icon is found inside the tapped row's own view, so only that row shows it.
		checkImageView.setVisibility(View.VISIBLE);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bankcard", mBankCardInfoList.get(position));
		// The tapped CardBankInfo is put in a Serializable bundle under "bankcard" and passed to
		// IntentUtils.setResult.
		IntentUtils.setResult(mContext, bundle);
	}
	@Override
	public void notifyGetOfficialBankCardListResult(
			ArrayList<CardBankInfo> cardInfolists) {
		// A null or empty result returns early, so the list shown earlier and mBankCardInfoList
		// stay as they were.
		if(cardInfolists == null || cardInfolists.size() == 0){
			return;
		}
		// The field is assigned before the adapter is refreshed, so a tapped position always
		// indexes the list that was just shown.
		mBankCardInfoList = cardInfolists;
		mBankInfosAdapter.notityAdapter(cardInfolists);
	}

}
