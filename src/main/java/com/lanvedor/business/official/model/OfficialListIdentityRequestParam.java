/*
 * Batch lookup request: the staff entries are sent as one JSON array under "StaffList".
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OfficialListIdentityRequestParam implements Serializable{

    @JSONField(name = "StaffList")
    public ArrayList<CivilVerifyReq> civilVerifyReqs;

}
