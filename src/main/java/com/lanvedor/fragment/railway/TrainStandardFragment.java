/*
 * Shows the signed-in employee's train travel policy in two panels, one for travel scene 1 and one
 * for scene 2. Each panel has five text lines: application form, itinerary, high-speed,
 * non-high-speed and other sale rules. Building the view binds every widget in initView and then
 * sends the policy query at once, so the text fields must be bound before the reply arrives. The
 * parsed reply is kept in standardResponse. If the policy is not open, a prompt panel is shown
 * instead; otherwise the entries are routed by scene to two near-identical fill methods. Two
 * tappable views open a web page for setting up the policy.
 */
package com.lanvedor.fragment.railway;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.WebViewDisplayInsuranceDetailActivity;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.model.AccountInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.BaseApplication;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 火车票出差标准
 */

public class TrainStandardFragment extends BaseFragment {
    /**
     * Shown when the reply reports IsOpen 0, and hidden when an open policy comes back with no
     * entries.
     */
    private RelativeLayout mRlSuperStandardContiner;//未设置政策容器
    /**
     * Hidden both when the reply reports IsOpen 0 and when an open policy has no entries.
     */
    private LinearLayout mLyStandardContainer;//已设置政策容器
    /**
     * Made visible only when a scene-1 entry arrives.
     */
    private LinearLayout mLyTravelContainer;//公务
    /**
     * Made visible only when a scene-2 entry arrives.
     */
    private LinearLayout mLyBussinessTravelContainer;//商务

    /**
     * Scene-1 text fields, written by fillTravelInfo; a field with no matching condition keeps the
     * text the layout gave it.
     */
    private TextView mTvStandardApplyLimit;//必须申请单
    private TextView mTvStandardTravelLimit;//行程限制
    private TextView mTvStandardHighRailwayLimit;//高铁售卖条件
    private TextView mTvStandardRailwayLimit;//非高铁售卖条件
    private TextView mTvStandardOtherLimit;//其它售卖条件

    /**
     * The same five fields for the scene-2 panel, written by fillBussinessTravelInfo.
     */
    private TextView mTvBussinessStandardApplyLimit;//必须申请单
    private TextView mTvBussinessStandardTravelLimit;//行程限制
    private TextView mTvBussinessStandardHighRailwayLimit;//高铁售卖条件
    private TextView mTvBussinessStandardRailwayLimit;//非高铁售卖条件
    private TextView mTvBussinessStandardOtherLimit;//其它售卖条件

    /**
     * Last parsed policy reply; null until a query succeeds, and read by fillStandardInfo only
     * after the success callback has checked it is non-null.
     */
    private StandardResponse standardResponse;


