/*
 * Shows the list of label categories that can be managed and opens the right editor when one is
 * tapped. The list always starts with a fixed outside-contact entry, followed by "key:value" pairs
 * read from the online parameter "CLYPG_QYBQ_BQLB". If that yields no valid pair, five built-in
 * categories keyed "1" to "5" are added instead. Tapping the fixed entry opens
 * OuterContacterLabelSettingActivity and any other entry opens ReceptionLabelListActivity; both
 * get the tapped entry as "recepLabel" along with this activity's incoming extras.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.addressbook.OuterContacterLabelSettingActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.utils.OnlineParameterUtil;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签管理Activity
 *
 */
@Instrumented
public class LabelManagementActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**标签列表*/
    private ListView mLabelList;
    /**标签列表适配器*/
    private BaseListAdapter<CompanyReceptionConfig> mListAdapter;
    /**标签data*/
    private List<CompanyReceptionConfig> mLabelType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initView, so the trace covers the
        // whole list setup.
        ActivityInfo.startTraceActivity(this.getClass().getName()); //埋点
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_management);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());// 埋点
    }

    private void initView(){
        setTitle("标签管理");

        mLabelList = (ListView) findViewById(R.id.lv_label_list);
        // The adapter is built on mLabelType, and the row binding compares positions with
        // mLabelType.size(), so entries must be added to this same list.
        mListAdapter = new BaseListAdapter<CompanyReceptionConfig>(mContext,mLabelType,R.layout.item_label_management){
            @Override
            public void getView(BaseViewHolder holder, CompanyReceptionConfig data) {
                holder.setText(R.id.tv_label_name,data.Value+"");
                // The divider is hidden only under the last row. With six entries, positions 0 to
                // 4 show it and position 5 does not.
                if (holder.getPosition() == mLabelType.size() - 1){
                    holder.getView(com.na517.flight.R.id.v_line).setVisibility(View.GONE);
                }else{
                    holder.getView(com.na517.flight.R.id.v_line).setVisibility(View.VISIBLE);
                }
            }
        };
        mLabelList.setAdapter(mListAdapter);

        //首先外部联系人标签
          CompanyReceptionConfig waibu = new CompanyReceptionConfig();
          waibu.Key = "waibulianxiren";
          waibu.Value = "外部联系人标签设置";
          mLabelType.add(waibu);

          //在线参数获取
        String mConfig = OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_QYBQ_BQLB");
        if (mConfig != null) {
          // The pipe is escaped because split takes a regular expression.
          String mConfigArr[]= mConfig.split("\\|");
            if (mConfigArr == null || mConfigArr.length == 0) {
                return;
            }
            for (int i=0; i<mConfigArr.length; i++) {
                CompanyReceptionConfig m = new CompanyReceptionConfig();
                // Pieces that are empty or have no colon are skipped. Otherwise the text splits at
                // the first colon, so "7:Y:Z" gives key "7" and value "Y:Z".
                if(mConfigArr[i].length()>0 && -1 != mConfigArr[i].indexOf(":")){
                    m.Key = mConfigArr[i].substring(0,mConfigArr[i].indexOf(":"));
                    m.Value = mConfigArr[i].substring(mConfigArr[i].indexOf(":")+1);
                    mLabelType.add(m);
                }
            }
        }

        // A size of 1 means only the fixed entry is present, so the config was missing or gave no
        // valid pair. If even one pair was parsed, none of the defaults are added.
        if(mLabelType == null || mLabelType.size() == 1){
            //客户标签
            CompanyReceptionConfig client = new CompanyReceptionConfig();
            client.Key = "1";
            client.Value = "客户标签";
            mLabelType.add(client);
            //用餐标签
            CompanyReceptionConfig accommodation = new CompanyReceptionConfig();
            accommodation.Key = "2";
            accommodation.Value = "用餐标签";
            mLabelType.add(accommodation);
            //酒店标签
            CompanyReceptionConfig hotel = new CompanyReceptionConfig();
            hotel.Key = "3";
            hotel.Value = "酒店标签";
            mLabelType.add(hotel);
            //用车标签
            CompanyReceptionConfig usecar= new CompanyReceptionConfig();
            usecar.Key = "4";
            usecar.Value = "用车标签";
            mLabelType.add(usecar);
            //会议标签
            CompanyReceptionConfig meeting = new CompanyReceptionConfig();
            meeting.Key = "5";
            meeting.Value = "会议标签";
            mLabelType.add(meeting);
        }


        // Runs once, after the list is fully built.
        mListAdapter.notityAdapter(mLabelType);


        mLabelList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);// 埋点

        // The position indexes mLabelType directly, matching the order the adapter shows.
        CompanyReceptionConfig data = mLabelType.get(position);
        Bundle bundle = getIntent().getExtras();
        // The incoming extras are sent on with the tapped category added as "recepLabel".
        bundle.putSerializable("recepLabel",data);

         if(data !=null){
             // The fixed key set in initView sends its entry to the outside-contact screen; every
             // other key goes to the reception label list.
             if (data.Key.equals("waibulianxiren")) {
                 IntentUtils.startActivity(mContext, OuterContacterLabelSettingActivity.class, bundle);
             } else {
                 IntentUtils.startActivity(mContext, ReceptionLabelListActivity.class, bundle);
             }
         }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace runs after super.finish, mirroring the start trace in onCreate.
        ActivityInfo.finishActivity(this.getClass().getName());// 埋点
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the superclass pauses the activity.
        ActivityInfo.pauseActivity(this.getClass().getName()); // 埋点

        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, as start tracing brackets super.onStart below.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName()); // 埋点
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());

    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName()); // 埋点
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace is recorded after the superclass has stopped the activity.
        ActivityInfo.stopActivity();// 埋点
    }
}
