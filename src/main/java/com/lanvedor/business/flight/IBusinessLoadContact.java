/*
 * Supplies the request parameters for fetching department details and receives the
 * DepartmentDetailResult that comes back.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.GetDepartmentDetailRequestParameter;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;

/**
 * 完成对应的常用部门和部门详细信息的获取接口
 */
public interface IBusinessLoadContact {
    public GetDepartmentDetailRequestParameter getContactRequestParameter();
    public void loadDepartmentDetailResult(DepartmentDetailResult result);
}
