package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/*
航班行程信息
*/
public class VoyageInfoReq implements Serializable {

    /**
     * 第几段
     */
    @JSONField(name = "segmentIndex")
    public int segmentIndex;

	/*出发城市
    */
    @JSONField(name = "depCity")
    public String depCity;

	/*到达城市
    */
    @JSONField(name = "arrCity")
    public String arrCity;

	/*出发日期,如2015-11-15
    */
    @JSONField(name = "depDate")
    public String depDate;

}
