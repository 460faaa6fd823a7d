/*
 * Contract for searching coworkers by keyword, either within a department (search) or over the
 * network (searchNetwork), with results rendered as CoWorkerVo items; isDataCached reports whether
 * data is already held.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SearchContactsContract {

    interface View extends BaseView{

        void renderSearchResult(List<CoWorkerVo> results);
    }

    interface Presenter extends BasePresenter<View> {

        boolean isDataCached();

        void search(String deptNo,int pageSize,String keyWord);

        void searchNetwork(int pageSize, String keyWord);
    }
}
