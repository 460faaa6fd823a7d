/*
 * Serializable record of a user's extra profile data, held as public fields: names, sex, birth
 * date, VIP status, source, language, state and nationality.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class UserExtendsInfoTo implements Serializable {

    /**
     * 用户内码(主键)
     */
    public String userNO;

    /**
     * 英文名
     */
    public String englishName;

    /**
     * 拼音名
     */
    public String namePY;
    /**
     * 名字
     */
    public String name;
    /**
     * 性别
     */
    public int sex;

    /**
     * This is the text for the int code above. Nothing keeps the two in step, and the same holds
     * for each code and description pair below, so set both together.
     */
    public String sexName;

    /**
     * 生日
     */
    public String brithDate;

    public String nickName;

    /**
     * VIP会员状态
     */
    public int isVIP;

    public String isVIPDesc;
    /**
     * 用户类型
     */
    public int userSourceType;

    public String userSourceTypeName;
    /**
     * 语言类别
     */
    public int languageType;

    public String languageTypeName;
    /**
     * 用户状态
     */
    public int state;

    public String stateName;

    /**
     * 国籍类型
     */
    public int nationalityType;
    public String nationalityTypeDesc;

    public String description;
}
