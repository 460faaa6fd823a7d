/*
 * Lists the third-party login types a user has bound, sent under the key thirdTypeList.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class UnionLoginListResponse implements Serializable{

	@JSONField(name = "thirdTypeList")
	public ArrayList<Integer> loginList;//用户已经绑定了的登录方式  1-4
}
