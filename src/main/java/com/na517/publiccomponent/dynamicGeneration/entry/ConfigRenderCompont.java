/*
 * Entry point that binds a hosting activity's RenderPageFragment to form configuration and
 * forwards validation and data retrieval to it. One of the two entry methods must run first,
 * because they look up and store the fragment that every later call delegates to. initData only
 * warms the shared configuration cache.
 */
package com.na517.publiccomponent.dynamicGeneration.entry;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;

import java.util.List;

/**
 * 动态配置表单使用入口
 *
 */

public class ConfigRenderCompont {
    /**
     * Null until entryConfigRender or entryConfigRenderCar runs; only getExtraInfoData checks for
     * that case.
     */
    RenderPageFragment renderPageFragment;

    public void initData(String tmcNumber, String companyId, int bussType, String formId) {
        // Passes null in place of the business type and no presenter, so the response only fills
        // InitialDataManager.allPageConfig.
        InitialDataManager.getConfigInfo(tmcNumber, companyId, null, formId, null);
    }

    public void entryConfigRender(FragmentActivity mContext, int resId, InQueryEntFormConfigParam reqModel, View view) {
        // The fragment at resId must be a RenderPageFragment for this cast to succeed.
        renderPageFragment = (RenderPageFragment) mContext.getSupportFragmentManager().findFragmentById(resId);
        renderPageFragment.setParentView(view);
        renderPageFragment.setDatasFromActivity(reqModel);
    }

    /**
     * Same as entryConfigRender, but it also hands the fragment a configuration list supplied by
     * the caller instead of one from the cache.
     */
    public void entryConfigRenderCar(FragmentActivity mContext, int resId, InQueryEntFormConfigParam reqModel, View view, List<EntFormConfigVo> orderUserExtraInfoDetails) {
        renderPageFragment = (RenderPageFragment) mContext.getSupportFragmentManager().findFragmentById(resId);
        renderPageFragment.setParentView(view);
        renderPageFragment.setDatasFromActivity(reqModel, orderUserExtraInfoDetails);
    }

    public boolean checkInputValide() {
        return renderPageFragment.checkInputValide();
    }

    public List<OrderUserExtraInfoDetail> getExtraInfoData() {
        List<OrderUserExtraInfoDetail> extraInfoDetails = null;
        // Returns null instead of throwing when no entry method has run yet.
        if (renderPageFragment != null) {
            extraInfoDetails = renderPageFragment.getExtraInfoData();
        }
        return extraInfoDetails;
    }

    public List<OrderUserExtraInfoDetailLow> getExtraInfoDataLow() {
        return renderPageFragment.getExtraInfoDataLow();
    }

    public List<EntFormConfigVo> getCurrentData() {
        return renderPageFragment.getCurrentData();
    }

    public boolean hasPageConfig(String tmcNumber, String companyId, int bussType, String formId) {
        return renderPageFragment.hasPageConfig(tmcNumber, companyId, bussType, formId);
    }
}
