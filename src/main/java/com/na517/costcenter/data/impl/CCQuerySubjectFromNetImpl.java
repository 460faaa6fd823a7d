/*
 * Requests a company's subject settings from the server through the queryCompanySubjectSetting
 * action and wraps the reply in a CCSubjectRes of type 1. The reply's outList becomes the subject
 * list and its top-level isFinish flag is copied across. Empty replies and transport failures are
 * reported through onError when a response is given.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.data.interfaces.CCSubjectRepository;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCQuerySubjectFromNetImpl implements CCSubjectRepository {
    @Override
    public void getSubjectList(CCSubjectReq req, final CCDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanySubjectSetting", req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isNullOrEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The reply is parsed once and used for both the outList array and the
                            // isFinish flag.
                            JSONObject jsonObj = JSON.parseObject(result);
                            JSONArray list = jsonObj.getJSONArray("outList");
                            ArrayList<CCSubjectModel> subjectResList = (ArrayList<CCSubjectModel>) JSON.parseArray(list.toJSONString(), CCSubjectModel.class);
                            // A null from parseArray becomes an empty list, so an empty outList
                            // still reaches onSuccess rather than onError, unlike the offline
                            // source, which reports an empty list as an error.
                            if (subjectResList == null) {
                                subjectResList = new ArrayList<>();
                            }

                            CCSubjectRes res = new CCSubjectRes();
                            res.type = 1;
                            res.isFinish = jsonObj.getBoolean("isFinish");
                            res.subjectLists = subjectResList;

                            if (response != null) {
                                response.onSuccess(res);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Transport or server failures are passed on as the error's message text.
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
