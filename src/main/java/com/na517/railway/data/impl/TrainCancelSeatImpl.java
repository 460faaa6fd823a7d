/*
 * Cancels held seats through two endpoints: the one named by
 * UrlRailwayPath.TRAIN_CANCEL_BOOK_SEAT, and cancelApplyChangeOrder. Both methods use the same
 * callback: loading is forwarded when a callback is present, an empty body becomes an error, a
 * network failure passes on its message, and any non-empty body is returned as the raw string
 * without parsing.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ITrainCancelHoldSeat;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class TrainCancelSeatImpl implements ITrainCancelHoldSeat
{
	@Override
	public void cancelTrainOrderSeat(TrainCancelHoldSeatRequest params, final TrainOrderDataResponse<String> response)
	{
		// The endpoint name comes from a UrlRailwayPath constant here, while the other method
		// names its endpoint with a literal.
		NetWorkUtils
				.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, UrlRailwayPath.TRAIN_CANCEL_BOOK_SEAT, params, new ResponseCallback()
				{
					@Override
					public void onLoading()
					{
						if (response != null)
						{
							response.onLoading();
						}
					}

					@Override
					public void onSuccess(String s)
					{
						if (TextUtils.isEmpty(s))
						{
							if (response != null)
							{
								response.onError("数据返回为空");
							}
						}
						else
						{
							// The body is handed over unparsed, so reading its content is up to
							// the caller.
							response.onSuccess(s);
						}
					}

					@Override
					public void onError(ErrorInfo errorInfo)
					{
						if (response != null)
						{
							response.onError(errorInfo.getMessage());
						}
					}
				});
	}

	@Override
	public void cancelEndorseToPayTrainOrderSeat(TrainCancelHoldSeatRequest params, final TrainOrderDataResponse<String> response)
	{
		// Same request object and callback handling as cancelTrainOrderSeat; only the endpoint
		// differs.
		NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH, "cancelApplyChangeOrder", params, new ResponseCallback()
		{
			@Override
			public void onLoading()
			{
				if (response != null)
				{
					response.onLoading();
				}
			}

			@Override
			public void onSuccess(String s)
			{
				if (TextUtils.isEmpty(s))
				{
					if (response != null)
					{
						response.onError("数据返回为空");
					}
				}
				else
				{
					response.onSuccess(s);
				}
			}

			@Override
			public void onError(ErrorInfo errorInfo)
			{
				if (response != null)
				{
					response.onError(errorInfo.getMessage());
				}
			}
		});
	}
}
