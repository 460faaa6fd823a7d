/*
 * Serializable holder of a start and a stop station name, each with its own string list.
 */
package com.na517.railway.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiApplicationTo implements Serializable{

    public String startStation ;//出发城市名称
    public ArrayList<String> startStationList;
    public String  stopStation ;//目的城市名称
    public ArrayList<String> stopStationList;
}
