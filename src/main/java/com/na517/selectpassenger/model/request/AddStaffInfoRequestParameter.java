/*
 * Serializable request for adding a staff record, held in public fields and serialized with
 * fastjson. It carries account and staff numbers, TMC and company, personal details, positions, a
 * list of identity cards and a list of departments.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddStaffInfoRequestParameter implements Serializable {

    /**
     * 账号
     */
    public String userNO;
    /**
     * 员工编号
     */
    public String staffNO;

    public String tmcNO;

    public String companyNO;
    /**
     * companyName is skipped when fastjson serializes this object, so only companyNO is written.
     */
    @JSONField(serialize = false)
    public String companyName;

    public String name;
    public String englishName;
    public int gender;

    public int isSeniorExecutive;


    /**
     * fastjson applies this pattern when it writes birthday.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:SS")
    public Date birthday;

    public String email;

    public String phoneNO;

    public String positionNO;

    public String positionName;

    public String majorPositionNO;

    public String majorPositionName;

    public int modifySource;

    public int isNotice;

    public List<IdentityCard> identityCardInfoList;

    public ArrayList<OutQueryDeptTo> deptInfoList;

    /**
     * One identity document of the staff member; isDefault is a boolean, while isDelete is an int
     * flag.
     */
    public static class IdentityCard implements Serializable{

        public String keyID;

        public String identityCardTypeName;

        public int identityCardType;

        public String identityCardNO;

        public String cardNO;

        public boolean isDefault;

        public int isDelete;

    }


}
