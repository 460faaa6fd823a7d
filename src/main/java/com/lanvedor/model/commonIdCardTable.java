/*
 * Plain row linking a user number and a staff number to one identity card, keyed by keyID.
 */
package com.lanvedor.model;

public class commonIdCardTable {

    public String keyID;
    public String userNO;
    public String staffNO;
    public int passengerSource;
    public int identityCardType;
    public String identityCardTypeName;
    public String identityCardNO;

}
