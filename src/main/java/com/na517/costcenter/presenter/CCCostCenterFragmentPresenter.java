/*
 * Keeps the editable list of cost-center rows for an order, splits each traveller's per-person
 * price across the rows that person is checked on, validates the split and exports it for booking.
 * start() requests the company settings and the subject list, then seeds rows in one of three
 * ways: from defaults held in the init model, from a default-cost-center request keyed by staff,
 * or as one blank row. The settings and subject callbacks later patch flags onto whatever rows
 * exist by then. After most edits initStaffCenter rebuilds mStaffCostCenterLists, the per-staff
 * view of the rows that checkMinPrice, checkCostCenter and both export methods read, and
 * view.notifyAdapter redraws the list. Inline mode (mOutContactCostCenterType 0) and out-contact
 * mode (1) match staff and set prices differently.
 */
package com.na517.costcenter.presenter;

import android.util.SparseArray;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCModel;
import com.na517.costcenter.model.CCStaffCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.model.CCSubjectModel;
import com.na517.costcenter.utils.CCStringUtils;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row object in mCostCenterInfoLists is shared by reference with the per-staff lists in
 * mStaffCostCenterLists. A price or ratio written to a row is therefore seen through both, but a
 * change in which staff are checked on a row only reaches the per-staff lists after
 * initStaffCenter runs again. mInitModel supplies staff, per-person price and order price, and
 * refreshPrice and deleteStaff change it in place.
 */
public class CCCostCenterFragmentPresenter extends AbstractPresenter<CCCostCenterFragmentContract.View> implements CCCostCenterFragmentContract.Presenter {

    public static final int FROM_CACHE = 1;
    public static final int FROM_NET = 2;

    //数据请求对象
    private CCDataManage mDataManage;

    //是否有科目
    private boolean isHaveSubject = false;

    //默认成本中心科目详情
    private CCSubjectModel mDefaultSubjectModel;
    //成本中心列表
    private ArrayList<CCCostInfoModel> mCostCenterInfoLists;

    //员工成本中心列表
    private ArrayList<CCStaffCostCenterModel> mStaffCostCenterLists;
    //成本中心配置
    public CCCostCenterSettings mCostCenterSettingsModel;

    //成本中心初始化信息
    private CCInitCostCenterModel mInitModel;

    /**
     * Holds, per row position, the cost centers last returned by selectAccountBody for that row,
     * for getPositionAllCostCenterList. Entries are keyed by the position at request time, and
     * removeDataItem drops only the removed key.
     */
    private SparseArray<List<CCCostCenterModel>> mPositionCostList = new SparseArray<>();

    //请求码
    private int requestCode = -1;

    /**
     * The constructor only stores state; no request is sent until start(). A requestCode of 1
     * makes selectCostCenter give row 0 the whole order price.
     */
    public CCCostCenterFragmentPresenter(CCInitCostCenterModel ccInitCostCenterModel, int requestcode) {
        mInitModel = ccInitCostCenterModel;
        mCostCenterInfoLists = new ArrayList<>();
        mStaffCostCenterLists = new ArrayList<>();
        mDataManage = CCDataManage.getInstance();
        requestCode = requestcode;
    }

    /**
     * Settings are requested first, but their callback may land after the rows below are built,
     * which is why constructDefaultCostProperty and the settings callback both set the same row
     * flags. With defaults in the init model, every staff entry of every default row is checked
     * and those rows are reused. Otherwise the subject list is requested, and rows come from the
     * default-cost-center request when staff exist, or from one blank row when they do not.
     */
    @Override
    public void start() {

        //获取成本中心配置
        getCompanyCostCenterSettings(mInitModel.companyID, true);
        if (mInitModel.defaultCostCenterLists != null && !mInitModel.defaultCostCenterLists.isEmpty()) {
            for (CCCostInfoModel costCenterModel : mInitModel.defaultCostCenterLists) {
                for (CCStaffModel staffModel : costCenterModel.staffModelList) {
                    staffModel.isCheck = true;
                }
            }
            // addAll copies references, so these rows are the same objects as
            // mInitModel.defaultCostCenterLists and later edits show in both lists.
            mCostCenterInfoLists.addAll(mInitModel.defaultCostCenterLists);
            //初始化员工成本中心
            initStaffCenter();
        } else {
            //默认成本中心为空 获取成本科目 获取默认成本中心
            //成本科目详情信息
            CCSubjectReq req = new CCSubjectReq();
            req.companyID = mInitModel.companyID;
            req.currentPage = 1;
            // getSubjectInfo sets currentPage to 1 again, so the value set just above makes no
            // difference to the request.
            getSubjectInfo(req);
            //如果员工信息不为空，获取默认成本中心
            if (mInitModel.staffInfoLists != null && !mInitModel.staffInfoLists.isEmpty()) {
                getDefaultCostCenter();
            } else {
                //员工信息为空 添加一个空成本中心
                addEmptyCostCenter();
            }
        }
    }

