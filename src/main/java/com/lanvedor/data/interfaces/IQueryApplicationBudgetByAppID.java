/*
 * Contract for querying budget details by application ID and reporting the result through a raw
 * FlightApplicateResponse.
 */
package com.lanvedor.data.interfaces;

import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;

public interface IQueryApplicationBudgetByAppID {

    public void queryApplicationBudgetByAppID(QueryApplicationBudgetByAppIdReq applicationBudgetReq, FlightApplicateResponse mResponse);
}
