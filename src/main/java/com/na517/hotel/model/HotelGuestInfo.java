package com.na517.hotel.model;

import java.io.Serializable;

public class HotelGuestInfo implements Serializable {
    public String staffN; //预定人名字: "测试"
    public String staffId; //预定人uid: "wST2enprM"
    public String fName; //预定人姓: "测"
    public String lName; //预定人名: "试"
    public int sex; //预定人性别: 0
    public int age; //预定人年龄: 0
    /**
     * 0 is other, 1 is ID card, 2 is passport; this set is smaller than IdentityCardInfoTo's.
     */
    public int cardType; //预定人证件类型(0其他，1身份证，2护照): 0
    public String cardNum; //预定人证件号码: "无"
    public String tel; //预定人联系方式: ""
    public String email; //预定人邮件: ""
    public String addr; //预定人地址: ""
    public String level; //编制内|编制外: "其他"
    public String expireDate;//护照效期
	public String isSenior;
    public int personType;
    /**
     * Starts as an empty object rather than null, so its fields can be set directly.
     */
    public HotelOrderApplyRelation applys = new HotelOrderApplyRelation(); //关联参数
}
