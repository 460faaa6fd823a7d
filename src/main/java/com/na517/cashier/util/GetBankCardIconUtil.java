/*
 * Maps a bank code to a drawable resource id by looking up the name bank_ followed by the
 * lower-cased code through Na517Resource.
 */
package com.na517.cashier.util;

import android.content.Context;

/**
 *
 * <p></p>
 * <p>@Description:  根据银行编码获取到图标</p>
 */
public class GetBankCardIconUtil {

    /**
     * param:[context, bankcode]
     * return:[int]
     */
    public static int getBankCardIconId(Context context, String bankcode) {
        
        // For example, code XY looks up bank_xy. A null code throws before the lookup.
        return Na517Resource.getIdByName(context,"drawable","bank_" +
                bankcode.toLowerCase());
    }

    /**
     * param:[context, bankcode]
     * return:[int]
     */
    public static int getBankCardIcon(Context context, String bankcode) {
        int returnInt;
        switch (bankcode) {
            case "":
                break;
        }
        bankcode = bankcode.toLowerCase();
        returnInt = Na517Resource.getIdByName(context,"drawable","bank_" +
                bankcode);
        return returnInt;
    }
}
