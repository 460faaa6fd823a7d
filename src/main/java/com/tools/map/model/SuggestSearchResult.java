/*
 * Serializable wrapper around a list of suggestion entries.
 */
package com.tools.map.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestSearchResult implements Serializable {

    private ArrayList<SuggestResultInfo> suggestResultInfoList;

    /**
     * Creates an empty list on first read, including after a null was set, so callers always get a
     * list they can add to.
     */
    public ArrayList<SuggestResultInfo> getSuggestResultInfoList() {
        if (null == suggestResultInfoList) {
            suggestResultInfoList = new ArrayList<>();
        }
        return suggestResultInfoList;
    }

    public void setSuggestResultInfoList(ArrayList<SuggestResultInfo> suggestResultInfoList) {
        this.suggestResultInfoList = suggestResultInfoList;
    }
}
