/*
 * Public-field record keyed by linkNO and userNO, with type and state codes and names; unlike the
 * other records here, it is not Serializable.
 */
package com.na517.publiccomponent.city.model.user;

/**
 * 行程信息
 * 
 */
public class LinkInfoTo {
    public String modifyUser;//修改人

    public String linkNO;//行程编号

    public Integer linkType;//行程类型0 
    public String linkTypeName;//行程类型名称
    public String linkTypeNO;//行程类型汉字

    public Integer state;//状态
    public String stateName;//状态名称

    public Integer type;//类型0
    public String typeName;//类型名称
    
    public String userNO;//用户编号

}
