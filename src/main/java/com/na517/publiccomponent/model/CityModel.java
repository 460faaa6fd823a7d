/*
 * Groups the cities shown under one index letter, with that letter in charStr.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CityModel implements Serializable{
    /**
     * 字母
     */
    public String charStr;
    /**
     * 城市集合
     */
    public ArrayList<MiddleWareCity> cityLists;
}
