/*
 * One result of a staff search: the matching coworkers and a boxed total count that is null unless
 * set.
 */
package com.lanvedor.business.request.model;

import com.na517.selectpassenger.model.CoWorkerVo;

import java.io.Serializable;
import java.util.List;

public class SearchFlyerResponse implements Serializable {

    /**
     * 员工列表
     */
    public List<CoWorkerVo> coWorkerList;

    /**
     * 员工数量
     */
    public Integer totalSize;
}
