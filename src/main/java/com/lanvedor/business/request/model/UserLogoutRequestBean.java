/*
 * Logout body naming the user and the session id, under keys equal to the field names.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserLogoutRequestBean implements Serializable {

    /**
     * A fixed id keeps Java-serialized copies compatible.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "userNO")
    public String userNO;

    @JSONField(name = "sessionID")
    public String sessionID;
}
