/*
 * Shows the user's rail travel-standard rules in two blocks, normal travel and business travel, or
 * a setup panel when standards are not open. onCreateView inflates the layout, and initView binds
 * the views and then calls querySelfStandardRule at once. That method posts one request covering
 * three travel scenes and stores the parsed reply in standardResponse. On success, IsOpen 0 shows
 * the setup panel. Any other value goes to fillStandardInfo, which sends each scene-1 record to
 * fillTravelInfo and each scene-2 record to fillBussinessTravelInfo; both write condition text
 * into their own TextViews. Both setup-panel controls call goSettingStandard.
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
 * Description :出差标准的详情界面
 */
public class RailwayStandardFragment extends BaseFragment {

    private RelativeLayout mRlSuperStandardContiner; // 未开通出差标准时显示的容器
    private LinearLayout mLyStandardContainer; // 出差标准容器
    private TextView mTvStandardApplyLimit; // 是否需要申请单
    private TextView mTvStandardTravelLimit; // 是否和需要行程
    private TextView mTvStandardHighRailwayLimit; // 高铁配置
    /**
     * Filled from condition type 11 in the normal-travel block.
     */
    private TextView mTvStandardRailwayLimit;
    /**
     * Filled from condition type 13 in the normal-travel block.
     */
    private TextView mTvStandardOtherLimit;
    private LinearLayout mLyTravelContainer; // 差旅出行容器
    private LinearLayout mLyBussinessTravelContainer; // 因公出行容器

    private TextView mTvBussinessStandardApplyLimit; // 是否需要申请单
    private TextView mTvBussinessStandardTravelLimit; // 是否和需要行程
    private TextView mTvBussinessStandardHighRailwayLimit; // 高铁配置
    private TextView mTvBussinessStandardRailwayLimit;
    private TextView mTvBussinessStandardOtherLimit;

    private ImageView ivBlueFlightIcon; // 广告条

