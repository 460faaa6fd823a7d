/*
 * Callback contract for QueryReceptionInfomationPresent, generic over a BaseCarModel subtype. The
 * screen supplies the query request, shows the loading dialog when loading starts and closes it on
 * success or error, and receives the list parsed for the chosen reception group.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

public interface IBuinessQueryReceptionInfomation<T extends BaseCarModel>{

    /**
     * 接待列表请求参数
     */
    OperateManageInfoRequest getQueryReceptionInfomationRequestParam();


    /**
     * 通知接待列表请求成功
     *
     * @param list
     */
    void notifyReceptionInfomationList(ArrayList<T> list);

    /**
     * 显示加载框
     */
    void showLoadingDialog();


    /**
     * 关闭加载框
     */
    void dismissLoadingDialog();
}
