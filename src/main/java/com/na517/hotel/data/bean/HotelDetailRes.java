package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Full detail of one hotel; the int flags below use 1 for yes and 0 for no.
 */
public class HotelDetailRes implements Serializable{

    // String 图片分类   MPictureInfo图片地址数组

    public Map<String,List<MPictureInfo>> pics;
    public int coopH;           // 1 合作酒店 0非合作酒店
    public int book;            // 热门预订
    public int star;            // 酒店星级
    public String starN;        // 酒店星级 例如 经济型
    public String hId;          // 酒店ID
    public double price;        // 酒店价格
    public String hName;        // 酒店名称
    public String countryID;    // 国家ID
    public String countryName;  // 国家名称
    public String provinceID;   // 省份ID
    public String provinceName; // 省份名称
    public String addr;         // 酒店地址
    public String busi;         // 商圈名称
    public String brand;        // 品牌

    public String phone;        // 酒店电话
    public String mail;         // 酒店邮箱

    public int wifi;            // 1有wifi  0 无
    public int free;            // 1 免费取消 0 无
    public int park;            // 1 有停车位 0 无
    public int breakf;          // 1 有免费早 0 无
    public int transfer;        // 1 有穿梭车 0 无

    /**
     * Plain list of integer codes, with no meaning given here.
     */
    public List<Integer> signs;

    /**
     * Distance in metres, so 1500.0 means 1.5 km.
     */
    public double dist;     // 距离 单位m
    public double score;    // 评分
    public int picN;        // 图片的数量
    public String zone;     // 所属区域
    /**
     * Features joined by "/", so split on "/" to get single items.
     */
    public String service;  // 酒店的特色服务     内容为酒店的特色  以/分隔
    public List<String> covers;  // 酒店的封面图片地址
    public double lat;      // 纬度
    public double lon;      // 经度
    public Map<String,List<String>> facDic; // 关键字以及对应的一组酒店设施
    public String brief;    // 酒店描述
    public String cover;
    public String coverN;


}
