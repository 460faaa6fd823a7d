/*
 * MVP contract for a cost-center allocation screen built from cost items addressed by list
 * position. The presenter holds the item list, cost-center settings, staff and industry templates,
 * and applies picks and edits by position. The view is told to redraw the list, open a picker for
 * a position, remove a row, or show new ratio and amount values with an error message.
 * checkSubject and checkCostCenter return a pass result as a boolean instead of calling the view.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface CCCostCenterFragmentContract {

    /**
     * Callbacks are addressed by item position. changeCostCenterRatio and changeCostCenterPrice
     * each deliver two numbers plus an error message in a single call.
     */
    interface View extends BaseView {

        /**
         * 显示加号
         */
        void showAddItem(boolean isShow);

        /**
         * Has no doc comment and takes one boolean flag, like showAddItem.
         */
        void showCostCenter(boolean isShow);

        /**
         * 选择人员
         */
        void selectStaff(int position);

        /**
         * Position-based picker request like selectCostCenter, with no doc comment of its own.
         */
        void selectOutContactCostCenter(int position);

        /**
         * 展示选择的人员
         */
        void selectStaff(int position, List<CCStaffModel> staffInfos);

        /**
         * 通知更新成本项列表
         */
        void notifyAdapter(ArrayList<CCCostInfoModel> costInfoModels);

        /**
         * 选择成本中心
         */
        void selectCostCenter(int position);

        /**
         * 选择成本项
         */
        void selectCostCenterAccount(int position);

        /**
         * 选择费用标识
         */
        void selectCostCenterSubject(int position);

        /**
         * 修改成本项比例
         */
        void changeCostCenterRatio(int position, float ratio, float price, String errorMsg);

        /**
         * 修改成本项金额
         */
        void changeCostCenterPrice(int position, float allPrice, float dosePrice, String errorMsg);


        /**
         * 删除一个记录项
         */
        void removeItem(int position);

    }

    /**
     * Loading starts through start and initCostcenterSetting, edits arrive by position, and the
     * getters expose the lists and settings the presenter holds. selectStaff and selectStaffResult
     * both take a position; the latter returns true when a choice still has to be made.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取当前人员的成本中心列表
         */
        List<CCCostCenterModel> getPositionAllCostCenterList(final int position);
        /**
         * 默认加载成本中心信息
         */
        void start();

        /**
         * 加号点击
         */
        void addCostCenter();

        /**
         * 初始化成本中心信息
         */
        void initCostcenterSetting(CCCostCenterSettings costCenterSettings);

        /**
         * 删除成本项
         */
        void removeDataItem(int position);

        /**
         * 设置设置比例
         */
        void changeRatio(int position, double ratio);

        /**
         * 设置设置金额
         */
        void changePrice(int position, double price);

        /**
         * 获取费用数据列表
         */
        ArrayList<CCCostInfoModel> getCostModelLists();

        /**
         * 获取成本中心信息列表
         */
        ArrayList<CCBusinessCostCenter> getCenterLists();


        /**
         *  获取条件信息
          */
        CCInitCostCenterModel getInitModel();
        /**
         * 获取成本中心设置信息
         */
        CCCostCenterSettings getCostCenterSettingsModel();

        /**
         * 获取行业模板信息
         */
        ArrayList<CCBusinessModel> getCCModelLists();

        /**
         * 刷新人员信息
         */
        void refreshStaffInfo(CCInitCostCenterModel initCostCenterModel);

        /**
         * 刷新增删人员信息
         */
        void deleteStaff(CCInitStaffModel staffInfo);

        /**
         * 选择人员
         */
        void selectStaff(int position);

        /**
         * 选择人员，如果需要进行选择判读result=true
         */
        boolean selectStaffResult(int position);

        /**
         * 检索成本中心
         */
        void searchCostCenter(String costCenterName, int searchType);

        /**
         * 选择成本中心
         */
        void selectCostCenter(CCCostCenterModel costCenter, int position);

        /**
         * 选择成本项
         */
        void selectAccountBody(CCAccountBodyInfoVo accountBody, int position, int itemType);

        /**
         * 选择费用标识
         */
        void selectSubject(CCSubjectModel subject, int position);

        /**
         * 获取及时金额
         */
        void getPrice(int position, double price);

        /**
         *  获取及时比例
         */
        void getRatio(int position, double ratio);

        /**
         *  刷新总价
         */
        void refreshPrice(double totalprice);

        /**
         * 检查费用标识是否通过
         */
        boolean checkSubject();

        /**
         * 检查成本中心金额或者比例
         */
        boolean checkCostCenter();
    }

}
