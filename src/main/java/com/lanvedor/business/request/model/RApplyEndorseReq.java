package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.model.MChangeApplyArg;
import com.lanvedor.model.REndorseTicketModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申请改签
 */
public class RApplyEndorseReq implements Serializable {

	//航班列表
	@JSONField(name = "Voyages")
	public ArrayList<VoyageInfoBo> VoyagesLists;

	//票号集合
	@JSONField(name = "Tickets")
	public ArrayList<REndorseTicketModel> mTicketLists;

	//订单号
	public String OutOrderId;

	//订单来源
	public int OrderSource = 1;

	//申请人
	public MApplyUserInfo ApplyUserInfo;

	//申请信息
	public MChangeApplyArg ApplyArg;

	//改签时附件名称
	public String FileName;
	//改签时附件信息
	public String FileData;

	//订单状态
	public String OrderStatus;
	//订单状态名字
	public String OrderStatusName;


	//终端类型 默认是1:移动端
	public int Terminal = 1;

}
