/*
 * Contract for the main passenger picker. The presenter loads recent passengers and company staff,
 * and keeps the selected FrequentPassenger list under a total limit, trip type and business type.
 * It also requests whether to show the organization tree, which department is the user's own, and
 * which fields are hidden or required. The view renders each result, updates the selection count,
 * and offers a choice among same-named passengers.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SelectPassengerContract {

    interface View extends BaseView {

        void renderRecentPassengerView(List<FrequentPassenger> frequentPassengers);

        void renderCompanyAndStaffView(CompanyStaffInfoVo vo);

        void renderSelectResultView(int count);

        void renderManualSelectView(List<FrequentPassenger> sameNameList);

        void isShowOrganization(boolean res);     //是否显示组织架构

        void saveHideFieldProperty(String name, String hideFieldIsNeeds); //保存隐藏和必要字段

        void setSelectResult();                  //改变选中的乘机人
        void showMyDepartMent(OutQueryDeptPageTo deptPage); //返回我的部门信息
    }

    interface Presenter extends BasePresenter<View> {

        void setTripType(int tripType);        //设置行程类型

        void getContacts();

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> selectedPassenger);

        void setTotalLimit(int totalLimit);

        void setBizType(BizType bizType);

        void requestIsShowOrgani();

        void requestMyDepartMent();

        void getHideFieldProperty();
    }
}
