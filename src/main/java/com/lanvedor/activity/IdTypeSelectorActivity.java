/*
 * Lets the user pick an identity-document type from a list fetched from the server and returns the
 * choice to the caller. setUpView binds the shared list screen's views and calls setTitle, which
 * requests the types. The success callback splits each "code|name" entry into the parallel lists
 * mTypeList and mIdNameList. getListViewAdapoter then wraps the names as SelectDepartmentModel
 * rows, preselecting the one whose code matches the incoming "typeId" extra. A row click returns
 * that row's name and numeric code with RESULT_OK and closes the screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.adapter.IdSelectTypeAdapter;
import com.lanvedor.business.accountinformation.IdTypeRequestpresent;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.SelectDepartmentModel;
import com.epectravel.epec.trip.R;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件类型选择
 */
@Instrumented
public class IdTypeSelectorActivity extends AccountAcmmonListViewActivity {
	/**
	 * mTypeList and mIdNameList are parallel: index i holds the code and the name from the same
	 * server entry.
	 */
	private List<String> mTypeList;
	private List<String> mIdNameList;
	private ArrayList<SelectDepartmentModel> mIdList;
	private IdTypeReponseBean mIdTypeReponseBean;
	private SelectDepartmentModel mSelectIdtModel;
	private IdSelectTypeAdapter mSelectIdAdapter;
	/**
	 * Code of the type already chosen by the caller; it defaults to 0 when the "typeId" extra is
	 * absent.
	 */
	private int mTypeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
ActivityInfo.endTraceActivity(getClass().getName());	}

	@Override
	protected void setUpView(View view) {
		// setTitle runs after these views are bound, because it uses mTitle and mListView.
		mListView = (ListView) $(R.id.search_org_listView);
		mBack = (TextView) $(R.id.account_acmmon_back_button);
		mTitle = (TextView) $(R.id.account_acmmon_title);
		mTitleRightButton = (TextView) $(R.id.account_title_right_button);
		mTopContainer = (LinearLayout) $(R.id.account_top_layout);
		mBottomContainer = (LinearLayout) $(R.id.account_acmmon_bottom_button_layout);

		setTitle();
		setTopContaine(mTopContainer);
		setBottomContaine(mBottomContainer);
		mBack.setOnClickListener(this);
	}

	@Override
	protected void setTitle() {
		mTitle.setText("证件类型");
		mIdTypeReponseBean = Na517Application.getInstance().getAccountInfo()
				.getmIdType();
		mTypeList = new ArrayList<String>();
		mIdNameList = new ArrayList<String>();
		// onLoading shows the loading dialog, and both success and error dismiss it.
		IdTypeRequestpresent.idTypeBusiness(mContext, new ResponseCallback() {

			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();

				if (TextUtils.isEmpty(content)) {
					ToastUtils.showCenterMessage("加载证件类型失败");

				} else {
					try {
						JSONObject jsonObject = new JSONObject(content);
						JSONArray mTypeArr = jsonObject
								.getJSONArray("paramList");
						int length = mTypeArr.length();
						// 每项格式为 "类型编号|证件名称"
						for (int i = 0; i < length; i++) {
							// Each entry must contain "|". For example, "12|Passport" adds "12" to
							// mTypeList and "Passport" to mIdNameList.
							String typeString = (String) mTypeArr.get(i);
							mTypeList.add(typeString.substring(0,
									typeString.indexOf("|")));
							mIdNameList.add(typeString.substring(typeString
									.indexOf("|") + 1));
						}

						// The adapter is built only after both lists are filled, so it sees every
						// entry.
						mListView.setAdapter(getListViewAdapoter());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				ToastUtils.showCenterMessage("加载证件类型失败");
			}
		});

		// Stored for getListViewAdapoter, which uses it to mark the preselected row.
		mTypeId = getIntent().getIntExtra("typeId", 0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, IdTypeSelectorActivity.class);
				// The bounds check guards only the selection toggle; the result below still
				// indexes the lists by position.
				if (position >= 0 && position < mIdList.size()) {
					SelectDepartmentModel idName = mIdList.get(position);
					boolean checked = idName.isSelected();
					idName.setSelected(!checked);
					mSelectIdAdapter.notifyDataSetChanged();
				}

				Intent i = new Intent();
				i.putExtra("idName", mIdNameList.get(position));
				// The code is parsed with Integer.parseInt, so it must be a decimal integer
				// string.
				i.putExtra("typeId",
						Integer.parseInt(mTypeList.get(position).toString()));
				// The result carries the chosen name and its type code parsed to an int.
				setResult(RESULT_OK, i);
				finish();
			}
		});

	}

	@Override
	protected BaseAdapter getListViewAdapoter() {
		// With no names loaded, nothing is built and the current adapter is returned, which is
		// null before the first successful load.
		if (null != mIdNameList && mIdNameList.size() > 0) {
			mIdList = new ArrayList<SelectDepartmentModel>();
			for (int i = 0; i < mIdNameList.size(); i++) {
				mSelectIdtModel = new SelectDepartmentModel();
				mSelectIdtModel.setDepartmentName(mIdNameList.get(i));
				// The row is preselected by matching codes. For example, with mTypeId 3 and
				// mTypeList ["1","3"], indexOf returns 1, so row 1 is selected; a code not in the
				// list gives -1 and selects nothing.
				if (i == mTypeList.indexOf(String.valueOf(mTypeId))) {
					mSelectIdtModel.setSelected(true);
				}
				mIdList.add(mSelectIdtModel);
			}

			// The adapter is created only once and receives the mIdList built on that first call.
			if (mSelectIdAdapter == null) {
				mSelectIdAdapter = new IdSelectTypeAdapter(this);
				mSelectIdAdapter.setData(mIdList);
			}
		}
		return mSelectIdAdapter;
	}
@Override
public void finish(){
super.finish();
ActivityInfo.finishActivity(getClass().getName());
}
@Override
public void onPause(){
ActivityInfo.pauseActivity(getClass().getName());
super.onPause();
}
@Override
public void onResume(){
ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
super.onResume();
ActivityInfo.endResumeTrace(getClass().getName());
}
@Override
public void onStart() {
ActivityInfo.onStartTrace(getClass().getSimpleName());	super.onStart();
ActivityInfo.endStartTrace(getClass().getSimpleName());}
@Override
public void onStop() {
super.onStop();
ActivityInfo.stopActivity();
}
}
