/*
 * Link record with string codes and Integer fields that stay null when unset; each Integer code
 * pairs with a ...Name string.
 */
package com.lanvedor.model;

public class LinkInfoTo {

    public String linkNO;

    public String userNO;

    public Integer linkType;

    public String linkTypeNO;

    public String linkTypeName;

    public Integer type;

    public String typeName;

    public Integer state;

    public String stateName;

    public String modifyUser;

}
