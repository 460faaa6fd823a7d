/*
 * Abstraction for fetching application forms. The result arrives through the supplied callback
 * rather than as a return value.
 */
package com.na517.publiccomponent.applicationForm.data;

import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.network.callback.ResponseCallback;

/**
 * 业务层，请求数据抽象接口,
 */
public interface ApplicationFormRepository {

    void getApplicationForm(InApplicationInfoVo inApplicationInfoVo, ResponseCallback callback);
}
