package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * <p/>
 * 描    述：部门实体类
 */
public class DepInfo implements Serializable {
    /**
     * 公司编号
     */
    public String compNo;

    /**
     * 部门编号
     */
    public String depNo;
    /**
     * 部门名称
     */
    public String depName;

    /**
     * 上级部门
     */
    public String superDepNo;

    /**
     * 是否是删除数据
     */
    public boolean isDel;

    /**
     * 最新时间戳
     */
    public long time;
    /**
     * 数据签名
     */
    public String dataSign;
    /**
     * 数据游标
     */
    public String dataPoint;
}
