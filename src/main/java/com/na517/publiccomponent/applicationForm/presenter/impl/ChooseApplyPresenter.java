/*
 * Fetches forms through the repository, parses the JSON reply and pushes the result to the
 * attached view. The reply is parsed as an object whose applicationResponses field holds a JSON
 * array of ApplicationFormRes. Errors are forwarded to the view as messages. Both callbacks check
 * view for null, so a reply that arrives while no view is attached is dropped.
 */
package com.na517.publiccomponent.applicationForm.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.data.ApplicationFormRepository;
import com.na517.publiccomponent.applicationForm.data.impl.ApplicationFormRepositoryImpl;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.na517.publiccomponent.applicationForm.presenter.ChooseApplyContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

/**
 * 业务层
 */
public class ChooseApplyPresenter extends AbstractPresenter<ChooseApplyContract.View> implements ChooseApplyContract.Presenter {

    public ApplicationFormRepository repository;
    public InApplicationInfoVo infoVo;

    public ChooseApplyPresenter(Context context){
        repository = new ApplicationFormRepositoryImpl(context);
    }

    @Override
    public void getAppFormInfoFromNet(InApplicationInfoVo inApplicationInfoVo) {
        // Each call overwrites the stored request, while replies to earlier calls may still arrive
        // afterwards.
        this.infoVo = inApplicationInfoVo;

        repository.getApplicationForm(infoVo, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // If the applicationResponses field is absent, outRes is null and the check below
                // renders nothing. An unparsable result throws inside this callback.
                List<ApplicationFormRes> outRes = JSON.parseArray(jsonObject.getString("applicationResponses"), ApplicationFormRes.class);

                if(view != null && outRes != null){
                    view.renderChooseAppForm(outRes);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(view != null){
                    view.showErrorMsg(error.getMessage());
                }
            }

            @Override
            public void onLoading() {

            }
        });
    }

}
