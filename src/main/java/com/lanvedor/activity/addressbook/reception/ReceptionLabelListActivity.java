/*
 * Shows a company's reception label groups for one category (customer, restaurant, hotel, vehicle
 * or meeting room), each row holding a group name and its label values. It opens
 * AddReceptionLabelActivity to add a group or edit the tapped one. The Key of the "recepLabel"
 * config picks the title and, parsed as an integer, the group ID being queried.
 * QueryLabelGroupInfoPresent gets this activity as its IBuinessQueryLableGroupInfo callback:
 * getQueryLabelRequestParam supplies the request, and notifyQueryLableList swaps in the returned
 * list and hands it to the adapter. A RESULT_OK return empties the list and queries again.
 */
package com.lanvedor.activity.addressbook.reception;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessQueryLableGroupInfo;
import com.lanvedor.business.reception.QueryLabelGroupInfoPresent;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;

/**
 * 说明：接待标签列表  可以添加标签
 */

@Instrumented
public class ReceptionLabelListActivity extends BaseActivity implements IBuinessQueryLableGroupInfo,AdapterView.OnItemClickListener{
    private ListView mLabelListView;
    private BaseListAdapter<QueryLabelInfoResponse>mLabelListAdapter;
    /**
     * Starts null and is handed to the adapter that way. It is replaced whole on each result and
     * passed as "allLabelGroupInfo" to the add screen.
     */
    private ArrayList<QueryLabelInfoResponse>mQueryLabelInfoResponse;
    private String mCompanyNo;//公司号
    private String mCompanyName;//公司名称
    private static final int ADD_LABEL_REQUETS_CODE=1001;
    /**
     * Key "1" to "5" selects the category; it must be numeric for getQueryLabelRequestParam.
     */
    private CompanyReceptionConfig mReceptionConfig;//与接待有关的标签
    private RelativeLayout mRlDefaultView;
    private TextView mTvDefaultTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(ReceptionLabelListActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outercontacter_label_setting);
        initView();
        // The query starts after initView, so the adapter and tip views already exist when
        // notifyQueryLableList runs.
        new QueryLabelGroupInfoPresent(mContext,ReceptionLabelListActivity.this).queryLabelGroupInfo();
        ActivityInfo.endTraceActivity(ReceptionLabelListActivity.this.getClass().getName());
    }

    private void initView() {
        setRightTitle("添加");
        mTvDefaultTx= (TextView) findViewById(R.id.tv_default_tip);
        mTvDefaultTx.append("点击");
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方", getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("添加按钮，添加标签");
        mRlDefaultView= (RelativeLayout) findViewById(R.id.rl_default_view);
        mCompanyNo= getIntent().getStringExtra("companyNo");
        mCompanyName= getIntent().getStringExtra("companyName");
        mReceptionConfig = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        // Unlike the resource list screen, Key "1" (customer) is also accepted here; an unmatched
        // Key leaves the title unchanged.
        switch (mReceptionConfig.Key){
            case "1"://客户
                setTitle("客户标签设置");
                break;
            case "2"://餐厅
                setTitle("用餐标签设置");
                break;
            case "3"://酒店
                setTitle("酒店标签设置");
                break;
            case "4"://用车
                setTitle("用车标签设置");
                break;
            case "5"://会议室
                setTitle("会议标签设置");
                break;
        }

        mLabelListView= (ListView) findViewById(R.id.lv_outercontacter_label_setting_list);
        // A null labelValueList yields an empty name list, which is still passed to setData.
        mLabelListAdapter=new BaseListAdapter<QueryLabelInfoResponse>(mContext,mQueryLabelInfoResponse,R.layout.item_outer_contacter_label) {
            @Override
            public void getView(BaseViewHolder holder, QueryLabelInfoResponse queryLabelInfoResponse) {
                holder.setText(R.id.tv_label_name,queryLabelInfoResponse.recepLabelName);
                FlowLinearLayout flowLinearLayout= (FlowLinearLayout) holder.getView(R.id.ll_flow);
                ArrayList<String>label=new ArrayList<String>();
                if(queryLabelInfoResponse.labelValueList!=null){
                    for (LabelValueVo temp:queryLabelInfoResponse.labelValueList){
                        label.add(temp.lableValueName);
                    }
                }
                // One color per row, chosen by row position and shared by all of that row's
                // labels. For example, row 2 uses getRandomColor(2).
                flowLinearLayout.setColor(Color.parseColor(OutContacterLabelListResponse.getRandomColor(holder.getPosition())));
                flowLinearLayout.setData(label);
            }
        };
        mLabelListView.setAdapter(mLabelListAdapter);
        mLabelListView.setOnItemClickListener(this);
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        //添加按钮
        Bundle bundle=new Bundle();
        bundle.putSerializable("companyNo",mCompanyNo);//企业号
        bundle.putSerializable("companyName",mCompanyName);//企业名
        bundle.putSerializable("recepLabel",mReceptionConfig);//标签配置
        bundle.putSerializable("allLabelGroupInfo",mQueryLabelInfoResponse);//所有标签
        IntentUtils.startActivityForResult(mContext, AddReceptionLabelActivity.class,bundle,ADD_LABEL_REQUETS_CODE);
    }

    @Override
    public OperateLabelListRequest getQueryLabelRequestParam() {//获取查询标签的参数
        OperateLabelListRequest request=new OperateLabelListRequest();
        request.companyName=mCompanyName;//公司名
        request.companyNo=mCompanyNo;//公司号
        // A Key such as "3" becomes group ID 3; a non-numeric Key throws NumberFormatException.
        request.recepLabelGroupID=Integer.parseInt(mReceptionConfig.Key);//标签分组ID
        return request;
    }

    @Override
    public void notifyQueryLableList(ArrayList<QueryLabelInfoResponse> response) {//通知所有标签列表
        // The reference is replaced, not refilled, so the adapter is given the new list
        // explicitly.
        mQueryLabelInfoResponse = response;
        mLabelListAdapter.notityAdapter(mQueryLabelInfoResponse);
        // This assumes the presenter delivers a non-null list; an empty list swaps the list view
        // for the tip.
        if(mQueryLabelInfoResponse.size()==0){//没有数据 没有设置标签
            mRlDefaultView.setVisibility(View.VISIBLE);
            mLabelListView.setVisibility(View.GONE);
        }else{
            mRlDefaultView.setVisibility(View.GONE);
            mLabelListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        //更新/编辑
        QueryLabelInfoResponse chooseLabel= mQueryLabelInfoResponse.get(position);//当前选中的标签数据
        Bundle bundle=new Bundle();
        bundle.putSerializable("companyNo", mCompanyNo);//公司号
        bundle.putSerializable("companyName", mCompanyName);//公司名称
        bundle.putSerializable("chooseLabel",chooseLabel);//当前选中的标签
        bundle.putSerializable("allLabelGroupInfo",mQueryLabelInfoResponse);//所有标签
        bundle.putSerializable("recepLabel",mReceptionConfig);//标签配置
        IntentUtils.startActivityForResult(mContext, AddReceptionLabelActivity.class,bundle,ADD_LABEL_REQUETS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){//成功
            // Only the add/edit screen's code is handled; other codes and non-OK results leave the
            // list unchanged.
            switch (requestCode){
                case ADD_LABEL_REQUETS_CODE://标签请求
                    // Clearing mutates the list the adapter currently holds, so the adapter is
                    // notified right away.
                    if(mQueryLabelInfoResponse!=null){
                        mQueryLabelInfoResponse.clear();
                        mLabelListAdapter.notityAdapter(mQueryLabelInfoResponse);
                    }
                    //重新添加数据
                    new QueryLabelGroupInfoPresent(mContext,ReceptionLabelListActivity.this).queryLabelGroupInfo();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is reported after super.finish, in the same way as in the resource list
        // screen.
        ActivityInfo.finishActivity(ReceptionLabelListActivity.this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(ReceptionLabelListActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets super.onResume.
        ActivityInfo.resumeActivity(ReceptionLabelListActivity.this.getClass().getName(),ReceptionLabelListActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(ReceptionLabelListActivity.this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name.
        ActivityInfo.onStartTrace(ReceptionLabelListActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(ReceptionLabelListActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
