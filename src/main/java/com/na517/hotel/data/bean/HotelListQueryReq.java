package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Hotel list query; the defaults below are sent unless the caller overrides them.
 */
public class HotelListQueryReq implements Serializable {

      /**
       * Both bounds start at 0.
       */
      public BigDecimal minPri = new BigDecimal(0);
      public BigDecimal maxPri = new BigDecimal(0);
      /**
       * Default city code, the same fallback the keyword lookups use for an empty code.
       */
      public String code = "001001001";
      public String sortN = "默认";
      public String inDate = null;
      public String outDate = null;
      public int sort = 1;
      /**
       * Multi-value filters here and below are comma-separated strings; null leaves the filter
       * out.
       */
      public String star = null;     //  查询的条件 星级 现在逗号分隔
      public String score = null;
      public Double dist = null;     //  查询的条件 距离
      public Double lat = null;
      public Double lon = null;
      /**
       * Page number starts at 1, with 20 rows per page.
       */
      public int pn = 1;
      public int ps = 20;
      public int cType = 0;
      public String zone = null;     //  查询的条件 区域 现在逗号分隔 规则是先搜索一次 选择结果拼接
      public String busi = null;     //  查询的条件 商圈 现在逗号分隔
      public String brand = null;     //  查询的条件 品牌 现在逗号分隔
      public String metro = null;     //  查询的条件 地铁 现在逗号分隔
      public String airPortStation = null;     //  查询的条件 机场车站 现在逗号分隔
      public String key = null;     //  查询的条件 关键字 现在逗号分隔
      public int type = 6;     //  type 类型

    public String userId;   //用户ID
    /**
     * Exactly one of userId and comId is expected to be filled.
     */
    public String comId;    // 公司协议id(可能有多个) ；userId,comId二选一，换言之，userId和comId只能有一个为空
    public String tmcId;

    public int breakf;  //FTTB 是否早餐
    public int free;    //FTTB 是否免费取消
    public int transfer;//FTTB 是否穿梭车服务
    public int wifi;//FTTB 是否wifi
    public int park;//FTTB 是否停车位

    public String standardPrice = null;     //HB 标准差旅价地址
    /**
     * Stays 0 by default and is set to 1 when filtering by the standard price.
     */
    public int matchStandard = 0;           //HB 默认是0 筛选时1

    public int confirm;//发票类型
    public int coopH;//合作酒店 0-不是 1-是

    /**
     * -1 means no second-tier city filter is chosen.
     */
    public int secondCityType = -1; //二线城市 0/1 下城区选一个
}
