/*
 * Stores contacts with LitePal's DataSupport and reads them back as a list. saveContract matches
 * on phone number: when rows with that phone exist, their name and time are updated, and otherwise
 * the object is inserted. getContractInfo puts the logged-in staff member first, followed by up to
 * 99 stored contacts ordered newest time first.
 */
package com.lanvedor.db;

import android.content.ContentValues;

import com.lanvedor.Na517Application;
import com.na517.selectpassenger.model.response.ContractInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CarContactInfoFinalUtil {

    public static void saveContract(ContractInfo contractInfo) {
        // Phone is the match key; if several rows already share it, updateAll rewrites every one
        // of them.
        List<ContractInfo> data = DataSupport.select("*").where("CommonContactPhone = ?",contractInfo.commonContactPhone).find(ContractInfo.class);
        if (data.size() > 0) {
            ContentValues values = new ContentValues();
            values.put("commonContactName", contractInfo.getCommonContactName());
            values.put("time", contractInfo.getTime());
            DataSupport.updateAll(ContractInfo.class,values,"CommonContactPhone = ?",contractInfo.commonContactPhone);
        } else {
            contractInfo.save();

        }
    }


    public static List<ContractInfo> getContractInfo() {
        List<ContractInfo> contractInfos = new ArrayList<ContractInfo>();

        ContractInfo ids = new ContractInfo();
        // The account's own entry is built fresh on each call and is never saved; it always sits
        // at index 0.
        ids.commonContactName = Na517Application.getInstance().getAccountInfo().getStaffName();
        ids.commonContactPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        contractInfos.add(ids);

        // 99 stored rows plus the account entry gives at most 100 items.
        List<ContractInfo> infos = DataSupport.select("*").limit(99).order("time desc").find(ContractInfo.class);
        if(infos != null) {
            contractInfos.addAll(infos);
        }
        return contractInfos;
    }


}
