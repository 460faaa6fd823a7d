/*
 * Serializable filter option with a display name and selection flags. Each constructor sets
 * filterName and only the flags it is given; the others stay false, while isShow starts true.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 过滤条件模型
 */
public class FilterModel implements Serializable{
    public boolean isShow = true;
    public String filterName;
    public boolean isCheck;
    public boolean isNeedMutilSelect;
    public boolean isNeedThree;
    public boolean isChildrenSelect;
    
    public FilterModel(String filterName) {
		this.filterName = filterName;
	}
    
    public FilterModel(String filterName,boolean isCheck) {
		this.filterName = filterName;
		this.isCheck = isCheck;
	}
    
    /**
     * Arguments come in the order multi-select, three, checked, which differs from the field
     * order.
     */
    public FilterModel(String filterName,boolean isNeedMutilSelect,boolean isNeedThree,boolean isCheck) {
		this.filterName = filterName;
		this.isNeedMutilSelect = isNeedMutilSelect;
		this.isNeedThree = isNeedThree;
		this.isCheck = isCheck;
	}
    
}
