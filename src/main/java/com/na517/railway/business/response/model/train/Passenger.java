/*
 * Passenger on a train order as bound by fastjson. It carries identity, ticket and seat, document,
 * contact, fare, over-standard and refund markers, and department data, plus cost allocation
 * across project, department and customer cost centers. Many values come as an int code paired
 * with a display name, such as ticketType with ticketTypeName. Each passenger nests its own list
 * of insurance records. Allocation values are single comma-separated strings rather than lists.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Passenger implements Serializable {
    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;// 静态常量

    /**
     * 乘机人信息
     **/


    //订单编号
    @JSONField(name = "orderID")
    public String orderID;

    //乘客编号
    @JSONField(name = "keyID")
    public String keyID;

    //乘客类型
    @JSONField(name = "passengerType")
    public int passengerType;

    @JSONField(name = "passengerTypeName")
    public String passengerTypeName;

    @JSONField(name = "trainBox")
    public String trainBox;

    @JSONField(name = "seatNo")
    public String seatNo;

    //票类型
    @JSONField(name = "ticketType")
    public int ticketType;

    @JSONField(name = "ticketTypeName")
    public String ticketTypeName;

    /**
     * 乘机人姓名
     **/
    @JSONField(name = "userName")
    public String userName;

    /**
     * 乘机人工号
     **/
    @JSONField(name = "userNo")
    public String userNo;

    @JSONField(name = "ticketNo")
    public String ticketNo;

    /**
     * 证件类型
     **/
    @JSONField(name = "idsType")
    public int idsType;

    /**
     * 证件类型名称
     **/
    @JSONField(name = "idsTypeName")
    public String idsTypeName;



    /**
     * 联系电话
     **/
    @JSONField(name = "phoneNumber")
    public String phoneNumber;

    /**
     * The int code and its name field below are set independently, so nothing here keeps the two
     * in step.
     */
    @JSONField(name = "isInsure")
    public int isInsure;

    @JSONField(name = "isInsureName")
    public String isInsureName;

    @JSONField(name = "remark")
    public String remark;

    /**
     * The fare is a double while bxPrice is an int. Adding them widens the int to double.
     */
    @JSONField(name = "price")
    public double price;

    @JSONField(name = "isOverStandard")
    public int isOverStandard;

    @JSONField(name = "isRefund")
    public int isRefund;

    @JSONField(name = "seatType")
    public int seatType;

    @JSONField(name = "seatTypeName")
    public String seatTypeName;

    /**
     * A primitive int, so it holds whole amounts only, and 0 when absent.
     */
    @JSONField(name = "bxPrice")
    public int bxPrice;

    @JSONField(name = "sex")
    public int sex;

    @JSONField(name = "sexName")
    public String sexName;

    @JSONField(name = "overStandardDetail")
    public String overStandardDetail;

    @JSONField(name = "staffNo")
    public String staffNo;

    @JSONField(name = "isRelaApply")
    public int isRelaApply;

    @JSONField(name = "isdelete")
    public int isdelete;

    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "passengerFlag")
    public int passengerFlag;

    @JSONField(name = "birthDay")
    public String birthDay;

    @JSONField(name = "ticketSeatType")
    public int ticketSeatType;

    @JSONField(name = "ticketSeatTypeName")
    public String ticketSeatTypeName;

    @JSONField(name = "deptName")
    public String deptName;


    @JSONField(name = "deptNo")
    public String deptNo;

    @JSONField(name = "applyOrderID")
    public String applyOrderID;

    @JSONField(name = "overBookingReason")
    public String overBookingReason;

    @JSONField(name = "userIds")
    public String userIds;

    @JSONField(name = "differenceRefund")
    public int differenceRefund;



    /**
     * serialize = false keeps this flag out of JSON output, and every new instance starts with it
     * true. Deserialization is not disabled, so fastjson can still set it from incoming JSON.
     */
    @JSONField(serialize = false)
    public boolean isChecked = true;

    @JSONField(name = "standardId")
    public String standardId;

    /**
     * One string, not a list. Splitting on ',' gives one entry per cost center; the example shows
     * two IDs, so two entries.
     */
    @JSONField(name = "projectCostCenterIDs")
    public String projectCostCenterIDs;//以,隔开 如：47DE211A-18F8-40F1-937B-CE66E8385E8B,07930050-9427-4B8A-A952-F8715134D69F

    @JSONField(name = "projectCostCenterNames")
    public String projectCostCenterNames;//以,隔开 如：测试项目,测试项目2

    @JSONField(name = "projectCostCenterNos")
    public String projectCostCenterNos; //以,隔开 如：002,003

    /**
     * Split on ',' and parse each piece as a decimal. "50,50.18" gives 50 and 50.18.
     */
    @JSONField(name = "projectCostCenterCostNums") //分摊

    public String projectCostCenterCostNums; //以,隔开 如：50,50.18

    @JSONField(name = "projectCostCenterCostRatios")
    public String projectCostCenterCostRatios; //以,隔开 如：50,50.18

    @JSONField(name = "deptCostCenterIDs")
    public String deptCostCenterIDs;//KeyID,以,隔开 如：

    @JSONField(name = "deptCostCenterNames") // 费用中心,以,隔开
    public String deptCostCenterNames;

    @JSONField(name = "deptCostCenterNos")
    public String deptCostCenterNos; // 费用中心编号,以,隔开

    @JSONField(name = "deptCostCenterCostNums") //分摊人名或部门名,以,隔开
    public String deptCostCenterCostNums;


    @JSONField(name = "deptCostCenterCostRatios")
    public String deptCostCenterCostRatios;



    @JSONField(name = "deptSubjectrNames") //科目,以,隔开
    public String deptSubjectrNames;

    @JSONField(name = "projectSubjectrNames") //科目,以,隔开
    public String projectSubjectrNames;

    @JSONField(name = "customerCostCenterIDs") //科目,以,隔开
    public String customerCostCenterIDs;

    @JSONField(name = "customerCostCenterNames") //科目,以,隔开
    public String customerCostCenterNames;

    @JSONField(name = "customerCostCenterNos") //科目,以,隔开
    public String customerCostCenterNos;

    @JSONField(name = "customerCostCenterCostNums") //科目,以,隔开
    public String customerCostCenterCostNums;

    @JSONField(name = "customerCostCenterCostRatios") //科目,以,隔开
    public String customerCostCenterCostRatios;

    @JSONField(name = "customerSubjectrNames") //科目,以,隔开
    public String customerSubjectrNames;

    /**
     * Null when absent, so iterate only after a null check.
     */
    @JSONField(name = "insureInfo")
    public List<InsureInfo> insureInfo;

    @JSONField(name = "corpNo")
    public String corpNo;

    @JSONField(name = "corpName")
    public String corpName;//公司名称

    @JSONField(name = "areaCode")
    public String areaCode;



}
