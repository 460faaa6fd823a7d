/*
 * Wrapper for the returned list of insurance products. The list has no annotation and is null when
 * absent.
 */
package com.na517.railway.business.response.model;

import java.io.Serializable;
import java.util.List;

public class InsuranceResult implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 保险对象列表 */
    public List<InsuranceProductInfo> ProductInfoList;

}
