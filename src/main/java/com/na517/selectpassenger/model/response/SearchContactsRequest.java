/*
 * Paged contact search request, scoped by company, department and user numbers, with an optional
 * name filter. The boxed fields stay null when unset, while bizType starts at 0.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

public class SearchContactsRequest implements Serializable {
    public String companyNO;
    public String deptNO;
    public String userNO;

    public String name;
    public String isSeniorExecutive;    // 是否包含高管
    public Integer pageNO;
    public Integer pageSize;
    public int bizType = 0;

}
