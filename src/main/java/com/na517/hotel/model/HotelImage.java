/*
 * Serializable group of pictures shown under one header text.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.MPictureInfo;

import java.io.Serializable;
import java.util.List;

public class HotelImage implements Serializable{
	public String headerText;
	public List<MPictureInfo> pictureInfos;
}
