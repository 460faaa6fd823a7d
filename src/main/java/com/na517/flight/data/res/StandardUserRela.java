/*
 * Links a standard to a related object by key and carries copies of the standard's title and type.
 * fastjson reads it from camelCase keys, and StandardInfo holds these objects in its
 * standardUserRelaList.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StandardUserRela implements Serializable {
    @JSONField( name = "keyID")
            public String KeyID;// string 主键

    @JSONField( name = "standardKeyID")
            public String StandardKeyID;// string 标准主键

    @JSONField( name = "companyID")
            public String CompanyID;// string 所属公司ID

    @JSONField( name = "relaID")
            public String RelaID;// string 关联对象ID

    @JSONField( name = "standardTitle")
            public String StandardTitle;// string 标准名称

    /**
     * Integer, so it is null when the key is absent, and comparing it as an int would throw.
     */
    @JSONField( name = "standardEffectType")
            public Integer StandardEffectType;// int 标准类型

    @JSONField( name = "standardEffectTypeName")
            public String StandardEffectTypeName;// string 标准类型显示名称
}
