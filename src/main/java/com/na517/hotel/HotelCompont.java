/*
 * Entry point of the hotel component: entryHotel stores the given account through AccountInfo,
 * then opens HotelSearchConditionActivity with no extras.
 */
package com.na517.hotel;

import android.content.Context;

import com.na517.hotel.activity.HotelSearchConditionActivity;
import com.na517.hotel.model.AccountInfo;
import com.tools.common.util.IntentUtils;

/**
 * Desc    : 组件入口
 */
public class HotelCompont {
    public static void entryHotel(Context context, AccountInfo account){
        AccountInfo.setAccountInfo(context, account);
        IntentUtils.startActivity(context, HotelSearchConditionActivity.class, null);
    }
}
