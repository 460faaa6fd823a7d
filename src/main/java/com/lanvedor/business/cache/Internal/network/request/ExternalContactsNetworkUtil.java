/*
 * Pages through a company's external contacts. Each server response is parsed, and then, on the
 * Dispatcher pool, the contacts are written and the response time is saved as the company's
 * timestamp. When that job succeeds and the page is not the last, the same request object is
 * advanced one page, given the stored time and sent again, so pages are fetched one after another.
 * The request and the latest response live in fields shared by every round.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.ExternalContactsRequest;
import com.lanvedor.business.addressBook.response.ExternalContactsResponse;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.asy.AsyCall;
import com.lanvedor.business.cache.Internal.network.asy.CacheCallback;
import com.lanvedor.business.cache.Internal.network.asy.Dispatcher;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;

/**
 * 外部联系人，这里判断是否可以拉取下一轮数据的标志位不同，
 */

public class ExternalContactsNetworkUtil implements Request<ExternalContactsRequest> {
    private WeakReference<Context> mContextWr = null;
    private ExternalContactsResponse mResponse;
    private ExternalContactsRequest mRequest;

    public ExternalContactsNetworkUtil(Context context) {
        this.mContextWr = new WeakReference<Context>(context);
    }
    @Override
    public void requestData(final ExternalContactsRequest arg) {
        // Kept so the background callback can advance and resend this same request object.
        mRequest = arg;
        NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", arg, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Replaced on every page; the queued job reads the field when it runs, not when it
                // was queued.
                mResponse = JSON.parseObject(result, ExternalContactsResponse.class);
                if (mResponse != null){
                    Dispatcher.enqueue(new AsyCall(new CacheCallback() {
                        @Override
                        public void onSuccess() {
                            // Keeps paging until the server sets isend. The next time value is
                            // read back from the timestamp that execute just stored. This does
                            // not run if execute threw an exception.
                            if (mResponse.isend != true){
                                //递归调用,将分页字段下移
                                mRequest.pageindex++;
                                mRequest.time = DatabaseUtils.getInstance().queryTimespanLocked(mRequest.companyno);
                                // Example: a first page with pageindex 1 and isend false sends the
                                // next request with pageindex 2.
                                requestData(mRequest);
                            }
                        }
                        @Override
                        public void onError(Exception e) {

                        }
                    }) {
                        @Override
                        public void execute() {
                            // Contacts are written before the timestamp, so if writing them
                            // throws, the stored time is left as it was and onSuccess does not
                            // request the next page.
                            DatabaseUtils.getInstance().updateExternalContactInfo(mResponse.outcontactsinfolist);
                            DatabaseUtils.getInstance().updateTimespanLocked(mResponse.time,mRequest.companyno);
                        }
                    });
                }


            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }
}
