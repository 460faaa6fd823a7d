/*
 * Describes one cost center with its accunting body, subject, price, ratio and staff, plus flags
 * for whether each part is required or shown.
 */
package com.na517.costcenter.model;

import com.na517.costcenter.data.bean.CCRelaInfoRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 申请单中的承担成本中心信息
 *
 */
public class CCCostInfoModel implements Serializable {
    public String accuntingNO;
    public String accuntingID;
    public String accuntingName;
    public String accuntingAlias;
    public String costCenterId;
    public String costCenterNum;
    public String costCenterName;
    public String costSubjectId;
    public String costSubjectName;
    public String costAlias;
    /**
     * costPrice and costRatio are doubles that start at 0.0, so an unset entry reads as zero
     * rather than as missing.
     */
    public double costPrice;
    public double costRatio;
    /**
     * 成本中心类型 1 固定成本， 2 按明细分配
     */
    public int costCenterType;
    public int isSecret;
    //成本中心人员
    public String staffName;
    public List<CCStaffModel> staffModelList;
    public ArrayList<CCRelaInfoRes> relaLists;
    /**
     * The flags default to not required, subject shown, suit person shown and ratio shown, while
     * isAccountBodyRequired and isShowAccountBody start false.
     */
    public boolean isCostCenterRequired = false;
    public boolean isSubjectRequired = false;
    public boolean isSubjectShow = true;
    public boolean isAccountBodyRequired;
    public int mOutContactCostCenterType;
    /**是否展示成本核算主体*/
    public boolean isShowAccountBody;
    /** 成本适用人*/
    public boolean isShowSuitPerson = true;
    /**成本比例*/
    public boolean isShowCostRatio = true;
}
