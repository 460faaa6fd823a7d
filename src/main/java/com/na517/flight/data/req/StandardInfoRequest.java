package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/*

规则 标准信息的 接口 请求参数
*/
public class StandardInfoRequest implements Serializable {

    /**
     * Keys use lower-camel names such as "tMCNo", which must match the service exactly.
     */
    @JSONField(name = "companyID")
    public String CompanyID;

    @JSONField(name = "tMCNo")
    public String TMCNo;

    /*  subStandardType   1  新增机票   2  新增酒店
     * 3  改签机票      4 退票机票   5  改签酒店    6 退票酒店    7 新增用车
 * U 行程规划 *   常旅客  9 服务费  10订单明细 11 留痕报销 */
    @JSONField(name = "subStandardType")
    public int StandardType;

    /*     员工信息 */
    @JSONField(name = "staffInfoVoList")
    public List<StaffInfo> employInfos;

    /*     出发地 只有在 机票 和 酒店的时候 才有  */
    @JSONField(name = "departure")
    public String Departure;

    /* 目的地 只有在 机票 和 酒店的时候 才有 */
    @JSONField(name = "arrival")
    public String Arrival;

    /* 如果是 机票 或者 改签机票 或者 机票详情  才有 */
    @JSONField(name = "takeOffTime")
    public String TakeOffTime;

    /*     行程id 值 */
    @JSONField(name = "travelScene")
    public Integer TravelScene;

}
