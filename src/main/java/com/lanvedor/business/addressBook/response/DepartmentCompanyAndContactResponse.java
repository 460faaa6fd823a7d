/*
 * Response carrying lists of companies, contacts and departments, together with an isEnd flag and
 * a time value.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：部门，公司联系人实体类
 */
public class DepartmentCompanyAndContactResponse implements Serializable {
    public List<CompInfo> compLists;
    public List<ContacterInfo> contacterLists;
    public List<DepInfo> depLists;
    public boolean isEnd;
    public long time;
}
