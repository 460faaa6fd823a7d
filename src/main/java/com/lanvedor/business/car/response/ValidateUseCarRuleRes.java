package com.lanvedor.business.car.response;

import com.lanvedor.business.car.MessageVo;

import java.io.Serializable;
import java.util.List;

/**
 * 代叫车 -- 规则验证
 */
public class ValidateUseCarRuleRes implements Serializable {
    /*控制类型*/
    public Integer controltype;
    /*控制类型描述*/
    public String controltypename;
    /*实际超标准*/
    public String breakdetail;
    /*审批类型*/
    public String applytype;
    /*审批类型描述*/
    public String applytypename;
    /*审批单号*/
    public String applyid;
    /*行程单号*/
    public String tripappid;
    /*实际超标准提示描述*/
    public String  actualstandard;
    /*返回信息*/
    public List<MessageVo> messages;
}
