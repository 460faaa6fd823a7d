/*
 * Shows the phone's contacts grouped by sort label and lets the user pick one to add as an outer
 * contact or as a company staff member. onCreate checks the contact permissions, and once they are
 * granted (at once, or later through hasAllPermission) initView wires the views and adapters and
 * init starts an asynchronous query on the phone-number table. ContactAsyncQueryHandler groups the
 * cursor rows into a TreeMap keyed by label, copies the groups into mFirstNameContactList and
 * attaches the outer adapter, whose rows each hold a nested list of contacts. A tapped or searched
 * contact goes to AddOuterContactActivity or, through entrySelectStaff, to AddStaffActivity, with
 * the static mRequestCode choosing between a plain start and a start for result.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.FirstNameContact;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 读取手机通讯录
 */
@Instrumented
public class LocalAddressBookActivity extends BaseActivity implements View.OnClickListener, PermissionCallBack {
    /**
     * Outer adapter with one row per label group over mFirstNameContactList; initView creates it,
     * but it is only set on mLvContact once the query has finished.
     */
    private BaseListAdapter<FirstNameContact> ContactAdapter;
    /**
     * A TreeMap, so the keys come out in ascending String order; onQueryComplete rebuilds it for
     * each query.
     */
    private Map<String, List<ContactBean>> mContactMap;
    /**
     * The adapter keeps this list instance, so onQueryComplete appends to it rather than replacing
     * it. onClick also flattens it into the search list.
     */
    private List<FirstNameContact> mFirstNameContactList = new ArrayList<FirstNameContact>();
    private ListView mLvContact;
    /*搜索*/
    private TextView mTvSearchHint;
    private LinearLayout mLySearchContainer;
    private CharacterSideView mFirstNameCharacterSideView;
    /**
     * Set to true by getPermission only when both contact permissions are already held; onCreate
     * reads it right afterwards to decide whether to build the screen now.
     */
    private boolean isAll;

