/*
 * Callbacks for BankCardInfoUpdatePresent: supplies the edited bank details and is told when the
 * update succeeds.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.StaffBankInfoVo;

/**
 * 更新银行卡信息Dao
 */
public interface BankCardInfoUpdateDao {
    StaffBankInfoVo getBankCardInfoUpdateParam();

    void updateBankCardInfoDetail();
}
