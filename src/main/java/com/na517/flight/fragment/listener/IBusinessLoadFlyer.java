/*
 * Callbacks a view supplies for loading frequent travelers: it builds the request, shows and hides
 * a loading dialog, and receives the response in loadFlyer.
 */
package com.na517.flight.fragment.listener;

import com.na517.flight.data.req.QueryFrequentTravelerAndStaffRequest;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;

/**
 * 商旅加载常旅信息的接口
 */
public interface IBusinessLoadFlyer {

    public void dismissLoadingDialog();
    public void showLoadingDialog();

    public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest();

    public void loadFlyer(QueryFrequentTravelerAndStaffResponse response);
}
