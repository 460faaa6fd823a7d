/*
 * Serializable travel-plan project entry carried in ApprovalSubmitApplyRequest.projectList. It
 * holds amounts, counts and flags for one application.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.math.BigDecimal;

public class ApplicationProjectVo implements Serializable {

    public String applicationInfoID;   //申请人单据id
    public String businessType;        //业务类型
    public String companyID;           //公司ID
    public String companyName;         //公司名称
    /**
     * Holds JSON as plain text; no parsing happens in this class.
     */
    public String detail;              //差旅计划行程的详细json
    /**
     * BigDecimal keeps the amount exact, unlike a double.
     */
    public BigDecimal orderMoney;      //差旅计划的总金额
    /**
     * This field and isSupply are int flags, not booleans, while isSupplyDesc beside them is a
     * String.
     */
    public int isDelete;            //差旅行程是否有效
    public int isSupply;            //是否是补申请
    public String isSupplyDesc;             //补申请描述
    public int orderCount;             //差旅计划订单的数量，行程中订单的数量
    public String applicationProjectID; //项目ID
}
