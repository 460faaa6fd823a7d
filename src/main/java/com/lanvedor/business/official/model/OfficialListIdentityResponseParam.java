/*
 * Reply wrapper for the batch lookup; its list of lower-case-keyed records goes straight to the
 * view, and it stays null if the key is absent.
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OfficialListIdentityResponseParam implements Serializable {

    @JSONField(name = "civilServantAuthenticationInfoList")
    public ArrayList<BusiCardAuthenticationInfoLowerCase> civilServantAuthenticationInfoList;
}
