/*
 * Serializable group of search keywords, a header text with its keyword list, plus an expand flag
 * for display.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HSearchOutKeyRes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索关键词分组
 */
public class SearchKeyGroup implements Serializable{

    private static final long serialVersionUID = 11111111L;

    public String headerText;

    public ArrayList<HSearchOutKeyRes> normalList;

    public boolean isExpand;
}
