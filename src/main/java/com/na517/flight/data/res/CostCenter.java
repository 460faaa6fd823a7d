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
    * Compared in equals, so it must be non-null on the compared argument.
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
   	   // A non-CostCenter argument throws ClassCastException; a null argument throws
   	   // NullPointerException.
   	   CostCenter newCostCenter = (CostCenter) o;
   	   // Equal only when id and name both match; a null id or name on the argument throws
   	   // NullPointerException.
   	   return newCostCenter.costCenterID.equals(this.costCenterID) && newCostCenter.costCenterName.equals(this.costCenterName);
   }
   
   
}
