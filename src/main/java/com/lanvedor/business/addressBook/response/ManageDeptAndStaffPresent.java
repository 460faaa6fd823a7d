/*
 * Loads the address book's permission ranges and department and staff listings for one company and
 * department, using locally cached tables when they are usable and network queries otherwise.
 * Every result and every loading-dialog call goes back through the IManageDeptAndStaff listener
 * passed to the constructor. Cache reads for departments and staff run as a task on the Dispatch
 * queue and are handed back to the UI thread through the Activity. assembleData marks departments
 * and staff with haveRange, and the three filter methods then keep only the marked entries, so
 * assembleData has to run on the same objects before filtering.
 */
package com.lanvedor.business.addressBook.response;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.model.operateRightTable;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.asy.Dispatch;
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

public class ManageDeptAndStaffPresent  {
    /**
     * Receives permission results, department and staff results, and the show and dismiss calls
     * for the loading dialog.
     */
    IManageDeptAndStaff manageDeptAndStaff;
    /**
     * Queue that runs the cache read built in readFromDatabase off the caller's thread; each
     * presenter creates its own.
     */
    private Dispatch mDispatch;

    public ManageDeptAndStaffPresent(IManageDeptAndStaff listener) {
        this.manageDeptAndStaff = listener;
        mDispatch = new Dispatch();
    }

