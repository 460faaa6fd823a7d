/*
 * Lets the user pick travellers or a contact, either from the company's frequent-traveller list or
 * from personal contacts, through an alphabetically grouped list and a separate text-search list.
 * getData reads the launch extras, then initView wires both lists and starts one presenter
 * request. The presenter answers through notifyUser or notifyUserLoadContact, which builds
 * mCommonPassangers, groups it with initGroupData and attaches the grouped adapter.
 * mCommonPassangerChoice is the shared selection: both adapters receive it, both click listeners
 * add and remove entries by keyId, and it is returned through qSetResult under "SelectPassenger".
 * In ticket mode several people are picked and confirmed with the finish button; in contact mode
 * one click returns at once.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SearchCommonPassangerAdapter;
import com.lanvedor.adapter.SearchCommonPassengerByTextAdapter;
import com.lanvedor.business.flight.FrequentContactPresent;
import com.lanvedor.business.flight.FrequentFlyerPresent;
import com.lanvedor.business.flight.IBusinessContact;
import com.lanvedor.business.flight.IBussinesFrequentFlyer;
import com.lanvedor.business.request.model.ContactRequestParameter;
import com.lanvedor.business.request.model.FrequentFlyerRequestParameter;
import com.lanvedor.business.response.model.ApplyInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.FrequentTravelerQueryResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.Cell2PellUtil;
import com.lanvedor.utils.CopyUtils;
import com.tools.common.util.Md5Sign;
import com.lanvedor.utils.PinYinSortHelper;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.PinnedHeaderListView;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.ContactResult;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 出行人搜索选择页面
 */
