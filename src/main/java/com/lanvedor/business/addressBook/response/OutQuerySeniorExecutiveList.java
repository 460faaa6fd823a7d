/*
 * Wraps the server's staffList JSON array, which fastjson reads into the differently named Java
 * field seniorExectiveList.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 获取高管列表信息
 * **/
public class OutQuerySeniorExecutiveList implements Serializable {
	@JSONField(name = "staffList")
	public ArrayList<SeniorExecutiveDesVo> seniorExectiveList;

}
