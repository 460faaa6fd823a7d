/*
 * Serializable result whose Result list of FrequentPassenger entries is read by fastjson from the
 * key TravellerList, not from Result.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.List;

/**
 * 获取常旅客信息
 */
public class FrequentTravelerQueryResult implements Serializable{

    private static final long serialVersionUID = 1L;

    @JSONField(name = "TravellerList")
    public List<FrequentPassenger> Result;

}
