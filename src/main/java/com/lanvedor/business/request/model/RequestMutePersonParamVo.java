/*
 * Parameters for muting or unmuting members of a phone conference, where type picks the direction
 * for every member in callidList.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.telephonemeeting.model.MemberVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电话会议静音参数
 */
public class RequestMutePersonParamVo implements Serializable {
    public String currentNO;
    public String keyID;
    public ArrayList<MemberVo> callidList;
    public String confid;
    /**
     * As an int it defaults to 0, which means unmute, if the caller never sets it.
     */
    public int type;  //0 取消静音 1 静音
}
