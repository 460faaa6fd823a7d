/*
 * Paged staff search filtered by user number, name, department, company and senior status; pageNO
 * is 0 for the first page.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * The paging fields are boxed Integers, so they stay null rather than 0 until set.
 */
public class SearchFlyerRequest implements Serializable {

    /**
     * 用户工号
     */
    public String userNO;

    /**
     * 员工姓名
     */
    public String name;

    /**
     * 部门编号
     */
    public String deptNO;

    /**
     * 公司编号
     */
    public String companyNO;

    /**
     * 0：表示现任
     * 1：资深高管
     */
    public String isSeniorExecutive;

    /**
     * 页码，第一次传0
     */
    public Integer pageNO;

    /**
     * 页大小
     */
    public Integer pageSize;

}
