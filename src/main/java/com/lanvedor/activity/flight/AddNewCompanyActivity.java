/*
 * Collects a name for a new outside company, submits it through NetWorkUtils and, on success,
 * returns the parsed OutCompanyInfo under the "AddCompany" key through qSetResult. initView reads
 * the companyNo and companyName intent extras, which travel with the request beside the typed
 * name. The save button lands in rightBtnClick, which rejects an empty name with a toast before
 * any request is made.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.AddOuterCompanyRequest;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

@Instrumented
public class AddNewCompanyActivity extends BaseActivity {

    private String mCompanyNo;

    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_company);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        setTitle("添加企业");
        setRightTitle("保存");

        // getStringExtra gives null for a missing extra, and that null is then sent in the
        // request.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
    }

    @Override
    public void rightBtnClick() {
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        String companyName = tvName.getText().toString();
        // No request is made for an empty name, so the loading dialog never appears in that case.
        if (StringUtils.isNullOrEmpty(companyName)) {
            ToastUtils.showMessage("请输入企业名称");
        } else {
            submitCompany(companyName);
        }
    }

    private void submitCompany(final String name) {
        AddOuterCompanyRequest request = new AddOuterCompanyRequest();
        // The intent's company goes in companyname and companyno, while the name the user typed
        // goes in outcompanyname.
        request.companyname = mCompanyName;
        request.companyno = mCompanyNo;
        request.outcompanyname = name;
        // The callback shows the loading dialog in onLoading and dismisses it first in both
        // onSuccess and onError.
        NetWorkUtils.start(mContext, "https://api.travel.example/outcontacts/api",
                "addOutCompanyInfo", request, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        OutCompanyInfo companyInfo = JSON.parseObject(result, OutCompanyInfo.class);
                        // A null parse result shows a failure toast and keeps the screen open with
                        // nothing returned.
                        if (companyInfo != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("AddCompany", companyInfo);
                            qSetResult(bundle);
                        } else {
                            ToastUtils.showMessage("添加企业失败！");
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        // The error's own message is shown directly as the toast text.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * As in the other lifecycle overrides, the trace call runs after the superclass call here.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    //页面暂停的时候调用
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    //重新开始的时候调用
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    // 页面开始的时候调用
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    // 当没有完全对用户可见时执行且是在最后执行的
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
