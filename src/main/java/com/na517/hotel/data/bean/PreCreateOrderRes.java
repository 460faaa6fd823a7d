/*
 * Reply to the pre-create step: guaPrice, description, supplier clause and result code. It also
 * echoes back the hotel, plan and room IDs, and carries cancellation data and selectT options.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PreCreateOrderRes implements Serializable {

    public BigDecimal guaPrice;
    public String desc;
    public String clause;   //供应商条款
    public int resu;
    public String hId;
    public String planId;
    public String roomId;
    public String cancelT;
    public int cancel;
    public ArrayList<String> selectT;
}
