/*
 * Loads one level of a company's organisation chart: the child departments and staff of a
 * department, plus its path from the top. start takes the request from the dao and checks the
 * "staffInfo" cache item keyed by companyNO-deptNO. If that item is valid, it builds an
 * OutQueryDeptListTo from local DeptTable and StaffTable rows; otherwise it sends
 * "queryChildDeptsUsers" and parses the JSON reply. Either way the result, or null on an empty
 * reply or an error, goes to dao.notifyOutQueryDeptListTo. The class keeps no fields between
 * calls.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Describe: 获取人员组织架构（缓存有效时查数据库，否则请求网络）
 */
public class QueryChildDeptsUsersPresent {

    /**
     * 查询部门列表
     */
    public void start(final Context context, final IQueryChildDeptsUsersDao dao) {

        // 先拿到请求参数
        final InQueryDeptListTo deptListTo = dao.queryInQueryDeptListTo();

        // A null or empty deptNO means the company root. The company number is written into the
        // request object in place, so the cache key, the local queries and any network request all
        // use it. For companyNO C1 and no deptNO, the key becomes C1-C1.
        if (StringUtils.isNullOrEmpty(deptListTo.deptNO)) {
            deptListTo.deptNO = deptListTo.companyNO;
        }

        boolean flag = CacheCompont.isSubCacheItemValid("staffInfo", deptListTo.companyNO + "-" + deptListTo.deptNO);

        // The cache branch calls the dao before start returns; the network branch calls it from
        // the ResponseCallback.
        if (flag) {
            // 查询数据库人员组织架构
            OutQueryDeptListTo outQueryDeptListTo = sourceFromDatabase(deptListTo.companyNO, deptListTo.deptNO);

            dao.notifyOutQueryDeptListTo(outQueryDeptListTo);

        } else {
            // 网络数据请求
            NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryChildDeptsUsers", deptListTo, new ResponseCallback() {
                @Override
                public void onSuccess(String data) {

                    // An empty or null reply is reported as null rather than parsed.
                    if (TextUtils.isEmpty(data)) {
                        dao.notifyOutQueryDeptListTo(null);
                    } else {
                        OutQueryDeptListTo outQueryDeptListTo = JSON.parseObject(data, OutQueryDeptListTo.class);
                        dao.notifyOutQueryDeptListTo(outQueryDeptListTo);
                    }
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onError(ErrorInfo error) {
                    // The error message is shown as a toast before the dao receives null, so the
                    // dao must handle null for both empty replies and failures.
                    ToastUtils.showMessage(error.getMessage(), 0);
                    dao.notifyOutQueryDeptListTo(null);
                }
            });
        }
    }

    /**
     * 数据库查询公司人员组织架构
     *
     * @param compNo 公司编号
     * @param deptNo 部门编号
     */
    private OutQueryDeptListTo sourceFromDatabase(String compNo, String deptNo) {
        OutQueryDeptListTo outQueryDeptListTo = new OutQueryDeptListTo();

        // getChildDepartmentList returns an empty list rather than null when there are no
        // children, which the size check below depends on.
        outQueryDeptListTo.outQueryDeptList = getChildDepartmentList(compNo, deptNo);

        // 有下级部门时返回不分组的成员列表，否则返回按首字母分组的成员列表
        if (outQueryDeptListTo.outQueryDeptList.size() > 0) {
            outQueryDeptListTo.outUserNOTos = getDepartmentStaff(compNo, deptNo);
        } else {
            outQueryDeptListTo.firstLetterAndStaffInfoTos = getDepartmentGroupStaff(compNo, deptNo);
        }

        // 如果是查看公司以下的部门，则显示部门的路径信息
        List<DeptTable> departmentList = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptNo});

        // If no row matches deptNo, departInfoTos is not assigned here and the result carries no
        // path.
        if (departmentList != null && !departmentList.isEmpty()) {

            outQueryDeptListTo.departInfoTos = new ArrayList<>();

            // 查询部门的父级结构
            getDepatmentTree(departmentList.get(0).superDeptNO, outQueryDeptListTo.departInfoTos);

            // 最后添加自身
            if (!compNo.equals(deptNo)) {
                // For the company root the path holds only what getDepatmentTree added; for any
                // other department the department itself is appended last, after its ancestors.
                DepartInfoTo childDepartInfoTo = new DepartInfoTo();
                childDepartInfoTo.deptNO = departmentList.get(0).deptNO;
                childDepartInfoTo.deptName = departmentList.get(0).deptName;
                outQueryDeptListTo.departInfoTos.add(childDepartInfoTo);
            }
        }

        return outQueryDeptListTo;
    }

    /**
     * 采用倒置添加到List的方式，获取部门关系树状图
     *
     * @param deparmentNo    部门父级编号，如果 = 公司编号则为顶层
     * @param departInfoTrees 部门List集合
     */
    private void getDepatmentTree(String deparmentNo, List<DepartInfoTo> departInfoTrees) {

        // 查询数据库
        List<DeptTable> departmentList = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deparmentNo});

        // Recursion ends when a number has no row, or after adding a row whose parent is its own
        // company.
        if (departmentList != null && !departmentList.isEmpty()) {

            DeptTable superDepartment = departmentList.get(0);

            // 保存到List
            DepartInfoTo departInfo = new DepartInfoTo();
            departInfo.deptNO = superDepartment.deptNO;
            departInfo.deptName = superDepartment.deptName;

            // 注意：此处把节点插入到最前面，形成倒序结构
            departInfoTrees.add(0, departInfo);

            // 继续查询父节点
            if (!superDepartment.superDeptNO.equals(superDepartment.companyNO)) {
                // Example: take D3 with parent D2, D2 with parent D1, and D1 with parent C1 in
                // company C1. The first call with D2 gives [D2], the next inserts D1 in front
                // giving [D1, D2], and since D1's parent equals C1 it stops. sourceFromDatabase
                // then appends D3, giving [D1, D2, D3].
                getDepatmentTree(superDepartment.superDeptNO, departInfoTrees);
            }
        }
    }

    /**
     * 根据公司ID和部门ID查询对应的下级部门
     *
     * @param companyNo 公司编号
     * @param deptNo    部门编号
     * @return 返回List<OutQueryDeptTo>
     */
    private List<OutQueryDeptTo> getChildDepartmentList(String companyNo, String deptNo) {

        // Children are rows of the same company whose superDeptNO is deptNo; an empty list, not
        // null, comes back when none match.
        List<OutQueryDeptTo> departmentList = new ArrayList<>();

        // 查询数据库
        List<DeptTable> cacheDepartmentList = CacheDataSupport.find(DeptTable.class, "companyNO = ? and superDeptNO = ?", new String[]{companyNo, deptNo});

        if (cacheDepartmentList != null && !cacheDepartmentList.isEmpty()) {

            for (DeptTable cacheDepartment : cacheDepartmentList) {

                // 不显示公司自身节点
                if(!cacheDepartment.deptNO.equals(companyNo)) {
                    OutQueryDeptTo dept = new OutQueryDeptTo();
                    dept.deptNO = cacheDepartment.deptNO;
                    dept.companyNO = cacheDepartment.companyNO;
                    dept.deptName = cacheDepartment.deptName;
                    dept.superDeptNO = cacheDepartment.superDeptNO;
                    dept.superDeptName = cacheDepartment.superDeptName;

                    departmentList.add(dept);
                }
            }
        }

        return departmentList;
    }

    /**
     * 获取部门下的成员（不排序）
     *
     * @param companyNo 公司编号
     * @param deptNo    部门编号
     * @return
     */
    private List<CoWorkerVo> getDepartmentStaff(String companyNo, String deptNo) {

        List<CoWorkerVo> coWorkerVoList = new ArrayList<>();

        // Staff are matched by deptNO alone, and companyNo is only copied onto each result. Unlike
        // convertStaffToCoWorkerVo, NameFirstLetter is left unset here.
        List<StaffTable> staffList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNo});

        if (staffList != null && !staffList.isEmpty()) {

            for (StaffTable staff : staffList) {
                // 成员信息
                CoWorkerVo coworker = new CoWorkerVo();

                coworker.Sex = staff.gender;
                coworker.EnglishName = staff.aliasName;
                coworker.StaffNO = staff.staffNO;
                coworker.Name = staff.staffName;
                coworker.CompanyNO = companyNo;
                coworker.PhoneNum = staff.phone;
                coworker.Email = staff.email;
                coworker.IsSeniorExecutive = staff.isSeniorExecutive;

                coWorkerVoList.add(coworker);
            }
        }

        return coWorkerVoList;
    }

    /**
     * 获取部门下的成员（根据中文拼音首字母分组）
     *
     * @param companyNo 公司编号
     * @param deptNo    部门编号
     * @return
     */
    private List<FirstLetterAndStaffInfoVo> getDepartmentGroupStaff(String companyNo, String deptNo) {

        // Returns an empty list when no staff row matches, so a department without staff still
        // yields a non-null list.
        List<FirstLetterAndStaffInfoVo> staffInfoToList = new ArrayList<>();

        List<StaffTable> staffList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNo});

        if (staffList != null && !staffList.isEmpty()) {

            // 把相同首字母的成员信息放到List中
            TreeMap<String, List<CoWorkerVo>> map = new TreeMap<>();

            for (StaffTable staff : staffList) {

                CoWorkerVo vo = convertStaffToCoWorkerVo(staff, companyNo);

                // Staff sharing a first letter land in one list in the order the query returned
                // them.
                List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                if (coWorkerVoList == null) {
                    coWorkerVoList = new ArrayList<>();
                    coWorkerVoList.add(vo);
                    map.put(vo.NameFirstLetter, coWorkerVoList);
                } else {
                    coWorkerVoList.add(vo);
                }
            }

            // 转换数据类型，插入到集合
            Set<String> tempSet = map.keySet();

            // TreeMap iterates keys in ascending string order, so groups come out sorted; "#"
            // sorts before "A" because its character code is lower.
            for (String key : tempSet) {

                FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                staffInfoTo.FirstLetter = key;
                staffInfoTo.StaffList = map.get(key);
                staffInfoToList.add(staffInfoTo);
            }
        }

        return staffInfoToList;
    }

    /**
     * 把Staff转换成CoWorker
     *
     * @param staff
     * @return
     */
    private CoWorkerVo convertStaffToCoWorkerVo(StaffTable staff, String companyNo) {

        CoWorkerVo coworker = new CoWorkerVo();

        coworker.Sex = staff.gender;
        coworker.EnglishName = staff.aliasName;
        coworker.StaffNO = staff.staffNO;
        coworker.Name = staff.staffName;
        coworker.CompanyNO = companyNo;
        coworker.PhoneNum = staff.phone;
        coworker.Email = staff.email;

        // The first character of staffPy is used, upper-cased, unless staffPy is null or empty or
        // StringUtils.checkFigure accepts that character; in those cases the staff member goes
        // under "#". For staffPy zhangsan the letter is Z.
        if (!StringUtils.isNullOrEmpty(staff.staffPy) && !StringUtils.checkFigure(staff.staffPy.substring(0, 1))) {
            coworker.NameFirstLetter = staff.staffPy.substring(0, 1).toUpperCase();
        } else {
            coworker.NameFirstLetter = "#";
        }

        coworker.IsSeniorExecutive = staff.isSeniorExecutive;

        return coworker;
    }
}
