/*
 * Extended profile of one user, matched by userNO. It holds names in several forms, sex,
 * nationality, source, language, VIP status and state as int codes with their descriptions, and
 * the birth date as a string. Fields are public and carry no logic, and missing int codes default
 * to 0.
 */
package com.na517.selectpassenger.model.user;

import java.io.Serializable;

public class UserExtendsInfoTo implements Serializable{

    public String userNO;
    public String name;
    public String namePY;
    public String nickName;
    public String englishName;
    public int sex;
    public String sexName;
    public int nationalityType;
    public String nationalityTypeDesc;
    public String brithDate;
    public int userSourceType;
    public String userSourceTypeName;
    public int languageType;
    public String languageTypeName;
    public int isVIP;
    public String isVIPDesc;
    public String description;
    public int state;
    public String stateName;
}
