/*
 * Contact subtype that adds a colleague's nickname, job position, sex, company name and department
 * as strings, each reached through its own getter and setter pair without checks.
 */
package com.lanvedor.model;

public class Colleague extends Contact {
    /**
     * mNickName 同事昵称
     */
    private String mNickName;

    /**
     * 同事职位
     */
    private String mJobPosition;

    /**
     * 性别
     */
    private String mSex;
    /**
     * 所属公司名称
     */
    private String mCompanyName;

    /**
     * 部门
     */
    private String mDepartment;
    /**
     * A fixed serial version keeps serialized colleagues readable across compatible changes to
     * these fields.
     */
    private static final long serialVersionUID = 1L;

    public String getSex() {
        return mSex;
    }

    public void setSex(String sex) {
        this.mSex = sex;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public String getJobPosition() {
        return mJobPosition;
    }

    public void setJobPosition(String jobPosition) {
        this.mJobPosition = jobPosition;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

}
