/*
 * Maps each group name to its item names; both region and subway lookups fill it.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HKeywordsRes implements Serializable {

    //String 区域名   List 具体区域list
    public Map<String, List<String>> regions;

}
