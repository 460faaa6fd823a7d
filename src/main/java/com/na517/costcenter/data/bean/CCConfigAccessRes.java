package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * Description: 成本中心配置
 */

public class CCConfigAccessRes implements Serializable {
    public String businessType;
    public String businessTypeDes;
    public String companyID; //公司ID
    public String companyName; //公司名称
    /**
     * Default 1 makes the cost center required. convertModel sets it to 0 when accounting is
     * enabled and needed.
     */
    public int costIsMustFill = 1; //isCostCenterMustFill 成本中心是否必填,,  0:非必填 1：必填 -1:不开放
    /**
     * Default -1 means apportionment is not open.
     */
    public int costIsApportion = -1; //  成本中心是否分摊，0:不分摊1：分摊  -1:不开放
    public int isEnabledCost = 1; // 成本中心是否开放  0:不开放, 1：开放
    public int subjectIsMustFill = -1; //isSubjectMustFill": -1,//科目是否必填0:非必填,1:必填 -1:不开放
    public int departmentAuth;//部门数据权限 1 全部 2 我所在 0:不开放
    public int projectAuth;//项目数据权限 1 全部 2 我所在 0:不开放
    public int customerAuth;//客户数据权限 1 全部 2 我所在 0:不开放
    public String tmcNumber;//TMC编号
    public String tmcName;//TMC名称
    public String managerNo;//客经编号
    public String managerName;//客经名称
    public String managerPhone;//客经电话
    /**
     * Default 2 means accounting is not open.
     */
    public int enableAccunting = 2;//是否开放核算主体 1 是 2 否
    public int needAccunting = 0;//是否核算主体说明 1 必填 0 非必填
    /**
     * This field is not copied into CCCostCenterSettings by convertModel.
     */
    public boolean isShowAccountBody;//当enableAccunting=1，needAccunting=0，核算主体是否开启提醒；0不开启，1开启
    public int disableSubject = 1;//是否屏蔽科目 0否 1是 （若屏蔽，不选择科目，直接跳过）
    public String accuntingAlias;//核算主体别名
    /**
     * This field is not copied into CCCostCenterSettings by convertModel.
     */
    public String keyID;//关系ID
    public String costAlias;//成本中心别名
    public int enableCostRatio = 1;//是否启用成本中心分摊比例 0否 1是 （若不启用，成本中心分摊比例不开放）
    public int accuntingRelationDefault;
    public int accuntingCostRelation;
    /**
     * 是否屏蔽成本中心出行人字段，0启用1屏蔽
     */
    public int disableSuitPerson = 1;
    /**
     *0：报销公司无外部联系人/报销公司没有外部联系人开关 1：有外部联系人
     */
    public int enableCostExternalContact = 0;
}
