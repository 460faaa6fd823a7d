/*
 * Result of cancelling a reschedule, made of a success flag and a message.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CancelRescheduleBean implements Serializable {
    @JSONField(name = "success")
    public boolean success;
    /**
     * The message is read from the key "sendSms", not from a key named Msg.
     */
    @JSONField(name = "sendSms")
    public String Msg;
}
