/*
 * Shows the ticket purchase notes. onCreate sets the title, finds the text view and stores a weak
 * reference to the context, then requests "getUnifiedParam" with a fixed id and type. On success,
 * the first entry of paramList is shown with each "|" turned into a line break. On error, the
 * error is shown as a toast.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

public class TrainTicketMustKnowActivity extends TitleBarActivity {


    /**
     * Weak reference to the inherited mContext. It is created in initView, so initView must run
     * before getTicketKnow dereferences it.
     */
    private WeakReference<Context> ticketKnowContext;

    private TextView mTicketMustKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_ticket_must_know);
        initView();
        getTicketKnow();
    }

    private void initView() {
        setTitle("购票须知");

        mTicketMustKnow = (TextView) findViewById(R.id.buy_ticket_must_know_tv);

        ticketKnowContext = new WeakReference<Context>(mContext);
    }

    /**
     * 获取购票须知
     */
    private void getTicketKnow() {
        NetWorkUtils.start(ticketKnowContext.get(),
                UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",
                getTicketKnowRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        JSONObject jsonObject = (JSONObject) JSON.parse(result);
                        JSONArray paramList = jsonObject.getJSONArray("paramList");
                        // An empty paramList leaves the text view unchanged. Only the first entry
                        // is used: for example, "a|b" is shown as two lines, a and b.
                        if (paramList.size() > 0) {
                            String mustKnowText = (String) paramList.get(0);
                            mustKnowText = mustKnowText.replace("|", "\n");
                            mTicketMustKnow.setText(mustKnowText);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // Concatenating with an empty string shows the error's toString text.
                        ToastUtils.showMessage(error + "");
                    }
                });
    }

    private JSONObject getTicketKnowRequest() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "HCP_Android_");
        jsonObject.put("type", "0");
        return jsonObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same name passed to NetWorkUtils.start in getTicketKnow.
        NetWorkUtils.cancelRequestByTag("getUnifiedParam");
    }
}
