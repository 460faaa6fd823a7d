/*
 * Entry point for starting a contact pick from a given Context.
 */
package com.tools.common.contact;

import android.content.Context;

public interface IContactOperate {

    /**
     * 选择联系人
     */
    void pickerContact(Context context);
}
