/*
 * Contract for sending an adjust-occupy-money request and reporting the result through a raw
 * FlightApplicateResponse.
 */
package com.lanvedor.data.interfaces;

import com.lanvedor.data.bean.AdjustOccupyMoneyReq;

public interface IAdjustOccupyMoneyReq {

    public void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq applicationBudgetReq, FlightApplicateResponse mResponse);
}
