/*
 * Holds a contact's name and phone for fastjson, using lowercase JSON keys.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 联系人信息
 */
public class Contacter implements Serializable {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "phone")
    public String phone;

    /**
     * An int flag sent under the key isneedsave; it stays 0 unless set.
     */
    @JSONField(name = "isneedsave")
    public int IsNeedSave;
}
