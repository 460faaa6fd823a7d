/*
 * Serializable contact, read and written by fastjson under the keys Name, Phone and IsNeedSave.
 * The no-argument constructor leaves both strings null and the save flag at 0.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Contacter implements Serializable

{
    /** 姓名 */
    @JSONField(name = "Name")
    public String name;

    /** 电话 */
    @JSONField(name = "Phone")
    public String phone;

    @JSONField(name = "IsNeedSave")
    public int IsNeedSave;


    public Contacter()
    {

    }

    /**
     * Takes the name first and the phone second, and assigns both as given with no checks.
     */
    public Contacter(String name, String phone)
    {
        this.phone = phone;
        this.name = name;
    }
}
