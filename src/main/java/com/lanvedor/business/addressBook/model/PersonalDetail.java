/*
 * Serializable flat profile of one staff member. It holds identity, contact details, department
 * text, an executive flag, a company number, a head icon color and a privacy type for the phone
 * number.
 */
package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

public class PersonalDetail implements Serializable {
    public String headIconColor;
    public String staffNO;
    public String name;
    public int sex;
    public String position;
    public String phone;
    public String mail;
    public String deptInfo;
    public int isSeniorExecutive;
    public String companyNO;
    /**
     * 2:不隐藏隐藏手机号,3:不隐藏
     */
    public int staffPrivacyType;
}
