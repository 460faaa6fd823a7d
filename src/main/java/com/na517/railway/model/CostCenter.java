package com.na517.railway.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CostCenter implements Serializable{

    /**
     * 成本中心ID
     */
    @JSONField(name = "CostCenterID")
    public String costCenterID = " ";

    /**
     * 成本中心类型(0-自定义;1-费用承担-个人;2-费用承担-公司;3-费用承担-其他;4-差旅事由)
     */
    @JSONField(name = "CostCenterType")
    public String costCenterType = " ";

    /**
     * 成本中心类型名称
     */
    @JSONField(name = "costCenterTypeName")
    public String costCenterTypeName = "";

    /**
     * 成本中心名称
     */
    @JSONField(name = "CostCenterName")
    public String costCenterName = " ";

    /**
     * 成本中心编号
     */
    @JSONField(name = "CostCenterNo")
    public String costCenterNo = " ";

    /**
     * Equality uses only ID and name; any other type or null is not equal, and a null ID or name
     * matches only null. hashCode is not overridden.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CostCenter)) return false;
        CostCenter costCenter = (CostCenter) o;
        return (costCenter.costCenterID == null ? this.costCenterID == null : costCenter.costCenterID.equals(this.costCenterID))
                && (costCenter.costCenterName == null ? this.costCenterName == null : costCenter.costCenterName.equals(this.costCenterName));
    }

}
