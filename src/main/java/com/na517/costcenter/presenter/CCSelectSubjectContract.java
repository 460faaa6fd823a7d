/*
 * MVP contract for picking an expense subject: the presenter loads pages from a request, and the
 * view shows the list.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface CCSelectSubjectContract {

    interface View extends BaseView {

        /**
         * CCSelectSubjectPresenter passes its whole accumulated list here.
         */
        void notifySubjectAdapter(ArrayList<CCSubjectModel> modelLinkList);


    }


    interface Presenter extends BasePresenter<View> {
        void getSubjectList(CCSubjectReq req);
    }

}
