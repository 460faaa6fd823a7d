/*
 * Presenter for a passenger-picking screen that loads candidate lists through a ContactsRepository
 * and keeps the running selection in mPassengerResult. It registers itself on the default EventBus
 * when constructed and unregisters in onDestroy. Between those calls, taps on frequent passengers,
 * outside contacts and coworkers arrive as events. Contacts and coworkers are first converted to
 * FrequentPassenger, then all three pass through the same add/remove, same-name and limit checks
 * before the view is told the new count. The setters for limit, trip type and bizType should run
 * before selection starts, because the handlers and getContacts read them.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.config.CompanyStaffDisplayConfig;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OutHideFieldProperty;
import com.na517.selectpassenger.presenter.SelectPassengerContract;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectPassengerPresenter extends AbstractPresenter<SelectPassengerContract.View> implements SelectPassengerContract.Presenter {

    /**
     * Upper bound on the selection size. It stays 0 until setTotalLimit is called, so with limit 0
     * the first select on an empty list hits size 0 == 0 and only shows the limit toast.
     */
    private int totalLimit;
    private int tripType = 0;
    private BizType bizType = BizType.TRAIN;
    /**
     * The shared selection that every event handler mutates and getSelectedPassenger returns. Its
     * order is insertion order: re-selecting an entry moves it to the end.
     */
    public List<FrequentPassenger> mPassengerResult = new ArrayList<>();
    private ContactsRepository repository;
    private String currentDeptName;
    /*设置可选择总数*/
    @Override
    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }
    /*设置乘机类型*/
    @Override
    public void setTripType(int tripType) {
        this.tripType = tripType;
    }
    /*设置bizType*/
    @Override
    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    public SelectPassengerPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return mPassengerResult;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> passenger) {
        // Stores the given list itself, so later adds and removes by the handlers change the
        // caller's list too.
        mPassengerResult = passenger;
    }

    @Override
    public void getContacts() {
        // When the organization display is hidden by config, nothing is requested and the view
        // never gets a recent-passenger list.
        if (!CompanyStaffDisplayConfig.HIDE_COMPANY_ORGANIZATION) {
            // Both contact-type businesses load frequent contacts filtered by trip type. Every
            // other bizType loads frequent passengers for that bizType. Both paths render through
            // the same view method.
            if (BizType.CONTACTS.equals(bizType) || BizType.HOTEL_CONTACT.equals(bizType)) {
                repository.getFrequentContacts(tripType, new ContactsCallback<List<FrequentPassenger>>() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(List<FrequentPassenger> t) {
                        view.renderRecentPassengerView(t);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        view.showErrorMsg(errorInfo.getMessage());
                    }
                });
            } else {
                repository.getFrequentPassenger(bizType, new ContactsCallback<List<FrequentPassenger>>() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(List<FrequentPassenger> t) {
                        view.renderRecentPassengerView(t);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        view.showErrorMsg(errorInfo.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void getHideFieldProperty() {
        repository.getHideFieldProperty(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // The response is a JSON object whose organizaInfoList field holds an array of
                // hidden-field entries.
                List<OutHideFieldProperty> outHideFieldProperties = JSON.parseArray(JSON.parseObject(response).getString("organizaInfoList"),OutHideFieldProperty.class);
                for(OutHideFieldProperty outHideFieldProperty : outHideFieldProperties){
                    // busiType is turned into text by concatenation, so the view stores each
                    // hidden field under the business type's string form.
                    view.saveHideFieldProperty(outHideFieldProperty.hiddenField,outHideFieldProperty.busiType+"");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    @Subscribe
    public void onConfirmEvent(ConfirmEvent event) {
        // A confirm event carries no data; the view itself assembles the result, presumably from
        // getSelectedPassenger.
        view.setSelectResult();
    }

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        //选中
        if (event.isSelected()) {
            // Any equal entry already in the selection is removed first, using FrequentPassenger's
            // equality. This way re-selecting does not duplicate it, and the same-name check below
            // does not see the passenger's own earlier copy.
            int index = mPassengerResult.indexOf(event.getPassenger());
            if (index != -1) {
                mPassengerResult.remove(index);
            }
            List<FrequentPassenger> sameNameList = checkRepeatPerson(event.getPassenger());
            // With a same-name entry already selected, the view is asked to resolve the clash, and
            // the new passenger is not added. For example, selection [Zhang A] plus candidate
            // Zhang B gives [Zhang B, Zhang A], size 2. If step one removed an earlier copy, that
            // copy also stays out.
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            } else {
                // The limit is checked only after the duplicate removal, so re-selecting a
                // passenger already counted frees its slot first. With limit 2 and [A, B],
                // selecting A again gives [B], size 1, then [B, A].
                if (mPassengerResult.size() == totalLimit) {
                    if (bizType == BizType.HOTEL) {
                        ToastUtils.showMessage("最多选择"+totalLimit+"个入住人");
                    }
                    else {
                        ToastUtils.showMessage("最多选择"+totalLimit+"个乘机人");
                    }
                    // Returning here skips renderSelectResultView, so the shown count stays as it
                    // was.
                    return;
                }
                mPassengerResult.add(event.getPassenger());
            }
        } else {
            mPassengerResult.remove(event.getPassenger());
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * 外部联系人点击事件
     */
    @Subscribe
    public void onOutContactClickEvent(OutContactsClickEvent event) {
        // Outside contacts are converted up front so they share the selection list, and its
        // equality and same-name checks, with frequent passengers.
        FrequentPassenger passenger = convertToFrequentPassenger(event.getContactsInfo());
        //选中
        if (event.isSelected()) {
            int index = mPassengerResult.indexOf(passenger);
            if (index != -1) {
                mPassengerResult.remove(index);
            }
            List<FrequentPassenger> sameNameList = checkRepeatPerson(passenger);
            if (sameNameList.size() > 1) {
                view.renderManualSelectView(sameNameList);
                return;
            } else {
                // Same flow as onPassengerSelect, but this limit test uses >= rather than ==.
                if (mPassengerResult.size() >= totalLimit) {
                    if (bizType == BizType.HOTEL) {
                        ToastUtils.showMessage("最多选择"+totalLimit+"个入住人");
                    }
                    else {
                        ToastUtils.showMessage("最多选择"+totalLimit+"个乘机人");
                    }
                    return;
                }
                mPassengerResult.add(passenger);
            }
        } else {
            mPassengerResult.remove(passenger);
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * OutContactsInfo 2 FrequentPassenger
     */
    private FrequentPassenger convertToFrequentPassenger(OutContactsInfo outContactsInfo) {
        // The result is marked as an outside contact through isOuterContact 1 and PassengerSource
        // 1, and is always typed as an adult (type ID 0).
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        //外部联系人 keyId
        frequentPassenger.keyId = outContactsInfo.keyid;
        //乘机人
        frequentPassenger.PassengerNameCh = outContactsInfo.contactname;
        //乘机人（英文）
        frequentPassenger.PassengerNameEn = outContactsInfo.englishname;
        //乘机人简拼
        frequentPassenger.PassengerFullSpell = outContactsInfo.contactspell;
        //存储来源
        frequentPassenger.PassengerSource = 1;
        //0为成人
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        //外部联系人 当做员工时 contactno充当员工NO
        frequentPassenger.outerId = outContactsInfo.contactno;
        frequentPassenger.PassengerRelationId = outContactsInfo.contactno;

        // Without a card map, IdentityCardInfoList stays unset and the default certificate fields
        // below stay empty.
        if (outContactsInfo.outContactsIdCardInfoMap != null) {
            frequentPassenger.IdentityCardInfoList = new ArrayList<>();
            for (String key : outContactsInfo.outContactsIdCardInfoMap.keySet()) {
                OutContactsIdcardInfo contactsIdCardInfo = outContactsInfo.outContactsIdCardInfoMap.get(key);
                if (contactsIdCardInfo != null) {
                    IdentityCardInfoVo cardInfoVo = new IdentityCardInfoVo();
                    cardInfoVo.IdentityCardTypeName = contactsIdCardInfo.identitycardtypename;
                    cardInfoVo.IdentityCardType = contactsIdCardInfo.identitycardtype;
                    cardInfoVo.IdentityCardNO = contactsIdCardInfo.identitycardno;
                    frequentPassenger.IdentityCardInfoList.add(cardInfoVo);
                }
            }
        }

        //证件信息
        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            // Whichever card the map yields first during iteration becomes the passenger's default
            // certificate.
            frequentPassenger.passengerCertTypeID = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertTypeName = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentPassenger.passengerCertNum = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardNO;
        }
        frequentPassenger.passengerGender = outContactsInfo.gender;
        frequentPassenger.passengerBirth = outContactsInfo.birthday;
        frequentPassenger.isOuterContact = 1;
        // An empty StaffTMCInfo gives code that reads StaffInfo an object rather than null, though
        // no staff fields are filled.
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.passengerPhone = outContactsInfo.phone;
        return frequentPassenger;
    }

    @Subscribe
    public void onStaffClickEvent(StaffClickEvent event) {
        // Coworkers go through the same select, same-name and limit flow, after conversion to
        // FrequentPassenger.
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
            } else {
                if (mPassengerResult.size() == totalLimit) {
                    if (bizType == BizType.HOTEL) {
                        ToastUtils.showMessage("最多选择"+totalLimit+"个入住人");
                    }
                    else {
                        ToastUtils.showMessage("最多选择"+totalLimit+"个乘机人");
                    }
                    return;
                }
                mPassengerResult.add(passenger);

            }
        } else {
            mPassengerResult.remove(passenger);
        }
        view.renderSelectResultView(mPassengerResult.size());
    }

    /*根据CoWorkerVo转换成FrequentPassenger*/
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo coWorkerVo) {
        // StaffNO is used three ways: as keyId, as PassengerRelationId and as StaffInfo.StaffID.
        // userNo fills both the passenger's and the staff info's UserNo.
        FrequentPassenger passenger = new FrequentPassenger();
        //员工姓名
        passenger.PassengerNameCh = coWorkerVo.Name;
        //乘机人证件信息
        if (coWorkerVo.IdentityCardInfoList != null && coWorkerVo.IdentityCardInfoList.size() != 0) {
            // The first card in the coworker's list becomes the default certificate. An empty or
            // null list leaves these fields unset.
            passenger.passengerCertTypeID = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            passenger.passengerCertNum = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            passenger.passengerCertTypeName = coWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        //乘机人类型编号
        passenger.PassengerTypeID = 0;
        //乘机人电话
        passenger.passengerPhone = coWorkerVo.PhoneNum;
        //乘机人邮箱
        passenger.passengerEmail = coWorkerVo.Email;
        passenger.StaffInfo = new StaffTMCInfo();
        //员工工号
        passenger.StaffInfo.StaffID = coWorkerVo.StaffNO;
        //姓名
        passenger.StaffInfo.StaffName = coWorkerVo.Name;
        //公司名
        passenger.StaffInfo.CompanyName = coWorkerVo.CompanyName;
        //公司编号
        passenger.StaffInfo.CompanyID = coWorkerVo.CompanyNO;
        //员工ID
        passenger.StaffInfo.UserNo = coWorkerVo.userNo;
        passenger.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        //员工性别
        passenger.passengerGender = coWorkerVo.Sex;
        //员工生日
        passenger.passengerBirth = coWorkerVo.birthday;
        passenger.UserNo = coWorkerVo.userNo;
        //员工工号
        passenger.PassengerRelationId = coWorkerVo.StaffNO;
        //部门信息list
        if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() != 0) {
            // Only the first department/position entry is copied; any later entries are dropped.
            passenger.StaffInfo.DepartmentID = coWorkerVo.DeptPositionInfo.get(0).deptNO;
            passenger.StaffInfo.DepartmentName = coWorkerVo.DeptPositionInfo.get(0).deptName;
            passenger.StaffInfo.PositionID = coWorkerVo.DeptPositionInfo.get(0).positionNO;
        }
        //ID
        passenger.keyId = coWorkerVo.StaffNO;
        //证件信息
        passenger.IdentityCardInfoList = coWorkerVo.IdentityCardInfoList;
        return passenger;
    }

    /**
     * 查询重名联系人
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger passenger) {
        // The candidate goes in first, so callers compare size against 1, not 0. Matching uses
        // PassengerNameCh only; an entry with a null Chinese name in the current selection never
        // matches.
        List<FrequentPassenger> sameNameList = new ArrayList<>();
        sameNameList.add(passenger);
        for (FrequentPassenger item : mPassengerResult) {
            if (item.PassengerNameCh != null && item.PassengerNameCh.equals(passenger.PassengerNameCh)) {
                sameNameList.add(item);
            }
        }
        return sameNameList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The constructor registered this instance on the default bus. Without this call the bus
        // keeps a reference to the presenter and keeps sending it events after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestIsShowOrgani() {
        repository.requestIsShowOrgani(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty response leaves the view's organization visibility unchanged.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // isHide 0 means the organization is shown. Any other value hides it.
                    view.isShowOrganization(jsonObject.getInteger("isHide") == 0);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    @Override
    public void requestMyDepartMent() {
        repository.requestMyDepartMent(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // The whole response is bound to OutQueryDeptPageTo and handed to the view as is.
                // Errors are ignored, so the view gets no department data on failure.
                view.showMyDepartMent(JSON.parseObject(response, OutQueryDeptPageTo.class));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }
}
