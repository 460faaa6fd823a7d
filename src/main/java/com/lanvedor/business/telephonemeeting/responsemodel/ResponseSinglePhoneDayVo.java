/*
 * Groups single-call records under one day string.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按日期分组的单个电话明细
 */
public class ResponseSinglePhoneDayVo implements Serializable{

    @JSONField(name = "phoneDay")
    public String phoneDay;
    /**
     * The field singlePhoneDetailVos maps to the JSON key singlePhoneDetailList, the same key
     * ResponseAllPhoneInfoVo uses for its list of days.
     */
    @JSONField(name = "singlePhoneDetailList")
    public ArrayList<ResponseSinglePhoneDetailVo> singlePhoneDetailVos;
}
