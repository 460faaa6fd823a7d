/*
 * Has the same shape as PassengerSelectEvent but carries a CoWorkerVo from the staff list,
 * together with a select flag that is set once in the constructor.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.CoWorkerVo;

/**
 * 员工列表的点击事件
 */
public class StaffClickEvent {

    //代表是否选择了联系人
    private boolean isSelect;

    private CoWorkerVo staff;

    public StaffClickEvent(boolean isSelect, CoWorkerVo staff){
        this.isSelect = isSelect;
        this.staff = staff;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public CoWorkerVo getStaff() {
        return staff;
    }
}
