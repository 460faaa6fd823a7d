/*
 * Declares fetching the accounting subject list for a request, with the result returned through a
 * callback.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCSubjectReq;

public interface CCSubjectRepository {
    /**
     * 获取会计科目列表
     *
     * @param subjectReq
     * @param callback
     */
    void getSubjectList(CCSubjectReq subjectReq, CCDataResponse callback);
}
