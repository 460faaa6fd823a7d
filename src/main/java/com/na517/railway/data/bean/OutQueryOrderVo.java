/*
 * Serializable wrapper whose only content is a list of TrainOrderList entries; the list is null
 * until assigned.
 */
package com.na517.railway.data.bean;

import com.na517.railway.business.response.model.train.TrainOrderList;

import java.io.Serializable;
import java.util.List;

public class OutQueryOrderVo implements Serializable{
	
	/**
	 * 列表
	 * */
	public List<TrainOrderList> orderList;

}
