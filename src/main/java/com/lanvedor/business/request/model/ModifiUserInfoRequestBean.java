/*
 * Sends a user number with a nested block of extended profile fields for a user info update.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ModifiUserInfoRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // 用户编号
    @JSONField(name = "userNO")
    public String mUserNO;

    /**
     * 用户信息扩展
     */
    @JSONField(name = "userExtendsInfoBo")
    public UserExtendsInfo mUserExtendsInfo;

    /**
     * Static nested class serialized as a child object under userExtendsInfoBo; sex is a String
     * here, paired with its display text in sexName.
     */
    public static class UserExtendsInfo {
        // 姓名
        @JSONField(name = "name")
        public String mName;

        // 性别
        @JSONField(name = "sex")
        public String mSex;

        // 性别名称
        @JSONField(name = "sexName")
        public String mSexName;
    }
}
