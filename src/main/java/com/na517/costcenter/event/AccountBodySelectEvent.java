/*
 * Carries the account body the user chose; the account body list posts it on the default EventBus
 * when a row is tapped.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCAccountBodyInfoVo;

/**
 * 选择账套
 */
public class AccountBodySelectEvent {
    private CCAccountBodyInfoVo mAccountBody;

    public AccountBodySelectEvent(CCAccountBodyInfoVo accountBodyInfoVo) {
        mAccountBody = accountBodyInfoVo;
    }

    public CCAccountBodyInfoVo getAccountBody() {
        return mAccountBody;
    }

    public void setAccountBody(CCAccountBodyInfoVo accountBody) {
        mAccountBody = accountBody;
    }
}
