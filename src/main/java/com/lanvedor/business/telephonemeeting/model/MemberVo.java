/*
 * Holds the identifiers of one participant's login to a conference: the login request, the call
 * and the conference.
 */
package com.lanvedor.business.telephonemeeting.model;

import java.io.Serializable;

public class MemberVo implements Serializable{
    public String keyID;//参与人登陆请求唯一id
    public String callid;//电话唯一id
    public String confid;//会议唯一id
    public String converKeyID;//门户标识，参与人的一卡通号，如果是非一卡通直接和participantno的值相同
    public String currentNO;//登陆会议门户的员工编号 如果没返回值则说明登陆会议门户的不是企业员工
}
