/*
 * Fetches weather for the cities and dates in a WeatherInfoRequest and reports the list to an
 * IShareWeather callback. It owns closing the caller's loading dialog: every path dismisses it
 * before calling notifyWeather, and onLoading does nothing, so the dialog the caller showed stays
 * up until then. The callback receives null whenever the request is skipped, fails, returns an
 * unparsable body, or does not report full success.
 */
package com.na517.flight.share.support;

import com.alibaba.fastjson.JSON;
import com.na517.flight.model.OutQueryWetherByCitySub;
import com.na517.flight.model.WeatherInfoRequest;
import com.na517.flight.model.WeatherInfoResponse;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

public class ShareWeatherPresent{

    /**
     *获取天气的接口
     */
    public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest requestParam){
        // When the package name contains this marker, the network call is skipped and the callback
        // gets null at once.
        if(PackageUtils.getPackageName(context).contains("donghange")&& "release".equals("release")){
            context.dismissLoadingDialog();
            iShareWeather.notifyWeather(null);
            return;
        }
        NetWorkUtils.start(context, "http://assistant.example/assistant/api", "query_Wether_By_City",
                requestParam, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        context.dismissLoadingDialog();
                        ArrayList<OutQueryWetherByCitySub> queryWetherInfoResponse=null;
                        WeatherInfoResponse response=null;
                        // Parse failures are caught so that a bad body yields null instead of an
                        // exception inside the callback.
                        try{
                            response=JSON.parseObject(result,WeatherInfoResponse.class);
                        }catch(RuntimeException e){
                            response=null;
                        }
                        // Partial success is treated the same as no weather at all.
                        if(response!=null&&response.isAllSuccess){
                            queryWetherInfoResponse=response.outQueryWetherInfo;
                        }
                        // Called exactly once per successful response, after the dialog is
                        // dismissed.
                        iShareWeather.notifyWeather(queryWetherInfoResponse);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        context.dismissLoadingDialog();
                        iShareWeather.notifyWeather(null);
                    }
                });
    }
}
