/*
 * Request body for judging an air ticket against a travel standard: company and TMC ids, travel
 * scene, the chosen outbound and return flights with cheaper alternatives, the cost centre, the
 * order id and the staff list. Each public field maps to the JSON key in its @JSONField, which
 * matches the field name. The outbound flight and both low-price lists use REndorseStandardReq,
 * while the return flight uses FlightInfo, so the two directions are filled from different types.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.model.TSREndorseStaffModel;
import com.na517.flight.data.res.CostCenter;
import com.na517.flight.data.res.FlightInfo;

import java.io.Serializable;
import java.util.List;

public class InJudgeAirTicketStandardVo implements Serializable {

    /**
     * companyID : string
     * tmcID : string
     * tmcName : string
     * staffInfoVoList : [{"mainAppInfoID":"string","staffID":"string","staffName":"string","positionID":"string","travelTagID":0,"subscribeEquipment":0,"businessTripDay":"2017-09-06T10:50:38.235Z","staffType":0,"isAllowApply":0}]
     * travelScene : 0
     * flightInfo : {"orderId":"string","outFlightBussinessId":"string","airLine":"string","arriveTime":"2017-09-06T10:50:38.235Z","takeOffTime":"2017-09-06T10:50:38.235Z","arrairportch":"string","arrcitych":"string","depairportch":"string","depcitych":"string","flightNo":"string","cabinName":"string","airComCn":"string","airComEn":"string"}
     * lowPriceFlightInfos : [{"orderId":"string","outFlightBussinessId":"string","airLine":"string","arriveTime":"2017-09-06T10:50:38.235Z","takeOffTime":"2017-09-06T10:50:38.235Z","arrairportch":"string","arrcitych":"string","depairportch":"string","depcitych":"string","flightNo":"string","cabinName":"string","airComCn":"string","airComEn":"string"}]
     * returnFlightInfo : {"orderId":"string","outFlightBussinessId":"string","airLine":"string","arriveTime":"2017-09-06T10:50:38.235Z","takeOffTime":"2017-09-06T10:50:38.235Z","arrairportch":"string","arrcitych":"string","depairportch":"string","depcitych":"string","flightNo":"string","cabinName":"string","airComCn":"string","airComEn":"string"}
     * returnLowPriceFlightInfos : [{"orderId":"string","outFlightBussinessId":"string","airLine":"string","arriveTime":"2017-09-06T10:50:38.235Z","takeOffTime":"2017-09-06T10:50:38.235Z","arrairportch":"string","arrcitych":"string","depairportch":"string","depcitych":"string","flightNo":"string","cabinName":"string","airComCn":"string","airComEn":"string"}]
     * inCostCenterInfoVo : {"costCenterID":"string","costCenterName":"string","accountingId":"string","accountingNo":"string","accountingName":"string","productType":0,"productTypeName":"string","costCenterRatio":"string","costCenterMoney":"string","costCenterNum":"string","subjectCode":"string","subjectName":"string"}
     * orderId : string
     */

    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "tmcID")
    public String tmcID;
    @JSONField(name = "tmcName")
    public String tmcName;
    /**
     * An Integer, so an unset scene stays null and fastjson's default output leaves the key out
     * rather than sending 0.
     */
    @JSONField(name = "travelScene")
    public Integer travelScene;
    /**
     * Paired with lowPriceFlightInfos, which holds the cheaper options for this leg.
     */
    @JSONField(name = "flightInfo")
    public REndorseStandardReq flightInfo;
    /**
     * A single cost centre for the whole request, typed as the response-side CostCenter.
     */
    @JSONField(name = "inCostCenterInfoVo")
    public CostCenter inCostCenterInfoVo;
    @JSONField(name = "orderId")
    public String orderId;
    @JSONField(name = "lowPriceFlightInfos")
    public List<REndorseStandardReq> lowPriceFlightInfos;
    /**
     * Typed FlightInfo, unlike flightInfo; its cheaper options go in returnLowPriceFlightInfos.
     */
    @JSONField(name = "returnFlightInfo")
    public FlightInfo returnFlightInfo;
    @JSONField(name = "returnLowPriceFlightInfos")
    public List<REndorseStandardReq> returnLowPriceFlightInfos;
    /**
     * Each staff entry follows the shape in the sample above, from mainAppInfoID to isAllowApply.
     */
    @JSONField(name = "staffInfoVoList")
    public List<TSREndorseStaffModel> staffInfoVoList;

}
