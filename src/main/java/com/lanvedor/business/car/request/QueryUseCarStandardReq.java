package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 *  查询用车标准
 */
public class QueryUseCarStandardReq implements Serializable{

    public String relaid;   //员工ID

    public String relaname; //员工名称

    public String deptno;   //部门编号

    public String deptname; //部门名称

    /**
     * Only 0 and 1 are defined; an unset value is 0, meaning not an administrator.
     */
    public int isoperator; //当前员工是否管理员,  0:否     1:是

    public String companyid; //公司ID


    public String bookpersonstaffnum; //定车人员工号（考绩号）

    public String tmcno; //TMCNO
}
