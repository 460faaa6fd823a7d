/*
 * Callbacks that TrainDetailPresent drives for the train detail screen: show the parsed detail,
 * toggle the loading and error states, and toggle the unmatched-application tips.
 */
package com.na517.railway.business.railway;

import com.na517.railway.business.response.model.train.TrainDetail;

/**
 * 班次详情页面
 */
public interface IBusinessTrainDetailView {

    void notifyShowTrainList(TrainDetail trainQueryResult);

    void notifyShowLoading(boolean shouldShow);

    void notifyShowError(boolean shouldShow);

    void notifyShowUnmatchApplyTips(boolean shouldShow);
}
