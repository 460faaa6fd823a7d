/*
 * Callbacks for BankCardInfoSearchPresent: supplies the staff lookup parameters and receives the
 * parsed bank account details.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;

/**
 * 查询银行卡信息接口
 */
public interface BankCardInfoSearchDao {
    InCurrentStaffSimpleInfoVo getBankCardInfoSearchParam();

    void showBankCardInfoDetail(StaffBankInfoVo bankInfo);
}