    /**
     * entryLocalAddressBook页面入口界面
     * 增加外部联系人：1
     * 增加企业内联系人：3
     */
    public static final int ADD_OUTER_CONTACT_TYPE = 1;
    public static final int ADD_STAFF_HAVE_COMPANY_TYPE = 3;
    /**
     * Holds TYPE_PARAM from the intent (0 if absent). ADD_OUTER_CONTACT_TYPE sends a tapped
     * contact to AddOuterContactActivity, and any other value sends it to entrySelectStaff.
     */
    private int mType = 0;
    private static final String TYPE_PARAM = "typeParam";
    private static final String STAFF_NO = "staffNo";
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    private static final String DEPT_INFO_PARAM = "deptInfoParam";
    /**
     * Static, so all instances share it; 0 means the screen was started without a result. Each
     * entry method overwrites it, and entrySelectStaff and onActivityResult branch on it.
     */
    private static int mRequestCode = 0;
    /**
     * 搜索
     */
    private static final int SEARCH_CONTACT = 10005;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_address_layout);
        // Requires extras on the intent; both entry methods put TYPE_PARAM there.
        mType = getIntent().getExtras().getInt(TYPE_PARAM);
        // getPermission either sets isAll right away or starts a request, and in the request case
        // initView runs later from hasAllPermission instead of here.
        getPermission();
        if (isAll == true) {
            initView();
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Starts the screen without a result. It clears the static mRequestCode, so a value left by an
     * earlier result-based start does not decide which branch entrySelectStaff takes.
     */
    public static void entryLocalAddressBook(Context context, String companyName, String companyNo, String staffNo, int type) {
        Bundle value = new Bundle();
        value.putString(COMPANY_NAME_PARAM, companyName);
        value.putString(COMPANY_NO_PARAM, companyNo);
        value.putString(STAFF_NO, staffNo);
        value.putInt(TYPE_PARAM, type);
        mRequestCode = 0;
        IntentUtils.startActivity(context, LocalAddressBookActivity.class, value);
    }

    /**
     * Starts the screen for a result and also passes the department info. With a non-zero
     * requestcode, a tapped contact opens AddStaffActivity for a result, and a RESULT_OK coming
     * back with that code is handed on to this screen's caller.
     */
    public static void entryLocalAddressBook(Activity context, String companyName, String companyNo, String staffNo, OutQueryDeptTo deptInfo, int type, int requestcode) {
        Bundle value = new Bundle();
        value.putString(COMPANY_NAME_PARAM, companyName);
        value.putString(COMPANY_NO_PARAM, companyNo);
        value.putString(STAFF_NO, staffNo);
        value.putInt(TYPE_PARAM, type);
        // This literal matches DEPT_INFO_PARAM, the key entrySelectStaff reads back.
        value.putSerializable("deptInfoParam", deptInfo);
        mRequestCode = requestcode;
        IntentUtils.startActivityForResult(context, LocalAddressBookActivity.class, value, requestcode);
    }

    private void initView() {
        this.setTitle("手机通讯录");
        mLvContact = (ListView) findViewById(R.id.lv_contact);
        mTvSearchHint = (TextView) findViewById(com.na517.R.id.tv_search_hint);
        mFirstNameCharacterSideView = (CharacterSideView) findViewById(R.id.passengers_bladeview);
        mLySearchContainer = (LinearLayout) findViewById(R.id.search_container);
        // Each outer row shows the group label and builds a new inner adapter over that group's
        // contactList, displayed in the row's InScrollListView.
        ContactAdapter = new BaseListAdapter<FirstNameContact>(mContext, mFirstNameContactList,
                R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, final FirstNameContact firstNameContact) {
                TextView tvFirstLetter = holder.getView(com.na517.flight.R.id.tv_item_name_title);
                tvFirstLetter.setText(firstNameContact.firstName);
                BaseListAdapter<ContactBean> contactAdapter = new BaseListAdapter<ContactBean>(mContext,
                        firstNameContact.contactList, R.layout.item_local_contact_layout) {
                    @Override
                    public void getView(BaseViewHolder holder, final ContactBean contactBean) {
                        // 取得联系人名字
                        holder.setText(R.id.tv_contact_name, contactBean.desplayName);
                        // 取得电话号码
                        holder.setText(R.id.tv_contact_phone, contactBean.phoneNum);
                        // Hides the separator under the last contact of a group. In a
                        // three-contact group, that is position 2.
                        if (holder.getPosition() == firstNameContact.contactList.size() - 1) {
                            holder.setVisibility(com.na517.flight.R.id.iv_seperate_line, View.GONE);
                        }
                        holder.setOnClickListener(com.na517.R.id.ly_container, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v,LocalAddressBookActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Contact", contactBean);
                                // The type given at entry decides where a picked contact goes.
                                if (mType == ADD_OUTER_CONTACT_TYPE) {
                                    bundle.putString("companyNo", getIntent().getStringExtra(COMPANY_NO_PARAM));
                                    bundle.putString("companyName", getIntent().getStringExtra(COMPANY_NAME_PARAM));
                                    bundle.putString("staffNo", getIntent().getStringExtra(STAFF_NO));
                                    qStartActivity(AddOuterContactActivity.class, bundle);
                                } else {
                                    entrySelectStaff(contactBean, mContext);
                                }
                            }
                        });
                    }
                };
                // The divider height is set to 0 because each inner item carries its own separator
                // line.
                InScrollListView lvContact = holder.getView(com.na517.flight.R.id.lv_staff_list);
                lvContact.setDividerHeight(0);
                lvContact.setAdapter(contactAdapter);
            }
        };
        mTvSearchHint.setText("搜索");

        mFirstNameCharacterSideView
                .setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s, int index) {
                        // The side view index counts labels in the same order as the outer rows,
                        // since keyList and mFirstNameContactList are filled in one loop. Adding
                        // the header count turns it into a list position: with no headers, the
                        // third label scrolls to row 2.
                        int selection = mLvContact.getHeaderViewsCount() + index;
                        mLvContact.setSelection(selection);
                    }
                });
        mLySearchContainer.setOnClickListener(this);
        // Runs last because onQueryComplete dereferences mLvContact, ContactAdapter and the side
        // view, which must already exist.
        init();
    }

    private void entrySelectStaff(ContactBean contactBean, Context mContext) {
        // 0 means a plain start from the given context. Otherwise this activity starts
        // AddStaffActivity for a result, with the department info and the stored code, so the
        // answer comes back to onActivityResult here.
        if (mRequestCode == 0) {
            AddStaffActivity.entrySelectStaff(mContext, contactBean, getIntent().getStringExtra(COMPANY_NAME_PARAM),
                    getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NO_PARAM), LocalAddressBookActivity.ADD_STAFF_HAVE_COMPANY_TYPE);
        } else {
            AddStaffActivity.entrySelectStaff(LocalAddressBookActivity.this, contactBean, getIntent().getStringExtra(COMPANY_NAME_PARAM),
                    getIntent().getStringExtra(LocalAddressBookActivity.COMPANY_NO_PARAM),
                    (OutQueryDeptTo) getIntent().getSerializableExtra(LocalAddressBookActivity.DEPT_INFO_PARAM),
                    LocalAddressBookActivity.ADD_STAFF_HAVE_COMPANY_TYPE, mRequestCode);
        }
    }

    private void init() {
        // The Phone table has one row per phone number, so a contact with two numbers becomes two
        // ContactBean entries.
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        //通过URI查询联系人
        // 获取手机联系人
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE,
                "phonebook_label",
        };

        // Cursor columns are used by index: 0 is the display name, 1 the number and 3 the
        // phonebook label used as the group key. SORT_KEY_ALTERNATIVE at index 2 is not read.
        // AsyncQueryHandler runs the query off the calling thread and delivers onQueryComplete on
        // the thread that created the handler.
        ContactAsyncQueryHandler asyncQueryHandler = new ContactAsyncQueryHandler(getContentResolver(), this);
        asyncQueryHandler.startQuery(0, null, phoneUri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    //权限回调
    @Override
    public void hasAllPermission(boolean isAll) {
        // Permission callback for the request started in getPermission; it builds the screen that
        // onCreate skipped.
        initView();
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending query keeps no
     * strong reference to the screen.
     */
    static class ContactAsyncQueryHandler extends AsyncQueryHandler {
        WeakReference<LocalAddressBookActivity> mActivity;

        public ContactAsyncQueryHandler(ContentResolver cr, LocalAddressBookActivity activity) {
            super(cr);
            mActivity = new WeakReference<LocalAddressBookActivity>(activity);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null) {
                mActivity.get().mContactMap = new TreeMap<String, List<ContactBean>>();
                cursor.moveToFirst();
                // Visits every row by absolute position, from 0 to getCount() - 1.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    String sortKey = cursor.getString(3);
                    ContactBean contact = new ContactBean();
                    contact.desplayName = name;
                    // Removes dashes, underscores and spaces, so "12-34 5_6" becomes "123456".
                    number = number.replaceAll("-", "").replaceAll("_", "").replaceAll(" ", "");
                    contact.phoneNum = number;
                    contact.sortKey = sortKey;
                    // 遍历联系人列表，按索引标签分组
                    if (mActivity.get().mContactMap.containsKey(contact.sortKey)) {
                        mActivity.get().mContactMap.get(sortKey).add(contact);
                    } else {
                        List<ContactBean> contactBeanList = new ArrayList<ContactBean>();
                        contactBeanList.add(contact);
                        mActivity.get().mContactMap.put(sortKey, contactBeanList);
                    }
                }
                ArrayList<String> keyList = new ArrayList<String>();
                //初始化列表数据
                for (String key : mActivity.get().mContactMap.keySet()) {
                    FirstNameContact firstNameContact = new FirstNameContact();
                    firstNameContact.firstName = key;
                    firstNameContact.contactList = mActivity.get().mContactMap.get(key);
                    mActivity.get().mFirstNameContactList.add(firstNameContact);
                    keyList.add(key);
                }

                // The list appears only now that the data is ready. If the map is empty, the empty
                // view is shown instead.
                mActivity.get().mLvContact.setAdapter(mActivity.get().ContactAdapter);
                mActivity.get().mFirstNameCharacterSideView.setTypeList(keyList);
                if (mActivity.get().mContactMap.isEmpty()) {
                    mActivity.get().findViewById(com.na517.flight.R.id.empty_view).setVisibility(View.VISIBLE);
                }
                super.onQueryComplete(token, cookie, cursor);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // Flattens every group into one list and passes it to SearchContactActivity. ArrayList is
        // Serializable, so the cast holds.
        if (id == R.id.search_container) {
            List<ContactBean> searchList = new ArrayList<>();
            for (FirstNameContact element : mFirstNameContactList) {
                searchList.addAll(element.contactList);
            }
            Bundle value = new Bundle();
            value.putSerializable("SearchList", (Serializable) searchList);
            IntentUtils.startActivityForResult(mContext, SearchContactActivity.class, value, SEARCH_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A contact picked in search always goes through
        // entrySelectStaff, with no check on mType.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SEARCH_CONTACT) {
                Bundle value = data.getExtras();
                if (value != null) {
                    entrySelectStaff((ContactBean) data.getSerializableExtra("Contact"), mContext);
                }
            } else if (requestCode == mRequestCode) {
                if (mRequestCode != 0) IntentUtils.setResult(this, null);
            }
        }
    }

    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        String[] permission = new String[]{android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS};
        // Both READ_CONTACTS and WRITE_CONTACTS are checked. If either is missing, the two are
        // requested together as one group.
        if (mPermissionsChecker.lacksPermissions(permission)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this,
                    new String[][]{
                            permission});
        } else {
            isAll = true;
        }
    }

    /**
     * This and the lifecycle overrides below report each stage to ActivityInfo around the super
     * call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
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
