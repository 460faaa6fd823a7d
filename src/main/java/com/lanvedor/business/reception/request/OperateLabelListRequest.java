/*
 * Holds one reception label and its group for a create or update call, scoped by company and TMC.
 */
package com.lanvedor.business.reception.request;

import com.lanvedor.business.reception.response.LabelValueVo;

import java.io.Serializable;
import java.util.ArrayList;

public class OperateLabelListRequest implements Serializable{
    public String recepLabelID;
    public int recepLabelGroupID;
    public String recepLabelGroupName;
    public String keyID;
    public String recepLabelName;
    public String companyNo;
    public String companyName;
    public String addUser;
    public String modifyUser;
    public String tmcNo;
    public String tmcName;
    /**
     * LabelValueVo excludes its isChoose flag from serialization, so only the value data reaches
     * the server.
     */
    public ArrayList<LabelValueVo> labelValueList;
}
