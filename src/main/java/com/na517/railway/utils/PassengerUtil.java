/*
 * Converts the train booking's passenger and cost-center models into the shapes used by the
 * passenger-selection and cost-center modules. convertPassengerList copies each checked Passenger
 * into a CommonPassenger that holds nested certificate, staff and frequent-passenger records. The
 * TrainOrder overload of convertPassengerCostcenterList splits each passenger's caret-joined
 * project, department and customer cost-center strings into one SimplyCoscenterModel per entry. It
 * then hands those rows to uniqueCostcenter, which folds rows with the same center and subject
 * into one. The other overload does the same split over CCCostCenterTrainOrCarInfoVo records
 * against a total the caller passes in, but returns the rows unmerged.
 */
package com.na517.railway.utils;

import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Passenger相关转化
 */
public class PassengerUtil {

    /**
     * CommonPassenger: 只转换已选中的乘客
     */
    public static ArrayList<CommonPassenger> convertPassengerList(List<Passenger> passengerList) {
        // A null list yields null, while an empty list or one with no checked passengers yields an
        // empty list, so callers must handle both results.
        if (passengerList == null)
            return null;

        ArrayList<CommonPassenger> arrayList = new ArrayList<CommonPassenger>();
        // Passengers whose isChecked flag is false are dropped, and the checked ones keep their
        // input order.
        for (Passenger passenger : passengerList) {
            if (passenger.isChecked) {
                CommonPassenger tempPassenger = new CommonPassenger();
                tempPassenger.PassengerName = passenger.userName;
                tempPassenger.PassengerType = passenger.passengerTypeName;
                tempPassenger.PassengerIdType = passenger.idsTypeName;
                tempPassenger.PassengerIdNumber = passenger.userIds;
                // Exactly one certificate entry is built, from the passenger's single ID type and
                // number.
                tempPassenger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = passenger.userIds;
                certInfo.passengerCertTypeID = passenger.idsType;
                certInfo.passengerCertTypeName = passenger.idsTypeName;
                tempPassenger.passengerCertInfos.add(certInfo);
                tempPassenger.Birthday = passenger.birthDay;
                tempPassenger.Gender = passenger.sex;
                tempPassenger.Phone = passenger.phoneNumber;
                tempPassenger.keyId = passenger.keyID;

                // One StaffTMCInfo instance is built per passenger and assigned both to
                // tempPassenger.staffTMCInfo and to the nested FrequentPassenger's StaffInfo
                // below, so a change made through either reference shows in both.
                StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
                staffTMCInfo.StaffID = passenger.staffNo;
                staffTMCInfo.StaffName = passenger.userName;
                staffTMCInfo.UserNo = passenger.userNo;
                staffTMCInfo.DepartmentID = passenger.deptNo;
                staffTMCInfo.DepartmentName = passenger.deptName;
                staffTMCInfo.CompanyID = passenger.corpNo;
                staffTMCInfo.CompanyName = passenger.corpName;
                staffTMCInfo.IdentityCardType = passenger.idsType;
                staffTMCInfo.IdentityCardNO = passenger.userIds;
                staffTMCInfo.PhoneNum = passenger.phoneNumber;
                tempPassenger.staffTMCInfo = staffTMCInfo;

                // The nested FrequentPassenger repeats the identity, type, certificate, gender,
                // birth and phone values under its own field names.
                tempPassenger.passenger = new FrequentPassenger();
                tempPassenger.passenger.keyId = passenger.keyID;
                tempPassenger.passenger.PassengerNameCh = passenger.userName;
                tempPassenger.passenger.PassengerTypeID = passenger.passengerType;
                tempPassenger.passenger.PassengerTypeName = passenger.passengerTypeName;
                tempPassenger.passenger.passengerCertTypeID = passenger.idsType;
                tempPassenger.passenger.passengerCertTypeName = passenger.idsTypeName;
                tempPassenger.passenger.passengerCertNum = passenger.userIds;
                tempPassenger.passenger.passengerGender = passenger.sex;
                tempPassenger.passenger.passengerBirth = passenger.birthDay;
                tempPassenger.passenger.passengerPhone = passenger.phoneNumber;
                tempPassenger.passenger.StaffInfo = staffTMCInfo;
                tempPassenger.passenger.UserNo = passenger.userNo;
                arrayList.add(tempPassenger);
            }
        }
        return arrayList;
    }

