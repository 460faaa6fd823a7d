/*
 * Holds three public string arrays of mailing options; implementing Serializable lets Java
 * serialization write it whole.
 */
package com.na517.flight.model;

import java.io.Serializable;

/**
 * 申请中的邮寄方式
 */
public class MailModule implements Serializable{
    public String[] mMailType;
    public String[] mMailTypeTag;
    public String[] mMailTypeFee;
}
