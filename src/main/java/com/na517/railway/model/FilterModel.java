package com.na517.railway.model;

import java.util.List;

/**
 * 过滤器模型
 * */
public class FilterModel {

    /**
     * 过滤器的标题
     * */
    public String title;

    /**
     * 过滤器列表数据
     * */
    public List<FilterItem> filterItems;

}
