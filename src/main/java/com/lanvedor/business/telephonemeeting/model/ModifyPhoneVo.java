/*
 * Record of one participant's phone line in a conference, with its name and phone and int values
 * for state, silence and host role.
 */
package com.lanvedor.business.telephonemeeting.model;

import java.io.Serializable;

public class ModifyPhoneVo implements Serializable{
    public String participantNO;
    public String participantName;
    public String participantPhone;
    public int state;
    public int silence;
    public int isHost;
    public String keyID;
    public String callid;

}
