/*
 * Reply holding a list of CabinInfo under the key "Cabins", together with the error message
 * inherited from BaseBean.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CabinResult extends BaseBean {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "Cabins")
	public ArrayList<CabinInfo> Cabins;
}
