/*
 * Serializable passenger certificate that fastjson reads and writes under capitalized keys. Its
 * masked display number is computed on demand and never written.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

/**
 * 乘机人证件信息
 */

public class PassengerCertInfo implements Serializable {

    @JSONField(name = "PassengerCertNum")
    public String passengerCertNum; //证件号码

    @JSONField(name = "PassengerCertTypeID")
    public int passengerCertTypeID; //证件类型

    @JSONField(name = "PassengerCertTypeName")
    public String passengerCertTypeName; //证件名称

    @JSONField(serialize = false)
    public String passengerIdCardShowNum; // 展示证件号码，需要进行隐藏处理

    /**
     * 对证件号进行隐藏处理
     */
    public void convertIdCard() {
        // Only type 0 gets a masked display number. For other types passengerIdCardShowNum keeps
        // its previous value, which is null if it was never set.
        if (passengerCertTypeID == 0) {
            passengerIdCardShowNum = StringUtils.hideIdCardNum(passengerCertNum, 0);
        }
    }
}
