/*
 * Serializable wrapper around one string; its private field shares the class name OnlineParameter
 * and is reached through the getter and setter.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class OnlineParameter implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String OnlineParameter;

    public String getOnlineParameter() {
        return OnlineParameter;
    }
    
    public void setOnlineParameter(String onlineParameter) {
        OnlineParameter = onlineParameter;
    }
}
