/*
 * Keeps the enterprise form-field configuration in one process-wide static and hands out the
 * enabled fields for a given page and business type. getPageConfig filters the cache first, and
 * when nothing matches it calls getConfigInfo. getConfigInfo posts a query, replaces the cache
 * with the parsed response and, if a presenter is given, pushes the filtered fields to it. On a
 * cache miss the caller therefore gets an empty list now and the data later through the presenter.
 */
package com.na517.publiccomponent.dynamicGeneration.datamanager;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OutEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPagePresenter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 负责一些基础数据的存储，逻辑的处理
 *
 */

public class InitialDataManager {
    /**
     * Shared by every caller and replaced as a whole on each successful response; its list starts
     * out null, which filterData treats as empty.
     */
    public static OutEntFormConfigParam allPageConfig = new OutEntFormConfigParam();
    public static HashMap<String, String> PageConfigMap = new HashMap<String, String>() {
        {
            put("1", "订单填写");
        }
    };

    //	获取所有下单页的配置信息
    public static void getConfigInfo(final String tmcNumber, String companyId, Integer bussType, final String formId, final RenderPagePresenter presenter) {
        InQueryEntFormConfigParam req = new InQueryEntFormConfigParam(tmcNumber, companyId, bussType, formId);
       // The request is asynchronous, so this method returns before any callback runs.
       NetWorkUtils.start(BaseApplication.getInstance(), UrlPublicPath.ACCOUNT_ROOT_PATH, "Query_Ent_Form_Config", req, new ResponseCallback() {


           @Override
           public void onLoading() {

           }

           @Override
           public void onSuccess(String result) {
            // The cache is overwritten rather than merged, so entries from any earlier response
            // are dropped.
            allPageConfig = JSON.parseObject(result, OutEntFormConfigParam.class);
            if (presenter != null) {
                presenter.refreshPage(filterData(allPageConfig.entFormConfigVos, formId, bussType));
            }
           }

           @Override
           public void onError(ErrorInfo error) {

           }
       });
    }

    //    获取下单页的配置信息，本地没有时向服务端请求
    public static List<EntFormConfigVo> getPageConfig(String tmcNumber, String companyId, int bussType, String formId, final RenderPagePresenter present) {
        List<EntFormConfigVo> result = new ArrayList<>();
        // Guards against the static having been set to null, so the field access below cannot
        // throw.
        if (allPageConfig == null) {
            allPageConfig = new OutEntFormConfigParam();
        }
        result.addAll(filterData(allPageConfig.entFormConfigVos, formId, bussType));
        // An empty result covers both a cold cache and a cache with no enabled match; either one
        // starts a fresh query, yet this call still returns the empty list.
        if (result.size() == 0) {
            getConfigInfo(tmcNumber, companyId, bussType, formId, present);
        }
        return result;
    }

    //    按页面ID和业务类型筛选已启用的配置
    public static List<EntFormConfigVo> filterData(List<EntFormConfigVo> entFormConfigVo, String formId, int bussType) {
        List<EntFormConfigVo> result = new ArrayList<>();
        if (entFormConfigVo != null) {
            for (int i = 0; i < entFormConfigVo.size(); i++) {
                // For example, with formId "A" and bussType 2, an entry with formID "a", bussType
                // 2 and isEnabled 1 is kept, since the comparison ignores case; the same entry
                // with isEnabled 0 is dropped; input order is preserved.
                if (entFormConfigVo.get(i).getFormID().equalsIgnoreCase(formId) && entFormConfigVo.get(i).getBussType() == bussType && entFormConfigVo.get(i).getIsEnabled() == 1) {
                    result.add(entFormConfigVo.get(i));
                }
            }

        }
        return result;
    }

}
