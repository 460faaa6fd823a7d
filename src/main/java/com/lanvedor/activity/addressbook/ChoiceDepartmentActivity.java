/*
 * Lets the user walk down a department tree and pick departments and, in type 1, staff members,
 * then hands both selections back as the activity result. Each level is loaded by a
 * QueryChildDeptsUsersPresent that gets this activity as its IQueryChildDeptsUsersDao:
 * queryInQueryDeptListTo builds the request from mDepartmentNo, and notifyOutQueryDeptListTo fills
 * the department list, the staff list and the breadcrumb of ancestor departments. Each level's
 * lists are cached by department number, so the breadcrumb and the back key can go up without a
 * new query. A selection lives both in item flags (selected, isSelect) and in mSelectedDeptList
 * and mSelectedStaffList. The chip strip and the select-all toggle are rebuilt from these after
 * every change.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.ChoiceDepartmentListAdapter;
import com.lanvedor.adapter.ChoiceStaffListAdapter;
import com.lanvedor.business.accountinformation.IQueryChildDeptsUsersDao;
import com.lanvedor.business.accountinformation.QueryChildDeptsUsersPresent;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

/**
 * Takes the presenter's request and response callbacks, the department adapter's drill-down
 * callback, item clicks from the department list and the nested staff lists, and clicks on the
 * search and select-all rows.
 */
