/*
 * Cloneable filter option holding a title, an optional icon resource and a checked flag; clone
 * returns a shallow field copy.
 */
package com.na517.railway.model;

public class FilterItem implements Cloneable {

	public FilterItem clone()  {
		try {
			return (FilterItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 标题
	 */
    public String title;

    /**
     * 图标，有这个图标就不显示title
     * */
    public Integer iconRs;

    /**
     * 是否被选中
     */
    public boolean isChecked;
    
    /**
     * Equality and hashCode both use only title, so two items with the same title count as one
     * entry.
     */
    @Override
    public boolean equals(Object o) {
    	FilterItem fi = (FilterItem) o;
    	return fi.title.equals(title);
    }
    
    public int hashCode() {
    	return title.hashCode();
    };
}
