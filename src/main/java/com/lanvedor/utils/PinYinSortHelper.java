/*
 * Orders FlightCommonPassanger objects by their pinyin field with String.compareTo, which compares
 * UTF-16 code units and is case-sensitive. Arguments of any other type cause a ClassCastException.
 */
package com.lanvedor.utils;

import com.lanvedor.business.response.model.FlightCommonPassanger;

import java.util.Comparator;

public class PinYinSortHelper implements Comparator {

    @Override  
    public int compare(Object lhs, Object rhs) {
    	FlightCommonPassanger info1  = (FlightCommonPassanger)lhs;
    	FlightCommonPassanger info2  = (FlightCommonPassanger)rhs;
        
        String str1 = info1.pinyin;
        String str2 = info2.pinyin;
        
        return str1.compareTo(str2);
    }  
}
