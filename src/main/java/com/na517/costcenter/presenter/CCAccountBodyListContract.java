/*
 * MVP contract for the account-body list: the presenter fetches bodies for a search string, and
 * the view renders them.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成本中心s数据型接口
 *
 */
public interface CCAccountBodyListContract {

    interface View extends BaseView {

        /**
         * 通知成本中心界面更新，渲染
         *
         * @param costCenters 成本中心数据
         */
        void notifySearchAdapter(List<CCAccountBodyInfoVo> costCenters);

        /**
         * 通知常用成本中心界面更新，渲染
         *
         * @param costCenters 成本中心数据
         */
        void notifyCommonCostCenter(List<CCAccountBodyInfoVo> costCenters);


        /**
         * Receives the sorted letter index and a mixed list in which each String is a letter
         * header followed by the account bodies under it.
         */
        void notifyAdapter(ArrayList<String> charLists, ArrayList<Object> costCenterModelList);
    }

    interface Presenter extends BasePresenter<CCAccountBodyListContract.View> {
        /**
         * 获取当前用户下的记账主体
         */
        void getCompanyAccountBody(String searchStr);
    }
}
