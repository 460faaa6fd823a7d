/*
 * Presenter for the train detail screen. obtainTrainDetailDataFormNet stamps the chosen date onto
 * the caller's request, sends it to the queryTicketDetail action and passes the parsed TrainDetail
 * to the view while driving its loading and error states. Every network callback checks mView
 * first, so a null view ignores the reply. The constructor reads the saved travel type through
 * SPUtils under TrainBusinessPersonalTag. reSetData clears the cached trip lists and filter
 * condition and sets the sort fields back to fixed values.
 */
package com.na517.railway.business.railway;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSMatchApplyResult;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.train.ConditionVo;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.config.url.UrlRailwayPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.SPUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 班次详情
 */
public class TrainDetailPresent extends MainPresenter<IBusinessTrainDetailView> {

    /**
     * Sort keys for mSortType: price or travel time.
     */
    public static final int SORT_BY_PRICE = 1;
    public static final int SORT_BY_USETIME = 2;
    public static final int SORT_UP = 1;// 升序
    public static final int SORT_DOWN = 0;// 降序
    /**
     * Weak so a pending request does not keep the screen alive. After collection get() returns
     * null, and that null is what NetWorkUtils.start receives.
     */
    private WeakReference<Context> mContext;

    private List<RailwayTrip> mOrgFlightListData;
    private List<RailwayTrip> mFaceFlightListData;

    private ConditionVo mTrainFilterCondition;

    private int mSortType = -1;
    private int mTimeSortRule = SORT_DOWN;
    private int mPriceSortRule = SORT_DOWN;
    private int mUsetimeSortRule = SORT_DOWN;


    /**
     * 出行类型，1 为商务出行
     */
    private int mTravelType;

    public TrainDetailPresent(Context context) {
        mContext = new WeakReference<>(context);

        SPUtils sp = new SPUtils(context);
        // Defaults to 0 when nothing was stored; cheackUnmatchApply compares it with 1.
        mTravelType = sp.getValue("TrainBusinessPersonalTag", 0);
    }

    /**
     * 重置数据
     */
    public void  reSetData(){
        mOrgFlightListData = null;
        mFaceFlightListData = null;
        mTrainFilterCondition = null;


        mSortType = SORT_UP;
        mTimeSortRule = SORT_DOWN;
        mPriceSortRule = SORT_DOWN;
        mUsetimeSortRule = SORT_DOWN;

    }

    /***
     * 获取班次数据
     * @param trainQueryRequest
     */
    public void obtainTrainDetailDataFormNet(String date, TrainDetailQueryRequest trainQueryRequest) {
        // This mutates the caller's request object, so the same instance keeps this date after the
        // call.
        trainQueryRequest.DepDate = date;
        NetWorkUtils.start(mContext.get(), UrlRailwayPath.RAILWAY_ROOT_PATH, "queryTicketDetail",
                trainQueryRequest, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        if (mView != null) {
                            mView.notifyShowLoading(true);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            TrainDetail trainQueryResult = JSON.parseObject(result,
                                    TrainDetail.class);
                            // The detail is shown before loading is switched off.
                            mView.notifyShowTrainList(trainQueryResult);
                            mView.notifyShowLoading(false);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (mView != null) {
                            mView.notifyShowError(true);
                        }
                    }
                });

    }

    /**
     * 是否用有效
     */
    public void cheackUnmatchApply( String depDate, String startStation, String stopStation) {

        if (this.mTravelType == 1) {// 商务出行
        }
    }

    private void isApply(TSRuleRequest request){
        MatchRuleCompont.matchRailwayApply(request, new TSMatchApplyResult() {

            @Override
            public void onMatchResult(boolean isShowApply) {
                mView.notifyShowUnmatchApplyTips(isShowApply);
            }
        });
    }
}
