/*
 * Holds just the departure city for a route-business lookup, as one public field.
 */
package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 * 获取各线路业务
 */
public class CarTypeReq implements Serializable{
    public String formcity; //出发城市
}
