package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：公司信息实体类
 */
public class CompInfo implements Serializable {


    /**
     * 公司编号
     */
    public String compNo;

    /**
     * 公司名称
     */
    public String compName;

    /**
     * 部门列表
     */
    public List<DepInfo> depLists;

    /**
     * 是否是删除项
     */
    public boolean isDel;

}
