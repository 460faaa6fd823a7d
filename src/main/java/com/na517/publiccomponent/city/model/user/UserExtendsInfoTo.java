/*
 * Serializable holder of extra user profile fields, read and written directly. Each int code sits
 * beside a String of the same stem for its text, such as sex with sexName.
 */
package com.na517.publiccomponent.city.model.user;

import java.io.Serializable;

public class UserExtendsInfoTo implements Serializable {

    public String brithDate ;

    public int nationalityType;
    public String nationalityTypeDesc;

    public int sex ;
    public String sexName;

    public int userSourceType ;
    public String userSourceTypeName ;

    public int languageType ;
    public String languageTypeName ;

    public String name ;
    public String userNO ;
    public String nickName;
    public String englishName ;
    public int state ;
    public String stateName ;
    public int isVIP ;
    public String isVIPDesc ;

    public String namePY;

    public String description;

}
