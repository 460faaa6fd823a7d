package com.na517.flight.model;

/**
 * Value 0 means refund and change are allowed, 1 means they are not.
 */
public class EndorsePassengerEnableModel {

    public String Key;  //订单主键
    public int value; //0可退改签，1 退改签不可用

}
