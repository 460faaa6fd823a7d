/*
 * Serializable order-creation result; fee is an exact BigDecimal while price is a double, and
 * isChangePrice flags a changed price.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class HotelCreateOrderResultModule implements Serializable {
  public  String oId;
  public  double price;
  public  int isChangePrice;//（0：价格没有变化；1：价格有变化，新价格：)
  public  String cancelDate;//退房日期 "05-10 等房"
  public  BigDecimal fee;//总价
  public  String hId;
  public String curr;
}
