/*
 * Repository for passenger and staff records. It adds outside contacts, saves personal travellers,
 * updates staff info and refreshes cached staff data.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

//Repository负责根据需求返回对应数据
public interface IFlightStaffInfoRepository {
    void addOuterContact(InBigAddOutContactsInfoVo request, FlightDataResponse addPassengerResponseCallBack);
    /**
     * Takes an AddPrivatePassenger; any int field the caller leaves unset arrives as 0.
     */
    void savePersonalFlyer(AddPrivatePassenger initPrivatePassengerInfo, FlightDataResponse addPassengerResponseCallBack);
    /**
     * Reports through FlightDataResponse. The cache-only update that follows takes the same
     * parameters plus an order id but no callback, so its caller learns nothing of success or
     * failure.
     */
    void updateStaffInfo(AddStaffInfoRequestParameter mParams, FlightDataResponse updateStaffInfoResultCallback);
    //单独更新缓存中的员工信息
    void updateStaffCacheInfo(final AddStaffInfoRequestParameter mParams, String orderId);

}
