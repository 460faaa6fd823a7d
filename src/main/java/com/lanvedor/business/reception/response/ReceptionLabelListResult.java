/*
 * Wraps a label query reply: a code, a message and the list of labels.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceptionLabelListResult implements Serializable{
    public String code;
    public String msg;
    public ArrayList<QueryLabelInfoResponse> result;
}
