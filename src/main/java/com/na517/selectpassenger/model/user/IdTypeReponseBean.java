/*
 * Wraps a list of identity document types as strings. fastjson binds the list from the JSON key
 * paramList.
 */
package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IdTypeReponseBean implements Serializable {
  private static final long serialVersionUID = 1L;
  
  @JSONField(name = "paramList")
  public List<String> paramList;
  
}
