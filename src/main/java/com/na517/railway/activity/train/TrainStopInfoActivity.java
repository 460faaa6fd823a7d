/*
 * Shows the stop list of one train. onCreate reads the train number, start station and terminal
 * from the intent extras. Only when all three are present does it build an adapter over an empty
 * list and request the stops. The response handler appends every stop to that shared list, tags
 * the stops outside the traveller's segment, and then notifies the adapter. onDestroy cancels the
 * request by the same name it was started with.
 */
package com.na517.railway.activity.train;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.adapter.train.TrainStopInfoAdapter;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.RailwayStopInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 列车时刻详情
 */
public class TrainStopInfoActivity extends BaseActivity {
    private String trainNumber = null;//列车号
    private String endStation = null;//终点站
    private String startStation = null;//起点站

    /**
     * Shared between the adapter and the response handler. The handler fills this same list in
     * place, so the adapter must be built over it before getStopInfo runs.
     */
    private List<RailwayStopInfo> mStopInfoList;
    private TrainStopInfoAdapter mStopInfoAdapter;
    private ListView mStopInfoLv;//停靠站listView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_stop_info);
        // Runs before the null check below, which tests the fields this fills. initView must also
        // run before setStopInfoLv, because that method sets the adapter on the list view initView
        // looks up.
        initIntentData();
        initView();
        // If any of the three extras is missing, no adapter is set and no request is sent, so the
        // list stays empty.
        if (endStation != null && startStation != null && trainNumber != null) {
            setStopInfoLv();
        }
    }


    /**
     * 设置停靠站ListView
     */
    private void setStopInfoLv() {
        mStopInfoList = new ArrayList<RailwayStopInfo>();
        // The adapter receives the terminal and start station names, in that order, after the
        // layout id.
        mStopInfoAdapter = new TrainStopInfoAdapter(this, mStopInfoList, R.layout.train_item_train_stop_info, endStation, startStation);
        mStopInfoLv.setAdapter(mStopInfoAdapter);
        getStopInfo();
    }

    /**
     * 接收Intent 传递的参数
     */
    private void initIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing key leaves its field null, which blocks the stop request in onCreate.
            trainNumber = bundle.getString("trainNumber");
            endStation = bundle.getString("terminal");
            startStation = bundle.getString("startStation");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitle("列车时刻");
        mStopInfoLv = (ListView) findViewById(R.id.seattypelist_lv);
    }

    /**
     * 获取停靠站信息
     */
    private void getStopInfo() {
        NetWorkUtils.start(this, UrlRailwayPath.RAILWAY_ROOT_PATH,
                "trainInletMethod", getInletReq(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        JSONObject json = JSONObject.parseObject(result);
                        JSONArray jsonArray = json.getJSONArray("key");
                        // isStart turns true at the first stop named startStation, and isEnd turns
                        // true just after the first stop named endStation. For stops A, B, C, D, E
                        // with start B and end D: A gets tag -1, B, C and D keep the server's tag,
                        // and E gets 0.
                        boolean isStart = false;
                        boolean isEnd = false;
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject o = (JSONObject) jsonArray.get(i);
                                RailwayStopInfo stopInfo = new RailwayStopInfo();
                                stopInfo.arrivalTime = o.getString("arrivalTime");
                                stopInfo.stationStayTime = o.getInteger("stationStayTime");
                                stopInfo.stationName = o.getString("stationName");
                                stopInfo.setOffTime = o.getString("setOffTime");
                                stopInfo.stationTag = o.getInteger("stationTag");
                                // If startStation never matches any stop name, every stop is
                                // tagged -1.
                                if (!isStart && startStation != null && stopInfo.stationName.equals(startStation)) {
                                    isStart = true;
                                }
                                if (isStart) {
                                    if (isEnd) {
                                        stopInfo.stationTag = 0;
                                    }
                                    mStopInfoList.add(stopInfo);
                                } else {
                                    stopInfo.stationTag = -1;
                                    mStopInfoList.add(stopInfo);
                                }
                                // Checked after the stop has been added, so the end station keeps
                                // its server tag and only the stops after it get 0.
                                if (!isEnd && endStation != null && stopInfo.stationName.equals(endStation)) {
                                    isEnd = true;
                                }
                            }
                            // An empty array skips this refresh and leaves the list as it was.
                            mStopInfoAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 设置停靠站查询的参数
     */
    private JSONObject getInletReq() {
        JSONObject inletRequestParameter = new JSONObject();
        // A fixed method name is sent, with the train number as methodValue.
        inletRequestParameter.put("methodName", "QuerySubwatStation");
        inletRequestParameter.put("methodValue", trainNumber);
        return inletRequestParameter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same name that getStopInfo passed to NetWorkUtils.start.
        NetWorkUtils.cancelRequestByTag("trainInletMethod");
    }
}
