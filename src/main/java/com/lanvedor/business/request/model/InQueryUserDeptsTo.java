/*
 * Single-field request body that sends one user number under the key userNO.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InQueryUserDeptsTo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "userNO")
    public String userNO;

}
