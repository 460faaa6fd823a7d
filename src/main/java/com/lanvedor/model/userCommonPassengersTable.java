/*
 * Plain, non-Serializable common passenger row keyed by keyID. It holds staff, user, enterprise
 * and department ids, int-coded source, travel type, gender and passenger type, and names, phone,
 * birth and email as strings.
 */
package com.lanvedor.model;

public class userCommonPassengersTable {

    public String keyID;
    public String staffNO;
    public String userNO;
    public String enterpriseNO;
    public String deptNO;
    public String deptName;
    public int passengerSource;
    public int travelType;
    public int passengerIndex;
    public int isSeniorExecutive;
    public int passengerGender;
    public String passengerNameCh;
    public String passengerNameEn;
    public String passengerFullSpell;
    public String passengerPhone;
    public String passengerBirth;
    public String passengerEmail;
    public int passengerTypeID;
}
