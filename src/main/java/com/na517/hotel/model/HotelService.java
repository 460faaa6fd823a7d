/*
 * Serializable holder for a header string and a list of item strings, set through its public
 * fields or the two setters.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店/房型服务的一个类别：类别名与其下的服务项
 */
public class HotelService implements Serializable {
	public String headerText;
	public ArrayList<String> normalList;

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setNormalList(ArrayList<String> normalList) {
		this.normalList = normalList;
	}
}
