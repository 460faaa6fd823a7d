/*
 * Loads cost centers for the cost-center list screen and shapes them for the view.
 * getCompanyCostCenter first fetches the company's cost-center settings, then requests cost
 * centers with a request built from the stored CCCostCenterReqModel. It stamps the accounting
 * fields on each result and sends either a flat search list or a letter-grouped list.
 * getCommonCostCenter and getAccountBodyCostCenter filter by costCenterType; the latter works on a
 * list passed at construction and falls back to the common list when that list is empty. Models
 * with a blank first letter are changed in place.
 */
package com.na517.costcenter.presenter;

import android.support.annotation.NonNull;

import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 成本中心s数据获取
 *
 */
public class CCFragmentDataPresenter extends AbstractPresenter<CCCostCenterListContract.View> implements CCCostCenterListContract.Presenter {

    public final static int FROM_CACHE = 1;
    public final static int FROM_NET = 2;
    private CCDataManage mCcDataManage;
    private CCCostCenterReqModel mCostCenterReqModel;
    /**
     * Set only by the second constructor. It is null when the first constructor is used, which
     * sends getAccountBodyCostCenter to the network fallback.
     */
    private List<CCCostCenterModel> mCcAllCostCenterCacheList;
    public CCFragmentDataPresenter(CCCostCenterReqModel reqModel) {
        mCcDataManage = CCDataManage.getInstance();
        mCostCenterReqModel = reqModel;
    }

    /**
     * This constructor lets getAccountBodyCostCenter group a supplied list instead of fetching
     * one.
     */
    public CCFragmentDataPresenter(CCCostCenterReqModel costCenterReqModel, List<CCCostCenterModel> ccAllCostCenterCacheList) {
        mCcDataManage = CCDataManage.getInstance();
        mCostCenterReqModel = costCenterReqModel;
        mCcAllCostCenterCacheList = ccAllCostCenterCacheList;
    }

    @Override
    public void getCompanyCostCenter(final String searchStr, final int type) {
        view.showLoadingDialog();
        // The settings result is passed into the cost-center request, so the list call waits for
        // it. If loading the settings fails, the dialog is dismissed and no list request is made.
        mCcDataManage.getConfigAccess(mCostCenterReqModel.companyID, new CCDataResponse<CCCostCenterSettings>() {
            @Override
            public void onSuccess(CCCostCenterSettings modelLists) {
                CCCostCenterReq costCenterReq = convertReqModel();
                // searchType comes from the caller and decides the retry in onError below.
                costCenterReq.searchType = type;
                // A search string replaces the costCenterName copied from the request model.
                if (!StringUtils.isNullOrEmpty(searchStr)) {
                    costCenterReq.costCenterName = searchStr;
                }
                mCcDataManage.getCompanyCostCenter(mCostCenterReqModel.staffInfoLists, costCenterReq,  modelLists, new CCDataResponse<List<CCCostCenterModel>>() {
                    @Override
                    public void onSuccess(List<CCCostCenterModel> costCenterModels) {
                        // Each returned cost center takes the accounting name, ID and number from
                        // the request model, overwriting whatever the response held.
                        if(costCenterModels != null && costCenterModels.size() > 0){
                            for(CCCostCenterModel ccCostCenterModel : costCenterModels){
                                ccCostCenterModel.accuntingName = mCostCenterReqModel.accuntingName;
                                ccCostCenterModel.accuntingID = mCostCenterReqModel.accuntingID;
                                ccCostCenterModel.accuntingNO = mCostCenterReqModel.accuntingNO;
                            }
                        }
                        long statrt = System.currentTimeMillis();
                        if (!StringUtils.isEmpty(searchStr)) {
                            view.notifySearchAdapter(costCenterModels);
                        } else {
                            // Grouping example: results with letters C, blank, C give [C, c1, #,
                            // x, c2], with the blank item now holding "#". The sorted index is [#,
                            // C].
                            Set<String> letters = new TreeSet<String>();
                            ArrayList<Object> costCenterModelList = new ArrayList<>();
                            for (CCCostCenterModel item : costCenterModels) {
                                if (StringUtils.isEmpty(item.firstLetter)) {
                                    item.firstLetter = "#";
                                }
                                // A letter already seen adds only the item, so each header appears
                                // once, before the first item with that letter.
                                if (letters.contains(item.firstLetter)) {
                                    costCenterModelList.add(item);
                                    continue;
                                }
                                costCenterModelList.add(item.firstLetter);
                                costCenterModelList.add(item);
                                letters.add(item.firstLetter);
                            }
                            Iterator<String> iterator = letters.iterator();
                            ArrayList<String> charLists = new ArrayList<>();
                            while (iterator.hasNext()) {
                                charLists.add(iterator.next());
                            }
                            long end = System.currentTimeMillis();

                            long sum = end - statrt;

                            LogUtils.e("TTTTT", costCenterModels.size()+"条数据处理时间：" + sum + "秒" + mCostCenterReqModel.costCenterType);

                            view.notifyAdapter(charLists, costCenterModelList);
                        }
                    }

                    @Override
                    public void onError(String errorContent) {
                        // A failed type 1 search retries once as type 2, which shows the dialog
                        // again and reloads the settings. A failure with type 2 or any other type
                        // dismisses the dialog and shows an error. Example: called with type 1,
                        // the network fails, the call repeats with type 2, fails again, and the
                        // error is shown.
                        if (type == 1) {
                            getCompanyCostCenter(searchStr, 2);
                        } else {
                            view.dismissLoadingDialog();
                            view.showErrorMsg("获取成本中心数据失败");
                        }
                    }
                });
            }

            @Override
            public void onError(String errorContent) {
                // A settings failure only closes the dialog; no error message is shown.
                view.dismissLoadingDialog();
            }
        }, true);


    }

