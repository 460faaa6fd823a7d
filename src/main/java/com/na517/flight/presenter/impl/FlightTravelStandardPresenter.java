/*
 * Loads the signed-in staff member's flight travel-standard rules from the data layer and passes
 * the outcome to the contract view, and opens a web page where the standard can be set.
 * querySelfStandardRule builds one request from the cached account info and shows a loading
 * dialog. Its asynchronous callback then either closes the policy display or fills it, and keeps
 * the last response in mStandardResponse. goSettingStandard picks a page address and starts
 * BaseWebViewActivity with it.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.StaffInfo;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.data.res.StandardResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.FlightTravelStandardContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class FlightTravelStandardPresenter extends AbstractPresenter<FlightTravelStandardContract.View> implements FlightTravelStandardContract.Presenter {
    /**
     * Last response from querySelfStandardRule. It stays null until the first success and is
     * overwritten by each later success, including a null one.
     */
    private StandardResponse mStandardResponse;

    @Override
    public void querySelfStandardRule(Context context) {
        view.showLoadingDialog();
        // StandardType 1 selects the flight rules, as the comment below states.
        StandardInfoRequest standardInfoRequest = new StandardInfoRequest();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        standardInfoRequest.CompanyID = accountInfo.companyNo;
        standardInfoRequest.StandardType = 1;
        //类型1:查询机票（支持查询1，2，3）,2:查询饭店（支持查询4，5，6）
        standardInfoRequest.employInfos = new ArrayList<>();
        // The three entries share the same staff and position IDs and differ only in TravelScene
        // (1, 2, 3), so one call asks for the rule of each scene.
        StaffInfo staffInfo = new StaffInfo();
        staffInfo.StaffID = accountInfo.staffId;
        staffInfo.PositionID = accountInfo.positionId;
        staffInfo.TravelScene = 1;//国内
        standardInfoRequest.employInfos.add(staffInfo);

        StaffInfo staffInfo1 = new StaffInfo();
        staffInfo1.StaffID = accountInfo.staffId;
        staffInfo1.PositionID = accountInfo.positionId;
        staffInfo1.TravelScene = 2;//国际及港澳台
        standardInfoRequest.employInfos.add(staffInfo1);

        StaffInfo staffInfo2 = new StaffInfo();
        staffInfo2.StaffID = accountInfo.staffId;
        staffInfo2.PositionID = accountInfo.positionId;
        staffInfo2.TravelScene = 3;
        standardInfoRequest.employInfos.add(staffInfo2);
        FlightDataManager.getInstance().queryTravelStandards(standardInfoRequest, new FlightDataResponse<StandardResponse>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(StandardResponse standardResponse) {
                // A null response only dismisses the dialog; the view is not told to close or fill
                // anything.
                view.dismissLoadingDialog();
                mStandardResponse = standardResponse;
                if (mStandardResponse != null) {// 是否开启公司标准, 0: 关闭
                    // IsOpen 0 means the company standard is off, so the policy area is closed;
                    // any other value, for example 1, shows the rules.
                    if (mStandardResponse.IsOpen == 0) {
                        view.closePolicy();
                    } else {
                        view.fillStandardInfo(mStandardResponse);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The message text is fixed; errorMessage is not shown to the user.
                ToastUtils.showMessage("获取政策信息失败");
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void goSettingStandard(FragmentActivity activity) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        String url = "http://trip.corp-travel.example//Content/img/propaganda/staderbanner.jsp";
        // The default page is replaced by the root page when the installed package name contains
        // the marker string below.
        if (PackageUtils.getPackageName(activity).contains("slelf")) {
            url = "http://trip.corp-travel.example/";
        }
        // The page address, the title and the zoom flag reach BaseWebViewActivity under these
        // extra keys.
        intent.putExtra("Url", url);
        intent.putExtra("title", "设置出差标准");
        intent.putExtra("BuiltInZoomControl", true);
        activity.startActivity(intent);
    }
}
