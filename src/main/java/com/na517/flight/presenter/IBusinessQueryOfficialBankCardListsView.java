/*
 * Callback through which a bank card list query hands its results to the view as an ArrayList of
 * CardBankInfo.
 */
package com.na517.flight.presenter;

import com.na517.flight.data.res.CardBankInfo;

import java.util.ArrayList;

public interface IBusinessQueryOfficialBankCardListsView {

    void notifyGetOfficialBankCardListResult(ArrayList<CardBankInfo> cardBankInfos);
}
