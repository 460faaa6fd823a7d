/*
 * Response body pairing one InAddOutContactsInfoVo, under key outcontactsinfo, with a list of
 * OutContactsIdCardInfoVo items.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;

import java.io.Serializable;
import java.util.List;


/**
 * 功能：新增外联人
 */
public class OuterContacterResponse implements Serializable {

    @JSONField(name = "outcontactsinfo")
    public InAddOutContactsInfoVo outContactsInfoVo;
    /**
     * The key ends in "map", yet fastjson binds it to a List field.
     */
    @JSONField(name = "outcontactsidcardinfomap")
    public List<OutContactsIdCardInfoVo> outcontactsidcardinfos;
}
