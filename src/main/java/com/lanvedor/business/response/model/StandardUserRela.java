/*
 * Fastjson-mapped record tying a company to one standard, together with whether that standard
 * includes or excludes.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StandardUserRela implements Serializable{
   @JSONField(name = "KeyID")
   public String KeyID;//关系主键。
   @JSONField(name = "RelaID")
   public String RelaID;//关系编号。
   @JSONField(name = "CompanyID")
   public String CompanyID;
   @JSONField(name = "StandardKeyID")
   public String StandardKeyID;//标准主键ID。 
   @JSONField(name = "StandardTitle")
   public String StandardTitle;//标准说明。
   /**
    * Holds only the numeric code; StandardEffectTypeName carries its display text, and nothing in
    * this class keeps the two in step.
    */
   @JSONField(name = "StandardEffectType")
   public Integer StandardEffectType;//标准生效方式。：1：包含、2：排除。
   @JSONField(name = "StandardEffectTypeName")
   public String StandardEffectTypeName;//标准生效方式名称。
}
