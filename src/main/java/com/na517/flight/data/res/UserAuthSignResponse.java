/*
 * Holds a session id and an auth sign as two public strings. Neither field has a JSON key
 * annotation.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

// UserAuthSign
public class UserAuthSignResponse implements Serializable{
    public String sessionID;
    public String authSign;
}
