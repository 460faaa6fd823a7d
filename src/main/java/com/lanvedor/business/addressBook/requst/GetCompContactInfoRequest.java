/*
 * Request for company contact info that carries user, staff, tmc and company numbers, and passes
 * departments as a list of DepartInfoTo objects rather than plain numbers.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.cache.Internal.network.request.BaseModel;
import com.na517.selectpassenger.model.response.DepartInfoTo;

import java.util.List;

/**
 * 上次请求部门通讯录人员信息
 */
public class GetCompContactInfoRequest extends BaseModel{
    public String userNo;
    public List<DepartInfoTo> dpartmentNos;
    public String compNo;
    public String staffNo;
    public String tmcNo;
}
