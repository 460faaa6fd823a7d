package com.na517.costcenter.model;

import java.io.Serializable;

public class KeyboardModel implements Serializable {
    /**
     * Key type: 0 is a digit, 1 is the decimal point, 2 is delete.
     */
    public int type;//按钮类型，0 数字，1 小数点，2 删除
    /**
     * Key value as a number; only meaningful for digit keys.
     */
    public double keyboardStr;
}
