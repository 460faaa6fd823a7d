/*
 * Serializable list of identity document type strings, which fastjson fills from the JSON key
 * paramList.
 */
package com.na517.publiccomponent.city.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 证件类型
 *
 */
public class IdTypeReponseBean implements Serializable{

    private static final long serialVersionUID = 1L;
    @JSONField(name = "paramList")
    public List<String> paramList;
    
}
