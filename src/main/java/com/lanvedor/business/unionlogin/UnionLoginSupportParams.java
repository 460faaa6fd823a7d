/*
 * Request body for the bound third-party list, carrying only the user number.
 */
package com.lanvedor.business.unionlogin;

import java.io.Serializable;

/**
 * 获取已绑定的第三方登录支持<br>
 */
public class UnionLoginSupportParams implements Serializable{

    public String userNo;
}
