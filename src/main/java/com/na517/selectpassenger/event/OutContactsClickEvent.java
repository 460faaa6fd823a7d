/*
 * Pairs an outside contact with its selection state, so one event type covers both checking and
 * unchecking a contact.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.response.OutContactsInfo;

/**
 * 外部联系人修改的时候点击的事件
 */
public class OutContactsClickEvent {

    //true代表选中的
    private boolean isSelected;

    private OutContactsInfo contactsInfo;


    public OutContactsClickEvent(boolean isSelected, OutContactsInfo info){
        this.isSelected = isSelected;
        this.contactsInfo = info;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public OutContactsInfo getContactsInfo() {
        return contactsInfo;
    }
}
