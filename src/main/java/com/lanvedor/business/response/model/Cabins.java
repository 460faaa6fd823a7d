/*
 * Reply listing SeatInfo entries under the JSON key "Cabins", so the field name mSeatInfos never
 * appears in the JSON.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class Cabins extends BaseBean {

    @JSONField(name = "Cabins")
    public ArrayList<SeatInfo> mSeatInfos;
}
