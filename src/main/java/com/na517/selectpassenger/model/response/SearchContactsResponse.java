/*
 * Contact search result that holds a total count and a list of matching co-workers. Both fields
 * are null until filled.
 */
package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CoWorkerVo;

import java.io.Serializable;
import java.util.List;

public class SearchContactsResponse implements Serializable {

    public Integer totalSize;
    public List<CoWorkerVo> coWorkerList;

}
