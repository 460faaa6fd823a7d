/*
 * Base screen for order sharing. onCreate loads the layout, then calls the subclass's initData and
 * then initView, which binds the two grids to the subclass adapters, wires their clicks and adds
 * the share panel fragment. Each tap goes to the subclass click hook and then to assembleData,
 * which stores the content and H5 parameters under fixed keys and hands the JSON string to
 * Na517SharePlatformConfig. onActivityResult forwards results to the Tencent SDK so QQ shares can
 * complete.
 */
package com.lanvedor.activity.share;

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
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.share.IShareAction;
import com.lanvedor.model.ShareOrderContentRequest;
import com.epectravel.epec.trip.R;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

/**
 * <分享基类> <br>
 */
public abstract class ShareOrderActivity extends BaseActivity implements IShareAction {
    /**
     * Keys under which assembleData stores the content and H5 parameters in the JSON given to the
     * share platform.
     */
    public static String SHARE_CONTENT_KEY = "share_content_key";
    public static String SHARE_H5_KEY      = "share_h5_key";
    /**
     * Reused across calls: each assembleData overwrites the same keys, so the JSON always holds
     * the latest content.
     */
    private JSONObject mContentJSON = new JSONObject();
    private InScrollGridView mPassengerGV;
    private InScrollGridView mShareModelGV;
    private TextView         mTvShareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order);
        // initData runs before initView, so subclasses cannot use views or adapters there; these
        // exist only after initView returns.
        initData();
        initView();
    }

    private void initView() {
        setTitle("订单分享");
        mTvShareContent = (TextView) findViewById(com.na517.R.id.tv_share_content);
        mShareModelGV = (InScrollGridView) findViewById(com.na517.R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(com.na517.R.id.gv_passenger_list);
        mShareModelGV.setAdapter(shareListsAdapter());
        mPassengerGV.setAdapter(passengerListsAdapter());
        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareOrderActivity.class);
                // The click hook must update the check flags first, because shareContent and
                // assembleData read them to rebuild the text.
                passengerItemClick(position);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
            }
        });
        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareOrderActivity.class);
                shareListItemClick(position);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();

            }
        });
		/*添加分享面板*/
        Fragment sharePanelFragment = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId(), handleAction());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(com.na517.R.id.fl_share_type_list, sharePanelFragment);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
    }

    public String assembleData() {
        ShareOrderContentRequest shareContent = shareContent();
        mContentJSON.put(SHARE_CONTENT_KEY, shareContent.shareOrderContentParam);
        mContentJSON.put(SHARE_H5_KEY, shareContent.shareOrderH5Param);
        mContentJSON.put("car_share_mail_content", shareContent.mailCarShareContent);
        // Hands the whole JSON string to the share platform config so the panel's share actions
        // use the latest content.
        Na517SharePlatformConfig.setShareRequestParam(mContext, mContentJSON.toJSONString());
        mTvShareContent.setText(shareContent.shareContent);
        return mContentJSON.toString();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Tencent SDK with a QQAction listener, which the QQ
        // share flow needs to get its callback.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAction());
    }

}
