/*
 * Response with company and department lists, a time value and a completion flag.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：公司部门架构实体类
 */
public class EnterpriseArchitectureResponse implements Serializable {
    public List<CompInfo> compLists;
    public List<DepInfo> depLists;
    public long time;
    public boolean isAllData;//相当于ios中的isend
}
