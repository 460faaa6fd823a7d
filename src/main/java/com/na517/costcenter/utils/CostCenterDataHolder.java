/*
 * Holds one shared, eagerly created instance that keeps the full cost-center list and the
 * cost-center init model, so different screens can store them and read them back later. Both
 * fields are public and can be read directly or through the getters. Each getter returns null
 * until its setter has been called.
 */
package com.na517.costcenter.utils;

import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCInitCostCenterModel;

import java.util.List;

public class CostCenterDataHolder {
	private static final CostCenterDataHolder holder = new CostCenterDataHolder();
	
	
	/**
	 * Holds the caller's list reference as passed in, not a copy.
	 */
	public List<CCCostCenterModel> AllCostCenterListCache;
	
	public CCInitCostCenterModel ccInitCostCenterModel;

	public void setCostCenterListCache(List<CCCostCenterModel> allCostCenterListCache) {
		this.AllCostCenterListCache = allCostCenterListCache;
    }
	
	public void setCcInitCostCenterModel(CCInitCostCenterModel model){
		this.ccInitCostCenterModel = model;
	}

	public List<CCCostCenterModel> getAllCostCenterListCache() {
		return AllCostCenterListCache;
	}

	public CCInitCostCenterModel getCcInitCostCenterModel() {
		return ccInitCostCenterModel;
	}
	
	public static CostCenterDataHolder getInstance() {
		return holder;
	}

}
