/*
 * Saves frequent travellers, updates staff records remotely, adds outside contacts, and rewrites
 * the local database cache for one staff member. The three network methods each wrap a
 * ResponseCallback that forwards to FlightDataResponse, and each treats an empty success string in
 * its own way. updateStaffCacheInfo makes no network call. It takes an
 * AddStaffInfoRequestParameter and a JSON string holding userNO, staffNO, deptList and idcardList,
 * deletes the cached staff and identity-card rows for that staff number, and then saves new rows
 * built from both inputs.
 */
package com.na517.flight.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightStaffInfoRepository;
import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.selectpassenger.config.UrlOutContacts;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.config.UrlUserPath;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;

import java.util.List;

public class FlightStaffInfoRepository implements IFlightStaffInfoRepository {
    /**
     * 添加个人常用旅客
     *
     * @param passenger the traveler to add
     * @param response  receives the request's result
     */
    @Override
    public void savePersonalFlyer(AddPrivatePassenger passenger, final FlightDataResponse response) {
        NetWorkUtils.start(BaseApplication.getContext(), UrlTravelerPath.TRAVELER_ROOT_PATH
                , "Add_Frequent_Traveler", passenger, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty result calls neither onSuccess nor onError, so after onLoading
                        // the caller receives no outcome.
                        if (!TextUtils.isEmpty(result)) {
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void updateStaffInfo(AddStaffInfoRequestParameter requestParameter, final FlightDataResponse response) {
        // This call goes to the user service and passes BaseApplication.getInstance() as the
        // context instead of getContext().
        NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH
                , "appUpdateStaffInfo", requestParameter, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The raw result string is forwarded with no empty check and no parsing.
                        response.onSuccess(result);
                    }

                    // Errors are passed on so the caller is notified of a failed update.
                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }

    @Override
    public void updateStaffCacheInfo(AddStaffInfoRequestParameter responseStaffInfo, String result) {
        // Both lookups use the staff number from the request, which may differ from the staffNO in
        // the reply that is used for the new rows.
        List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?", new String[]{responseStaffInfo.staffNO});
        List<IdentyCardTable> identyLists = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", new String[]{responseStaffInfo.staffNO});

        // Deleting first makes this a full replacement: any department or card row missing from
        // the new reply disappears from the cache.
        for (StaffTable staff : staffLists) {
            staff.delete();
        }
        for (IdentyCardTable identy : identyLists) {
            identy.delete();
        }

        JSONObject obj = JSON.parseObject(result);
        StaffTable staffTable = new StaffTable();
        // Personal fields come from the request, and only userNO and staffNO are taken from the
        // parsed reply.
        staffTable.aliasName = responseStaffInfo.englishName;
        if (responseStaffInfo.birthday != null) {
            staffTable.birthDay = DateUtil.dateFormat(responseStaffInfo.birthday, "yyyy-MM-dd HH:mm:SS");
        }
        staffTable.companyNO = responseStaffInfo.companyNO;
        staffTable.email = responseStaffInfo.email;
        staffTable.gender = responseStaffInfo.gender;
        staffTable.isSeniorExecutive = responseStaffInfo.isSeniorExecutive;
        staffTable.userNO = obj.getString("userNO");
        staffTable.majorPositionName = responseStaffInfo.majorPositionName;
        staffTable.majorPositionNO = responseStaffInfo.majorPositionNO;
        staffTable.phone = responseStaffInfo.phoneNO;
        staffTable.positionName = responseStaffInfo.positionName;
        staffTable.positionNO = responseStaffInfo.positionNO;
        staffTable.staffName = responseStaffInfo.name;
        staffTable.staffNO = obj.getString("staffNO");

        // Each deptList entry is a hyphen-separated string of keyID, deptNO and deptName. For
        // "K1-D01-Sales" with companyNO "C9", the row gets keyID K1, deptNO D01, deptName Sales
        // and subKey "C9-D01". The same StaffTable object is filled in and saved once per
        // department.
        JSONArray array = obj.getJSONArray("deptList");
        int size = array.size();
        for (int i = 0; i < size; i++) {
            String[] infoArray = array.getString(i).split("\\-");

            staffTable.keyID = infoArray[0];
            staffTable.deptNO = infoArray[1];
            staffTable.deptName = infoArray[2];
            staffTable.subKey = responseStaffInfo.companyNO + "-" + infoArray[1];
            staffTable.save();
        }

        // One IdentyCardTable object is reused for every card entry. Its subKey is copied from
        // staffTable after the department loop, so it holds the last department's value, or null
        // when deptList was empty.
        IdentyCardTable identy = new IdentyCardTable();
        JSONArray identyArray = obj.getJSONArray("idcardList");
        size = identyArray.size();
        for (int i = 0; i < size; i++) {
            // Card entries have the form keyID-cardNO-cardID. An entry is saved only when its
            // cardNO equals a card number in the request's identityCardInfoList, and the inner
            // loop stops at the first match.
            String[] infoArray = identyArray.getString(i).split("\\-");
            identy.keyID = infoArray[0];
            if (responseStaffInfo.identityCardInfoList != null) {
                for (int j = 0; j < responseStaffInfo.identityCardInfoList.size(); j++) {
                    AddStaffInfoRequestParameter.IdentityCard idCard = responseStaffInfo.identityCardInfoList.get(j);
                    if (infoArray[1].equals(idCard.identityCardNO)) {
                        identy.cardNO = idCard.identityCardNO;
                        identy.cardType = idCard.identityCardType;
                        // The card's staffNO comes from the request, whereas staffTable's comes
                        // from the reply.
                        identy.staffNO = responseStaffInfo.staffNO;
                        identy.subKey = staffTable.subKey;
                        identy.cardID = infoArray[2];
                        identy.cardTypeName = idCard.identityCardTypeName;
                        identy.save();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void addOuterContact(InBigAddOutContactsInfoVo requestParam, final FlightDataResponse response) {
        NetWorkUtils.start(BaseApplication.getContext(), UrlOutContacts.OUT_CONTACT_ROOT_PATH
                , "addOutContactsInfos", requestParam, new ResponseCallback() {

                    // No loading signal is passed on for this call.
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            // An empty reply becomes onError with an empty message, whereas
                            // savePersonalFlyer ignores an empty reply.
                            response.onError("");
                        } else {
                            OutBaseResponseVo responseVo = JSON.parseObject(result, OutBaseResponseVo.class);
                            response.onSuccess(responseVo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        response.onError(error.getMessage());
                    }
                });
    }
}
