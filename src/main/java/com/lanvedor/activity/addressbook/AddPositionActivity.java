/*
 * Adds a job position for an outer-contact company. The user types a position name, and the save
 * button posts it to the contacts API with the company number and name from the launching intent
 * and the current user's name as modifier. On success the response is parsed into an
 * OuterContactPosition and handed back as the activity result under "contactPosition". On error
 * the message is shown as a toast and no result is set.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.OuterContactPosition;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;

@Instrumented
public class AddPositionActivity extends BaseActivity{
    /**
     * Text field holding the position name that submitData reads.
     */
    private TextView mTvPosition;

    /** 公司编码*/
    private String mCompanyNo;
    /** 公司名称*/
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_position);
        setTitle("添加职位");
        setRightTitle("保存");

        // Both extras are sent as-is in the request; if the caller omits them, they are sent as
        // null.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTvPosition = (TextView) findViewById(R.id.tv_name);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Save goes straight to submitData, without calling the base class first.
     */
    @Override
    public void rightBtnClick() {
        submitData();
    }

    private void submitData() {
        String position = mTvPosition.getText().toString();
        // An empty or null name stops with a toast before any network call.
        if(StringUtils.isNullOrEmpty(position)) {
            ToastUtils.showMessage("职位不能为空");
            return;
        } else {
        	// The field names of CompanyInfo become the request's parameter names, so they must
        	// stay lowercase as the API expects.
        	CompanyInfo  requestParameter = new CompanyInfo();
        	requestParameter.companyno  = mCompanyNo;
        	requestParameter.companyname = mCompanyName ;
        	requestParameter.outpositionname = position ;
        	// The modifier is the logged-in user's extended-info name.
        	requestParameter.modifyuser = Na517Application.getInstance().getAccountInfo().getmInfoTo().userExtendsInfoBo.name;
        	// The second argument names the API operation to invoke at the contacts endpoint.
        	NetWorkUtils.start(mContext, "http://api.example/outcontacts/api"  , "addOutContactsPositionInfo" , requestParameter, new ResponseCallback() {
        		@Override
        		public void onLoading() {
        			// The loading dialog shown here is dismissed on both the success and the error
        			// path.
        			showLoadingDialog();
        		}

        		@Override
        		public void onSuccess(String response) {
        			dismissLoadingDialog();
        			// The raw response body is deserialized as a single OuterContactPosition, so
        			// the caller can add it without reloading.
        			OuterContactPosition contactPosition = JSON.parseObject(response, OuterContactPosition.class);
        			Bundle b = new Bundle();
        			b.putSerializable("contactPosition", contactPosition);
        			IntentUtils.setResult(mContext, b);
        		}

        		@Override
        		public void onError(ErrorInfo error) {
        			dismissLoadingDialog();
        			ToastUtils.showMessage(error.getMessage());
        		}
        	});
        }

    }

    /**
     * Request body posted to the API; Serializable so the network helper can carry it.
     */
    static class CompanyInfo implements Serializable{
        public String companyname ;
        public String companyno;
        public String modifyuser;
        public String outpositionname;
    }
    
	/**
	 * Lifecycle overrides report each step to the tracing library around the superclass call.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
