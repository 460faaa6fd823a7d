/*
 * Pairs a train account binding request with a list of hotel brands.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.HotelBrandModel;

import java.io.Serializable;
import java.util.ArrayList;

public class BandAccountInfoBean implements Serializable {

    /**
     * Both fields are private and reached only through the getters and setters below, which
     * fastjson and other bean-based tools use to read and write them.
     */
    private BindTrainAccountReq bindTrainAccountReq;
    /**
     * Starts as null until setListBrandModel is called.
     */
    private ArrayList<HotelBrandModel> listBrandModel;

    public BindTrainAccountReq getBindTrainAccountReq() {
        return bindTrainAccountReq;
    }

    public void setBindTrainAccountReq(BindTrainAccountReq bindTrainAccountReq) {
        this.bindTrainAccountReq = bindTrainAccountReq;
    }

    public ArrayList<HotelBrandModel> getListBrandModel() {
        return listBrandModel;
    }

    public void setListBrandModel(ArrayList<HotelBrandModel> listBrandModel) {
        this.listBrandModel = listBrandModel;
    }

}