    /**
     * 获取权限数据
     *
     * @param context
     * @param t
     */
    public void getPermissionInfo(Context context, InCurrentStaffSimpleInfoVo t) {
        /*获取操作权限*/
        OutQueryStaffRangeRightVo outQueryStaffRangeRightVo = sourceRightFromDatabase(t);
        // A usable cached permission set is reported straight away and no request is sent.
        if (outQueryStaffRangeRightVo != null) {
            manageDeptAndStaff.notifyPermissionResonse(outQueryStaffRangeRightVo);
        } else {
            // Otherwise the same request object t is sent to queryStaffRangeRight and the reply is
            // checked before the listener sees it.
            NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryStaffRangeRight", t, new ResponseCallback() {
                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(String result) {
                    OutQueryStaffRangeRightVo outQueryStaffRangeRightVo = JSON.parseObject(result, OutQueryStaffRangeRightVo.class);
                    manageDeptAndStaff.dismissLoadingDialog();
                    // The listener is notified only when at least one view list and at least one
                    // operate list came back; otherwise a toast is shown and the listener only
                    // gets the dialog dismissal.
                    if (outQueryStaffRangeRightVo.viewRightWhiteList == null && outQueryStaffRangeRightVo.viewRightBlackList == null) {
                        ToastUtils.showMessage("查看权限获取失败");
                    } else {
                        if (outQueryStaffRangeRightVo.operateRightBlackList == null && outQueryStaffRangeRightVo.operateRightWhiteList == null) {
                            ToastUtils.showMessage("管理权限获取失败");
                        } else {
                            manageDeptAndStaff.notifyPermissionResonse(outQueryStaffRangeRightVo);

                        }
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    // On failure the dialog is closed and the error's message is shown as a toast,
                    // with no permission callback.
                    manageDeptAndStaff.dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * 从数据库中读取权限数据
     *
     * @param inCurrentStaffSimpleInfoVo
     */
    private OutQueryStaffRangeRightVo sourceRightFromDatabase(InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo) {
        // Rebuilds the permission object from every cached operateRightTable row for the request's
        // companyNO, and returns null when the rows cannot give both a view range and an operate
        // range, so the caller falls back to the network.
        OutQueryStaffRangeRightVo OutQueryStaffRangeRightVo = new OutQueryStaffRangeRightVo();
        List<operateRightTable> operateRightTables = CacheDataSupport.find(operateRightTable.class, "companyNO = ?", new String[]{inCurrentStaffSimpleInfoVo.companyNO});
        if (operateRightTables != null && !operateRightTables.isEmpty()) {
            OutQueryStaffRangeRightVo.operateRightBlackList = new ArrayList<>();
            OutQueryStaffRangeRightVo.operateRightWhiteList = new ArrayList<>();
            OutQueryStaffRangeRightVo.viewRightBlackList = new ArrayList<>();
            OutQueryStaffRangeRightVo.viewRightWhiteList = new ArrayList<>();
            for (operateRightTable operateRightTable : operateRightTables) {
                OutRangeRightVo outRangeRightVo = new OutRangeRightVo();
                outRangeRightVo.isSubDept = operateRightTable.isSubDept;
                outRangeRightVo.isSubStaff = operateRightTable.isSubStaff;
                outRangeRightVo.name = operateRightTable.name;
                outRangeRightVo.no = operateRightTable.no;
                outRangeRightVo.noType = operateRightTable.noType;
                // dataType picks the list: 0 view white, 1 view black, 2 operate white, 3 operate
                // black; rows with any other value are dropped. Example: one row of type 0 and one
                // of type 2 give one view white entry and one operate white entry.
                switch (operateRightTable.dataType) {
                    case 0:
                        OutQueryStaffRangeRightVo.viewRightWhiteList.add(outRangeRightVo);
                        break;
                    case 1:
                        OutQueryStaffRangeRightVo.viewRightBlackList.add(outRangeRightVo);
                        break;
                    case 2:
                        OutQueryStaffRangeRightVo.operateRightWhiteList.add(outRangeRightVo);
                        break;
                    case 3:
                        OutQueryStaffRangeRightVo.operateRightBlackList.add(outRangeRightVo);
                        break;
                    default:
                        break;
                }
            }
            // Empty lists become null so the result can be checked by null in the same way
            // getPermissionInfo checks the server reply.
            if (OutQueryStaffRangeRightVo.operateRightBlackList.size() == 0) {
                OutQueryStaffRangeRightVo.operateRightBlackList = null;
            }
            if (OutQueryStaffRangeRightVo.operateRightWhiteList.size() == 0) {
                OutQueryStaffRangeRightVo.operateRightWhiteList = null;
            }
            if (OutQueryStaffRangeRightVo.viewRightBlackList.size() == 0) {
                OutQueryStaffRangeRightVo.viewRightBlackList = null;
            }
            if (OutQueryStaffRangeRightVo.viewRightWhiteList.size() == 0) {
                OutQueryStaffRangeRightVo.viewRightWhiteList = null;
            }
            // Example: rows of type 0 only leave both operate lists null, so null is returned and
            // the permissions are fetched from the network.
            if (OutQueryStaffRangeRightVo.viewRightWhiteList != null || OutQueryStaffRangeRightVo.viewRightBlackList != null) {
                if (OutQueryStaffRangeRightVo.operateRightBlackList == null && OutQueryStaffRangeRightVo.operateRightWhiteList == null) {
                    OutQueryStaffRangeRightVo = null;
                }
            } else {
                OutQueryStaffRangeRightVo = null;
            }
        } else {
            // No cached rows for the company also yields null.
            OutQueryStaffRangeRightVo = null;
        }
        return OutQueryStaffRangeRightVo;
    }

    /**
     * 获取部门，员工以及员工分组信息
     *
     * @param context
     * @param compNo
     */
    public void getDeptAndStaffInfo(final Context context, final String compNo, final String deptNo) {
        /*首先检查缓存数据是否有效，失效则从服务获取*/
        boolean staffCacheUseful = CacheCompont.isSubCacheItemValid("staffInfo", compNo + "-" + deptNo);
        // Staff validity is keyed by company and department together, as in "C1-D7" for compNo
        // "C1" and deptNo "D7", while department validity is keyed by company alone; if either is
        // invalid, the network is queried.
        boolean deptNameUseful = CacheCompont.isSubCacheItemValid("deptInfo", compNo);
        if (!staffCacheUseful || !deptNameUseful) {
            InQueryDeptListTo requestParameter = new InQueryDeptListTo();
            requestParameter.companyNO = compNo;
            requestParameter.deptNO = deptNo;
            // tMCNumber is taken from the first entry in the logged-in account's list whose
            // enterprise number equals compNo; with no match it stays unset.
            UserInfoTo mInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
            for (EntAndTmcShortInfo entAndTmcShortInfo : mInfo.entAndTmcShortInfoList) {
                if (entAndTmcShortInfo.getEnterpriseNum().equals(compNo)) {
                    requestParameter.tMCNumber = entAndTmcShortInfo.gettMCNumber();
                    break;
                }
            }
            // The server reply is parsed as a single OutQueryDeptListTo and passed on whole; the
            // dialog is opened in onLoading and closed on success or error.
            NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryChildDeptsUsers", requestParameter, new ResponseCallback() {
                @Override
                public void onLoading() {
                    manageDeptAndStaff.showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    manageDeptAndStaff.dismissLoadingDialog();
                    manageDeptAndStaff.notifyDeptAndStaffInfoResponse(JSON.parseObject(result, OutQueryDeptListTo.class));
                }

                @Override
                public void onError(ErrorInfo error) {
                    manageDeptAndStaff.dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        } else {
            /*从数据库中读取访问者所属部门的子部门列表，如果子部门不为空则获取员工列表，反之，则获取员工分组信息*/
            CacheDataSupport.QueryCallback<OutQueryDeptListTo> queryCallback = new CacheDataSupport.QueryCallback<OutQueryDeptListTo>() {
                @Override
                public void onSuccess(final List<OutQueryDeptListTo> result) {
                    // The listener is only notified when context is an Activity, because
                    // runOnUiThread needs one.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // readFromDatabase always puts exactly one built object in the
                                // list, so the first element carries the whole result.
                                if (result.get(0) != null) {
                                    manageDeptAndStaff.dismissLoadingDialog();
                                    manageDeptAndStaff.notifyDeptAndStaffInfoResponse(result.get(0));
                                } else {
                                    manageDeptAndStaff.dismissLoadingDialog();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            };
            // readFromDatabase opens the loading dialog itself before queuing the read.
            readFromDatabase(context, compNo, deptNo, queryCallback);

        }
    }

    /**
     * 处理记录取值
     *
     * @param context
     * @param compNo
     * @param deptNo
     * @param callback
     */
    private void readFromDatabase(final Context context, final String compNo, final String deptNo, final CacheDataSupport.QueryCallback<OutQueryDeptListTo> callback) {
        // Builds one OutQueryDeptListTo from cached tables, in the same shape the network reply is
        // parsed into.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                OutQueryDeptListTo outQueryDeptListTo = new OutQueryDeptListTo();
                outQueryDeptListTo.outQueryDeptList = getChildDepartmentList(compNo, deptNo);
                // With child departments, the department's staff are returned as a flat list; with
                // none, they are returned grouped by first letter. Both queries select staff by
                // deptNO.
                if (outQueryDeptListTo.outQueryDeptList.size() > 0) {
                    outQueryDeptListTo.outUserNOTos = getDepartmentStaff(compNo, deptNo);
                } else {
                    outQueryDeptListTo.firstLetterAndStaffInfoTos = getDepartmentGroupStaff(compNo, deptNo);
                }
                // The requested department's own row is needed to start the breadcrumb from its
                // parent.
                List<DeptTable> departmentList = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{deptNo});

                if (departmentList != null && !departmentList.isEmpty()) {
                    outQueryDeptListTo.departInfoTos = new ArrayList<>();
                    // getDepartmentTree prepends ancestors from the parent upward. Example: D3
                    // under D2 under D1 under company C gives [D2], then [D1, D2], stopping
                    // because D1's superDeptNO equals C; D3 is then appended, giving [D1, D2, D3].
                    getDepartmentTree(departmentList.get(0).superDeptNO, outQueryDeptListTo.departInfoTos);
                    // When deptNo equals compNo, the request is for the company level, so no own
                    // entry is appended. If the department row is missing, departInfoTos stays
                    // null.
                    if (!compNo.equals(deptNo)) {
                        DepartInfoTo departInfoTo = new DepartInfoTo();
                        departInfoTo.deptNO = departmentList.get(0).deptNO;
                        departInfoTo.deptName = departmentList.get(0).deptName;
                        outQueryDeptListTo.departInfoTos.add(departInfoTo);
                    }
                }

                List<OutQueryDeptListTo> queryDeptListTos = new ArrayList<>();
                queryDeptListTos.add(outQueryDeptListTo);
                // The callback runs on the Dispatch worker thread, not the caller's thread.
                callback.onSuccess(queryDeptListTos);

            }
        };
        // The dialog is shown on the caller's thread before the task is queued; the query callback
        // in getDeptAndStaffInfo dismisses it.
        manageDeptAndStaff.showLoadingDialog();
        mDispatch.enqueue(runnable);

    }

    /**
     * 获取部门树
     *
     * @param departmentNo    部门编号
     * @param departInfoTrees 记录部门树
     */
    private void getDepartmentTree(String departmentNo, List<DepartInfoTo> departInfoTrees) {
        // Each call inserts the found department at index 0, so the outermost ancestor ends up
        // first. Recursion stops when no row is found or when the row's superDeptNO equals its
        // companyNO, the top level.
        List<DeptTable> departmentList = CacheDataSupport.find(DeptTable.class, "deptNO = ?", new String[]{departmentNo});
        if (departmentList != null && !departmentList.isEmpty()) {
            DeptTable superDepartment = departmentList.get(0);
            DepartInfoTo departInfoTo = new DepartInfoTo();
            departInfoTo.deptNO = superDepartment.deptNO;
            departInfoTo.deptName = superDepartment.deptName;
            /*上级部门添加在0位置*/
            departInfoTrees.add(0, departInfoTo);
            /*获取顶级部门的时候顶级部门的superDeptNO与companyNO相等，因此此时应该退出*/
            if (!superDepartment.superDeptNO.equals(superDepartment.companyNO)) {
                getDepartmentTree(superDepartment.superDeptNO, departInfoTrees);
            }
        }

    }

    /**
     * Returns an empty list, never null, when there are no children; readFromDatabase relies on
     * that when it calls size().
     */
    private List<OutQueryDeptTo> getChildDepartmentList(String companyNo, String deptNo) {
        List<OutQueryDeptTo> departmentList = new ArrayList<>();

        // Children are the rows of this company whose superDeptNO is the given department; a row
        // whose deptNO equals the company number is left out, so the company itself is never
        // listed as a child.
        List<DeptTable> cacheDepartmentList = CacheDataSupport.find(DeptTable.class, "companyNO = ? and superDeptNO = ?", new String[]{companyNo, deptNo});
        if (cacheDepartmentList != null && !cacheDepartmentList.isEmpty()) {
            for (DeptTable cacheDepartment : cacheDepartmentList) {
                if (!cacheDepartment.deptNO.equals(companyNo)) {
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
     * Builds the flat staff list used when the department has child departments. Rows are matched
     * on deptNO only, and companyNo is not part of the query.
     */
    private List<CoWorkerVo> getDepartmentStaff(String companyNo, String deptNo) {
        List<CoWorkerVo> coWorkerVoList = new ArrayList<>();
        List<StaffTable> staffList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNo});
        if (staffList != null && !staffList.isEmpty()) {
            for (StaffTable staff : staffList) {
                CoWorkerVo coworker = new CoWorkerVo();
                coworker.Sex = staff.gender;
                coworker.EnglishName = staff.aliasName;
                coworker.StaffNO = staff.staffNO;
                coworker.Name = staff.staffName;
                coworker.CompanyNO = companyNo;
                coworker.PhoneNum = staff.phone;
                coworker.Email = staff.email;
                coworker.CompanyNO = staff.companyNO;
                coworker.IsSeniorExecutive = staff.isSeniorExecutive;
                // Each coworker gets a new, empty DeptPositionInfo list.
                coworker.DeptPositionInfo = new ArrayList<FlightDeptPositionInfo>();
                FlightDeptPositionInfo deptPositionInfo = new FlightDeptPositionInfo();
                deptPositionInfo.deptNO = deptNo;
                deptPositionInfo.position = staff.positionName;
                deptPositionInfo.positionNO = staff.positionNO;
                coWorkerVoList.add(coworker);
            }
        }
        return coWorkerVoList;
    }

    /**
     * Groups the department's staff under first-letter headings, returning an empty list when
     * there are no staff.
     */
    private List<FirstLetterAndStaffInfoVo> getDepartmentGroupStaff(String companyNo, String deptNo) {
        List<FirstLetterAndStaffInfoVo> staffInfoToList = new ArrayList<>();

        List<StaffTable> staffList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{deptNo});
        if (staffList != null && !staffList.isEmpty()) {
            // A TreeMap orders the groups by natural String order, so "#" (code 35) comes before
            // "A" (code 65).
            TreeMap<String, List<CoWorkerVo>> map = new TreeMap<String, List<CoWorkerVo>>();
            for (StaffTable staff : staffList) {
                CoWorkerVo vo = convertStaffToCoWorkerVo(staff, companyNo);
                // Within a letter, staff keep the order in which the query returned them.
                List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                if (coWorkerVoList == null) {
                    coWorkerVoList = new ArrayList<>();
                    coWorkerVoList.add(vo);
                    map.put(vo.NameFirstLetter, coWorkerVoList);
                } else {
                    coWorkerVoList.add(vo);
                }

            }
            // Each key becomes one FirstLetterAndStaffInfoVo holding that letter's staff list.
            Set<String> tempSet = map.keySet();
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
     * Same field copying as getDepartmentStaff, plus the grouping letter; no DeptPositionInfo is
     * set here.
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
        coworker.CompanyNO = staff.companyNO;
        // The group letter is the first character of staffPy, uppercased, so "zhang" gives "Z". A
        // null or empty staffPy, or a first character that StringUtils.checkFigure accepts, gives
        // "#".
        if (!StringUtils.isNullOrEmpty(staff.staffPy) && !StringUtils.checkFigure(staff.staffPy.substring(0, 1))) {
            coworker.NameFirstLetter = staff.staffPy.substring(0, 1).toUpperCase();
        } else {
            coworker.NameFirstLetter = "#";
        }
        coworker.IsSeniorExecutive = staff.isSeniorExecutive;
        return coworker;
    }

    /**
     * 过滤部门列表数据
     *
     * @param deptLists
     */
    public void filterDeptLists(ArrayList<OutQueryDeptTo> deptLists) {
        // Keeps only departments with haveRange set, rewriting the caller's list in place so
        // existing references see the result; null input is ignored.
        ArrayList<OutQueryDeptTo> tempLists = new ArrayList<OutQueryDeptTo>();
        if (deptLists != null) {
            for (OutQueryDeptTo to : deptLists) {
                if (to.haveRange) {
                    tempLists.add(to);
                }
            }
            deptLists.clear();
            deptLists.addAll(tempLists);
        }
    }

    /**
     * 过滤员工分组列表数据（员工分组数据包括：标题、员工）
     *
     * @param staffGroupLists
     */
    public void filterStaffGroupList(ArrayList<Object> staffGroupLists) {
        // The list mixes String headings and CoWorkerVo entries. When a heading arrives and the
        // last kept item is also a heading, that earlier heading is dropped, so a heading is
        // removed once the next heading shows none of its staff was kept.
        if (staffGroupLists != null) {
            ArrayList<Object> stafflist = new ArrayList<>();
            for (Object object : staffGroupLists) {
                if (object instanceof String) {
                    // Example: ["A", a1 without range, "B", b1 with range] gives ["B", b1]. The
                    // last heading in the list stays even when none of its staff are kept.
                    if (stafflist.size() - 1 >= 0) {
                        if (stafflist.get(stafflist.size() - 1) instanceof String) {
                            stafflist.remove(stafflist.size() - 1);
                        }
                    }
                    stafflist.add(object);
                } else if (object instanceof CoWorkerVo) {
                    CoWorkerVo coWorkerVo = (CoWorkerVo) object;
                    if (coWorkerVo.haveRange) {
                        stafflist.add(object);
                    }
                }
            }
            staffGroupLists.clear();
            staffGroupLists.addAll(stafflist);
        }
    }

    /**
     * 过滤员工列表数据
     *
     * @param staffLists
     */
    public void filterStaffLists(ArrayList<CoWorkerVo> staffLists) {
        // Same in-place filtering as filterDeptLists, applied to a flat staff list.
        ArrayList<CoWorkerVo> templists = new ArrayList<CoWorkerVo>();
        if (staffLists != null) {
            for (CoWorkerVo vo : staffLists) {
                if (vo.haveRange) {
                    templists.add(vo);
                }
            }
            staffLists.clear();
            staffLists.addAll(templists);
        }
    }

    /**
     * 判断部门及员工是否有操作权限，
     * 排除相应的部门以及相应的员工
     *
     * @param operateRightWhiteList 权限白名单
     * @param operateRightBlackList 权限黑名单
     * @param preDeptInfo           上级部门信息
     * @param deptLists             下级部门列表
     * @param staffLists            下级员工列表
     * @param staffGroupLists       员工分组列表
     */
    public void assembleData(ArrayList<OutRangeRightVo> operateRightBlackList,
                             OutQueryDeptTo preDeptInfo,
                             ArrayList<OutRangeRightVo> operateRightWhiteList,
                             ArrayList<OutQueryDeptTo> deptLists,
                             ArrayList<CoWorkerVo> staffLists,
                             ArrayList<Object> staffGroupLists) {

        // The blacklist comes first in the parameter list. A null blacklist selects whitelist
        // mode, which only ever sets haveRange to true, so entries not granted keep whatever value
        // they already held.
        if (operateRightBlackList == null) {
            //权限白名单数据处理
            //1、判断父部门是否允许子部门和员工访问
            if (preDeptInfo.isSubDept == 0) {
                for (OutRangeRightVo range : operateRightWhiteList) {
                    // Entries with noType 1 are skipped for departments, just as entries with
                    // noType 0 are skipped for staff below; any other noType value is checked
                    // against both.
                    if (range.noType != 1) {
                        for (OutQueryDeptTo to : deptLists) {
                            // Matching stops at the first department with that number.
                            if (to.deptNO.equals(range.no)) {
                                to.haveRange = true;
                                to.isSubStaff = range.isSubStaff;
                                to.isSubDept = range.isSubDept;
                                break;
                            }
                        }
                    }
                }
            } else {
                //允许访问所有子部门
                for (OutQueryDeptTo to : deptLists) {
                    // The parent covers its sub-departments, so every child is granted and passes
                    // full coverage to the next level down.
                    to.isSubDept = 1;
                    to.isSubStaff = 1;
                    to.haveRange = true;
                }
            }

            //2、判断父部门是否允许员工访问
            if (preDeptInfo.isSubStaff == 0) {
                for (OutRangeRightVo range : operateRightWhiteList) {
                    if (range.noType != 0) {
                        for (CoWorkerVo vo : staffLists) {
                            if (vo.StaffNO.equals(range.no)) {
                                vo.haveRange = true;
                                break;
                            }
                        }
                        // Grouped lists hold headings as Strings, so only CoWorkerVo entries are
                        // compared.
                        for (Object obj : staffGroupLists) {
                            if (obj instanceof CoWorkerVo) {
                                CoWorkerVo vo = (CoWorkerVo) obj;
                                if (vo.StaffNO.equals(range.no)) {
                                    vo.haveRange = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                //允许全员可见
                for (CoWorkerVo vo : staffLists) {
                    vo.haveRange = true;
                }
                for (Object obj : staffGroupLists) {
                    if (obj instanceof CoWorkerVo) {
                        CoWorkerVo vo = (CoWorkerVo) obj;
                        vo.haveRange = true;
                    }

                }
            }

        } else {
            //权限黑名单数据处理
            //1、默认允许访问父部门下所有部门、所有子部门以及所属子员工
            for (OutQueryDeptTo to : deptLists) {
                to.haveRange = true;
            }
            for (CoWorkerVo vo : staffLists) {
                vo.haveRange = true;
            }
            for (Object obj : staffGroupLists) {
                if (obj instanceof CoWorkerVo) {
                    CoWorkerVo vo = (CoWorkerVo) obj;
                    vo.haveRange = true;
                }
            }
            //2、判断父部门是否允许子部门和员工访问
            if (preDeptInfo.isSubDept == 0) {
                for (OutRangeRightVo range : operateRightBlackList) {
                    if (range.noType != 1) {
                        for (OutQueryDeptTo to : deptLists) {
                            if (to.deptNO.equals(range.no)) {
                                to.haveRange = false;
                                to.isSubStaff = range.isSubStaff;
                                to.isSubDept = range.isSubDept;
                                break;
                            }
                        }
                    }
                }
            } else {
                //禁止访问所有子部门
                for (OutQueryDeptTo to : deptLists) {
                    to.isSubDept = 1;
                    to.haveRange = false;
                }
            }

            //3、判断父部门是否允许员工访问
            if (preDeptInfo.isSubStaff == 0) {
                for (OutRangeRightVo range : operateRightBlackList) {
                    if (range.noType != 0) {
                        for (CoWorkerVo vo : staffLists) {
                            if (vo.StaffNO.equals(range.no)) {
                                vo.haveRange = false;
                                break;
                            }
                        }
                        for (Object obj : staffGroupLists) {
                            if (obj instanceof CoWorkerVo) {
                                CoWorkerVo vo = (CoWorkerVo) obj;
                                if (vo.StaffNO.equals(range.no)) {
                                    vo.haveRange = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                //禁止全员可见
                for (CoWorkerVo vo : staffLists) {
                    vo.haveRange = false;
                }
                for (Object obj : staffGroupLists) {
                    if (obj instanceof CoWorkerVo) {
                        CoWorkerVo vo = (CoWorkerVo) obj;
                        vo.haveRange = false;
                    }

                }
            }


        }

    }


}
