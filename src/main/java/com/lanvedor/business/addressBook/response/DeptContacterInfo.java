/*
 * Groups one department's identifiers with its contacts; unlike its siblings, it is not
 * Serializable.
 */
package com.lanvedor.business.addressBook.response;

import java.util.List;

public class DeptContacterInfo {

    public String depNo;
    public String depName;
    public String superDepNo;
    public String compNo;
    public List<ContacterInfo> contacterLists;
}
