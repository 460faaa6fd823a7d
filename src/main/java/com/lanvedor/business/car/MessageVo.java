package com.lanvedor.business.car;

import java.io.Serializable;

/**
 * Order status message; controltype and type are boxed Integer, so either may be null.
 */
public class MessageVo implements Serializable {

    // 是否违约
    public boolean isbreak;
    // "0 正常 1代表 订单中断 2 司机无响应。程序 3 约车超时",
    public Integer controltype;
    // 状态文案信息
    public String controltypename;
    // 订单处罚信息
    public String breakmessage;
    // 订单当前状态
    public Integer type;
    // 订单当前状态文案信息
    public String typename;

}
