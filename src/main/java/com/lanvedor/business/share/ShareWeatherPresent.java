/*
 * Fetches weather for the cities in a request and hands the parsed rows to an IShareWeather
 * listener. Each outcome shown here ends with the caller's loading dialog dismissed and a
 * notifyWeather call, which gets null whenever no weather is available. The class keeps no state,
 * so a new instance per lookup, as the order actions create, works.
 */
package com.lanvedor.business.share;

import com.alibaba.fastjson.JSON;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.lanvedor.model.WeatherInfoResponse;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

public class ShareWeatherPresent {

    public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest requestParam) {
        // When the app's package name contains this text, no request is sent and the listener is
        // called synchronously with null, before this method returns.
        if (PackageUtils.getPackageName(context).contains("donghange") && "release".equals("release")) {
            context.dismissLoadingDialog();
            iShareWeather.notifyWeather(null);//此包名的发布版不获取天气
        } else {
            // onLoading shows nothing, so the dialog the caller opened for its own request stays
            // visible until the weather answer arrives.
            NetWorkUtils.start(context, "http://weather.example/assistant/api", "query_Wether_By_City", requestParam, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    context.dismissLoadingDialog();
                    ArrayList<OutQueryWetherByCitySub> queryWetherInfoResponse = null;
                    WeatherInfoResponse response = null;
                    try {
                        response = JSON.parseObject(result, WeatherInfoResponse.class);
                    } catch (RuntimeException e) {
                        response = null;
                    }
                    // When the response is empty, malformed or not fully successful the list stays
                    // null, so callers see the same value as a network error.
                    if (response != null && response.isAllSuccess) {
                        queryWetherInfoResponse = response.outQueryWetherInfo;
                    }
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
}
