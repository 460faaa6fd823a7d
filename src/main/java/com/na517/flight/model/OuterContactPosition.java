/*
 * Represents a company position record whose audit fields are all strings, plus a local selected
 * flag that starts false.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class OuterContactPosition implements Serializable {
    public String outpositionno;
    public String outpositionname;
    public String companyno;
    public String companyname;
    public String addtime;
    public String modifytime;
    public String modifyuser;
    public String isdelete;
    public String keyid;
    public boolean selected = false;

}
