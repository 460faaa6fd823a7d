/*
 * Serializable position record whose server fields are all strings, times and isdelete included;
 * selected is the only boolean and starts false.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class OuterContactPosition implements Serializable {

    public boolean selected = false;
    
    public String companyno;
    public String companyname;
    public String outpositionno;
    public String outpositionname;
    public String keyid;
    public String addtime;
    public String modifytime;
    public String modifyuser;
    public String isdelete;

}
