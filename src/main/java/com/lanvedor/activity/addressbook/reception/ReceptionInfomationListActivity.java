/*
 * Lists a company's reception resources of one kind (restaurants, hotels, vehicles or meeting
 * rooms) and opens the matching setting screen to add a new entry or edit a tapped one. The kind
 * comes from the CompanyReceptionConfig passed under "recepLabel": its Key picks the empty-list
 * tip, the presenter query and the setting activity, and its Value becomes the title.
 * QueryReceptionInfomationPresent receives this activity as its IBuinessQueryReceptionInfomation
 * callback. getQueryReceptionInfomationRequestParam supplies the company name and number, and
 * notifyReceptionInfomationList refills mReceptionLists, the list the adapter draws from. When a
 * setting screen returns RESULT_OK the list is queried again.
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
import com.lanvedor.business.reception.IBuinessQueryReceptionInfomation;
import com.lanvedor.business.reception.QueryReceptionInfomationPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.BaseCarModel;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 说明：接待配置 餐厅 酒店 用车 会议室 列表 添加/编辑
 */

@Instrumented
public class ReceptionInfomationListActivity extends BaseActivity implements AdapterView.OnItemClickListener,IBuinessQueryReceptionInfomation {
    /**
     * Shared by all four setting screens; onActivityResult does not check it, so any RESULT_OK
     * result triggers a reload.
     */
    private static final int RECEPTION_REUQEST_CODE=1001;
    private ListView mListView;
    /**
     * Owned by the activity and given to the adapter once at construction, so
     * notifyReceptionInfomationList refills it in place rather than replacing it. Entries are
     * QueryRestaurantInfo, QueryHotelInfo, QueryMeetingInfo or QueryVehicleInfo at runtime.
     */
    private ArrayList<BaseCarModel>mReceptionLists;
    private BaseListAdapter<BaseCarModel>mReceptionAdapter;
    private RelativeLayout mRlDefaultView;
    private TextView mTvDefaultTx;
    /**
     * Key "2" to "5" selects the resource kind for every switch in this class.
     */
    private CompanyReceptionConfig mReceptionConfig;//接待配置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after setup, so it spans the whole
        // creation.
        ActivityInfo.startTraceActivity(ReceptionInfomationListActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_management);
        // Must exist before initAdapter, which hands this same instance to the adapter.
        mReceptionLists=new ArrayList<>();
        initView();
        initAdapter();
        ActivityInfo.endTraceActivity(ReceptionInfomationListActivity.this.getClass().getName());
    }

    private void initView() {
        setRightTitle("添加");
        mListView= (ListView) findViewById(R.id.lv_label_list);
        mTvDefaultTx= (TextView) findViewById(R.id.tv_default_tip);
        mRlDefaultView= (RelativeLayout) findViewById(R.id.rl_default_view);
        mListView.setOnItemClickListener(this);
        // Precondition: the intent carries "recepLabel"; it is dereferenced on the next lines with
        // no null check.
        mReceptionConfig= (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        setTitle(""+mReceptionConfig.Value);//设置界面名字
        String defaultStr="";
        // A Key outside "2" to "5" leaves defaultStr empty, so the tip ends with no resource name.
        switch (mReceptionConfig.Key){
            case "2"://餐厅
                defaultStr="餐厅";
                break;
            case "3"://酒店
                defaultStr="酒店";
                break;
            case "4"://用车
                defaultStr="用车";
                break;
            case "5"://会议室
                defaultStr="会议室";
                break;
        }
        //设置默认textView的text
        mTvDefaultTx.append("点击");
        // The tip is built by appending: plain "点击", then "右上方" in red, then the rest. It is built
        // only once because initView runs once per onCreate.
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方", getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("添加按钮，设置您的第一个"+defaultStr);
        // Starts loading entries for this Key; results arrive through
        // notifyReceptionInfomationList.
        new QueryReceptionInfomationPresent(mContext,ReceptionInfomationListActivity.this,mReceptionConfig.Key).getReceptionInformationList();
    }

    private void initAdapter() {
        // Binds one item_reception row per entry and picks a branch by the entry's runtime class.
        // Each branch sets the contact and phone views to VISIBLE or GONE both ways because the
        // list reuses row views.
        mReceptionAdapter=new BaseListAdapter<BaseCarModel>(mContext,mReceptionLists,R.layout.item_reception) {
            @Override
            public void getView(BaseViewHolder holder, BaseCarModel baseResponse) {
                TextView receptionName=(TextView) holder.getView(R.id.tv_reception_name);//名字
                TextView receptionAddress=(TextView) holder.getView(R.id.tv_reception_address);//地址
                TextView contacterName=(TextView) holder.getView(com.na517.flight.R.id.tv_contacter_name);//联系人
                TextView contacterPhone=(TextView) holder.getView(R.id.tv_contacter_phone);//联系电话
                FlowLinearLayout flowLinearLayout=(FlowLinearLayout) holder.getView(R.id.fll_label);//标签
                // Example: restaurantPhone "123" with restaurantTel "" still passes the either-or
                // test below and shows "联系电话：123  " with the two separator spaces trailing.
                if(baseResponse instanceof QueryRestaurantInfo){//餐厅
                    QueryRestaurantInfo queryRestaurantInfo= (QueryRestaurantInfo) baseResponse;
                    receptionName.setText(queryRestaurantInfo.restaurantName);//设置餐厅名称
                    receptionAddress.setText(queryRestaurantInfo.restaurantAddress);//设置餐厅地址
                    //联系人
                    if(StringUtils.isNotEmpty(queryRestaurantInfo.restaurantCustomerManager)){
                        contacterName.setVisibility(View.VISIBLE);
                        contacterName.setText("联系人："+queryRestaurantInfo.restaurantCustomerManager);
                    }else{
                        contacterName.setVisibility(View.GONE);
                    }
                    //联系电话
                    if(StringUtils.isNotEmpty(queryRestaurantInfo.restaurantPhone)||StringUtils.isNotEmpty(queryRestaurantInfo.restaurantTel)){
                        contacterPhone.setVisibility(View.VISIBLE);
                        contacterPhone.setText("联系电话："+queryRestaurantInfo.restaurantPhone+"  "+queryRestaurantInfo.restaurantTel);
                    }else{
                        contacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(flowLinearLayout,queryRestaurantInfo.labelValus);
                }else if(baseResponse instanceof QueryHotelInfo){//酒店
                    QueryHotelInfo queryHotelInfo= (QueryHotelInfo) baseResponse;
                    receptionName.setText(queryHotelInfo.hotelName);//设置酒店名称
                    receptionAddress.setText(queryHotelInfo.hotelAddress);//设置酒店地址
                    //联系人
                    if(StringUtils.isNotEmpty(queryHotelInfo.hotelCustomerManager)){
                        contacterName.setVisibility(View.VISIBLE);
                        contacterName.setText("联系人："+queryHotelInfo.hotelCustomerManager);
                    }else{
                        contacterName.setVisibility(View.GONE);
                    }
                    //联系电话
                    if(StringUtils.isNotEmpty(queryHotelInfo.hotelPhone)||StringUtils.isNotEmpty(queryHotelInfo.hotelTel)){
                        contacterPhone.setVisibility(View.VISIBLE);
                        contacterPhone.setText("联系电话："+queryHotelInfo.hotelPhone+"  "+queryHotelInfo.hotelTel);
                    }else{
                        contacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(flowLinearLayout,queryHotelInfo.labelValus);
                }else if(baseResponse instanceof QueryMeetingInfo){//会议室
                    QueryMeetingInfo queryMeetingInfo= (QueryMeetingInfo) baseResponse;
                    receptionName.setText(queryMeetingInfo.meetingName);//设置会议室名称
                    // Capacity is appended in gray at the name's text size minus 16. For example,
                    // meetingRoomAccommNum 20 with a 48 px name gives "    (20人)" at 32 px.
                    receptionName.append(SpannableStringUtils.setColorAndSize("    ("+queryMeetingInfo.meetingRoomAccommNum+"人)",getResources().getColor(R.color.color_949494),(int)receptionName.getTextSize()-16));
                    receptionAddress.setText(queryMeetingInfo.meetingOfficeArea);//设置会议室地址
                    //联系人
                    if(StringUtils.isNotEmpty(queryMeetingInfo.customerManager)){
                        contacterName.setVisibility(View.VISIBLE);
                        contacterName.setText("联系人："+queryMeetingInfo.customerManager);
                    }else{
                        contacterName.setVisibility(View.GONE);
                    }
                    //联系电话
                    if(StringUtils.isNotEmpty(queryMeetingInfo.linkPhone)||StringUtils.isNotEmpty(queryMeetingInfo.linkTel)){
                        contacterPhone.setVisibility(View.VISIBLE);
                        // Meeting and vehicle rows join the numbers with three spaces; restaurant
                        // and hotel rows use two.
                        contacterPhone.setText("联系电话："+queryMeetingInfo.linkPhone+"   "+queryMeetingInfo.linkTel);
                    }else{
                        contacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(flowLinearLayout,queryMeetingInfo.labelValus);
                }else if(baseResponse instanceof QueryVehicleInfo){//用车
                    QueryVehicleInfo queryVehicleInfo= (QueryVehicleInfo) baseResponse;
                    receptionName.setText(queryVehicleInfo.carName);//设置用车名称
                    // The licence plate is appended after the name with the same gray, smaller
                    // styling as the meeting capacity.
                    receptionName.append(SpannableStringUtils.setColorAndSize("    "+queryVehicleInfo.carLicensePlate,getResources().getColor(R.color.color_949494),(int)receptionName.getTextSize()-16));
                    receptionAddress.setVisibility(View.GONE);//用车不显示地址
                    //联系人
                    if(StringUtils.isNotEmpty(queryVehicleInfo.customerManager)){
                        contacterName.setVisibility(View.VISIBLE);
                        contacterName.setText("联系人："+queryVehicleInfo.customerManager);
                    }else{
                        contacterName.setVisibility(View.GONE);
                    }
                    //联系电话
                    if(StringUtils.isNotEmpty(queryVehicleInfo.linkPhone)||StringUtils.isNotEmpty(queryVehicleInfo.linkTel)){
                        contacterPhone.setVisibility(View.VISIBLE);
                        contacterPhone.setText("联系电话："+queryVehicleInfo.linkPhone+"   "+queryVehicleInfo.linkTel);
                    }else{
                        contacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(flowLinearLayout,queryVehicleInfo.labelValus);
                }
            }
        };
        mListView.setAdapter(mReceptionAdapter);
    }

    /**
     * Hides the flow layout when there are no labels. Otherwise it builds two index-aligned
     * arrays, the label names and one parsed color per index, and shows the layout. For example,
     * three labels get the colors getRandomColor(0), getRandomColor(1) and getRandomColor(2).
     */
    private void setLabels(FlowLinearLayout flowLinearLayout, ArrayList<LabelValueVo> labelValus) {
        ArrayList<String>labels=new ArrayList<>();
        if(labelValus==null||labelValus.size()==0){//没有标签
            flowLinearLayout.setVisibility(View.GONE);
            return;
        }
        int []colors=new int[labelValus.size()];
        for(int i=0;i<labelValus.size();i++){
            String temp=labelValus.get(i).lableValueName;
            labels.add(temp);
            // Color.parseColor throws IllegalArgumentException if the returned string is not a
            // color it can parse.
            colors[i]=Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
        }
        //有标签
        flowLinearLayout.setVisibility(View.VISIBLE);
        flowLinearLayout.setColors(colors);
        flowLinearLayout.setData(labels);
    }

    @Override
    public void rightBtnClick() {//增加按钮
        // Reuses the extras this screen was opened with, so the setting screen gets the same
        // companyNo, companyName and recepLabel.
        Bundle bundle=getIntent().getExtras();//先取出已传递的数据
        // add=true tells the setting screen to create a new entry; onItemClick sends false
        // together with the entry.
        bundle.putBoolean("add",true);//是否是增加
        // Same Key-to-screen mapping as onItemClick; an unmatched Key opens nothing.
        switch (mReceptionConfig.Key){
            case "2"://餐厅
                IntentUtils.startActivityForResult(mContext, RestaurantSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
            case "3"://酒店
                IntentUtils.startActivityForResult(mContext, HotelSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
            case "4"://用车
                IntentUtils.startActivityForResult(mContext, CarSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
            case "5"://会议室
                IntentUtils.startActivityForResult(mContext, MeetingRoomSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        //点击更新/编辑数据
        Bundle bundle=getIntent().getExtras();//先取出已传递的数据
        bundle.putBoolean("add",false);//是否是增加
        // The position indexes mReceptionLists directly, which matches the rows because the
        // adapter holds this same list.
        bundle.putSerializable("data",mReceptionLists.get(position));//点击的数据
        switch (mReceptionConfig.Key){
            case "2"://餐厅
                IntentUtils.startActivityForResult(mContext, RestaurantSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
            case "3"://酒店
                IntentUtils.startActivityForResult(mContext, HotelSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
            case "4"://用车
                IntentUtils.startActivityForResult(mContext, CarSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
            case "5"://会议室
                IntentUtils.startActivityForResult(mContext, MeetingRoomSettingActivity.class,bundle,RECEPTION_REUQEST_CODE);
                break;
        }

    }

    @Override
    public OperateManageInfoRequest getQueryReceptionInfomationRequestParam() {
        // Built fresh from the intent on every call; only the company fields are set, because the
        // kind travels as the Key given to the presenter.
        OperateManageInfoRequest request=new OperateManageInfoRequest();
        request.companyName=getIntent().getStringExtra("companyName");
        request.companyNo=getIntent().getStringExtra("companyNo");
        return request;
    }

    @Override
    public void notifyReceptionInfomationList(ArrayList reception) {//通知请求下来的数据
        // Cleared and refilled in place so the adapter's reference stays valid. The raw ArrayList
        // is expected to hold BaseCarModel subclasses.
        mReceptionLists.clear();
        mReceptionLists.addAll(reception);//获取接待的餐厅/酒店/用车/会议列表
        mReceptionAdapter.notifyDataSetChanged();//通知数据改变
        // An empty result hides the list and shows the tip built in initView.
        if(mReceptionLists.size()==0){//没有数据
            mRlDefaultView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }else{
            mRlDefaultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; a cancelled setting screen leaves the list as it is. A new
        // presenter is made for each reload.
        if(resultCode== Activity.RESULT_OK){
            //重新获取数据
            new QueryReceptionInfomationPresent(mContext,ReceptionInfomationListActivity.this,mReceptionConfig.Key).getReceptionInformationList();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is reported to the tracer only after super.finish has run.
        ActivityInfo.finishActivity(ReceptionInfomationListActivity.this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(ReceptionInfomationListActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets super.onResume, matching the start and create traces.
        ActivityInfo.resumeActivity(ReceptionInfomationListActivity.this.getClass().getName(),ReceptionInfomationListActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(ReceptionInfomationListActivity.this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other stages use the full name.
        ActivityInfo.onStartTrace(ReceptionInfomationListActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(ReceptionInfomationListActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after super.onStop, without a class name.
        ActivityInfo.stopActivity();
    }
}
