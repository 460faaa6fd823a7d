/*
 * Pairs a staff record with its identity card list, both under explicit keys.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.StaffInfoTo;

import java.io.Serializable;
import java.util.List;

public class StaffInfoCurrencyTo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "staffInfoBo")
    public StaffInfoTo staffInfoBo;

    @JSONField(name = "identityCardInfos")
    public List<IdentityCardInfoTo> identityCardInfos;

    /**
     * It has no annotation and is boxed, so it stays null rather than 0 when the key is missing.
     */
    public Integer isOpen;
}
