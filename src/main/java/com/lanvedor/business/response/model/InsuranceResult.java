/*
 * Wraps the returned insurance products; with no annotation, the JSON key is the field name
 * ProductInfoList.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 保险商品信息返回
 */
public class InsuranceResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<InsuranceProductInfo> ProductInfoList;

}
