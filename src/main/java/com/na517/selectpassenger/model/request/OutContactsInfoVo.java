/*
 * Serializable outer-contact record used in requests. It holds the owning and outer company,
 * department and label data in both single and list form, personal details, a phone prefix and the
 * contact's identity cards.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutContactsInfoVo implements Serializable {

    public String companyno;
    public String companyname;

    public String outcompanyno;
    public String outcompanyname;

    public String deptno;
    public String deptname;
    /**
     * List forms of the department number and name, kept alongside the single deptno and deptname.
     */
    public List<String> deptnos;
    public List<String> deptnames;

    public String outpositionno;
    public String outpositionname;

    // 联系人编号，包含部门、公司编号+操作时间拼接
    public String contactno;

    public String keyid;

    // 联系人姓名
    public String contactname;

    // 英文名
    public String englishname;

    public String contactspell;

    public String contactappell;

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

    public String lableid;  //标签ID
    public String lablename; //标签名称

    public List<String> lableids;    //标签id
    public List<String> lablenames;  //标签name

    /**
     * Held here as outContactsIdCardInfoVos, but fastjson reads and writes it under the key
     * outcontactsidcardinfos.
     */
    @JSONField(name = "outcontactsidcardinfos")
    public ArrayList<OutContactsIdCardInfoVo> outContactsIdCardInfoVos;

    // 自己判断逻辑字段
    @JSONField(serialize = false)
    public String contactnamecolor; //联系人颜色

    public String phoneprefix;

    public String phoneprefixname;
}
