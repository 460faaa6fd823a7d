/*
 * Screen for sharing an order. entryShareOrder starts it with a serialized InQueryOrderShareParam
 * under "request", and onCreate asks QueryOrderShareParamPresent for the share data, with this
 * activity serving as its callback. An accepted response fills two checkbox grids and embeds a
 * share-panel fragment. Each toggle rebuilds the preview text and the shared mContentJSON and
 * pushes it to Na517SharePlatformConfig. When a channel is picked, onSelectChannel rewrites that
 * JSON into the channel-specific keys named by the response.
 */
package com.tools.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.R;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.business.IBusinessQueryOrderShareParam;
import com.tools.share.business.QueryOrderShareParamPresent;
import com.tools.share.business.ShareContentMatchUtil;
import com.tools.share.model.CheckBoxVo;
import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.OutQueryOrderShareListTo;
import com.tools.share.platform.ISelectShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.SVGTextView;

/**
 * 订单分享页面
 *
 */
@Instrumented
public class BusinessShareOrderActivity extends ParentActivity implements IBusinessQueryOrderShareParam,ISelectShareChannel {

    /**
     * Keys written into mContentJSON by assembleData and read back in onSelectChannel. Both
     * methods must use the same names.
     */
    public static String SHARE_CONTENT_KEY = "share_content_key";
    public static String SHARE_H5_KEY = "share_h5_key";

    private TextView mTvShareContent;
    private InScrollGridView mShareModelGV, mPassengerGV;

    /**
     * Read from the intent extra in onCreate. mResponseShareOrderParam stays null until initData
     * accepts a response.
     */
    private InQueryOrderShareParam mRequestShareOrderParam;
    private OutQueryOrderShareListTo mResponseShareOrderParam;

    /**
     * Both adapters start with no data. They are filled from the response's bussCheckBox and
     * personCheckBox lists in initData.
     */
    private BaseListAdapter<CheckBoxVo> mShareModelAdapter, mPassengerAdapter;

    // 需要的数据结构
    private JSONObject mContentJSON = new JSONObject();
    /**
     * If the "request" extra is missing, no query is made and the page shows empty grids with no
     * share panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buiness_share_order);
        initView();
        mRequestShareOrderParam = (InQueryOrderShareParam) getIntent().getSerializableExtra("request");
        if (mRequestShareOrderParam != null) {
            QueryOrderShareParamPresent present = new QueryOrderShareParamPresent(mContext, this);
            present.queryOrderShareParam();
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {

        mTvShareContent = (TextView) findViewById(R.id.tv_share_content);
        mShareModelGV = (InScrollGridView) findViewById(R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(R.id.gv_passenger_list);

        // isChecked == 1 draws a checked box in the theme color. Any other value, not only 0,
        // draws an unchecked grey box.
        mShareModelAdapter = new BaseListAdapter<CheckBoxVo>(this, null, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, CheckBoxVo checkBoxVo) {
                SVGTextView shareTv = (SVGTextView) holder.getView(R.id.check_status);
                shareTv.setText(checkBoxVo.boxName);
                if (checkBoxVo.isChecked == 1) {
                    shareTv.setSVGColorResId(R.color.main_theme_color);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    shareTv.setSVGColorResId(R.color.color_cdcdcd);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        mPassengerAdapter = new BaseListAdapter<CheckBoxVo>(this, null, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, CheckBoxVo checkBoxVo) {
                SVGTextView passengerTv = (SVGTextView) holder.getView(R.id.check_status);
                passengerTv.setText(checkBoxVo.boxName);
                if (checkBoxVo.isChecked == 1) {
                    passengerTv.setSVGColorResId(R.color.main_theme_color);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    passengerTv.setSVGColorResId(R.color.color_cdcdcd);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        mShareModelGV.setAdapter(mShareModelAdapter);
        mPassengerGV.setAdapter(mPassengerAdapter);

        // The tap flips isChecked on the response's own bussCheckBox item at the tapped position.
        // The preview text and shared JSON are rebuilt before the grid redraws.
        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, BusinessShareOrderActivity.class);
                //切换选中状态
                if (mResponseShareOrderParam.bussCheckBox.get(position).isChecked == 1) {
                    mResponseShareOrderParam.bussCheckBox.get(position).isChecked = 0;
                } else {
                    mResponseShareOrderParam.bussCheckBox.get(position).isChecked = 1;
                }
                getShareOutContent();
                mShareModelAdapter.notifyDataSetChanged();
            }
        });

        // Same toggle as the business grid, applied to personCheckBox.
        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, BusinessShareOrderActivity.class);
                //切换选中状态
                if (mResponseShareOrderParam.personCheckBox.get(position).isChecked == 1) {
                    mResponseShareOrderParam.personCheckBox.get(position).isChecked = 0;
                } else {
                    mResponseShareOrderParam.personCheckBox.get(position).isChecked = 1;
                }
                getShareOutContent();
                mPassengerAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.ll_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, BusinessShareOrderActivity.class);
            BusinessShareOrderActivity.this.finish();
            }
        });
    }

    /**
     * 入口函数
     *
     * @param context
     * @param request
     */
    public static void entryShareOrder(Context context, InQueryOrderShareParam request) {
        // The extra key "request" must match the one onCreate reads.
        Intent intent = new Intent();
        intent.putExtra("request", request);
        intent.setClass(context, BusinessShareOrderActivity.class);
        context.startActivity(intent);
    }


