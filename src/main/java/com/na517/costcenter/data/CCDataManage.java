/*
 * Singleton front for cost-center data that routes each request to a repository implementation
 * created fresh per call, passing the caller's CCDataResponse through unchanged. Configuration
 * access is served from the cached reply string when preloading, otherwise from the network.
 * Cost-center queries choose the network or the cache from the request's searchType. The class
 * keeps no state of its own, so its methods can be called in any order, and results arrive through
 * callbacks rather than return values.
 */
package com.na517.costcenter.data;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCConfig;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.impl.CCAccountBodyImpl;
import com.na517.costcenter.data.impl.CCConfigAccessImpl;
import com.na517.costcenter.data.impl.CCDefaultCostCenterImpl;
import com.na517.costcenter.data.impl.CCQueryCommonCostCenterFromNetImpl;
import com.na517.costcenter.data.impl.CCQueryCostCenterFromCacheImpl;
import com.na517.costcenter.data.impl.CCQueryCostCenterFromNetImpl;
import com.na517.costcenter.data.impl.CCQuerySubjectFromNetImpl;
import com.na517.costcenter.data.interfaces.CCDefaultCostCenterRepository;
import com.na517.costcenter.data.interfaces.CCQueryCommonCostCenterRepository;
import com.na517.costcenter.data.interfaces.CCQueryCostCenterRepository;
import com.na517.costcenter.data.interfaces.CCSubjectRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CCSPUtils;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCDataManage {
    private CCDataManage() {

    }

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, which happens on
     * the first getInstance call, and JVM class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static CCDataManage instance = new CCDataManage();
    }

    public static CCDataManage getInstance() {
        return CCDataManage.SingletonHolder.instance;
    }

    /**
     * 请求业务员工成本中心配置
     *
     * @param companyId
     * @param isPreload
     * @param responseCallback
     */
    public void getConfigAccess(String companyId, CCDataResponse responseCallback, boolean isPreload) {
        CCConfigAccessImpl ccConfigAccessRepository = new CCConfigAccessImpl();
        // With isPreload, a previously cached reply is converted and delivered instead of making a
        // network call; a missing or empty cached string falls through to the network.
        if (isPreload) {
            CCSPUtils ccsPUtils = new CCSPUtils(BaseApplication.getInstance());
            String configAccess = ccsPUtils.getValue(CCConfig.CONFIG_ACCESS_INFO, "");
            if (!StringUtils.isNullOrEmpty(configAccess)) {
                ccConfigAccessRepository.convertModel(configAccess, responseCallback);
                // Returning here keeps a second, network-based callback from following the cached
                // one.
                return;
            }
        }
        ccConfigAccessRepository.getConfigAccess(companyId, responseCallback);
    }

    /**
     * 请求公司成本中心信息
     *
     * @param staffModels
     * @param ccCostCenterReq
     * @param ccCostCenterSettings
     * @param responseCallback
     */
    public void getCompanyCostCenter(ArrayList<CCStaffModel> staffModels,
                                     CCCostCenterReq ccCostCenterReq,
                                     CCCostCenterSettings ccCostCenterSettings,
                                     CCDataResponse responseCallback) {
        // searchType: 2 查询网络, 1 查询缓存
        if (ccCostCenterReq.searchType == 2) {
            // searchType defaults to 2 in CCCostCenterReq, so the network branch is the usual one;
            // a value other than 1 or 2 matches neither branch and the callback is never invoked.
            CCQueryCostCenterRepository ccQueryCostCenterRepository = new CCQueryCostCenterFromNetImpl();
            ccQueryCostCenterRepository.getCostCenter(ccCostCenterReq, responseCallback);
        } else if (ccCostCenterReq.searchType == 1) {
            // Only the cache path uses staffModels and ccCostCenterSettings; the network
            // implementation is given the request alone.
            CCQueryCostCenterRepository ccQueryCostCenterRepository = new CCQueryCostCenterFromCacheImpl(staffModels, ccCostCenterSettings);
            ccQueryCostCenterRepository.getCostCenter(ccCostCenterReq, responseCallback);
        }
    }

    /**
     * 查询公司保密成本中心
     */
    public void searchSecreatCompanyCostCenter(CCCostCenterSecretReq ccCostCenterSecretReq, CCDataResponse responseCallback) {
        // Secret search has no cache option and always goes to the network implementation.
        CCQueryCostCenterRepository ccQueryCostCenterRepository = new CCQueryCostCenterFromNetImpl();
        ccQueryCostCenterRepository.searchSecretCostCenter(ccCostCenterSecretReq,responseCallback);
    }

    /**
     * 请求公司默认成本中心信息
     */
    public void getDefaultCostCenter(CCDefaultCostCenterReq costCenterReq, CCDataResponse responseCallback) {
        CCDefaultCostCenterRepository ccDefaultCostCenterRepository = new CCDefaultCostCenterImpl();
        ccDefaultCostCenterRepository.getDefaultCostCenter(costCenterReq, responseCallback);
    }

    /**
     * 保存成本中心
     */
    public void saveCostCenter(ArrayList<CCCostCenterModel> ccCostCenterModels, int businessType) {
        // Stores locally with no callback; CCDefaultCostCenterImpl.saveCostCenter removes
        // unchecked staff before writing, and its getDefaultCostCenter reads the result back as a
        // fallback.
        CCDefaultCostCenterRepository ccDefaultCostCenterRepository = new CCDefaultCostCenterImpl();
        ccDefaultCostCenterRepository.saveCostCenter(ccCostCenterModels, businessType);
    }


    /**
     * 请求公司常用成本中心信息
     */
    public void getCommonCostCenter(String companyId, ArrayList<CCStaffModel> staffModels, CCDataResponse responseCallback) {
        // The company ID and staff list are handed straight to the network implementation.
        CCQueryCommonCostCenterRepository costCenterRepository = new CCQueryCommonCostCenterFromNetImpl();
        costCenterRepository.getCommonCostCenter(companyId, staffModels,responseCallback);
    }

    /**
     * 请求公司科目信息
     */
    public void getSubjectList(CCSubjectReq subjectReq, CCDataResponse responseCallback) {
        CCSubjectRepository ccSubjectRepository = new CCQuerySubjectFromNetImpl();
        ccSubjectRepository.getSubjectList(subjectReq,responseCallback);
    }

    /**
     * 请求公司账簿信息
     * @param ccAccountBodyModel
     * @param responseCallback
     */
    public void getAccountBodyData(CCAccountBodyModel ccAccountBodyModel,CCDataResponse responseCallback) {
        // Results arrive as a list of CCAccountBodyInfoVo through the callback.
        CCAccountBodyImpl ccAccountBodyRepository = new CCAccountBodyImpl();
        ccAccountBodyRepository.getAccountBodyList(ccAccountBodyModel,responseCallback);
    }

}
