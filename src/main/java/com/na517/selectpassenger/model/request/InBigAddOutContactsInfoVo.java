/*
 * Batch request that wraps several InAddOutContactsInfoVo entries together with the operating
 * staff member, a repeat-check switch and a shared list of identity cards.
 */
package com.na517.selectpassenger.model.request;

import java.io.Serializable;
import java.util.List;

public class InBigAddOutContactsInfoVo implements Serializable{

    public String opstaffno;
    public String opstaffname;

    public int isrepeatjudge;    // 是否开启校验

    // 联系人信息
    public List<InAddOutContactsInfoVo> inaddoutcontactsinfos;

    // 证件信息
    public List<OutContactsIdCardInfoVo> outcontactsidcardinfos;
}
