/*
 * Paged request for frequent contacts, scoped by company, staff, department and tmc, with a time
 * value. Pages are chosen by pageindex together with pagesize.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;

/**
 * 常用联系人请求Param
 */


public class ExternalContactsRequest extends BaseModel{
    public String companyname;
    public String companyno;
    public String staffno;
    public String deptno;
    public String tmcno;

    public int pageindex;//从0开始
    public int pagesize;
    public long time;
}
