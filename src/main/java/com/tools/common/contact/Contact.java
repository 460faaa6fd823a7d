/*
 * Serializable pair of one contact's display name and phone number.
 */
package com.tools.common.contact;

import java.io.Serializable;

public class Contact implements Serializable {

    public String CommonContactName;
    public String CommonContactPhone;
}