@Instrumented
public class SearchPassangerActivity extends BaseActivity implements TextWatcher, IBussinesFrequentFlyer, IBusinessContact {
    private EditText mSearchPassangerEdit;
    private PinnedHeaderListView mCommonpassangerListView;
    private ListView mCommonpassangerListViewSearch;
    private LinearLayout mLySearchHintContainer, mLyCorporateTag;
    private TextView mTvSearchHintText, mTvAlreadySelectedText, mTvFinishBtn, mTvCorporate;
    /**
     * Full list shown in the grouped view, rebuilt by each presenter callback; initGroupData
     * requires it to be non-null.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangers;
    /**
     * Separate list handed to the text-search adapter, filled from CopyUtils.deepCopy of
     * mCommonPassangers after each load.
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangerByText = new ArrayList<FlightCommonPassanger>();
    /**
     * Current selection, seeded from the "AlreadySelectedPassenger" extra. The same list object is
     * passed to both adapters, so they read it directly; it is also what is returned as
     * "SelectPassenger".
     */
    private ArrayList<FlightCommonPassanger> mCommonPassangerChoice = new ArrayList<FlightCommonPassanger>();
    private SearchCommonPassangerAdapter mSearchCommonPassangerAdapter;
    private SearchCommonPassengerByTextAdapter mSearchCommonPassangerByTextAdapter;
    /**
     * Raw presenter result, replaced by its de-duplicated, name-ordered copy inside notifyUser.
     */
    private List<FrequentPassenger> mRequestFrequentFlyer;
    /**
     * Section letters in sorted order; a section's index in this list is the section number the
     * adapter works with.
     */
    private List<String> mSections;
    /**
     * Maps each section letter to its passengers, kept in the order they had in mCommonPassangers.
     */
    private Map<String, List<FlightCommonPassanger>> mMap;
    /**
     * Section letter to the flat list position of its first entry.
     */
    private Map<String, Integer> mIndexer;
    /**
     * Same start positions as mIndexer, held in section order, for the adapter.
     */
    private List<Integer> mPositions;
    // 业务与个人差旅标记
    private int mBusinessOrPersonalTag = 0;
    // 从什么页面跳转到常用联系人界面得tag(联系人tag：0，乘机人tag:1,默认乘机人)
    public static final int CONTACT_TAG = 0;
    public static final int TICKET_TAG = 1;
    /**
     * Mode flag for this page: it picks the title, the request made, how clicks behave and whether
     * the finish button exists.
     */
    private int mContactOrTicketTag = TICKET_TAG;
    // 航班列表
    private List<FlightInfo> mFlightInfoList;
    // 仓位信息
    private List<SeatInfo> mSeateInfoList;
    /**
     * Launch extras are stored here as received; the code shown does not read them again.
     */
    private FlightInfo mFlightInfo;
    private SeatInfo mSeatInfo;
    private String mReason;
    private String mChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start/end trace calls bracket the whole creation, including layout and
        // setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchpassanger);
        // Must run before initView, because initView branches on mContactOrTicketTag and
        // mBusinessOrPersonalTag.
        getData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 获取intent的信息
     */
    private void getData() {
        // The stored preference supplies the default; the "BusinessOrPersonalTag" extra below
        // overrides it when present.
        mBusinessOrPersonalTag = new SPUtils(this).getValue("BusinessPersonalTag", 0);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // An already-selected list is copied into the selection, so passengers picked earlier
            // show as checked and count toward the limit.
            List<FlightCommonPassanger> temp = (ArrayList<FlightCommonPassanger>) bundle.getSerializable("AlreadySelectedPassenger");
            if (null != temp && temp.size() > 0) {
                mCommonPassangerChoice.addAll(temp);
            }
            // A missing extra leaves the page in ticket mode.
            mContactOrTicketTag = bundle.getInt("ContactOrTicket", TICKET_TAG);
            mBusinessOrPersonalTag = bundle.getInt("BusinessOrPersonalTag", mBusinessOrPersonalTag);
            mFlightInfoList = (List<FlightInfo>) bundle.getSerializable("FlightInfoList");
            mSeateInfoList = (List<SeatInfo>) bundle.getSerializable("SeateInfoList");
            mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
            mSeatInfo = (SeatInfo) bundle.getSerializable("SeatInfo");
            mReason = bundle.getString("Reason");
            mChoice = bundle.getString("Choice");
        }
    }

    /**
     * 按拼音首字母分组
     */
    private void initGroupData() {
        // All four structures are rebuilt from scratch on each call, so a reload does not mix old
        // and new groups.
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<FlightCommonPassanger>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();

        for (FlightCommonPassanger f : mCommonPassangers) {
            // The first character of pinyin is the group key; an empty pinyin would make substring
            // throw. notifyUser falls back to "#" to avoid that.
            String firstName = f.pinyin.substring(0, 1);
            if (mSections.contains(firstName)) {
                mMap.get(firstName).add(f);
            } else {
                mSections.add(firstName);
                List<FlightCommonPassanger> list = new ArrayList<FlightCommonPassanger>();
                list.add(f);
                mMap.put(firstName, list);
            }
        }

        // 对section进行排序
        Collections.sort(mSections);
        // Running total of group sizes. Example: groups A (2 entries), B (3) and D (1) give start
        // positions A→0, B→2, D→5, and mPositions becomes [0, 2, 5].
        int position = 0;
        for (int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), position);
            mPositions.add(position);
            position += mMap.get(mSections.get(i)).size();
        }
    }

    /**
     * 常用乘机人分组列表点击监听
     */
    @Instrumented
    public class CommonPassengerChoiceListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrashTrail.getInstance().onItemClickEnter(view,position,SearchPassangerActivity.class);
            // Ticket mode toggles the clicked person in the selection; contact mode returns a
            // single pick straight away.
            if (mContactOrTicketTag == TICKET_TAG) {
                ImageView showChoice = (ImageView) view.findViewById(R.id.iv_check);// 用ImageView代替选择校验
                int section = mSearchCommonPassangerAdapter.getSectionForPosition(position);
                // Turns the flat position into an index within its section. Example: position 3 in
                // section B, which starts at 2, selects entry 1 of B's list.
                FlightCommonPassanger passanger = mMap.get(mSections.get(section)).get(position - mSearchCommonPassangerAdapter.getPositionForSection(section));
                for (FlightCommonPassanger passenger : mCommonPassangerChoice) {
                    // Identity is keyId, not object equality, so a preselected copy from the
                    // extras still matches the freshly loaded entry.
                    if (passanger.keyId.equals(passenger.keyId)) {
                        showChoice.setImageResource(R.drawable.check_off);
                        // Removing inside the for-each loop is followed at once by return, so
                        // iteration never continues on the changed list.
                        mCommonPassangerChoice.remove(passenger);
                        updateSelectedPersonInfo();
                        return;
                    }
                }
                // Adding is refused when the selection already holds nine; removal above is not
                // limited.
                if (!checkSelectedValidble())
                    return;
                else {
                    mCommonPassangerChoice.add(passanger);
                    showChoice.setImageResource(R.drawable.check_on);
                    updateSelectedPersonInfo();
                    return;
                }
            } else if (mContactOrTicketTag == CONTACT_TAG) {
                Bundle bundle = new Bundle();
                ImageView showChoice = (ImageView) view.findViewById(R.id.iv_check);// 用ImageView代替选择校验
                showChoice.setImageResource(R.drawable.check_on);
                int section = mSearchCommonPassangerAdapter.getSectionForPosition(position);
                FlightCommonPassanger passanger = mMap.get(mSections.get(section)).get(position - mSearchCommonPassangerAdapter.getPositionForSection(section));
                // Contact mode appends to any preselected entries and returns the whole list
                // immediately.
                mCommonPassangerChoice.add(passanger);
                bundle.putSerializable("SelectPassenger", mCommonPassangerChoice);
                qSetResult(bundle);
            }
        }
    }

    @Instrumented
    private class CommonPassengerChoiceSearchListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrashTrail.getInstance().onItemClickEnter(view,position,SearchPassangerActivity.class);
            ImageView showChoice = (ImageView) view.findViewById(R.id.iv_check);// 用ImageView代替选择校验
            // Items come from the search adapter, so position already points into its filtered
            // data and no section arithmetic is needed.
            FlightCommonPassanger passanger = (FlightCommonPassanger) mSearchCommonPassangerByTextAdapter.getItem(position);
            for (FlightCommonPassanger passenger : mCommonPassangerChoice) {
                if (passanger.keyId.equals(passenger.keyId)) {
                    showChoice.setImageResource(R.drawable.check_off);
                    mCommonPassangerChoice.remove(passenger);
                    updateSelectedPersonInfo();
                    return;
                }
            }
            if (!checkSelectedValidble())
                return;
            else {
                showChoice.setImageResource(R.drawable.check_on);
                mCommonPassangerChoice.add(passanger);
                updateSelectedPersonInfo();
                // In contact mode a selection made from search results also returns at once, after
                // the same toggle and limit check used in ticket mode.
                if (mContactOrTicketTag == CONTACT_TAG) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SelectPassenger", mCommonPassangerChoice);
                    qSetResult(bundle);
                }
                return;
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        if (mContactOrTicketTag == TICKET_TAG) {
            setTitle("乘机人");
        }else if (mContactOrTicketTag == CONTACT_TAG) {
            setTitle("联系人");
        }
        mCommonpassangerListView = (PinnedHeaderListView) findViewById(R.id.commonpassangerlist_lv);
        mCommonpassangerListViewSearch = (ListView) findViewById(R.id.commonpassangerlist_lv_search);
        mTvCorporate = (TextView) findViewById(R.id.tv_corporate);
        // Shows the company name of the signed-in account, taken from the application's
        // AccountInfo.
        mTvCorporate.setText(Na517Application.getInstance().getAccountInfo().getCompanyName());
        // A footer view is inflated for each list.
        View footerView = LayoutInflater.from(this).inflate(R.layout.select_passenger_footer, null);
        mCommonpassangerListView.addFooterView(footerView);
        mCommonpassangerListViewSearch.addFooterView(LayoutInflater.from(this).inflate(R.layout.select_passenger_footer, null));
        // Both lists clear focus when dragged, which makes the search box lose focus and brings
        // the hint back through the focus listener below.
        mCommonpassangerListView.setOnScrollListener(new RemoveFocus());
        mCommonpassangerListViewSearch.setOnScrollListener(new RemoveFocus());
        mLySearchHintContainer = (LinearLayout) findViewById(R.id.search_hint_layout);
        // The hint TextView id comes from the com.na517 resource class, not from the app's own R.
        mTvSearchHintText = (TextView) findViewById(com.na517.R.id.tv_search_hint);
        mLyCorporateTag = (LinearLayout) findViewById(R.id.ly_corporate);
        mTvSearchHintText.setText("搜索同事");
        mTvAlreadySelectedText = (TextView) findViewById(R.id.tv_selected_num);
        mTvFinishBtn = (TextView) findViewById(R.id.tv_finish_btn);
        if (mContactOrTicketTag == TICKET_TAG) {
            // Only ticket mode has a confirm button. The result carries the selection and, under
            // "SelectFrequentFlyer", the list from getChoiceFrequentFlyer.
            mTvFinishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,SearchPassangerActivity.class);
                    if (mCommonPassangerChoice.size() == 0) {
                        ToastUtils.showMessage("请选择乘机人");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SelectPassenger", mCommonPassangerChoice);
                        ArrayList<FrequentPassenger> flyers = getChoiceFrequentFlyer();
                        bundle.putSerializable("SelectFrequentFlyer", flyers);
                        qSetResult(bundle);
                    }

                }
            });
        } else if (mContactOrTicketTag == CONTACT_TAG) {
            // Contact mode hides the whole finish bar, since picking an entry already finishes the
            // page.
            LinearLayout lyFinishBtnContainer = (LinearLayout) findViewById(R.id.ly_finish_container);
            lyFinishBtnContainer.setVisibility(View.GONE);
        }
        mCommonpassangerListView.setOnItemClickListener(new CommonPassengerChoiceListItemClickListener());
        mCommonpassangerListViewSearch.setOnItemClickListener(new CommonPassengerChoiceSearchListItemClickListener());

        mSearchPassangerEdit = (EditText) findViewById(R.id.search_edit);
        mSearchPassangerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint overlay stays hidden while the search box has focus and returns when
                // focus leaves.
                if (hasFocus) {
                    mLySearchHintContainer.setVisibility(View.GONE);
                } else {
                    mLySearchHintContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchPassangerEdit.addTextChangedListener(this);
        // Tag 0 shows the company label row; any other value hides it.
        if (mBusinessOrPersonalTag == 0) {
            mLyCorporateTag.setVisibility(View.VISIBLE);
        } else {
            mLyCorporateTag.setVisibility(View.GONE);
        }
        // Fills the bottom counter from any preselected passengers before data arrives.
        updateSelectedPersonInfo();
        // Ticket mode and contact mode with tag 0 both load company frequent travellers, which
        // arrive in notifyUser. Contact mode with another tag loads personal contacts, which
        // arrive in notifyUserLoadContact. The loading dialog is dismissed in those callbacks.
        if(mContactOrTicketTag == TICKET_TAG){
            // 获得数据
            showLoadingDialog();
            FrequentFlyerPresent flyerPresent = new FrequentFlyerPresent(this);
            flyerPresent.getFrequentFlyerListBuisness(this);
        }else if(mContactOrTicketTag == CONTACT_TAG){
            // 获得数据
            showLoadingDialog();
            if(mBusinessOrPersonalTag == 0){
                FrequentFlyerPresent flyerPresent = new FrequentFlyerPresent(this);
                flyerPresent.getFrequentFlyerListBuisness(this);
            }else{
                FrequentContactPresent frequentContactPresent = new FrequentContactPresent(this);
                frequentContactPresent.getFrequentFlyerListBuisness(this);
            }
        }

    }

    /**
     * 选中的常旅信息，当前返回空列表
     */
    private ArrayList<FrequentPassenger> getChoiceFrequentFlyer() {
        // Always returns a new empty list, so "SelectFrequentFlyer" is always sent empty.
        return new ArrayList<FrequentPassenger>();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 检查当前是否还可以选择（最多9人）
     */
    private boolean checkSelectedValidble() {
        // Only an exact count of nine blocks adding; the check looks at size, not passenger type.
        boolean back = true;
        if (mCommonPassangerChoice.size() == 9) {
            ToastUtils.showMessage("乘机人最多9人！");
            back = false;
        }
        return back;
    }

    /**
     * 更新底部选中客户信息
     */
    private void updateSelectedPersonInfo() {
        // Contact mode has no counter, so nothing is updated there.
        if (mContactOrTicketTag == TICKET_TAG) {
            int adultCount = 0, childCount = 0, babyCount = 0;
            for (FlightCommonPassanger one : mCommonPassangerChoice) {
                // A blank type counts as an adult. Types other than the three listed are not
                // counted anywhere.
                if (StringUtils.isEmpty(one.PassengerType)) {
                    adultCount++;
                } else if (one.PassengerType.equals("成人")) {
                    adultCount++;
                } else if (one.PassengerType.equals("儿童")) {
                    childCount++;
                } else if (one.PassengerType.equals("婴儿")) {
                    babyCount++;
                }
            }
            // The adult count is always shown, even at zero. Child and infant parts appear only
            // when non-zero. Example: two adults and one child give "已选择成人 2人 儿童 1人 ".
            StringBuilder builder = new StringBuilder();
            builder.append("已选择");
            builder.append("成人 ");
            builder.append(adultCount);
            builder.append("人 ");
            if (childCount > 0) {
                builder.append("儿童 ");
                builder.append(childCount);
                builder.append("人 ");
            }
            if (babyCount > 0) {
                builder.append("婴儿 ");
                builder.append(babyCount);
                builder.append("人");
            }
            mTvAlreadySelectedText.setText(builder);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only input brings back the grouped list and hides the search
        // list.
        if (!StringUtils.isEmpty(s.toString().trim())) {
            // A new search adapter is built on every keystroke over mCommonPassangerByText and the
            // shared selection, so check marks reflect the current choice.
            mSearchCommonPassangerByTextAdapter = new SearchCommonPassengerByTextAdapter(this, mCommonPassangerByText, mCommonPassangerChoice);

            mCommonpassangerListViewSearch.setAdapter(mSearchCommonPassangerByTextAdapter);
            mCommonpassangerListViewSearch.setTextFilterEnabled(true);
            // When no search data has loaded, the grouped list stays visible instead of an empty
            // search list.
            if (mCommonPassangerByText.size() < 1 || TextUtils.isEmpty(s)) {
                mCommonpassangerListView.setAdapter(mSearchCommonPassangerAdapter);
                mCommonpassangerListView.setVisibility(View.VISIBLE);
            } else {
                mSearchCommonPassangerByTextAdapter.notifyDataSetChanged();
                mCommonpassangerListView.setVisibility(View.INVISIBLE);
                mCommonpassangerListViewSearch.setVisibility(View.VISIBLE);
                // Filtering is asynchronous and is done by the adapter's own Filter on the typed
                // text.
                mSearchCommonPassangerByTextAdapter.getFilter().filter(s);
            }
        } else {
            mCommonpassangerListView.setVisibility(View.VISIBLE);
            mCommonpassangerListViewSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public FrequentFlyerRequestParameter getFrequentFlyerParameter() {
        // Company, staff and TMC ids come from the signed-in account; the staff id is the
        // getmStaffIDForPay value, unlike the contact request.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        FrequentFlyerRequestParameter requestParameter = new FrequentFlyerRequestParameter();
        requestParameter.CompanyID = accountInfo.getCompanyID();
        requestParameter.StaffID = accountInfo.getmStaffIDForPay();
        requestParameter.TMCID = accountInfo.getmTMCNo();
        // These fixed values are sent with every frequent-traveller request.
        requestParameter.TravelerFlag = 0;
        requestParameter.PageIndex = 0;
        requestParameter.PageSize = 0;
        return requestParameter;
    }

    /**
     * Called by FrequentFlyerPresent with the response. An empty or null Result leaves the lists
     * as they were, apart from closing the dialog.
     */
    @Override
    public void notifyUser(FrequentTravelerQueryResult result) {
        dismissLoadingDialog();
        if (null != result.Result && result.Result.size() > 0) {
            mRequestFrequentFlyer = result.Result;
            mCommonPassangers = new ArrayList<FlightCommonPassanger>();

            // 排序常用乘机人，使用treeSet去重。
            Set<FrequentPassenger> treeSetResult = new TreeSet<FrequentPassenger>(new Comparator<FrequentPassenger>() {
                @Override
                public int compare(FrequentPassenger fp1, FrequentPassenger fp2) {
                    int byName = fp1.PassengerNameCh.compareTo(fp2.PassengerNameCh);
                    if (byName != 0) {
                        return byName;
                    }
                    return String.valueOf(fp1.StaffInfo.StaffID).compareTo(String.valueOf(fp2.StaffInfo.StaffID));
                }
            });
            treeSetResult.addAll(mRequestFrequentFlyer);
            mRequestFrequentFlyer = new ArrayList<FrequentPassenger>(treeSetResult);

            for (FrequentPassenger one : mRequestFrequentFlyer) {
                FlightCommonPassanger passanger = new FlightCommonPassanger();
                /** true:高管，false:非高管 */
                passanger.IsSeniorExecutive = one.IsSeniorExecutive;

                // In contact mode the phone number goes into the id field labelled "电话"; in ticket
                // mode the certificate data, birthday, phone and gender are copied.
                if(mContactOrTicketTag == CONTACT_TAG){
                    passanger.PassengerName = one.PassengerNameCh;
                    passanger.PassengerIdNumber = one.passengerPhone;
                    passanger.PassengerIdType = "电话";
                } else {
                    passanger.PassengerName = one.PassengerNameCh;
                    passanger.PassengerIdNumber = one.passengerCertNum;
                    // 乘客类型为空时默认成人
                    if (StringUtils.isEmpty(one.PassengerTypeName)) {
                        passanger.PassengerType = "成人";
                        one.PassengerTypeName = "成人";
                        one.PassengerTypeID = 0;
                    } else {
                        passanger.PassengerType = one.PassengerTypeName;
                    }
                    passanger.PassengerIdType = one.passengerCertTypeName;
                    passanger.Birthday = one.passengerBirth;
                    passanger.staffTMCInfo = one.StaffInfo;
                    passanger.Phone = one.passengerPhone;
                    passanger.Gender = one.passengerGender;
                }

                // StaffID and DepartmentID are joined as text and hashed with Md5Sign; the result
                // is the keyId that click handlers use to recognise selected people.
                String idCard = one.StaffInfo.StaffID + one.StaffInfo.DepartmentID;
                String mainID = Md5Sign.md5(idCard);
                passanger.keyId = mainID;

                // Prefers the server's full spelling. Otherwise it uses the first character when
                // StringUtils.IsStartWithCharacter accepts the name, or the Cell2PellUtil
                // conversion of the first character. "#" is used when neither gives anything, so
                // initGroupData always has a first letter.
                if (StringUtils.isNotEmpty(one.PassengerFullSpell)) {
                    passanger.pinyin = one.PassengerFullSpell;
                } else {
                    if (StringUtils.IsStartWithCharacter(passanger.PassengerName)) {
                        passanger.pinyin = String.valueOf(passanger.PassengerName.charAt(0));
                    } else if (!StringUtils.isEmpty(passanger.PassengerName)) {
                        passanger.pinyin = Cell2PellUtil.getInstance().convert(passanger.PassengerName.substring(0, 1));
                    }
                    if (StringUtils.isEmpty(passanger.pinyin)) {
                        passanger.pinyin = "#";
                    }
                }
                // Keeps the source record on each passenger, so callers receiving
                // "SelectPassenger" can reach the full data.
                passanger.passenger = one;
                mCommonPassangers.add(passanger);
            }
            // Sorted before copying and grouping, so the search list and each section's list share
            // the same order.
            Collections.sort(mCommonPassangers, new PinYinSortHelper());

            mCommonPassangerByText = (ArrayList<FlightCommonPassanger>) CopyUtils.deepCopy(mCommonPassangers);

            // Must run before the adapter is built, because the adapter receives mMap, mSections
            // and mPositions.
            this.initGroupData();

            mSearchCommonPassangerAdapter = new SearchCommonPassangerAdapter(this, mCommonPassangers, mCommonPassangerChoice, mMap, mSections, mPositions);
            mCommonpassangerListView.setAdapter(mSearchCommonPassangerAdapter);

            // Inflating with the list as parent but attachToRoot false gives the header the list's
            // layout parameters without adding it as a row.
            mCommonpassangerListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.search_city_list_group_item, mCommonpassangerListView, false));
        }
        dismissLoadingDialog();
    }

    @Override
    public ContactRequestParameter getFrequentContact() {
        ContactRequestParameter contactRequestParameter = new ContactRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Unlike the frequent-traveller request, this uses the account's getmStaffID value.
        contactRequestParameter.StaffID = accountInfo.getmStaffID();
        contactRequestParameter.CompanyID = accountInfo.getCompanyID();
        contactRequestParameter.PageIndex = 0;
        contactRequestParameter.PageSize = 0;
        return contactRequestParameter;
    }

    @Override
    public void notifyUserLoadContact(ContactResult contactResult) {
        dismissLoadingDialog();
        if (null == contactResult) {
            return;
        }
        if (null != contactResult.Result && contactResult.Result.size() > 0) {
            mCommonPassangers = new ArrayList<FlightCommonPassanger>();
            for (ContractInfo one : contactResult.Result) {
                FlightCommonPassanger passanger = new FlightCommonPassanger();

                passanger.PassengerName = one.commonContactName;
                passanger.PassengerIdNumber = one.commonContactPhone;
                passanger.PassengerIdType = "电话";
                // The whole contact name is converted, not just its first character, and there is
                // no "#" fallback here.
                passanger.pinyin = Cell2PellUtil.getInstance().convert(passanger.PassengerName);
                mCommonPassangers.add(passanger);
            }
            Collections.sort(mCommonPassangers, new PinYinSortHelper());
            mCommonPassangerByText = (ArrayList<FlightCommonPassanger>) CopyUtils.deepCopy(mCommonPassangers);

            this.initGroupData();

            mSearchCommonPassangerAdapter = new SearchCommonPassangerAdapter(this, mCommonPassangers, mCommonPassangerChoice, mMap, mSections, mPositions);
            mCommonpassangerListView.setAdapter(mSearchCommonPassangerAdapter);

            mCommonpassangerListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.search_city_list_group_item, mCommonpassangerListView, false));
        }

    }

    /**
     * Filled lazily from case 255 of onActivityResult and appended to on every such result.
     */
    public List<ApplyInfo> applyInfoList;
    public List<ApplicationFormRes> applicationFormResList;

    /**
     * Converts item by item while keeping the order; a null input list would throw on size().
     */
    public List<ApplyInfo> converAppliInfoVList2ApplyInfoLst(List<ApplyInfoVo> applyInfoVos) {
        List<ApplyInfo> applyInfos = new ArrayList<ApplyInfo>();
        for (int i = 0; i < applyInfoVos.size(); i++) {
            applyInfos.add(convertAppliInfoV2ApplyInfo(applyInfoVos.get(i)));
        }
        return applyInfos;
    }

    /**
     * Copies field by field: journeySite becomes ApplySite and endData becomes EndDate, while the
     * other names match apart from case.
     */
    public ApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo) {
        ApplyInfo info = new ApplyInfo();
        info.ApplicantID = infoVo.applicantID;
        info.ApplicationInfoID = infoVo.applicationInfoID;
        info.ApplyReason = infoVo.applyReason;
        info.ApplySite = infoVo.journeySite;
        info.BeginDate = infoVo.beginDate;
        info.EndDate = infoVo.endData;
        info.CostCenterID = infoVo.costCenterID;
        info.CostCenterName = infoVo.costCenterName;
        info.CostCenterNo = infoVo.costCenterNo;
        info.CostCenterType = infoVo.costCenterType;
        info.reFlag = infoVo.reFlag;
        info.ThirdApplyID = infoVo.thirdApplyID;
        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                // Request 2001 returns a selection with BackType. Type 0 passes it, with Reason
                // and Choice, straight back to this page's caller. Type 1 replaces the local
                // selection and refreshes the grouped list and counter. Other types do nothing.
                case 2001: {
                    // 选中乘机人
                    List<FlightCommonPassanger> passangerList = (List<FlightCommonPassanger>) bundle.getSerializable("SelectPassenger");
                    String reason = bundle.getString("Reason");
                    String choice = bundle.getString("Choice");
                    int backType = bundle.getInt("BackType", 0);
                    if (backType == 0) {
                        Bundle bundleStandard = new Bundle();
                        bundleStandard.putSerializable("SelectPassenger", (Serializable) passangerList);
                        bundleStandard.putString("Reason", reason);
                        bundleStandard.putString("Choice", choice);
                        qSetResult(bundleStandard);
                    } else if (backType == 1) {
                        // The selection is cleared and refilled in place rather than replaced,
                        // because both adapters hold this same list object.
                        mCommonPassangerChoice.clear();
                        mCommonPassangerChoice.addAll(passangerList);
                        mSearchCommonPassangerAdapter.notifyDataSetChanged();
                        updateSelectedPersonInfo();
                    }
                    break;
                }
                case 255:
                    // Request 255 carries a "Result" list of application forms, converted and
                    // appended to applyInfoList.
                    if (null != bundle) {
                        List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) bundle.getSerializable("Result");
                        if (null == applyInfoList)
                            applyInfoList = new ArrayList<ApplyInfo>();
                        applyInfoList.addAll(converAppliInfoVList2ApplyInfoLst(tmpList));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 滑动时隐藏键盘
     */
    private class RemoveFocus implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a finger-driven scroll clears focus; fling and idle states leave it alone.
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View currentFocus = SearchPassangerActivity.this.getCurrentFocus();
                if (null != currentFocus) {
                    currentFocus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reported after super.finish(), so the trace marks a finish that has already been
        // requested.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause and resume traces bracket the super calls, so they time the framework work
        // between them.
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
