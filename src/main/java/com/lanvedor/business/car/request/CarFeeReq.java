package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 *获取不同车型的预估费用
 */
public class CarFeeReq implements Serializable {
    /**
     * Public fields with no accessors; coordinates default to 0.0 when left unset.
     */
    public double flng; // 出发坐标经度
    public double flat; // 出发坐标纬度
    public double tlng; // 到达坐标经度
    public double tlat; // 达到坐标纬度
    public String city; // 所在城市
    public String departuretime;
    public int ordertype;//0:实时叫车  1：立即用车预约
    public int sourcetype;//0:出差      1：开始工作

}
