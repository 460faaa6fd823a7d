package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 成本中心
 *
 */
public class CostCenter implements Serializable{

   /**
    * Together with costCenterName, this id is the only field compared in equals.
    */
   @JSONField(name = "CostCenterID")
   public String costCenterID;

   /**
    * Not part of equality.
    */
   @JSONField(name = "CostCenterNo")
   public String costCenterNo;
   
   /**
    * Compared in equals; null matches only null.
    */
   @JSONField(name = "CostCenterName")
   public String costCenterName;
   
   /**
    * Not part of equality.
    */
   @JSONField(name = "CostCenterType")
   public String costCenterType;
   
   /**
    * JSON key is lower camel case, unlike the other keys in this class.
    */
   @JSONField(name = "costCenterTypeName")
   public String costCenterTypeName;
   
   /**
    * hashCode is not overridden, so hash-based collections do not honour this equality.
    */
   @Override
   public boolean equals(Object o) {
   	   // A null or non-CostCenter argument is never equal.
   	   if (!(o instanceof CostCenter)) return false;
   	   CostCenter newCostCenter = (CostCenter) o;
   	   // Equal only when id and name both match; a null id or name matches only null.
   	   return (newCostCenter.costCenterID == null ? this.costCenterID == null : newCostCenter.costCenterID.equals(this.costCenterID))
   	   		&& (newCostCenter.costCenterName == null ? this.costCenterName == null : newCostCenter.costCenterName.equals(this.costCenterName));
   }
   
   
}
