/*
 * Entry point to the cost-center feature. It fetches the company's cost-center settings through
 * CCDataManage into a static field shared by all instances, and answers whether cost center
 * applies to a booking type. It then either launches CCConfigCostCenterActivity for a result or
 * embeds a CCConfigCostCenterFragment in a host container. refreshPrice, deleteStaff,
 * checkCostCenter and the getters all delegate to that embedded fragment. They therefore need the
 * view-based entryCostCenter to have run first, on an instance built with the FragmentActivity
 * constructor.
 */
package com.na517.costcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.na517.costcenter.activity.CCConfigCostCenterActivity;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CostCenterCompont {
    /**
     * Starts as a default settings object and is overwritten by each successful fetch in
     * initCostCenter or isShowCostCenter.
     */
    public static CCCostCenterSettings mDefaultCostCenterSettings = new CCCostCenterSettings();
    private FragmentActivity mContext;
    /**
     * Null until the first view-based entryCostCenter call, then reused by every later call.
     */
    private CCConfigCostCenterFragment mCCConfigCostCenterFragment;

    public CostCenterCompont() {
    }

    public CostCenterCompont(FragmentActivity context) {
        this.mContext = context;
    }

    /**
     * Only caches the fetched settings in the static field. Errors are ignored, so the previous
     * settings stay in place.
     */
    public void initCostCenter(String companyId) {
        CCDataManage.getInstance().getConfigAccess(companyId, new CCDataResponse() {
            @Override
            public void onSuccess(Object data) {
                mDefaultCostCenterSettings = (CCCostCenterSettings) data;
            }

            @Override
            public void onError(String errorContent) {
            }
        }, false);
    }

    /**
     * Answers through dataResponse with the string "true" or "false", not a boolean. Cost center
     * counts as enabled when isEnabledCost is 0. An empty businessType then allows every booking
     * type; otherwise String.contains must find the type's number, e.g. type 1 with "1,2" gives
     * "true". On a fetch error dataResponse is never called.
     */
    public void isShowCostCenter(final String companyId, final int bookBusinessType, final CCDataResponse dataResponse) {
        CCDataManage.getInstance().getConfigAccess(companyId, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings costCenterSettingsModel) {
                mDefaultCostCenterSettings = costCenterSettingsModel;
                if (costCenterSettingsModel.isEnabledCost == 0) {
                    if (StringUtils.isEmpty(costCenterSettingsModel.businessType)) {
                        dataResponse.onSuccess("true");
                    } else if (costCenterSettingsModel.businessType.contains(bookBusinessType + "")) {
                        dataResponse.onSuccess("true");
                    } else {
                        dataResponse.onSuccess("false");
                    }
                } else {
                    if (dataResponse != null) {
                        dataResponse.onSuccess("false");
                    }
                }
            }

            @Override
            public void onError(String errorContent) {
            }
        }, true);
    }

    /**
     * When staff are present, orderPrice is recomputed as staff count times perPrice, e.g. 3 staff
     * at 200.0 gives 600.0. With no staff, the caller's orderPrice is kept.
     */
    public void entryCostCenter(Activity context, int requestCode, CCInitCostCenterModel reqModel, CCCostCenterSettings ccCostCenterSettings) {
        if (reqModel.staffInfoLists != null && !reqModel.staffInfoLists.isEmpty()) {
            reqModel.orderPrice = reqModel.staffInfoLists.size() * reqModel.perPrice;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", reqModel);
        bundle.putInt("requestCode", requestCode);
        bundle.putSerializable("coscenterSetting",ccCostCenterSettings);
        IntentUtils.startActivityForResult(context, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * Same as the overload above, but no settings go into the bundle, so the activity receives
     * only initModel and requestCode.
     */
    public void entryCostCenter(Activity context, int requestCode, CCInitCostCenterModel reqModel) {
        if (reqModel.staffInfoLists != null && !reqModel.staffInfoLists.isEmpty()) {
            reqModel.orderPrice = reqModel.staffInfoLists.size() * reqModel.perPrice;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", reqModel);
        bundle.putInt("requestCode", requestCode);
        IntentUtils.startActivityForResult(context, CCConfigCostCenterActivity.class, bundle, requestCode);
    }

    /**
     * The first call adds the fragment to container resId. Later calls only push the new model
     * into the existing fragment, so resId and view are used just once. mContext supplies the
     * fragment manager, so it must not be null here.
     */
    public void entryCostCenter(int resId, CCInitCostCenterModel reqModel, View view) {
        if (reqModel.staffInfoLists != null && !reqModel.staffInfoLists.isEmpty()) {
            reqModel.orderPrice = reqModel.staffInfoLists.size() * reqModel.perPrice;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("initModel", reqModel);

        if (mCCConfigCostCenterFragment != null) {
            mCCConfigCostCenterFragment.refreshStaffInfo(reqModel);
        } else {
            FragmentManager manager = mContext.getSupportFragmentManager();
            FragmentTransaction tra = manager.beginTransaction();
            mCCConfigCostCenterFragment = new CCConfigCostCenterFragment();
            mCCConfigCostCenterFragment.setParentView(view);
            mCCConfigCostCenterFragment.setArguments(bundle);
            tra.add(resId, mCCConfigCostCenterFragment);
            tra.commit();
        }
    }

    /**
     * This and the methods below throw if no fragment has been embedded yet.
     */
    public void refreshPrice(double price) {
        if (!String.valueOf(price).isEmpty()) {
            mCCConfigCostCenterFragment.refreshPrice(price);
        }
    }

    public void deleteStaff(CCInitStaffModel deleteStaff) {
        mCCConfigCostCenterFragment.deleteStaff(deleteStaff);
    }

    /**
     * Runs the same validation the config activity runs before it returns its result.
     */
    public boolean checkCostCenter() {
        return mCCConfigCostCenterFragment.checkCostCenter();
    }

    public ArrayList<CCBusinessCostCenter> getCostCenterLists() {
        return mCCConfigCostCenterFragment.getCostCenterLists();
    }

    public ArrayList<CCBusinessModel> getCCModels() {
        return mCCConfigCostCenterFragment.getCCModels();
    }

    public ArrayList<CCCostInfoModel> getCostModelLists() {
        return mCCConfigCostCenterFragment.getCostModelLists();
    }
}
