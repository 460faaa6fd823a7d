/*
 * Contract for choosing passengers from outside contacts: the presenter fetches the contact list
 * for renderOuterContactsView and holds the selected passengers, bounded through setTotalLimit and
 * setBizeType. It reports either the selection count or a list of same-named passengers for the
 * user to pick from.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface OuterContactListContract {

    interface View extends BaseView {

        void renderOuterContactsView(List<OuterContactInfo> contacts);

        void renderSelectResultView(int count);

        void renderManualSelectView(List<FrequentPassenger> sameNameList);

    }

    interface Presenter extends BasePresenter<View> {

        void getOuterContacts();

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> selectedPassenger);

        void setTotalLimit(int totalLimit);

        void setBizeType(BizType bizeType);
    }
}
