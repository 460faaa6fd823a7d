/*
 * Holds four lists of OutRangeRightVo: black and white lists for viewing and for operating. There
 * are no JSONField annotations, so any JSON binding relies on the field names as written.
 */
package com.lanvedor.business.addressBook.response;

import com.lanvedor.business.addressBook.model.OutRangeRightVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取员工范围权限列表
 */
public class OutQueryStaffRangeRightVo implements Serializable {

	public ArrayList<OutRangeRightVo> viewRightBlackList;
	public ArrayList<OutRangeRightVo> viewRightWhiteList;
	public ArrayList<OutRangeRightVo> operateRightBlackList;
	public ArrayList<OutRangeRightVo> operateRightWhiteList;
}
