/*
 * One participant's phone line in a conference: call and conference ids, number, name and phone,
 * and int codes for identity, silence, host role and participant state.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResponsePhoneDetailVo implements Serializable {
    /**
     * 通话id
     */
    @JSONField(name = "callid")
    public String callId;
    /**
     * 会议id
     */
    @JSONField(name = "keyID")
    public String keyID;
    /**
     * 参与人编号
     */
    @JSONField(name = "participantNO")
    public String participantNO;
    /**
     * 参与人名称
     */
    @JSONField(name = "participantName")
    public String participantName;
    /**
     * 参与人号码
     */
    @JSONField(name = "participantPhone")
    public String participantPhone;
    /**
     * 参与人身份
     */
    @JSONField(name = "identity")
    public int identity;
    /**
     * 是否静音
     */
    @JSONField(name = "silence")
    public int silence;
    /**
     * 是否主持人
     */
    @JSONField(name = "isHost")
    public int isHost;
    /**
     * 参与人状态
     */
    @JSONField(name = "participantState")
    public int participantState;

    /**
     * serialize = false keeps this field out of JSON output, so it is client-side state only.
     */
    @JSONField(serialize = false)
    public String headIconColor;
}
