/*
 * Receives either the picked contacts, possibly an empty list, or the exception.
 */
package com.tools.common.contact;

import java.util.List;

public interface OnContactOperateResultListener {

    public void success(List<Contact> contacts);

    public void error(Exception mException);
}