    @Override
    public void getCommonCostCenter(final int costCenterType) {
        // Fetches by company and staff, then keeps only the entries whose costCenterType equals
        // the argument.
        mCcDataManage.getCommonCostCenter(mCostCenterReqModel.companyID, mCostCenterReqModel.staffInfoLists, new CCDataResponse<List<CCCostCenterModel>>() {
            @Override
            public void onSuccess(List<CCCostCenterModel> modelLists) {
                ArrayList<CCCostCenterModel> lists = new ArrayList<>();
                for (CCCostCenterModel costCenterModel : modelLists) {
                    if (costCenterModel.costCenterType == costCenterType) {
                        lists.add(costCenterModel);
                    }
                }
                view.notifyCommonCostCenter(lists);
            }

            @Override
            public void onError(String errorContent) {
                // On failure the view is still called, with an empty list, so both paths reach
                // notifyCommonCostCenter.
                view.notifyCommonCostCenter(new ArrayList<CCCostCenterModel>());
            }
        });
    }

    @Override
    public void getAccountBodyCostCenter(int costCenterType) {
        //没有缓存就请求
        if (mCcAllCostCenterCacheList == null ||  mCcAllCostCenterCacheList.size() == 0) {
            // The fallback reports through notifyCommonCostCenter, not notifyCacheAdapter.
            getCommonCostCenter(costCenterType);
            return;
        }
        Set<String> letters = new TreeSet<String>();
        ArrayList<Object> costCenterModelList = new ArrayList<>();
        // Same letter grouping as getCompanyCostCenter, applied only to cached entries of the
        // requested type. Blank letters in the cache become "#" in place.
        for (CCCostCenterModel item : mCcAllCostCenterCacheList) {
            if (item.costCenterType == costCenterType) {
                if (StringUtils.isEmpty(item.firstLetter)) {
                    item.firstLetter = "#";
                }
                if (letters.contains(item.firstLetter)) {
                    costCenterModelList.add(item);
                    continue;
                }
                costCenterModelList.add(item.firstLetter);
                costCenterModelList.add(item);
                letters.add(item.firstLetter);
            }
        }
        Iterator<String> iterator = letters.iterator();
        ArrayList<String> charLists = new ArrayList<>();
        while (iterator.hasNext()) {
            charLists.add(iterator.next());
        }
        view.notifyCacheAdapter(charLists, costCenterModelList);
    }

    @NonNull
    private CCCostCenterReq convertReqModel() {
        CCCostCenterReq costCenterReq = new CCCostCenterReq();
        costCenterReq.costCenterType = mCostCenterReqModel.costCenterType;
        costCenterReq.costCenterName = mCostCenterReqModel.costCenterName;
        for (CCStaffModel ccStaffModel : mCostCenterReqModel.staffInfoLists) {
            if (StringUtils.isEmpty(ccStaffModel.staffNo)) {
                continue;
            }
            if(costCenterReq.staffModels == null){
                costCenterReq.staffModels = new ArrayList<>();
            }

            costCenterReq.staffModels.add(ccStaffModel);
        }

        costCenterReq.companyID = mCostCenterReqModel.companyID;

        //记账单位由主体决定
        if ((CostCenterCompont.mDefaultCostCenterSettings.enableAccunting == 1)
                && (CostCenterCompont.mDefaultCostCenterSettings.accuntingCostRelation == 1)) {
            costCenterReq.accuntingID = mCostCenterReqModel.accuntingID;
        }

        costCenterReq.tmcNo=mCostCenterReqModel.tmcNo;
        costCenterReq.outCostCenterType=mCostCenterReqModel.outCostCenterType;
        return costCenterReq;
    }

}
