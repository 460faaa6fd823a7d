/*
 * Base screen for sharing an order. onCreate calls the subclass's initData before initView, so
 * subclass setup runs before the views and adapters exist. initView binds both grids to the
 * subclass adapters, routes taps to the subclass handlers and embeds a share-panel fragment. After
 * each tap, assembleData rebuilds the content and stores the text, H5 parameters and mail content
 * in one JSON payload. That payload is then handed to the share platform config.
 */
package com.na517.flight.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.data.req.ShareOrderContentRequest;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

/**
 * 公共分享页面
 */

public abstract class ShareOrderActivity extends TitleBarActivity implements IShareAction {

    private InScrollGridView mShareModelGV;
    private InScrollGridView mPassengerGV;
    private TextView mTvShareContent;

    /**
     * Shared payload. Each assembleData overwrites the same keys, so it holds the latest
     * selection.
     */
    private JSONObject mContentJSON = new JSONObject();

    /**
     * Keys under which assembleData stores the content and H5 parameters in the payload.
     */
    public static String SHARE_H5_KEY = "share_h5_key";
    public static String SHARE_CONTENT_KEY = "share_content_key";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_share_order);
        // Order matters: initData runs first, so anything it triggers must not touch views or
        // adapters until initView has created them.
        initData();
        initView();
    }


    private void initView() {

        setTitle("订单分享");
        mTvShareContent = (TextView) findViewById(R.id.tv_share_content);
        mShareModelGV = (InScrollGridView) findViewById(R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(R.id.gv_passenger_list);

        mShareModelGV.setAdapter(shareListsAdapter());
        mPassengerGV.setAdapter(passengerListsAdapter());

        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareOrderActivity.class);
                // The subclass updates its selection first, so the content built next reflects
                // this tap.
                passengerItemClick(position);
                //此处需要重新生成分享内容说明，用于动态获取数据
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });

        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareOrderActivity.class);
                shareListItemClick(position);
                //此处需要重新生成分享内容说明，用于动态获取数据
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });

        // The fragment receives the payload as it stands now, possibly still empty. Later
        // selections are passed on by assembleData through the share platform config.
        Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId(), handleAction());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_share_type_list, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity state was saved,
        // at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each call rebuilds the content through shareContent, so the payload and the shown text
     * follow the current selection. Returns the payload as JSON text.
     */
    public String assembleData() {
        ShareOrderContentRequest shareOrderContentRequest = shareContent();
        mContentJSON.put(SHARE_CONTENT_KEY, shareOrderContentRequest.shareOrderContentParam);
        mContentJSON.put(SHARE_H5_KEY, shareOrderContentRequest.shareOrderH5Param);
        mContentJSON.put("car_share_mail_content", shareOrderContentRequest.mailCarShareContent);
        Na517SharePlatformConfig.setShareRequestParam(mContext, mContentJSON.toJSONString());
        //此处需要重新生成分享内容说明，用于动态获取数据
        mTvShareContent.setText(shareOrderContentRequest.shareContent);
        return mContentJSON.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Tencent SDK so that QQ share callbacks complete through
        // QQAction.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAction());
    }
}
