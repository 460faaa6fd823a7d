package com.na517.hotel.model;

import java.io.Serializable;

public class GuranteePayRes implements Serializable {
	/**
	 * See remark for the meaning of each code. Only 1 means success, and 0 is a signature error.
	 */
	public int flag;
	/**
	 * 
	1：成功
	-1：担保失败
	-2：担保金额不能超过房间金额
	-3：记录担保信息失败
	-4：该订单已支付
	-5：该订单已取消
	-6：暂不支持该银行的担保，请更换
	-7：该订单已担保
	-8：参数异常 
	-9:订单不存在
	-10：不支持信用卡
	-11:开户城市与支付城市不一致
	0:签名异常
	 */
	public String remark;
}
