/*
 * Carries an account balance reply, with the amount kept as text.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class BalanceInfoResponse implements Serializable {
    
    public  String balance;// 余额 为-1的时候，表示该用户不是余额支付
    
}
