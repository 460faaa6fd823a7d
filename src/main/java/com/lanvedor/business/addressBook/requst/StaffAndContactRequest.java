/*
 * Serializable request carrying user, staff, tmc and company numbers as plain strings.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 获取我的常用联系和企业架构人员信息请求信息
 */
 public class StaffAndContactRequest implements Serializable{
     public String userNo;
     public String staffNo;
     public String tmcNo;
     public String compNo;
}
