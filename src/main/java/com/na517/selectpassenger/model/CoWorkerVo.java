/*
 * Holds one co-worker as the staff picker shows and serializes them, and builds it from a cached
 * StaffTable row. convertStaffToCoWorkerVo copies the staff fields and flips the gender code. It
 * derives a one-letter index key from the pinyin and loads the staff member's ID cards from the
 * CacheDataSupport store. It always attaches a single department/position entry. Lists of these
 * objects are grouped by NameFirstLetter in FirstLetterAndStaffInfoVo.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoWorkerVo implements Serializable{
    @JSONField(name="StaffNO")
    public String  StaffNO;//员工唯一识别
    
    private static final long serialVersionUID = 1L;
    @JSONField(name="Name")
    public String  Name;//员工中文名
    @JSONField(name="EnglishName")
    public String EnglishName;//  员工英文名
    @JSONField(name="CompanyNO")
    public String CompanyNO;//  法人公司
    @JSONField(name="CompanyName")
    public String CompanyName;//  法人公司名称
    @JSONField(name="PhoneNum")
    public String PhoneNum;//   联系电话
    @JSONField(name="Sex")
    public int Sex;//   性别 0是 男  1是女
    @JSONField(name="Email")
    public String Email;
    
    //生日
    public String birthday;
    
    public String userNo;
    
    //是否是高管
    public int IsSeniorExecutive;
    
    /**
     * Stays null when the cache holds no ID card rows for this staff number, so readers must
     * null-check it.
     */
    @JSONField(name="IdentityCardInfoList")
    public List<IdentityCardInfoVo> IdentityCardInfoList;//证件信息 
    @JSONField(name="DeptPositionInfo")
    public List<FlightDeptPositionInfo>  DeptPositionInfo;//职位部门信息
    
    public String DisplayName; //显示中文名 或者 英文名
    @JSONField(name="NameFirstLetter")
    public String NameFirstLetter; //简拼首字母
    
    /**
     * UI selection state, left out of serialized JSON.
     */
    @JSONField(serialize=false)
    public boolean isSelect;
    
    public int isManage;
    /**
     * Also left out of JSON and false by default. Nothing in this class sets it.
     */
    @JSONField(serialize=false)
    public boolean haveRange=false;
    
    /**
     * staff must be non-null because its fields are read directly. companyName comes from the
     * caller, not from the staff row.
     */
    public static CoWorkerVo convertStaffToCoWorkerVo(StaffTable staff,
    		String companyName)
    {
    	CoWorkerVo coWorkerVo=new CoWorkerVo();
    	coWorkerVo.StaffNO=staff.staffNO;
    	coWorkerVo.Name=staff.staffName;
    	coWorkerVo.EnglishName=staff.aliasName;
    	coWorkerVo.CompanyNO=staff.companyNO;
    	coWorkerVo.CompanyName=companyName;
    	coWorkerVo.PhoneNum=staff.phone;
    	//显示中文名 或者 英文名
    	coWorkerVo.DisplayName=staff.displayName;
    	
    	// Flips the staff gender code into the Sex code: gender 1 gives Sex 0, and any other
    	// value, including 0, gives Sex 1.
    	if(staff.gender==1)
			coWorkerVo.Sex=0;
		else
			coWorkerVo.Sex=1;
		coWorkerVo.Email=staff.email;
		coWorkerVo.IsSeniorExecutive=staff.isSeniorExecutive;
		coWorkerVo.userNo=staff.userNO;
		coWorkerVo.birthday=staff.birthDay;
		
		// Uses "#" when the pinyin is null or empty, or when StringUtils.checkFigure accepts its
		// first character. Otherwise the first character is upper-cased, so "zhangsan" gives "Z".
		// Checking emptiness first keeps substring(0,1) from throwing on "".
		if(StringUtils.isNullOrEmpty(staff.staffPy)||StringUtils.checkFigure(staff.staffPy.substring(0,1)))
		{
			coWorkerVo.NameFirstLetter="#";
		}
		else {
			coWorkerVo.NameFirstLetter=staff.staffPy.substring(0, 1).toUpperCase();
		}
		// Queries the cache for ID cards by staff number instead of reading
		// staff.identyCardTableList. Each card's numeric type is turned into its display name
		// through FrequentPassenger.convertCertType(int), so an unmapped code gets an empty name.
		List<IdentyCardTable> identyCardTableList=CacheDataSupport.find(IdentyCardTable.class, "staffNO = ?",new String[]{staff.staffNO});
		if(identyCardTableList!=null&&!identyCardTableList.isEmpty())
		{
			coWorkerVo.IdentityCardInfoList=new ArrayList<IdentityCardInfoVo>();
			for (IdentyCardTable identyCardTable : identyCardTableList) {
				IdentityCardInfoVo cardInfoVo=new IdentityCardInfoVo();
				cardInfoVo.IdentityCardTypeName=FrequentPassenger.convertCertType(identyCardTable.cardType);
				cardInfoVo.IdentityCardType=identyCardTable.cardType;
				cardInfoVo.IdentityCardNO=identyCardTable.cardNO;
				coWorkerVo.IdentityCardInfoList.add(cardInfoVo);
			}
		}
		
		// Always exactly one entry, built from the staff row's position and department fields.
		coWorkerVo.DeptPositionInfo=new ArrayList<FlightDeptPositionInfo>();
		FlightDeptPositionInfo flightDeptPositionInfo=new FlightDeptPositionInfo();
		flightDeptPositionInfo.positionNO=staff.positionNO;
		flightDeptPositionInfo.position=staff.positionName;
		flightDeptPositionInfo.deptNO=staff.deptNO;
		flightDeptPositionInfo.deptName=staff.deptName;
		
		coWorkerVo.DeptPositionInfo.add(flightDeptPositionInfo);
		
		return coWorkerVo;
    }
    
}
