/*
 * MVP contract for the cost-center list: the presenter loads company, common or cached cost
 * centers by type, and the view renders each kind.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成本中心s数据型接口
 *
 */
public interface CCCostCenterListContract {

    interface View extends BaseView {
        /**
         * 通知成本中心界面更新，渲染
         *
         * @param costCenters 成本中心数据
         */
        void notifySearchAdapter(List<CCCostCenterModel> costCenters);

        /**
         * 通知常用成本中心界面更新，渲染
         *
         * @param costCenters 成本中心数据
         */
        void notifyCommonCostCenter(List<CCCostCenterModel> costCenters);


        /**
         * Gets the sorted letter index and a mixed list of String headers and cost centers.
         * CCFragmentDataPresenter calls it after a network load.
         */
        void notifyAdapter(ArrayList<String> charLists, ArrayList<Object> costCenterModelList);


        /**
         * Same layout as notifyAdapter, but built from the cost-center list cached in the
         * presenter.
         */
        void notifyCacheAdapter(ArrayList<String> charLists, ArrayList<Object> costCenterModelList);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取当前用户下的成本中心
         */
        void getCompanyCostCenter(String searchStr, int type);

        /**
         * 获取常用成本中心
         */
        void getCommonCostCenter(final int costCenterType);

        /**
         * 获取账户下的成本中心
         */
        void getAccountBodyCostCenter(final int costCenterType);
    }
}
