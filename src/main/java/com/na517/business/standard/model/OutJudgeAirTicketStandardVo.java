package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

/**
 * 对外暴露返回对象
 * 目的是给新版机票提供对外判断标准
 */
public class OutJudgeAirTicketStandardVo implements Serializable {
    /**
     * 是否超标 (1:已超标      0:未超标      2:接近超标)
     */
    public Integer isOver;
    /**
     * 标准开关是否打开 (1:打开   0:关闭)
     */
    public Integer isOpen;
    /**
     * 状态(1-全超标控制，可预订；2-全超标控制，不可预订;3-部分控制，可预订；4-部分控制，不可预订;5-完全不允许预订;6-可预订,出差申请控制，不可预订;7-可预订，出差申请控制；8-可预订，相关申请控制提示，不可提交订单)
     */
    public Integer state;

    /**
     * 标准信息数组
     */
    public List<AirTicketStandardOverVo> airTicketStandardOverVos;
}
