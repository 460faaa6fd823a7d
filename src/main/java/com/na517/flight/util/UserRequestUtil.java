package com.na517.flight.util;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.UserQuest;

/**
 * @see com.na517.flight.model.UserQuest
 */
public class UserRequestUtil {
    /**
     * Holds the most recently built value, rebuilt from the current account on every call.
     */
    private static String sUserQuestStr = null;


    public static String getUserRequest() {
        // The header is built on every call, so FlightAccountInfo is always read afresh.
        {
            UserQuest userQuest = new UserQuest();
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

            userQuest.sid = accountInfo.staffId;
            userQuest.uid = accountInfo.userNo;
            userQuest.uname = accountInfo.userName;
            userQuest.entNo = accountInfo.companyNo;
            userQuest.entName = accountInfo.companyName;
            userQuest.depNo = accountInfo.deptNo;
            userQuest.depName = accountInfo.deptName;
            userQuest.tmcno = accountInfo.tmcNo;
            userQuest.tmcname = accountInfo.tmcName;

            String userQuestJson = JSON.toJSONString(userQuest);
            // NO_WRAP keeps the Base64 on a single line so it fits in one header value. getBytes
            // uses the platform charset, which is UTF-8 on Android.
            sUserQuestStr = new String(Base64.encode(userQuestJson.getBytes(), Base64.NO_WRAP));
        }

        return sUserQuestStr;
    }

}
