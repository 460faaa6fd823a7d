package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * B2C低价航班舱位列表
 */
public class Cabins extends BaseBean {

	/** 舱位列表信息 */
	@JSONField(name = "Cabins")
	public ArrayList<CabinInfoVo> mSeatInfos;

}
