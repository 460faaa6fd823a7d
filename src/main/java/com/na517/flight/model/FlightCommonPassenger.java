/*
 * Passenger model extending the shared passenger type with outbound and return policy-violation
 * data, an over-standard note, and two apply-before-paying flags left out of JSON serialization.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;

/**
 * 从公共结构PassangerVo中分离出来的
 */
public class FlightCommonPassenger extends CommonPassenger implements Serializable {


    public FlightViolationModel forwardViolationModel = new FlightViolationModel();  //去程违反的差标
    public FlightViolationModel roundViolationModel = new FlightViolationModel();    //返程违反的差标
    public String overStandardDetail  = "";//超标详情

    /**
     * 是否自动提交申请
     */
    @JSONField(serialize = false)
    public boolean autoSubmitApplyBeforePaying;

    /**
     * 是否打开预约申请
     */
    @JSONField(serialize = false)
    public boolean openApplyBeforePaying = false;

    /**
     * 按keyId比较乘机人
     * @param o
     * @return
     */
    public boolean equals(Object o){
        // A null argument is replaced by a fresh instance, so the comparison still runs against
        // that object's keyId; equality depends only on keyId.
        FlightCommonPassenger passanger1 = (FlightCommonPassenger) o;
        if(passanger1 == null){
            passanger1 = new FlightCommonPassenger();
        }
        return this.keyId.equals(passanger1.keyId);
    }

}
