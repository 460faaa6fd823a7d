/*
 * Lets the user pick one position for an external contact of a company, delete positions with a
 * long press, and add new ones. onCreate reads the company and any preselected position from the
 * launching intent, builds the adapter, then fetches the position list from the server. The parsed
 * list becomes mPositionData and is handed to the adapter. Taps move the selected flag and tell
 * the adapter which item is chosen. The title-bar buttons return that choice under
 * "contactPosition", and a position returned by AddPositionActivity is appended to the same list.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.dialog.Na517DeleteDialog;
import com.lanvedor.model.OuterContactPosition;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外部联系人职位selection
 */
@Instrumented
public class OuterContactPositionActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	private ListView mListView;
	private LinearLayout mLayoutAdd;

	private String mCompanyNo;
	private String mCompanyName;
	private PositionAdapter mAdapter;
	/**
	 * The position currently chosen. It starts as the "position" extra, which may be null, and is
	 * what rightBtnClick returns.
	 */
	private OuterContactPosition mSelectedContactPosition;
	private OutCompanyInfo mCompanyInfo;
	/**
	 * Null until the query succeeds. onItemClick, onItemLongClick and deletePosition read from it
	 * by row index, while onActivityResult creates it if it is still null.
	 */
	private List<OuterContactPosition> mPositionData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outer_contact_position);
		initView();
		getData();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView() {
		setTitle("职位选择");
		setRightTitle("确定");

		// Intent extras are read before the adapter is built, because the adapter is seeded with
		// the preselected position.
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mSelectedContactPosition = (OuterContactPosition) getIntent().getSerializableExtra("position");
		mCompanyInfo=(OutCompanyInfo) getIntent().getSerializableExtra("companyInfo");
		mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
		mLayoutAdd = (LinearLayout) findViewById(R.id.ll_add);

		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mLayoutAdd.setOnClickListener(this);

		mAdapter = new PositionAdapter(mContext, mSelectedContactPosition);
		mListView.setAdapter(mAdapter);

	}

	/**
	 * 获取职位列表
	 */
	private void getData() {
		// Only companyno is filled in, so companyname in PositionParam stays null. The callback
		// shows a loading dialog and dismisses it on both success and error.
		PositionParam requestParameter = new PositionParam();
		requestParameter.companyno = mCompanyNo;
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "queryOutContactsPositionInfo", requestParameter, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String response) {
				dismissLoadingDialog();
				// fastjson parses the response body as a JSON array of positions, and this same
				// list object is passed to the adapter.
				mPositionData = JSON.parseArray(response, OuterContactPosition.class);
				mAdapter.setList(mPositionData);
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		// Every flag is cleared first, so exactly one item ends up selected after the tap.
		for (OuterContactPosition info : mPositionData) {
			info.selected = false;
		}
		mPositionData.get(position).selected = true;
		mSelectedContactPosition=mPositionData.get(position);
		// This overload also replaces the adapter's own selected reference. Otherwise getView
		// would keep re-checking the earlier position by keyid.
		mAdapter.notifyDataSetChanged(mSelectedContactPosition);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Captured as final so the dialog callback deletes the item that was long-pressed.
		final OuterContactPosition contactPosition = mPositionData.get(position);
		Na517DeleteDialog dialog = new Na517DeleteDialog(mContext);
		dialog.setClickDialogListener(new Na517DeleteDialog.ClickDialogListener() {
			@Override
			public void onClickDialog() {
				deletePosition(contactPosition);
			}
		});
		dialog.show();
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/**
	 * 删除一个职位
	 */
	private void deletePosition(final OuterContactPosition contactPosition) {
		// The server identifies the position to remove by keyid together with the company number.
		DeleteOuterContactPosition req = new DeleteOuterContactPosition();
		req.keyid = contactPosition.keyid;
		req.companyno = mCompanyNo;
		NetWorkUtils.start(mContext, "http://api.example/outcontacts/api", "removeOutContactsPositionInfo", req, new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String response) {
				dismissLoadingDialog();
				ToastUtils.showMessage("删除成功");
				// When the removed item was the selected one, the choice is cleared so
				// rightBtnClick then returns null.
				if (contactPosition.selected) {
					mSelectedContactPosition = null;
				}
				// The captured object is removed from mPositionData, then the adapter is asked to
				// redraw.
				mPositionData.remove(contactPosition);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				ToastUtils.showMessage(error.getMessage());
			}
		});
	}

	@Override
	public void leftBtnClick() {
		// Back delivers the same result as the confirm button.
		rightBtnClick();
	}

	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle();
		// This value may be null when nothing has been selected.
		bundle.putSerializable("contactPosition", mSelectedContactPosition);
		IntentUtils.setResult(mContext, bundle);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		Bundle bundle = new Bundle();
		bundle.putString("companyNo", mCompanyNo);
		bundle.putString("companyName", mCompanyName);
		bundle.putSerializable("companyInfo", mCompanyInfo);
		// Request code 1001. onActivityResult accepts any RESULT_OK result that has data and
		// treats its "contactPosition" as a new position.
		IntentUtils.startActivityForResult(mContext, AddPositionActivity.class, bundle, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && null != data) {
			// The add screen can return before the initial query has finished, so the list is
			// created here if needed.
			if (mPositionData == null) mPositionData = new ArrayList<OuterContactPosition>();
			mPositionData.add((OuterContactPosition) data.getSerializableExtra("contactPosition"));
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Renders each position name with a check drawable. A row is checked if its selected flag is
	 * set or its keyid matches the adapter's mSelectedContactPosition.
	 */
	static class PositionAdapter extends ArrayListAdapter<OuterContactPosition> {

		OuterContactPosition mSelectedContactPosition;


		public PositionAdapter(Context context,OuterContactPosition selectedContactPosition) {
			super(context);
			mSelectedContactPosition=selectedContactPosition;
		}

		/**
		 * The new choice is stored before redrawing so getView compares rows against it.
		 */
		public void notifyDataSetChanged(OuterContactPosition selectedContactPosition) {
			mSelectedContactPosition = selectedContactPosition;
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_position, null);
				holder.tvPosition = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_position);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final OuterContactPosition item = mList.get(position);
			holder.tvPosition.setText(item.outpositionname);
			// The flag sets the base drawable, and the keyid check below may then override it.
			if (item.selected) {
				holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
			} else {
				holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
			}

			// Matching by keyid links the preselected position, a separate object deserialized
			// from the intent, to its row in the fetched list. It also sets that row's flag so
			// onItemClick's reset sees it. Example: an intent position with keyid "7" checks the
			// row with keyid "7" the first time it is drawn.
			if(mSelectedContactPosition!=null) {
				if (mSelectedContactPosition.keyid.equals(item.keyid)) {
					holder.tvPosition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
					item.selected = true;
				}
			}
			return convertView;
		}

		static class ViewHolder {
			TextView tvPosition;
		}
	}

	/**
	 * 获取职位列表
	 */
	static class PositionParam implements Serializable {
		/**
		 * Parameters serialized into the position query request.
		 */
		public String companyno;
		public String companyname;
	}

	/**
	 * 删除一个职位
	 */
	static class DeleteOuterContactPosition implements Serializable {
		/**
		 * Parameters serialized into the removeOutContactsPositionInfo request.
		 */
		public String keyid;
		public String companyno;
	}

	@Override
	public void finish(){
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		// Tracing hooks bracket the super calls in each lifecycle method.
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName() );
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
