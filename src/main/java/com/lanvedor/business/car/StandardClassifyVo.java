/*
 * Groups the conditions that fall under one tridetype code and its name, as a list of
 * StandardConditionVo.
 */
package com.lanvedor.business.car;

import java.io.Serializable;
import java.util.List;

public class StandardClassifyVo implements Serializable{
    private int tridetype;
    private String tridetypename;
    /**
     * Stays null until set. The getter returns the same list, so changes made through it alter
     * this object.
     */
    private List<StandardConditionVo> standardconditions;

    public int getTridetype() {
        return tridetype;
    }

    public void setTridetype(int tridetype) {
        this.tridetype = tridetype;
    }

    public String getTridetypename() {
        return tridetypename;
    }

    public void setTridetypename(String tridetypename) {
        this.tridetypename = tridetypename;
    }

    public List<StandardConditionVo> getStandardconditions() {
        return standardconditions;
    }

    public void setStandardconditions(List<StandardConditionVo> standardconditions) {
        this.standardconditions = standardconditions;
    }

}
