/*
 * Carries one chosen cost center model as an event object; the constructor stores it, and the
 * getter and setter read or replace it.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCCostCenterModel;

public class SelectCostCenterEvent {

    private CCCostCenterModel mCostCenterModel;

    public SelectCostCenterEvent(CCCostCenterModel costCenterModel){
        mCostCenterModel = costCenterModel;
    }

    public CCCostCenterModel getmCostCenterModel() {
        return mCostCenterModel;
    }

    public void setmCostCenterModel(CCCostCenterModel mCostCenterModel) {
        this.mCostCenterModel = mCostCenterModel;
    }
}
