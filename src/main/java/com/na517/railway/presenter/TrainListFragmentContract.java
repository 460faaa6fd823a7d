/*
 * MVP contract for a tabbed train order list. The presenter requests forward orders or refund
 * orders for an account, tab position and order index, and can clear a tab's data before a
 * refresh. The view receives the forward page, the refund list, a loading state or an error text.
 */
package com.na517.railway.presenter;

import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface TrainListFragmentContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取订单列表
         */
        void reqTrainOrderListFromNet(AccountInfo accountInfo, int tabPosi, int orderIndex);

        /**
         * Takes the same inputs as reqTrainOrderListFromNet, plus an order ID.
         */
        void reqTrainForwardListFromNet(AccountInfo accountInfo, int tabPosi, int orderIndex, String orderID);

        /**
         * 清除数据
         */
        void cleanReqForRefreshNewData(int tabPosi);

        /**
         * 获取退票列表
         */
        void reqTrainReverseListFromNet(AccountInfo accountInfo, int tabPosi, int orderIndex);

    }
    interface View extends BaseView {
        /**
         * 订单数据
         * @param pagerVo
         */
        void showForwardOrderList(OutQueryOrderVo pagerVo);

        /**
         * 退单数据
         * @param retreatVoList
         */
        void showReverseOrderList( List<TrainOrderList> retreatVoList);

        void showLoding();

        void showError(String error);
    }
}
