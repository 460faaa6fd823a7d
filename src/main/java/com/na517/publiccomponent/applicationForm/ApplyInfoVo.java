/*
 * Serializable application-form record whose fields fastjson maps by the names in @JSONField.
 * equals treats two records as equal only when all of these hold: they share applicationInfoID,
 * both have a nonzero reFlag, and both journeySite values split on "-" into exactly two cities
 * that match in the same or reversed order. hashCode uses applicationInfoID alone, so equal
 * records hash alike.
 */
package com.na517.publiccomponent.applicationForm;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class ApplyInfoVo implements Serializable {

	/**规范ID**/
	@JSONField(name="applicationInfoID")
	public String applicationInfoID;
	
	/**主规范ID，一般的不为空，审批规则中不为空**/
	@JSONField(name="mainAppInfoID")
	public String mainAppInfoID;
	
	/**行程地，或者景点名称**/
	@JSONField(name="journeySite")
	public String  journeySite;
	
	/**申请单名称**/
	@JSONField(name="applicationTitle")
	public String applicationTitle;
	
	/**申请单最近开始日期**/
	@JSONField(name="beginDate")
	public Date beginDate;
	
	/**申请单最近截止日期**/
	@JSONField(name="endDate")
	public Date endData;
	
	@JSONField(name="applicantName")
	public String applicantName;
	
	/**申请人ID**/
	@JSONField(name="applicantID")
	public String applicantID;


	/**申请事由**/
	@JSONField(name="applyReason")
	public String applyReason;

	/**成本中心ID**/
	@JSONField(name="costCenterID")
	public String costCenterID;

	/**成本中心名称**/
	@JSONField(name="costCenterName")
	public String costCenterName;

	/**成本中心编号**/
	@JSONField(name="costCenterNo")
	public String costCenterNo;

	/**
	 0：公共；1：部门；2：自定义     成本中心类型（公共、部门）
	 **/
	@JSONField(name="costCenterType")
	public String costCenterType;
	
	/**审批匹配度高的标志**/
	@JSONField(name="reFlag")
	public int reFlag;
	
	//审批规则申请单 标识
	@JSONField(name="keyID")  //审批规则审批单ID（GUID）
	public String keyID;
	public boolean isCheck=false; //是否选择，默认为false
	
	public String thirdApplyID;
	
	@Override
	public int hashCode() {
		// applicationInfoID must be non-null here and in equals, or they throw.
		return applicationInfoID.hashCode()*29;
	}
	
	@Override
	public boolean equals(Object o) {
		if(this==o)
			return true;
		else if(o!=null&&o instanceof ApplyInfoVo){
			ApplyInfoVo applyInfoVo = (ApplyInfoVo) o;
			if(!applicationInfoID.equals(applyInfoVo.applicationInfoID))
				return false;
			// A zero reFlag on either side makes even same-ID records unequal.
			if(reFlag==0||applyInfoVo.reFlag==0)
				return false;
			if(journeySite!=null&&journeySite.contains("-")&&applyInfoVo.journeySite!=null&&applyInfoVo.journeySite.contains("-")){
				String applyDepartCity,applyArriveCity,outDepartCity,outArriveCity;
					String []  cities = journeySite.split("-");
					String []  otherCities = applyInfoVo.journeySite.split("-");
					// Only sites of exactly two parts compare, e.g. "A-B"; "A-B-C" splits into
					// three and is unequal.
					if(cities.length==2&&otherCities.length==2){
						applyDepartCity = cities[0];
						applyArriveCity = cities[1];
						outDepartCity = otherCities[0];
						outArriveCity = otherCities[1];
						boolean cityComparisonOne = false, cityComparisonTwo = false;
						if(applyDepartCity.equals(outDepartCity)&&applyArriveCity.equals(outArriveCity))//出发目的地 相等
							cityComparisonOne = true;
						if(applyDepartCity.equals(outArriveCity)&&applyArriveCity.equals(outDepartCity))//目的地出发 颠倒
							cityComparisonTwo = true;
						// "A-B" equals both "A-B" and "B-A": either order of the same two cities
						// matches.
						if(cityComparisonOne||cityComparisonTwo)
							return true;
						else
							return false;
					}else{
						return false;
					}
			}else{
				return false;
			}
		}
		else
			return false;
	}
}
