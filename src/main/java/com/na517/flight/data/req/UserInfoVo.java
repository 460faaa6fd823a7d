package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
* @ClassName: com.na517.flight.data.req.UserInfoVo
* @Description: 用户信息（含公司）
*
 */
public class UserInfoVo implements Serializable{

    //用户编号
    public String userNo;
    // 公司编号
    @JSONField(name = "corpNo")
    public String companyNo;
    // TMC编号
    public String tmcNo;

	

}
