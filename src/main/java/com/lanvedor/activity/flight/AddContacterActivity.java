/*
 * Lets the user pick a contact and returns it as a CommonPassenger under the "Contacter" bundle
 * key through qSetResult. On creation it shows a loading dialog and asks FrequentContactPresent to
 * fetch frequent contacts, building the request in getFrequentContact; the reply arrives in
 * notifyUserLoadContact, which fills the list. Tapping a list row returns that entry. The search
 * row opens SearchPassangerActivity and returns its first selection. The local row checks contact
 * permissions, then opens the system contact picker and reads the chosen name and phone.
 */
package com.lanvedor.activity.flight;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.AddCommonPassangerAdapter;
import com.lanvedor.business.flight.FrequentContactPresent;
import com.lanvedor.business.flight.IBusinessContact;
import com.lanvedor.business.request.model.ContactRequestParameter;
import com.lanvedor.model.AccountInfo;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.ContactResult;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.PermissionsChecker;

import java.util.ArrayList;

@Instrumented
public class AddContacterActivity extends BaseActivity implements IBusinessContact,
		View.OnClickListener,PermissionCallBack{
	
	/**
	 * Rows shown in the list, built from the contact fetch; a tapped row's position indexes
	 * straight into this list.
	 */
	private ArrayList<CommonPassenger> mFrequentContacter = new ArrayList<CommonPassenger>();
	/**
	 * Passed to the adapter as its second list; nothing in this class adds to it.
	 */
	private ArrayList<CommonPassenger>  mFrequentContacterChoice = new ArrayList<CommonPassenger>();

	private AddCommonPassangerAdapter mAddCommonPassgerAdapter;
	private ListView  mLvFrequentContacter;
	
	/**
	 * Request codes that onActivityResult switches on, to tell the search screen's reply from the
	 * system contact picker's.
	 */
	private static final int COR_CODE = 10006;
	private static final int LOCAL_CODE = 10007;

	private PermissionsChecker mPermissionsChecker; // 权限检测器
	/**
	 * Set true by getPermission once the contact permissions are held and never reset, so later
	 * taps go straight to the picker.
	 */
	private boolean isAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contacter);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		setTitle("选择联系人");
		
		mLvFrequentContacter  = (ListView) findViewById(R.id.frequent_contacter_list);
		final RelativeLayout companyContacter = (RelativeLayout) findViewById(R.id.rl_addpassangerbysearch);
		mLvFrequentContacter.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override 
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
        		CrashTrail.getInstance().onItemClickEnter(view, position, AddContacterActivity.class);
				Bundle contactBundle = new Bundle();
				contactBundle.putSerializable("Contacter",mFrequentContacter.get(position)  );
				qSetResult(contactBundle);
            } 
		});
		
		final RelativeLayout localContacter = (RelativeLayout) findViewById(R.id.rl_addpassangerbywrite);
		localContacter.setOnClickListener(this);
		companyContacter.setOnClickListener(this);

		// The presenter calls back into this activity: getFrequentContact supplies the request,
		// and notifyUserLoadContact gets the result and dismisses the loading dialog shown next.
		FrequentContactPresent frequentContacterPesent = new FrequentContactPresent(AddContacterActivity.this);
		showLoadingDialog();
		frequentContacterPesent.getFrequentFlyerListBuisness(mContext);
		
	}

	@Override
	public ContactRequestParameter getFrequentContact() {
		ContactRequestParameter contactRequestParameter  =  new ContactRequestParameter();
		
		AccountInfo mAccountainfo = Na517Application.getInstance()
				.getAccountInfo();
		// Company and staff come from the account held by the application; both paging fields are
		// sent as zero.
		contactRequestParameter.CompanyID = mAccountainfo.getCompanyID();
		contactRequestParameter.PageIndex = 0;
		contactRequestParameter.PageSize = 0;
		contactRequestParameter.StaffID = mAccountainfo.getStaffID();
		return contactRequestParameter;
	}

	@Override
	public void notifyUserLoadContact(ContactResult result) {
		// The dialog is dismissed before the null checks, so a null or empty result still clears
		// it and leaves the list empty.
		dismissLoadingDialog();
		if (result != null && result.Result != null
				&& result.Result.size() > 0) {
			// Each contact becomes a CommonPassenger with the phone in the ID-number field and the
			// ID type fixed to the phone label, then the adapter is rebuilt over the whole list so
			// far.
			for (ContractInfo item : result.Result) {
				CommonPassenger contactPassanger = new CommonPassenger();
				contactPassanger.PassengerName = item.commonContactName;
				contactPassanger.PassengerIdNumber = item.commonContactPhone;
				contactPassanger.PassengerIdType = "电话";
				mFrequentContacter.add(contactPassanger);				
				mAddCommonPassgerAdapter = new AddCommonPassangerAdapter(
		 				mContext, mFrequentContacter,mFrequentContacterChoice);
		 		mLvFrequentContacter.setAdapter(mAddCommonPassgerAdapter);				
			}
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.rl_addpassangerbysearch) {
			// 跳转搜索联系人页面
			Bundle bundle = new Bundle();
			bundle.putInt("ContactOrTicket", 0);
			bundle.putInt("BusinessOrPersonalTag", 0);
			qStartActivityForResult(SearchPassangerActivity.class, bundle, COR_CODE);
		} else if (v.getId() == R.id.rl_addpassangerbywrite) {
			// getPermission sets isAll only when the permissions are already held; when it must
			// ask, isAll stays false here and hasAllPermission opens the picker later.
			getPermission();
			if (isAll){
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, LOCAL_CODE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so nothing is returned and the activity stays open.
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode) {
			case (COR_CODE) :
				if(data != null){
					Bundle bundleCorContacter = data.getExtras();
					if(bundleCorContacter != null){
						// Only the first passenger of the search screen's selection is returned as
						// the contact.
						ArrayList<CommonPassenger> corPassengerList = (ArrayList<CommonPassenger>) bundleCorContacter.getSerializable("SelectPassenger");
						Bundle bundle = new Bundle();
						bundle.putSerializable("Contacter",corPassengerList.get(0));
						qSetResult(bundle);
					}
				}
				break;
			case LOCAL_CODE:// 联系人
				if(data != null){
					ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					// managedQuery leaves this cursor's lifecycle to the activity, so it is not
					// closed here, unlike the phone cursor below.
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(contactData, null, null, null,
							null);
					if (cursor.getCount() > 0) {
					
						cursor.moveToFirst();
						String name = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						// The contact's _ID links it to the phone table, which is queried next by
						// CONTACT_ID.
						String contactId = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Contacts._ID));
						// 得到联系人电话号码的cursor;
						Cursor phone = reContentResolverol.query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[]{contactId}, null);
						// Starts empty, so a contact with no phone keeps an empty number; with
						// several numbers each row overwrites the last, so the final row read
						// wins.
						String phoneNumber = "";
						while (phone.moveToNext()) {
							phoneNumber = phone
									.getString(phone
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phone.close();

						CommonPassenger contactPassanger = new CommonPassenger();
						contactPassanger.PassengerName = name;
						contactPassanger.PassengerIdNumber = phoneNumber;
						Bundle bundle = new Bundle();
						bundle.putSerializable("Contacter", contactPassanger);
						qSetResult(bundle);
					}
				}
		
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 联系人权限申请
	 */
	private void getPermission() {
		// 初始化动态权限检测器
		mPermissionsChecker = new PermissionsChecker(this);
		String[] permission= {Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS};	// 联系人读写权限
		// 是否有权限
		if (!mPermissionsChecker.lacksPermissions(permission)) {
			isAll =true;
		}else{
			// 申请权限
			PermissionUtils mPermissionUtils = new PermissionUtils(this);
			// The outcome arrives later in hasAllPermission, with this activity as the callback.
			mPermissionUtils.requestPermission(this,this,new String[][]{permission});
		}
	}

	@Override
	public void hasAllPermission(boolean isAll) {
		// The parameter shadows the field, so only this argument decides and the field stays
		// unchanged.
		if (!isAll) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, LOCAL_CODE);
	}
	

	/**
	 * Each lifecycle override brackets or follows its superclass call with ActivityInfo trace
	 * calls.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	//页面暂停的时候调用
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	//重新开始的时候调用
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	// 页面开始的时候调用
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	// 当没有完全对用户可见时执行且是在最后执行的
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
