/*
 * Network-backed repository that sends the request object to the flight service's application-form
 * method and hands the raw response to the caller's callback.
 */
package com.na517.publiccomponent.applicationForm.data.impl;

import android.content.Context;

import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.applicationForm.data.ApplicationFormRepository;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

/**
 * 业务层，请求数据实现类，只负责网络请求
 */
public class ApplicationFormRepositoryImpl implements ApplicationFormRepository {

    /**
     * Kept for NetWorkUtils and held for as long as the repository lives.
     */
    private Context context;

    public ApplicationFormRepositoryImpl(Context context){
        this.context = context;
    }

    @Override
    public void getApplicationForm(InApplicationInfoVo inApplicationInfoVo, ResponseCallback callback) {
        // FLIGHT_ROOT_PATH is read at call time, so any reassignment of that static takes effect
        // on the next request.
        NetWorkUtils.start(context, ApplicationFormPath.FLIGHT_ROOT_PATH, ApplicationFormPath.Flight.GET_APPLY_INFO, inApplicationInfoVo,callback);
    }
}
