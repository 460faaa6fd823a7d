package com.lanvedor.business.addressBook.model;

/**
 * One data-access right entry; dataType and noType decide how no is read.
 */
public class operateRightTable {
    public String keyID;
    /**
     *  部门No
     */
    public String no;

    public String companyNO;

    public String name;
    /**
     *  是否查看部门数据   0：不可查看  1：可查看
     */
    public int isSubDept;
    /**
     *  是否查看员工数据   0：不可查看 1：可查看
     */
    public int isSubStaff;

    /**
     *  信息类型     1：组织架构权限  2：员工权限  3：公司权限
     */
    public int dataType;
    /**
     *  1:部门 2:人
     */
    public int noType;
}
