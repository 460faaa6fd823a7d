/*
 * Serializable passenger record holding name, certificate, contact and over-standard data, with
 * links to a FrequentPassenger and to staff TMC info. Identity is the keyId alone: equals and
 * hashCode both use it. Hash sets and list removals therefore treat two instances with the same
 * keyId as one passenger.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonPassenger implements Serializable{
	private static final long serialVersionUID = 1L;
	public String PassengerName; //中文名
	public String PassengerNameEn;//英文名

	/**
	 * Defaults to 3 rather than 0 until a gender is set.
	 */
	public int Gender = 3; //性别

	public String Birthday;

	public String Phone;//电话
	public String PassengerIdType;
	public String PassengerIdNumber;
	public String applyID;

	public String PassengerType;
	public boolean IsExecutives;
	public int IsSeniorExecutive;

    /**
     * Kept in memory only; fastjson does not write this flag.
     */
    @JSONField(serialize = false)
    public boolean isVerifyPass;
    public int isIllegal;
    public int isRelaApply = -1;
    /** 如果出差里面的员工添加超标，需要把超标、理由、详情放到个人里面 */
    public int isOverStandard;
    /**
     * The over-standard detail strings start as empty strings, not null, so reading them needs no
     * null check.
     */
    public String overStandardDetailDetail = "";   // 表单（订单详情）
    public boolean detailDetailIncludeUser = false; // 表单（订单详情）：标识是否有用户
    public String overStandardDetail = "";   //订单消息详情：超标
    public String overStandardListDetail = "";   // 表单（订单列表）：超标详情
    public String overBookingReason;  //如果预订人添加超标，超标理由应该是预订原因

    public String standardId; // 对应员工的 ComparyStaffKey : staffId + tmcId + companyId

    public ArrayList<PassengerCertInfo> passengerCertInfos;

    @JSONField(name = "CivilServantAuthenTypeID")
    public int CivilServantAuthenTypeID;  // 联系人验证类型

    public int PassengerIdTypeNum;  // 优先显示的证件类型

    public FrequentPassenger passenger;  // CommonPassenger 与 FrequentPassenger 进行转化

    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;    // 乘机人单位名称

    public StaffTMCInfo staffTMCInfo;    // 乘机人服务公司信息

    public String PassengerFullSpell;   // 中文名全拼
    public String CreateOrderPhoneNum;  // 预订机票人的手机号码

    @JSONField(name = "CardBankID")
    public int CardBankID;           // 银行卡ID
    @JSONField(name = "CardBankName")
    public String CardBankName;      // 银行卡名称

    public String mainAppInfoID;

    // 自己新增
    public String keyId;
    public String pinyin; //拼音

    /**
     * Equal only to another CommonPassenger with the same keyId. The receiver's keyId must be
     * non-null because it is dereferenced, while the argument's keyId may be null.
     */
    @Override
    public boolean equals(Object o) {
        CommonPassenger passanger = ((o == null) || !(o instanceof CommonPassenger)) ?
                null : ((CommonPassenger)o);

        if (passanger == null) {
            return false;
        }
        
        return keyId.equals(passanger.keyId);
    }

    /**
     * Matches equals by hashing keyId, and returns 0 when keyId is null.
     */
    @Override
    public int hashCode() {
        return keyId == null ? 0 : keyId.hashCode();
    }
}
