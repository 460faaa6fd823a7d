/*
 * Uploads collected calendar events and records how far the upload got. addSchedule asks the
 * IBuinessAddSchedule implementer for the request, returns when it has no events, and otherwise
 * posts it with the "addScheduleInfos" action. On a "true" result it notifies the implementer and
 * stores the last sent event id under RESCHEDULE_LAST_ID, so the next collection starts after it.
 * Errors and loading states are ignored.
 */
package com.lanvedor.business.reschedule;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tools.common.util.SPUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;

/**
* <>添加日程  Presenter层</>
 */
public class AddSchedulePresent {
    private Context mContext;
    private IBuinessAddSchedule mIBuiness;

    public AddSchedulePresent(Context context, IBuinessAddSchedule iBuinessAddSchedule) {
        this.mContext = context;
        this.mIBuiness = iBuinessAddSchedule;
    }

    /**
     * <添加日程  请求>
     */
    public void addSchedule() {
        final AddScheduleResquestParam resquestParam = mIBuiness.getAddScheduleRequestParam();
        // This early return also keeps the list non-empty for the callback below.
        if (resquestParam.scheduleinfos == null || resquestParam.scheduleinfos.size() == 0) return;
        NetWorkUtils.start(mContext, "https://api.travel.example/schedule/api", "addScheduleInfos", resquestParam, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The response body is parsed as JSON and its "result" field is compared with the
                // string "true". Any other or missing value leaves the stored id unchanged, so the
                // same events are collected again on the next run.
                String param = JSON.parseObject(result).getString("result");
                if (param != null && param.equals("true")) {
                    mIBuiness.addScheduleNotifyResult();
                    SPUtils spUtils = new SPUtils(mContext);

                    // The saved id is the last entry of the list that was sent.
                    ArrayList<InScheduleInfoVo> inScheduleInfoVos = resquestParam.scheduleinfos;
                    // The sent list is never empty here.
                    String lastID= inScheduleInfoVos.get(inScheduleInfoVos.size()-1).schedulebaseinfo.eventid;
                    spUtils.setValue(AddScheduleBuiness.RESCHEDULE_LAST_ID, lastID);
                }
            }

            // On failure the stored id is not advanced, so the next run resends the same events.
            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onLoading() {

            }

        });
    }

}
