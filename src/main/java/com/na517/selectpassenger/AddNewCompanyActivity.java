/*
 * Screen for entering an outer company name and saving it against a company whose number and name
 * arrive as Intent extras. The extras are read once at creation, and pressing the right title
 * button reads the text field and checks it before sending an "addOutCompanyInfo" request. On a
 * parsed response the new company goes into a Bundle passed to qSetResult; otherwise a toast
 * reports the failure.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.selectpassenger.config.UrlOutContacts;
import com.na517.selectpassenger.model.request.AddOuterCompanyRequest;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class AddNewCompanyActivity  extends TitleBarActivity {

    /**
     * Filled from the "companyName" extra, or null if the launching Intent omitted it; it is sent
     * unchanged in the request.
     */
    private String mCompanyName;
    /**
     * Filled from the "companyNo" extra, or null when absent, and copied into the request as is.
     */
    private String mCompanyNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_add_new_company);
        initView();
    }

    /*** 初始化*/
    private void initView() {
        setTitle("添加企业");
        setRightTitle("保存");
        Intent intent = getIntent();
        mCompanyNo = intent.getStringExtra("companyNo");
        mCompanyName = intent.getStringExtra("companyName");
    }
    @Override
    public void rightBtnClick(){
        TextView tvFrequent = (TextView)findViewById(R.id.tv_frequent);
        String strFrequent = tvFrequent.getText().toString();
        // A null or empty name stops here with a prompt, so no request is sent.
        if(StringUtils.isNullOrEmpty(strFrequent)){
            ToastUtils.showMessage("请输入企业名称");
        }else {
            submitCompany(strFrequent);
        }
    }

    /*** 提交企业信息*/
    private void submitCompany(String strNewFrequent) {
        final AddOuterCompanyRequest request = new AddOuterCompanyRequest();
        request.companyname = mCompanyName;
        request.companyno = mCompanyNo;
        request.outcompanyname = strNewFrequent;

        NetWorkUtils.start(mContext, UrlOutContacts.OUT_CONTACT_ROOT_PATH,
                "addOutCompanyInfo", request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The loading dialog is dismissed first on both the success and error
                        // paths, so it never stays open after a reply.
                        dismissLoadingDialog();
                        OutCompanyInfo result = JSON.parseObject(data, OutCompanyInfo.class);
                        // A null result here means the body parsed to no object, which is treated
                        // as a failed add.
                        if (result != null) {
                            Bundle bd = new Bundle();
                            // The new company is stored under the key "AddCompany" for whoever
                            // reads this result.
                            bd.putSerializable("AddCompany", result);
                            qSetResult(bd);
                        }else{
                            ToastUtils.showMessage("添加企业失败！");
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }
}
