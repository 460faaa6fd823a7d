/*
 * Sends an AddPrivatePassenger through the repository's addPersonalContacts call and turns the
 * outcome into one view call. On success the response body is ignored; only the fact of success is
 * passed on. Loading events produce no visible change.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.presenter.AddPersonalPassengerContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

/**
 * Presenter that saves a private passenger; success and failure both reach the view.
 */
public class AddPersonalPassengerPresenter extends AbstractPresenter<AddPersonalPassengerContract.View> implements AddPersonalPassengerContract.Presenter {

    private ContactsRepository repository;

    public AddPersonalPassengerPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void savePassenger(AddPrivatePassenger passenger) {
        // No state besides the repository is kept, so savePassenger can be called repeatedly; each
        // call registers its own callback.
        repository.addPersonalContacts(passenger, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                view.notifyAddOfficialResult();
            }

            @Override
            public void onError(ErrorInfo error) {
                view.showErrorMsg(error.getMessage());
            }
        });
    }
}
