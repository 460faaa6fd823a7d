/*
 * Top-level reply that holds the open flag, the current time and the list of StandardInfo entries,
 * all mapped by fastjson.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StandardResponse implements Serializable{
    /**
     * Boxed, so a missing key leaves null rather than 0, and unboxing it would throw.
     */
    @JSONField( name = "isOpen")
    public Integer IsOpen ;// int  是否开启差标 1：开启，0:不开启


    @JSONField( name = "currentTime")
    public Date CurrentTime;// datetime  当前时间


    @JSONField(name = "standardInfoList")
    public List<StandardInfo> StandardInfos;// List<StandardInfo>  标准信息

}
