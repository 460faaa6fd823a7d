package com.na517.hotel.model;

//导航模型
public class NavigationModel {
	//POI名称
	public String name;
}
