/*
 * Holds the prepay string from a pay reply as one public field, serializable with a fixed version
 * id.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * The "payModel" object of a pay reply: the prepay string the cashier is started with.
 */
public class PayModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String prepayInfo;
}
