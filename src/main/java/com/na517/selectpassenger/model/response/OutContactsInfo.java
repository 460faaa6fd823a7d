/*
 * Serializable outer-contact record as received. It holds companies, departments and labels,
 * personal details, the contact's identity cards keyed by string, and in-memory flags for
 * selection and deletion.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OutContactsInfo implements Serializable{

    public String companyno;
    public String companyname;

    public String outcompanyno;
    public String outcompanyname;

    public List<String> deptnos;
    public List<String> deptnames;


    public String outpositionno;
    public String outpositionname;

    // 联系人编号
    public String contactno;
    public String keyid;
    // 联系人姓名
    public String contactname;
    public String contactspell;
    public String contactappell;
    // 英文名
    public String englishname;
    // 性别
    public int gender;
    // 生日(yyyy-MM-dd)
    public String birthday;
    // 联系人电话
    public String phone;
    // 联系人邮箱
    public String email;
    // 备注
    public String remarks;

    public List<String> lableids;    //标签id
    public List<String> lablenames;  //标签name

    /**
     * Skipped when fastjson writes this object.
     */
    @JSONField(serialize = false)
    public String contactnamecolor; //联系人颜色

    /**
     * true:被选中
     */
    public boolean isSelected;

    /**
     * true:删除该联系人
     */
    public boolean isDel;

    /**
     * Identity cards keyed by string; OuterContactInfo reads its own map of the same type rather
     * than this one.
     */
    public Map<String,OutContactsIdcardInfo> outContactsIdCardInfoMap;


}
