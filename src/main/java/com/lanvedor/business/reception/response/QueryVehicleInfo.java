/*
 * Holds a vehicle entry with its plate, contacts and label values; SaveVehicleInfoPresent also
 * sends it as the body of the add and modify calls.
 */
package com.lanvedor.business.reception.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

public class QueryVehicleInfo extends BaseCarModel{
    public String keyID;
    public String tmcNo;
    public String tmcName;
    public String companyNo;
    public String companyName;
    public String carName;
    public String customerManager;
    public String carLicensePlate;
    public String linkPhone;
    public String linkTel;
    /**
     * The field is read and written under the JSON key "labelValueList".
     */
    @JSONField(name = "labelValueList")
    public ArrayList<LabelValueVo> labelValus;
    public String addUser;
    public String modifyUser;
}
