/*
 * Serializable response holding a list of strings read from the JSON field paramList.
 */
package com.na517.railway.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IdTypeReponseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "paramList")
    public List<String> paramList;
}
