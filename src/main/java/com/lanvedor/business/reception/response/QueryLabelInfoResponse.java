/*
 * Holds one label with its group, key and list of values as returned by a label query.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryLabelInfoResponse implements Serializable{
    public String recepLabelID;
    public int recepLabelGroupID;
    public String recepLabelGroupName;
    /**
     * Starts as an empty string, so it is not null when the server omits the key.
     */
    public String keyID = "";
    public String recepLabelName;
    public String addUser;
    public String modifyUser;
    public ArrayList<LabelValueVo> labelValueList;
}