    @Override
    public InQueryOrderShareParam queryOrderShareParam() {
        return mRequestShareOrderParam;
    }

    @Override
    public void notifyOrderShareParamResult(OutQueryOrderShareListTo response) {
        initData(response);
    }

    /**
     * A response whose template is null or empty is ignored, leaving the grids empty and no panel
     * shown.
     */
    private void initData(OutQueryOrderShareListTo response) {
        if (!StringUtils.isNullOrEmpty(response.template)) {
            mResponseShareOrderParam = response;
            mShareModelAdapter.notityAdapter(response.bussCheckBox);
            mPassengerAdapter.notityAdapter(response.personCheckBox);
            // Called before the fragment is built so mContentJSON is filled when it is serialized
            // on the next line.
            getShareOutContent();
            // Passing this as the callback stores the activity in
            // Na517ShareAction.mSelectShareChannel.
            Fragment fragment = Na517ShareAction.getSharePanelFragment(this, mContentJSON.toJSONString(),mRequestShareOrderParam.templateId, this);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // A fragment is added each time a response is accepted, so a second accepted response
            // adds a second panel.
            transaction.add(R.id.fl_share_type_list, fragment);
            // commitAllowingStateLoss lets the transaction run even if the result arrives after
            // the activity's state was saved, where plain commit would throw.
            transaction.commitAllowingStateLoss();
        }

    }


    /**
     * Despite its name, this returns nothing. It sets the preview text and then calls assembleData
     * to refresh the stored share parameter.
     */
    private void getShareOutContent() {
        mTvShareContent.setText(ShareContentMatchUtil.getShareOutContent(mResponseShareOrderParam));
        assembleData();
    }

    @Override
    public String onSelectChannel(String channelName, String requestParam) {

        if (requestParam != null && !"".equals(requestParam)) {

            JSONObject requestObj = JSONObject.parseObject(requestParam);
            String shareContent = requestObj.getString(SHARE_CONTENT_KEY);
            String outShareDataJson = requestObj.getString(SHARE_H5_KEY);

            JSONObject responseObj = new JSONObject();

            if ("5".equals(channelName)) {
                MobclickAgent.onEvent(this, "FXJM-FXTJ-YJ");
                responseObj.put(mResponseShareOrderParam.eMailKey, shareContent);
            } else if ("4".equals(channelName)) {
                MobclickAgent.onEvent(this, "FXJM-FXTJ-DX");
                responseObj.put(mResponseShareOrderParam.msgKey, shareContent);
            } else {
                if("0".equals(channelName)){
                    MobclickAgent.onEvent(this, "FXJM-FXTJ-WX");
                }else if("2".equals(channelName)){
                    MobclickAgent.onEvent(this, "FXJM-FXTJ-QQ");
                }
                responseObj.put(mResponseShareOrderParam.qqWeixinKey, shareContent);
                // The H5 value was nested as an object in assembleData, so getString yields its
                // JSON text. Here it is prefixed with "outQueryShareDataListTo=".
                responseObj.put(mResponseShareOrderParam.h5Key, "outQueryShareDataListTo="+outShareDataJson );
            }
            requestParam = responseObj.toJSONString();
        }
        return requestParam;
    }


    /**
     * Builds the H5 object from the request's dataId, the response's businessType, and the same
     * checkbox lists, so it reflects the current selections. The return value is not used by
     * getShareOutContent.
     */
    public String assembleData() {
        //获得输出内容
        String otherContent = ShareContentMatchUtil.getShareOutContent(mResponseShareOrderParam);

        OutQueryOrderShareListTo outQueryOrderShareListTo = new OutQueryOrderShareListTo();
        outQueryOrderShareListTo.dataId = mRequestShareOrderParam.dataId;
        outQueryOrderShareListTo.businessType = mResponseShareOrderParam.businessType;
        outQueryOrderShareListTo.personCheckBox = mResponseShareOrderParam.personCheckBox;
        outQueryOrderShareListTo.bussCheckBox = mResponseShareOrderParam.bussCheckBox;


        // This writes into the shared mContentJSON, so each call overwrites the same three keys
        // rather than starting a new object.
        JSONObject obj = mContentJSON;
        obj.put(SHARE_CONTENT_KEY, otherContent);
        obj.put(SHARE_H5_KEY, outQueryOrderShareListTo);
        // The same preview text is stored a third time, under "car_share_mail_content".
        obj.put("car_share_mail_content", otherContent);

        // Replaces the request parameter stored when the fragment was created, so every toggle
        // supersedes the earlier value.
        Na517SharePlatformConfig.setShareRequestParam(this,obj.toJSONString());

        return mContentJSON.toJSONString();
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after the activity has begun finishing.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the superclass pauses. In onStop, stopActivity runs
        // after super.onStop.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }


    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
