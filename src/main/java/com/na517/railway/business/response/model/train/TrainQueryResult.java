/*
 * Wraps train search results: the trip list, a totalCount kept as its own value rather than taken
 * from the list size, and the search conditions.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TrainQueryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "railwayTripsList")
    public List<RailwayTrip> railwayTripsList;

    @JSONField(name = "totalCount")
    public int totalCount;

    @JSONField(name = "conditionVo")
    public ConditionVo conditionVo;
}
