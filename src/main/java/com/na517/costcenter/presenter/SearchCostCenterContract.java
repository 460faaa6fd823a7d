/*
 * MVP contract for searching cost centers: the presenter takes a search key, and the view renders
 * the matching list.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SearchCostCenterContract {
    interface  View extends BaseView {
        void renderSearchResult(List<CCCostCenterModel> costCenters);
    }


    interface Presenter extends BasePresenter<SearchCostCenterContract.View>{
        void search(String searchKey);
    }
}
