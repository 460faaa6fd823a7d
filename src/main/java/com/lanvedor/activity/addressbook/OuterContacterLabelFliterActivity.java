/*
 * Shows external-contact label groups as a list of coloured headers, each with a grid of label
 * chips, and returns the edited groups to the caller. Groups come from the "labelInfo" extra when
 * it has items. Otherwise they come from QueryOuterContacterLabelSettingPresent, which is given
 * this activity as its callback. On that interface, queryOuterContacterLabelrequestParam builds
 * the request and notifyQueryOuterContacterLabelList takes the groups. The "isFilter" extra
 * switches between multi-select filtering and one-label-per-group selection when adding a contact.
 * Selection lives in each InLableInfoVo.isChoose and goes back under "lableInfo".
 */
package com.lanvedor.activity.addressbook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryOuterContacterLabelList;
import com.lanvedor.business.addressBook.QueryOuterContacterLabelSettingPresent;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

/**
 * 标签的筛选
 *
 */
@Instrumented
public class OuterContacterLabelFliterActivity extends BaseActivity implements View.OnClickListener,IBuinessQueryOuterContacterLabelList {

    private ListView mLabelExpandaleListView;
    private ArrayList<OutContacterLabelListResponse> mLableInfoList;
    /**
     * True in filter mode: multi-select, title "筛选", ll_ok shown. False when adding a contact:
     * single choice per group, tv_choose shown, ll_ok hidden.
     */
    private boolean mIsFilter;
    private BaseListAdapter<OutContacterLabelListResponse> mLabelAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contacter_label_fliter);
        // initData must run first, because initView reads mIsFilter and initAdapter wraps
        // mLableInfoList.
        initData();
        initView();
        initAdapter();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initData() {
        // Starts empty so the adapter is built over a non-null list even while the query is
        // pending.
        mLableInfoList=new ArrayList<OutContacterLabelListResponse>();
        mIsFilter=getIntent().getBooleanExtra("isFilter",false);
        ArrayList<OutContacterLabelListResponse> mLableInfoList1=(ArrayList<OutContacterLabelListResponse>) getIntent().getSerializableExtra("labelInfo");
        // An extra with no groups is treated like a missing one and triggers a fresh query.
        if (mLableInfoList1==null||mLableInfoList1.size()==0) {
            QueryOuterContacterLabelSettingPresent present=new QueryOuterContacterLabelSettingPresent(this,mContext);
            present.QueryOuterContacterLabelSetting();
        } else {
            // The groups are copied into the activity's own list instead of keeping the extra's
            // list reference.
            mLableInfoList.addAll(mLableInfoList1);
        }

    }

    private void initView() {
        setTitle(mIsFilter ? "筛选" : "添加外部联系人");
        LinearLayout mBtnOk = (LinearLayout) findViewById(R.id.ll_ok);
        TextView mBtnTv=(TextView) findViewById(R.id.tv_choose);
        if(!mIsFilter){
            // INVISIBLE keeps the layout space of ll_ok, unlike GONE.
            mBtnOk.setVisibility(View.INVISIBLE);
            mBtnTv.setVisibility(View.VISIBLE);
        }
        View labelExplain = findViewById(R.id.tv_label_explain);
         // The explanation link is hidden when the package name contains "ypk".
         if(PackageUtils.getPackageName(this).contains("ypk")){
             labelExplain.setVisibility(View.GONE);
         }
        mLabelExpandaleListView = (ListView) findViewById(R.id.exlv_label);
        labelExplain.setOnClickListener(this);
        findViewById(com.na517.flight.R.id.tv_reset).setOnClickListener(this);
        findViewById(com.na517.flight.R.id.tv_sure).setOnClickListener(this);
        mBtnTv.setOnClickListener(this);
    }

    private void initAdapter() {
        mLabelAdapter=new BaseListAdapter<OutContacterLabelListResponse>(mContext,mLableInfoList,R.layout.item_outer_contacter_label_fliter) {
            @Override
            public void getView(BaseViewHolder holder, final OutContacterLabelListResponse labelInfo) {
                // The colour is derived from the row position on every bind, so a group's colour
                // follows its place in the list. It is stored on labelInfo for the circle and the
                // title.
                labelInfo.textColor = OutContacterLabelListResponse.getRandomColor(holder.getPosition());
                holder.getView(com.na517.R.id.tv_circle).setBackgroundDrawable(CommonContactDeptVo.getDrawable(labelInfo.textColor));
                ((TextView) holder.getView(R.id.tv_label_group_name)).setTextColor(Color.parseColor(labelInfo.textColor));
                holder.setText(R.id.tv_label_group_name, labelInfo.lableGroupName);
                GridView gv = (GridView) holder.getView(R.id.gv_label_name);
                // A fresh inner adapter is built each time a group row binds and is then filled
                // with that group's labels. Redrawing the outer list therefore rebuilds every
                // grid.
                BaseListAdapter<InLableInfoVo> adapter = new BaseListAdapter<InLableInfoVo>(mContext, null, R.layout.item_outer_contacter_label_name) {
                    @Override
                    public void getView(BaseViewHolder holder, final InLableInfoVo inLableInfoVo) {
                        TextView tvLabelName = (TextView) holder.getView(R.id.item_label_name);
                        tvLabelName.setText(inLableInfoVo.labelName);
                        tvLabelName.setSelected(inLableInfoVo.isChoose);
                        tvLabelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, OuterContacterLabelFliterActivity.class);
                                // Filter mode toggles the tapped label on its own. Add mode allows
                                // one label per group: choosing a label clears the others in
                                // labelInfo.lableInfoVos whose labelId differs, and tapping a
                                // chosen label clears it. Example: in a group where A is chosen,
                                // tapping B sets B and clears A, and tapping B again leaves none
                                // chosen.
                                if (mIsFilter) {
                                    inLableInfoVo.isChoose = inLableInfoVo.isChoose ? false : true;

                                } else {
                                    if (inLableInfoVo.isChoose) {
                                        inLableInfoVo.isChoose = false;
                                    } else {
                                        inLableInfoVo.isChoose = true;
                                        for (InLableInfoVo temp : labelInfo.lableInfoVos) {
                                            if (!inLableInfoVo.labelId.equals(temp.labelId)) {
                                                temp.isChoose = false;
                                            }
                                        }
                                    }
                                }
                                // Redraws the outer list so every grid reflects the changed flags.
                                mLabelAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                gv.setAdapter(adapter);
                adapter.notityAdapter(labelInfo.lableInfoVos);
            }
        };
        mLabelExpandaleListView.setAdapter(mLabelAdapter);

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Bundle bundle=new Bundle();
        switch (v.getId()){
            case R.id.tv_label_explain:
                bundle.putString("Url", "http://portal.example//addressListIllustration/flagMade");
                bundle.putString("title","在电脑上管理");
                IntentUtils.startActivity(mContext, H5ExplainActivity.class,bundle);
                break;

            case com.na517.flight.R.id.tv_reset:
                // Clears every label flag. The loop stops at the first null group, so any later
                // groups keep their flags.
                for (OutContacterLabelListResponse result:mLableInfoList){
                    if(result==null){
                        break;
                    }
                    for (InLableInfoVo info : result.lableInfoVos) {
                        info.isChoose = false;
                    }
                }
                mLabelAdapter.notifyDataSetChanged();
                break;
            case com.na517.flight.R.id.tv_sure:
                // tv_sure (filter mode) and tv_choose (add mode) both return the whole group list,
                // with its selected flags, under "lableInfo".
                bundle.putSerializable("lableInfo", mLableInfoList);
                IntentUtils.setResult(mContext, bundle);
                break;
            case R.id.tv_choose:
                bundle.putSerializable("lableInfo", mLableInfoList);
                IntentUtils.setResult(mContext, bundle);
                break;
            default:
                break;
        }

    }

    @Override
    public JSONObject queryOuterContacterLabelrequestParam() {
        JSONObject requestparam = new JSONObject();
        // Company number and name are taken directly from the launching intent's "companyNo" and
        // "companyName" extras.
        requestparam.put("companyno", getIntent().getStringExtra("companyNo"));
        requestparam.put("companyname", getIntent().getStringExtra("companyName"));
        return requestparam;
    }

    @Override
    public void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> info) {
         // Replaces the list reference, so reset and confirm iterate the new groups, then hands
         // the new list to the adapter.
         mLableInfoList=info;
         mLabelAdapter.notityAdapter(mLableInfoList);
    }

    @Override
    public void finish(){
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing hooks wrap each lifecycle call, as start and end traces do around onCreate's
        // setup.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName() );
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
