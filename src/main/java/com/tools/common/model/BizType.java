/*
 * Maps numeric business-type codes to constants and back; getType(int) scans values() in order and
 * falls back to UNKNOWN.
 */
package com.tools.common.model;

public enum BizType {
    
    FLIGHT(1), // 机票
    TRAIN(2),  //  火车票
    CAR(3),   //    租车
    HOTEL(4), //酒店
    BIZ_TRIP(5), //差旅费用发票记录
    CONTACTS(6), //常用联系人发票记录
    HOTEL_INTERNATION(7), //国际酒店
    HOTEL_CONTACT(8), //国际酒店入住人
    UNKNOWN(-1);//未知类型
    
    private BizType(int mType){
        this.type = mType;
    }
    
    private int type;
    
    public int getType(){
        return this.type;
    }
    
    /**
     * For example getType(4) returns HOTEL, while getType(9) matches nothing and returns UNKNOWN,
     * as does getType(-1) by matching UNKNOWN's own code.
     */
    public static BizType getType(int biz){
        BizType[] types = values();
        for (BizType bizType : types) {
            if(biz == bizType.type){
               return bizType;
            }
        }
        
        return UNKNOWN;
    }
}
