/*
 * Serializable base response that carries only a public error message string.
 */
package com.na517.railway.business.response.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * errorMsg : 非法用户
     */

    public String errorMsg;


}
