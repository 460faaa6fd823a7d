/*
 * Pages through expense subjects for the picker, appending each page to one list that is handed
 * back whole to the view.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;

public class CCSelectSubjectPresenter extends AbstractPresenter<CCSelectSubjectContract.View> implements CCSelectSubjectContract
        .Presenter {
    /**
     * The next page to request. It starts at 1 and advances only after a type 1 response that is
     * not finished.
     */
    private int mCurrentPage = 1;
    private boolean mIsFinish = false;
    private CCDataManage mDataManage;
    private ArrayList<CCSubjectModel> subjectModelArrayList = new ArrayList<>();

    public CCSelectSubjectPresenter() {
        mDataManage = CCDataManage.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void getSubjectList(CCSubjectReq req) {

        // Once a response has reported isFinish, later calls make no request and give the view an
        // empty list instead of the accumulated one.
        if (mIsFinish) {
            view.notifySubjectAdapter(new ArrayList<CCSubjectModel>());
            return;
        }
        req.currentPage = mCurrentPage;
        mDataManage.getSubjectList(req, new CCDataResponse<CCSubjectRes>() {
            @Override
            public void onSuccess(CCSubjectRes modelLink) {
                mIsFinish = modelLink.isFinish;
                // 分页返回且未结束时翻到下一页
                if (modelLink.type == 1 && !modelLink.isFinish) {
                    mCurrentPage++;
                }
                // Example: page 1 returns 10 subjects and page 2 returns 5; the view gets 10, then
                // 15.
                subjectModelArrayList.addAll(modelLink.subjectLists);
                view.notifySubjectAdapter(subjectModelArrayList);

            }

            @Override
            public void onError(String errorContent) {

            }
        });
    }
}