    /**
     * 初始化员工成本中心
     */
    private void initStaffCenter() {

        //初始化员工成本中心信息
        mStaffCostCenterLists = new ArrayList<>();
        //初始化员工的成本中心
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            // Each staff in the init model gets a new entry built from scratch, listing every row
            // that contains that person. Inline mode matches on staffNo, counts the row only when
            // that entry is checked, and stops scanning the row at the first staffNo match.
            // Out-contact mode matches on outId, ignores isCheck and keeps scanning, so a row
            // holding two entries with the same outId is listed twice. Example: staff A checked on
            // rows 0 and 2 and unchecked on row 1 gets [row0, row2].
            CCStaffCostCenterModel staffCostCenterModel = new CCStaffCostCenterModel();
            staffCostCenterModel.ccCostCenterModelList = new ArrayList<CCCostInfoModel>();
            for (CCCostInfoModel infoModel : mCostCenterInfoLists) {
                // Rows with no staff, such as a freshly added blank row, belong to nobody and
                // never appear in any per-staff list.
                if (infoModel.staffModelList == null || infoModel.staffModelList.isEmpty()) {
                    continue;
                }
                for (CCStaffModel model : infoModel.staffModelList) {
                    if (mInitModel.mOutContactCostCenterType != 1) {
                        if (model.staffNo.equals(staffModel.staffNo)) {
                            if (model.isCheck) {
                                staffCostCenterModel.ccCostCenterModelList.add(infoModel);
                            }
                            break;
                        }
                    } else {
                        if (model.outId.equals(staffModel.outId)) {
                            staffCostCenterModel.ccCostCenterModelList.add(infoModel);
                        }
                    }
                }
            }
            staffCostCenterModel.staffNo = staffModel.staffNo;
            staffCostCenterModel.staffName = staffModel.staffName;

            // costIsApportion is copied only once settings have loaded; entries built before that
            // leave it unset.
            if (mCostCenterSettingsModel != null) {
                staffCostCenterModel.costIsApportion = mCostCenterSettingsModel.costIsApportion;
            }
            mStaffCostCenterLists.add(staffCostCenterModel);
        }
    }

    @Override
    public void selectAccountBody(final CCAccountBodyInfoVo costmodel, final int position, final int type) {
        // The chosen accounting body is written to the row and shown at once, even if the fetch
        // below fails; the cost centers valid for that body are then fetched for the same row.
        // type becomes the request's searchType. When the first call used type 1, onError retries
        // once with type 2, and only a type 2 failure reports an error.
        CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
        infoModel.accuntingName = costmodel.accuntingName;
        infoModel.accuntingID = costmodel.accuntingID;
        infoModel.accuntingNO = costmodel.accuntingNO;
        view.notifyAdapter(mCostCenterInfoLists);

        CCCostCenterReq costCenterReq = new CCCostCenterReq();
        costCenterReq.costCenterType = 0;
        costCenterReq.searchType = type;
        costCenterReq.staffModels = new ArrayList<>();
        // Only staff with a non-empty staffNo are sent; searchCostCenter and getDefaultCostCenter
        // apply the same filter.
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            if (!StringUtils.isEmpty(staffModel.staffNo)) {
                CCStaffModel ccStaffModel = new CCStaffModel();
                ccStaffModel.staffNo = staffModel.staffNo;
                ccStaffModel.outId = staffModel.outId;
                ccStaffModel.staffName = staffModel.staffName;
                costCenterReq.staffModels.add(ccStaffModel);
            }
        }
        costCenterReq.companyID = costmodel.getCompanyID();
        costCenterReq.tmcNo = costmodel.getTmcNumber();
        costCenterReq.outCostCenterType = mInitModel.mOutContactCostCenterType;
        // The results are limited to the chosen accounting body only when the settings both enable
        // accounting bodies and tie cost centers to them, each flag equal to 1. The settings are
        // read here without a null check, so they must already be loaded.
        if (getCostCenterSettingsModel().accuntingCostRelation == 1 && getCostCenterSettingsModel().enableAccunting == 1) {
            costCenterReq.accuntingID = costmodel.getAccuntingID();
        }

        mDataManage.getCompanyCostCenter(costCenterReq.staffModels, costCenterReq, mCostCenterSettingsModel, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> ccCostCenterModels) {
                // The list is cached under the request's position before the size check, so it is
                // kept even if that row has since been removed.
                mPositionCostList.put(position, ccCostCenterModels);
                //请求成功 如果请求时最新的position  则将成本中心的信息带上
                if (mCostCenterInfoLists != null && mCostCenterInfoLists.size() > position) {
                    // The size check guards against rows removed while the request was in flight;
                    // the row read here is whatever now sits at that position.
                    boolean isFound = false;
                    CCCostInfoModel defaultCcCostInfoModel = mCostCenterInfoLists.get(position);
                    // Each returned cost center is stamped with the accounting body, so a later
                    // selectCostCenter with one of them copies these fields back onto the row. The
                    // same loop records whether the row's current costCenterNum is among the
                    // results.
                    for (CCCostCenterModel ccCostCenterModel : ccCostCenterModels) {
                        ccCostCenterModel.accuntingName = costmodel.accuntingName;
                        ccCostCenterModel.accuntingID = costmodel.accuntingID;
                        ccCostCenterModel.accuntingNO = costmodel.accuntingNO;
                        if (!isFound && ccCostCenterModel != null && ccCostCenterModel.costCenterNo.equals(defaultCcCostInfoModel.costCenterNum)) {
                            isFound = true;
                        }
                    }

                    //核算主体关联成本中心
                    //有核算主体 关联
                    //没找到对应的成本中心 清空
                    if (getCostCenterSettingsModel().enableAccunting == 1 && getCostCenterSettingsModel().accuntingCostRelation == 1 && !isFound) {
                        // When cost centers are tied to accounting bodies and the row's current
                        // one is not valid for the new body, only the name is cleared; id and
                        // number stay. checkCostCenter tests the name, so a required row then
                        // fails with the enter-cost-center message. The default subject and the
                        // required flags are reapplied to the row.
                        CCCostInfoModel ccCostInfoModel = mCostCenterInfoLists.get(position);
                        ccCostInfoModel.costCenterName = null;
                        ccCostInfoModel.isSubjectShow = isHaveSubject;
                        if (mDefaultSubjectModel != null) {
                            ccCostInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
                            ccCostInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
                        }
                        // Here a costIsMustFill or subjectIsMustFill of 0 marks the field
                        // required; any other value, or missing settings, leaves it optional.
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                            ccCostInfoModel.isCostCenterRequired = true;
                        } else {
                            ccCostInfoModel.isCostCenterRequired = false;
                        }
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            ccCostInfoModel.isSubjectRequired = true;
                        } else {
                            ccCostInfoModel.isSubjectRequired = false;
                        }
                    }
                    view.notifyAdapter(mCostCenterInfoLists);
                }
            }

            @Override
            public void onError(String errorContent) {
                // The retry reuses the same accounting body and position, so a type 1 failure
                // costs a second request before any message appears.
                if (type == 1) {
                    selectAccountBody(costmodel, position, 2);
                } else {
                    view.dismissLoadingDialog();
                    view.showErrorMsg("获取成本中心数据失败");
                }
            }
        });
    }

    @Override
    public void searchCostCenter(final String costcenterName, final int position) {
        // The loading dialog is dismissed in both callbacks. The search always asks for secret
        // cost centers by name within the init model's company and tmcNo, and sends the staff
        // filter only in inline mode (type 0).
        view.showLoadingDialog();
        CCCostCenterSecretReq costCenterReq = new CCCostCenterSecretReq();
        costCenterReq.companyID = mInitModel.companyID;
        costCenterReq.tmcNumber = mInitModel.tmcNo;
        costCenterReq.costCenterName = costcenterName;
        costCenterReq.isSecret = 1;
        if (mInitModel.mOutContactCostCenterType == 0) {
            costCenterReq.staffModels = new ArrayList<>();
            for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
                if (!StringUtils.isEmpty(staffModel.staffNo)) {
                    CCStaffModel ccStaffModel = new CCStaffModel();
                    ccStaffModel.staffNo = staffModel.staffNo;
                    ccStaffModel.outId = staffModel.outId;
                    ccStaffModel.staffName = staffModel.staffName;
                    costCenterReq.staffModels.add(ccStaffModel);
                }
            }
        }

        mDataManage.searchSecreatCompanyCostCenter(costCenterReq, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> ccCostCenterModels) {
                view.dismissLoadingDialog();
                //查询成功，选中该成本中心
                CCCostCenterModel ccCostCenterModel = ccCostCenterModels.get(0);
                // Only the first result is used. It gets the row's current accounting body because
                // selectCostCenter copies accounting fields from the model it is given, so the row
                // keeps its body.
                ccCostCenterModel.accuntingNO = mCostCenterInfoLists.get(position).accuntingNO;
                ccCostCenterModel.accuntingID = mCostCenterInfoLists.get(position).accuntingID;
                ccCostCenterModel.accuntingName = mCostCenterInfoLists.get(position).accuntingName;
                selectCostCenter(ccCostCenterModel, position);
            }

            @Override
            public void onError(String errorContent) {
                view.dismissLoadingDialog();
                view.showErrorMsg("获取成本中心数据失败");
            }
        });
    }

    @Override
    public void selectCostCenter(CCCostCenterModel costmodel, int position) {
        // Selecting is refused until orderPrice is known, because the row's price and ratio are
        // derived from it.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
        //选中的成本中心不是当前的，清空
        if (!costmodel.costCenterID.equals(infoModel.costCenterId)) {
            // Picking the same costCenterID keeps the row's price and ratio; a different one
            // resets both to 0 before the branches below.
            infoModel.costPrice = 0;
            infoModel.costRatio = 0;
        }
        //外联选择成本中心，自动选中全员，自动计算100%金额比例
        if (mInitModel.mOutContactCostCenterType == 1) {
            // In out-contact mode the row takes 100 percent and the whole order price, and keeps
            // the staff list built by addOutContactCostCenter. In inline mode the row's staff
            // become the server's staffModels list itself, with whatever isCheck values those
            // objects carry.
            infoModel.costRatio = 100;
            infoModel.costPrice = mInitModel.orderPrice;
        } else {
            infoModel.staffModelList = costmodel.staffModels;
        }
        // Cost-center identity, type, related list and accounting body all come from the chosen
        // model, so an accounting body set earlier survives only if the model carries it.
        infoModel.costCenterName = costmodel.costCenterName;
        infoModel.costCenterId = costmodel.costCenterID;
        infoModel.costCenterNum = costmodel.costCenterNo;
        infoModel.costCenterType = costmodel.costCenterType;
        infoModel.accuntingName = costmodel.accuntingName;
        infoModel.accuntingID = costmodel.accuntingID;
        infoModel.accuntingNO = costmodel.accuntingNO;
        infoModel.relaLists = costmodel.relaLists;
        //requestCode为1时 第一个成本中心自动计算100%
        if (requestCode == 1) {
            // With requestCode 1, row 0 takes the whole order price at 100 percent and the first
            // listed staff entry is checked on any row.
            if (position == 0) {
                infoModel.costRatio = 100;
                infoModel.costPrice = mInitModel.orderPrice;
            }
            //默认第一个员工
            if (mInitModel.staffInfoLists != null && mInitModel.staffInfoLists.size() > 0) {
                // This label survives only when the row has no staff list, because initStaffName
                // just below rebuilds the label from the checked entries.
                infoModel.staffName = mInitModel.staffInfoLists.get(0).staffName;
            }
            if (infoModel.staffModelList != null && infoModel.staffModelList.size() > 0) {
                infoModel.staffModelList.get(0).isCheck = true;
            }
        }


        // The label is rebuilt before the per-staff lists, so both reflect the new staff list when
        // the adapter redraws.
        initStaffName(infoModel);
        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);

    }

    @Override
    public void selectSubject(CCSubjectModel subjectmodel, int position) {
        // Only the subject code and name change, so price, ratio and per-staff lists stay as they
        // are and need no rebuild.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
        infoModel.costSubjectId = subjectmodel.subjectCode;
        infoModel.costSubjectName = subjectmodel.subjectName;
        view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void selectStaff(int position) {
        // The checks run in order (price known, staff present, row has a cost center, row has
        // staff) and the first failure shows its message. Only when all pass does the view open
        // the picker with the row's own staff objects, whose isCheck flags selectStaffResult reads
        // afterwards. With no rows at all nothing happens.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }
        if (mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            view.showErrorMsg("请先选择员工");
            return;
        }
        if (!mCostCenterInfoLists.isEmpty()) {
            CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
            if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                view.showErrorMsg("请选择成本中心");
                return;
            }
            List<CCStaffModel> staffModels = mCostCenterInfoLists.get(position).staffModelList;
            if (staffModels == null || staffModels.isEmpty()) {
                view.showErrorMsg("没有适合此成本中心的人员");
                return;
            }
            view.selectStaff(position, staffModels);
        }
    }

    @Override
    public boolean selectStaffResult(int position) {

        // After the picker, the row's price is set to the most its checked staff can still take,
        // and the ratio follows from that price. Example: perPrice 500, two checked staff on no
        // other row and orderPrice 1000 give a checkMinPrice of 500 × 2 = 1000 and a ratio of 100.
        // checkMinPrice reads the per-staff lists as they were before this change, because
        // initStaffCenter runs only afterwards. The method returns true in every case.
        CCCostInfoModel infoModel = mCostCenterInfoLists.get(position);
        int selectCount = 0;
        for (CCStaffModel staffModel : infoModel.staffModelList) {
            if (staffModel.isCheck) {
                selectCount++;
            }
        }
        initStaffName(infoModel);
        if (selectCount == 0) {
            infoModel.costPrice = 0;
            infoModel.costRatio = 0;
        } else {
            double minPrice = checkMinPrice(selectCount, infoModel);
            infoModel.costPrice = minPrice;
            // The ratio is price × 100 / orderPrice, passed through CCStringUtils.convertDouble
            // and parsed back, the same path used for most derived prices and ratios here.
            infoModel.costRatio = Double.parseDouble(CCStringUtils.convertDouble(minPrice * 100 / mInitModel.orderPrice));
        }
        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);
        return true;
    }

    /**
     * 初始化选中员工姓名标签
     */
    private void initStaffName(CCCostInfoModel infoModel) {
        // Builds the comma-joined names of checked entries in list order, so checked Li and Wang
        // give "Li,Wang", and then cuts the trailing comma. A null list leaves "", and so does a
        // list with nothing checked. checkCostCenter treats a non-empty label as meaning staff
        // were chosen.
        infoModel.staffName = "";
        if (infoModel.staffModelList != null) {
            for (CCStaffModel staffModel : infoModel.staffModelList) {
                if (staffModel.isCheck) {
                    infoModel.staffName = infoModel.staffName + staffModel.staffName + ",";
                }
            }
            if (StringUtils.isNullOrEmpty(infoModel.staffName)) {
                infoModel.staffName = "";
            } else {
                infoModel.staffName = infoModel.staffName.substring(0, infoModel.staffName.length() - 1);
            }
        }
    }

    @Override
    public void removeDataItem(int position) {
        // SparseArray.remove deletes by key, so this drops the list cached for this position. The
        // size test compares the position with the number of keys, and cached lists for later rows
        // keep their old keys.
        if (mPositionCostList != null && mPositionCostList.size() > position) {
            mPositionCostList.remove(position);
        }
        //删除该成本中心，不选中
        if (!mCostCenterInfoLists.isEmpty()) {
            CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
            //遍历该成本中心的适用人员
            if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                // 遍历人员，该人员下拥有该成本中心，此人移除该成本中心
                CCCostInfoModel deleteCostCenter = null;
                // For each staff on the removed row, their per-staff list loses the entry whose
                // costCenterId matches. Whatever this loop removes, initStaffCenter below rebuilds
                // every per-staff list from the rows left after removal, so those rows decide the
                // final result.
                for (CCStaffModel ccStaffModel : costInfoModel.staffModelList) {
                    for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                        if (staffCostCenterModel.staffNo.equals(ccStaffModel.staffNo)) {
                            for (CCCostInfoModel costCenterModel : staffCostCenterModel.ccCostCenterModelList) {
                                //同个人员的相同成本中心
                                if (costInfoModel.costCenterId.equals(costCenterModel.costCenterId)) {
                                    deleteCostCenter = costCenterModel;
                                }
                            }
                        }
                        if (deleteCostCenter != null) {
                            staffCostCenterModel.ccCostCenterModelList.remove(deleteCostCenter);
                        }
                    }
                }
            }
            mCostCenterInfoLists.remove(position);
            //成本中心为空，显示添加按钮，
            if (mCostCenterInfoLists.isEmpty()) {
                // With no rows left, the add button is shown again so the user can start over.
                view.showAddItem(true);
            }
            initStaffCenter();
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    @Override
    public CCInitCostCenterModel getInitModel() {
        return mInitModel;
    }

    @Override
    public void refreshStaffInfo(CCInitCostCenterModel initModel) {

        // The new init model replaces the old one, and all rows are dropped by assigning a new
        // list. When settings are missing or isEnabledCost is 1, the method stops there with no
        // rows. The per-staff lists are not rebuilt here; getDefaultCostCenter rebuilds them on
        // success.
        this.mInitModel = initModel;
        mCostCenterInfoLists = new ArrayList<>();
        if (mCostCenterSettingsModel == null || mCostCenterSettingsModel.isEnabledCost == 1) {
            return;
        }
        //获取默认成本中心
        if (initModel.mOutContactCostCenterType == 1) {
            //外联使用订单成本中心
            addOutContactCostCenter();
        } else {
            // Inline mode fetches defaults when staff exist and adds a blank row otherwise, the
            // same rule start() uses.
            if (mInitModel.staffInfoLists != null && !mInitModel.staffInfoLists.isEmpty()) {
                getDefaultCostCenter();
            } else {
                addEmptyCostCenter();
            }
        }
    }

    /**
     * 添加外联成本中心
     */
    private void addOutContactCostCenter() {
        // The row is flagged out-contact and filled with every init staff by name and outId, all
        // checked. staffNo is not set on these entries, and the out-contact code elsewhere matches
        // them on outId or name.
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        costInfoModel.mOutContactCostCenterType = 1;
        constructDefaultCostProperty(costInfoModel);

        if (costInfoModel.staffModelList == null) {
            costInfoModel.staffModelList = new ArrayList<>();
        }
        for (CCInitStaffModel ccInitStaffModel : mInitModel.staffInfoLists) {
            CCStaffModel ccStaffModel = new CCStaffModel();
            ccStaffModel.staffName = ccInitStaffModel.staffName;
            ccStaffModel.outId = ccInitStaffModel.outId;
            ccStaffModel.isCheck = true;
            costInfoModel.staffModelList.add(ccStaffModel);
        }
        // The row gets the full order price and 100 percent only when the list already holds a
        // first row with a costCenterId.
        if (mCostCenterInfoLists != null && mCostCenterInfoLists.size() > 0
                && !StringUtils.isEmpty(mCostCenterInfoLists.get(0).costCenterId)) {
            costInfoModel.costRatio = 100;
            costInfoModel.costPrice = mInitModel.orderPrice;
            initStaffName(costInfoModel);
        }
        mCostCenterInfoLists.add(costInfoModel);
        //添加一条数据，不能再增加删除
        if (view != null) {
            // The add button is hidden, so the single out-contact row stays the only one.
            view.showAddItem(false);
            view.notifyAdapter(mCostCenterInfoLists);
        }
    }

    /**
     * 初始化该成本中心配置
     */
    private void constructDefaultCostProperty(CCCostInfoModel costInfoModel) {
        // Settings flags are applied only when settings have loaded. For disableSubject,
        // disableSuitPerson and enableCostRatio, a value of 2 hides that part and any other value
        // shows it.
        if (mCostCenterSettingsModel != null) {
            costInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
            costInfoModel.isAccountBodyRequired = (mCostCenterSettingsModel.needAccunting == 1);
            costInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
            costInfoModel.isCostCenterRequired = (mCostCenterSettingsModel.costIsMustFill == 0);
            if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                costInfoModel.isSubjectRequired = true;
            } else {
                costInfoModel.isSubjectRequired = false;
            }
            costInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
            costInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
            costInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
            costInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
        }
        // isSubjectShow is overwritten here from isHaveSubject, while the settings callback sets
        // it from disableSubject, so whichever of the two runs last decides what the row shows.
        costInfoModel.isSubjectShow = isHaveSubject;
        if (mDefaultSubjectModel != null) {
            costInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
            costInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
        }
        // The required flags are repeated outside the settings check so that, with no settings,
        // both end up false.
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
            costInfoModel.isCostCenterRequired = true;
        } else {
            costInfoModel.isCostCenterRequired = false;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            costInfoModel.isSubjectRequired = true;
        } else {
            costInfoModel.isSubjectRequired = false;
        }
    }

    /**
     * 清空所有成本中心
     */
    public void clearCostCenter() {
        // Both branches leave exactly one row: out-contact clears the list and adds the all-staff
        // row, and inline relies on addEmptyCostCenter to clear it. Neither branch rebuilds the
        // per-staff lists.
        if (mInitModel.mOutContactCostCenterType == 1) {
            //成本中心对象，清空数据
            mCostCenterInfoLists.clear();
            //外联成本中心，添加一条默认成本中心
            addOutContactCostCenter();
        } else {
            //如果是内联，添加一条空成本中心
            addEmptyCostCenter();
        }
    }

    /**
     * 添加一条空的成本中心
     */
    public void addEmptyCostCenter() {
        // All rows are replaced by one new row that has only the default settings flags set. The
        // per-staff lists are not rebuilt here, so a caller that reads them next must call
        // initStaffCenter, as deleteStaff does.
        mCostCenterInfoLists.clear();
        CCCostInfoModel costInfoModel = new CCCostInfoModel();
        //构建成本中心属性
        constructDefaultCostProperty(costInfoModel);

        mCostCenterInfoLists.add(costInfoModel);
        view.notifyAdapter(mCostCenterInfoLists);
    }

    /**
     * 获取默认成本中心
     */
    private void getDefaultCostCenter() {
        //获取默认成本中心信息
        CCDefaultCostCenterReq defaultCostCenterReq = new CCDefaultCostCenterReq();
        // The request carries each staff with a non-empty staffNo, with applicationId, plus the
        // business type, company and tmcNo. On success each returned cost center becomes a row
        // with all its staff checked and the default subject filled in.
        defaultCostCenterReq.staffModels = new ArrayList<>();
        for (CCInitStaffModel staffModel : mInitModel.staffInfoLists) {
            if (!StringUtils.isEmpty(staffModel.staffNo)) {
                CCStaffModel staff = new CCStaffModel();
                staff.staffNo = staffModel.staffNo;
                staff.staffName = staffModel.staffName;
                staff.outId = staffModel.outId;
                staff.applicationId = staffModel.applicationId;
                defaultCostCenterReq.staffModels.add(staff);
            }
        }
        defaultCostCenterReq.businessType = mInitModel.businessType;
        defaultCostCenterReq.companyID = mInitModel.companyID;
        defaultCostCenterReq.tmcNo = mInitModel.tmcNo;
        mDataManage.getDefaultCostCenter(defaultCostCenterReq, new CCDataResponse<ArrayList<CCCostCenterModel>>() {
            @Override
            public void onSuccess(ArrayList<CCCostCenterModel> costCenterModels) {
                if (costCenterModels != null && !costCenterModels.isEmpty()) {
                    // The list is cleared once before the loop, so every returned cost center is
                    // kept.
                    mCostCenterInfoLists.clear();
                    // The server's staff list object becomes the row's staffModelList unchanged,
                    // so the isCheck flags set below change those same objects.
                    for (CCCostCenterModel costCenterModel : costCenterModels) {
                        CCCostInfoModel infoModel = new CCCostInfoModel();
                        infoModel.isSubjectShow = isHaveSubject;
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                            infoModel.isCostCenterRequired = true;
                        } else {
                            infoModel.isCostCenterRequired = false;
                        }
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            infoModel.isSubjectRequired = true;
                        } else {
                            infoModel.isSubjectRequired = false;
                        }
                        // These lines apply the settings only once they have loaded. Otherwise the
                        // settings callback applies them to these rows later.
                        if (mCostCenterSettingsModel != null) {
                            infoModel.isShowAccountBody = (mCostCenterSettingsModel.enableAccunting == 1);
                            infoModel.isAccountBodyRequired = (mCostCenterSettingsModel.needAccunting == 1);
                            infoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
                            infoModel.isCostCenterRequired = (mCostCenterSettingsModel.costIsMustFill == 0);
                            if (mCostCenterSettingsModel.subjectIsMustFill == 0) {
                                infoModel.isSubjectRequired = true;
                            } else {
                                infoModel.isSubjectRequired = false;
                            }
                            infoModel.costAlias = mCostCenterSettingsModel.costAlias;
                            infoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
                            infoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
                            infoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
                        }
                        infoModel.costCenterId = costCenterModel.costCenterID;
                        infoModel.costCenterName = costCenterModel.costCenterName;
                        infoModel.costCenterNum = costCenterModel.costCenterNo;
                        infoModel.costCenterType = costCenterModel.costCenterType;
                        infoModel.staffModelList = costCenterModel.staffModels;
                        infoModel.accuntingName = costCenterModel.accuntingName;
                        for (CCStaffModel staffModel : infoModel.staffModelList) {
                            staffModel.isCheck = true;
                        }
                        initStaffName(infoModel);
                        if (mDefaultSubjectModel != null) {
                            infoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
                            infoModel.costSubjectName = mDefaultSubjectModel.subjectName;
                        }
                        mCostCenterInfoLists.add(infoModel);
                    }
                    //只有一个成本中心默认全选
                    if (mCostCenterInfoLists.size() == 1) {
                        // With exactly one row, its staff are checked and its label rebuilt. When
                        // that row lists as many staff as the order has, it takes the whole order
                        // price at 100 percent. Example: three travellers and one default listing
                        // all three give costPrice = orderPrice and ratio 100. If the default
                        // lists only two, no price is set and the user must enter one; with
                        // several rows no price is set either.
                        for (CCStaffModel staffModel : mCostCenterInfoLists.get(0).staffModelList) {
                            staffModel.isCheck = true;
                        }
                        initStaffName(mCostCenterInfoLists.get(0));
                        //全员，则比例自动生成
                        if (mCostCenterInfoLists.get(0).staffModelList.size() == mInitModel.staffInfoLists.size()) {
                            mCostCenterInfoLists.get(0).costPrice = mInitModel.orderPrice;
                            mCostCenterInfoLists.get(0).costRatio = 100;
                        }
                    }
                    initStaffCenter();
                    view.notifyAdapter(mCostCenterInfoLists);
                } else {
                    if (mCostCenterInfoLists.isEmpty()) {
                        // An empty result adds a blank row only when no rows exist yet, so rows
                        // already present are kept; onError below follows the same rule before
                        // showing the message.
                        addEmptyCostCenter();
                    }
                }
            }

            @Override
            public void onError(String errorContent) {
                if (mCostCenterInfoLists.isEmpty()) {
                    addEmptyCostCenter();
                }
                view.showErrorMsg(errorContent);
            }
        });
    }

    @Override
    public void refreshPrice(double price) {
        // The per-person price is stored on every call. orderPrice is recomputed only when staff
        // exist, for example 3 staff × 450 = 1350. Row prices are then updated only when settings
        // are loaded and enabled, rows exist and the per-staff lists are non-empty.
        mInitModel.perPrice = price;
        //如果员工信息变化，重新计算订单金额
        if (mInitModel.staffInfoLists != null && !mInitModel.staffInfoLists.isEmpty()) {
            mInitModel.orderPrice = mInitModel.staffInfoLists.size() * price;
        }

        if (mCostCenterSettingsModel == null || mCostCenterInfoLists == null || mCostCenterInfoLists.isEmpty()) {
            return;
        }

        if (mCostCenterSettingsModel.isEnabledCost == 1) {
            return;
        }

        if (mStaffCostCenterLists.isEmpty()) {
            return;
        }

        if (mCostCenterInfoLists != null && mCostCenterInfoLists.isEmpty() && StringUtils.isNullOrEmpty(mCostCenterInfoLists.get(0).costCenterId)) {
            return;
        }

        // Ratios are kept and prices are derived again from them, so a 50 percent row with
        // orderPrice 1350 gets 675. Rows with a ratio of 0 keep whatever price they had.
        for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
            if (costInfoModel.costRatio != 0) {
                costInfoModel.costPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costRatio * mInitModel.orderPrice / 100)));
            }
        }
        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);

    }

    @Override
    public void deleteStaff(CCInitStaffModel staffModel) {

        //内联且员工成本中心为空，不处理
        if (mInitModel.mOutContactCostCenterType == 0 && (mStaffCostCenterLists == null || mStaffCostCenterLists.isEmpty())) {
            // In inline mode with empty per-staff lists the method returns before touching the
            // staff list, so the person stays on the order and orderPrice is unchanged.
            return;
        }
        //删除员工，则重新计算订单价格
        for (CCInitStaffModel initStaffModel : mInitModel.staffInfoLists) {
            // The first matching staff is removed, by name in out-contact mode and by staffNo
            // otherwise. Breaking right after the remove ends the for-each before its iterator
            // would throw ConcurrentModificationException.
            if (mInitModel.mOutContactCostCenterType == 1) {
                if (initStaffModel.staffName.equals(staffModel.staffName)) {
                    mInitModel.staffInfoLists.remove(initStaffModel);
                    break;
                }
            } else if (initStaffModel.staffNo.equals(staffModel.staffNo)) {
                mInitModel.staffInfoLists.remove(initStaffModel);
                break;
            }
        }

        if (!mInitModel.staffInfoLists.isEmpty()) {
            // orderPrice becomes the number of remaining staff × perPrice, or 0 when nobody is
            // left.
            mInitModel.orderPrice = mInitModel.staffInfoLists.size() * mInitModel.perPrice;
        } else {
            mInitModel.orderPrice = 0;
        }

        //删除的员工被选中的成本中心，如果该成本中心只有该员工，删除该成本中心
        // 不是外联，重置成本中心金额
        ArrayList<CCCostInfoModel> deleteCostInfoModles = new ArrayList<>();
        // For every row that has staff, the deleted person's entry is found and the checked
        // entries are counted before removal. The row's own mOutContactCostCenterType picks the
        // matching rule: staffNo, or name and outId ignoring case.
        for (CCCostInfoModel costInfoModel : mCostCenterInfoLists) {
            CCStaffModel deleteStaffModel = null;
            int selectCount = 0;
            boolean deleteIsCheck = false;
            if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                for (CCStaffModel model : costInfoModel.staffModelList) {
                    if (model.isCheck) {
                        selectCount++;
                    }
                    if (costInfoModel.mOutContactCostCenterType != 1) {
                        if (model.staffNo.equals(staffModel.staffNo)) {
                            if (model.isCheck) {
                                deleteIsCheck = true;
                            }
                            deleteStaffModel = model;
                        }
                    } else {
                        if (model.staffName.equalsIgnoreCase(staffModel.staffName)
                                && model.outId.equalsIgnoreCase(staffModel.outId)) {
                            deleteStaffModel = model;
                        }
                    }
                }
                //外联不计算，删除人员之后，重新计算剩余人员的金额
                if (mInitModel.mOutContactCostCenterType != 1) {
                    // Inline rows where the person was checked keep the equal shares of the other
                    // checked staff, so a price of 900 with 3 checked becomes 300 × 2 = 600. Other
                    // rows keep their price. In both cases the ratio is recomputed against the new
                    // orderPrice without convertDouble, for example 600 × 100 / 1000 = 60.
                    if (deleteIsCheck) {
                        if (costInfoModel.costPrice != 0) {
                            double averagePrice = costInfoModel.costPrice / selectCount;
                            costInfoModel.costPrice = averagePrice * (selectCount - 1);
                            costInfoModel.costRatio = costInfoModel.costPrice * 100 / mInitModel.orderPrice;
                        }
                    } else {
                        costInfoModel.costRatio = costInfoModel.costPrice * 100 / mInitModel.orderPrice;
                    }
                }
                //根据类型过滤，删除人员
                if (deleteStaffModel != null) {
                    //过滤外联忽略大小写
                    if (mInitModel.mOutContactCostCenterType == 1) {
                        // Out-contact mode removes, through an index loop, the first entry whose
                        // name matches ignoring case; inline mode removes the found object itself.
                        for (int i = 0; costInfoModel.staffModelList != null
                                && i < costInfoModel.staffModelList.size(); i++) {
                            if (costInfoModel.staffModelList.get(i).staffName.equalsIgnoreCase(deleteStaffModel.staffName)) {
                                costInfoModel.staffModelList.remove(i);
                                break;
                            }
                        }
                    } else {
                        costInfoModel.staffModelList.remove(deleteStaffModel);
                    }
                }
                //重新设置员工姓名标签, 外联时仅在成本中心已赋值时设置
                if (costInfoModel.mOutContactCostCenterType == 1) {
                    // Out-contact labels are refreshed only once the row has a cost center; inline
                    // labels are refreshed every time.
                    if (!StringUtils.isEmpty(costInfoModel.costCenterId)) {
                        initStaffName(costInfoModel);
                    }
                } else {
                    initStaffName(costInfoModel);
                }
                //如果是没有成本中心使用人员了 该成本中心添加到删除成本中心集
                if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
                    // Rows left with no staff are collected here and removed after the loop, since
                    // removing from mCostCenterInfoLists during the for-each would throw.
                    deleteCostInfoModles.add(costInfoModel);
                }
            }
        }

        //移除没有使用人员的成本中心
        mCostCenterInfoLists.removeAll(deleteCostInfoModles);
        //检验剩余的成本中心 如果没有则添加一个空的成本中心

        if (mCostCenterInfoLists.isEmpty()) {
            // If every row was removed, a blank row is added before the per-staff lists are
            // rebuilt.
            addEmptyCostCenter();
        }

        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);

    }

    @Override
    public void addCostCenter() {
        //成本中心可叠加
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsApportion == 0) {
            // A costIsApportion of 0 hides the add button after this row is added; other values,
            // or missing settings, keep it shown. The new row starts with no cost center or staff,
            // so the rebuild below gives nobody an entry for it.
            view.showAddItem(false);
        } else {
            view.showAddItem(true);
        }
        CCCostInfoModel ccCostInfoModel = new CCCostInfoModel();
        ccCostInfoModel.isSubjectShow = isHaveSubject;
        if (mDefaultSubjectModel != null) {
            ccCostInfoModel.costSubjectName = mDefaultSubjectModel.subjectName;
            ccCostInfoModel.costSubjectId = mDefaultSubjectModel.subjectCode;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
            ccCostInfoModel.isCostCenterRequired = true;
        } else {
            ccCostInfoModel.isCostCenterRequired = false;
        }
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            ccCostInfoModel.isSubjectRequired = true;
        } else {
            ccCostInfoModel.isSubjectRequired = false;
        }

        // These lines read the settings without the null checks used above, so settings must be
        // loaded before a row is added. They also replace isSubjectShow with the value from
        // disableSubject.
        ccCostInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
        ccCostInfoModel.isAccountBodyRequired = (mCostCenterSettingsModel.needAccunting == 1);
        ccCostInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
        ccCostInfoModel.isCostCenterRequired = (mCostCenterSettingsModel.costIsMustFill == 0);
        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
            ccCostInfoModel.isSubjectRequired = true;
        } else {
            ccCostInfoModel.isSubjectRequired = false;
        }
        ccCostInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
        ccCostInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
        ccCostInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
        ccCostInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;

        mCostCenterInfoLists.add(ccCostInfoModel);
        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);
    }

    @Override
    public void changeRatio(int position, double value) {
        // value is a percentage of orderPrice. The requested price is capped at checkMinPrice, and
        // the ratio is then recomputed from the capped price, so it can come out lower than
        // entered. Example: orderPrice 1000 and value 30 give 300; with a cap of 200 the row gets
        // price 200 and ratio 20. A value of 0, or no checked staff, clears both fields.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }

        int selectCount = 0;
        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
            if (staffModel.isCheck) {
                selectCount++;
            }
        }
        if (selectCount == 0) {
            costInfoModel.costRatio = 0;
            costInfoModel.costPrice = 0;
        } else if (value == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else {
            double minPrice = checkMinPrice(selectCount, costInfoModel);
            double price = Double.parseDouble(CCStringUtils.convertDouble((mInitModel.orderPrice * value / 100)));
            // Keeps the smaller of the two, so any price not below the cap becomes the cap.
            if (!(price < minPrice)) {
                price = minPrice;
            }
            costInfoModel.costPrice = price;
            costInfoModel.costRatio = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costPrice * 100 / mInitModel.orderPrice)));

        }
        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);

    }

    @Override
    public void changePrice(int position, double value) {
        // Works like changeRatio, but value is an amount: the row takes the smaller of value and
        // the cap, and the ratio is derived from it, so 300 of orderPrice 1000 gives 30. Here the
        // orderPrice check comes before the row checks.
        if (mInitModel.orderPrice == 0) {
            view.showErrorMsg("正在获取价格信息");
            return;
        }

        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }

        int selectCount = 0;
        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
            if (staffModel.isCheck) {
                selectCount++;
            }
        }
        if (selectCount == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else if (value == 0) {
            costInfoModel.costPrice = 0;
            costInfoModel.costRatio = 0;
        } else {
            double minPrice = checkMinPrice(selectCount, costInfoModel);
            if (!(minPrice < value)) {
                minPrice = value;
            }
            costInfoModel.costPrice = minPrice;
            costInfoModel.costRatio = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costPrice * 100 / mInitModel.orderPrice)));
        }
        initStaffCenter();
        view.notifyAdapter(mCostCenterInfoLists);

    }

    @Override
    public void getRatio(int position, double value) {

        // Stores the raw ratio without capping it, deriving the price or rebuilding the per-staff
        // lists; changeRatio does those steps.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        costInfoModel.costRatio = value;
        view.notifyAdapter(mCostCenterInfoLists);

    }

    @Override
    public void getPrice(int position, double value) {

        // Stores only the raw price, leaving the ratio and the per-staff lists unchanged;
        // changePrice caps it and derives the ratio.
        CCCostInfoModel costInfoModel = mCostCenterInfoLists.get(position);
        if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
            view.showErrorMsg("请先选择成本中心");
            return;
        }
        if (costInfoModel.staffModelList == null || costInfoModel.staffModelList.isEmpty()) {
            view.showErrorMsg("成本中心适用人员不可为空");
            return;
        }
        costInfoModel.costPrice = value;
        view.notifyAdapter(mCostCenterInfoLists);
    }

    /**
     * 计算员工的最少剩余价格
     */
    private double checkMinPrice(int selectCount, CCCostInfoModel infoModel) {
        // For each checked person on this row, the method sums that person's equal share of every
        // other row in their per-staff list (row price ÷ checked count) and subtracts the sum from
        // perPrice. It keeps the smallest of these remainders, starting from perPrice, and returns
        // that remainder times the row's checked count. Example: perPrice 500, person A also on a
        // row priced 600 with 2 checked (300 used), and person B on no other row: the remainders
        // are 200 and 500, so the result is 200 × 2 = 400.
        double minPrice = mInitModel.perPrice;
        // With nothing checked, the row's price and ratio are cleared as a side effect and
        // perPrice is returned.
        if (selectCount == 0) {
            infoModel.costPrice = 0;
            infoModel.costRatio = 0;
            return minPrice;
        }
        for (int i = 0; i < infoModel.staffModelList.size(); i++) {
            CCStaffModel staffModel = infoModel.staffModelList.get(i);
            if (staffModel.isCheck) {
                double totalPrice = 0;
                for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                    if (staffCostCenterModel.staffNo.equals(staffModel.staffNo)) {
                        for (CCCostInfoModel tempInfoModel : staffCostCenterModel.ccCostCenterModelList) {
                            // The comparison is by identity, so only this exact row object is left
                            // out of the sum.
                            if (infoModel != tempInfoModel) {
                                int currentCostCenterStaffCount = 0;
                                for (CCStaffModel model : tempInfoModel.staffModelList) {
                                    if (model.isCheck) {
                                        currentCostCenterStaffCount++;
                                    }
                                }
                                totalPrice += tempInfoModel.costPrice / currentCostCenterStaffCount;
                            }
                        }
                    }
                }
                // A person with nothing elsewhere keeps the whole perPrice, so on its own that
                // person never lowers the cap.
                totalPrice = mInitModel.perPrice - totalPrice;
                if (!(minPrice < totalPrice)) {
                    minPrice = totalPrice;
                }
            }
        }
        return minPrice * selectCount;
    }

    /**
     * 检测成本中心是否有问题
     */
    @Override
    public boolean checkCostCenter() {
        // Validation passes with no messages when there are no staff, no settings, cost centers
        // are disabled, or the business type is not configured. contains() is a substring test, so
        // a configured "12" matches business types 1, 2 and 12. An empty businessType skips
        // validation here, even though the settings callback shows the section in that case.
        boolean checkResult = true;
        if (mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            return checkResult;
        }
        //成本中心配置为空或未启用，不验证
        if (mCostCenterSettingsModel == null || (mCostCenterSettingsModel.isEnabledCost == 1)) {
            return checkResult;
        }
        if (StringUtils.isEmpty(mCostCenterSettingsModel.businessType) || !mCostCenterSettingsModel.businessType.contains("" + mInitModel.businessType)) {
            return checkResult;
        }

        boolean isMustFill = true;//成本中心是否必填
        // Here only a costIsMustFill of 1 makes cost centers optional; every other value means
        // required.
        if (mCostCenterSettingsModel.costIsMustFill == 1) {
            isMustFill = false;
        }

        //如果成本中心为空，判断是否为可选内容
        if (isMustFill && mCostCenterInfoLists.isEmpty()) {
            // A required setting with no rows fails at once. The final else branch is reached only
            // when cost centers are optional, subjects exist and there are no rows.
            view.showErrorMsg("请添加成本中心");
            checkResult = false;
        } else if (!isHaveSubject || !mCostCenterInfoLists.isEmpty()) {
            //遍历该成本中心 判断配置
            for (CCCostInfoModel model : mCostCenterInfoLists) {
                // Rows are checked in order, and the first failure returns false with its message.
                // The checks are: accounting body when need and enable are both 1; name when
                // required; subject when subjects exist. An optional row without a name is then
                // skipped, a row with a staff label must have a non-zero price and ratio, and a
                // row without a label fails for missing staff.
                if (mCostCenterSettingsModel.needAccunting == 1 && mCostCenterSettingsModel.enableAccunting == 1) {
                    if (StringUtils.isEmpty(model.accuntingName) || StringUtils.isEmpty(model.accuntingID) || StringUtils.isEmpty(model.accuntingNO)) {
                        view.showErrorMsg("请选择核算主体");
                        return false;
                    }
                }
                if (isMustFill && StringUtils.isNullOrEmpty(model.costCenterName)) {
                    view.showErrorMsg("请输入成本中心");
                    checkResult = false;
                    return false;
                }
                if (isHaveSubject && StringUtils.isNullOrEmpty(model.costSubjectName)) {
                    if (StringUtils.isNullOrEmpty(model.costCenterName)) {
                        view.showErrorMsg("请输入科目");
                    } else {
                        view.showErrorMsg("请输入" + model.costCenterName + "科目");
                    }
                    checkResult = false;
                    return false;
                }
                //成本中心不必填 不填 不选人员
                if (!isMustFill && StringUtils.isNullOrEmpty(model.costCenterName)) {
                    continue;
                }
                //已选人员时必须有金额和比例
                if (!StringUtils.isNullOrEmpty(model.staffName)) {
                    if (model.costPrice != 0 && model.costRatio != 0) {
                        continue;
                    }
                    view.showErrorMsg("请输入" + model.costCenterName + "金额或比例");
                    return false;
                }

                if (StringUtils.isNullOrEmpty(model.costCenterName)) {
                    view.showErrorMsg("请选择适用人员");
                } else {
                    view.showErrorMsg("请选择" + model.costCenterName + "的适用人员");
                }
                checkResult = false;
                return false;
            }

            // Each person's shares, rounded as prices are, must add up to perPrice in inline mode. Going over
            // always fails, and falling short fails only when the cost center is required.
            for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
                // Example of the sum below: with perPrice 500, shares of 300 ÷ 2 and 700 ÷ 2 give
                // 150 + 350 = 500 and pass, while 150 + 300 = 450 fails only when cost centers are
                // required. A person with no rows at all fails first when they are required.
                if (isMustFill && (staffCostCenterModel.ccCostCenterModelList == null || staffCostCenterModel.ccCostCenterModelList.isEmpty())) {
                    view.showErrorMsg(staffCostCenterModel.staffName + "无成本中心信息");
                    checkResult = false;
                    return false;
                }
                double totalPrice = 0;
                if (staffCostCenterModel.ccCostCenterModelList != null) {
                    for (CCCostInfoModel costInfoModel : staffCostCenterModel.ccCostCenterModelList) {
                        int selectCount = 0;
                        for (CCStaffModel staffModel : costInfoModel.staffModelList) {
                            if (staffModel.isCheck) {
                                selectCount++;
                            }
                        }
                        if (selectCount == 0) {
                            totalPrice += 0;
                        } else {
                            totalPrice += costInfoModel.costPrice / selectCount;
                        }
                    }
                    // 内联时判断员工金额
                    if (mInitModel.mOutContactCostCenterType == 0) {

                        // Both sides go through convertDouble before the comparison, so it is made
                        // on the same rounded form used for stored prices.
                        totalPrice = Double.parseDouble(CCStringUtils.convertDouble(totalPrice));
                        double perPrice = Double.parseDouble(CCStringUtils.convertDouble(mInitModel.perPrice));
                        if (totalPrice > perPrice) {
                            view.showErrorMsg(staffCostCenterModel.staffName + "的金额或比例已超");
                            checkResult = false;
                            return false;
                        }
                        if (isMustFill && totalPrice < perPrice) {
                            view.showErrorMsg(staffCostCenterModel.staffName + "的金额或比例不足");
                            checkResult = false;
                            return false;
                        }
                    }
                }
            }

            // After all checks pass, each row becomes a CCCostCenterModel for saveCostCenter,
            // which runs only in inline mode. The cast requires each row's staffModelList to be an
            // ArrayList at run time.
            if (checkResult) {
                ArrayList<CCCostCenterModel> costCenterModels = new ArrayList<>();
                for (CCCostInfoModel ccCostInfoModel : mCostCenterInfoLists) {
                    CCCostCenterModel costCenterModel = new CCCostCenterModel();
                    costCenterModel.staffModels = (ArrayList<CCStaffModel>) ccCostInfoModel.staffModelList;
                    costCenterModel.costCenterNo = ccCostInfoModel.costCenterNum;
                    costCenterModel.costCenterName = ccCostInfoModel.costCenterName;
                    costCenterModel.isSecret = ccCostInfoModel.isSecret;
                    costCenterModel.costCenterID = ccCostInfoModel.costCenterId;
                    costCenterModel.costCenterType = ccCostInfoModel.costCenterType;

                    costCenterModels.add(costCenterModel);
                }
                //内联保存成本中心
                if (mInitModel.mOutContactCostCenterType == 0) {
                    mDataManage.saveCostCenter(costCenterModels, mInitModel.businessType);
                }
            }

        } else {
            view.showErrorMsg("请添加成本中心并输入科目");
            checkResult = false;
        }

        return checkResult;
    }

    @Override
    public ArrayList<CCBusinessModel> getCCModelLists() {

        // The result has one entry per per-staff entry whose list is non-null, each carrying that
        // person's share of every row that has a cost center. With no settings or no staff the
        // result is empty. personTotalPrice is perPrice when cost centers are required
        // (costIsMustFill 0), and otherwise the sum of the person's rounded shares.
        ArrayList<CCBusinessModel> businessModels = new ArrayList<>();
        if (mCostCenterSettingsModel == null || mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            return businessModels;
        }
        for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
            ArrayList<Double> perPriceLists = new ArrayList<>();
            ArrayList<Double> perRateLists = new ArrayList<>();
            CCBusinessModel businessCostCenter = new CCBusinessModel();
            businessCostCenter.staffNo = staffCostCenterModel.staffNo;
            businessCostCenter.staffName = staffCostCenterModel.staffName;
            businessCostCenter.costModelLists = new ArrayList<>();
            if (staffCostCenterModel.ccCostCenterModelList != null) {
                double personTotalPrice = 0;
                if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                    personTotalPrice = mInitModel.perPrice;
                } else {
                    for (CCCostInfoModel infoModel : staffCostCenterModel.ccCostCenterModelList) {
                        if (infoModel.staffModelList == null || infoModel.staffModelList.isEmpty()) {
                            continue;
                        }
                        int selectCount = 0;
                        for (CCStaffModel model : infoModel.staffModelList) {
                            if (model.isCheck) {
                                selectCount++;
                            }
                        }
                        if (selectCount == 0) {
                            continue;
                        }
                        personTotalPrice += Double.parseDouble(CCStringUtils.convertDouble(infoModel.costPrice / selectCount));
                    }
                }
                int size = staffCostCenterModel.ccCostCenterModelList.size();
                double totalPrice = 0;
                // Every row except the last gets its rounded share, and the last gets
                // personTotalPrice minus the others, so the shares add up exactly. Example: with
                // perPrice 500 and required cost centers, a first row priced 600 with 2 checked
                // gives 300, and the last row gets 200 whatever its own price. Ratios are share ×
                // 100 / perPrice, here 60 and 40.
                for (int i = 0; i < size; i++) {
                    CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                    double perPrice = 0;
                    double perRatio = 0;
                    //最后一个，做处理
                    if (i == size - 1) {
                        perPrice = Double.parseDouble(CCStringUtils.convertDouble((personTotalPrice - totalPrice)));
                        perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 / mInitModel.perPrice)));

                    } else if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                        int selectCount = 0;
                        for (CCStaffModel model : costInfoModel.staffModelList) {
                            if (model.isCheck) {
                                selectCount++;
                            }
                        }
                        if (selectCount != 0) {
                            perPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costPrice / selectCount)));
                            totalPrice += perPrice;
                            perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 / mInitModel.perPrice)));
                        }
                    }
                    perPriceLists.add(perPrice);
                    perRateLists.add(perRatio);
                }

                for (int i = 0; i < size; i++) {
                    CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                    // Rows without a costCenterId are left out of the output, but their share has
                    // already counted toward the remainder given to the last row.
                    if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                        continue;
                    }

                    CCModel ccModel = new CCModel();
                    ccModel.costCenterID = costInfoModel.costCenterId;
                    ccModel.costCenterName = costInfoModel.costCenterName;
                    ccModel.costCenterNo = costInfoModel.costCenterNum;
                    ccModel.costCenterType = costInfoModel.costCenterType;
                    ccModel.subjectCode = costInfoModel.costSubjectId;
                    ccModel.subjectName = costInfoModel.costSubjectName;
                    ccModel.rate = perRateLists.get(i);
                    ccModel.price = perPriceLists.get(i);
                    businessCostCenter.costModelLists.add(ccModel);

                }
                // Staff whose per-staff list is null get no entry, unlike in getCenterLists.
                businessModels.add(businessCostCenter);
            }
        }
        return businessModels;
    }

    @Override
    public ArrayList<CCBusinessCostCenter> getCenterLists() {

        // Uses the same split as getCCModelLists, but adds an entry for every staff, even when
        // their list is null. The rows are flattened into '^'-joined strings by cost center type:
        // type 1 fills the dept fields, 2 the project fields and 3 the customer fields, and other
        // types are left out.
        ArrayList<CCBusinessCostCenter> businessCostCenters = new ArrayList<>();
        if (mCostCenterSettingsModel == null || mInitModel.staffInfoLists == null || mInitModel.staffInfoLists.isEmpty()) {
            return businessCostCenters;
        }
        for (CCStaffCostCenterModel staffCostCenterModel : mStaffCostCenterLists) {
            ArrayList<Double> perPriceLists = new ArrayList<>();
            ArrayList<Double> perRateLists = new ArrayList<>();
            CCBusinessCostCenter businessCostCenter = new CCBusinessCostCenter();
            businessCostCenters.add(businessCostCenter);
            businessCostCenter.staffNo = staffCostCenterModel.staffNo;
            businessCostCenter.staffName = staffCostCenterModel.staffName;
            if (staffCostCenterModel.ccCostCenterModelList != null) {
                double personTotalPrice = 0;
                if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.costIsMustFill == 0) {
                    personTotalPrice = mInitModel.perPrice;
                } else {
                    for (CCCostInfoModel infoModel : staffCostCenterModel.ccCostCenterModelList) {
                        if (infoModel.staffModelList == null || infoModel.staffModelList.isEmpty()) {
                            continue;
                        }
                        int selectCount = 0;
                        for (CCStaffModel model : infoModel.staffModelList) {
                            if (model.isCheck) {
                                selectCount++;
                            }
                        }
                        if (selectCount == 0) {
                            continue;
                        }
                        personTotalPrice += Double.parseDouble(CCStringUtils.convertDouble(infoModel.costPrice / selectCount));
                    }
                }
                int size = staffCostCenterModel.ccCostCenterModelList.size();
                double totalPrice = 0;
                for (int i = 0; i < size; i++) {
                    CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                    double perPrice = 0;
                    double perRatio = 0;
                    //最后一个，做处理
                    if (i == size - 1) {
                        perPrice = Double.parseDouble(CCStringUtils.convertDouble((personTotalPrice - totalPrice)));
                        perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 / mInitModel.perPrice)));

                    } else if (costInfoModel.staffModelList != null && !costInfoModel.staffModelList.isEmpty()) {
                        int selectCount = 0;
                        for (CCStaffModel model : costInfoModel.staffModelList) {
                            if (model.isCheck) {
                                selectCount++;
                            }
                        }
                        if (selectCount != 0) {
                            perPrice = Double.parseDouble(CCStringUtils.convertDouble((costInfoModel.costPrice / selectCount)));
                            totalPrice += perPrice;
                            perRatio = Double.parseDouble(CCStringUtils.convertDouble((perPrice * 100 / mInitModel.perPrice)));
                        }
                    }
                    perPriceLists.add(perPrice);
                    perRateLists.add(perRatio);
                }
                for (int i = 0; i < size; i++) {
                    CCCostInfoModel costInfoModel = staffCostCenterModel.ccCostCenterModelList.get(i);
                    if (StringUtils.isNullOrEmpty(costInfoModel.costCenterId)) {
                        continue;
                    }
                    // Accounting body fields are joined only for rows that show an accounting
                    // body.
                    if (costInfoModel.isShowAccountBody) {
                        if (StringUtils.isEmpty(businessCostCenter.accuntingID)) {
                            businessCostCenter.accuntingID = costInfoModel.accuntingID;
                        } else {
                            businessCostCenter.accuntingID = businessCostCenter.accuntingID + "^" + costInfoModel.accuntingID;
                        }
                        if (StringUtils.isEmpty(businessCostCenter.accuntingNO)) {
                            businessCostCenter.accuntingNO = costInfoModel.accuntingNO;
                        } else {
                            businessCostCenter.accuntingNO = businessCostCenter.accuntingNO + "^" + costInfoModel.accuntingNO;
                        }
                        if (StringUtils.isEmpty(businessCostCenter.accuntingName)) {
                            businessCostCenter.accuntingName = costInfoModel.accuntingName;
                        } else {
                            businessCostCenter.accuntingName = businessCostCenter.accuntingName + "^" + costInfoModel.accuntingName;
                        }
                    }

                    if (costInfoModel.costCenterType == 1) {
                        // Example: two type-1 rows with shares 300 and 200 of perPrice 500 give
                        // deptCostCenterIDs "idA^idB", deptCostCenterPrices "300.0^200.0" and
                        // deptCostCenterRatios "60.0^40.0", since String.valueOf prints a whole
                        // double with ".0".
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterIDs)) {
                            businessCostCenter.deptCostCenterIDs = costInfoModel.costCenterId;
                        } else {
                            businessCostCenter.deptCostCenterIDs = businessCostCenter.deptCostCenterIDs + "^" + costInfoModel.costCenterId;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterNums)) {
                            businessCostCenter.deptCostCenterNums = costInfoModel.costCenterNum;
                        } else {
                            businessCostCenter.deptCostCenterNums = businessCostCenter.deptCostCenterNums + "^" + costInfoModel.costCenterNum;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterNames)) {
                            businessCostCenter.deptCostCenterNames = costInfoModel.costCenterName;
                        } else {
                            businessCostCenter.deptCostCenterNames = businessCostCenter.deptCostCenterNames + "^" + costInfoModel.costCenterName;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptSubjectCodes)) {
                            businessCostCenter.deptSubjectCodes = costInfoModel.costSubjectId;
                        } else {
                            businessCostCenter.deptSubjectCodes = businessCostCenter.deptSubjectCodes + "^" + costInfoModel.costSubjectId;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptSubjectNames)) {
                            businessCostCenter.deptSubjectNames = costInfoModel.costSubjectName;
                        } else {
                            businessCostCenter.deptSubjectNames = businessCostCenter.deptSubjectNames + "^" + costInfoModel.costSubjectName;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterRatios)) {
                            businessCostCenter.deptCostCenterRatios = "" + String.valueOf(perRateLists.get(i));
                        } else {
                            businessCostCenter.deptCostCenterRatios = businessCostCenter.deptCostCenterRatios + "^" + String.valueOf(perRateLists.get(i));
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.deptCostCenterPrices)) {
                            businessCostCenter.deptCostCenterPrices = "" + String.valueOf(perPriceLists.get(i));
                        } else {
                            businessCostCenter.deptCostCenterPrices = businessCostCenter.deptCostCenterPrices + "^" + String.valueOf(perPriceLists.get(i));
                        }
                    } else if (costInfoModel.costCenterType == 2) {
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterIDs)) {
                            businessCostCenter.projectCostCenterIDs = costInfoModel.costCenterId;
                        } else {
                            businessCostCenter.projectCostCenterIDs = businessCostCenter.projectCostCenterIDs + "^" + costInfoModel.costCenterId;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterNums)) {
                            businessCostCenter.projectCostCenterNums = costInfoModel.costCenterNum;
                        } else {
                            businessCostCenter.projectCostCenterNums = businessCostCenter.projectCostCenterNums + "^" + costInfoModel.costCenterNum;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterNames)) {
                            businessCostCenter.projectCostCenterNames = costInfoModel.costCenterName;
                        } else {
                            businessCostCenter.projectCostCenterNames = businessCostCenter.projectCostCenterNames + "^" + costInfoModel.costCenterName;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectSubjectCodes)) {
                            businessCostCenter.projectSubjectCodes = costInfoModel.costSubjectId;
                        } else {
                            businessCostCenter.projectSubjectCodes = businessCostCenter.projectSubjectCodes + "^" + costInfoModel.costSubjectId;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectSubjectNames)) {
                            businessCostCenter.projectSubjectNames = costInfoModel.costSubjectName;
                        } else {
                            businessCostCenter.projectSubjectNames = businessCostCenter.projectSubjectNames + "^" + costInfoModel.costSubjectName;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterRatios)) {
                            businessCostCenter.projectCostCenterRatios = "" + String.valueOf(perRateLists.get(i));
                        } else {
                            businessCostCenter.projectCostCenterRatios = businessCostCenter.projectCostCenterRatios + "^" + String.valueOf(perRateLists.get(i));
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.projectCostCenterPrices)) {
                            businessCostCenter.projectCostCenterPrices = "" + String.valueOf(perPriceLists.get(i));
                        } else {
                            businessCostCenter.projectCostCenterPrices = businessCostCenter.projectCostCenterPrices + "^" + String.valueOf(perPriceLists.get(i));
                        }
                    } else if (costInfoModel.costCenterType == 3) {
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterIDs)) {
                            businessCostCenter.customerCostCenterIDs = costInfoModel.costCenterId;
                        } else {
                            businessCostCenter.customerCostCenterIDs = businessCostCenter.customerCostCenterIDs + "^" + costInfoModel.costCenterId;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterNums)) {
                            businessCostCenter.customerCostCenterNums = costInfoModel.costCenterNum;
                        } else {
                            businessCostCenter.customerCostCenterNums = businessCostCenter.customerCostCenterNums + "^" + costInfoModel.costCenterNum;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterNames)) {
                            businessCostCenter.customerCostCenterNames = costInfoModel.costCenterName;
                        } else {
                            businessCostCenter.customerCostCenterNames = businessCostCenter.customerCostCenterNames + "^" + costInfoModel.costCenterName;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerSubjectCodes)) {
                            businessCostCenter.customerSubjectCodes = costInfoModel.costSubjectId;
                        } else {
                            businessCostCenter.customerSubjectCodes = businessCostCenter.customerSubjectCodes + "^" + costInfoModel.costSubjectId;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerSubjectNames)) {
                            businessCostCenter.customerSubjectNames = costInfoModel.costSubjectName;
                        } else {
                            businessCostCenter.customerSubjectNames = businessCostCenter.customerSubjectNames + "^" + costInfoModel.costSubjectName;
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterRatios)) {
                            businessCostCenter.customerCostCenterRatios = "" + String.valueOf(perRateLists.get(i));
                        } else {
                            businessCostCenter.customerCostCenterRatios = businessCostCenter.customerCostCenterRatios + "^" + String.valueOf(perRateLists.get(i));
                        }
                        if (StringUtils.isNullOrEmpty(businessCostCenter.customerCostCenterPrices)) {
                            businessCostCenter.customerCostCenterPrices = "" + String.valueOf(perPriceLists.get(i));
                        } else {
                            businessCostCenter.customerCostCenterPrices = businessCostCenter.customerCostCenterPrices + "^" + String.valueOf(perPriceLists.get(i));
                        }
                    }
                }
            }
        }
        return businessCostCenters;

    }

    @Override
    public ArrayList<CCCostInfoModel> getCostModelLists() {
        // Returns the live list rather than a copy, so callers that change it change the
        // presenter's rows.
        return mCostCenterInfoLists == null ? new ArrayList<CCCostInfoModel>() : mCostCenterInfoLists;
    }

    /**
     * 获取成本中心配置
     *
     * @param companyId 公司id
     */
    private void getCompanyCostCenterSettings(String companyId, boolean isCache) {
        // isCache is passed to the data layer unchanged. On success the settings replace the
        // current ones, even when the result is null. The section is hidden for null settings or a
        // non-zero isEnabledCost; otherwise it is shown when businessType is empty or contains the
        // current type as a substring.
        mDataManage.getConfigAccess(companyId, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings ccCostCenterSettings) {
                mCostCenterSettingsModel = ccCostCenterSettings;
                //获取成本中心配置失败
                if (mCostCenterSettingsModel == null) {
                    view.showCostCenter(false);
                } else {

                    //是否启用成本中心功能
                    if (mCostCenterSettingsModel.isEnabledCost != 0) {
                        view.showCostCenter(false);
                    } else {
                        //是否有配置的业务类型 判断当前类型在配置类型中
                        if (StringUtils.isEmpty(mCostCenterSettingsModel.businessType)) {
                            view.showCostCenter(true);
                        } else {
                            //有业务类型，当前类型是否被配置命中
                            if (mCostCenterSettingsModel.businessType.contains("" + mInitModel.businessType)) {
                                view.showCostCenter(true);
                            } else {
                                view.showCostCenter(false);
                            }
                        }
                    }

                    // The add button follows costIsApportion here, even when the section itself is
                    // hidden.
                    if (mCostCenterSettingsModel.costIsApportion == 0) {
                        view.showAddItem(false);
                    } else {
                        view.showAddItem(true);
                    }
                    // Rows built before the settings arrived are brought up to date. This sets
                    // isSubjectShow from disableSubject, replacing any value from the subject
                    // callback.
                    for (int i = 0; i < mCostCenterInfoLists.size(); i++) {
                        CCCostInfoModel ccCostInfoModel = mCostCenterInfoLists.get(i);
                        ccCostInfoModel.isShowAccountBody = mCostCenterSettingsModel.enableAccunting == 1;
                        ccCostInfoModel.isAccountBodyRequired = (mCostCenterSettingsModel.needAccunting == 1);
                        ccCostInfoModel.accuntingAlias = mCostCenterSettingsModel.accuntingAlias;
                        ccCostInfoModel.isCostCenterRequired = (mCostCenterSettingsModel.costIsMustFill == 0);
                        if (mCostCenterSettingsModel != null && mCostCenterSettingsModel.subjectIsMustFill == 0) {
                            ccCostInfoModel.isSubjectRequired = true;
                        } else {
                            ccCostInfoModel.isSubjectRequired = false;
                        }
                        ccCostInfoModel.costAlias = mCostCenterSettingsModel.costAlias;
                        ccCostInfoModel.isSubjectShow = mCostCenterSettingsModel.disableSubject != 2;
                        ccCostInfoModel.isShowSuitPerson = mCostCenterSettingsModel.disableSuitPerson != 2;
                        ccCostInfoModel.isShowCostRatio = mCostCenterSettingsModel.enableCostRatio != 2;
                    }
                    view.notifyAdapter(mCostCenterInfoLists);

                }
            }

            @Override
            public void onError(String errorContent) {
                // A failed settings request hides the section, and mCostCenterSettingsModel stays
                // as it was, which is null unless initCostcenterSetting set it.
                view.showCostCenter(false);
                view.showErrorMsg(errorContent);
            }
        }, isCache);
    }

    /**
     * 成本科目列表
     *
     * @param req 成本科目列表请求参数
     */
    private void getSubjectInfo(CCSubjectReq req) {
        // Subjects count as present when the response lists any. A default subject is set only
        // when there is exactly one, and it is used by rows built later, not by rows that already
        // exist.
        req.currentPage = 1;
        mDataManage.getSubjectList(req, new CCDataResponse<CCSubjectRes>() {
            @Override
            public void onSuccess(CCSubjectRes ccSubjectModels) {
                if (ccSubjectModels == null || ccSubjectModels.subjectLists.isEmpty()) {
                    isHaveSubject = false;
                } else {
                    isHaveSubject = true;
                    //只有一条科目，设置默认科目
                    if (ccSubjectModels.subjectLists.size() == 1) {
                        mDefaultSubjectModel = ccSubjectModels.subjectLists.get(0);
                    }
                }
                // Existing rows only get their isSubjectShow updated from the result.
                for (CCCostInfoModel infoModel : mCostCenterInfoLists) {
                    infoModel.isSubjectShow = isHaveSubject;
                }
                view.notifyAdapter(mCostCenterInfoLists);

            }

            @Override
            public void onError(String errorContent) {
                // On error, subjects are treated as absent and the rows are updated, but the view
                // is not notified, so the change appears at the next notifyAdapter.
                isHaveSubject = false;
                for (CCCostInfoModel infoModel : mCostCenterInfoLists) {
                    infoModel.isSubjectShow = isHaveSubject;
                }
            }
        });
    }

    @Override
    public boolean checkSubject() {
        // True only when subjects exist and at least one row exists.
        return isHaveSubject && !mCostCenterInfoLists.isEmpty();
    }

    @Override
    public CCCostCenterSettings getCostCenterSettingsModel() {
        // Null until the settings callback or initCostcenterSetting sets it; selectAccountBody
        // reads it without a null check.
        return mCostCenterSettingsModel;
    }

    @Override
    public void initCostcenterSetting(CCCostCenterSettings costCenterSettings) {
        // Replaces the settings without updating rows or the view; a later settings callback
        // overwrites this value.
        this.mCostCenterSettingsModel = costCenterSettings;
    }

    @Override
    public List<CCCostCenterModel> getPositionAllCostCenterList(int position) {
        // SparseArray.get returns null for a position with no cached list.
        return mPositionCostList.get(position);
    }
}
