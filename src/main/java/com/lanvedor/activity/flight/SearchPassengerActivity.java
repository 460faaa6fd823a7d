/*
 * Searches co-workers by name over the network and returns the chosen one to the caller. initView
 * binds the views, starts a background check of the cached staff table, and registers a search-key
 * listener that stores the trimmed query in mPassengerName and passes this activity to
 * SearchFlyerPresent. As IBussinessSearchFlyer, the activity supplies the request through
 * getSearchFlyerRequestParam and receives results in notifySearchResult, which fills mCoWorkerList
 * and the adapter. If the cache check reports incomplete data or fails, a tappable footer is added
 * that asks the presenter to search the network again for the stored query. A row tap returns the
 * matching CoWorkerVo under "Result".
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SearchPassengerAdapter;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.cache.CacheCompont;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 模糊搜索
 */
@Instrumented
public class SearchPassengerActivity extends BaseActivity implements View.OnClickListener, IBussinessSearchFlyer, AdapterView.OnItemClickListener  {

    private EditText mEdtPassenger;
    private ListView mLvPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;
    private SearchPassengerAdapter mSearchAdapter;
    private SearchFlyerPresent mSearchFlyerPresent;
    /**
     * Null until the search key is first pressed with text; the footer tap does nothing while it
     * is null.
     */
    private String mPassengerName;
    /**
     * Last non-empty response; onItemClick reads from it, and it is null until a search returns
     * results.
     */
    private List<CoWorkerVo> mCoWorkerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);
        initView();
		ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mLvPassenger = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
        // The cache check runs asynchronously, so the footer may be attached after the adapter is
        // set below.
        initFooterView();
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mSearchAdapter = new SearchPassengerAdapter(mContext);
        mLvPassenger.setAdapter(mSearchAdapter);
        mLvPassenger.setOnItemClickListener(this);
        // Created before the editor listener is registered, so a search-key press always finds the
        // presenter.
        mSearchFlyerPresent = new SearchFlyerPresent(this);
        // 监听软键盘上搜索键
        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is consumed (returns true); other actions return
                // false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    mPassengerName = mEdtPassenger.getText().toString().trim();
                    // 空字符串处理
                    if (StringUtils.isEmpty(mPassengerName)) {
                        // An empty query hides the list without calling the presenter.
                        mLvPassenger.setVisibility(View.GONE);
                    } else {
                        // 到网络加载
                        mSearchFlyerPresent.searchFlyer(SearchPassengerActivity.this);
                    }
                }
                return flag;
            }
        });
        // 弹出输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
    }

    private void initFooterView() {
        // Emits a single value, the integrity result for "staffInfo"/"staffTable". The check runs
        // on the io scheduler and the result arrives on the main thread, where the ListView may be
        // changed.
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) {
                e.onNext(CacheCompont.checkDataIntegrity("staffInfo", "staffTable"));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // False means the cached staff data is incomplete, so the user is offered
                        // the footer to query the network.
                        if (!aBoolean){
                            addFooterView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failing check is treated the same as incomplete data.
                        addFooterView();
                    }
                });
    }

    private void addFooterView() {
        // 刷新
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_view_load_more_tips, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, SearchPassengerActivity.class);
                // With no query stored yet, there is nothing to resend.
                if (mPassengerName == null) {
                    return;
                }
                // Uses the stored mPassengerName from the last search-key press, not the current
                // text in the box, since that is what getSearchFlyerRequestParam reports.
                mSearchFlyerPresent.forceNetwork(SearchPassengerActivity.this);
            }
        });
        mLvPassenger.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
        // 进行收起键盘操作
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        // Leaving without a pick returns no result bundle.
        finish();
    }

    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        SearchFlyerRequest mSearchFlyerRequest = new SearchFlyerRequest();
        mSearchFlyerRequest.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        // Every '%' is removed, so "Li%" is sent as "Li"; only the first page of up to 100 people
        // is requested.
        mSearchFlyerRequest.name = mPassengerName.replaceAll("%", "");
        mSearchFlyerRequest.pageNO = 1;
        mSearchFlyerRequest.pageSize = 100;
        return mSearchFlyerRequest;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
        Bundle bundle = new Bundle();
        // Positions at or past the list size, such as the footer row's position, return without
        // setting a result.
        if (mCoWorkerList == null || position >= mCoWorkerList.size()) {
            return;
        }
        bundle.putSerializable("Result", mCoWorkerList.get(position));
        IntentUtils.setResult(this, bundle);
    }

    @Override
    public void notifySearchResult(SearchFlyerResponse searchFlyerResponse) {
        // A null or empty response hides the list and shows a toast; the earlier mCoWorkerList is
        // kept.
        if (searchFlyerResponse == null || searchFlyerResponse.coWorkerList == null || searchFlyerResponse.coWorkerList.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
            return;
        }
        // The adapter and mCoWorkerList get the same list, so row positions map directly to
        // entries.
        mCoWorkerList = searchFlyerResponse.coWorkerList;
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(searchFlyerResponse.coWorkerList);
        mSearchAdapter.notifyDataSetChanged();
    }
	
	/** ==================== welvilio add ==================== */
	@Override
    public void finish() {
        super.finish();
        // The tracing agent is notified only after the framework has finished the activity.
        ActivityInfo.finishActivity(getClass().getName());
    }
	
	@Override
	public void onPause() {
		// Each lifecycle hook reports to the activity tracing agent, before the framework call for
		// pause and around it for resume and start.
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
	
	/** ==================== welvilio end ==================== */
}
