/*
 * Shows the user's telephone conferences in four sections (underway, ordered, ended, canceled),
 * each an in-scroll list with its own backing list and adapter. From here the user can start a
 * single call or a meeting, load more of a section, pull to refresh, or open a meeting. Every load
 * goes through a query presenter that calls back into getRequestConferenceInfoParam for its
 * parameters and into loadConferenceInfo with the result. So mConferenceType and mPullDownKeyId
 * must be set before each query starts. Type 0 with an empty key is a full reload that clears all
 * four lists, while a section type plus that section's last key appends a further page.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceInfo;
import com.lanvedor.business.telephonemeeting.IQueryCallStatusListener;
import com.lanvedor.business.telephonemeeting.QueryCallStatusPresent;
import com.lanvedor.business.telephonemeeting.QueryConferenceInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click listener, swipe-refresh listener and conference-info callback, so the
 * query presenters are built with this activity as their target.
 */
@Instrumented
public class TelephoneMeetingMainActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceInfo, SwipeRefreshLayout.OnRefreshListener {

    private InScrollListView mSlvConferenceIng;
    private InScrollListView mSlvConferenceOrdered;
    private InScrollListView mSlvConferenceEnded;
    private InScrollListView mSlvConferenceCanceled;

    /**
     * Backing rows for the four sections, handed to the adapters in initAdapter; the code only
     * clears and appends to them and then notifies the matching adapter, and the item click
     * handlers index into them by position.
     */
    private ArrayList<ResponseConferenceVo> mConferenceListIng;
    private ArrayList<ResponseConferenceVo> mConferenceListOrdered;
    private ArrayList<ResponseConferenceVo> mConferenceListEnded;
    private ArrayList<ResponseConferenceVo> mConferenceListCanceled;


    private BaseListAdapter<ResponseConferenceVo> mConferenceingAdapter;
    private BaseListAdapter<ResponseConferenceVo> mConferenceOrderedAdapter;
    private BaseListAdapter<ResponseConferenceVo> mConferenceEndedAdapter;
    private BaseListAdapter<ResponseConferenceVo> mConferenceCanceledAdapter;

    /**
     * Which section a query asks for: 0 for every section (a full reload), 1 underway, 2 ordered,
     * 4 ended, 3 canceled, as set in onClick; loadConferenceInfo clears the lists only when it is
     * 0.
     */
    private int mConferenceType;
    /**
     * Paging cursor sent as the request keyID: empty for a full reload, otherwise the keyID of the
     * last row already shown in the section being extended.
     */
    private String mPullDownKeyId = "";

    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Shared request code for every screen opened for a result; onActivityResult reloads
     * everything when one of them returns RESULT_OK.
     */
    public static final int REfRESH_REQUEST_CODE = 1001;

    /**
     * Message codes for mHandler: one stops the swipe spinner, the other starts a pull-down
     * reload.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private static final int REFRESH_START = 0X111;

    private ScrollView mSlv;

    /**
     * True only while a reload started by a pull is in flight, so that loadConferenceInfo stops
     * the swipe spinner for those loads and not for others.
     */
    private boolean mIsPullDownRefresh = false;

