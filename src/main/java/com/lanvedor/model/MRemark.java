/*
 * Holds a RemarkID and a RemarTip string.
 */
package com.lanvedor.model;

public class MRemark {
    public String RemarkID;
    public String RemarTip;
}
