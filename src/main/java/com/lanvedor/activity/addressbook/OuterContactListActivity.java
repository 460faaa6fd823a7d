/*
 * Loads the company's external contacts from a network service, groups them by the first character
 * of each contact's spelling into sorted sections, and shows them as a list with a letter grid
 * header and a side letter bar for jumping to sections. onResume calls initData, and a successful
 * reply stores mContactInfoList. refreshView then rebuilds the section keys, the section rows and
 * the flat mSearchOutContactsInfos list that search and label filtering both reuse. Label
 * filtering starts another screen and, in onActivityResult, swaps the grouped adapter for a flat
 * filtered one. leftBtnClick, the back key and the cancel icon restore the grouped view from the
 * cached data without refetching.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.OuterContactListAdapter;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.request.model.OuterContactListRequest;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.AddOuterContactPop;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.contact.Contact;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 外部联系人列表
 */
@Instrumented
public class OuterContactListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AddOuterContactPop.AddStaffListener, OnContactOperateResultListener, CharacterSideView.OnItemClickListener {

    /**
     * Request codes passed when starting screens for a result; only FILTER_REQUEST_CODE is matched
     * in onActivityResult, so results from the details screen change nothing here.
     */
    private static final int FILTER_REQUEST_CODE = 1001;
    private static final int OUTER_CONTACT_DETAILS = 1002;
    private ListView mListView;
    private ImageView mIvEmpty;
    private BaseListAdapter<String> mCharAdapter;
    private BaseListAdapter<OutContactModel> mStaffAdapter;
    private CharacterSideView mSideView;
    private InScrollGridView mCharGV;
    /**
     * Section keys in sorted order; the same list feeds both the side bar and the header grid, so
     * index i in either one means section row i.
     */
    private ArrayList<String> mLetterLists = new ArrayList<>();
    private View mViewContent;
    private LinearLayout mLayoutSearch;
    private LinearLayout mLayoutFilter;
    /**
     * Stays true until the first successful reply, so only the first load shows the loading dialog
     * and later reloads on resume run silently.
     */
    private boolean mIsFirstRun = true;
    private View mListHeadView;
    /**
     * Raw server result, cached so refreshView can rebuild the grouped list after filtering
     * without another request.
     */
    private List<OuterContactInfo> mContactInfoList;
    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNumber;
    private String mStaffNumber;
    /**
     * Every contact in section order, flattened; it is handed to the search screen and is the
     * input that label filtering scans.
     */
    private List<OutContactsInfo> mSearchOutContactsInfos = new ArrayList<>();
    private RelativeLayout mFliterNodata;
    /**
     * -1 in normal mode, 0 once the filter screen has been opened; while 0, onResume skips
     * reloading and leftBtnClick restores the grouped view instead of leaving.
     */
    private int mIsFilter = -1;// 是否是过滤
    /**
     * True only while the flat filtered adapter is installed and the header has been removed, so
     * leftBtnClick knows it must add the header back.
     */
    private boolean mIsFilterData = false;//当前展示的是否是过滤后的列表
    /**
     * Label groups with their chosen flags; sent to the filter screen and replaced by its result,
     * so earlier choices show again next time.
     */
    private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_outer_contact_list);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Reloads on every resume, so contacts added or edited on other screens appear, except in
        // filter mode, where a reload would replace the filtered result.
        if (mIsFilter != 0 && !mIsFilterData) {
            if (mListHeadView != null)
                mListHeadView.setVisibility(View.VISIBLE);
            int isAttnRole = getIntent().getIntExtra("isAttnRole", 0);
            boolean isAdmin = getIntent().getBooleanExtra("isAdmin", false);
            boolean isMainAdmin = getIntent().getBooleanExtra("isMainAdmin", false);
            // Only admins, main admins or users whose isAttnRole extra is 1 get the add icon and a
            // data load; for anyone else initData is never called and the list stays empty.
            if (isAdmin || isMainAdmin || isAttnRole == 1) {
                mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
                initData();
            }
        }

        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void initView() {
        setTitle("外部联系人");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNumber = getIntent().getStringExtra("tmcNo");
        mStaffNumber = getIntent().getStringExtra("staffno");
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
        mIvEmpty = (ImageView) findViewById(com.na517.flight.R.id.iv_empty);
        mViewContent = findViewById(com.na517.R.id.layout_content);
        mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        mLayoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        mFliterNodata = (RelativeLayout) findViewById(R.id.rl_filter_no_data);
        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
        mSideView = (CharacterSideView) findViewById(com.na517.flight.R.id.citys_bladeview);

        // 顶部滑动快捷栏
        mListHeadView = LayoutInflater.from(mContext).inflate(R.layout.header_outer_contact_list, null);
        // The header holding this grid is list position 0, so section i sits at list position i +
        // 1.
        mCharGV = (InScrollGridView) mListHeadView.findViewById(com.na517.flight.R.id.gv_char_sort_list);
        mListView.addHeaderView(mListHeadView);
        mCharAdapter = new BaseListAdapter<String>(mContext,
                null, com.na517.R.layout.sp_item_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, String str) {
                holder.setText(com.na517.flight.R.id.tv_item_grid_city_name, str);
            }
        };
        mCharGV.setAdapter(mCharAdapter);
        mCharGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, OuterContactListActivity.class);
                // Adds 1 to step over the header row; tapping the third letter (position 2)
                // selects list row 3, which is the third section.
                mListView.setSelection(position + 1);
            }
        });

        // Each row is one letter section: a title plus a nested non-scrolling list of its
        // contacts, whose item clicks go to this activity's onItemClick.
        mStaffAdapter = new BaseListAdapter<OutContactModel>(mContext,
                null, R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, OutContactModel staffModel) {
                // 首字母
                TextView tvFirstLetter = (TextView) holder.getView(com.na517.flight.R.id.tv_item_name_title);
                tvFirstLetter.setText(staffModel.charStr);

                // 联系人
                InScrollListView lvStaff = (InScrollListView) holder.getView(com.na517.flight.R.id.lv_staff_list);
                lvStaff.setDividerHeight(0);
                lvStaff.setOnItemClickListener(OuterContactListActivity.this);
                // A fresh inner adapter is built on every bind, so a recycled row never keeps the
                // contacts of another section.
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext);
                adapter.setList(staffModel.outContactsInfos);
                lvStaff.setAdapter(adapter);
            }
        };
        mListView.setAdapter(mStaffAdapter);

        mTitleBar.getHomeImageView().setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        mLayoutFilter.setOnClickListener(this);
        mSideView.setOnItemClickListener(this);
        findViewById(com.na517.R.id.iv_cancel).setOnClickListener(this);
    }


    /**
     * Builds the request from the identifiers read in initView; deptno and isoriginal are sent as
     * fixed values.
     */
    private void initData() {
        OuterContactListRequest mPostOutContact = new OuterContactListRequest();
        mPostOutContact.tmcno = mTmcNumber;
        mPostOutContact.companyno = mCompanyNo;
        mPostOutContact.companyname = mCompanyName;
        mPostOutContact.staffno = mStaffNumber;
        mPostOutContact.deptno = "";
        mPostOutContact.isoriginal = 1;
        NetWorkUtils.start(mContext, "https://ibs.travel-portal.example/outcontacts/api", "queryOutContactsInfoByDept", mPostOutContact,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (mIsFirstRun) {
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String object) {
                        if (mIsFirstRun) {
                            dismissLoadingDialog();
                        }
                        // Cleared only on success, so after a failed first load the next load
                        // still shows the dialog.
                        mIsFirstRun = false;
                        mContactInfoList = JSON.parseArray(object, OuterContactInfo.class);
                        // An empty or unparsable reply shows the empty image and hides the
                        // content; the adapters keep whatever they held before.
                        if (mContactInfoList == null || mContactInfoList.size() == 0) {
                            mIvEmpty.setImageResource(R.drawable.empty_out_contact2);
                            mIvEmpty.setVisibility(View.VISIBLE);
                            mViewContent.setVisibility(View.GONE);
                            return;
                        }
                        refreshView();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (mIsFirstRun) {
                            dismissLoadingDialog();
                        }
                        // A failure only shows a toast; the list from the last successful load
                        // stays on screen.
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }

    /**
     * Rebuilds all derived state from mContactInfoList, clearing the letter and flat lists first
     * so repeated calls do not pile up duplicates.
     */
    private void refreshView() {
        mLetterLists.clear();
        mSearchOutContactsInfos.clear();
        mIvEmpty.setVisibility(View.GONE);
        mViewContent.setVisibility(View.VISIBLE);
        if (mContactInfoList != null && !mContactInfoList.isEmpty()) {
            // TreeMap keeps keys in natural String order. Spellings "Wang", "li" and an empty one
            // give keys "W", "l" and "#", ordered "#", "W", "l", because '#' sorts before
            // uppercase and uppercase before lowercase; case is not folded, so "w" and "W" form
            // separate sections.
            Map<String, ArrayList<OutContactsInfo>> flyerMap = new TreeMap<>();
            for (OuterContactInfo item : mContactInfoList) {
                String key;
                if (!StringUtils.isNullOrEmpty(item.outcontactsinfo.contactspell)) {
                    key = item.outcontactsinfo.contactspell.substring(0, 1);
                } else {
                    key = "#";
                }
                if (flyerMap.get(key) == null) {
                    ArrayList<OutContactsInfo> flyers = new ArrayList<>();
                    // Copies the wrapper's id card map onto the inner contact, because only the
                    // inner OutContactsInfo is passed on to the list, search and detail screens.
                    item.outcontactsinfo.outContactsIdCardInfoMap=item.outContactsIdCardInfoMap;
                    flyers.add(item.outcontactsinfo);
                    flyerMap.put(key, flyers);
                } else {
                    item.outcontactsinfo.outContactsIdCardInfoMap=item.outContactsIdCardInfoMap;
                    flyerMap.get(key).add(item.outcontactsinfo);
                }
            }
            final List<OutContactModel> outContactModels = new ArrayList<>();
            Set<String> keySets = flyerMap.keySet();
            for (String key : keySets) {
                mLetterLists.add(key);
                final OutContactModel frequentFlyerModel = new OutContactModel();
                frequentFlyerModel.charStr = key;
                frequentFlyerModel.outContactsInfos = flyerMap.get(key);
                outContactModels.add(frequentFlyerModel);
                // Appending per key keeps the flat list in the same order as the sections.
                mSearchOutContactsInfos.addAll(flyerMap.get(key));
            }

            // Both letter views get the same list instance, keeping their positions aligned with
            // the section rows.
            mSideView.setTypeList(mLetterLists);
            mCharAdapter.notityAdapter(mLetterLists);
            mStaffAdapter.notityAdapter(outContactModels);
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Closes the no-match panel and restores the grouped list from cached data, with no
            // network call.
            case com.na517.R.id.iv_cancel:
                mFliterNodata.setVisibility(View.GONE);
                mListHeadView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                mSideView.setVisibility(View.VISIBLE);
                mListView.setAdapter(mStaffAdapter);
                refreshView();
                break;
            case R.id.iv_title_bar_home:
                AddOuterContactPop addStaffPop = new AddOuterContactPop(mContext, this);
                Rect rectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // Anchors the popup at the title bar's right edge, lowered by the top of the
                // visible display frame so it lands just below the title bar in screen
                // coordinates.
                addStaffPop.showAtLocation(mTitleBar, Gravity.NO_GRAVITY,
                        mTitleBar.getRight() - addStaffPop.getWidth(),
                        mTitleBar.getBottom() + rectangle.top);
                break;
            case R.id.layout_filter:
                // Enters filter mode before launching, so the onResume that follows the return
                // does not reload and overwrite the filtered result.
                mIsFilter = 0;
                bundle.putBoolean("isFilter", true);
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putSerializable("labelInfo", mLabelListRespose);
                IntentUtils.startActivityForResult(mContext, OuterContacterLabelFliterActivity.class, bundle, FILTER_REQUEST_CODE);
                break;
            case R.id.layout_search:
                // The cast holds because the field is always an ArrayList, which is Serializable.
                bundle.putSerializable("data", (Serializable) mSearchOutContactsInfos);
                IntentUtils.startActivity(mContext, SearchOuterContactListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(itemView, i, this);
        // Serves both the nested section lists and the flat filtered list; both hold
        // OutContactsInfo items, and in filter mode the header is removed, so the position maps
        // straight to an item.
        OutContactsInfo item = (OutContactsInfo) adapterView.getItemAtPosition(i);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        IntentUtils.startActivityForResult(mContext, OuterContactDetailsActivity.class, bundle, OUTER_CONTACT_DETAILS);
    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        String packageName = PackageUtils.getPackageName(this);
        // Picks the help page by the installed package name.
        if (packageName.contains("com.epectravel.epec.trip")) {
            bundle.putString("Url", "http://www.travel-site.example/help.html");
        } else {
            bundle.putString("Url", "http://travel-portal.example//addressListIllustration/outerLinkMan");
        }
        bundle.putString("title", "外部联系人说明");
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public void leftBtnClick() {
        // In filter mode, back restores the full grouped list instead of closing the screen.
        if (mIsFilter == 0) {
            mIsFilter = -1;
            // Undoes the padding set when the filtered list was shown.
            mListView.setPadding(0, 0, 0, 0);
            mFliterNodata.setVisibility(View.GONE);
            mListHeadView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mSideView.setVisibility(View.VISIBLE);
            if (mIsFilterData) {
                // The header is added back only if filtering removed it, so it is never added
                // twice.
                mListView.addHeaderView(mListHeadView);
                // Grouped rows pass clicks through their nested lists, so the outer list must not
                // handle item clicks itself.
                mListView.setOnItemClickListener(null);
                mIsFilterData = false;
            }
            mListView.setAdapter(mStaffAdapter);
            refreshView();
        } else {
            super.leftBtnClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through leftBtnClick so it leaves filter mode first, like
        // the title bar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void manualAddStaff() {
        MobclickAgent.onEvent(mContext, "TXL_WBLXR_TJWBLXR");
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("companyName", mCompanyName);
        bundle.putBoolean("isFilter", true);
        bundle.putString("staffNo", mStaffNumber);
        IntentUtils.startActivity(mContext, AddOuterContactActivity.class, bundle);
    }

    @Override
    public void contactAddStaff() {
        LocalAddressBookActivity.entryLocalAddressBook(mContext, mCompanyName, mCompanyNo, mStaffNumber, 1);
    }

    @Override
    public void success(List<Contact> contacts) {
        Bundle bundle = new Bundle();
        if (contacts.size() > 0) {
            bundle.putSerializable("contact", contacts.get(0));
        }
        IntentUtils.startActivity(mContext, AddOuterContactActivity.class, bundle);
    }


    @Override
    public void error(Exception e) {
    }

    @Override
    public void onItemClick(String s, int position) {
        // Offsets by the header count to skip the header row; the side bar is hidden whenever
        // filtering removes the header.
        mListView.setSelection(mListView.getHeaderViewsCount() + position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled filter keeps mIsFilter at 0 and leaves the
        // current view unchanged.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case FILTER_REQUEST_CODE:
                    mLabelListRespose = (ArrayList<OutContacterLabelListResponse>) data.getSerializableExtra("lableInfo");
                    // With no label groups returned, the screen keeps its current view and stays
                    // in filter mode.
                    if (mLabelListRespose == null || mLabelListRespose.size() == 0) {
                        return;
                    }

                    // 收集选中的标签
                    ArrayList<String> labelIds = new ArrayList<>();
                    ArrayList<String> labelNames = new ArrayList<>();
                    for (OutContacterLabelListResponse response : mLabelListRespose) {
                        // Stops at the first null group, so groups after it are not scanned for
                        // choices.
                        if (response == null) {
                            break;
                        }
                        for (InLableInfoVo vo : response.lableInfoVos) {
                            if (vo.isChoose) {
                                labelIds.add(vo.labelId);
                                labelNames.add(vo.labelName);
                            }
                        }
                    }

                    ArrayList<OutContactsInfo> filterContactsInfoResult = new ArrayList<>();
                    // A contact is kept if any of its label ids is chosen. With choices {"a", "b"}
                    // and contact labels ["b", "a"], it is added once at "b" and the break skips
                    // "a".
                    for (OutContactsInfo tempInfo : mSearchOutContactsInfos) {
                        if (tempInfo == null || tempInfo.lableids == null) {
                            continue;
                        }

                        for (String labelId : tempInfo.lableids) {
                            if (labelIds.contains(labelId)) {
                                filterContactsInfoResult.add(tempInfo);
                                break;
                            }
                        }
                    }

                    // Matches replace the grouped adapter with a flat one and drop the letter
                    // header, since the sections no longer apply.
                    if (filterContactsInfoResult.size() != 0) {
                        mIsFilterData = true;
                        OuterContactListAdapter adapter = new OuterContactListAdapter(mContext);
                        mListView.setAdapter(adapter);
                        adapter.setList(filterContactsInfoResult);
                        mListView.setPadding(0, 0, -mListHeadView.getHeight(), 0);
                        mListView.removeHeaderView(mListHeadView);
                        mListView.setOnItemClickListener(this);

                    } else {
                        // No matches: the list is hidden and a panel shows the chosen label names,
                        // each followed by a space.
                        mFliterNodata.setVisibility(View.VISIBLE);
                        StringBuilder labels = new StringBuilder();
                        for (String label : labelNames) {
                            labels.append(label + " ");
                        }
                        ((TextView) findViewById(R.id.tv_filter_condition)).setText("筛选条件: " + labels.toString());
                        mListView.setVisibility(View.GONE);
                    }
                    // Hidden in both branches because its letters no longer line up with the rows
                    // shown.
                    mSideView.setVisibility(View.GONE);

                    break;
            }
        }
    }

    /**
     * One section row: its key character and the contacts whose spelling starts with it, in server
     * order.
     */
    static class OutContactModel implements Serializable {
        public String charStr;
        public ArrayList<OutContactsInfo> outContactsInfos;
    }

    @Override
    public void finish() {
        // The tracing call runs after super.finish, so it is recorded once the finish request has
        // been made.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override pairs a tracing call with the super call, keeping the timing
        // around the framework's own work.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }


    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Stop tracing runs after super.onStop, once the framework has stopped the activity.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
