/*
 * Shows the company's flight travel standard for the logged-in employee, queried as soon as the
 * view is created. If the service reports the standard is not opened, a promotional panel is shown
 * with a link to a web page for setting it up. Otherwise, scene-1 conditions fill fixed key/value
 * text pairs chosen by condition type, and scene-2 conditions become full sentences in separate
 * views. The parsed response is kept in a field so the fill methods can read it after the network
 * callback.
 */
package com.lanvedor.fragment.flight;

import android.content.Context;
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
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class FlightStandardFragment extends BaseFragment {
    private Context mContext;
    /**
     * Last parsed reply; fillStandardInfo reads it and assumes it is non-null, which onSuccess
     * checks first.
     */
    private StandardResponse standardResponse;
    private RelativeLayout mRlSuperStandardContiner;
    private LinearLayout mLyStandardContainer;
    private LinearLayout mLyTravelContainer;
    private LinearLayout mLyBussinessTravelContainer;
    private ImageView ivBlueFlightIcon;

    /**
     * Key/value pairs numbered by ConditionType; only types 1, 2, 3, 4, 6, 14, 17, 18 and 33 have
     * views, and any other type is not displayed.
     */
    private TextView mTvKey1, mTvKey2, mTvKey3, mTvKey4, mTvKey6, mTvKey14, mTvKey17, mTvKey18, mTvKey33;
    private TextView mTvValue1, mTvValue2, mTvValue3, mTvValue4, mTvValue6, mTvValue14, mTvValue17, mTvValue18, mTvValue33;
    /**
     * Sentence views for the scene-2 section, one per condition type handled in
     * fillBussinessTravelInfo.
     */
    private TextView mTvBussinessStandardPriceLimit, mTvBussinessStandardPreOrderLimit, mTvBussinessStandardSeatLimit, mTvBussinessStandardTravelLimit, mTvBussinessStandardApplyLimit;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's parent-dependent attributes are not
        // applied.
        View rootView = inflater.inflate(R.layout.activity_flight_standard_layout, null);
        // This must be set before initView, because initView starts the request, and the request
        // and its callbacks use mContext.
        mContext = getActivity();
        initView(rootView);
        return rootView;
    }

    /**
     * The views are looked up first and the query starts last, because the response callbacks
     * write into these views.
     */
    private void initView(View rootView){
        mRlSuperStandardContiner = (RelativeLayout) rootView.findViewById(R.id.rl_super_standard);
        mLyStandardContainer = (LinearLayout) rootView.findViewById(R.id.ly_standard_container);
        mLyTravelContainer = (LinearLayout) rootView.findViewById(R.id.ly_travel_container);
        mLyBussinessTravelContainer = (LinearLayout) rootView.findViewById(R.id.ly_bussiness_travel_container);
        ivBlueFlightIcon = (ImageView) rootView.findViewById(R.id.iv_standard_advertisement);
        // The promotional icon and the set-standard text both open the same page.
        ivBlueFlightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightStandardFragment.class);
                goSettingStandard();
            }
        });

        //设置出差标准
        TextView tvSetStandard = (TextView) rootView.findViewById(R.id.tv_set_standard);
        tvSetStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightStandardFragment.class);
                goSettingStandard();
            }
        });

        mTvKey1 = (TextView) rootView.findViewById(R.id.tv_key1);
        mTvKey2 = (TextView) rootView.findViewById(R.id.tv_key2);
        mTvKey3 = (TextView) rootView.findViewById(R.id.tv_key3);
        mTvKey4 = (TextView) rootView.findViewById(R.id.tv_key4);
        mTvKey6 = (TextView) rootView.findViewById(R.id.tv_key6);
        mTvKey14 = (TextView) rootView.findViewById(R.id.tv_key14);
        mTvKey17 = (TextView) rootView.findViewById(R.id.tv_key17);
        mTvKey18 = (TextView) rootView.findViewById(R.id.tv_key18);
        mTvKey33 = (TextView) rootView.findViewById(R.id.tv_key33);

        mTvValue1 = (TextView) rootView.findViewById(R.id.tv_value1);
        mTvValue2 = (TextView) rootView.findViewById(R.id.tv_value2);
        mTvValue3 = (TextView) rootView.findViewById(R.id.tv_value3);
        mTvValue4 = (TextView) rootView.findViewById(R.id.tv_value4);
        mTvValue6 = (TextView) rootView.findViewById(R.id.tv_value6);
        mTvValue14 = (TextView) rootView.findViewById(R.id.tv_value14);
        mTvValue17 = (TextView) rootView.findViewById(R.id.tv_value17);
        mTvValue18 = (TextView) rootView.findViewById(R.id.tv_value18);
        mTvValue33 = (TextView) rootView.findViewById(R.id.tv_value33);


        mTvBussinessStandardApplyLimit = (TextView) rootView.findViewById(R.id.tv_apply_bussiness_limit);
        mTvBussinessStandardTravelLimit = (TextView) rootView.findViewById(R.id.tv_travel_bussiness_limit);
        mTvBussinessStandardSeatLimit = (TextView) rootView.findViewById(R.id.tv_seat_bussiness_limit);
        mTvBussinessStandardPriceLimit = (TextView) rootView.findViewById(R.id.tv_low_price_bussiness_limit);
        mTvBussinessStandardPreOrderLimit = (TextView) rootView.findViewById(R.id.tv_pre_order_bussiness_limit);

        querySelfStandardRule();
    }

    /**
     * 设置公司标准
     */
    private void goSettingStandard() {
        // The web activity receives the page address and title as the extras "url" and "title".
        Intent intent = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
        String url = "https://trip.example//Content/img/propaganda/staderbanner.jsp";
        // The address is chosen by a substring of the app's package name.
        if (PackageUtils.getPackageName(mContext).contains("slelf"))
            url = "https://trip.example/";
        intent.putExtra("url", url);
        intent.putExtra("title", "设置出差标准");
        startActivity(intent);
    }

    /**
     * 查询自助标准
     */
    private void querySelfStandardRule() {
        // The loading dialog is dismissed in both onSuccess and onError; onLoading does nothing.
        showLoadingDialog();
        // Three staff entries are sent, identical apart from TravelScene 1, 2 and 3, and all are
        // taken from the current account.
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.getCompanyID();
        standardInfoRequest.StandardType = 1;
        standardInfoRequest.employInfos = new ArrayList<StaffInfo>();
        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo1.PositionID = accountInfo.getPositionID();
        staffInfo1.DeptNO = accountInfo.getDepartmentID();
        staffInfo1.TravelScene = 1;
        standardInfoRequest.employInfos.add(staffInfo1);

        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo2.PositionID = accountInfo.getPositionID();
        staffInfo2.DeptNO = accountInfo.getDepartmentID();
        staffInfo2.TravelScene = 2;
        standardInfoRequest.employInfos.add(staffInfo2);

        StaffInfo staffInfo3 = new StaffInfo();
        staffInfo3.StaffID = accountInfo.getmStaffIDForPay();
        staffInfo3.PositionID = accountInfo.getPositionID();
        staffInfo3.DeptNO = accountInfo.getDepartmentID();
        staffInfo3.TravelScene = 3;
        standardInfoRequest.employInfos.add(staffInfo3);

        // The request object is sent to the shown endpoint under this method name; the reply
        // arrives as a JSON string in onSuccess.
        NetWorkUtils.start(mContext, "https://api.trip.example/ticket/api", "Qeury_Evection_StandardInfo_New", standardInfoRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // If parsing gives null, the dialog is closed and the screen is left as it is.
                standardResponse = JSON.parseObject(result, StandardResponse.class);
                if (standardResponse != null) {
                    // IsOpen 0 shows the promo panel and hides the standard container. The icon
                    // stays hidden for one package. Any other value fills the standard.
                    if (standardResponse.IsOpen==0) {
                        //没有开通
                        mRlSuperStandardContiner.setVisibility(View.VISIBLE);
                        if(!"com.na517.lanvedor.wcsl".equals(PackageUtils.getPackageName(mContext)))
                            ivBlueFlightIcon.setVisibility(View.VISIBLE);
                        mLyStandardContainer.setVisibility(View.GONE);
                    } else {
                        //开通
                        fillStandardInfo();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The same message is shown by fillStandardInfo when the reply has no standards.
                ToastUtils.showMessage("获取政策信息失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Routes each standard to its section by TravelScene: 1 fills the travel pairs and 2 the
     * business-travel sentences. Null entries and any other scene, including 3, are ignored. An
     * empty or null list hides all three containers and shows the failure toast.
     */
    private void fillStandardInfo() {
        if (standardResponse.StandardInfos == null || standardResponse.StandardInfos.size()==0) {
            mRlSuperStandardContiner.setVisibility(View.GONE);
            ivBlueFlightIcon.setVisibility(View.GONE);
            mLyStandardContainer.setVisibility(View.GONE);
            ToastUtils.showMessage("获取政策信息失败");
        } else {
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
     * Only sub-standards with StandardEffectType 1 are used. An empty condition list returns from
     * the whole method, so later sub-standards are not read.
     */
    private void fillTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size()==0) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 1) {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size()==0)
                    return;
                for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    // If two conditions share a type, the later one overwrites the earlier in the
                    // same pair.
                    switch (subStandardCondition.ConditionType) {
                        case 1:
                            // The key gets a trailing comma so that key and value read as one
                            // phrase, for example a name plus "," followed by ControlTypeName.
                            mTvKey1.setText(subStandardCondition.ConditionName + ",");
                            mTvValue1.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 2:
                            mTvKey2.setText(subStandardCondition.ConditionName + ",");
                            mTvValue2.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 3:
                            mTvKey3.setText(subStandardCondition.ConditionName + ",");
                            mTvValue3.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 4:
                            mTvKey4.setText(subStandardCondition.ConditionName + ",");
                            mTvValue4.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 6:
                            mTvKey6.setText(subStandardCondition.ConditionName + ",");
                            mTvValue6.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 14:
                            mTvKey14.setText(subStandardCondition.ConditionName + ",");
                            mTvValue14.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 17:
                            mTvKey17.setText(subStandardCondition.ConditionName + ",");
                            mTvValue17.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 18:
                            mTvKey18.setText(subStandardCondition.ConditionName + ",");
                            mTvValue18.setText(subStandardCondition.ControlTypeName);
                            break;
                        case 33:
                            mTvKey33.setText(subStandardCondition.ConditionName + ",");
                            mTvValue33.setText(subStandardCondition.ControlTypeName);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds readable sentences from the StandardEffectType 1 conditions. As in fillTravelInfo, an
     * empty condition list stops the whole method. ConditionValue is parsed for types 3, 6 and 17,
     * and a value that fails to parse throws out of the success callback.
     */
    private void fillBussinessTravelInfo(StandardInfo standardInfo) {
        if (standardInfo.SubStandardInfoList == null || standardInfo.SubStandardInfoList.size()==0) {
            return;
        }
        for (SubStandardInfo subStandardInfo : standardInfo.SubStandardInfoList) {
            if (subStandardInfo.StandardEffectType == 1) {
                if (subStandardInfo.ConditionList == null || subStandardInfo.ConditionList.size()==0)
                    return;
                for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                    switch (subStandardCondition.ConditionType) {
                        case 1:
                            // For ConditionValue "2" this gives "要求员工预订，出发前后2小时内最低价航班，" followed
                            // by ControlTypeName.
                            StringBuilder stringBuilderPrice = new StringBuilder();
                            stringBuilderPrice.append("要求员工预订，出发前后");
                            stringBuilderPrice.append(subStandardCondition.ConditionValue);
                            stringBuilderPrice.append("小时内最低价航班，");
                            stringBuilderPrice.append(subStandardCondition.ControlTypeName);
                            mTvBussinessStandardPriceLimit.setText(stringBuilderPrice);
                            break;
                        case 2:
                            // For ConditionValue "3" this gives "要求员工提前3天预订航班" followed directly
                            // by ControlTypeName, with no comma.
                            StringBuilder stringBuilderPre = new StringBuilder();
                            stringBuilderPre.append("要求员工提前");
                            stringBuilderPre.append(subStandardCondition.ConditionValue);
                            stringBuilderPre.append("天预订航班");
                            stringBuilderPre.append(subStandardCondition.ControlTypeName);
                            mTvBussinessStandardPreOrderLimit.setText(stringBuilderPre);
                            break;
                        case 3:
                            StringBuilder stringBuilderSeat = new StringBuilder();
                            // ConditionValue must have at least two parts separated by "-". The
                            // second part is read as a float, and the first part is the economy
                            // discount.
                            String[] strdiscounts = subStandardCondition.ConditionValue.split("-");
                            stringBuilderSeat.append("要求员工预订，");
                            // For "5-20" the second part equals 20, so the business-class wording
                            // is used. For "5-8" the text is "经济舱5折及以下舱位，".
                            if (Float.parseFloat(strdiscounts[1]) == 20) {//公务舱
                                stringBuilderSeat.append("公务舱及以下舱位，");
                            } else {
                                stringBuilderSeat.append("经济舱");
                                stringBuilderSeat.append(strdiscounts[0]);
                                stringBuilderSeat.append("折及以下舱位，");
                            }
                            stringBuilderSeat.append(subStandardCondition.ControlTypeName);
                            mTvBussinessStandardSeatLimit.setText(stringBuilderSeat);
                            break;
                        case 6:
                            // Only the value 1 sets the text; any other number leaves the view as
                            // it was.
                            if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                String strLimit = "必须有申请单，";
                                String strResult = strLimit + subStandardCondition.ControlTypeName;
                                mTvBussinessStandardApplyLimit.setText(strResult);
                            }
                            break;
                        case 17:
                            // Same rule as type 6: only the value 1 writes the
                            // itinerary-restriction sentence.
                            if (Integer.parseInt(subStandardCondition.ConditionValue) == 1) {
                                String strLimit = "按申请单行程限制，";
                                String strResult = strLimit + subStandardCondition.ControlTypeName;
                                mTvBussinessStandardTravelLimit.setText(strResult);
                            }
                            break;
                    }
                }
            }
        }
    }


}
