/*
 * Contract for querying departments with their staff: the implementer supplies the
 * InQueryDeptListTo request and receives the OutQueryDeptListTo reply.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;

/**
 * 查询部门及其员工
 */
public interface IQueryChildDeptsUsersDao {
    InQueryDeptListTo queryInQueryDeptListTo();
    /**
     * 页面所需数据的通知
     *
     * @param outQueryDeptListTo
     */
    void notifyOutQueryDeptListTo(OutQueryDeptListTo outQueryDeptListTo);
}
