/*
 * Checkable filter entry with a title and icon URL. clone gives a field-by-field copy, so toggling
 * isChecked on the copy leaves the original alone, and equals and hashCode both read only title.
 */
package com.lanvedor.model;

public class FilterItem implements Cloneable {
    public String title;
    public String iconUrl;
    public boolean isChecked;
    
    @Override
    public FilterItem clone() {
        try {
            return (FilterItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
	public boolean equals(Object o) {
		FilterItem c = (FilterItem) o;
		return c.title.equals(title);
    }
    
    @Override
	public int hashCode() {
		return title.hashCode();
    }
}