    /**
     * Inflates without a parent, then binds the views and starts the network query, so each
     * creation of the view sends a fresh request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_train_standard_layout, null);
        initView(contentView);
        return contentView;
    }


    /**
     * Order matters: all text fields are bound before querySelfStandardRule runs, because its
     * callback writes into them.
     */
    private void initView(View contentView) {
        mRlSuperStandardContiner = (RelativeLayout) contentView.findViewById(R.id.rl_super_standard);
        mLyStandardContainer = (LinearLayout) contentView.findViewById(R.id.ly_standard_container);
        mLyTravelContainer = (LinearLayout) contentView.findViewById(R.id.ly_travel_container);
        mLyBussinessTravelContainer = (LinearLayout) contentView.findViewById(R.id.ly_bussiness_travel_container);


        ImageView ivStandardAdvertisement = (ImageView) contentView.findViewById(R.id.iv_standard_advertisement);
        // This image and the text view below lead to the same page; the CrashTrail call records
        // the tap before navigating.
        ivStandardAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainStandardFragment.class);
                goSettingStandard();
            }
        });


        TextView tvSetStandard = (TextView) contentView.findViewById(R.id.tv_set_standard);
        tvSetStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainStandardFragment.class);
                goSettingStandard();
            }
        });

        // Scene-1 fields; their ids have no suffix.
        mTvStandardApplyLimit = (TextView) contentView.findViewById(R.id.tv_apply_limit);
        mTvStandardTravelLimit = (TextView) contentView.findViewById(R.id.tv_travel_limit);
        mTvStandardHighRailwayLimit = (TextView) contentView.findViewById(R.id.tv_high_railway_limit);
        mTvStandardRailwayLimit = (TextView) contentView.findViewById(R.id.tv_railway_limit);
        mTvStandardOtherLimit = (TextView) contentView.findViewById(R.id.tv_other_limit);


        // Scene-2 fields; their ids carry the bussiness suffix.
        mTvBussinessStandardApplyLimit = (TextView) contentView.findViewById(R.id.tv_apply_bussiness_limit);
        mTvBussinessStandardTravelLimit = (TextView) contentView.findViewById(R.id.tv_travel_bussiness_limit);
        mTvBussinessStandardHighRailwayLimit = (TextView) contentView.findViewById(R.id.tv_high_railway_bussiness_limit);
        mTvBussinessStandardRailwayLimit = (TextView) contentView.findViewById(R.id.tv_railway_bussiness_limit);
        mTvBussinessStandardOtherLimit = (TextView) contentView.findViewById(R.id.tv_other_bussiness_limit);
        // Sent last so the callback never meets an unbound field.
        querySelfStandardRule();
    }


    /**
     * Opens the shared web view screen with url and title extras; the url depends on the running
     * package name.
     */
    private void goSettingStandard() {
        Intent intent = new Intent(getActivity(), WebViewDisplayInsuranceDetailActivity.class);
        String weburl = "http://trip.company.example//Content/img/propaganda/staderbanner.jsp";
        // Builds whose package name contains the given marker get the site root instead of the
        // banner page.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
            weburl = "http://trip.company.example/";
        }
        intent.putExtra("url", weburl);
        intent.putExtra("title", "设置出差标准");
        startActivity(intent);
    }

    /***初始化政策信息*/
    private void querySelfStandardRule() {
        // The loading dialog is closed in both onSuccess and onError, so every path through the
        // callback clears it.
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        // All request fields come from the cached account; StandardType is sent as the fixed value
        // 2.
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = account.getCompanyID();
        standardInfoRequest.StandardType = 2;
        // One StaffInfo per travel scene (1, 2 and 3), each with the same staff and position ids,
        // so a single call asks for every scene at once.
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = account.getmStaffIDForPay();
        staffInfo.PositionID = account.getPositionID();
        staffInfo.TravelScene = 1;
        staffInfo.DeptNO = account.getDepartmentID();
        standardInfoRequest.employInfos.add(staffInfo);

        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = account.getmStaffIDForPay();
        staffInfo1.PositionID = account.getPositionID();
        staffInfo1.TravelScene = 2;
        staffInfo1.DeptNO = account.getDepartmentID();
        standardInfoRequest.employInfos.add(staffInfo1);

        // The scene-3 entry sets no department number, unlike the first two, and fillStandardInfo
        // does not display scene-3 results.
        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = account.getmStaffIDForPay();
        staffInfo2.PositionID = account.getPositionID();
        staffInfo2.TravelScene = 3;
        standardInfoRequest.employInfos.add(staffInfo2);

        // The second argument names the remote operation; the request object is handed to
        // NetWorkUtils and the reply comes back as a JSON string.
        NetWorkUtils.start(getActivity(), "http://api.trip.company.example/ticket/api",
                "Qeury_Evection_StandardInfo_New",
                standardInfoRequest, new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    // Runs the view updates directly, so they rely on the callback arriving while
                    // the views bound in initView are still held.
                    @Override
                    public void onSuccess(String data) {
                        dismissLoadingDialog();
                        // fastjson maps the JSON keys onto StandardResponse; a null result closes
                        // the dialog but leaves every view untouched.
                        standardResponse = JSON.parseObject(data, StandardResponse.class);
                        if (standardResponse != null) {
                            // IsOpen 0 switches to the prompt panel; any other value, not only 1,
                            // goes on to fillStandardInfo.
                            if (standardResponse.IsOpen == 0) {//isopen--1已设置政策 0为未设置
                                mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                                mLyStandardContainer.setVisibility(View.GONE);
                            } else {
                                fillStandardInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only a toast is shown; the panels keep whatever visibility the layout
                        // gave them.
                        ToastUtils.showMessage("获取政策信息失败");
                        dismissLoadingDialog();
                    }
                });
    }

    /***填充政策信息*/
    private void fillStandardInfo() {
        // An open policy with no entries hides both the prompt and the policy container, leaving
        // only the toast.
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
            return;
        }

        // Entries are handled in list order, so a second entry for the same scene overwrites the
        // text set by the first; null entries and scenes other than 1 and 2 are skipped.
        for (StandardInfo standardInfo : standardResponse.StandardInfos) {
            if (standardInfo != null) {
                if (standardInfo.TravelScene == 1) {//公务
                    mLyTravelContainer.setVisibility(View.VISIBLE);
                    fillTravelInfo(standardInfo);
                } else if (standardInfo.TravelScene == 2) {//商务
                    mLyBussinessTravelContainer.setVisibility(View.VISIBLE);
                    fillBussinessTravelInfo(standardInfo);
                }
            }
        }
    }

    /**
     * 公务
     */
    private void fillTravelInfo(StandardInfo standardInfo) {
        // Only sub-standards whose StandardEffectType is 2 are read; all others are passed over.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 2) {
                // A missing or empty condition list returns from the whole method, so
                // sub-standards after it in the list are not read.
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                    return;
                }
                for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    // Each ConditionType writes one field: 6 application form, 11 non-high-speed,
                    // 12 high-speed, 13 other, 17 itinerary; any other type is ignored.
                    switch (subStandardCondition.ConditionType) {
                        case 6://必须有申请单
                            // ConditionValue is a numeric string, and only the value 1 writes the
                            // field; for ConditionValue "1" and ControlTypeName "X" the field
                            // reads 必须有申请单，X, while "0" leaves it unchanged.
                            if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                String strLimit = "必须有申请单，";
                                strLimit = strLimit + subStandardCondition.ControlTypeName;
                                mTvStandardApplyLimit.setText(strLimit);
                            }
                            break;
                        case 11:
                            // Text is the prefix, the condition name, a full-width comma, then the
                            // control type name; with name A and control B it reads 要求员工预订，A，B.
                            StringBuilder stringBuilderPrice = new StringBuilder();
                            stringBuilderPrice.append("要求员工预订，");
                            stringBuilderPrice.append(subStandardCondition.ConditionName);
                            stringBuilderPrice.append("，");
                            stringBuilderPrice.append(subStandardCondition.ControlTypeName);
                            mTvStandardRailwayLimit.setText(stringBuilderPrice);
                            break;
                        case 12:
                            StringBuilder stringBuilderSeat = new StringBuilder();
                            stringBuilderSeat.append("要求员工预订，");
                            stringBuilderSeat.append(subStandardCondition.ConditionName);
                            stringBuilderSeat.append("，");
                            stringBuilderSeat.append(subStandardCondition.ControlTypeName);
                            mTvStandardHighRailwayLimit.setText(stringBuilderSeat);
                            break;
                        case 13:
                            StringBuilder stringBuilderPre = new StringBuilder();
                            stringBuilderPre.append("要求员工预订，");
                            stringBuilderPre.append(subStandardCondition.ConditionName);
                            stringBuilderPre.append("，");
                            stringBuilderPre.append(subStandardCondition.ControlTypeName);
                            mTvStandardOtherLimit.setText(stringBuilderPre);
                            break;
                        // Same on/off test as type 6, using the itinerary prefix instead.
                        case 17://行程管控
                            if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                String strLimit = "按申请单行程限制，";
                                strLimit = strLimit + subStandardCondition.ControlTypeName;
                                mTvStandardTravelLimit.setText(strLimit);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * 商务
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        // Mirrors fillTravelInfo, with the same effect-type filter, early returns and type
        // mapping, but writes the scene-2 fields.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            // As in scene 1, a missing or empty condition list below ends the whole method, not
            // just this sub-standard.
            if (subStandardInfo.StandardEffectType == 2) {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                    return;
                }
                for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    switch (subStandardCondition.ConditionType) {
                        case 6://必须有申请单
                            if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                String strLimit = "必须有申请单，";
                                strLimit = strLimit + subStandardCondition.ControlTypeName;
                                mTvBussinessStandardApplyLimit.setText(strLimit);
                            }
                            break;
                        case 11:
                            StringBuilder stringBuilderPrice = new StringBuilder();
                            // Unlike the scene-1 panel, the prefix here has no trailing comma for
                            // types 11, 12 and 13, so name A and control B read 要求员工预订A，B.
                            stringBuilderPrice.append("要求员工预订");
                            stringBuilderPrice.append(subStandardCondition.ConditionName);
                            stringBuilderPrice.append("，");
                            stringBuilderPrice.append(subStandardCondition.ControlTypeName);
                            mTvBussinessStandardRailwayLimit.setText(stringBuilderPrice);
                            break;
                        case 12:
                            StringBuilder stringBuilderSeat = new StringBuilder();
                            stringBuilderSeat.append("要求员工预订");
                            stringBuilderSeat.append(subStandardCondition.ConditionName);
                            stringBuilderSeat.append("，");
                            stringBuilderSeat.append(subStandardCondition.ControlTypeName);
                            mTvBussinessStandardHighRailwayLimit.setText(stringBuilderSeat);
                            break;
                        case 13:
                            StringBuilder stringBuilderPre = new StringBuilder();
                            stringBuilderPre.append("要求员工预订");
                            stringBuilderPre.append(subStandardCondition.ConditionName);
                            stringBuilderPre.append("，");
                            stringBuilderPre.append(subStandardCondition.ControlTypeName);
                            mTvBussinessStandardOtherLimit.setText(stringBuilderPre);
                            break;
                        case 17://行程管控
                            // As in scene 1, only ConditionValue 1 writes the itinerary text.
                            if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                String strLimit = "按申请单行程限制，";
                                strLimit = strLimit + subStandardCondition.ControlTypeName;
                                mTvBussinessStandardTravelLimit.setText(strLimit);
                            }
                            break;
                    }
                }
            }
        }
    }

}
