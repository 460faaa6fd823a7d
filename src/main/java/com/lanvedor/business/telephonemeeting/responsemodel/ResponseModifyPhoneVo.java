/*
 * Result of changing phone lines in a conference: a code and message, the current person, the
 * changed lines and the conference state. Without JSONField annotations, keys follow field names.
 */
package com.lanvedor.business.telephonemeeting.responsemodel;

import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseModifyPhoneVo implements Serializable{
    public int code;
    public String message;
    public ModifyPhoneVo currentPerson;
    public ArrayList<ModifyPhoneVo> modifyPhoneList;
    public int confidState;
    public String theme;
    public String keyID;
    public String confid;
}
