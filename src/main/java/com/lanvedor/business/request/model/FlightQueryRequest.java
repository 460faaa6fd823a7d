/*
 * Carries a flight search: company, staff, travel type, TMC, voyage type, voyage list, origin,
 * destination and middle cities, dates, sort order, product type and paging. Each field is sent
 * under a capitalized key fixed by its annotation. PageIndex and PageSize are strings here, while
 * ContactRequestParameter holds them as ints.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.VoyageInfoReq;

import java.io.Serializable;
import java.util.List;

/**
 * 查询机票 入参
 */
public class FlightQueryRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 企业ID
     */
    @JSONField(name = "CompanyID")
    public String CompanyID;
    /**
     * 员工ID
     */
    @JSONField(name = "StaffID")
    public String StaffID;
    /**
     * 差旅类型
     */
    @JSONField(name = "TravelType")
    public int TravelType;
    /**
     * TMCID
     */
    @JSONField(name = "TMCID")
    public String TMCID;
    /**
     * 航程类型
     */
    @JSONField(name = "VoyageType")
    public int VoyageType;
    /**
     * 行程信息
     */
    @JSONField(name = "VoyageInfoList")
    public List<VoyageInfoReq> VoyageInfoList;

    /**
     * 出发城市三字码
     */
    @JSONField(name = "OrgCity")
    public String OrgCity;

    /**
     * 目的城市三字码
     */
    @JSONField(name = "DstCity")
    public String DstCity;

    /**
     * Middle city for the search, sent under the key "MidCity".
     */
    @JSONField(name = "MidCity")
    public String MidCity;

    /**
     * 出发日期 必须 格式为yyyy-MM-dd
     */
    @JSONField(name = "DepDate")
    public String DepDate;
    /**
     * 返回日期 否(往返 与联程 时必须填 )
     */
    @JSONField(name = "ReturnDate")
    public String ReturnDate;
    /**
     * 排序方式 1，按出发时间正序，2，按价格正序
     */
    @JSONField(name = "SortType")
    public String SortType;

    /**
     * 查询产品类型
     */
    @JSONField(name = "QueryProductType")
    public int QueryProductType;
    /**
     * 开始页
     */
    @JSONField(name = "PageIndex")
    public String PageIndex;
    /**
     * 每页数量
     */
    @JSONField(name = "PageSize")
    public String PageSize;
}
