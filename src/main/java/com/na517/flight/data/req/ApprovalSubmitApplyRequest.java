/*
 * Serializable request body for submitting a pre-approval application, sent by
 * IFlightCreateOrderRepository.submitApprovalApply. It carries applicant, department, company and
 * template identity, reasons and flags. It also holds three lists: projects, per-person cost
 * centers and template fields. createFieldInfoList builds the template field list for one flight
 * itinerary from its endpoints, times, trip type, reason and traveller.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalSubmitApplyRequest implements Serializable {

    public String thirdUserNo;//当前登录人工号
    public String thirdApplyID;//外部预申请单ID
    public String outApplyID;//外部申请单号（自动支付时为订单号）
    public String templateTypeName;//模板名称
    public String templateTypeID;//申请模板ID
    public String submitStaffName;//申请人名称
    public String submitStaffID;//申请人工号
    public String applicantDepartmentName;//申请人部门名称
    public String applicantDepartmentID;//申请人部门ID
    public String applicantID;//差旅用户工号
    public String applicantName;//差旅用户名称
    public String departmentName;//出行人部门名称
    public String departmentID;//出行人部门ID
    public String companyName;                     //当前登录公司名称
    public String companyID;                     //当前登录公司ID


    public String applyReason;//申请理由
    public String applyTypeDesc;//申请描述
    public String handoverPersonName;//交接人名称
    public String handoverPersonID;//交接人ID
    public String applyPurpose;//申请目的
    public String busiOrder;
    public boolean noApprovalFlag;// true，未勾选需要出差申请

    /**
     * Null until assigned; no list in this class is given a default.
     */
    public List<ApplicationProjectVo> projectList;
    /**
     * Fully qualified so that it uses the cost-center module's CCCostCenterInfoVo rather than the
     * class of the same simple name in this package.
     */
    public List<com.na517.costcenter.model.CCCostCenterInfoVo> personCostCenterList;
    /**
     * Pins the fastjson key to fieldInfoList.
     */
    @JSONField(name = "fieldInfoList")
    public List<TemplateFieldInfo> fieldInfoList;

    public int applyPassState;//审批状态

    public int urgentType; //紧急程度

    public String travelRange;

    public String costCenterTypeRelaNo;
    public int autoPayFlag;
    public String positionID;  //成本中心关联职位ID
    public String positionNO;  //成本中心关联职位No

    /**
     * Only busiType has an initializer; every other int here defaults to 0 and every String to
     * null.
     */
    @JSONField(name = "busiType")
    public int busiType = 1;//1-国内机票

    /**
     * Builds eleven TemplateFieldInfo entries in fixed order, one per loop pass with i from 1 to
     * 11, all in group "行程" with group order 1. The switch sets each entry's name and value, and
     * in some cases its template field ID. Arguments are copied in as given, with no null or empty
     * checks.
     */
    public static List<TemplateFieldInfo> createFieldInfoList(String voyageLeg1, String voyageLe2,
                                                              String TakeOffTime,
                                                              String arrTime,
                                                              String TravelTypeName,
                                                              String reason,
                                                              String applicantName,
                                                              String VoyageLeg){
        List<TemplateFieldInfo> fieldInfoList = new ArrayList<TemplateFieldInfo>();

        // The bound 11 must match the cases below. A pass with no matching case would still add an
        // entry carrying only the group name and order.
        for (int i = 1; i <= 11 ; i++) {
            TemplateFieldInfo templateFieldInfo = new TemplateFieldInfo();

            templateFieldInfo.groupName   ="行程";
            templateFieldInfo.groupOrder  = 1;

            switch (i) {
                // The travel mode is fixed here, not taken from any argument.
                case 1://title
                    templateFieldInfo.templateFieldID = "1_1";
                    templateFieldInfo.fieldValue = "飞机";
                    templateFieldInfo.fieldName = "出行方式";
                    break;
                // Cases 2, 3, 10 and 11 set no templateFieldID, leaving whatever TemplateFieldInfo
                // defaults to.
                case 2:
                    templateFieldInfo.fieldValue = voyageLeg1;
                    templateFieldInfo.fieldName = "出发地点";
                    break;
                case 3:
                    templateFieldInfo.fieldValue = voyageLe2;
                    templateFieldInfo.fieldName = "到达地点";
                    break;
                case 4:
                    templateFieldInfo.fieldValue = TakeOffTime;
                    templateFieldInfo.fieldName = "开始时间";
                    templateFieldInfo.templateFieldID = "1_2";
                    break;
                case 5:
                    templateFieldInfo.fieldValue = arrTime;
                    templateFieldInfo.fieldName = "结束时间";
                    templateFieldInfo.templateFieldID = "1_3";
                    break;
                case 6:
                    // String concatenation with full-width brackets: VoyageLeg "X" and
                    // TravelTypeName "Y" give "X（Y）". A null argument becomes the text "null".
                    templateFieldInfo.fieldValue = VoyageLeg + "（"+ TravelTypeName + "）";
                    templateFieldInfo.fieldName = "出差行程";
                    templateFieldInfo.templateFieldID = "1_0";
                    break;
                case 7:
                    // The trip length is fixed at "1" day, whatever takeoff and arrival times are
                    // passed in.
                    templateFieldInfo.fieldValue = "1";
                    templateFieldInfo.fieldName = "出差天数";
                    templateFieldInfo.templateFieldID = "1_4";
                    break;
                case 8:
                    // The budget amount is fixed at "0.0". This entry and the next both get an
                    // empty template field ID.
                    templateFieldInfo.fieldValue ="0.0";
                    templateFieldInfo.fieldName = "预算金额";
                    templateFieldInfo.templateFieldID = "";
                    break;
                case 9:
                    templateFieldInfo.fieldValue = reason;
                    templateFieldInfo.fieldName = "申请理由";
                    templateFieldInfo.templateFieldID = "";
                    break;
                case 10:
                    // TravelTypeName appears twice: inside the case 6 itinerary text and alone
                    // here.
                    templateFieldInfo.fieldValue = TravelTypeName;
                    templateFieldInfo.fieldName = "单程往返";
                    break;
                case 11:
                    templateFieldInfo.fieldValue = applicantName;
                    templateFieldInfo.fieldName = "出差人";
                    break;
            }
            // Entries are added after the switch, so each list position equals i minus one. Index
            // 0 is the travel mode and index 10 is the traveller.
            fieldInfoList.add(templateFieldInfo);
        }
        return fieldInfoList;
    }
}
