/*
 * Shows a company's departments as list rows and, when a row is tapped, drills into that
 * department by handing a department or staff fragment to a shared listener. initView installs the
 * adapter and stores the listener and the top-level staff list in static fields, so it must run
 * before any row is clicked. A department tap goes to getDepartmentData, which checks two
 * cache-validity flags off the main thread. dealWithData then either rebuilds the department from
 * the local database (sourceFromDatabase) or queries the server (getContacterPresent). Both routes
 * end in notifyData, which opens a child-department fragment or a staff fragment, or shows a "no
 * staff" toast.
 */
package com.lanvedor.adapter.flight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.flight.FlightBusinessFlyerChoiceActivity;
import com.lanvedor.activity.flight.FlightOuterFlyerChoiceActivity;
import com.lanvedor.business.request.model.GetDepartmentDetailRequestParameter;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.fragment.flight.FlightBussinessDeptFragment;
import com.lanvedor.fragment.flight.FlightBussinessStaffFragment;
import com.lanvedor.fragment.flight.IFlightBussinessContactListener;
import com.na517.flight.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * 当前公司联系人
 */

public class CurrentCompanyAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    /**
     * Host activity, kept to show and dismiss the loading dialog and to test for
     * FlightBusinessFlyerChoiceActivity when an outer-contact row is tapped.
     */
    private ParentActivity mContext;
    /**
     * Static and shared by every instance. initView writes it only when data and its department
     * list are non-null; otherwise it keeps whatever an earlier call set. The unassigned-staff row
     * reads it.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    /**
     * Static listener set by initView. The row click handlers call it without a null check, while
     * notifyData does check it.
     */
    private static IFlightBussinessContactListener mListener;
    /**
     * Static; written only through initOfficeType.
     */
    private static int mOfficeType;
    /**
     * Written on the IO thread by sourceFromDatabase. It ends true when the cached department has
     * child departments or staff, and false when it has neither.
     */
    private boolean mIsValid = true;
    /**
     * Result of the staff cache check for the tapped department. getDepartmentData writes it on an
     * IO thread, and dealWithData reads it on the main thread afterwards.
     */
    private boolean mStaffInfoIsValid = false;
    /**
     * Result of the company-wide department cache check. Like the staff flag, it is written by
     * getDepartmentData and read by dealWithData.
     */
    private boolean mDeptInfoValid = false;

    /**
     * datas may be null, since initView passes null when no department list arrived.
     */
    public CurrentCompanyAdapter(ParentActivity context, List<OutQueryDeptInfoTo> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
    }

    /**
     * Rows are bound in the overload that takes a position; this overload leaves the row
     * untouched.
     */
    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo deptInfoTo) {
    }

    @Override
    public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo deptInfoTo, int position) {
        // A row with an empty department name stands for colleagues not assigned to a department.
        // Tapping it opens a staff fragment built from the static top-level list, with no
        // department fetch.
        if (TextUtils.isEmpty(deptInfoTo.DeptName)) {
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CurrentCompanyAdapter.class);
                    ArrayList<String> path = new ArrayList<>();
                    path.add(Na517Application.getInstance().getAccountInfo().getCompanyName());
                    // The breadcrumb path holds only the company name, because this list sits
                    // directly under the company. mListener must already be set by initView.
                    mListener.addFragment(new FlightBussinessStaffFragment().setData(null, mFirstLetterStaffInfoList, "", path));
                }
            });
        } else {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CurrentCompanyAdapter.class);
                    if (mContext instanceof FlightBusinessFlyerChoiceActivity) {
                        // Outer-contact rows open the outside traveller picker only when hosted by
                        // FlightBusinessFlyerChoiceActivity, passing its current flyer list;
                        // result comes back with request code SEARCH_OUTER_CONTACT.
                        if (deptInfoTo.isOuterContact == 1) {
                            FlightBusinessFlyerChoiceActivity flightBusinessFlyerChoiceActivity = (FlightBusinessFlyerChoiceActivity) mContext;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PassangersList", (Serializable) flightBusinessFlyerChoiceActivity.mFlyersResult);
                            IntentUtils.startActivityForResult(flightBusinessFlyerChoiceActivity, FlightOuterFlyerChoiceActivity.class, bundle, FlightBusinessFlyerChoiceActivity.SEARCH_OUTER_CONTACT);
                        } else {
                            // Non-outer rows fetch the department's detail through the
                            // cache-or-network path.
                            getDepartmentData(mContext,deptInfoTo.DeptNO,deptInfoTo.DeptName);
                        }
                    } else {
                        // Any other host activity treats every row, outer contact or not, as a
                        // normal department.
                        getDepartmentData(mContext,deptInfoTo.DeptNO,deptInfoTo.DeptName);
                    }
                }
            });

            holder.setText(R.id.tv_dept_name, deptInfoTo.DeptName);
            // Outer-contact rows get an extra left drawable with 5 px padding. Passing 0 for the
            // left slot in the other branch clears any left drawable this view held if it last
            // showed an outer-contact row.
            if (deptInfoTo.isOuterContact == 1) {
                ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(com.na517.R.drawable.company_icon, 0, R.drawable.iconfont_infor_p, 0);
                ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablePadding(5);
            } else {
                ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);
            }
        }
        // Visibility is reset first, so a view that last showed the final row gets its divider
        // back. Then only the last row hides it; with 4 rows, position 3 has no line.
        holder.setVisibility(R.id.v_line, View.VISIBLE);
        if (position == getCount() - 1) {
            holder.setVisibility(R.id.v_line, View.GONE);
        }

    }

    /**
     * Sets the company name as the header, stores the listener, and installs a fresh adapter on
     * the list view for the top-level departments.
     */
    public static void initView(final ParentActivity context, TextView textView, ListView listView, CompanyStaffInfoVo data, IFlightBussinessContactListener listener) {
        textView.setText(Na517Application.getInstance().getAccountInfo().getCompanyName());
        mListener = listener;

        // With no data or no department list, the adapter gets a null list and the static staff
        // list is left as it was.
        if ((data == null || data.OutQueryDeptList == null)) {
            listView.setAdapter(new CurrentCompanyAdapter(context, null, R.layout.item_select_current_company_dept));
        } else {
            listView.setAdapter(new CurrentCompanyAdapter(context, data.OutQueryDeptList, R.layout.item_select_current_company_dept));
            mFirstLetterStaffInfoList = data.FirstLetterStaffInfoList;
        }
    }

    /**
     * Stores the office type in a static field shared by all instances.
     */
    public static void initOfficeType(int officeType) {
        mOfficeType = officeType;
    }

    /**
     * 获取联系人
     */
    private void getContacterPresent(final ParentActivity context, final String deptNo, final String deptName) {

        // The request is filled entirely from the logged-in account, plus the tapped department
        // number. TravelType and IsNeedContractInfo are fixed at 0.
        GetDepartmentDetailRequestParameter req = new GetDepartmentDetailRequestParameter();
        req.BookingUserInfo = new StaffTMCInfo();
        req.BookingUserInfo.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        req.BookingUserInfo.CompanyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        req.BookingUserInfo.UserNo = Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO;

        req.BookingUserInfo.TMCID = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        req.BookingUserInfo.TMCName = Na517Application.getInstance().getAccountInfo().getTMCName();

        req.BookingUserInfo.DepartmentID = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        req.BookingUserInfo.DepartmentName = Na517Application.getInstance().getAccountInfo().getDepartmentName();

        req.BookingUserInfo.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        req.BookingUserInfo.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        req.BookingUserInfo.PositionID = Na517Application.getInstance().getAccountInfo().getPositionID();
        req.TravelType = 0;
        req.DeptNo = deptNo;
        req.IsNeedContractInfo = 0;
        // The caller shows the loading dialog before this call; both success and error dismiss it,
        // and onLoading does nothing.
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, "Query_Frequent_ContractInfo_And_CompanyStaff",
                req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        context.dismissLoadingDialog();
                        // notifyData tolerates a null parse result or a missing CompanyStaffInfo
                        // and falls back to the "no staff" toast.
                        DepartmentDetailResult contacterResult = JSON.parseObject(result, DepartmentDetailResult.class);
                        notifyData(context, deptName, contacterResult);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        context.dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });

    }

    /**
     * Child departments take priority over staff. For example, with 2 sub-departments and 5 staff,
     * a department fragment gets both lists. With 0 sub-departments and 5 staff, a staff fragment
     * opens with an empty title. With neither, or with no listener or result, the "no staff" toast
     * appears. The path is company name then department name.
     */
    private void notifyData(Context context, String deptName, DepartmentDetailResult result) {
        if (mListener != null && result != null && result.CompanyStaffInfo != null) {
            ArrayList<String> path = new ArrayList<>();
            path.add(Na517Application.getInstance().getAccountInfo().getCompanyName());
            path.add(deptName);
            if (result.CompanyStaffInfo.OutQueryDeptList != null && result.CompanyStaffInfo.OutQueryDeptList.size() != 0) {
                mListener.addFragment(new FlightBussinessDeptFragment().setData(result.CompanyStaffInfo.OutQueryDeptList
                        , result.CompanyStaffInfo.FirstLetterStaffInfoList, deptName, path));
            } else if (result.CompanyStaffInfo.FirstLetterStaffInfoList!= null && result.CompanyStaffInfo.FirstLetterStaffInfoList.size() != 0) {

                mListener.addFragment(new FlightBussinessStaffFragment().setData(null, result.CompanyStaffInfo.FirstLetterStaffInfoList, "", path));
            } else {
                ToastUtils.showMessage("该部门没有员工");
            }
        } else {
            ToastUtils.showMessage("该部门没有员工");
        }
    }

    /**
     * The two cache checks run on an IO thread and emit a single true; dealWithData then runs on
     * the main thread. If a check throws, the error consumer skips the cache entirely and goes to
     * the network with the loading dialog shown.
     */
    private void getDepartmentData(final ParentActivity context, final String departmentNo, final String departmentName){
        final String compNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                // Staff validity is keyed per department, for example company "C1" and department
                // "D7" give "C1-D7". Department validity is keyed by the company ID alone.
                mStaffInfoIsValid = CacheCompont.isSubCacheItemValid("staffInfo",compNo+"-"+departmentNo);
                mDeptInfoValid = CacheCompont.isSubCacheItemValid("deptInfo",compNo);
                e.onNext(true);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        dealWithData(context,departmentNo,departmentName);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        context.showLoadingDialog();
                        getContacterPresent(context,departmentNo,departmentName);
                    }
                });
    }

    private void dealWithData(final ParentActivity context, final String departmentNo,final String departmentName){
        // The database is used only when both flags are true. Because both are plain booleans, &
        // gives the same result as &&.
        if(mStaffInfoIsValid & mDeptInfoValid){
            CacheDataSupport.QueryCallback<DepartmentDetailResult> callback = new CacheDataSupport.QueryCallback<DepartmentDetailResult>() {
                @Override
                public void onSuccess(final List<DepartmentDetailResult> result) {
                    // The flag is read again when the database result arrives. result.get(0) is
                    // the single element that sourceFromDatabase always emits.
                    if (mStaffInfoIsValid) {
                        // notifyData runs only when the context is also an Activity; it is posted
                        // to the UI thread, where the loading dialog is dismissed first.
                        if (context instanceof Activity){
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    context.dismissLoadingDialog();
                                    notifyData(context, departmentName, result.get(0));
                                }
                            });
                        }
                    } else {
                        getContacterPresent(context,departmentNo,departmentName);
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            };
            // sourceFromDatabase shows the loading dialog itself, so this branch does not.
            sourceFromDatabase(context,departmentNo, callback);
        }else{
            // On a cache miss the dialog is shown here, and getContacterPresent's callbacks
            // dismiss it.
            context.showLoadingDialog();
            getContacterPresent(context,departmentNo,departmentName);
        }
    }

    /**
     * 本地数据库查询
     */
    private void sourceFromDatabase(final ParentActivity context, final String departmentNo, final CacheDataSupport.QueryCallback<DepartmentDetailResult> callback) {
        // On success, the dialog is dismissed by the callback built in dealWithData.
        context.showLoadingDialog();

        Flowable.create(new FlowableOnSubscribe<List<DepartmentDetailResult>>() {
            @Override
            public void subscribe(FlowableEmitter<List<DepartmentDetailResult>> e) throws Exception {
                // mIsValid starts true and is cleared when no child departments are found. The
                // staff step can set it back to true, and "|= false" leaves it unchanged.
                mIsValid = true;
                DepartmentDetailResult result = new DepartmentDetailResult();
                result.CompanyStaffInfo = new CompanyStaffInfoVo();
                // Child departments are cached rows whose superDeptNO equals the tapped
                // department. Only the number and name are copied, so isOuterContact keeps its
                // default.
                List<DeptTable> deptTableList = CacheDataSupport.find(DeptTable.class, "superDeptNO = ?", new String[]{departmentNo});
                if(deptTableList !=null && !deptTableList.isEmpty()){
                    result.CompanyStaffInfo.OutQueryDeptList = new ArrayList<>();
                    for (DeptTable deptTable: deptTableList){
                        OutQueryDeptInfoTo deptTo = new OutQueryDeptInfoTo();
                        deptTo.DeptNO = deptTable.deptNO;
                        deptTo.DeptName = deptTable.deptName;
                        result.CompanyStaffInfo.OutQueryDeptList.add(deptTo);
                    }
                }else{
                    mIsValid = false;
                }

                // Staff rows are matched on deptNO. A TreeMap groups them by NameFirstLetter so
                // groups come out in ascending key order; keys "W", "L", "Z" yield L, W, Z. Within
                // a group, staff keep the order the table query returned.
                List<StaffTable> staffTableList = CacheDataSupport.find(StaffTable.class, "deptNO = ?", new String[]{departmentNo});
                if(staffTableList !=null && !staffTableList.isEmpty()){
                    mIsValid |= true;
                    String companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                    TreeMap<String,List<CoWorkerVo>> map = new TreeMap<>();
                    for(StaffTable staff : staffTableList){
                        CoWorkerVo vo = CoWorkerVo.convertStaffToCoWorkerVo(staff,companyName);
                        List<CoWorkerVo> coWorkerVoList = map.get(vo.NameFirstLetter);
                        if(coWorkerVoList == null){
                            coWorkerVoList = new ArrayList<>();
                            coWorkerVoList.add(vo);
                            map.put(vo.NameFirstLetter,coWorkerVoList);
                        }else{
                            coWorkerVoList.add(vo);
                        }
                    }

                    // Each map entry becomes one letter group holding the very list built above.
                    result.CompanyStaffInfo.FirstLetterStaffInfoList = new ArrayList<>();
                    Set<String> tempSet = map.keySet();
                    for(String key : tempSet){
                        FirstLetterAndStaffInfoVo staffInfoTo = new FirstLetterAndStaffInfoVo();
                        staffInfoTo.FirstLetter = key;
                        staffInfoTo.StaffList = map.get(key);
                        result.CompanyStaffInfo.FirstLetterStaffInfoList.add(staffInfoTo);
                    }
                }else{
                    mIsValid |= false;
                }
                // The single result is wrapped in a list to fit QueryCallback's signature, which
                // is why callers read index 0.
                List<DepartmentDetailResult> resultList = new ArrayList<>();
                resultList.add(result);
                e.onNext(resultList);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DepartmentDetailResult>>() {
                    @Override
                    public void accept(List<DepartmentDetailResult> resultList) throws Exception {
                        // Delivered on the main thread because of observeOn.
                        callback.onSuccess(resultList);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message of the original throwable is passed on; its type and
                        // stack are dropped.
                        callback.onError(new Exception(throwable.getMessage()));
                    }
                });
    }
}
