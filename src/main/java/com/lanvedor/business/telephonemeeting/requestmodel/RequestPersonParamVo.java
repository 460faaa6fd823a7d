/*
 * Request pairing a keyID with a list of string ids; the list is sent under the JSON key
 * convIDLists.
 */
package com.lanvedor.business.telephonemeeting.requestmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestPersonParamVo implements Serializable{
    @JSONField(name = "keyID")
    public String keyID;
    @JSONField(name = "convIDLists")
    public ArrayList<String> convIDLists;
}
