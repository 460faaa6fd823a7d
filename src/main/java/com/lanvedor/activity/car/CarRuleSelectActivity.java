/*
 * Lets the user choose a car-use standard (travel scene) and fill a configured extra-info form,
 * then hands both back through a static listener and closes. onCreate adds a standard-type
 * fragment, renders the form and loads the standards list, either from the intent or from a
 * network query, into setStandardShow. The fragment's onStandardTypeChanged callback and the tab
 * bar built by initBar both feed travelScene and the conditions list shown by initListView. The
 * confirm button validates the form, builds the chosen StandardInfoVo from travelScene and
 * mStandardClassifyVos, and reports it before finishing.
 */
package com.lanvedor.activity.car;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.StandardConditionVo;
import com.lanvedor.business.car.StandardInfoVo;
import com.lanvedor.business.car.request.QueryUseCarStandardReq;
import com.lanvedor.business.car.response.StandardVo;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.Na517SkinManager;

/**
 * 选择差标
 */
@Instrumented
public class CarRuleSelectActivity extends BaseActivity implements TSStandardTypeFragment.IStandardTypeChangeListener {

    /**
     * Item last shown by initListView; the confirm handler replaces it with a fresh object holding
     * only scene fields whenever travelScene has been set.
     */
    private StandardInfoVo mData;
    /**
     * Static, so a caller sets it through setOnSelectRuleListener before starting this activity;
     * entryRenderPage calls getSelectConfig on it during onCreate without a null check.
     */
    private static ISelectRuleListener mISelectRuleListener;
    private BaseListAdapter<StandardConditionVo> mBaseListAdapter;
    /**
     * Standards from the intent or the query response, replacing the initial empty list in
     * setStandardShow.
     */
    private List<StandardInfoVo> mStandardClassifyVos;
    /**
     * Nickname preselected by the caller; setStandardShow matches it against travelscenenickname.
     */
    private String standardName = "";
    /**
     * Selected travel scene, -1 until a standard is chosen; setStandardContent and the confirm
     * handler both look items up by this field.
     */
    private int travelScene = -1;
    private TSStandardTypeFragment standardTypeFragment;
    private TSBusStandardTypeInfo busStandardTypeInfo;
    private ConfigRenderCompont mConfigRenderCompont;
    private View view;

    public static void setOnSelectRuleListener(ISelectRuleListener iSelectRuleListener) {
        mISelectRuleListener = iSelectRuleListener;
    }

    public interface ISelectRuleListener {
        void onSelect(StandardInfoVo standardInfo);

        List<EntFormConfigVo> getSelectConfig();

