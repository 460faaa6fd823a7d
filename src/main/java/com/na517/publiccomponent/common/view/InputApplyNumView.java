/*
 * A compound LinearLayout that inflates an approval-number input row and then fetches the
 * company's settings for that field from a remote service. getConfigInfo sends the company number
 * and order type. A successful reply has its first array element parsed into an ApplyInfoRes,
 * which sets the input hint, the label text and the must-fill flag, and makes the row's layout
 * visible. Until that reply arrives, getTipValue returns "", getApplyInfo returns null and
 * isMustFill returns false. getNumber reads back whatever the user typed.
 */
package com.na517.publiccomponent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.model.ApplyInfoReq;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 输入审批单号 控件
 */
public class InputApplyNumView extends LinearLayout {

    // 输入审批单号控件
    private EditText mInputNumberEt;

    // 审批单号提示
    private TextView mApplyTipTv;

    // 获取审批单号配置信息
    private ApplyInfoRes mApplyInfoRes;

    // 是否必输
    private boolean mIsMustFill;

    // 布局
    private LinearLayout mApplyLayout;

    /**
     * Delegates with null attributes, so every constructor ends in the same init call.
     */
    public InputApplyNumView(Context context) {
        this(context, null);
    }

    public InputApplyNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputApplyNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 加载布局
        inflate(context, R.layout.public_activity_input_apply_num, this);

        // 获取控件
        mInputNumberEt = (EditText) findViewById(R.id.et_apply_num);

        mApplyTipTv = (TextView) findViewById(R.id.tv_apply_tip);

        mApplyLayout = (LinearLayout) findViewById(R.id.ll_approval_num);

    }

    /**
     * 获取审批单号
     */
    public String getNumber() {
        // Trimmed, so input made only of spaces reads as an empty string.
        return mInputNumberEt.getText().toString().trim();
    }

    /**
     * 获取审批单号提示
     */
    public String getTipValue() {
        // Only non-empty after a successful config reply; for example, a showName of "X" yields
        // "必须输入X".
        return mApplyInfoRes == null ? "" : "必须输入" + mApplyInfoRes.showName;
    }


    public ApplyInfoRes getApplyInfo() {
        // Both branches yield the field itself, so this is null until onSuccess has parsed a
        // config.
        return mApplyInfoRes == null ? null : mApplyInfoRes;
    }

    /**
     * 是否必输
     */
    public boolean isMustFill() {
        return mIsMustFill;
    }

    /**
     * 发送审批单号配置信息请求
     */
    public void getConfigInfo(String companyId, int orderType) {
        ApplyInfoReq req = new ApplyInfoReq();
        req.CompanyNo = companyId;
        req.OrderType = orderType;

        // Uses the application context rather than the view's, and calls the
        // "queryOrderDetailPage" method under the account root path.
        NetWorkUtils.start(BaseApplication.getInstance(), UrlPublicPath.ACCOUNT_ROOT_PATH,
                "queryOrderDetailPage", req, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = JSON.parseObject(result);
                        // A missing key or an empty array skips the whole update, leaving any
                        // earlier config, hint and flag as they were.
                        JSONArray arrays = object.getJSONArray("OrderDetailPageCompanyDetaiInfo");
                        if (arrays != null && arrays.size() > 0) {
                            // Only index 0 is used; any further entries in the array are ignored.
                            mApplyInfoRes = JSON.parseObject(arrays.getString(0),
                                    ApplyInfoRes.class);
                            if (mApplyInfoRes != null) {
                                // Reset before the check so that a repeat call returning an
                                // optional config clears a must-fill set by an earlier reply.
                                mIsMustFill = false;
                                String tipStr = "(可选)";
                                // Only a value of exactly 1 makes the field required; 0 or any
                                // other number shows "(可选)" and leaves mIsMustFill false.
                                if (mApplyInfoRes.mustInsert == 1) {
                                    tipStr = "(必填)";
                                    mIsMustFill = true;
                                }
                                mInputNumberEt.setHint("请输入" + mApplyInfoRes.showName + tipStr);
                                mApplyTipTv.setText(mApplyInfoRes.showName);
                                mApplyLayout.setVisibility(VISIBLE);
                            }
                        }
                    }

                    // Failures are ignored, so the view keeps its previous state and the row's
                    // visibility is not changed here.
                    @Override
                    public void onError(ErrorInfo error) {
                    }
                });
    }
}
