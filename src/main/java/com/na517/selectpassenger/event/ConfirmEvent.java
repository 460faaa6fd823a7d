/*
 * An empty event whose only information is its class, so a receiver can react to it by type alone.
 */
package com.na517.selectpassenger.event;

public class ConfirmEvent {

    public ConfirmEvent(){
    }

}
