/*
 * Contract for browsing a company's department tree and staff and picking passengers from it. The
 * presenter loads company and staff data and keeps the selected FrequentPassenger list under a
 * total limit and business type. It directs the view to show a department level, a staff list, the
 * selection count, or a choice among same-named people.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface CompanyAndStaffContract {

    interface View extends BaseView {

        void renderCompanyAndStaffView(CompanyStaffInfoVo vo);

        /**
         * path holds the department names from the top down to the level being shown.
         */
        void renderDepartmentInfoView(List<OutQueryDeptInfoTo> outQueryDeptList, String currentDeptName, String deptNo, List<String> path);

        void renderStaffListView(String deptNo, List<String> path);

        void renderSelectResultView(int count);

        void renderManualSelectView(List<FrequentPassenger> sameNameList);

    }

    interface Presenter extends BasePresenter<View> {

        void getCompanyAndStaff();

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> selectedPassenger);

        void setTotalLimit(int totalLimit);

        void setBizeType(BizType bizeType);
    }
}
