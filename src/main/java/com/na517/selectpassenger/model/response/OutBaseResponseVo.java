/*
 * Common response status made of a success flag, a message and a code string.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;

public class OutBaseResponseVo implements Serializable {

    public boolean result;
    public String msg;
    public String code;
}
