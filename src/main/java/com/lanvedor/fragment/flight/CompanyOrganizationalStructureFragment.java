/*
 * A fragment that lists the current company's departments using a CompanyStaffInfoVo supplied by
 * the host, together with an office type read from the fragment arguments. setCompanyStaffInfoVo
 * changes the supplied department list in place by appending extra entries. For that reason
 * setIsSelectApproval must be called before it to suppress the external-contact entry. initView
 * reads the arguments and then hands the views, the data and the inherited contact listener to
 * CurrentCompanyAdapter's static setup methods.
 */
package com.lanvedor.fragment.flight;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.flight.CurrentCompanyAdapter;
import com.na517.flight.R;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

public class CompanyOrganizationalStructureFragment extends FlightBaseFragment {

    public static final String OFFICE_TYPE = "office_type";

    private int officeType;
    private CompanyStaffInfoVo mStaffInfoVo;
    private boolean mIsSelectApproval;

    /**
     * The office type goes into the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static CompanyOrganizationalStructureFragment newInstance(int officetype) {
        final Bundle args = new Bundle();
        CompanyOrganizationalStructureFragment fragment = new CompanyOrganizationalStructureFragment();
        args.putInt(OFFICE_TYPE, officetype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_company_organization_layout;
    }


    @Override
    public void initView() {
        // Must run first, so that officeType is filled before initOfficeType reads it.
        initArgus();
        CurrentCompanyAdapter.initView(mContext, (TextView) $(com.epectravel.epec.trip.R.id.tv_company_name),
                (ListView) $(com.epectravel.epec.trip.R.id.lv_content), mStaffInfoVo, mListener);
        CurrentCompanyAdapter.initOfficeType(officeType);
    }

    private void initArgus() {
        final Bundle args = getArguments();

        if (args != null) {
            // With no arguments, officeType keeps its default of 0.
            officeType = args.getInt(OFFICE_TYPE);
        }
    }

    public void setCompanyStaffInfoVo(CompanyStaffInfoVo staffInfoVo) {
        this.mStaffInfoVo = staffInfoVo;
        if (null != staffInfoVo && null != staffInfoVo.OutQueryDeptList) {
            if (null != staffInfoVo.FirstLetterStaffInfoList && staffInfoVo.FirstLetterStaffInfoList.size() != 0) {
                // When staff grouped by first letter exist, an entry with no fields set is
                // appended to the department list. Each call appends again, so calling this twice
                // on the same object adds the entry twice.
                staffInfoVo.OutQueryDeptList.add(new OutQueryDeptInfoTo());
            }
            if (null != Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo()) {

                // An entry named "external contacts" with isOuterContact = 1 is added only when
                // isAttnRole is 1 and the screen was not opened for approval selection.
                int agent = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;

                //开启了差旅秘书则添加外联人员
                if (agent == 1 && !mIsSelectApproval) {
                    OutQueryDeptInfoTo outQueryDeptTo = new OutQueryDeptInfoTo();
                    outQueryDeptTo.DeptName = "外部联系人";
                    outQueryDeptTo.isOuterContact = 1;
                    staffInfoVo.OutQueryDeptList.add(outQueryDeptTo);
                }

            }
        }
    }

    //是否是请用审批页面过来
    public void setIsSelectApproval(boolean isSelectApproval) {
        // Read only inside setCompanyStaffInfoVo, so this must be set before that call.
        mIsSelectApproval = isSelectApproval;
    }


}
