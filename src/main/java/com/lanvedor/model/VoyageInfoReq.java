/*
 * Serializable trip segment for a request, holding its index, its departure and arrival cities and
 * its date under PascalCase JSON keys.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoyageInfoReq implements Serializable {

    @JSONField(name = "SegmentIndex")
    public int segmentIndex;

    @JSONField(name = "DepCity")
    public String depCity;

    @JSONField(name = "ArrCity")
    public String arrCity;

    @JSONField(name = "DepDate")
    public String depDate;

}
