/*
 * Serializable record of one configured extra field tied to a company and order type, with display
 * name, value, validation rule and sort index. Its int-like fields are boxed Integers, so they
 * stay null when unset.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class OrderUserExtraInfoDetail implements Serializable {
    
    public String KeyID;
    
    public String CompanyID;
    
    public String CompanyName;

    public Integer OrderType;

    public String OrderTypeName;

    public String BusiCode;

    public String ShowName;
    
    public String BusiName;

    /**
     * Unboxing a null Integer such as MustInsert into an int throws NullPointerException, so check
     * for null first.
     */
    public Integer MustInsert;

    public String MustInsertName;

    public Integer IsDelete;

    public Integer isNotShowBusi;

    public String IsNotShowBusiName;
    
    public String BusiValue;

    public Integer IsEnabled;

    public String ModifyStaffID;

    public String ModifyStaffName;

    public Integer SortIndex;

    public Integer IsUseDefaultIfEmpty;

    public String IsUseDefaultIfEmptyName;

    public Integer RelaType;

    public String RelaTypeName;

    public Integer EmptyDefaultRuleType;

    public String EmptyDefaultRuleTypeName;

    public String ValidateRule;
}
