package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One service fee line; fee is a unit price multiplied by the count type.
 */
public class ServiceFeeRes implements Serializable {

    /**
     返回字段	字段类型	说明
     feeT	int	费用类型
     countT	int	计费类型
     fee	BigDecimal	金额
     * */

    public int feeT;    // 费用类型 1 早餐费 2 人头费
    /**
     * 1 charges per room-time and 2 charges per guest.
     */
    public int countT;  // 计费类型 1 按照人次（间数） 2 按人（人数）
    public BigDecimal fee;  // 金额 （单价）
}
