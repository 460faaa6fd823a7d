/*
 * Maps one train order record from JSON through fastjson, binding each annotated field to the key
 * in its @JSONField name. It covers order and process status codes with display names, buying,
 * supplying and service departments, booking user data, amounts, trip data, a nested
 * TrainOrderExtend and two passenger lists. Fields are public and have no accessors, so callers
 * read and write them directly.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TrainOrder implements Serializable {
    /**
     * A fixed id keeps Java serialization from deriving one from the class shape, so adding a
     * field does not by itself change the id of older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    @JSONField(name = "orderFlag")
    public int orderFlag;

    @JSONField(name = "orderID")
    public String orderID;

    @JSONField(name = "processFlag")
    public int processFlag;

    @JSONField(name = "processFlagName")
    public String processFlagName;

    /**
     * Each status code has a parallel name field; the two are bound from separate keys and nothing
     * here keeps them in step.
     */
    @JSONField(name = "status")
    public int status;

    @JSONField(name = "statusName")
    public String statusName;

    /**
     * This field binds to the JSON key a1, not to its own name, so renaming the field keeps the
     * mapping but the key must stay as given.
     */
    @JSONField(name = "a1")
    public String chooseSeatInfo;

    @JSONField(name = "retailOrderId")
    public String retailOrderId;

    @JSONField(name = "passengerName")
    public String passengerName;

    @JSONField(name = "insureStatus")
    public int insureStatus;

    @JSONField(name = "insureStatusName")
    public String insureStatusName;

    @JSONField(name = "supplyDeptID")
    public int supplyDeptID;

    @JSONField(name = "supplyDeptName")
    public String supplyDeptName;

    @JSONField(name = "buyDeptID")
    public int buyDeptID;

    @JSONField(name = "buyDeptName")
    public String buyDeptName;

    @JSONField(name = "serviceDeptID")
    public int serviceDeptID;

    @JSONField(name = "serviceDeptIDName")
    public String serviceDeptIDName;

    @JSONField(name = "bookType")
    public int bookType;

    @JSONField(name = "tripType")
    public int tripType;

    @JSONField(name = "tripTypeName")
    public String tripTypeName;

    @JSONField(name = "bookingSource")
    public int bookingSource;

    @JSONField(name = "supplementCount")
    public int supplementCount;

    @JSONField(name = "travelTime")
    public String travelTime;

    @JSONField(name = "operatorId")
    public String operatorId;

    @JSONField(name = "operatorName")
    public String operatorName;

    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "differenceRefund")
    public int differenceRefund;

    @JSONField(name = "isdelete")
    public int isdelete;

    /**
     * Amounts mix types: these two are int while serviceChargeAmount, ticketSumAmount and
     * sumAmount are double, so only the double fields can hold a fractional amount.
     */
    @JSONField(name = "insureSumAmount")
    public int insureSumAmount;

    @JSONField(name = "supplyServiceChargeAmount")
    public int supplyServiceChargeAmount;

    @JSONField(name = "serviceChargeAmount")
    public double serviceChargeAmount;

    @JSONField(name = "ticketSumAmount")
    public double ticketSumAmount;

    @JSONField(name = "sumAmount")
    public double sumAmount;

    @JSONField(name = "bookingUserNo")
    public String bookingUserNo;

    @JSONField(name = "bookingUserName")
    public String bookingUserName;

    @JSONField(name = "bookingUserCorpName")
    public String bookingUserCorpName;

    @JSONField(name = "bookingUserCorpNo")
    public String bookingUserCorpNo;

    @JSONField(name = "bookingUserDeptNo")
    public String bookingUserDeptNo;

    @JSONField(name = "bookingUserDeptName")
    public String bookingUserDeptName;

    @JSONField(name = "bookingStaffNo")
    public String bookingStaffNo;

    @JSONField(name = "bookingUserTMCNo")
    public String bookingUserTMCNo;

    @JSONField(name = "bookingUserTMCName")
    public String bookingUserTMCName;

    /**
     * Nested object bound from the trainOrderExtend key; it stays null when that key is absent.
     */
    @JSONField(name = "trainOrderExtend")
    public TrainOrderExtend trainOrderExtend;

    @JSONField(name = "buyPlatformStatus")
    public String buyPlatformStatus;

    @JSONField(name = "buyPlatformRemark")
    public String buyPlatformRemark;

    @JSONField(name = "buyAccount")
    public String buyAccount;

    @JSONField(name = "clearType")
    public int clearType;

    @JSONField(name = "clearTypeName")
    public String clearTypeName;

    /**
     * passengerList and trainPassengerList share an element type but have separate JSON keys, so
     * each is filled only from its own key.
     */
    @JSONField(name = "passengerList")
    public List<Passenger> passengerList;

    public String trainType;

    @JSONField(name = "trainCode")
    public String trainCode;

    @JSONField(name = "fromStation")
    public String fromStation;

    @JSONField(name = "arriveStation")
    public String arriveStation;

    @JSONField(name = "fromTime")
    public String fromTime;

    @JSONField(name = "arriveTime")
    public String arriveTime;
    @JSONField(name = "trainPassengerList")
    public List<Passenger> trainPassengerList;
    @JSONField(name = "ticketNo")
    public String ticketNo;

    /**
     * Package-private, so only code in this package can call new TrainOrder().
     */
    TrainOrder() {
    }

}