    /**
     * Routes refresh start and end through the main-thread message queue; both branches touch
     * views or state that the other callbacks also use.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    mSwipeLayout.setRefreshing(false);
                    mIsPullDownRefresh = false;
                    break;
                case REFRESH_START:
                    // Set before the query starts so that the callback knows this load came from a
                    // pull; the type and key are reset to request a full, cleared reload.
                    mIsPullDownRefresh = true;
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    // Passes false as the second argument, as onCreate does, whereas button-driven
                    // and result-driven reloads pass true.
                    new QueryConferenceInfoPresent(TelephoneMeetingMainActivity.this).getConferenceInfo(mContext, false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing start and end calls bracket the whole of onCreate, including the first
        // query.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_meeting_main);
        setTitle("电话会议");

        // Views must exist before the adapters are attached to them, and the adapters before the
        // listeners and the first load that fills them.
        initView();
        initAdapter();
        initEvent();

        // First full load: mConferenceType is still 0 and mPullDownKeyId empty, so the request
        // asks for every section from the start.
        new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, false);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        mConferenceListIng = new ArrayList<>();
        mConferenceListOrdered = new ArrayList<>();
        mConferenceListEnded = new ArrayList<>();
        mConferenceListCanceled = new ArrayList<>();

        mSlvConferenceIng = (InScrollListView) findViewById(R.id.slv_underway_meeting);
        mSlvConferenceOrdered = (InScrollListView) findViewById(R.id.slv_has_ordered_meeting);
        mSlvConferenceEnded = (InScrollListView) findViewById(R.id.slv_has_finished_meeting);
        mSlvConferenceCanceled = (InScrollListView) findViewById(R.id.slv_has_cancled_meeting);

        mSlv = (ScrollView) findViewById(R.id.slv_has_data);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.srl_data);
        mSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mSwipeLayout.setColorSchemeResources(com.tools.R.color.color_119dee);
        mSwipeLayout.setOnRefreshListener(this);

        findViewById(R.id.tv_single_telephone).setOnClickListener(this);
        findViewById(R.id.tv_telephone_meeting).setOnClickListener(this);

        findViewById(R.id.tv_underway_meeting_load_more).setOnClickListener(this);
        findViewById(R.id.tv_has_ordered_meeting_load_more).setOnClickListener(this);
        findViewById(R.id.tv_has_finished_meeting_load_more).setOnClickListener(this);
        findViewById(R.id.tv_has_cancled_meeting_load_more).setOnClickListener(this);

        // Enables the swipe layout only while the outer scroll view is at its top (scrollY 0), so
        // a downward drag further down the page scrolls the content instead of starting a refresh.
        mSlv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mSwipeLayout != null)
                    mSwipeLayout.setEnabled(mSlv.getScrollY() == 0);
            }
        });
    }

    private void initAdapter() {

        // Underway rows: a single call (launchType 1) hides the enter button and shows the called
        // name with a single-call suffix; a meeting shows its theme and an enter button that
        // checks the meeting state before joining.
        mConferenceingAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListIng, R.layout.item_telephone_meeting_main) {

            @Override
            public void getView(BaseViewHolder holder, final ResponseConferenceVo responseConferenceVo) {
                if (responseConferenceVo.launchType == 1) {
                    holder.getView(R.id.tv_enter_telephone_meeting).setVisibility(View.GONE);
                    holder.setText(R.id.tv_meeting_name, responseConferenceVo.calledName + "（单人通话）");
                } else {
                    holder.getView(R.id.tv_enter_telephone_meeting).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_meeting_name, responseConferenceVo.theme);
                }

                ((TextView)holder.getView(R.id.tv_meeting_name)).setTextColor(Color.parseColor("#6ccd61"));
                holder.getView(R.id.tv_enter_telephone_meeting_detail).setVisibility(View.GONE);
                holder.setText(R.id.tv_meeting_master, responseConferenceVo.hostName + " 发起");
                holder.getView(R.id.right_row).setVisibility(View.GONE);


                // Hides the divider under the last row only; with three rows, position 2 equals
                // size minus one, so that row's divider is gone and rows 0 and 1 keep theirs.
                if (holder.getPosition() == mConferenceListIng.size() - 1) {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }

                holder.getView(R.id.tv_enter_telephone_meeting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, TelephoneMeetingMainActivity.class);
                        // Asks the server for the current state of this meeting with the signed-in
                        // staff id as participant; joining happens only in checkConferenceState's
                        // success path.
                        checkConferenceState(responseConferenceVo.keyID, responseConferenceVo.confid, Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
                    }
                });
            }
        };
        // Ordered rows show theme, host and the formatted appointment time; there is no per-row
        // button, and taps are handled by the list's item click listener.
        mConferenceOrderedAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListOrdered, R.layout.item_telephone_meeting_main) {

            @Override
            public void getView(BaseViewHolder holder, final ResponseConferenceVo responseConferenceVo) {
                holder.setText(R.id.tv_meeting_name, responseConferenceVo.theme);
                ((TextView) holder.getView(R.id.tv_meeting_name)).setTextColor(Color.parseColor("#ff9133"));
                holder.setText(R.id.tv_meeting_master, responseConferenceVo.hostName + "发起");
                holder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                if (holder.getPosition() == mConferenceListOrdered.size() - 1) {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };
        // Ended rows: a single call shows the host name in the single-call view and sets the name
        // and master views INVISIBLE so they keep their space; a meeting shows theme with
        // participant count and the called name.
        mConferenceEndedAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListEnded, R.layout.item_telephone_meeting_main) {

            @Override
            public void getView(BaseViewHolder holder, ResponseConferenceVo responseConferenceVo) {
                holder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                if (responseConferenceVo.launchType == 1) {
                    holder.getView(R.id.tv_single_meeting).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_meeting_name).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_meeting_master).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_single_meeting, responseConferenceVo.hostName + "（单人通话）");
                } else {
                    // Each branch sets all three views explicitly, so a recycled row from the
                    // other branch is put back into the right state.
                    holder.getView(R.id.tv_meeting_name).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_meeting_master).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_single_meeting).setVisibility(View.GONE);
                    holder.setText(R.id.tv_meeting_name, responseConferenceVo.theme + "（" + responseConferenceVo.count + "人）");
                    holder.setText(R.id.tv_meeting_master, responseConferenceVo.calledName);
                }
                if (holder.getPosition() == mConferenceListEnded.size() - 1) {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };

        // Canceled rows always use the meeting layout: theme with count, called name and formatted
        // appointment time.
        mConferenceCanceledAdapter = new BaseListAdapter<ResponseConferenceVo>(mContext, mConferenceListCanceled, R.layout.item_telephone_meeting_main) {

            @Override
            public void getView(BaseViewHolder holder, ResponseConferenceVo responseConferenceVo) {
                holder.setText(R.id.tv_enter_telephone_meeting_detail, getLegalTimeStr(responseConferenceVo.appointmentTime));
                holder.setText(R.id.tv_meeting_name, responseConferenceVo.theme + "（" + responseConferenceVo.count + "人）");
                holder.setText(R.id.tv_meeting_master, responseConferenceVo.calledName);
                if (holder.getPosition() == mConferenceListCanceled.size() - 1) {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
                }
            }
        };

        mSlvConferenceIng.setAdapter(mConferenceingAdapter);
        mSlvConferenceOrdered.setAdapter(mConferenceOrderedAdapter);
        mSlvConferenceEnded.setAdapter(mConferenceEndedAdapter);
        mSlvConferenceCanceled.setAdapter(mConferenceCanceledAdapter);
    }

    /**
     * Queries the live call state of one meeting, then either opens the join screen or tells the
     * user why not and reloads every section so the lists match the server.
     */
    private void checkConferenceState(final String conferenceKeyId, final String conferenceId, final String participantNO) {
        QueryCallStatusPresent queryCallStatusPresent = new QueryCallStatusPresent(new IQueryCallStatusListener() {
            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo) {
                // State 2 is the only case that opens the join screen, passing the whole response
                // in the bundle and using the shared request code so a RESULT_OK return reloads
                // the lists.
                if (responseModifyPhoneVo.confidState == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ResponseModifyPhoneVo", responseModifyPhoneVo);

                    IntentUtils.startActivityForResult(mContext, MeetingJoinActivity.class, bundle, REfRESH_REQUEST_CODE);
                } else {

                    // States 3 and 4 get a message; any other non-2 state gets no message, but
                    // every non-2 state falls through to the full reload below.
                    if (responseModifyPhoneVo.confidState == 3) {
                        ToastUtils.showMessage("该会议已取消!");
                    } else if (responseModifyPhoneVo.confidState == 4) {
                        ToastUtils.showMessage("该会议已结束!");
                    }

                    // Type and key are reset before the query because the presenter reads them
                    // back through getRequestConferenceInfoParam.
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    new QueryConferenceInfoPresent(TelephoneMeetingMainActivity.this).getConferenceInfo(mContext, true);
                }
            }

            // Supplies the request for the call-status query: meeting id, the participant's staff
            // id and the meeting keyID captured from the tapped row.
            @Override
            public RequestCallParamVo loadRequsetData() {
                RequestCallParamVo param = new RequestCallParamVo();
                param.confid = conferenceId;
                param.currentNO = participantNO;

                param.keyID = conferenceKeyId;

                return param;
            }
        });
        // The query runs only when start is called; everything above only builds the presenter and
        // its callback.
        queryCallStatusPresent.start(mContext, true);
    }

    private void initEvent() {
        // Item clicks look the row up by position in the backing list, so the list must still
        // match what the adapter shows.
        mSlvConferenceOrdered.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,TelephoneMeetingMainActivity.class);
                enterMeetingDetail(mConferenceListOrdered.get(position));

            }
        });
        mSlvConferenceEnded.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,TelephoneMeetingMainActivity.class);
                enterMeetingDetail(mConferenceListEnded.get(position));
            }
        });
        mSlvConferenceCanceled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,TelephoneMeetingMainActivity.class);
                enterMeetingDetail(mConferenceListCanceled.get(position));
            }
        });
    }

    /**
     * 根据会议状态进入对应的会议页面
     */
    private void enterMeetingDetail(ResponseConferenceVo responseConferenceVo) {
        // Every target screen gets the same request object: meeting keyID, the signed-in staff id
        // and the launch type; single calls also carry the host's number and phone as the called
        // party.
        RequestPhoneVo requestPhoneVo = new RequestPhoneVo();
        requestPhoneVo.keyID = responseConferenceVo.keyID;
        requestPhoneVo.participantNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        requestPhoneVo.launchType = responseConferenceVo.launchType;
        if (responseConferenceVo.launchType == 1) {
            requestPhoneVo.calledNO = responseConferenceVo.hostNO;
            requestPhoneVo.calledPhone = responseConferenceVo.hostPhone;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFERENCE_STATE", requestPhoneVo);
        // State 1 opens the create screen, so an existing meeting is reopened there; state 4 with
        // a single call opens the single-call detail; everything else opens the general detail.
        // The general detail is started without a result, so returning from it does not reload the
        // lists.
        if (responseConferenceVo.state == 1) {
            IntentUtils.startActivityForResult(mContext, CreateTelephoneMeetingActivity.class, bundle, REfRESH_REQUEST_CODE);
        } else if (responseConferenceVo.state == 4 && responseConferenceVo.launchType == 1) {
            IntentUtils.startActivityForResult(mContext, SingleTelephoneMeetingDetailActivity.class, bundle, REfRESH_REQUEST_CODE);
        } else {
            IntentUtils.startActivity(mContext, TelephoneMeetingDetailActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click for the crash trail before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.tv_single_telephone://单人通话
                // Each entry button logs an analytics event before opening its screen.
                MobclickAgent.onEvent(mContext, "SY-HY-DRTH");
                MeetingSelectPeopleActivity.entryMeetingSelectPeople(this, true, null);
                break;
            case R.id.tv_telephone_meeting://电话会议
                MobclickAgent.onEvent(mContext, "SY-HY-DHHY");
                Bundle bundle = new Bundle();
                // Opens the create screen with an empty bundle, which distinguishes it from
                // reopening a meeting in enterMeetingDetail; the shared request code makes a
                // successful create reload the lists.
                IntentUtils.startActivityForResult(mContext, CreateTelephoneMeetingActivity.class, bundle, REfRESH_REQUEST_CODE);
                break;
            case R.id.tv_underway_meeting_load_more://进行中加载更多
                // Load more: select the section and use the keyID of its last shown row as the
                // cursor, then query. This reads the last element, so the section must have at
                // least one row; its button is shown only after a page of ten or more was added.
                mConferenceType = 1;
                mPullDownKeyId = mConferenceListIng.get(mConferenceListIng.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
            case R.id.tv_has_ordered_meeting_load_more://已预订加载更多
                mConferenceType = 2;
                mPullDownKeyId = mConferenceListOrdered.get(mConferenceListOrdered.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
            case R.id.tv_has_finished_meeting_load_more://已结束加载更多
                mConferenceType = 4;
                mPullDownKeyId = mConferenceListEnded.get(mConferenceListEnded.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
            case R.id.tv_has_cancled_meeting_load_more://已取消加载更多
                mConferenceType = 3;
                mPullDownKeyId = mConferenceListCanceled.get(mConferenceListCanceled.size() - 1).keyID;
                new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                break;
        }
    }

    /**
     * Called back by the query presenter to build each request, so it reflects whatever type and
     * cursor were set just before getConferenceInfo.
     */
    @Override
    public RequestConferenceVo getRequestConferenceInfoParam() {
        RequestConferenceVo requestConferenceParam = new RequestConferenceVo();
        requestConferenceParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        requestConferenceParam.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        // Page size 10 matches the threshold in loadConferenceInfo: a section that returns ten or
        // more rows keeps its load-more button, one that returns fewer hides it.
        requestConferenceParam.pageSize = 10;
        requestConferenceParam.keyID = mPullDownKeyId;
        requestConferenceParam.type = mConferenceType;
        return requestConferenceParam;
    }

    @Override
    public void loadConferenceInfo(ResponseAllConferenceVo responseAllConferenceVo) {
        // A null response leaves the lists and views as they were; only the spinner handling at
        // the end still runs.
        if (responseAllConferenceVo != null) {
            // Only a full reload clears; a load-more keeps existing rows and appends the new page
            // to them.
            if (mConferenceType == 0) {
                mConferenceListIng.clear();
                mConferenceListOrdered.clear();
                mConferenceListEnded.clear();
                mConferenceListCanceled.clear();
            }
            mSlv.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_no_data).setVisibility(View.VISIBLE);
            // Counts how many of the four sections end up empty after this response is merged in.
            int hasNoData = 0;
            // An empty section in the response hides its load-more button only when that section
            // was the one being paged; in a full reload the cleared section is hidden by the count
            // checks below instead.
            if (responseAllConferenceVo.conferenceVosing == null || responseAllConferenceVo.conferenceVosing.size() == 0) {
                if (mConferenceType == 1) {
                    findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListIng.addAll(responseAllConferenceVo.conferenceVosing);
                mConferenceingAdapter.notifyDataSetChanged();
                // Example: ten rows returned keep the button visible for another page; seven rows
                // hide it because the server had fewer than a page left.
                if (responseAllConferenceVo.conferenceVosing.size() >= 10) {
                    findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_underway_meeting_load_more).setVisibility(View.GONE);
                }
            }

            if (responseAllConferenceVo.conferenceVosWaiting == null || responseAllConferenceVo.conferenceVosWaiting.size() == 0) {
                if (mConferenceType == 2) {
                    findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListOrdered.addAll(responseAllConferenceVo.conferenceVosWaiting);
                mConferenceOrderedAdapter.notifyDataSetChanged();
                if (responseAllConferenceVo.conferenceVosWaiting.size() >= 10) {
                    findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_has_ordered_meeting_load_more).setVisibility(View.GONE);
                }
            }

            if (responseAllConferenceVo.conferenceVosEnd == null || responseAllConferenceVo.conferenceVosEnd.size() == 0) {
                if (mConferenceType == 4) {
                    findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListEnded.addAll(responseAllConferenceVo.conferenceVosEnd);
                mConferenceEndedAdapter.notifyDataSetChanged();
                if (responseAllConferenceVo.conferenceVosEnd.size() >= 10) {
                    findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_has_finished_meeting_load_more).setVisibility(View.GONE);
                }
            }

            if (responseAllConferenceVo.conferenceVosCancel == null || responseAllConferenceVo.conferenceVosCancel.size() == 0) {
                if (mConferenceType == 3) {
                    findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.GONE);
                }
            } else {
                mConferenceListCanceled.addAll(responseAllConferenceVo.conferenceVosCancel);
                mConferenceCanceledAdapter.notifyDataSetChanged();
                if (responseAllConferenceVo.conferenceVosCancel.size() >= 10) {
                    findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_has_cancled_meeting_load_more).setVisibility(View.GONE);
                }
            }


            // The section checks use the adapter counts, which cover rows kept from earlier pages
            // as well as new ones, so a load-more that returns nothing leaves a non-empty section
            // visible.
            if (mConferenceOrderedAdapter.getCount() == 0) {
                hasNoData++;
                findViewById(R.id.ll_has_ordered_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_has_ordered_meeting).setVisibility(View.VISIBLE);
            }

            if (mConferenceingAdapter.getCount() == 0) {
                hasNoData++;
                findViewById(R.id.ll_underway_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_underway_meeting).setVisibility(View.VISIBLE);
            }

            if (mConferenceEndedAdapter.getCount() == 0) {
                hasNoData++;
                findViewById(R.id.ll_has_finished_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_has_finished_meeting).setVisibility(View.VISIBLE);
            }

            if (mConferenceCanceledAdapter.getCount() == 0) {
                hasNoData++;
                findViewById(R.id.ll_has_cancled_meeting).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_has_cancled_meeting).setVisibility(View.VISIBLE);
            }
            // Only when all four sections are empty does the scroll view give way to the no-data
            // view; otherwise the no-data view set visible above is hidden again.
            if (hasNoData == 4) {
                mSlv.setVisibility(View.GONE);
                findViewById(R.id.rl_no_data).setVisibility(View.VISIBLE);
            } else {
                mSlv.setVisibility(View.VISIBLE);
                findViewById(R.id.rl_no_data).setVisibility(View.GONE);
            }
        }

        // The swipe spinner is stopped only for refreshes started by a pull, whether or not a
        // response came (a failed load delivers null and leaves the lists as they are).
        if(mIsPullDownRefresh)
            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK for the shared request code; cancelled returns leave the lists
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REfRESH_REQUEST_CODE:
                    // Same reset as the other full reloads, because the presenter reads these
                    // fields when it builds the request.
                    mConferenceType = 0;
                    mPullDownKeyId = "";
                    new QueryConferenceInfoPresent(this).getConferenceInfo(mContext, true);
                    break;
            }
        }
    }

    /**
     * 格式化时间，当年的时间省略年份
     */
    public static String getLegalTimeStr(String timeStr) {
        // If the string contains the current year as digits, the year is dropped from the output;
        // otherwise the full date with year is shown. The string must not be null, since contains
        // is called on it directly.
        Calendar calendar = Calendar.getInstance();
        if (timeStr.contains(calendar.get(Calendar.YEAR) + ""))
            return TimeUtils.getFormatTimeStr(timeStr, "MM月dd日 HH:mm");
        else {
            return TimeUtils.getFormatTimeStr(timeStr, "yyyy年MM月dd日 HH:mm");
        }
    }

    @Override
    public void onRefresh() {
        // Defers the reload to the handler rather than starting it inside the swipe callback; the
        // handler sets the pull flag that loadConferenceInfo uses to stop the spinner.
        mHandler.sendEmptyMessage(REFRESH_START);
    }

    @Override
    public void finish() {
        super.finish();
        // Tracing is told of the finish after the platform finish call has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the platform pause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets the platform onResume call, as the start trace below brackets
        // onStart.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
        // The stop trace is recorded after the platform onStop has run.
        ActivityInfo.stopActivity();
    }
}