@Instrumented
public class ChoiceDepartmentActivity extends BaseActivity implements
        IQueryChildDeptsUsersDao,
        ChoiceDepartmentListAdapter.OnNextListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Holds the child departments of the level now shown; its items' selected flags drive the tick
     * marks.
     */
    private ChoiceDepartmentListAdapter mDepartmentAdapter;
    /**
     * Raw adapter whose items are first-letter groups, each of which renders its own nested staff
     * list.
     */
    private BaseListAdapter mStaffAdapter;
    /**
     * Adapter for the breadcrumb row, whose data is the path from the root to the current
     * department.
     */
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private CharacterSideView mSideView;
    private InScrollListView mListView;
    private SVGTextView mTvSelected;
    private LinearLayout mLayoutSearch, mLayoutSelected;

    private String mCompanyNo;
    private String mTmcNo;
    private String mDepartmentNo;

    /**
     * Breadcrumb path; the last entry is always the level now shown, and the caches below are
     * keyed by its deptNO.
     */
    private List<DepartInfoTo> mTitleDepartmentData;
    /**
     * Maps a department number to the child departments fetched for it, and is read again when the
     * breadcrumb or back key returns to that level.
     */
    private Map<String, List<OutQueryDeptTo>> mTotalListDepartment = new HashMap<>();
    /**
     * Maps a department number to its staff groups, and is filled only in type 1.
     */
    private Map<String, List<FirstLetterAndStaffInfoVo>> mTotalListStaff = new HashMap<>();
    //已选择的部门
    private List<OutQueryDeptTo> mSelectedDeptList;
    //已选择的人员
    private List<CoWorkerVo> mSelectedStaffList;

    private RecyclerView mRvTitle;
    /**
     * Hosts the first-letter staff groups, and the side index scrolls it.
     */
    private InScrollListView mListView1;
    /**
     * Horizontal strip of chips, one for each chosen department or staff member.
     */
    private RecyclerView mRecyclerView;
    /**
     * Chip adapter; staff members are wrapped as OutQueryDeptTo so that one item type serves both
     * kinds.
     */
    private BaseRecyclerViewAdapter<OutQueryDeptTo> mSelectedDeptAndStaffAdapter;

    //类型(1-可选择部门和成员,2-只选择部门,3-只选择一个部门,4-只选择部门且不显示提示)
    private int mType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace calls bracket the whole creation so that both view setup and the first query are
        // measured.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choice_department);
        // initView must run first, because it creates every adapter and view that the response
        // handler uses.
        initView();
        initData();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Builds a new presenter on each call; onNext calls this again after changing mDepartmentNo,
     * so the next request targets the child department.
     */
    private void initData() {
        QueryChildDeptsUsersPresent present = new QueryChildDeptsUsersPresent();
        present.start(mContext, this);
    }

    private void initView() {
        // The caller passes these extras; deptList and staffList are preselections, returned under
        // the same keys in rightBtnClick so the screen can be reopened with its previous result.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mDepartmentNo = getIntent().getStringExtra("deptNo");
        mSelectedDeptList = (List<OutQueryDeptTo>) getIntent().getSerializableExtra("deptList");
        mSelectedStaffList = (List<CoWorkerVo>) getIntent().getSerializableExtra("staffList");

        // Both lists must be non-null, because every later method adds to, removes from or loops
        // over them without a null check.
        if (mSelectedDeptList == null) {
            mSelectedDeptList = new ArrayList<>();
        }
        if (mSelectedStaffList == null) {
            mSelectedStaffList = new ArrayList<>();
        }

        mLayoutSearch = (LinearLayout) findViewById(R.id.ly_search_container);
        mRvTitle = (RecyclerView) findViewById(R.id.rv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutSelected = (LinearLayout) findViewById(R.id.layout_selected_all);
        mTvSelected = (SVGTextView) findViewById(R.id.tv_selected_all);
        mListView = (InScrollListView) findViewById(com.na517.flight.R.id.list_view);
        mListView1 = (InScrollListView) findViewById(R.id.list_view1);
        mSideView = (CharacterSideView) findViewById(com.na517.flight.R.id.citys_bladeview);

        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {

            @Override
            public void onItemClick(String touchItem, int position) {
                // Offsets by the header count so that side-index position 0 lands on the first
                // letter group rather than on a header.
                mListView1.setSelection(mListView1.getHeaderViewsCount() + position);
            }
        });

        // The tag holds the select-all state as a Boolean; onClick casts it to boolean, so it must
        // be set before the first click.
        mTvSelected.setTag(false);
        mLayoutSelected.setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        // Defaults to 1 when no type extra is given; types 2 and any other value only hide the
        // search row.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            setTitle("选择部门或成员");
        } else if (mType == 3) {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
            mLayoutSelected.setVisibility(View.GONE);
            findViewById(com.na517.R.id.line1).setVisibility(View.GONE);
        } else if (mType == 4) {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
            findViewById(R.id.tv_department_hint).setVisibility(View.GONE);
        } else {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
        }
        setRightTitle("确定");

        // All four adapters are created here, before initData runs in onCreate, so that the
        // response handler finds them in place.
        loadTitleDepartment();
        // Receives the shared selection list and this activity as its OnNextListener, so drilling
        // into a department calls onNext.
        mDepartmentAdapter = new ChoiceDepartmentListAdapter(mContext, mSelectedDeptList, this);
        mListView.setAdapter(mDepartmentAdapter);
        mListView.setOnItemClickListener(this);
        loadSelectedDeptAndStaffList();
        loadStaffList();
    }

    private void loadSelectedDeptAndStaffList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data; assembleSelectedDeptAndStaffList clears and refills getData() on
        // each change.
        mSelectedDeptAndStaffAdapter = new BaseRecyclerViewAdapter<OutQueryDeptTo>(this, null, R.layout.adapter_selected_department_list) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final OutQueryDeptTo deptTo, final int pos) {
                holder.setText(R.id.tv_title, deptTo.deptName);
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ChoiceDepartmentActivity.class);
                        // Tapping a chip removes it, then removes its number from both selection
                        // lists and unticks any matching visible item.
                        mSelectedDeptAndStaffAdapter.getData().remove(deptTo);
                        mSelectedDeptAndStaffAdapter.notifyDataSetChanged();

                        //人员
                        for (CoWorkerVo coWorkerVo : mSelectedStaffList) {
                            if (coWorkerVo.StaffNO.equals(deptTo.deptNO)) {
                                mSelectedStaffList.remove(coWorkerVo);
                                break;
                            }
                        }
                        //部门
                        for (OutQueryDeptTo deptTo1 : mSelectedDeptList) {
                            if (deptTo1.deptNO.equals(deptTo.deptNO)) {
                                mSelectedDeptList.remove(deptTo1);
                                break;
                            }
                        }

                        //1)部门
                        if (mDepartmentAdapter.getList() != null) {
                            for (OutQueryDeptTo item : mDepartmentAdapter.getList()) {
                                if (item.deptNO.equals(deptTo.deptNO)) {
                                    item.selected = false;
                                }
                            }
                            mDepartmentAdapter.notifyDataSetChanged();
                        }
                        //2)人员
                        if (mStaffAdapter.getDatas() != null) {
                            List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos = mStaffAdapter.getDatas();
                            if (firstLetterAndStaffInfoTos != null) {
                                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
                                    if (firstLetterAndStaffInfoTo != null && firstLetterAndStaffInfoTo.StaffList != null) {
                                        for (CoWorkerVo coWorkerVo : firstLetterAndStaffInfoTo.StaffList) {
                                            if (coWorkerVo.StaffNO.equals(deptTo.deptNO)) {
                                                coWorkerVo.isSelect = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                                mStaffAdapter.notifyDataSetChanged();
                            }
                        }

                        // The toggle must be recomputed, because removing a chip may leave the
                        // level no longer fully selected.
                        isCheckedAll();
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mSelectedDeptAndStaffAdapter);
    }

    /**
     * Rebuilds the strip from scratch with departments first and staff after, each wrapped with
     * StaffNO as deptNO and Name as deptName, so a chip tap can find its source by number.
     */
    private void assembleSelectedDeptAndStaffList() {
        mSelectedDeptAndStaffAdapter.getData().clear();
        //部门
        mSelectedDeptAndStaffAdapter.getData().addAll(mSelectedDeptList);
        //人员
        for (CoWorkerVo coWorkerVo : mSelectedStaffList) {
            OutQueryDeptTo deptTo = new OutQueryDeptTo();
            deptTo.deptNO = coWorkerVo.StaffNO;
            deptTo.deptName = coWorkerVo.Name;
            mSelectedDeptAndStaffAdapter.getData().add(deptTo);
        }
        mSelectedDeptAndStaffAdapter.notifyDataSetChanged();
    }

    private void loadStaffList() {
        // Each group row makes a fresh ChoiceStaffListAdapter that shares mSelectedStaffList. The
        // nested list's clicks go to this activity, and onItemClick treats them as staff because
        // their parent is not the department list.
        mStaffAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(mContext, null, R.layout.depart_staff_list_item_layout) {

            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo letterAndStaffInfoTo) {
                TextView tvFirstLetter = (TextView) holder.getView(com.na517.flight.R.id.tv_item_name_title);
                // An empty FirstLetter hides the header; the single ungrouped group built when a
                // level has sub-departments uses this.
                if (StringUtils.isNullOrEmpty((letterAndStaffInfoTo.FirstLetter))) {
                    tvFirstLetter.setVisibility(View.GONE);
                } else {
                    tvFirstLetter.setVisibility(View.VISIBLE);
                    tvFirstLetter.setText(letterAndStaffInfoTo.FirstLetter);
                }
                InScrollListView lvStaff = (InScrollListView) holder.getView(com.na517.flight.R.id.lv_staff_list);
                lvStaff.setDividerHeight(0);

                ChoiceStaffListAdapter mChoiceStaffListAdapter = new ChoiceStaffListAdapter(mContext, mSelectedStaffList);
                mChoiceStaffListAdapter.setList(letterAndStaffInfoTo.StaffList);
                lvStaff.setAdapter(mChoiceStaffListAdapter);
                lvStaff.setOnItemClickListener(ChoiceDepartmentActivity.this);
            }
        };
        mListView1.setAdapter(mStaffAdapter);
    }

    @Override
    public void rightBtnClick() {
        // Returns both lists under the same keys the caller passed in; the casts are needed
        // because List itself does not extend Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("deptList", (Serializable) mSelectedDeptList);
        bundle.putSerializable("staffList", (Serializable) mSelectedStaffList);

        IntentUtils.setResult(mContext, bundle);
    }

    private void loadTitleDepartment() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTitle.setLayoutManager(layoutManager);

        // Breadcrumb adapter, which starts with no data until the first response sets
        // mTitleDepartmentData.
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, null, R.layout.item_company_name_tree) {


            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, final int position) {
                // Picks the style by position: a lone entry gets no arrow and the fixed colour;
                // the first of several gets no arrow and the link colour; the last gets an arrow
                // and the fixed colour; middle entries get an arrow and the link colour. For the
                // path [A,B,C], A is a link, B is a link with an arrow, and C is shown as the
                // current level.
                if (mTitleDepartmentData != null) {
                    if (mTitleDepartmentData.size() == 1) {
                        holder.setVisibility(R.id.iv_right_icon, View.GONE);
                        holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                    } else if (position == 0) {
                        holder.setVisibility(R.id.iv_right_icon, View.GONE);
                        holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font));
                    } else if (mTitleDepartmentData.size() - 1 == position) {
                        holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                        holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                    } else {
                        holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                        holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, R.color.secondary_link_font));

                    }

                    holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                    holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ChoiceDepartmentActivity.class);
                            // Jumps back to the tapped level from the caches without querying,
                            // then trims the path to position+1 entries; tapping index 0 of
                            // [A,B,C] leaves [A].
                            mDepartmentAdapter.setList(mTotalListDepartment.get(departInfoTo.deptNO));
                            mStaffAdapter.notityAdapter(mTotalListStaff.get(departInfoTo.deptNO));
                            // subList returns a view backed by the earlier list rather than a
                            // separate list.
                            mTitleDepartmentData = mTitleDepartmentData.subList(0, position + 1);
                            mTitleAdapter.notityAdapter(mTitleDepartmentData);
                        }
                    });
                }
            }
        };
        mRvTitle.setAdapter(mTitleAdapter);
    }

    @Override
    public InQueryDeptListTo queryInQueryDeptListTo() {
        InQueryDeptListTo req = new InQueryDeptListTo();
        req.deptNO = mDepartmentNo;
        req.companyNO = mCompanyNo;
        req.tMCNumber = mTmcNo;
        return req;
    }

    @Override
    public void notifyOutQueryDeptListTo(OutQueryDeptListTo outQueryDeptListTos) {
        if (outQueryDeptListTos == null) {
            return;
        }
        // In type 2, a department with no sub-departments only shows a message (no lower
        // departments), and the screen stays on the current level unchanged.
        if (mType == 2 && (outQueryDeptListTos.outQueryDeptList == null || outQueryDeptListTos.outQueryDeptList.size() == 0)) {
            ToastUtils.showMessage("没有下级部门");
            return;
        }
        // Runs on every response, so on the first load the strip already shows the selections
        // passed in by the caller.
        assembleSelectedDeptAndStaffList();
        // The side index is hidden by default and shown again only for letter-grouped staff below.
        mSideView.setVisibility(View.GONE);
        if (outQueryDeptListTos.outQueryDeptList != null) {
            dealSelectedIntentDeptData(outQueryDeptListTos.outQueryDeptList);
        }
        mDepartmentAdapter.setList(outQueryDeptListTos.outQueryDeptList);
        // The key is the last path entry, which is the department just fetched, so departInfoTos
        // must hold at least one entry.
        mTotalListDepartment.put(outQueryDeptListTos.departInfoTos.get(outQueryDeptListTos.departInfoTos.size() - 1).deptNO, outQueryDeptListTos.outQueryDeptList);
        mTitleDepartmentData = outQueryDeptListTos.departInfoTos;
        mTitleAdapter.notityAdapter(mTitleDepartmentData);

        // Staff are handled only in type 1; other types never fill the staff adapter or its cache.
        if (mType == 1) {
            // A leaf level's staff arrive grouped by first letter; the letters are gathered,
            // sorted with the Chinese collator and given to the side index.
            if (outQueryDeptListTos.outQueryDeptList == null || outQueryDeptListTos.outQueryDeptList.size() == 0) {
                dealSelectedIntentStaffData(outQueryDeptListTos.firstLetterAndStaffInfoTos);
                mStaffAdapter.notityAdapter(outQueryDeptListTos.firstLetterAndStaffInfoTos);
                mTotalListStaff.put(outQueryDeptListTos.departInfoTos.get(outQueryDeptListTos.departInfoTos.size() - 1).deptNO, outQueryDeptListTos.firstLetterAndStaffInfoTos);
                ArrayList<String> firstLetters = new ArrayList<>();
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : outQueryDeptListTos.firstLetterAndStaffInfoTos) {
                    // Null groups are skipped so that the letter list holds only real groups.
                    if (firstLetterAndStaffInfoTo != null) {
                        firstLetters.add(firstLetterAndStaffInfoTo.FirstLetter);
                    }
                }
                Collections.sort(firstLetters, Collator.getInstance(Locale.CHINA));
                mSideView.setTypeList(firstLetters);
                mSideView.setVisibility(View.VISIBLE);
            } else {//有子部门的情况下，人员不按首字母分组
                // When a level has sub-departments, its own staff go into one group with an empty
                // letter, which hides the header and leaves the side index hidden.
                FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo = new FirstLetterAndStaffInfoVo();
                firstLetterAndStaffInfoTo.FirstLetter = "";
                firstLetterAndStaffInfoTo.StaffList = outQueryDeptListTos.outUserNOTos;
                List<FirstLetterAndStaffInfoVo> list = new ArrayList<>();
                list.add(firstLetterAndStaffInfoTo);

                dealSelectedIntentStaffData(list);
                mStaffAdapter.notityAdapter(list);
                mTotalListStaff.put(outQueryDeptListTos.departInfoTos.get(outQueryDeptListTos.departInfoTos.size() - 1).deptNO, list);
            }

        }

        isCheckedAll();
    }

    //将已选择的部门选择
    private void dealSelectedIntentDeptData(List<OutQueryDeptTo> outQueryDeptTos) {
        for (OutQueryDeptTo deptTo : outQueryDeptTos) {
            for (OutQueryDeptTo item : mSelectedDeptList) {
                if (deptTo.equals(item)) {
                    deptTo.selected = true;
                }
            }
        }
    }

    /**
     * Same marking for staff; a group whose StaffList is null or empty is skipped.
     */
    private void dealSelectedIntentStaffData(List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos) {
        for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
            List<CoWorkerVo> staffInfoTos = firstLetterAndStaffInfoTo.StaffList;
            if (staffInfoTos != null && staffInfoTos.size() > 0) {
                for (CoWorkerVo coWorkerVo : staffInfoTos) {
                    for (CoWorkerVo item : mSelectedStaffList) {
                        if (coWorkerVo.equals(item)) {
                            coWorkerVo.isSelect = true;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onNext(String departmentNo) {
        mDepartmentNo = departmentNo;
        initData();
    }

    @Override
    public void leftBtnClick() {
        if (mTitleDepartmentData == null || mTitleDepartmentData.size() == 0) {
            finish();
            return;
        }
        if (mTitleDepartmentData.size() == 1) {
            finish();
        } else {
            mSideView.setVisibility(View.GONE);
            // Drops the last entry so the parent becomes current, whose lists were cached when it
            // was fetched; [A,B,C] becomes [A,B] and shows B's lists.
            mTitleDepartmentData = mTitleDepartmentData.subList(0, mTitleDepartmentData.size() - 1);
            mTitleAdapter.notityAdapter(mTitleDepartmentData);
            List<OutQueryDeptTo> data = mTotalListDepartment.get(mTitleDepartmentData.get(mTitleDepartmentData.size() - 1).deptNO);
            mDepartmentAdapter.setList(data);
            mStaffAdapter.notityAdapter(mTotalListStaff.get(mTitleDepartmentData.get(mTitleDepartmentData.size() - 1).deptNO));

            isCheckedAll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes up a level, just as the title bar's left button does, instead
        // of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        //点击部门
        if (parent.getId() == com.na517.flight.R.id.list_view) {
            OutQueryDeptTo item = (OutQueryDeptTo) parent.getItemAtPosition(position);
            // Type 3 returns just the tapped department at once, with no toggling and no earlier
            // selections.
            if (mType == 3) {
                Bundle bundle = new Bundle();
                List<OutQueryDeptTo> outQueryDeptTos = new ArrayList<>();
                outQueryDeptTos.add(item);
                bundle.putSerializable("deptList", (Serializable) outQueryDeptTos);
                IntentUtils.setResult(mContext, bundle);
                return;
            }
            // Toggles the item, then removes it and re-adds it only when selected, so the list
            // never holds two copies; this relies on the element type's equals.
            item.selected = !item.selected;
            mDepartmentAdapter.notifyDataSetChanged();
            mSelectedDeptList.remove(item);
            if (item.selected) {
                mSelectedDeptList.add(item);
            }
        }
        //点击成员
        else {
            // Same toggle and remove-then-add for a staff member from any nested list.
            CoWorkerVo item = (CoWorkerVo) parent.getItemAtPosition(position);
            item.isSelect = !item.isSelect;
            mStaffAdapter.notifyDataSetChanged();
            mSelectedStaffList.remove(item);
            if (item.isSelect) {
                mSelectedStaffList.add(item);
            }
            mStaffAdapter.notifyDataSetChanged();
        }
        // Both kinds of click end by rebuilding the chips and the select-all state.
        assembleSelectedDeptAndStaffList();
        isCheckedAll();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v == mLayoutSearch) {
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("departmentNo", mDepartmentNo);
            bundle.putSerializable("selectedStaff", (Serializable) mSelectedStaffList);
            IntentUtils.startActivityForResult(mContext, SearchStaffActivity.class, bundle, 1001);
        } else {
            // Inverts the stored state and applies it to the current level. A tag of true means
            // the level was fully selected, so it is now cleared and gets the off icon.
            boolean checked = (boolean) mTvSelected.getTag();
            mTvSelected.setTag(!checked);
            reseSelectedData(!checked);
            if (checked) {//取消
                mTvSelected.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
                mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
            } else {//选择
                mTvSelected.setSVGColorResId(R.color.main_theme_color);
                mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
            }
        }
    }

    /**
     * Sets every visible department and staff member to b and syncs both selection lists with
     * remove-then-add; entries chosen on other levels stay in the lists.
     */
    private void reseSelectedData(boolean b) {
        if (mDepartmentAdapter.getList() != null) {
            for (OutQueryDeptTo item : mDepartmentAdapter.getList()) {
                item.selected = b;
                mSelectedDeptList.remove(item);
                if (item.selected) {
                    mSelectedDeptList.add(item);
                }
            }
            mDepartmentAdapter.notifyDataSetChanged();
        }
        if (mStaffAdapter.getDatas() != null) {
            List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos = mStaffAdapter.getDatas();
            if (firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
                    if (firstLetterAndStaffInfoTo != null && firstLetterAndStaffInfoTo.StaffList != null) {
                        for (CoWorkerVo coWorkerVo : firstLetterAndStaffInfoTo.StaffList) {
                            coWorkerVo.isSelect = b;
                            mSelectedStaffList.remove(coWorkerVo);
                            if (coWorkerVo.isSelect) {
                                mSelectedStaffList.add(coWorkerVo);
                            }
                        }
                    }
                }
                mStaffAdapter.notifyDataSetChanged();
            }
        }
        assembleSelectedDeptAndStaffList();
    }

    /**
     * Yields true only when every visible department and every staff member in every group is
     * selected. Null or empty lists fail no check, so a level with nothing in it shows as ticked.
     */
    private void isCheckedAll() {
        //1)部门
        boolean isCheckedAll = true;
        if (mDepartmentAdapter.getList() != null) {
            for (OutQueryDeptTo item : mDepartmentAdapter.getList()) {
                if (!item.selected) {
                    isCheckedAll = false;
                    break;
                }
            }
        }
        //2)人员
        if (mStaffAdapter.getDatas() != null) {
            List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos = mStaffAdapter.getDatas();
            if (firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoTo : firstLetterAndStaffInfoTos) {
                    if (firstLetterAndStaffInfoTo != null && firstLetterAndStaffInfoTo.StaffList != null) {
                        for (CoWorkerVo coWorkerVo : firstLetterAndStaffInfoTo.StaffList) {
                            if (!coWorkerVo.isSelect) {
                                isCheckedAll = false;
                                // The break leaves only the inner loop; the outer loop goes on,
                                // but the result is already false.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Keeps the tag in step with the icon, so the next select-all tap starts from the right
        // state.
        mTvSelected.setTag(isCheckedAll);
        if (isCheckedAll) {
            mTvSelected.setSVGColorResId(R.color.main_theme_color);
            mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
        } else {
            mTvSelected.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
            mTvSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The search screen returns one staff member under "data"; remove-then-add keeps it
            // from being listed twice.
            CoWorkerVo coWorkerVo = (CoWorkerVo) data.getSerializableExtra("data");

            mSelectedStaffList.remove(coWorkerVo);
            mSelectedStaffList.add(coWorkerVo);

            assembleSelectedDeptAndStaffList();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Reports the finish after the base class has handled it.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());

        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets the base call, as the start trace does in onStart.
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
