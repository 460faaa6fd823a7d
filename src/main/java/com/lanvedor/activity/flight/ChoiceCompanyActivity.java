/*
 * Lets the user pick a partner company, shown in two lists, and returns the choice through
 * qSetResult under the key "Company". The top list is a locally stored set of frequent companies.
 * It is kept as a JSON array in SPUtils under FREQUENT_COMPANY plus the company number. The bottom
 * list is loaded from the server by initData, and refreshListView then strips out any company
 * already in the frequent set. Picking a company from the server list, or adding one by hand,
 * appends it to the stored frequent set. Long-press deletion removes the company on the server,
 * then updates the stored set and both adapters in the success callback.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.OuterFlyerCompanyAdapter;
import com.lanvedor.business.request.model.DeleteOuterCompanyRequest;
import com.lanvedor.business.request.model.OuterCompanyRequestParameter;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.epectravel.epec.trip.R;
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

/**
 * 选择协议公司
 */
@Instrumented
public class ChoiceCompanyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvOffenCompany;//常用公司Text
    private LinearLayout mLayoutAddCompany;//添加新公司
    private ScrollView mScrollView;
    private InScrollListView mListView1;//常用公司列表
    private InScrollListView mListView2;//其他公司列表
    private OuterFlyerCompanyAdapter mAdapterFrequent;
    private OuterFlyerCompanyAdapter mAdapterOther;
    private LinearLayout mLySearchContainer;
    /**
     * Owning company number from the launching intent. It is part of the preference key, so each
     * company number has its own frequent list. Blank values fall back to the account's company ID
     * only for server requests, not for that key.
     */
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * Server list after refreshListView has removed frequent entries from it. mAdapterOther is
     * given this same list object, so row positions in mListView2 index straight into it. Stays
     * null until the first successful load.
     */
    private List<OutCompanyInfo> mOutCompanyInfoList;
    /**
     * Key prefix; string concatenation with mCompanyNo means a null number yields a key ending in
     * "null".
     */
    private static final String FREQUENT_COMPANY = "frequent_company";
    /**
     * Request codes that onActivityResult uses to tell the add-by-hand screen from the search
     * screen.
     */
    private static final int ADD_OUTER_COMPANY = 10005;
    private static final int SEARCH_OUTER_COMPANY = 10006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap super.onCreate and the setup, and the same pattern repeats in the
        // lifecycle overrides below.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        // initView must run before initData, because the network callback writes into
        // mAdapterOther, which initView creates.
        initView();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        setTitle("选择企业");
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
        mListView1 = (InScrollListView) findViewById(R.id.list_view1);
        mListView2 = (InScrollListView) findViewById(R.id.list_view2);
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);
        //默认显示顶部部分
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted rather than called directly, so the scroll runs after the pending layout
                // pass. Otherwise the measured lists could leave the view scrolled down.
                mScrollView.scrollTo(0, 0);
            }
        });
        //常用企业
        mAdapterFrequent = new OuterFlyerCompanyAdapter(mContext);
        // The frequent list is read synchronously from local storage, so it shows before the
        // server list arrives.
        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
        mListView1.setAdapter(mAdapterFrequent);
        //其他企业
        mAdapterOther = new OuterFlyerCompanyAdapter(mContext);
        mListView2.setAdapter(mAdapterOther);
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ChoiceCompanyActivity.class);
                Bundle bundle = new Bundle();
                // Frequent rows are read from the adapter's own list, because that list is
                // replaced after deletions.
                bundle.putSerializable("Company", (Serializable) mAdapterFrequent.getList().get(position));
                qSetResult(bundle);
            }
        });

        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ChoiceCompanyActivity.class);
                // Choosing a server company also records it as frequent, so it appears in the top
                // list next time. It also drops out of the bottom list on the next refresh.
                sinkFrequentOuterCompanyInfo(mContext, mOutCompanyInfoList.get(position));
                Bundle bundle = new Bundle();
                bundle.putSerializable("Company", (Serializable) mOutCompanyInfoList.get(position));
                qSetResult(bundle);
            }
        });

        // 点中删除
        mListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each row has a hidden delete label. A long press reveals it and binds its click
                // to the pressed position.
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ChoiceCompanyActivity.class);
                        deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
                    }
                });
                // Returning true consumes the long press, so the same gesture does not also fire
                // the item click and select the company.
                return true;
            }
        });
        mListView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, ChoiceCompanyActivity.class);
                        deleteCompanyInOther(mAdapterOther.getItem(position));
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
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Views are matched by identity because this one listener is shared by the three clickable
        // views set up in initView.
        if (v == mTvOffenCompany) {
            //展开或缩回常用部分
            if (mListView1.getVisibility() == View.VISIBLE) {
                mListView1.setVisibility(View.GONE);
                // The arrow icon mirrors the state: right when collapsed, down when expanded.
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
            } else {
                mListView1.setVisibility(View.VISIBLE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
            }
            //滚动部分设为默认显示顶部
            mScrollView.scrollTo(0, 0);
        } else if (v == mLayoutAddCompany) {
            //手动输入添加新企业
            Bundle bundle = new Bundle();
            // The company number and name from this screen's intent are passed on unchanged to the
            // add screen.
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class, bundle, ADD_OUTER_COMPANY);
        } else if (v == mLySearchContainer) {
            //新公司搜索
            List<OutCompanyInfo> result = new ArrayList<>();
            // The server list is null until a load succeeds, so only the frequent entries are
            // searched in that case.
            if (mOutCompanyInfoList != null)
                result.addAll(mOutCompanyInfoList);

            // The server list no longer holds frequent entries, so joining the two gives each
            // company once. For example, 5 server and 2 frequent give 7 candidates.
            result.addAll(sourceFrequentOuterCompanyInfo(mContext));
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList", (Serializable) result);
            IntentUtils.startActivityForResult(this, SearchCompanyActivity.class, bundle, SEARCH_OUTER_COMPANY);
        }
    }

    /**
     * 获取常用联系企业列表
     */
    private List<OutCompanyInfo> sourceFrequentOuterCompanyInfo(Context context) {
        List<OutCompanyInfo> outCompanyInfoList;
        SPUtils spUtils = new SPUtils(context);
        // Missing, empty, unparsable-to-empty or null data all end in a new empty list, so callers
        // never get null.
        String value = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(value)) {
            List<OutCompanyInfo> temp = JSON.parseArray(value, OutCompanyInfo.class);
            if (temp != null && !temp.isEmpty()) {
                outCompanyInfoList = temp;
            } else {
                outCompanyInfoList = new ArrayList<OutCompanyInfo>();
            }
        } else {
            outCompanyInfoList = new ArrayList<OutCompanyInfo>();
        }

        return outCompanyInfoList;
    }


    /**
     * 从常用联系团购企业列表中删去某一个
     */
    private void deleteFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo) {
        SPUtils spUtils = new SPUtils(context);
        String value = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(value)) {
            List<OutCompanyInfo> companyInfoList = JSON.parseArray(value, OutCompanyInfo.class);
            if (companyInfoList != null && !companyInfoList.isEmpty()) {
                // List.remove(Object) matches by equals and drops only the first match.
                companyInfoList.remove(outCompanyInfo);
                // The list is written back only when it held entries. With nothing stored, there
                // is nothing to delete.
                resetFrequentOuterCompanyInfoList(context, companyInfoList);
            }
        }
    }

    /**
     * 重置常用联系团购企业列表
     */
    private void resetFrequentOuterCompanyInfoList(Context context, List<OutCompanyInfo> sinkList) {
        SPUtils spUtils = new SPUtils(context);
        // Overwrites the whole stored value with the serialized list. An empty list is stored as
        // an empty JSON array.
        spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(sinkList));
    }

    /**
     * 添加常用联系团购企业列表
     */
    private void sinkFrequentOuterCompanyInfo(Context context, OutCompanyInfo outCompanyInfo) {
        SPUtils spUtils = new SPUtils(context);
        String value = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        // First entry for this key: a one-element list is stored.
        if (StringUtils.isNullOrEmpty(value)) {
            List<OutCompanyInfo> temp = new ArrayList<OutCompanyInfo>();
            temp.add(outCompanyInfo);
            spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(temp));
        } else {
            List<OutCompanyInfo> companyInfoList = JSON.parseArray(value, OutCompanyInfo.class);
            if (companyInfoList == null) {
                companyInfoList = new ArrayList<OutCompanyInfo>();
            }
            // Caps growth at nine. When nine are stored, the oldest at index 0 is dropped before
            // appending, so [A..I] plus J becomes [B..J]. There is no check for an existing entry,
            // so choosing a stored company again appends another copy.
            if (companyInfoList.size() == 9) {
                companyInfoList.remove(0);
            }
            companyInfoList.add(outCompanyInfo);
            spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(companyInfoList));
        }
    }

    /**
     * 获取公共联系团购企业列表
     */
    private void initData() {
        final OuterCompanyRequestParameter requestParameter = new OuterCompanyRequestParameter();
        // The company number from the intent wins, and the logged-in account's company ID is used
        // only when it is blank.
        if (StringUtils.isNullOrEmpty(mCompanyNo))
            requestParameter.companyno = Na517Application.getInstance().getAccountInfo().getCompanyID();
        else
            requestParameter.companyno = mCompanyNo;

        NetWorkUtils.start(mContext, "https://ibs.travel-portal.example/outcontacts/api", "queryOutCompanyInfo",
                requestParameter, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // This replaces the whole list, so the frequent entries must be filtered
                        // out again in refreshListView.
                        mOutCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
                        refreshListView();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the loading dialog is closed and the lists keep their current
                        // contents.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 筛选出公共团购列表
     */
    private void refreshListView() {
        // With nothing loaded, the other adapter keeps whatever it showed before.
        if (mOutCompanyInfoList == null || mOutCompanyInfoList.isEmpty()) {
            return;
        }
        List<OutCompanyInfo> frequentList = sourceFrequentOuterCompanyInfo(mContext);
        if (frequentList != null && !frequentList.isEmpty()) {
            for (OutCompanyInfo outCompanyInfo : frequentList) {
                // This removes each frequent company from the server list by equals. For example,
                // server [A, B, C] with frequent [B] leaves [A, C].
                mOutCompanyInfoList.remove(outCompanyInfo);
            }
        }
        mAdapterOther.setList(mOutCompanyInfoList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies that carry extras are acted on, and all others are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        //添加团购企业返回 || 搜索团购企业
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {
                    case ADD_OUTER_COMPANY:
                        //常用企业团购添加
                        OutCompanyInfo outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("AddCompany");
                        // A company added by hand is stored as frequent before it is returned,
                        // just like a pick from the server list.
                        sinkFrequentOuterCompanyInfo(mContext, outCompanyInfo);
                        Bundle bundleAdd = new Bundle();
                        bundleAdd.putSerializable("Company", outCompanyInfo);
                        qSetResult(bundleAdd);
                        break;
                    case SEARCH_OUTER_COMPANY:
                        //搜索启动结果筛选
                        OutCompanyInfo outCompany = (OutCompanyInfo) bundle.getSerializable("OutCompany");
                        Bundle bundleResult = new Bundle();
                        bundleResult.putSerializable("Company", outCompany);
                        // A search pick is returned as is and, unlike the add path, is not stored
                        // as frequent.
                        qSetResult(bundleResult);
                        break;
                }
            }
        }
    }

    /**
     * 删除公共联系团购企业列表中某一个常用联系团购企业
     */
    private void deleteCompanyInFrequent(final OutCompanyInfo companyInfoTo) {
        final DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo))
            request.companyno = Na517Application.getInstance().getAccountInfo().getCompanyID();
        else
            request.companyno = mCompanyNo;
        // The server identifies the row to delete by keyid, while local removal relies on equals.
        request.keyid = companyInfoTo.keyid;

        NetWorkUtils.start(mContext, "https://ibs.travel-portal.example/outcontacts/api", "removeOutCompanyInfo",
                request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Local changes happen only after the server confirms, so a failed request
                        // leaves both lists untouched.
                        deleteFrequentOuterCompanyInfo(mContext, companyInfoTo);
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        // The server list is reloaded in full, which also filters it again against
                        // the reduced frequent set.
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
     * 删除其他联系团购企业列表中某一个常用联系团购企业
     */
    private void deleteCompanyInOther(final OutCompanyInfo companyInfoTo) {
        final DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo))
            request.companyno = Na517Application.getInstance().getAccountInfo().getCompanyID();
        else
            request.companyno = mCompanyNo;
        request.keyid = companyInfoTo.keyid;

        NetWorkUtils.start(mContext, "https://ibs.travel-portal.example/outcontacts/api", "removeOutCompanyInfo",
                request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Also removes the company from the stored frequent list, which matters if
                        // it is stored there too. The deleted row is removed from the other list
                        // locally instead of reloading the server list.
                        deleteFrequentOuterCompanyInfo(mContext, companyInfoTo);
                        mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                        // The server list can still be null if no load has succeeded yet.
                        if (mOutCompanyInfoList != null) {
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

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
