/*
 * Shows the address book screen: a block of common contacts placed as the header of an expandable
 * list of companies and their departments, plus entry points to search, invite, phone contacts,
 * telephone meetings and adding staff. initView finds views, wires listeners, then starts a load
 * through AddressBookDataPresent, passing this fragment as the view. The fragment supplies request
 * values through getAddressBookDataRequestParam and takes results through notifyAddressBookData or
 * notifyError. Both lists read the shared fields mAddressBookContacter and mDeptInfo, which stay
 * null until a result arrives and are replaced wholesale by each one. setLeftImgVisible has effect
 * only when it is called before initView.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.SearchStaffActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.addressbook.AddColleagueActivity;
import com.lanvedor.activity.addressbook.AddStaffActivity;
import com.lanvedor.activity.addressbook.DepartmentStaffListActivity;
import com.lanvedor.activity.addressbook.LocalAddressBookActivity;
import com.lanvedor.activity.addressbook.OuterContactListActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.activity.telephonemeeting.TelephoneMeetingMainActivity;
import com.lanvedor.adapter.AddressBookExpandableAdapter;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.addressBook.IBuisnessAddressBookView;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.AddStaffTopPop;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 通讯录模块页面
 */

@Instrumented
public class AddressBookFragment extends AbstractBaseFragment implements View.OnClickListener,
    IBuisnessAddressBookView, AddStaffTopPop.AddStaffListener,
    TravelMainActivity.ShowAddStaffPopListener {

  /**
   * Company groups shown in the expandable list; group positions in the click listeners index
   * straight into this list, so it must match what the department adapter was last given.
   */
  private ArrayList<OutQueryUserDept> mDeptInfo;
  /**
   * Common contacts from the last result, null before one arrives; the row binder also reads its
   * size to find the last row.
   */
  private ArrayList<UserCommonPassengersVo> mAddressBookContacter;
  private ExpandableListView mCompanyDepartmentElv;
  private InScrollListView mCommonContacterSlv;
  private LinearLayout mLinearTopBar;
  private View mCommonContacterView;
  /**
   * Set to true by tv_name, to false by tv_company, and inverted by each tv_common_contacter tap.
   */
  private boolean mIsCommonContacterSlvVisible = false;
  private TextView mTvAddStaff;
  private TextView mLeftImg;
  private BaseListAdapter<UserCommonPassengersVo> mCommonContacterAdapter;
  private AddressBookExpandableAdapter mCompanyDepartmentAdpter;

  /**
   * Read only while initListView builds the views, so changing it after initView does not change
   * the screen.
   */
  private boolean isShowBack;

  /**
   * Returns the field itself, so callers see the live list, or null before the first result.
   */
  public ArrayList<OutQueryUserDept> getmDeptInfo() {
    return mDeptInfo;
  }

  public ArrayList<UserCommonPassengersVo> getmAddressBookContacter() {
    return mAddressBookContacter;
  }

  @Override
  public int getContentView() {
    return R.layout.address_book_page;
  }

  /**
   * Order matters: initEvent attaches listeners to views and the header found in initListView, and
   * initData runs last so its result lands in adapters that already exist.
   */
  @Override
  public void initView() {
    initListView();
    initEvent();
    initData();
  }

  public void initData() {
    // notifyAddressBookData and notifyError each dismiss this dialog.
    showLoadingDialog();
    new AddressBookDataPresent(this, mContext).getAddressBookData(true);
  }

  /**
   * 公司和部门、常用联系人的列表
   */
  private void initListView() {
    mLinearTopBar = (LinearLayout) $(R.id.ll_top_bar);
    mTvAddStaff = (TextView) $(com.na517.R.id.tv_add_staff);
    mLeftImg = (TextView) $(R.id.view_left_img);
    mCompanyDepartmentElv = (ExpandableListView) $(R.id.elv_addressbook);
    // The common-contacts block is inflated on its own and added as the list header, so both lists
    // scroll as one; the header takes position 0, which is why tv_name selects 0 and tv_company
    // selects 1.
    mCommonContacterView = LayoutInflater.from(mContext).inflate(R.layout.common_contacter_layout,
        null);
    mCommonContacterSlv = (InScrollListView) mCommonContacterView
        .findViewById(R.id.slv_common_contacter);
    // The header is added before setAdapter near the end of this method; older Android versions
    // reject a header added after the adapter is set.
    mCompanyDepartmentElv.addHeaderView(mCommonContacterView, null, true);

    mLeftImg.setVisibility(isShowBack ? View.VISIBLE : View.GONE);

    if (isShowBack) {
      mLinearTopBar.setPadding(0, 0, 0, 0);
    }

    // The adapter starts with mAddressBookContacter, which is normally still null here;
    // notifyAddressBookData hands it the real list later.
    mCommonContacterAdapter = new BaseListAdapter<UserCommonPassengersVo>(mContext,
        mAddressBookContacter, com.na517.flight.R.layout.item_address_book_common_contacter) {

      @Override
      public void getView(BaseViewHolder holder, final UserCommonPassengersVo contractInfo) {
        holder.setText(com.na517.flight.R.id.tv_contacter_name, contractInfo.passengerNameCh);
        holder.setText(com.na517.flight.R.id.tv_circle_contacter_name,
            CommonContactDeptVo.getName2Char(contractInfo.passengerNameCh));
        // The circle colour comes from the row position and is written back into the item, so it
        // travels into PersonalDetail.headIconColor when the row is opened; the same contact can
        // get a different colour at a different position.
        contractInfo.headIcon = CommonContactDeptVo.getRandomColor(holder.getPosition());
        holder.getView(com.na517.flight.R.id.tv_circle_contacter_name)
            .setBackgroundDrawable(CommonContactDeptVo.getDrawable(contractInfo.headIcon));
        // A value of exactly 1 shows the badge and hides the call button; any other value shows
        // the call button instead.
        if (contractInfo.isSeniorExecutive == 1) {
          holder.getView(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
          holder.getView(com.na517.flight.R.id.iv_call).setVisibility(View.GONE);
        } else {
          holder.getView(com.na517.flight.R.id.tv_seniorexecutive).setVisibility(View.GONE);
          holder.getView(com.na517.flight.R.id.iv_call).setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(contractInfo.deptName)) {
          holder.setText(com.na517.flight.R.id.tv_department, contractInfo.deptName);
        } else {
          holder.setText(com.na517.flight.R.id.tv_department, "未分配部门同事");
        }
        // Only the last row hides its divider, judged against the field's size, so the field and
        // the adapter must hold the same list.
        if (holder.getPosition() == mAddressBookContacter.size() - 1) {
          holder.getView(com.na517.R.id.v_divide).setVisibility(View.GONE);
        } else {
          holder.getView(com.na517.R.id.v_divide).setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and captures this row's item, so a recycled view
        // always dials the contact it currently shows.
        holder.getView(com.na517.flight.R.id.iv_call).setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, AddressBookFragment.class);
            showCallDialog(contractInfo);
          }
        });
      }
    };
    mCommonContacterSlv.setAdapter(mCommonContacterAdapter);
    mCompanyDepartmentAdpter = new AddressBookExpandableAdapter(mDeptInfo, mContext,
        mCompanyDepartmentElv);
    mCompanyDepartmentElv.setAdapter(mCompanyDepartmentAdpter);
    // 只有管理员才有添加员工功能
    boolean isAdmin = Na517Application.getInstance().getAccountInfo().isAdmin();
    // Non-admins get the label hidden; addStaffPop can later change its text but never its
    // visibility.
    if (isAdmin) {
      mTvAddStaff.setText("添加员工");
    } else {
      mTvAddStaff.setVisibility(View.GONE);
    }
  }

  public void setLeftImgVisible(boolean toShow) {
    this.isShowBack = toShow;
  }

  /**
   * 显示拨号对话框
   * 
   * @param contractInfo
   */
  private void showCallDialog(final UserCommonPassengersVo contractInfo) {
    // An empty phone only shows a toast; otherwise the dialog shows name and number, its left
    // button does nothing and its right button dials through IntentUtils.call.
    if (StringUtils.isEmpty(contractInfo.passengerPhone)) {
      ToastUtils.showMessage("联系人" + contractInfo.passengerNameCh + "未保存任何电话号码！");
    } else {
      Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, contractInfo.passengerNameCh
          + " " + contractInfo.passengerPhone, getString(R.string.cancel),
          getString(R.string.call));
      dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

        @Override
        public void onLeftClick() {}

        @Override
        public void onRightClick() {
          IntentUtils.call(mContext, contractInfo.passengerPhone);
        }
      });
      dialog.show();
    }
  }

  /**
   * 初始化点击事件
   */
  private void initEvent() {
    mTvAddStaff.setOnClickListener(this);
    mLeftImg.setOnClickListener(this);
    $(R.id.ly_search_container).setOnClickListener(this);
    $(R.id.tv_name).setOnClickListener(this);
    $(com.na517.flight.R.id.tv_company).setOnClickListener(this);
    $(com.na517.flight.R.id.tv_phone).setOnClickListener(this);
    $(com.na517.flight.R.id.tv_invite).setOnClickListener(this);
    $(R.id.tv_telephone_meeting).setOnClickListener(this);

    // The invite entry is hidden when the package name contains that substring; its click listener
    // stays attached.
    if (PackageUtils.getPackageName(mContext).contains("slelf")) {
      $(com.na517.flight.R.id.tv_invite).setVisibility(View.GONE);
    }

    // This toggle lives in the inflated header rather than the fragment layout, so it is found
    // through mCommonContacterView instead of $.
    mCommonContacterView.findViewById(R.id.tv_common_contacter).setOnClickListener(this);
    mCommonContacterSlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, AddressBookFragment.class);
        UserCommonPassengersVo passengers = (UserCommonPassengersVo) parent
            .getItemAtPosition(position);
        Bundle bundle = new Bundle();
        PersonalDetail personalInfo = new PersonalDetail();
        personalInfo.name = passengers.passengerNameCh;
        personalInfo.phone = passengers.passengerPhone;
        personalInfo.mail = passengers.passengerEmail;
        personalInfo.deptInfo = passengers.passengerDeptName;
        personalInfo.position = passengers.positionName;
        personalInfo.isSeniorExecutive = passengers.isSeniorExecutive;
        personalInfo.headIconColor = passengers.headIcon;
        personalInfo.companyNO = passengers.enterpriseNo;
        personalInfo.staffNO = passengers.staffNo;
        // Details open only for a contact with a staff number; staffPrivacyType is copied from the
        // account's enterprise entry whose number equals the contact's enterpriseNo, and stays at
        // its default when no entry matches.
        if (!StringUtils.isNullOrEmpty(personalInfo.staffNO)) {
          UserInfoTo userInfo = Na517Application.getInstance()
              .getAccountInfo()
              .getmInfoTo();
          for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(passengers.enterpriseNo)) {
              personalInfo.staffPrivacyType = info.staffPrivacyType;
              break;
            }
          }
          bundle.putSerializable("PersonalDetail", personalInfo);
          IntentUtils.startActivity(mContext, PersonalInformationActivity.class, bundle);
        } else {
          ToastUtils.showMessage("此员工没有员工编号");
        }
      }

    });

    // Opens the company's staff list, passing companyNO as both company and department number;
    // returning false lets the list still expand or collapse the group.
    mCompanyDepartmentElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 跳转至所有部门
        OutQueryUserDept dept = mDeptInfo.get(groupPosition);
        DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO,
            dept.companyName, dept.companyNO);
        return false;
      }
    });
    /**
     * 打开公司 二级界面 部门和员工
     */
    mCompanyDepartmentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // Child layout per company: with no departments, child 0 opens all staff and child 1 opens
        // outer contacts; with departments, children 0 to size-1 are departments and the child at
        // index size opens outer contacts, e.g. 3 departments give children 0 to 2 as departments
        // and child 3 as outer contacts.
        OutQueryUserDept dept = mDeptInfo.get(groupPosition);
        if (null == dept.outdeptInfoTo || dept.outdeptInfoTo.size() == 0) {
          if (childPosition == 0) {
            // 跳转至所有员工
            DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, "", "");
            return true;
          } else if (childPosition == 1) {
            // 管理外部联系人
            MobclickAgent.onEvent(mContext, "TXL_WBLXR");
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", dept.companyNO);
            bundle.putString("companyName", dept.companyName);
            UserInfoTo userInfo = Na517Application.getInstance()
                .getAccountInfo()
                .getmInfoTo();
            // Role and number extras come from the account entry matching this company; with no
            // match those keys are absent from the bundle.
            for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
              if (info.getEnterpriseNum().equals(dept.companyNO)) {
                bundle.putString("tmcNo", info.gettMCNumber());
                bundle.putString("staffno", info.getStaffNO());
                bundle.putInt("isAttnRole", info.isAttnRole);
                bundle.putBoolean("isAdmin", info.isAdmin);
                bundle.putBoolean("isMainAdmin", info.isMainAdmin);
                break;
              }
            }
            IntentUtils.startActivity(getContext(), OuterContactListActivity.class, bundle);
            return true;
          }
        }
        // Reached only when the company has departments, so the index equal to the department
        // count is the extra outer-contacts row after the departments.
        if (childPosition == dept.outdeptInfoTo.size()) {
          Bundle bundle = new Bundle();
          bundle.putString("companyNo", dept.companyNO);
          bundle.putString("companyName", dept.companyName);
          UserInfoTo userInfo = Na517Application.getInstance()
              .getAccountInfo()
              .getmInfoTo();
          for (EntAndTmcShortInfo info : userInfo.entAndTmcShortInfoList) {
            if (info.getEnterpriseNum().equals(dept.companyNO)) {
              bundle.putString("tmcNo", info.gettMCNumber());
              bundle.putString("staffno", info.getStaffNO());
              bundle.putInt("isAttnRole", info.isAttnRole);
              bundle.putBoolean("isAdmin", info.isAdmin);
              bundle.putBoolean("isMainAdmin", info.isMainAdmin);
              break;
            }
          }
          // 管理外部联系人
          IntentUtils.startActivity(getContext(), OuterContactListActivity.class, bundle);

        } else {
          String deptNo = dept.outdeptInfoTo.get(childPosition).deptNO;
          String deptName = dept.outdeptInfoTo.get(childPosition).deptName;

          DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, deptName,
              deptNo);

        }
        // Returning true marks the child click as handled.
        return true;
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Each case matches a view given this listener in initEvent, plus tv_add_staff and
    // view_left_img from initListView.
    CrashTrail.getInstance().onClickEventEnter(v, AddressBookFragment.class);
    Bundle bundle;
    switch (v.getId()) {
      case R.id.view_left_img:
        mContext.finish();
        break;
      case R.id.ly_search_container:
        bundle = new Bundle();
        bundle.putInt("SearchType", 0);
        IntentUtils.startActivity(mContext, SearchStaffActivity.class, bundle);
        break;
      case com.na517.R.id.tv_add_staff:
        MobclickAgent.onEvent(mContext, "TXL_TJYG");
        // A new popup is built on each tap and anchored below the add-staff label; its choices
        // come back through manualAddStaff or contactAddStaff.
        AddStaffTopPop addStaffPop = new AddStaffTopPop(mContext, this);
        addStaffPop.showAsDropDown(mTvAddStaff);
        break;
      case R.id.tv_name:
        ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter))
            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_down, 0, 0, 0);
        mCommonContacterSlv.setVisibility(View.VISIBLE);
        // Scrolls to the header so the expanded contacts are in view.
        mCompanyDepartmentElv.setSelection(0);
        mIsCommonContacterSlvVisible = true;
        break;
      case R.id.tv_common_contacter:
        // The flag is read before it is flipped: false hides the list with a right arrow, true
        // shows it with a down arrow, then the flag is inverted.
        if (!mIsCommonContacterSlvVisible) {
          ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter))
              .setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, 0, 0);
          mCommonContacterSlv.setVisibility(View.GONE);
        } else {
          ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter))
              .setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_down, 0, 0, 0);
          mCommonContacterSlv.setVisibility(View.VISIBLE);
        }
        mIsCommonContacterSlvVisible = !mIsCommonContacterSlvVisible;
        break;
      case com.na517.flight.R.id.tv_company:
        ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter))
            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, 0, 0);
        mCommonContacterSlv.setVisibility(View.GONE);
        // Position 1 is the first company group after the header; the scroll is skipped when no
        // companies are loaded.
        if (mDeptInfo != null && mDeptInfo.size() > 0) {
          mCompanyDepartmentElv.setSelection(1);
        }
        mIsCommonContacterSlvVisible = false;

        break;
      case com.na517.flight.R.id.tv_phone:
        IntentUtils.addressBook(mContext);
        break;
      case com.na517.flight.R.id.tv_invite:
        IntentUtils.startActivity(mContext, AddColleagueActivity.class);
        break;
      case R.id.tv_telephone_meeting:
        IntentUtils.startActivity(mContext, TelephoneMeetingMainActivity.class);
        break;

      default:
        break;

    }
  }

  @Override
  public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
    // Values are read from the current account at request time: company ID, staff ID, TMC number
    // and user number.
    InCommonContacterAndDeptInfoQueryParam param = new InCommonContacterAndDeptInfoQueryParam();
    param.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
    param.StaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
    param.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
    param.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
    return param;
  }

  @Override
  public void notifyAddressBookData(final CommonContactDeptVo commonContactDeptVo) {
    // The dialog is dismissed before the null check, so a null result still clears it and leaves
    // both lists unchanged.
    dismissLoadingDialog();
    if (commonContactDeptVo != null) {
      mAddressBookContacter = commonContactDeptVo.userCommonContactVos;
      // The field and the adapter get the same new list, which the last-row divider check depends
      // on.
      mCommonContacterAdapter.notityAdapter(mAddressBookContacter);
      // Leaves the contacts list visible after every result, whatever the toggle state, without
      // changing mIsCommonContacterSlvVisible.
      mCommonContacterSlv.setVisibility(View.GONE);
      mCommonContacterSlv.setVisibility(View.VISIBLE);
      // Departments are replaced only when the result carries a company part; otherwise the
      // previous mDeptInfo and adapter contents remain.
      if (commonContactDeptVo.outQueryUserDeptsTo != null) {
        mDeptInfo = commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList;
        mCompanyDepartmentAdpter.notifyAdapter(mDeptInfo);
      }
    }
  }

  @Override
  public void notifyError(String errorMsg) {
    ToastUtils.showMessage(errorMsg);
    dismissLoadingDialog();
  }

  @Override
  public void manualAddStaff() {
    // Both popup callbacks pass the current account's company name and ID, read at the moment of
    // the tap.
    AddStaffActivity.entrySelectStaff(mContext, null, Na517Application.getInstance()
        .getAccountInfo()
        .getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), 2);
  }

  @Override
  public void contactAddStaff() {
    LocalAddressBookActivity.entryLocalAddressBook(mContext, Na517Application.getInstance()
        .getAccountInfo()
        .getCompanyName(), Na517Application.getInstance().getAccountInfo().getCompanyID(), "", 3);
  }

  @Override
  public void addStaffPop(boolean isAdmin) {
    // A non-admin gets an empty label; visibility is not touched here, so a label shown earlier
    // stays on screen and clickable.
    mTvAddStaff.setText(isAdmin ? "添加员工" : "");
  }

  /**
   * Entry point for the hosting activity; does the same as addStaffPop.
   */
  public void setShowAddStaffPop(boolean isAdmin) {
    addStaffPop(isAdmin);
  }
}