        void onSelectConfigt(List<OrderUserExtraInfoDetail> extraInfoDataList, List<EntFormConfigVo> entFormConfigList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select_rule);
        setTitle("选择标准类型");
        mStandardClassifyVos = new ArrayList<>();
        standardName = getIntent().getStringExtra("standardName");
        busStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(4);
        standardTypeFragment = TSStandardTypeFragment.getInstance(4, busStandardTypeInfo, this);
        if (standardTypeFragment != null) {
            FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
            fra.add(R.id.fl_standard_type_container, standardTypeFragment).commit();
        }
        view = $(com.na517.flight.R.id.scrollContent);
        // A failed form check returns without finishing, so the user stays on the page; with no
        // listener set the page simply closes.
        $(R.id.btn_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarRuleSelectActivity.class);
                if (mISelectRuleListener != null) {
                    if (!mConfigRenderCompont.checkInputValide()) {
                        return;
                    }
                    // Copies only the scene id, name and nickname of the matching item; if none
                    // matches, mData keeps just null fields and is filled below for scenes 1 and
                    // 2.
                    if (travelScene != -1) {
                        mData = new StandardInfoVo();
                        for (StandardInfoVo standardInfoVo : mStandardClassifyVos) {
                            if (standardInfoVo.travelscene != null && standardInfoVo.travelscene == travelScene) {
                                mData.travelscene = standardInfoVo.travelscene;
                                mData.travelscenename = standardInfoVo.travelscenename;
                                mData.travelscenenickname = standardInfoVo.travelscenenickname;
                                break;
                            }
                        }
                    }
                    if (mData != null) {
                        // Missing names get fixed labels for scenes 1 and 2; an item with a name
                        // but no nickname uses the name as nickname, so onSelect always gets a
                        // nickname when a name exists.
                        if (StringUtils.isEmpty(mData.travelscenename)) {
                            if (travelScene == 1) {
                                mData.travelscene = travelScene;
                                mData.travelscenename = "出差";
                                mData.travelscenenickname = "出差";
                            }
                            if (travelScene == 2) {
                                mData.travelscene = travelScene;
                                mData.travelscenename = "商务接待";
                                mData.travelscenenickname = "商务接待";
                            }
                        } else if (StringUtils.isEmpty(mData.travelscenenickname)) {
                            mData.travelscenenickname = mData.travelscenename;
                        }
                        mISelectRuleListener.onSelect(mData);
                    }
                    // Sent even when mData is null, so form data reaches the caller without a
                    // chosen standard.
                    mISelectRuleListener.onSelectConfigt(mConfigRenderCompont.getExtraInfoData(), mConfigRenderCompont.getCurrentData());
                }
                finish();
            }
        });
        entryRenderPage();
        // An absent or empty standardVo triggers the network query; otherwise the given list is
        // shown 200 ms later through a Handler on the main thread.
        final StandardVo standardVo = (StandardVo) getIntent().getSerializableExtra("standardVo");
        if (standardVo == null || standardVo.standardinfos == null || standardVo.standardinfos.size() == 0) {
            queryUseCarStandard();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setStandardShow(standardVo);
                }
            }, 200);
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 进入渲染页面
     */
    private void entryRenderPage() {
        // Builds the form query from the account's TMC number and company ID with fixed type 3 and
        // "Order_Fill", and seeds the form with the caller's earlier selection from
        // getSelectConfig; view must be assigned before this runs.
        InQueryEntFormConfigParam param = new InQueryEntFormConfigParam(Na517Application.getInstance().getAccountInfo().getmTMCNo(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(), 3, "Order_Fill");
        if (mConfigRenderCompont == null) {
            mConfigRenderCompont = new ConfigRenderCompont();
        }
        mConfigRenderCompont.entryConfigRenderCar(this, R.id.dynamicAddView, param, view,
                mISelectRuleListener.getSelectConfig());
        // The render area is shown only when a page config exists for this company and type 3; the
        // confirm button is made visible here but never hidden.
        if (mConfigRenderCompont.hasPageConfig(Na517Application.getInstance().getAccountInfo().getmTMCNo(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(), 3, "1")) {
            $(R.id.btn_click).setVisibility(View.VISIBLE);
            $(R.id.renderLayout).setVisibility(View.VISIBLE);
        } else {
            $(R.id.renderLayout).setVisibility(View.GONE);
        }
    }

    /**
     * 查询用车标准
     */
    private void queryUseCarStandard() {
        showLoadingDialog();
        QueryUseCarStandardReq req = new QueryUseCarStandardReq();
        // Request fields come from the logged-in account; isoperator stays unset when the account
        // has no short enterprise info.
        req.companyid = Na517Application.getInstance().getAccountInfo().getCompanyID();
        req.deptno = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        req.relaid = Na517Application.getInstance().getAccountInfo().getPositionID();
        req.bookpersonstaffnum = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            req.isoperator = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
        }
        req.tmcno = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        NetWorkUtils.start(this, "https://api.travel.example/transport/api", "queryUseCarStandardNew", req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // An empty response body only dismisses the dialog and shows nothing.
                if (!TextUtils.isEmpty(result)) {
                    StandardVo vo = JSON.parseObject(result, StandardVo.class);
                    setStandardShow(vo);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shows the list only when it has at least one item, and picks a starting scene. Without the
     * fragment and type info it falls back to the tab bar; otherwise the default is the first
     * item's scene, replaced by the first item whose nickname equals standardName, which also
     * checks that fragment entry. Example: items with scenes [1, 2] and standardName matching item
     * 1's nickname give setChecked(1) and travelScene 2.
     */
    private void setStandardShow(StandardVo vo) {
        try {
            if (vo != null && vo.standardinfos != null && vo.standardinfos.size() != 0) {
                $(com.na517.R.id.ll_content).setVisibility(View.VISIBLE);
                $(R.id.btn_click).setVisibility(View.VISIBLE);
                mStandardClassifyVos = vo.standardinfos;
                if (standardTypeFragment == null && busStandardTypeInfo == null) {
                    initBar();
                } else {
                    try {
                        int defaultType = mStandardClassifyVos.get(0).travelscene;
                        //加入判断，查看设置页面选择的standardName是否存在，如果存在，取其对应的travleScene
                        for (int i = 0; i < mStandardClassifyVos.size(); i++) {
                            StandardInfoVo standardInfoVo = mStandardClassifyVos.get(i);
                            if (standardName.equals(standardInfoVo.travelscenenickname)) {
                                defaultType = standardInfoVo.travelscene;
                                standardTypeFragment.setChecked(i);
                                break;
                            }
                        }
                        travelScene = defaultType;
                        setStandardContent(defaultType);
                    } catch (Exception e) {
                        // Any exception here, for example unboxing a null travelscene, is
                        // swallowed and leaves travelScene unchanged.
                        e.getMessage();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据业务类型中的标准和用车返回的标准取交集
     *
     * @param standardTypeList TSBusStandardTypeInfo.StandardTypeBean 标准列表
     */
    private void initStandardVos(List<TSBusStandardTypeInfo.StandardTypeBean> standardTypeList) {
        // Two parallel lists keep each type at the same index as its name, so indexOf on the types
        // yields the matching name.
        List<Integer> standardTypes = new ArrayList<>();
        List<String> standardTypeNames = new ArrayList<>();
        for (TSBusStandardTypeInfo.StandardTypeBean standardTypeBean : standardTypeList) {
            standardTypes.add(standardTypeBean.standardType);
            standardTypeNames.add(standardTypeBean.standardName);
        }
        // Filters mStandardClassifyVos in place and renames survivors. Example: types [1, 2] named
        // ["A", "B"] and items with scenes 1 and 3 leave only scene 1, renamed "A".
        Iterator<StandardInfoVo> standardInfoVoIterator = mStandardClassifyVos.iterator();
        while (standardInfoVoIterator.hasNext()) {
            StandardInfoVo standardInfoVo = standardInfoVoIterator.next();
            if (!standardTypes.contains(standardInfoVo.travelscene)) {
                standardInfoVoIterator.remove();
                continue;
            }
            standardInfoVo.travelscenename = standardTypeNames.get(standardTypes.indexOf(standardInfoVo.travelscene));
        }
    }

    /**
     * 初始化bar
     */
    private void initBar() {
        LinearLayout layout = (LinearLayout) $(R.id.ll_select);
        // Zero width with weight 1 splits the bar evenly among the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        for (int i = 0; i < mStandardClassifyVos.size(); i++) {
            View view = LayoutInflater.from(CarRuleSelectActivity.this).inflate(R.layout.item_car_rule_tab, null);
            view.setLayoutParams(params);
            // Copied into a final local so each tab's listener keeps its own index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CarRuleSelectActivity.class);
                    selectItem(finalI);
                }
            });
            ((TextView) view.findViewById(R.id.tv_content)).setText(mStandardClassifyVos.get(i).travelscenename);
            layout.addView(view);
            // Runs after every added tab, so after the loop tab 0 is selected and its conditions
            // are loaded.
            selectItem(0);
        }
    }

    /**
     * Sets mData to the item at pos and shows its sub-standard conditions; a null item or
     * sub-standard passes null data. The adapter is built once and later calls only swap its data.
     */
    private void initListView(int pos) {
        mData = mStandardClassifyVos.get(pos);
        List<StandardConditionVo> data = null;
        if (mData != null && mData.subStandardInfo != null) {
            data = mData.subStandardInfo.standardConditions;
        }
        if (mBaseListAdapter != null) {
            mBaseListAdapter.notityAdapter(data);
        } else {
            InScrollListView listView = (InScrollListView) $(R.id.lv_content);
            mBaseListAdapter = new BaseListAdapter<StandardConditionVo>(mContext, data, R.layout.item_dialog_car_rule) {
                @Override
                public void getView(BaseViewHolder vh, StandardConditionVo vo) {
                    vh.setText(R.id.tv_title, vo.typename + ":");
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    int secondLinkColor = Na517SkinManager.getColorArgbByContext(mContext,
                            com.tools.R.color.color_333333);
                    //原message
                    sb.append(SpannableStringUtils.setTextColor((vo.message == null ? "" : vo.message).replace("<br />", "\n"), secondLinkColor));
                    //标准
                    if (StringUtils.isNotEmpty(vo.controltypename)) {
                        sb.append(SpannableStringUtils.setTextColor("," + vo.controltypename, secondLinkColor));
                    }
                    //message 不含换行时
                    if (vo.message == null || !vo.message.contains("\n")) {
                        // Type 70 rows show only a grey remark line built from typename, with the
                        // title hidden.
                        if (vo.type == 70) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb.append(SpannableStringUtils.setTextColor("备注: " + vo.typename, Color.parseColor("#949494")));

                            vh.getView(R.id.tv_title).setVisibility(View.GONE);
                            vh.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                            vh.getView(R.id.tv_content_location).setVisibility(View.GONE);
                            ((TextView) vh.getView(R.id.tv_content)).setText(ssb);
                        } else {
                            vh.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                            vh.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                            vh.getView(R.id.tv_content_location).setVisibility(View.GONE);
                            ((TextView) vh.getView(R.id.tv_content)).setText(sb);
                        }
                    } else {
                        vh.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                        vh.getView(R.id.tv_content_location).setVisibility(View.VISIBLE);
                        vh.getView(R.id.tv_content).setVisibility(View.GONE);
                        ((TextView) vh.getView(R.id.tv_content_location)).setText(sb);
                    }
                    //无任何信息则全部隐藏
                    if (StringUtils.isEmpty(vo.message)) {
                        vh.getView(R.id.tv_title).setVisibility(View.GONE);
                        vh.getView(R.id.tv_content).setVisibility(View.GONE);
                        vh.getView(R.id.tv_content_location).setVisibility(View.GONE);
                    }
                }
            };
            listView.setAdapter(mBaseListAdapter);
        }
    }

    /**
     * Marks only the tab at pos as selected, then loads its conditions.
     */
    private void selectItem(int pos) {
        LinearLayout layout = (LinearLayout) $(R.id.ll_select);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(i == pos);
        }
        initListView(pos);
    }

    @Override
    public void onStandardTypeChanged(Integer checkedStandardType) {
        travelScene = checkedStandardType;
        setStandardContent(checkedStandardType);
    }

    @Override
    public boolean onStandardTypeTipEnable() {
        return false;
    }

    @Override
    public boolean isReSelectPerson() {
        return true;
    }

    /**
     * The loop matches against the travelScene field, not the parameter; both callers assign the
     * field to the same value first. With no match ll_content is hidden and mData keeps its
     * previous item.
     */
    private void setStandardContent(Integer checkedStandardType) {
        if (mStandardClassifyVos == null || mStandardClassifyVos.isEmpty()) {
            return;
        }
        int isIndex = -1;

        for (int i = 0; i < mStandardClassifyVos.size(); i++) {
            StandardInfoVo standardInfoVo = mStandardClassifyVos.get(i);
            if (standardInfoVo.travelscene != null && standardInfoVo.travelscene == travelScene) {
                isIndex = i;
                break;
            }
        }
        if (isIndex == -1) {
            $(com.na517.R.id.ll_content).setVisibility(View.GONE);
            return;
        } else {
            $(com.na517.R.id.ll_content).setVisibility(View.VISIBLE);
            initListView(isIndex);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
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
        com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }


    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