    /**
     * Costcenter: 成本中心
     */
    public static ArrayList<SimplyCoscenterModel> convertPassengerCostcenterList(
            TrainOrder trainOrder) {
        // Rows from every passenger and every category are collected here before merging.
        ArrayList<SimplyCoscenterModel> principalCostCenterModels = new ArrayList<SimplyCoscenterModel>();
        // Any exception in this block ends the loop early, such as a null trainOrder, a number
        // that Double.parseDouble rejects, or a price or subject string with fewer entries than
        // the names string; the rows built until then are still merged and returned.
        try {
            List<Passenger> passengerList = trainOrder.trainPassengerList;
            // Unlike the exception path, a missing passenger list returns null and skips merging.
            if (passengerList == null)
                return null;
            // Every ratio is taken against the whole order's ticket plus insurance total, not
            // against a per-passenger amount.
            double priceAll = trainOrder.ticketSumAmount + trainOrder.insureSumAmount;
            for (Passenger passenger : passengerList) {
                // Skips the passenger when StringUtils.checkEmpty reports the project, department
                // and customer name strings as empty.
                if(StringUtils.checkEmpty(passenger.projectCostCenterNames, passenger.deptCostCenterNames, passenger.customerCostCenterNames)){
                    continue;
                }
                if (!StringUtils.checkEmpty(passenger.projectCostCenterNames)) {
                    // The caret is escaped because split takes a regular expression, in which a
                    // bare ^ matches only the start of input. Names, subjects and prices are
                    // matched by position, so entry i of each string describes the same cost
                    // center.
                    String[] costCenterSplit = passenger.projectCostCenterNames.split("\\^");
                    String[] costSubjectSplit = null;
                    if (StringUtils.isNotEmpty(passenger.projectSubjectrNames)) {
                        costSubjectSplit = passenger.projectSubjectrNames.split("\\^");
                    }
                    // Prices need at least as many entries as names. Example: names "P1^P2",
                    // prices "30^70" and a total of 100 give one row with account "30.00" and
                    // ratio "0.3000", and another with account "70.00" and ratio "0.7000".
                    String[] costCenterPricesSplit = passenger.projectCostCenterCostNums.split("\\^");
                    for (int i = 0; i < costCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format("%.2f",
                                Double.parseDouble(costCenterPricesSplit[i]));
                        simplyCoscenterModel.accuntingName = "";
                        simplyCoscenterModel.costcenterName = costCenterSplit[i];
                        simplyCoscenterModel.costRatio = String
                                .format("%.4f", Double.parseDouble(costCenterPricesSplit[i])
                                        / priceAll);
                        // Without subject names every row gets an empty subject, and
                        // uniqueCostcenter never merges such rows.
                        simplyCoscenterModel.costSubjectName = (costSubjectSplit == null) ?
                                "" :
                                costSubjectSplit[i];
                        simplyCoscenterModel.staffName = passenger.userName;
                        principalCostCenterModels.add(simplyCoscenterModel);
                    }
                }
                // Department cost centers follow the same positional split and formatting as the
                // project block, so one passenger may add rows from all three categories.
                if (!StringUtils.checkEmpty(passenger.deptCostCenterNames)) {
                    String[] costCenterSplit = passenger.deptCostCenterNames.split("\\^");
                    String[] costSubjectSplit = null;
                    if (StringUtils.isNotEmpty(passenger.deptSubjectrNames)) {
                        costSubjectSplit = passenger.deptSubjectrNames.split("\\^");
                    }
                    String[] costCenterPricesSplit = passenger.deptCostCenterCostNums.split("\\^");
                    for (int i = 0; i < costCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format("%.2f",
                                Double.parseDouble(costCenterPricesSplit[i]));
                        simplyCoscenterModel.accuntingName = "";
                        simplyCoscenterModel.costcenterName = costCenterSplit[i];
                        simplyCoscenterModel.costRatio = String
                                .format("%.4f", Double.parseDouble(costCenterPricesSplit[i])
                                        / priceAll);
                        simplyCoscenterModel.costSubjectName = (costSubjectSplit == null) ?
                                "" :
                                costSubjectSplit[i];
                        simplyCoscenterModel.staffName = passenger.userName;
                        principalCostCenterModels.add(simplyCoscenterModel);
                    }
                }
                // Customer cost centers are handled the same way, reading the customer name,
                // subject and amount strings.
                if (!StringUtils.checkEmpty(passenger.customerCostCenterNames)) {
                    String[] costCenterSplit = passenger.customerCostCenterNames.split("\\^");
                    String[] costSubjectSplit = null;
                    if (StringUtils.isNotEmpty(passenger.customerSubjectrNames)) {
                        costSubjectSplit = passenger.customerSubjectrNames.split("\\^");
                    }
                    String[] costCenterPricesSplit = passenger.customerCostCenterCostNums
                            .split("\\^");
                    for (int i = 0; i < costCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format("%.2f",
                                Double.parseDouble(costCenterPricesSplit[i]));
                        simplyCoscenterModel.accuntingName = "";
                        simplyCoscenterModel.costcenterName = costCenterSplit[i];
                        simplyCoscenterModel.costRatio = String
                                .format("%.4f", Double.parseDouble(costCenterPricesSplit[i])
                                        / priceAll);
                        simplyCoscenterModel.costSubjectName = (costSubjectSplit == null) ?
                                "" :
                                costSubjectSplit[i];
                        simplyCoscenterModel.staffName = passenger.userName;
                        principalCostCenterModels.add(simplyCoscenterModel);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Merging runs even when no rows were built, which gives an empty list.
        return uniqueCostcenter(principalCostCenterModels);
    }

    /**
     * Costcenter: 成本中心
     */
    public static ArrayList<SimplyCoscenterModel> convertPassengerCostcenterList(double sumAmount,
                                                                                 ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos) {

        // A null input returns an empty list, not null, and unlike the TrainOrder overload this
        // method never merges duplicate rows.
        ArrayList<SimplyCoscenterModel> principalCostCenterModels = new ArrayList<SimplyCoscenterModel>();
        if (mCCostCenterInfovos == null)
            return principalCostCenterModels;
        // As in the other overload, an exception stops processing and the rows built before it are
        // returned.
        try {
            for (CCCostCenterTrainOrCarInfoVo costcenterInfo : mCCostCenterInfovos) {
                if(StringUtils.checkEmpty(costcenterInfo.projectCostCenterNames, costcenterInfo.deptCostCenterNames, costcenterInfo.customerCostCenterNames)){
                    continue;
                }
                if (!StringUtils.checkEmpty(costcenterInfo.projectCostCenterNames)) {
                    String[] costCenterSplit = costcenterInfo.projectCostCenterNames.split("\\^");
                    // Amounts come from each record's prices fields, and ratios use the caller's
                    // sumAmount as the denominator; for a sumAmount of 200 and a price of "50",
                    // the row shows "50.00" and "0.2500".
                    String[] costCenterPricesSplit = costcenterInfo.projectCostCenterPrices.split("\\^");
                    String[] costSubjectSplit = null;
                    if (StringUtils.isNotEmpty(costcenterInfo.projectSubjectNames)) {
                        costSubjectSplit = costcenterInfo.projectSubjectNames.split("\\^");
                    }
                    for (int i = 0; i < costCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format("%.2f",
                                Double.parseDouble(costCenterPricesSplit[i]));
                        // The accounting name is copied from the record onto each of its rows,
                        // whereas the TrainOrder overload leaves it empty.
                        simplyCoscenterModel.accuntingName = costcenterInfo.accuntingName;
                        simplyCoscenterModel.costcenterName = costCenterSplit[i];
                        simplyCoscenterModel.costRatio = String
                                .format("%.4f", Double.parseDouble(costCenterPricesSplit[i])
                                        / sumAmount);
                        simplyCoscenterModel.costSubjectName = (costSubjectSplit == null) ?
                                "" :
                                costSubjectSplit[i];
                        // The staff name comes from the record itself rather than from a
                        // passenger.
                        simplyCoscenterModel.staffName = costcenterInfo.staffName;
                        principalCostCenterModels.add(simplyCoscenterModel);
                    }
                }
                if (!StringUtils.checkEmpty(costcenterInfo.deptCostCenterNames)) {
                    String[] costCenterSplit = costcenterInfo.deptCostCenterNames.split("\\^");
                    String[] costCenterPricesSplit = costcenterInfo.deptCostCenterPrices.split("\\^");
                    String[] costSubjectSplit = null;
                    if (StringUtils.isNotEmpty(costcenterInfo.deptSubjectNames)) {
                        costSubjectSplit = costcenterInfo.deptSubjectNames.split("\\^");
                    }
                    for (int i = 0; i < costCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format("%.2f",
                                Double.parseDouble(costCenterPricesSplit[i]));
                        simplyCoscenterModel.accuntingName = costcenterInfo.accuntingName;
                        simplyCoscenterModel.costcenterName = costCenterSplit[i];
                        simplyCoscenterModel.costRatio = String
                                .format("%.4f", Double.parseDouble(costCenterPricesSplit[i])
                                        / sumAmount);
                        simplyCoscenterModel.costSubjectName = (costSubjectSplit == null) ?
                                "" :
                                costSubjectSplit[i];
                        simplyCoscenterModel.staffName = costcenterInfo.staffName;
                        principalCostCenterModels.add(simplyCoscenterModel);
                    }
                }
                if (!StringUtils.checkEmpty(costcenterInfo.customerCostCenterNames)) {
                    String[] costCenterSplit = costcenterInfo.customerCostCenterNames
                            .split("\\^");
                    String[] costCenterPricesSplit = costcenterInfo.customerCostCenterPrices.split("\\^");
                    String[] costSubjectSplit = null;
                    if (StringUtils.isNotEmpty(costcenterInfo.customerSubjectNames)) {
                        costSubjectSplit = costcenterInfo.customerSubjectNames.split("\\^");
                    }
                    for (int i = 0; i < costCenterSplit.length; i++) {
                        SimplyCoscenterModel simplyCoscenterModel = new SimplyCoscenterModel();
                        simplyCoscenterModel.account = String.format("%.2f",
                                Double.parseDouble(costCenterPricesSplit[i]));
                        simplyCoscenterModel.accuntingName = costcenterInfo.accuntingName;
                        simplyCoscenterModel.costcenterName = costCenterSplit[i];
                        simplyCoscenterModel.costRatio = String
                                .format("%.4f", Double.parseDouble(costCenterPricesSplit[i])
                                        / sumAmount);
                        simplyCoscenterModel.costSubjectName = (costSubjectSplit == null) ?
                                "" :
                                costSubjectSplit[i];
                        simplyCoscenterModel.staffName = costcenterInfo.staffName;
                        principalCostCenterModels.add(simplyCoscenterModel);
                    }
                }
            }
        } catch (Exception e) {
        }
        return principalCostCenterModels;
    }

    /**
     * 合并成本中心和科目相同的条目，累加金额与比例
     */
    private static ArrayList<SimplyCoscenterModel> uniqueCostcenter(
            ArrayList<SimplyCoscenterModel> principalCostCenterModels) {
        // Returns a new list, but the kept models are the input objects themselves and are changed
        // in place.
        ArrayList<SimplyCoscenterModel> arrayList = new ArrayList<SimplyCoscenterModel>();
        if (principalCostCenterModels == null || principalCostCenterModels.isEmpty())
            return arrayList;
        // Pairwise pass: each unflagged row absorbs every later row that has the same center name
        // and the same non-empty subject name.
        for (int i = 0; i < principalCostCenterModels.size(); i++) {
            SimplyCoscenterModel ccModel = principalCostCenterModels.get(i);
            // isUnique marks a row that an earlier row has already absorbed. The flag is set on
            // the input models and never reset here, so passing the same models in again skips
            // them.
            if (!ccModel.isUnique) {
                for (int j = i + 1; j < principalCostCenterModels.size(); j++) {
                    SimplyCoscenterModel costcenterModel2 = principalCostCenterModels.get(j);
                    // Rows whose subject name is empty never merge, even when their center names
                    // are identical.
                    if (costcenterModel2.costcenterName.equals(ccModel.costcenterName)
                            && StringUtils.isNotEmpty(costcenterModel2.costSubjectName)
                            && costcenterModel2.costSubjectName.equals(ccModel.costSubjectName)) {
                        // Different staff names are joined with "、", and the check compares
                        // against the name text built up so far.
                        if (!costcenterModel2.staffName.equals(ccModel.staffName)) {
                            ccModel.staffName = ccModel.staffName + "、" + costcenterModel2.staffName;
                        }
                        // BigDecimal parses the formatted strings so the sums are exact. Example:
                        // rows (C1, S1, Alice, "30.00", "0.3000") and (C1, S1, Bob, "20.00",
                        // "0.2000") become one row with staff "Alice、Bob", account "50.00" and
                        // ratio "0.5000".
                        BigDecimal account = new BigDecimal(ccModel.account);
                        BigDecimal account2 = new BigDecimal(costcenterModel2.account);
                        BigDecimal accountTotal = account.add(account2);

                        BigDecimal ratio = new BigDecimal(ccModel.costRatio);
                        BigDecimal costRatio2 = new BigDecimal(costcenterModel2.costRatio);
                        BigDecimal costRatioTotal = ratio.add(costRatio2);

                        // String.valueOf on a BigDecimal keeps the scale of the sum, so
                        // two-decimal amounts stay at two decimals and four-decimal ratios at
                        // four.
                        ccModel.account = String.valueOf(accountTotal);
                        ccModel.costRatio = String.valueOf(costRatioTotal);

                        costcenterModel2.isUnique = true;
                    }
                }
                // The kept row is added only after all later matches are folded into it, so output
                // order follows each group's first appearance.
                arrayList.add(ccModel);
            }
        }
        return arrayList;
    }

}
