/*
 * Request parameters that identify a conference call by keyID and confid, with the staff number
 * used to log in.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import java.io.Serializable;

public class RequestCallParamVo implements Serializable{
    public String keyID;
    public String confid;
    //登陆会议门户的员工编号 如果员工使用非自己的员工编号登陆 会议详情里面currentInfo 里面有显示这个字段
    public String currentNO;
}
