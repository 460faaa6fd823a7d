/*
 * Contact name and phone with an edit flag; the lower-case fields read capitalised JSON keys.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Contacter implements Serializable {
    @JSONField(name = "Name")
    public String name;
    @JSONField(name = "Phone")
    public String phone;
    @JSONField(name = "IsNeedSave")
    public int IsNeedSave;// 0 客人可修改联系人 1 客人不可修改联系人


}
