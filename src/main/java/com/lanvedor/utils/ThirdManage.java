/*
 * Asks a remote endpoint which third-party SDKs are enabled and starts them to match, falling back
 * to starting all of them. getThridInfo starts a 3-second CountDownTimer and then posts a
 * device-description request. A non-empty success response cancels the timer and goes to
 * handleThird for per-SDK handling. An error, an empty response or the timer running out calls
 * handleThird with isShowAll true, which starts the Welvilio agent, startYouMeng and Getui push.
 * Flags for the native hotel, flight and DNS features are saved through SPUtils under the three
 * public keys, for other code to read.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.util.SPUtils;
import com.welvilio.agent.android.Welvilio;
import com.lanvedor.model.ThirdModelReq;
import com.lanvedor.service.GetuiIntentService;
import com.lanvedor.service.GetuiPushService;
import com.igexin.sdk.PushManager;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ThirdManage {
	/**
	 * Public keys under which each feature's isForbidden flag from the response is stored, so
	 * readers of SPUtils can look them up.
	 */
	public static final String HOTEL_TYPE = "hotelType";
	public static final String FLIGHT_TYPE = "flightType";
	public static final String DNS_STATUS = "dnsStatus";
	private Context mContext;
	/**配置定时器，如果第三方接口请求超时，执行下边的内容*/
	private CountDownTimer timer = new CountDownTimer(3000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}
		@Override
		public void onFinish() {
			// Runs only if neither callback cancelled the timer within 3000 ms, then also cancels
			// the request tagged with this context.
			handleThird("", true);
			NetWorkUtils.cancelRequestByTag(mContext);
		}
	};
	
	/** 构造方法*/
	public ThirdManage(Context context) {
		this.mContext = context;
	}
	
	public void getThridInfo(){
		// The timer starts before the request, so a request that never answers still reaches the
		// fallback.
		timer.start();
		NetWorkUtils.start(mContext, "http://api.travel.example/user/api", "controlThirdParty", getRequest(), new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				// Cancelling first keeps onFinish from also calling handleThird for the same
				// request.
				timer.cancel();
				if (response != null && !"".equals(response)) {
					handleThird(response, false);
				} else {
					handleThird("", true);
				}
			}
			@Override
			public void onLoading() {
			}
			@Override
			public void onError(ErrorInfo error) {
				timer.cancel();
				handleThird("", true);
			}
		});
	}

	/** 第三方接口统一处理 */
	private void handleThird(String response, boolean isShowAll) {
		try {
			if (isShowAll) {
				if ("release".equals("release")) {
					initWelvilio();
					startYouMeng();
				}
				PushManager.getInstance().initialize(mContext, GetuiPushService.class);
				PushManager.getInstance().registerPushIntentService(mContext, GetuiIntentService.class);

			} else {
				// Expects an object holding the array "thirdPartyAPPVos", whose entries carry
				// "appID" and "isForbidden". A missing array or field throws and lands in the
				// catch block, which starts every SDK. Entries handled before the failing one have
				// already taken effect: if the third entry fails, the first two have already been
				// applied.
				JSONArray arrays = JSON.parseObject(response).getJSONArray("thirdPartyAPPVos");
				int len = arrays.size();
				for (int i = 0; i < len; i++) {
					if ("release".startsWith("release")) {
						JSONObject json = arrays.getJSONObject(i);
						String appId = json.getString("appID");
						// For the SDK entries, true means that SDK is not started. For the native
						// feature entries the flag is stored unchanged.
						boolean isForbidden = json.getBoolean("isForbidden");
						if ("Welvilio".equals(appId)) {
							if (!isForbidden) {
								initWelvilio();
							}
						} else if ("Umeng".equals(json.getString("appID"))) {
							if (!isForbidden) {
								startYouMeng();
							}
						} else if ("Getui".equals(appId)) {
							if (!isForbidden) {
								PushManager.getInstance().initialize(mContext, GetuiPushService.class);
								PushManager.getInstance().registerPushIntentService(mContext,GetuiIntentService.class);
							}
						} else if ("WX".equals(appId) || "QQ".equals(appId)) {
							// 分享渠道在此不做处理
						}else if("DNSNative".equals(appId)){
							new SPUtils(BaseApplication.getInstance()).setValue(DNS_STATUS, isForbidden);
						}else if("HotelNative".equals(appId)){
							new SPUtils(BaseApplication.getInstance()).setValue(HOTEL_TYPE, isForbidden);
						}else if("AirTicketNative".equals(appId)){
							new SPUtils(BaseApplication.getInstance()).setValue(FLIGHT_TYPE, isForbidden);
						}
					}

				}
			}
		} catch (Exception e) {
			// Same fallback as the isShowAll branch: start every SDK when the response cannot be
			// read.
			if ("release".equals("release")) {
				initWelvilio();
				startYouMeng();
			}
			PushManager.getInstance().initialize(mContext, GetuiPushService.class);
			PushManager.getInstance().registerPushIntentService(mContext, GetuiIntentService.class);

		}

	}
	
	private void initWelvilio() {
		if ("release".equals("release")) {
			Welvilio.withApplicationToken("YOUR_WELVILIO_APP_TOKEN").start(mContext);
		}
	}

	private void startYouMeng() {
    }
	
	/**  
     * 获取请求  
     *   
     * @return 请求  
     */ 
	private ThirdModelReq getRequest() {
		// Builds the request body. A pad gets clientID "androidiPad" and anything else
		// "androidiPhone". The phone model falls back to the board name when Build.MODEL is null
		// or empty.
		ThirdModelReq req = new ThirdModelReq();
		if (isPad()) {
			req.clientID = "androidiPad";
		} else {
			req.clientID = "androidiPhone";
		}
		req.osVersion = Build.VERSION.RELEASE;
		if (Build.MODEL == null || "".equals(Build.MODEL)) {
			req.phoneModelID = Build.BOARD;
		} else {
			req.phoneModelID = Build.MODEL;
		}
		req.phoneBrandID = Build.MANUFACTURER;
		return req;
	}

	/**
	 * 判断是否是平板
	 * 
	 * @return Boolean true 是 false 不是
	 */
	public boolean isPad() {
		// Masks the size bits of screenLayout: LARGE (3) and XLARGE (4) count as a pad, NORMAL (2)
		// and SMALL (1) do not.
		return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
    
}
