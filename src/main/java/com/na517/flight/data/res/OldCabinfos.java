/*
 * Wraps the SeatInfo list that fastjson reads from the JSON key Cabins.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.req.SeatInfo;

import java.util.ArrayList;

/**
 * 取旧舱位数据
 */
public class OldCabinfos {

    @JSONField(name = "Cabins")
    public ArrayList<SeatInfo> mSeatInfos;
}
