/*
 * Holds the external-contacts service base and the method-name strings for its calls. The base is
 * a non-final static, so it can be reassigned at runtime. The names are compile-time constants
 * that are copied into callers' class files, so changing one takes effect only after its users are
 * recompiled.
 */
package com.na517.selectpassenger.config;

public class UrlOutContacts {
    //外部联系人接口
    public static String OUT_CONTACT_ROOT_PATH = "http://ibs.trip.example/outcontacts/api";
    //查询外部联系人接口
    public static final String QUERY_OUT_CONTACTS = "queryOutContactsInfoByDept";
    //添加外部联系人接口
    public static final String ADD_OUTER_CONTACTS = "addOutContactsInfos";
    //差旅天下接口   查询外部企业
    public static final String QUERY_OUT_COMPANY = "queryOutCompanyInfo";
    //差旅天下接口   添加外部企业
    public static final String ADD_OUTER_COMPANY = "addOutCompanyInfo";
    //差旅天下接口   删除外部企业
    public static final String DELETE_OUTER_COMPANY = "removeOutCompanyInfo";
    //查询部门列表（只查询公务执行人所属部门，去除 其他信息 ）
    public static final String QUERY_STAFF_DIRECTDEPTS = "queryStaffDirectDepts";
    //查询隐藏字段属性
    public static final String QUERY_HIDE_FIELD_PROPERTY = "queryOrganizaInfo";
    //查询组织架构开启状态
    public static final String ORGANIZE_IS_OPEN = "queryOrganizaIsHide";

}
