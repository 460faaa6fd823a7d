/*
 * One insurance product offered to a passenger: ids, product name, limit, binding flag, type,
 * company, cost and selling price, and a terms page address.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class InsuranceInfo implements Serializable {

    @JSONField(name = "insuranceid")
    public String InsuranceID;

    @JSONField(name = "productname")
    public String productName; //产品名称，即保险名称，如成人人身意外保险，其他保险，航意险，航延险等

    @JSONField(name = "limitid")
    public String limitID; //价格档次id

    @JSONField(name = "remark")
    public String Remark; //限额，如 20/40万

    /**
     * Only 0 and 1 are listed; any other value has no stated meaning.
     */
    @JSONField(name = "isbinded")
    public int IsBinded; //是否绑定 0:未绑定, 1:绑定

    @JSONField(name = "insurancetypename")
    public String InsuranceTypeName; //保险类型名称,航意,航延-航意/航延,其他-其他

    /**
     * RealPrice is the cost and SalePrice is what the user is shown, so the two can differ for the
     * same product.
     */
    @JSONField(name = "realprice")
    public BigDecimal RealPrice; //成本价

    @JSONField(name = "saleprice")
    public BigDecimal SalePrice; //投保价格,显示给用户看的投保价格

    @JSONField(name = "companyname")
    public String CompanyName; //保险公司名称

    @JSONField(name = "appinsurecommentaddress")
    public String APPInsureCommentAddress; //H5投保条款详情页
}
