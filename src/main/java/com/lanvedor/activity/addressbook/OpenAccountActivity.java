/*
 * Shows a company's staff grouped by first letter so the user can tick up to nine members and
 * submit them for account opening. onCreate creates the lists, wires the views and listeners, then
 * asks the presenter for the staff list of the company ID passed in the intent. The presenter
 * answers through notifyOpenAccountQueryResult, which flattens the groups into one mixed list of
 * letter headers (String) and staff entries (StaffInfoBo). mStaffGroupLists is the list the
 * adapter shows and the search rebuilds, while mOrignialGroupLists keeps the full flattened copy.
 * Selection lives in each StaffInfoBo's isChecked flag, which both lists share.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.OpenAccountAdapter;
import com.lanvedor.business.addressBook.IOpenAccount;
import com.lanvedor.business.addressBook.model.OpenAccountModel;
import com.lanvedor.business.addressBook.response.OpenAccountPresent;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;

/************************************************
 * @类名：OpenAccountActivity
 * @职责：公司员工列表选择
 ************************************************/
@Instrumented
public class OpenAccountActivity extends BaseActivity implements IOpenAccount {

	/**按姓名分组显示的View*/
	private CharacterSideView mCharacterTab;
	/**搜索框**/
	private EditText mSearchEt;
	/**按姓名分组显示的列表**/
	private ListView mStaffGroupListView;
	/**已选中的员工数量**/
	private TextView mSelectedCountTv;
	/**确认开户的Button*/
    private CustomFontButton mSureTv;
	/**请求获取员工列表数据的Present**/ 
	private OpenAccountPresent mOpenAccountPresent;
	/**分组显示时界面显示的字母的列表**/
	private ArrayList<String> mCharacterLists;
	/** 员工分组列表View的Adapter**/
	private OpenAccountAdapter mStaffGroupAdapter;
	/** 员工分组列表的数据**/
	private ArrayList<Object> mStaffGroupLists;
	/**原始的分组数据*/
    private ArrayList<Object>  mOrignialGroupLists;
    /**公司ID*/
    private static final String COMPANY_ID_PARAM = "companyIDParam";
	/**已经选择的个数*/
	private int mSelectCount = 0;
	/**最多可选择的员工个数*/
	private static final int MAX_SELECT_STAFF_ACCOUNT = 9; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_account);
		// The lists must exist before initView, because the adapter is built around this same
		// mStaffGroupLists instance; later clear/add calls plus notifyDataSetChanged are how the
		// view gets refreshed.
		mStaffGroupLists = new ArrayList<Object>();
		mCharacterLists =  new ArrayList<String>();
		mOrignialGroupLists = new ArrayList<Object>();
		setTitle("选择未开户成员");
		initView();
		initEvent();
	    // The request is sent only after the listeners are in place; its results come back through
	    // the IOpenAccount callbacks below.
	    mOpenAccountPresent = new OpenAccountPresent(this);
        mOpenAccountPresent.getStaffList(this,getIntent().getStringExtra(COMPANY_ID_PARAM));
	    ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 
	 * @方法名称:initView
	 * @功能描述:初始化界面
	 * @返回类型:void
	 */ 
	private void initView() {
		mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
		mSearchEt = (EditText) findViewById(R.id.et_search_staff);
		mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
		mSelectedCountTv = (TextView) findViewById(R.id.tv_selected_12306);
		mSureTv = (CustomFontButton) findViewById(com.na517.flight.R.id.tv_sure);
		mStaffGroupAdapter = new OpenAccountAdapter(mContext, mStaffGroupLists);
		mStaffGroupListView.setAdapter(mStaffGroupAdapter);
	}
	
	/**
	 * 
	 * @方法名称:initEvent
	 * @功能描述:初始化事件
	 * @返回类型:void
	 */
    private void initEvent() {
		//点击姓名查找项
		mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
			@Override
			public void onItemClick(String textName, int poistion) {
				// Finds the header String equal to the tapped letter and scrolls to it, offset by
				// any ListView header views. For example, "C" at index 5 with no headers gives
				// setSelection(5). If no header matches, nothing scrolls.
				int groupCount = mStaffGroupLists.size();
				for (int i = 0; i < groupCount; i++) {
					Object object = mStaffGroupLists.get(i);
					if (object instanceof String) {
						String name = (String) object;
						if (name.equals(textName)) {
							mStaffGroupListView.setSelection(mStaffGroupListView.getHeaderViewsCount() + i);
							break;
						}
					}
				}
			}
		});

		mSearchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable cs) {
				// Strips every character except ASCII letters, digits, underscore and the CJK
				// range U+4E00–U+9FA5, then lowercases, so "Li Ming!" becomes "liming".
				String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
				String searchString = cs.toString().replaceAll(reg, "").toLowerCase();
				// The shown list is cleared first in both branches, so each keystroke rebuilds it
				// from mOrignialGroupLists rather than narrowing the previous result.
				mStaffGroupLists.clear();

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// A non-empty query keeps only StaffInfoBo entries whose namePY or name contains
				// it as a substring. Letter headers are dropped, and passing an empty list hides
				// the side letters.
				if (searchString.length() >= 1) {
					for (Object object : mOrignialGroupLists) {
						if (object instanceof StaffInfoBo) {
							StaffInfoBo staffInfoBo = (StaffInfoBo) object;
							if (staffInfoBo.namePY.indexOf(searchString) != -1 || staffInfoBo.name.indexOf(searchString) != -1) {
								mStaffGroupLists.add(staffInfoBo);
							}
						}
					}

					ArrayList<String> tempCharacterLists = new ArrayList<String>();
					//搜索结果只展示匹配到的人员列表，不展示分组信息字母列表
					mCharacterTab.setTypeList(tempCharacterLists);

				} else if (searchString.length() == 0) {
					mStaffGroupLists.addAll(mOrignialGroupLists);
					mCharacterTab.setTypeList(mCharacterLists);
				}
				mStaffGroupAdapter.notifyDataSetChanged();
			}
		});
		//设置选中
		mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//设置按姓名分组列表可以点击
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					    CrashTrail.getInstance().onItemClickEnter(view, position, OpenAccountActivity.class);
						// A header String matches no branch, so tapping it only rewrites the count
						// text and refreshes the list.
						Object object = mStaffGroupLists.get(position);
						if (object instanceof StaffInfoBo) {
							StaffInfoBo staffInfoBo = (StaffInfoBo) object;
							// Tapping toggles isChecked and keeps mSelectCount in step. With 9
							// already chosen, a tenth tap shows the toast and returns before the
							// count text is updated. Unchecking one drops the count to 8 and
							// allows a new pick.
							if (staffInfoBo.isChecked)  {//已经选中 ，则变成未选中
								staffInfoBo.isChecked = false;
								mSelectCount --;
							} else{
								if (mSelectCount < MAX_SELECT_STAFF_ACCOUNT) {
									mSelectCount ++;
									staffInfoBo.isChecked = true;
								} else {
									ToastUtils.showMessage("可以最多选择"+MAX_SELECT_STAFF_ACCOUNT+"个同事批量开户");   
									return;
								}
							}
						}
 
						mSelectedCountTv.setText("已选择" + mSelectCount + "人");
						mStaffGroupAdapter.notifyDataSetChanged();
					}
				});
		
		mSureTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    CrashTrail.getInstance().onClickEventEnter(v, OpenAccountActivity.class);
				// Scans the full original list, not the filtered one, so people ticked and then
				// hidden by a search are still submitted.
				ArrayList<StaffInfoBo> staffInfoLists = new ArrayList<StaffInfoBo>();
				
				for (Object obj : mOrignialGroupLists) {
					if(obj instanceof StaffInfoBo){
						StaffInfoBo staffInfoBo = (StaffInfoBo) obj;
						if(staffInfoBo.isChecked){
							staffInfoLists.add(staffInfoBo);
						}
					}
				}
				
				if(staffInfoLists.size() == 0){
					ToastUtils.showMessage("请选择员工");
				}else{
					// The company ID is read again from the intent; the presenter reports success
					// via notifyOpenAccountResult.
					mOpenAccountPresent.openAccount(mContext,getIntent().getStringExtra(COMPANY_ID_PARAM), staffInfoLists);
				}	
			}
		});
	}

    /**
     * 开户入口
     * @param context Context
     * @param companyID 公司ID
     */
    public static void entryOpenAccount(Context context,String companyID)  {
        // The company ID goes into the bundle under COMPANY_ID_PARAM, the key that onCreate and
        // the confirm button read back.
        Bundle  data = new Bundle();
        data.putString(COMPANY_ID_PARAM, companyID);
        IntentUtils.startActivity(context, OpenAccountActivity.class, data);
    }
    
    /**
     * 展示员工列表
     */
	@Override
	public void notifyOpenAccountQueryResult(ArrayList<OpenAccountModel> groupList) {
		// An empty group list shows the no-data layout and hides the main one; otherwise the
		// groups are flattened into the display lists.
		mStaffGroupLists.clear();
		//若列表无数据，则展示空页面所在的布局
		if(groupList.size() == 0){
			findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
			findViewById(R.id.activity_open_account).setVisibility(View.GONE);
			
		}else{
			findViewById(R.id.layout_no_data).setVisibility(View.GONE);
			findViewById(R.id.activity_open_account).setVisibility(View.VISIBLE);
			createGroupData(groupList);
		}
	} 
	
	
	/**
	 * 
	 * @方法名称:createGroupData
	 * @功能描述:适配数据为适配的格式，以用于展示
	 * @param groupList
	 * @返回类型:void 
	 */
	private void createGroupData(ArrayList<OpenAccountModel> groupList) {
        // Flattens each group as its letter followed by its staff. Groups A{Ann, Al} and B{Bo}
        // give ["A", Ann, Al, "B", Bo] and side letters [A, B].
        int grouptCount = groupList.size();
        
        for(int i=0; i<grouptCount; i++){
        	mCharacterLists.add(groupList.get(i).firstLetter);
        	mStaffGroupLists.add(groupList.get(i).firstLetter);
        	int staffCount = groupList.get(i).staffInfoBoList.size();
        	for (int j=0; j<staffCount; j++) {
        		mStaffGroupLists.add(groupList.get(i).staffInfoBoList.get(j));
			}
        }
        
        // The copy is taken after flattening, and the search later restores the display list from
        // it.
        mOrignialGroupLists.addAll(mStaffGroupLists);
        mCharacterTab.setTypeList(mCharacterLists);
		mStaffGroupAdapter.notifyDataSetChanged();
     }

	/**
	 * 开户后的返回结果
	 */
	@Override
	public void notifyOpenAccountResult() {
		// Closes the screen once the presenter reports the accounts were opened.
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Reports the close to ActivityInfo after the platform finish runs.
		ActivityInfo.finishActivity(getClass().getName());
	}

	
	/***********************************************************************************************************************************
	 * Monitor
	*/
	
	@Override
    public void onPause() {
	    // Pause is reported before the platform pause runs.
	    ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
    }
    
    @Override
    public void onResume() {
        // Resume is wrapped between a start and an end trace call around the platform onResume.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
		// Start tracing uses the simple class name, unlike the other hooks, which use the full
		// name.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after the platform onStop completes.
        ActivityInfo.stopActivity();
    }
	

}
