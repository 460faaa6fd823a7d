/*
 * Declares the data operations behind passenger selection: fetching frequent passengers, company
 * staff and departments, adding or deleting personal and outside contacts, and searching. Every
 * method returns void, so results come back through callbacks. The first three methods deliver
 * typed results through ContactsCallback, and most of the others pass raw responses through
 * ResponseCallback for the caller to parse.
 */
package com.na517.selectpassenger.data;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import java.util.List;

/**
 * 常用联系人等的相关接口
 */
public interface ContactsRepository {

    void getFrequentPassenger(BizType bizType, ContactsCallback<List<FrequentPassenger>> callback);


    /**
     * Takes an int passenger type instead of the BizType that getFrequentPassenger takes, but it
     * answers with the same kind of FrequentPassenger list.
     */
    void getFrequentContacts(int passengerType, ContactsCallback<List<FrequentPassenger>> callback);


    void getCompanyStaffInfo(ContactsCallback<CompanyStaffInfoVo> callback);


    void deleteFrequentCompany(String staffNO, String tmcId, ResponseCallback callback);


    void addPersonalContacts(AddPrivatePassenger addPassenger, ResponseCallback callback);



    void addOutContacts(InBigAddOutContactsInfoVo businessObj, ResponseCallback callback);

    void getOutCompanyInfo(String tmcId, ResponseCallback callback);

    /**
     * The callback sits between the name and the paging arguments here and in searchCloud, so
     * callers must follow this order and not the order of getDepartmentInfo.
     */
    void searchContacts(String staffName, ResponseCallback callback, int pageIndex, String tmcId);

    void getOutContacts(ResponseCallback callback);

    void getDepartmentInfo(String companyId, int pageIndex, ResponseCallback callback);

    void requestIsShowOrgani(ResponseCallback callback);

    void requestMyDepartMent(ResponseCallback callback);

    void deleteOutCompany(String serverNo, String tmcId, ResponseCallback callback);

    void searchCloud(String keyword, ResponseCallback callback, int bizType, String tmcId);

    void getDepartmentStaffList(String companyId, int pageIndex, String companp, String tmcId);

    void getHideFieldProperty(ResponseCallback callback);

}
