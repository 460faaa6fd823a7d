/*
 * One share option as fastjson maps it; boxKey and isChecked travel under the JSON names "boxId"
 * and "isCheck", and each option can nest further options to exclude or add.
 */
package com.tools.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/** 
* @Description: 分享选择项
*/
public class CheckBoxVo implements Serializable{

	//checkbox名称
	@JSONField(name="boxName")
	public String boxName;
	//checkbox对应key
	@JSONField(name="boxId")
	public String boxKey;
	//是否被选中 0，没有被选中，1被选中
	@JSONField(name="isCheck")
	public int isChecked;
	
	//对应的key排除，选中之后array中key排除
	@JSONField(name="keyExclude")
	public ArrayList<CheckBoxVo> keyExcludeList;
	//对应的key额外扩展，选中之后array中key加入
	@JSONField(name="keyExtra")
	public ArrayList<CheckBoxVo> keyExtraList;
	
	/**
	 * Left out when serialized, and true by default.
	 */
	@JSONField(serialize=false)
	public boolean isCanChecked=true;
	@JSONField(name="boxType")	
	public int boxType;
}
