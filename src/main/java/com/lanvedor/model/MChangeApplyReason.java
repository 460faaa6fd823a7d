/*
 * Reason entry with type, text, NeedFile and NeedRemark flags, and an MRemark in RemarkDes.
 */
package com.lanvedor.model;

public class MChangeApplyReason {
    public String KeyID ;
    public String ChangeType ;
    public String ChangeTypeName ;
    public String ChangeReasonText ;
    public boolean NeedFile ;
    public boolean NeedRemark ;
    public MRemark RemarkDes;
}
