/*
 * Travel standard contract: the presenter runs querySelfStandardRule with a context and opens
 * standard settings from a FragmentActivity. The view fills in a returned StandardResponse or
 * closes its policy display.
 */
package com.na517.flight.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.na517.flight.data.res.StandardResponse;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 出差标准契约类
 */

public interface FlightTravelStandardContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 跳转至标准设置
         * @param activity FragmentActivity
         */
        void goSettingStandard(FragmentActivity activity);

        void querySelfStandardRule(Context context);
    }

    interface View extends BaseView {
        void closePolicy();
        /**
         * 填充标准数据
         * @param standardInfo 标准信息
         */
        void fillStandardInfo(StandardResponse standardInfo);

    }
}
