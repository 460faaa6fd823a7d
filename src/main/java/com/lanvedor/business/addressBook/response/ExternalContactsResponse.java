/*
 * Response holding external contacts, together with an isend flag and a time value.
 */
package com.lanvedor.business.addressBook.response;

import com.na517.selectpassenger.model.response.OutContactsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：外部联系人
 */
public class ExternalContactsResponse implements Serializable {
    public boolean isend;
    public long time;
    public List<OutContactsInfo> outcontactsinfolist;
}
