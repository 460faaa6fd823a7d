/*
 * Keeps flight booking records in a RealmDBHandle constructed with its own name string, returns
 * the records created within a time window, and deletes them. All three methods are synchronized
 * on the instance, so calls through one shared instance do not interleave.
 */
package com.na517.publiccomponent.db.dbHandle;

import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.model.RepateBookTicketParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录最近购买机票的 客户信息
 */
public class RecordFlightOrderInfo {

    private IDbHandle mRealmHandle;

    public RecordFlightOrderInfo(){
        mRealmHandle = new RealmDBHandle<RepateBookTicketParam>("clyh.realm");
    }

    /**
     * 记录 购买的机票客户信息
     * @param bookTicketInfo 购买的机票信息
     */
    public synchronized void recordFlightRepeatOrder(RepateBookTicketParam bookTicketInfo){
        // Wraps the single record in a list because insertData takes a collection.
        mRealmHandle.insertData(new ArrayList<RepateBookTicketParam>(){{add(bookTicketInfo);}});
    }

    /**
     * 获取限制时间内创建的订单
     * @param currentTime 当前时间
     * @param limitTiem 购买的限制时间
     * @return 限制时间内的订单集合
     */
    public synchronized List<RepateBookTicketParam> getFlightRepeatOrderList(long currentTime, long limitTiem){
        List<RepateBookTicketParam> resultLists = new ArrayList<>();
        // Reads every stored row and filters it in memory.
        List<RepateBookTicketParam> listParam = mRealmHandle.queryData(RepateBookTicketParam.class, false, "");
        for(RepateBookTicketParam param : listParam){
            // 创建时间仍在限制时间内
            if(param.getCreateLocalTime() - currentTime + limitTiem >0){
                resultLists.add(param);
            }
        }
        return resultLists;
    }

    /**
     * 删除所有记录的机票信息
     * @param orderId 订单号
     */
    public synchronized void deleteFlightRepeatOrderList(String orderId){
        mRealmHandle.deleteData(RepateBookTicketParam.class);
    }
}
