/*
 * Lets the user pick an outer company and hands the choice back through qSetResult under the key
 * "Company". Two lists are shown: frequent companies kept locally as a JSON array under
 * "frequent_company" plus mCompanyNo, and all companies fetched from the server with
 * queryOutCompanyInfo, from which the frequent ones are removed. Picking a server entry or adding
 * a new company appends it to the frequent store, which holds at most nine entries. A long press
 * shows a delete button that calls removeOutCompanyInfo on the server and then updates the store
 * and both lists. Search and add run as separate screens whose results come back through
 * onActivityResult.
 */
package com.na517.flight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.OuterFlyerCompanyAdapter;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.selectpassenger.AddNewCompanyActivity;
import com.na517.selectpassenger.SearchCompanyActivity;
import com.na517.selectpassenger.config.UrlOutContacts;
import com.na517.selectpassenger.model.request.DeleteOuterCompanyRequest;
import com.na517.selectpassenger.model.request.OuterCompanyRequestParameter;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.activity.BaseActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ChoiceCompanyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The storage key appends mCompanyNo, so each company number has its own frequent list; only
     * the intent value is used here, not the account fallback that the requests use.
     */
    private static final String FREQUENT_COMPANY = "frequent_company"; //常用企业
    /**
     * Request codes for the search and add screens, matched in onActivityResult.
     */
    private static final int SEARCH_OUTER_COMPANY = 10006; //搜索外部企业
    private static final int ADD_OUTER_COMPANY = 10005;

    private ScrollView mScrollView;

    private TextView mTvOffenCompany;
    private InScrollListView mListView1;       //填充最近企业名称
    private InScrollListView mListView2;       //填充网络数据企业名称列表
    private LinearLayout mLayoutAddCompany;
    private LinearLayout mLySearchContainer;

    private OuterFlyerCompanyAdapter mAdapterFrequent;
    private OuterFlyerCompanyAdapter mAdapterOther;

    /**
     * Server company list: null until the first successful fetch, then replaced by each fetch with
     * frequent entries removed; clicks in mListView2 index into it.
     */
    private List<OutCompanyInfo> mOutCompanyInfoList;

    /**
     * Both values come from the intent; mCompanyNo scopes the frequent store and the requests, and
     * both are forwarded to the add screen.
     */
    private String mCompanyName;
    private String mCompanyNo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);

        initView();

        initData();
    }

    private void initView() {
        setTitle("选择企业");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");

        mScrollView = (ScrollView)findViewById(R.id.scroll_view);
        mTvOffenCompany = (TextView)findViewById(R.id.tv_offen_company);
        mListView1 = (InScrollListView)findViewById(R.id.list_view1);
        mListView2 = (InScrollListView)findViewById(R.id.list_view2);
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);

        // Posted so the scroll runs after the current layout pass, leaving the page at its top
        // once the lists have been filled.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
        mAdapterFrequent = new OuterFlyerCompanyAdapter(mContext);
        // The frequent list is filled from the store at once; the server list only appears after
        // initData succeeds.
        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
        mListView1.setAdapter(mAdapterFrequent);
        mAdapterOther = new OuterFlyerCompanyAdapter(mContext);
        mListView2.setAdapter(mAdapterOther);
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,ChoiceCompanyActivity.class);
                Bundle bundle = new Bundle();
                // Picking a frequent company returns it without changing the store.
                bundle.putSerializable("Company", (Serializable) mAdapterFrequent.getList().get(position));
                qSetResult(bundle);
            }
        });
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,ChoiceCompanyActivity.class);
                // A server-list pick is first appended to the frequent store, so it appears among
                // the frequent companies the next time the list is loaded.
                sinkFrequentOuterCompanyInfo(mContext, mOutCompanyInfoList.get(position));
                Bundle bundle = new Bundle();
                bundle.putSerializable("Company", mOutCompanyInfoList.get(position));
                qSetResult(bundle);
            }
        });

        mListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long press reveals the row's delete text and binds it to the pressed
                // position; returning true consumes the long press so the row's click listener
                // does not also fire.
                TextView textView = (TextView) view.findViewById(R.id.tv_delete);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ChoiceCompanyActivity.class);
                        OutCompanyInfo companyInfoTo = mAdapterFrequent.getItem(position);
                        deleteCompanyInFrequent(companyInfoTo);
                    }
                });
                return true;
            }
        });

        mListView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.tv_delete);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,ChoiceCompanyActivity.class);
                        OutCompanyInfo companyInfoTo = mAdapterOther.getItem(position);
                        deleteCompanyInOther(companyInfoTo);
                    }
                });
                return true;
            }
        });

        mTvOffenCompany.setOnClickListener(this);
        mLayoutAddCompany.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,ChoiceCompanyActivity.class);
        // Toggles the frequent list and its arrow icon between open and closed, then scrolls back
        // to the top.
        if (v == mTvOffenCompany) {
            if (mListView1.getVisibility() == View.VISIBLE) {
                mListView1.setVisibility(View.GONE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
            } else {
                mListView1.setVisibility(View.VISIBLE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
            }
            mScrollView.scrollTo(0, 0);
        } else if (v == mLayoutAddCompany) {
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(ChoiceCompanyActivity.this, AddNewCompanyActivity.class,
                    bundle, ADD_OUTER_COMPANY);
        } else if (v == mLySearchContainer) {
            // The search screen gets the server list, if loaded, plus the frequent list; because
            // refreshListView removed frequent entries from the server list, the two do not
            // overlap.
            List<OutCompanyInfo> result=new ArrayList<OutCompanyInfo>();
            if (mOutCompanyInfoList != null) {
                result.addAll(mOutCompanyInfoList);
            }
            result.addAll(sourceFrequentOuterCompanyInfo(mContext));
            Bundle bundle=new Bundle();
            bundle.putSerializable("SearchList", (Serializable) result);
            IntentUtils.startActivityForResult(ChoiceCompanyActivity.this, SearchCompanyActivity.class, bundle,
                    SEARCH_OUTER_COMPANY);
        }
    }

    /**
     * Never returns null: a missing or empty stored value, or one that parses to null or to an
     * empty array, yields a new empty list.
     */
    private List<OutCompanyInfo> sourceFrequentOuterCompanyInfo(Context context) {
        SPUtils spUtils = new SPUtils(context);
        String result = spUtils.getValue(FREQUENT_COMPANY+mCompanyNo, "");
        List<OutCompanyInfo> outCompanyInfoList;
        if (!StringUtils.isNullOrEmpty(result)) {
            outCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
            if (outCompanyInfoList != null && !outCompanyInfoList.isEmpty())
                return outCompanyInfoList;
        }

        outCompanyInfoList = new ArrayList<OutCompanyInfo>();
        return outCompanyInfoList;
    }

    /**
     * Reads the stored list, removes the first entry equal to the given company and writes the
     * rest back; with nothing stored, it changes nothing.
     */
    private void deleteFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo) {
        SPUtils spUtils = new SPUtils(context);
        String result = spUtils.getValue(FREQUENT_COMPANY+mCompanyNo, "");
        List<OutCompanyInfo> outCompanyInfoList;
        if (!StringUtils.isNullOrEmpty(result)) {
            outCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
            if (outCompanyInfoList != null && !outCompanyInfoList.isEmpty()) {
                outCompanyInfoList.remove(outCompanyInfo);
                resetFrequentOuterCompanyInfoList(context, outCompanyInfoList);
            }
        }
    }

    /**
     * Overwrites the whole stored array with the given list.
     */
    private void resetFrequentOuterCompanyInfoList(Context context, List<OutCompanyInfo> sinkList) {
        SPUtils spUtils = new SPUtils(context);
        spUtils.setValue(FREQUENT_COMPANY+mCompanyNo, JSON.toJSONString(sinkList));
    }

    private void sinkFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo) {
        SPUtils spUtils = new SPUtils(context);
        String result = spUtils.getValue(FREQUENT_COMPANY+mCompanyNo, "");
        List<OutCompanyInfo> outCompanyInfoList;
        if (StringUtils.isNullOrEmpty(result)) {
            outCompanyInfoList = new ArrayList<OutCompanyInfo>();
            outCompanyInfoList.add(outCompanyInfo);
            spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfoList));
        } else {
            outCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
            if (outCompanyInfoList != null) {
                if (outCompanyInfoList.size() == 9) {
                    outCompanyInfoList.remove(0);
                }
                outCompanyInfoList.add(outCompanyInfo);
                spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfoList));
            }
        }
    }

    //网络请求所有企业
    private void initData(){

        // The request uses the intent's company number, falling back to the logged-in account's
        // company number when none was passed.
        OuterCompanyRequestParameter requestParameter = new OuterCompanyRequestParameter();
        if (StringUtils.isNullOrEmpty(mCompanyNo))
            requestParameter.companyno = FlightAccountInfo.getAccountInfo().companyNo;
        else
            requestParameter.companyno = mCompanyNo;
        // A loading dialog shows while the request runs; a failure only dismisses it and keeps the
        // current list.
        NetWorkUtils.start(mContext, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "queryOutCompanyInfo", requestParameter,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Each success replaces the server list, which is why
                        // deleteCompanyInFrequent can simply run this method again to refresh.
                        mOutCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
                        refreshListView();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Removing frequent entries, matched with OutCompanyInfo.equals, keeps each company in only
     * one list; a null or empty result leaves the adapter as it was.
     */
    private void refreshListView() {
        if (mOutCompanyInfoList != null && !mOutCompanyInfoList.isEmpty()) {
            List<OutCompanyInfo> frequentList = sourceFrequentOuterCompanyInfo(mContext);
            if (frequentList != null && !frequentList.isEmpty()) {
                for (OutCompanyInfo outCompanyInfo : frequentList) {
                    mOutCompanyInfoList.remove(outCompanyInfo);
                }
            }
            mAdapterOther.setList(mOutCompanyInfoList);
        }
    }



    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
       // Only successful results that carry extras are handled; anything else is ignored.
       super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case SEARCH_OUTER_COMPANY:
                        // A company chosen in search is returned as is, without being added to the
                        // frequent store.
                        final OutCompanyInfo outCompanyInfo0 = (OutCompanyInfo) bundle.getSerializable("OutCompany");
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("Company", outCompanyInfo0);
                        qSetResult(bundle1);
                        break;
                    case ADD_OUTER_COMPANY:
                        // A newly added company is stored among the frequent ones before it is
                        // returned.
                        final OutCompanyInfo outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("AddCompany");
                        sinkFrequentOuterCompanyInfo(mContext, outCompanyInfo);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("Company", outCompanyInfo);
                        qSetResult(bundle2);
                        break;
                }
            }
        }
    }

    /**
     * Deletes the company on the server by keyid; on success it removes it from the local store,
     * reloads the frequent list and fetches the server list again, and on failure it shows the
     * error message.
     */
    private void deleteCompanyInFrequent(final OutCompanyInfo companyInfoTo){
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo))
            request.companyno = FlightAccountInfo.getAccountInfo().companyNo;
        else
            request.companyno = mCompanyNo;
        request.keyid = companyInfoTo.keyid;
        NetWorkUtils.start(mContext, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "removeOutCompanyInfo", request,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        deleteFrequentOuterCompanyInfo(mContext,companyInfoTo);
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        initData();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }

    /**
     * Same server call as deleteCompanyInFrequent, but on success it updates the server list in
     * memory instead of fetching it again.
     */
    private void deleteCompanyInOther(final OutCompanyInfo companyInfoTo) {
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo))
            request.companyno = FlightAccountInfo.getAccountInfo().companyNo;
        else
            request.companyno = mCompanyNo;
        request.keyid = companyInfoTo.keyid;
        NetWorkUtils.start(mContext, UrlOutContacts.OUT_CONTACT_ROOT_PATH, "removeOutCompanyInfo", request,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The deleted row is removed from the frequent list and locally from the
                        // other list.
                        deleteFrequentOuterCompanyInfo(mContext, companyInfoTo);
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        if (mOutCompanyInfoList != null) {
                            // Removal matches with OutCompanyInfo.equals and does nothing if no
                            // equal entry is found.
                            mOutCompanyInfoList.remove(companyInfoTo);
                            mAdapterOther.setList(mOutCompanyInfoList);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                });
    }
}
