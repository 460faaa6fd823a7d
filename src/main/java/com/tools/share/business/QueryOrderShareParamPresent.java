/*
 * Fetches order share parameters for a caller. The request comes from
 * IBusinessQueryOrderShareParam.queryOrderShareParam and is posted as "Share_Data_Qeury" under
 * SHARE_ROOT_PATH. The parsed OutQueryOrderShareListTo goes back through
 * notifyOrderShareParamResult. The host ParentActivity shows its loading dialog while the call
 * runs and hides it on success or error.
 */
package com.tools.share.business;

import com.alibaba.fastjson.JSON;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.OutQueryOrderShareListTo;

/**
 * 查询分享链接
 */
public class QueryOrderShareParamPresent {
	private ParentActivity mContext;
	private IBusinessQueryOrderShareParam mIbuiness;

	public QueryOrderShareParamPresent(ParentActivity context,
			IBusinessQueryOrderShareParam ibuiness) {
		this.mContext = context;
		this.mIbuiness = ibuiness;
	}

	public void queryOrderShareParam() {
		final InQueryOrderShareParam request = mIbuiness.queryOrderShareParam();
		NetWorkUtils.start(mContext, UrlSharePath.SHARE_ROOT_PATH,
				"Share_Data_Qeury", request, new ResponseCallback() {
					@Override
					public void onLoading() {
						mContext.showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						mContext.dismissLoadingDialog();
						// A null body only closes the dialog, and the caller is not notified.
						if (result != null) {
							OutQueryOrderShareListTo response = JSON
									.parseObject(result,
											OutQueryOrderShareListTo.class);
							// 返回响应，通知业务层逻辑；达到解耦的目的
							mIbuiness.notifyOrderShareParamResult(response);
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						mContext.dismissLoadingDialog();
						// Errors reach the user only as a toast, and the caller gets no callback.
						ToastUtils.showMessage(error.getMessage());
					}
				}, "YOUR_APP_ID", "YOUR_APP_SECRET");
	}
}
