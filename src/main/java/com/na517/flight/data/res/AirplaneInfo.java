package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 飞机信息
 */
public class AirplaneInfo implements Serializable
{
    /** 机型 */
	@JSONField(name = "pt")
    public String aircraftType;
    /** 座位名 */
	@JSONField(name = "pc")
    public String PlaneType;
    /** 座位大小 短 小 中 大 */
    @JSONField(name = "ps")
    public String AirplaneSize;
}
