/*
 * Pairs a view with a presenter that saves an AddPrivatePassenger and then signals the view
 * through notifyAddOfficialResult.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 添加私人乘机人
 */

public interface AddPersonalPassengerContract {

    interface View extends BaseView{

        void notifyAddOfficialResult();
    }

    interface Presenter extends BasePresenter<AddPersonalPassengerContract.View>{
        void savePassenger(AddPrivatePassenger passenger);
    }
}
