/*
 * Holds one condition in fields that are all reference types, so an absent value stays null rather
 * than 0 or false.
 */
package com.lanvedor.business.car;

import java.io.Serializable;

public class StandardConditionVo implements Serializable {
    public Integer type;
    public String typename;
    public Integer controltype;
    public String controltypename;
    public Boolean islimit;
    public String message;
}
