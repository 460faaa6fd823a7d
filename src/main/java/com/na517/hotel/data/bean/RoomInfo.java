/*
 * One room type in a hotel price reply. It holds descriptive text, capacity and amenity flags as
 * ints, and bedType (1 or 2). It also holds the RatePlan list that sells the room and a map from
 * facility keyword to items. serialVersionUID is fixed, so Java serialization does not depend on a
 * computed class hash.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RoomInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * 供应ID
     */
    public String roomId;
    /**
     * 房型名称
     */
    public String roomN;
    /**
     * 房间描述
     */
    public String desc;
    /**
     * 床型描述
     */
    public String area;
    /**
     * 楼层描述
     */
    public String floor;
    /**
     * 房型大小描述
     */
    public String size;
    /**
     * 最大入住人数
     */
    public int maxNum;
    /**
     * 最大预订间数
     */
    public int num;
    /**
     * 是否允许加床
     */
    public int addBed;
    /**
     * 儿童最大入住数
     */
    public int maxChd;
    /**
     * 是否有窗
     */
    public int window;
    /**
     * 是否禁烟
     */
    public int noSmoke;
    /**
     * 是否有wifi
     */
    public int wifi;
    /**
     * 床型 1大床 2双床
     */
    public int bedType;
    /**
     * 床型描述
     */
    public String bedTypeDesc;
    /**
     * 房型相关销售产品
     */
    public List<RatePlan> plans;
    public Map<String,List<String>> service; // 房型设施服务键值对
    public double price;

}
