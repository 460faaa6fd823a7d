package com.na517.flight.model;

import java.io.Serializable;

/**
 * No JSON annotations, so renaming any field changes its serialized key.
 */
public class UserQuest implements Serializable {
    /** 用户名id*/
    public String uid;
    /** 用户名称*/
    public String uname;
    /** 机构id*/
    public String entNo;
    /** 机构名称*/
    public String entName;
    /** 部门id*/
    public String depNo;
    /** 部门名称*/
    public String depName;
    /** token*/
    public String sid;

    /** TMCid*/
    public String tmcno;
    /** TMCname*/
    public String tmcname;
}
