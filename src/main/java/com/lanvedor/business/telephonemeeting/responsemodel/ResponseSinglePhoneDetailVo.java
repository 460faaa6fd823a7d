/*
 * One two-party call record returned by the server: both sides' phones, names and numbers, the
 * company, and start time and duration as strings. Its fields match those of RequestPhoneParamVo
 * except calledType, and add startTime and timeLength.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResponseSinglePhoneDetailVo implements Serializable{
    /**
     * 主叫号码
     */
    @JSONField(name = "callingPhone")
    public String callingPhone;
    /**
     * 主叫人姓名
     */
    @JSONField(name = "callingName")
    public String callingName;
    /**
     * 被呼叫号码
     */
    @JSONField(name = "calledPhone")
    public String calledPhone;
    /**
     * 被呼叫人姓名
     */
    @JSONField(name = "calledName")
    public String calledName;
    /**
     * 开始时间
     */
    @JSONField(name = "startTime")
    public String startTime;
    /**
     * 持续时间
     */
    @JSONField(name = "timeLength")
    public String timeLength;
    /**
     * 被呼叫人编号
     */
    @JSONField(name = "calledNO")
    public String calledNO;
    /**
     * companyNO and callingNO have no doc comment; they hold the company number and the caller's
     * number beside calledNO.
     */
    @JSONField(name = "companyNO")
    public String companyNO;
    @JSONField(name = "callingNO")
    public String callingNO;
    /**
     * 公司名称
     */
    @JSONField(name = "companyName")
    public String companyName;

}
