/*
 * Plain contact row keyed by keyID, with no Serializable or JSON annotations.
 */
package com.lanvedor.model;

public class commonContactTable {

    public String keyID;
    public String enterpriseNumber;
    public String userNO;
    public String commonContactName;
    public String commonContactPhone;
    public int travelType;

}
