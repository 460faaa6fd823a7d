/*
 * Search filter kinds, each tied to an int code. getType(int) scans values() and returns UNKNOWN
 * when no code matches; for example, getType(9) gives UNKNOWN and getType(3) gives DISTANCE.
 */
package com.na517.hotel.model;

/**
 *	酒店搜索过滤器
 */
public enum FilterType {

	ZONE_ADMINISTRATIVE(0),//地理区域-按行政区
	ZONE_BUSINESS(1),//地理区域-按商圈
	GRAND(2),//星级
	DISTANCE(3),//距离
	SERVICE(4),//排序
	METRO(5),//按线路
	AIRPORT_STATION(6),//机场车站
	UNKNOWN(-1);
	 
	private int type;

    private FilterType(int type) {
        this.type = type;
    }
    
    public int getType() {
		return type;
	}
    
    public static FilterType getType(int type){                
    	for(FilterType mtype:FilterType.values()){   
	           if(type==mtype.getType()){     
	               return mtype;             
	           }    
	     }         
    	 return UNKNOWN;         
    }
}
