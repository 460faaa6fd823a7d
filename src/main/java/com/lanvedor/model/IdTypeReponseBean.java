/*
 * Serializable response holder; fastjson fills paramList from the JSON key paramList.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IdTypeReponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name="paramList")
    public List<String> paramList;
}
