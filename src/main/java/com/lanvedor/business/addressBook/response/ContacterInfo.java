package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 描    述：联系人
 */
public class ContacterInfo implements Serializable {

    /**
     * No values for this field are defined by the shown code.
     */
    public int type;

    /**
     * 员工编号
     */
    public String userNo;

    /**
     * 员工名字
     */
    public String userName;

    /**
     * 性别 0-男 1-女
     */
    public int sex;

    /**
     * 拼音
     */
    public String spell;

    /**
     * 状态 0-在职 1-离职
     */
    public int manStatus;

    /**
     * 所在部门
     */
    public String depNo;

    /**
     * 英文名
     */
    public String engName;

    /**
     * tmc企业id
     */
    public String tmcId;

    /**
     * tmc 企业name
     */
    public String tmcName;

    /**
     * 证件列表
     */
    public List<CertificateInfo> cftList;


    /**
     * 电话号
     */
    public String phoneNum;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 公司编号
     */
    public String compNo;

    /**
     * 是否是删除项
     */
    public boolean isDel;

    /**
     * 职位id
     */
    public String positionId;

}
