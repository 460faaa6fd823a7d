/*
 * Base screen for map-driven car pages: it inflates a shared layout with a map, a centre pin, a
 * pulsing locate animation and top and bottom slots that subclasses fill with views or fragments.
 * Polling runs in one direction: a subclass sets an IPollResultListener and calls startPollData,
 * which launches BasePollingService. The service posts its response through sendMsgToReceive as a
 * local broadcast, and netMsgReceive hands that string back to the listener. The map view and the
 * map event manager follow the activity lifecycle, so they are null until onCreate has run.
 */
package com.lanvedor.activity.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.IPollResultListener;
import com.lanvedor.model.BaseCarModel;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.view.DiffuseView;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.widget.Na517MapView;

@Instrumented
public class BaseMapActivity extends BaseActivity {
    public ImageView mCenterLocationImg;
    /**
     * 定位View
     */
    DiffuseView mDiffuseView;
    ImageView mRelocationImg;
    protected TextView mLocationTipTv;
    protected Na517MapView mMapView;
    protected ILocationManage mLocationUtils;
    public LinearLayout mLlMarkerContainer;
    protected IMapEventManage mImapEventManage;

    /**
     * Intent action that BasePollingService maps to its order query; pass it as the action
     * argument of startPollData.
     */
    public static final String ACTION_ORDER_INFO = "action.order.info";
    /**
     * This extra key and RECEIVE_ACTION are shared by sendMsgToReceive and netMsgReceive, so
     * changing one side without the other stops results from arriving.
     */
    public static final String NET_SEND_RECEIVE_PARAM = "receive_param";
    public static final String RECEIVE_ACTION = "NET_RESULT_ACTION";
    /**
     * Set by subclasses; startPollData refuses to poll while it is null, and results that arrive
     * while it is null are dropped.
     */
    private IPollResultListener mPollResultListener;

    /**
     * 轮询结果广播接收
     */
    private BroadcastReceiver netMsgReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is the raw response string from the service, passed to the listener
            // without parsing.
            String result = intent.getStringExtra(NET_SEND_RECEIVE_PARAM);
            Log.d("", result);
            if (mPollResultListener != null) {
                mPollResultListener.OnPollResult(result);
            }
        }
    };

    /**
     * Static so the service can post results without holding the activity; LocalBroadcastManager
     * keeps the broadcast inside this process and delivers it to every registered instance.
     */
    public static void sendMsgToReceive(Context context, String result) {
        Intent intent = new Intent();
        intent.setAction(RECEIVE_ACTION);
        intent.putExtra(NET_SEND_RECEIVE_PARAM, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Last fragment placed in the bottom slot by addBottomFrag; it is only written, never read
     * here.
     */
    private Fragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_location);
        mLocationUtils = MapManageFactory.getLocationManage(this);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_ACTION);
        // Registered here and unregistered in onDestroy, so results are received for the
        // activity's whole life, including while it is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(netMsgReceive, intentFilter);

        mRelocationImg = findViewById(R.id.iv_rebuild_location_img);
        mMapView = findViewById(R.id.mv_base_location);
        // The map view must receive onCreate with the saved state before getMapEventManage is
        // called below.
        mMapView.onCreate(savedInstanceState);
        // 创建地图事件管理
        mImapEventManage = mMapView.getMapEventManage();
        mImapEventManage.setZoomControlsEnabled(false);
        mLlMarkerContainer = findViewById(R.id.ll_base_marker_container);

        // These two ids come from a different R class than the rest of this layout's views.
        mLocationTipTv = findViewById(com.na517.R.id.tv_loction_tip_value);
        mDiffuseView = findViewById(R.id.iv_spread_anim);
        mCenterLocationImg = findViewById(com.na517.R.id.iv_location_img);
        mRelocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BaseMapActivity.class);
                mLocationUtils.startLocation();
            }
        });

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void setPollResultListener(IPollResultListener mPollResultListener) {
        this.mPollResultListener = mPollResultListener;
    }

    public void setReLocationVisible(boolean isShow) {
        if (isShow) {
            mRelocationImg.setVisibility(View.VISIBLE);
        } else {
            mRelocationImg.setVisibility(View.GONE);
        }
    }

    protected void setCenterImageVisible(boolean isShow) {
        if (isShow) {
            mCenterLocationImg.setVisibility(View.VISIBLE);
        } else {
            mCenterLocationImg.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the bottom frame first, so it holds exactly one plain view; this is the same
     * container that addBottomFrag fills.
     */
    protected void addBottomView(View view) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_bottom_view);
        frameLayout.removeAllViews();
        frameLayout.addView(view);
    }

    /**
     * A null fragment only shows a toast. The commit allows state loss, so it does not throw after
     * state is saved, but the change can be lost on restore.
     */
    protected void addTopFrag(Fragment topFrag) {
        if (topFrag == null) {
            ToastUtils.showMessage("头部Fragment不可为空");
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_top_view, topFrag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Always makes the bottom slot visible again, even for null, which undoes hideBottomFrag; a
     * null fragment leaves the current content in place.
     */
    protected void addBottomFrag(Fragment bottomFrag) {
        findViewById(R.id.fl_bottom_view).setVisibility(View.VISIBLE);
        if (bottomFrag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_bottom_view, bottomFrag);
            transaction.commitAllowingStateLoss();
            frag = bottomFrag;
        }
    }

    /**
     * Hides the slot without removing its content, so a later addBottomFrag(null) shows the same
     * content again.
     */
    protected void hideBottomFrag() {
        findViewById(R.id.fl_bottom_view).setVisibility(View.GONE);
    }

    protected void startSpreadAnim() {
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
    }

    /**
     * Stops the animation but leaves the view visible, unlike startSpreadAnim, which also shows
     * it.
     */
    protected void stopSpreadAnim() {
        mDiffuseView.stop();
    }

    /**
     * Without a listener the service is not started and a toast asks the subclass to set one; the
     * model travels to the service as a serializable extra.
     */
    public <T extends BaseCarModel> void startPollData(T model, String action) {
        if (mPollResultListener != null) {
            BasePollingService.startServiceWithAction(mContext, model, action);
        } else {
            ToastUtils.showMessage("请实现PollResultListener接口");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, results from a service that is still running are no longer delivered to this
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(netMsgReceive);
        mLocationUtils.stopLocation();
        mMapView.onDestory();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        mMapView.onResume();
        // Map sensor use is paired: it is resumed here and cleared in onPause.
        mImapEventManage.resumeLocationMarker();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        mMapView.onPause();
        mImapEventManage.clearSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen through finish and reports the key as unhandled; any other
        // key falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//监控/拦截/屏蔽返回键
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
