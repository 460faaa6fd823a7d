/*
 * Staff item used by OpenAccountPresent. It is filled from cached StaffTable rows by convertModel
 * or parsed from each element of the server's staffInfoTos array.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StaffInfoBo implements Serializable{

    public String name;
    public String phone;
    public String deptNO;
    public String staffNO;
    public String deptName;
    public String englishName;
    public String userNO;
    
    public String namePY;
    
    public String keyID;
    
    /**
     * Check flag left out when this object is serialized.
     */
    @JSONField(serialize = false)
	public boolean isChecked;

    
}
