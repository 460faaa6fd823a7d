/*
 * Response body whose contactList JSON array fastjson reads into the Java field outerContactInfos
 * as OuterContactInfo items.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.OuterContactInfo;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * 功能：外联人列表
 */
public class OuterContactListResponse implements Serializable {
    @JSONField(name = "contactList")
    public ArrayList<OuterContactInfo> outerContactInfos;
}
