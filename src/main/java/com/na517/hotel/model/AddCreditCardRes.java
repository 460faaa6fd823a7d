/*
 * Serializable card record with bank details, a card type code, a numeric flag and a remark.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class AddCreditCardRes implements Serializable {
    public String bankId;
    public String shortN;
    public String card;
    public String bankName;
    // 卡类型 0 一般信用卡，1 牡丹信用卡
    public String cardType;
    public int flag;
    public String remark;
}
