/*
 * Groups ContactBean entries under one firstName string.
 */
package com.lanvedor.model;

import java.util.List;

public class FirstNameContact {
    public String firstName;
    public List<ContactBean> contactList;
}
