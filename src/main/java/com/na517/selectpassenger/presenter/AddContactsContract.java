/*
 * Defines the view and presenter pair for adding an outside contact: the presenter takes an
 * InBigAddOutContactsInfoVo, exposes the submitted info through getContactsInfo, and hands the
 * resulting OutBaseResponseVo back through renderAddResult.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface AddContactsContract {

    interface View extends BaseView{

        void renderAddResult(OutBaseResponseVo outBaseResponseVo);
    }

    interface Presenter extends BasePresenter<AddContactsContract.View>{

        InBigAddOutContactsInfoVo getContactsInfo();

        void addContacts(InBigAddOutContactsInfoVo contactsInfoVo);

    }
}
