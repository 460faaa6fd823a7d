/*
 * Serializable response record with keyID, relaID, relaName and isCascase fields.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

public class CCRelaInfoRes implements Serializable {
    public String keyID;
    public String relaID;
    public String relaName;
    public int isCascase;
}
