/*
 * Receives the bank list parsed from the reply; the list may be null.
 */
package com.lanvedor.business.official;

import com.lanvedor.business.official.model.CardBankInfo;

import java.util.ArrayList;

public interface IBusinessQueryOfficialBankCardListsView {
    void notifyGetOfficialBankCardListResult(ArrayList<CardBankInfo> cardBankInfos);
}
