/*
 * View callback that receives the list of 12306 accounts to show.
 */
package com.na517.railway.business.railway;

import com.na517.railway.model.AccountModel;

import java.util.ArrayList;

public interface IBuinessGet12306Account {

    void get12306Account(ArrayList<AccountModel> accountList);
}
