/*
 * Drives a company organization browser and the passenger selection built from it. Registering
 * with EventBus in the constructor lets department clicks, staff-list requests, passenger toggles
 * and staff toggles arrive as events, and onDestroy unregisters. A department click fetches page 1
 * of that department and shows either its sub-departments, with a not-assigned entry first when
 * one exists, or its staff list. Passenger and staff toggles share mPassengerResult, which is
 * capped by totalLimit and waits for a manual choice when a same-named passenger is already
 * chosen. currentDeptName carries the clicked name into the later response that builds the
 * breadcrumb path.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.presenter.CompanyAndStaffContract;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyAndStaffPresenter extends AbstractPresenter<CompanyAndStaffContract.View> implements CompanyAndStaffContract.Presenter {

    private ContactsRepository repository;

    /**
     * Selected passengers in order of choice. The list is public and also returned directly by
     * getSelectedPassenger, so outside edits change presenter state. Lookups by indexOf and remove
     * depend on how FrequentPassenger defines equals.
     */
    public List<FrequentPassenger> mPassengerResult = new ArrayList<>();

    /**
     * Upper bound on the size of mPassengerResult. It defaults to 0, and with 0 every new
     * selection hits the limit check, so setTotalLimit must run first.
     */
    private int totalLimit;
    /**
     * Chooses the wording of the limit message: null is treated like FLIGHT, and types other than
     * FLIGHT and HOTEL get no message but are still refused.
     */
    private BizType bizType;

    /**
     * Set by the click and staff-list events and read when a department response arrives. The
     * response uses whatever value is current at that moment, so a second click before the first
     * reply changes the name the first reply appends.
     */
    private String currentDeptName;  //当前部门名

    public CompanyAndStaffPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        // Needed for the @Subscribe handlers below to receive events; it is balanced by the
        // unregister in onDestroy, and an instance that is never destroyed stays registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Passes the combined company and staff data to the view as received; loading is ignored and
     * errors show their message.
     */
    @Override
    public void getCompanyAndStaff() {

        repository.getCompanyStaffInfo(new ContactsCallback<CompanyStaffInfoVo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(CompanyStaffInfoVo result) {
                view.renderCompanyAndStaffView(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });

    }

    /**
     * Fetches one page of a department's children and decides which screen comes next. The
     * response copies path and appends currentDeptName, so the caller's list is left unchanged.
     * Example: path [Head Office] with currentDeptName Sales gives [Head Office, Sales].
     */
    public void getDepartmentInfo(final String deptNo, int pageNumber, final List<String> path) {
        repository.getDepartmentInfo(deptNo,
                pageNumber,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        List<String> currentPath = new ArrayList<>(path);
                        currentPath.add(currentDeptName);

                        OutQueryDeptPageTo listTo = JSON.parseObject(result, OutQueryDeptPageTo.class);

                        // True when the page lists at least one sub-department, which keeps the
                        // user in the department tree; false sends them to the staff list.
                        boolean outQueryIsEmpty = listTo.outQueryDeptList != null && listTo.outQueryDeptList.size() > 0; //部门下是否还有部门

                        if (outQueryIsEmpty){   //还有子部门,还能继续展开部门列表

                            // True when the response names a staff department number; that entry
                            // goes first in the list and is the only one with
                            // isNotAssignDepartment set to 1.
                            boolean notAssignIsEmpty = listTo.staffdeptNO != null && !listTo.staffdeptNO.isEmpty();
                            List<OutQueryDeptInfoTo> flightOutQueryDeptToList = new ArrayList<>();

                            if (notAssignIsEmpty){
                                OutQueryDeptInfoTo flightOutQueryDeptTo = new OutQueryDeptInfoTo();
                                flightOutQueryDeptTo.DeptName = listTo.staffdeptName;
                                flightOutQueryDeptTo.DeptNO = listTo.staffdeptNO;
                                flightOutQueryDeptTo.isNotAssignDepartment = 1;         //非分配部门
                                flightOutQueryDeptToList.add(flightOutQueryDeptTo);
                            }

                            if (outQueryIsEmpty) {
                                // Each child is copied into a new OutQueryDeptInfoTo carrying only
                                // DeptName and DeptNO, so its other fields and the not-assigned
                                // flag stay at their defaults.
                                for (OutQueryDeptInfoTo item : listTo.outQueryDeptList) {
                                    OutQueryDeptInfoTo flightOutQueryDeptTo = new OutQueryDeptInfoTo();
                                    flightOutQueryDeptTo.DeptName = item.DeptName;
                                    flightOutQueryDeptTo.DeptNO = item.DeptNO;
                                    flightOutQueryDeptToList.add(flightOutQueryDeptTo);
                                }
                            }
                            // Example: two children plus a staff department give a three-item list
                            // with the staff department first, and the view also gets the clicked
                            // deptNo and the extended path.
                            view.renderDepartmentInfoView(flightOutQueryDeptToList, currentDeptName,deptNo,currentPath);
                        } else {
                            // A department with no children goes straight to its staff list, using
                            // the same extended path.
                            view.renderStaffListView(deptNo,currentPath);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.showErrorMsg(error.getMessage());
                    }
                });

    }

    @Subscribe
    public void onDepartmengClickEvent(DepartmentClickEvent event) {
        // Set before the request so the response can append this name to the path.
        currentDeptName = event.getDeptTo().DeptName;
        getDepartmentInfo(event.getDeptTo().DeptNO,1,event.getCurrentPath());
    }

    @Subscribe
    public void onStaffListEvent(StaffListEvent event) {
        // Takes the last path element as the current department, so the event must carry a
        // non-empty path; with an empty one get(-1) throws.
        currentDeptName = event.getPath().get(event.getPath().size() - 1);
        view.renderStaffListView(event.getDeptNumber(),event.getPath());      //进员工列表
    }

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        // Selecting: any equal entry is removed first, so the passenger is judged as a new choice
        // and is never counted twice.
        if (event.isSelected()) {
            int index = mPassengerResult.indexOf(event.getPassenger());
            if (index != -1) {
                mPassengerResult.remove(index);
            }
            // The list always holds the candidate itself, so a size above 1 means an already
            // selected passenger shares its name. The view then lets the user choose and nothing
            // is added. An equal entry removed above stays removed, and the count is not
            // re-rendered.
            List<FrequentPassenger> sameNameList = checkRepeatPerson(event.getPassenger());
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            }
            // Because the duplicate was removed first, reselecting works at the limit. Example
            // with totalLimit 2: reselecting A from [A, B] drops to [B] and adds A back, giving
            // [B, A]. A new C against [A, B] is refused with a message and the list is unchanged.
            if (mPassengerResult.size() >= totalLimit) {
                if (bizType == null || bizType == BizType.FLIGHT) {
                    view.showErrorMsg("最多选择" + totalLimit +"个乘机人");
                } else if (bizType == BizType.HOTEL) {
                    view.showErrorMsg("最多选择" + totalLimit +"个入住人");
                }
                return;
            }
            mPassengerResult.add(event.getPassenger());
        } else {
            // Deselecting removes the first equal entry; a passenger who is not in the list leaves
            // it unchanged, but the count is still re-rendered.
            mPassengerResult.remove(event.getPassenger());
        }
        // Reached only after an add or a deselect; the early returns above skip this count update.
        view.renderSelectResultView(mPassengerResult.size());
    }


    /**
     * Applies the same rules as onPassengerSelect to a converted CoWorkerVo; whether an earlier
     * selection is found depends on how the newly built passenger compares under equals.
     */
    @Subscribe
    public void onStaffClickEvent(StaffClickEvent event) {
        FrequentPassenger passenger = convertCoWorkerVoToFrequentPassenger(event.getStaff());
        boolean isSelected = event.isSelect();
        if (isSelected) {
            int index = mPassengerResult.indexOf(passenger);
            if (index != -1) {
                mPassengerResult.remove(index);
            }
            List<FrequentPassenger> sameNameList = checkRepeatPerson(passenger);
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            }
            if (mPassengerResult.size() >= totalLimit) {
                if (bizType == null || bizType == BizType.FLIGHT) {
                    view.showErrorMsg("最多选择" + totalLimit +"个乘机人");
                } else if (bizType == BizType.HOTEL) {
                    view.showErrorMsg("最多选择" + totalLimit +"个入住人");
                }
                return;
            }
            mPassengerResult.add(passenger);
        } else {
            mPassengerResult.remove(passenger);
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * Maps a coworker record to a FrequentPassenger. The first identity card and the first
     * department position supply the certificate and department fields, and StaffNO fills StaffID,
     * PassengerRelationId and keyId.
     */
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo coWorkerVo) {
        FrequentPassenger passenger = new FrequentPassenger();
        passenger.PassengerNameCh = coWorkerVo.Name;
        // With no identity cards, the certificate fields keep their defaults.
        if (coWorkerVo.IdentityCardInfoList == null ||
                coWorkerVo.IdentityCardInfoList.size() == 0) {
        } else {
            passenger.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            passenger.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            passenger.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        // PassengerTypeID is fixed at 0 for every converted coworker.
        passenger.PassengerTypeID = 0;
        passenger.passengerPhone = coWorkerVo.PhoneNum;
        passenger.passengerEmail = coWorkerVo.Email;
        passenger.StaffInfo = new StaffTMCInfo();
        passenger.StaffInfo.StaffID = coWorkerVo.StaffNO;
        passenger.StaffInfo.StaffName = coWorkerVo.Name;
        passenger.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        passenger.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        passenger.StaffInfo.UserNo = coWorkerVo.userNo;
        passenger.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        passenger.passengerGender = coWorkerVo.Sex;
        passenger.passengerBirth = coWorkerVo.birthday;
        passenger.UserNo = coWorkerVo.userNo;
        passenger.PassengerRelationId = coWorkerVo.StaffNO;

        // With no position info, the department fields of StaffInfo stay unset.
        if (coWorkerVo.DeptPositionInfo == null ||
                coWorkerVo.DeptPositionInfo.size() == 0) {
        } else {
            passenger.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            passenger.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            passenger.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }
        passenger.keyId = coWorkerVo.StaffNO;
        // The card list is shared by reference with the coworker record, not copied.
        passenger.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return passenger;
    }


    /**
     * Returns the candidate plus every selected passenger whose Chinese name equals it; a selected
     * entry with a null name never matches.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger passenger) {
        List<FrequentPassenger> sameNameList = new ArrayList<>();
        sameNameList.add(passenger);

        for (FrequentPassenger item : mPassengerResult) {
            if (item.PassengerNameCh != null && item.PassengerNameCh.equals(passenger.PassengerNameCh)) {
                sameNameList.add(item);
            }
        }

        return sameNameList;
    }


    /**
     * Returns the live list, not a copy.
     */
    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return mPassengerResult;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> passenger) {
        // Appends to any existing selection without checking totalLimit or duplicates, so calling
        // it twice with the same list adds its entries twice.
        mPassengerResult.addAll(passenger);
    }

    @Override
    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    @Override
    public void setBizeType(BizType bizeType) {
        this.bizType = bizeType;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so the handlers above stop receiving events once the presenter
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
