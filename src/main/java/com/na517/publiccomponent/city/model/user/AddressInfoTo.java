/*
 * Serializable address record with public fields only, such as number, text, type, city, country,
 * province, state and modifying user; it has no behavior.
 */
package com.na517.publiccomponent.city.model.user;

import java.io.Serializable;

/**
 * 地址信息
 * 
 */
public class AddressInfoTo implements Serializable {

    public String adderessNO;//地址编号
    public String addressInfo;//地址名称
    public int addressType;//地址类型
    public String addressTypeName;//地址类型名称

    public String cityName;//市
    public String countryName;//国家
    public String modifyUser;//修改人
    public String provinceName;
    public int state;
    public String stateName;
    public int type;
    public String typeName;//地址类型
    public String userNO;

}
