/*
 * Wraps a list of contact label entries, each one an OutContacterLabelListResponse.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 联系人标签集合
 *
 */
public class OutContacterLabelListInfos implements Serializable{
	
	public ArrayList<OutContacterLabelListResponse> listInfos;

}
