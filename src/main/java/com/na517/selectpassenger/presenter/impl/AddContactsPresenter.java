/*
 * Submits a new outside contact through ContactsRepository and reports the parsed reply to the
 * view. addContacts first remembers the request object so getContactsInfo can return it later. The
 * repository callback then parses the JSON result into an OutBaseResponseVo for renderAddResult,
 * or passes the error message to showErrorMsg.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.presenter.AddContactsContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class AddContactsPresenter extends AbstractPresenter<AddContactsContract.View> implements AddContactsContract.Presenter {

    private ContactsRepository repository;
    /**
     * Last request passed to addContacts; null until the first call.
     */
    private InBigAddOutContactsInfoVo contactsInfoVo;

    public AddContactsPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }


    @Override
    public InBigAddOutContactsInfoVo getContactsInfo() {
        return contactsInfoVo;
    }

    @Override
    public void addContacts(InBigAddOutContactsInfoVo contactsInfoVo) {
        // Stored before the request starts, so getContactsInfo returns it while the call is
        // pending and after it fails.
        this.contactsInfoVo = contactsInfoVo;
        repository.addOutContacts(contactsInfoVo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The raw string result is turned into the response object here, so the view never
                // sees JSON.
                OutBaseResponseVo outBaseResponseVo = JSON.parseObject(result,OutBaseResponseVo.class);
                view.renderAddResult(outBaseResponseVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });
    }
}