    /**
     * Set only in onSuccess. fillStandardInfo reads it without a null check, so it must be called
     * only after a non-null parse.
     */
    private StandardResponse standardResponse;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_railway_standard_layout, null);
        initView(contentView);
        return contentView;
    }

    /**
     * 初始化View
     */
    private void initView(View contentView) {
        mRlSuperStandardContiner = (RelativeLayout) contentView.findViewById(R.id.rl_super_standard);
        mLyStandardContainer = (LinearLayout) contentView.findViewById(R.id.ly_standard_container);
        mLyTravelContainer = (LinearLayout) contentView.findViewById(R.id.ly_travel_container);
        mLyBussinessTravelContainer = (LinearLayout) contentView.findViewById(R.id.ly_bussiness_travel_container);
        ivBlueFlightIcon = (ImageView) contentView.findViewById(R.id.iv_standard_advertisement);
        ivBlueFlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RailwayStandardFragment.class);
                goSettingStandard();
            }
        });
        TextView tvSetStandard = (TextView) contentView.findViewById(R.id.tv_set_standard);
        tvSetStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RailwayStandardFragment.class);
                goSettingStandard();
            }
        });
        mTvStandardApplyLimit = (TextView) contentView.findViewById(R.id.tv_apply_limit);
        mTvStandardTravelLimit = (TextView) contentView.findViewById(R.id.tv_travel_limit);
        mTvStandardHighRailwayLimit = (TextView) contentView.findViewById(R.id.tv_high_railway_limit);
        mTvStandardRailwayLimit = (TextView) contentView.findViewById(R.id.tv_railway_limit);
        mTvStandardOtherLimit = (TextView) contentView.findViewById(R.id.tv_other_limit);

        mTvBussinessStandardApplyLimit = (TextView) contentView.findViewById(R.id.tv_apply_bussiness_limit);
        mTvBussinessStandardTravelLimit = (TextView) contentView.findViewById(R.id.tv_travel_bussiness_limit);
        mTvBussinessStandardHighRailwayLimit = (TextView) contentView.findViewById(R.id.tv_high_railway_bussiness_limit);
        mTvBussinessStandardRailwayLimit = (TextView) contentView.findViewById(R.id.tv_railway_bussiness_limit);
        mTvBussinessStandardOtherLimit = (TextView) contentView.findViewById(R.id.tv_other_bussiness_limit);

        // The request starts last, after every view field is assigned, because the response
        // callbacks write into those fields.
        querySelfStandardRule();
    }

    /**
     * 跳转到设置出差标准页面
     */
    private void goSettingStandard() {
        Intent intent = new Intent(getActivity(),WebViewDisplayInsuranceDetailActivity.class);
        String url = "http://www.corptravel.example//Content/img/propaganda/staderbanner.jsp";
        // For package names containing "slelf", the banner address is replaced with the default
        // home address. The page title is the same either way.
        if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")) {
            url = "http://www.corptravel.example/";
        }
        intent.putExtra("url", url);
        intent.putExtra("title", "设置出差标准");
        startActivity(intent);
    }

    /**
     * 查询个人规则
     */
    private void querySelfStandardRule() {
        showLoadingDialog();
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        standardInfoRequest.StandardType = 2;
        // Three entries with the same staff and position IDs, one for each travel scene 1 to 3.
        // The scene-3 entry sets no DeptNO.
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();

        // 出行场景1的标准信息
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo.PositionID = accountInfo.getPositionID();
        staffInfo.TravelScene = 1;
        staffInfo.DeptNO = accountInfo.getDepartmentID();
        standardInfoRequest.employInfos.add(staffInfo);

        // 出行场景2的标准信息
        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo1.PositionID = accountInfo.getPositionID();
        staffInfo1.TravelScene = 2;
        staffInfo1.DeptNO = accountInfo.getDepartmentID();
        standardInfoRequest.employInfos.add(staffInfo1);

        // 出行场景3的标准信息
        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo2.PositionID = accountInfo.getPositionID();
        staffInfo2.TravelScene = 3;
        // Scene 3 is requested, but fillStandardInfo displays only scenes 1 and 2, so any scene-3
        // records are ignored.
        standardInfoRequest.employInfos.add(staffInfo2);

        NetWorkUtils.start(getActivity(), "http://api.corptravel.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The dialog is closed before parsing, so a parse failure cannot leave it
                        // open. If the parse returns null, nothing else changes and the containers
                        // keep their layout visibility.
                        dismissLoadingDialog();
                        standardResponse = JSON.parseObject(json, StandardResponse.class);
                        if (standardResponse != null) {
                            // IsOpen 0 shows the setup panel and hides the standards container.
                            // Any other value goes on to fill the blocks.
                            if (standardResponse.IsOpen == 0) {
                                mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                                // In this one package the banner is hidden but the setup panel is
                                // still shown, so the text button remains the only way to the
                                // setup page.
                                if("com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext))){
                                    ivBlueFlightIcon.setVisibility(View.GONE);
                                }
                                mLyStandardContainer.setVisibility(View.GONE);
                            } else {
                                fillStandardInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        ToastUtils.showMessage("获取政策信息失败");
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 填充Standard信息
     */
    private void fillStandardInfo() {
        // A null or empty list hides both the setup panel and the standards, leaving neither block
        // visible, and shows the same message as a network error.
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size() == 0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
        } else {
            // If two records share a scene, the later one's conditions overwrite the earlier text.
            // TextViews its conditions do not touch keep the earlier text. Null records are
            // skipped.
            for (StandardInfo standardInfo : standardResponse.StandardInfos) {
                if (standardInfo != null) {
                    if (standardInfo.TravelScene == 1) {
                        mLyTravelContainer.setVisibility(View.VISIBLE);
                        fillTravelInfo(standardInfo);
                    } else if (standardInfo.TravelScene == 2) {
                        mLyBussinessTravelContainer.setVisibility(View.VISIBLE);
                        fillBussinessTravelInfo(standardInfo);
                    }
                }
            }
        }
    }

    /**
     * 填充普通差旅信息
     */
    private void fillTravelInfo(StandardInfo standardInfo) {
        // Writes only conditions from sub-standards whose StandardEffectType is 2. Others are
        // skipped with continue.
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType != 2) {
                continue;
            }
            // This is a return, not a continue, so one matching sub-standard with no conditions
            // stops all later sub-standards from being read.
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                return;
            }

            for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                StringBuilder stringBuilderPrice = new StringBuilder();
                StringBuilder stringBuilderSeat = new StringBuilder();
                StringBuilder stringBuilderPre = new StringBuilder();
                // Each condition type feeds one TextView: 6 the application requirement, 17 the
                // itinerary requirement, 11 railway, 12 high-speed rail and 13 other. Other types
                // are ignored.
                switch (subStandardCondition.ConditionType) {
                    case 6:
                        // Integer.parseInt throws NumberFormatException when ConditionValue is
                        // null or not numeric, and that exception escapes the success callback.
                        // Any value other than 1 leaves the TextView as it was.
                        if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                            String strLimit = "必须有申请单，";
                            String strResult = strLimit + subStandardCondition.ControlTypeName;
                            mTvStandardApplyLimit.setText(strResult);
                        }
                        break;
                    case 11:
                        // With ConditionName "A" and ControlTypeName "B", this gives "要求员工预订，A，B".
                        stringBuilderPrice.append("要求员工预订，").append(subStandardCondition.ConditionName)
                                .append("，").append(subStandardCondition.ControlTypeName);
                        mTvStandardRailwayLimit.setText(stringBuilderPrice);
                        break;
                    case 12:
                        stringBuilderSeat.append("要求员工预订，").append(subStandardCondition.ConditionName)
                                .append("，").append(subStandardCondition.ControlTypeName);
                        mTvStandardHighRailwayLimit.setText(stringBuilderSeat);
                        break;
                    case 13:
                        stringBuilderPre.append("要求员工预订，").append(subStandardCondition.ConditionName)
                                .append("，").append(subStandardCondition.ControlTypeName);
                        mTvStandardOtherLimit.setText(stringBuilderPre);
                        break;
                    case 17:
                        if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                            String strLimit = "按申请单行程限制，";
                            String strResult = strLimit + subStandardCondition.ControlTypeName;
                            mTvStandardTravelLimit.setText(strResult);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 填充因公出行信息
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size() == 0) {
            return;
        }

        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType != 2) {
                continue;
            }
            if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size() == 0) {
                return;
            }

            for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                StringBuilder stringBuilderPrice = new StringBuilder();
                StringBuilder stringBuilderSeat = new StringBuilder();
                StringBuilder stringBuilderPre = new StringBuilder();
                switch (subStandardCondition.ConditionType) {
                    case 6:
                        if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                            String strLimit = "必须有申请单，";
                            String strResult = strLimit + subStandardCondition.ControlTypeName;
                            mTvBussinessStandardApplyLimit.setText(strResult);
                        }
                        break;
                    case 11:
                        // Unlike the normal-travel text, there is no comma after the prefix: "A"
                        // and "B" give "要求员工预订A，B".
                        stringBuilderPrice.append("要求员工预订").append(subStandardCondition.ConditionName)
                                .append("，").append(subStandardCondition.ControlTypeName);
                        mTvBussinessStandardRailwayLimit.setText(stringBuilderPrice);
                        break;
                    case 12:
                        stringBuilderSeat.append("要求员工预订").append(subStandardCondition.ConditionName)
                                .append("，").append(subStandardCondition.ControlTypeName);
                        mTvBussinessStandardHighRailwayLimit.setText(stringBuilderSeat);
                        break;
                    case 13:
                        stringBuilderPre.append("要求员工预订").append(subStandardCondition.ConditionName)
                                .append("，").append(subStandardCondition.ControlTypeName);
                        mTvBussinessStandardOtherLimit.setText(stringBuilderPre);
                        break;
                    case 17:
                        // Like case 6, a non-numeric or null ConditionValue makes parseInt throw,
                        // and only the value 1 writes the text.
                        if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                            String strLimit = "按申请单行程限制，";
                            String strResult = strLimit + subStandardCondition.ControlTypeName;
                            mTvBussinessStandardTravelLimit.setText(strResult);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
