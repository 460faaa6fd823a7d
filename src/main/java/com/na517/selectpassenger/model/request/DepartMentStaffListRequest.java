package com.na517.selectpassenger.model.request;

import java.io.Serializable;

/**
 * Staff-list paging request. Pass lastStaffNO from the previous page to fetch the next page.
 */
public class DepartMentStaffListRequest implements Serializable{

	public String companyNO; //公司编码(必须参数)
	public String indexPX; // 索引(全拼,简拼,汉字) 搜索参数(若无,空字符串)
	public String staffNO; //员工编号(若无,空字符串)
	/**
	 * Defaults to 100 records per page when the caller does not set it.
	 */
	public int size = 100 ;//返回记录个数(若无,-1)
	public String lastStaffNO; //查询的最后一个员工编号,用于下一页(若无,空字符串)
	public String deptNO; //部门编号(若无,空字符串)
	public int isSubStaff;  //是否需要查询下级部门(必须参数,默认传1)   --1:查询所有下级部门, 0:只查询该部门
}
