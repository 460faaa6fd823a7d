/*
 * Serializable query for outer contacts, scoped by company, staff, TMC and department, with an int
 * isoriginal flag.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;

public class OuterContactListRequest implements Serializable {
    public String companyno;
    public String companyname;
    public String staffno;
    public String tmcno;
    public String deptno;
    public int isoriginal;  //是否原生状态：默认否;(true：原生，显示所有的联系人；false：处理过，不显示系统用户)
}
