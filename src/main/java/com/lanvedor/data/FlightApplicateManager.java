/*
 * Entry point for two flight application budget calls: querying an application's occupied budget
 * and adjusting the occupied amount. A lazily created singleton passes each request and response
 * object to a fresh implementation object per call and keeps no state of its own.
 */
package com.lanvedor.data;

import com.lanvedor.data.bean.AdjustOccupyMoneyReq;
import com.lanvedor.data.bean.ApplicationBudgetResponse;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;
import com.lanvedor.data.impl.AdjustOccupyMoneyReqImpl;
import com.lanvedor.data.impl.QueryApplicationBudgetByAppIDImpl;
import com.lanvedor.data.interfaces.FlightApplicateResponse;

public class FlightApplicateManager {

    /**
     * The holder class is initialized on the first call, which builds the single shared instance
     * once.
     */
    public static FlightApplicateManager getInstance() {
        return FlightApplicateManager.SingletonHolder.INSTANCE;
    }

    private FlightApplicateManager() {
    }


    // 查询申请单余额占用情况
    public void queryFlightTheApplicationBudget(QueryApplicationBudgetByAppIdReq req,FlightApplicateResponse<ApplicationBudgetResponse> response){
        // A new implementation object per call; nothing is cached between queries.
        QueryApplicationBudgetByAppIDImpl queryApplicationBudgetByAppID=new QueryApplicationBudgetByAppIDImpl();
        queryApplicationBudgetByAppID.queryApplicationBudgetByAppID(req,response);
    }

    //调整预算占用金额
    public void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req,FlightApplicateResponse<OutAdjustBudgetOccupyMoneyVoResponse> response){
        AdjustOccupyMoneyReqImpl adjustOccupyMoneyReq=new AdjustOccupyMoneyReqImpl();
        adjustOccupyMoneyReq.queryAdjustBudgetOccupyMoney(req,response);
    }

    private static class SingletonHolder {
        private static final FlightApplicateManager INSTANCE = new FlightApplicateManager();
    }


}
