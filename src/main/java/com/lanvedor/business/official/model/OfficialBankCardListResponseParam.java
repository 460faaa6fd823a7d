/*
 * Reply wrapper for the bank list; the annotation binds the list to the key spelled
 * "cradBankList".
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class OfficialBankCardListResponseParam implements Serializable {

    @JSONField(name = "cradBankList")
    public ArrayList<CardBankInfo> cardBankList;
}
