/*
 * Pairs a frequent passenger with whether it was selected, so one event type reports both picking
 * and unpicking; both values are fixed at construction.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * 常用联系人的点击事件
 */
public class PassengerSelectEvent {

    //代表是否选择了联系人
    private boolean isSelected;

    private FrequentPassenger passenger;

    public PassengerSelectEvent(boolean isSelected, FrequentPassenger passenger){
        this.isSelected = isSelected;
        this.passenger = passenger;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public FrequentPassenger getPassenger(){
        return passenger;
    }
}
