/*
 * Shows a flight's reschedule, refund and endorsement rules in a dialog. onCreate copies the tag,
 * title and content out of the builder stored in the arguments. onCreateView fills the rule texts
 * from a RefundEndorseModel, and falls back to the fixed text 以航空公司最新客规为准 when no model is
 * supplied. It also wires a close icon and a service-center link built from the application's
 * current account info.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.epectravel.epec.trip.R;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

/**
 * dialog - 改签，退票规则
 */
@SuppressLint("InflateParams")
public class Na517RescheduleRuleDialogFragment extends Na517BaseDialogFragment {
    private TextView mTvRescheduleDetail;// 改签
    private TextView mTvRefundDetail;// 退票
    private TextView mTvIsAllowSign;// 是否签转
    private ImageView mIvCancel;// 关闭

    /**
     * The given extras become the fragment arguments, so they must hold the builder that onCreate
     * reads under the "CtripHDBaseDialogFragment" key.
     */
    public static Na517RescheduleRuleDialogFragment getInstance(Bundle extras) {
        Na517RescheduleRuleDialogFragment dialog = new Na517RescheduleRuleDialogFragment();
        dialog.setArguments(extras);
        return dialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read without a null check, so the dialog must be created through
        // getInstance with extras that contain the builder entry.
        Bundle bundle = getArguments();
        Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) bundle
            .getSerializable("CtripHDBaseDialogFragment")).creat();

        mDialogTag = model.getTag();
        mContentTxt = model.getDialogContext();
        mTitleTxt = model.getDialogTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // any container.
        View view = inflater.inflate(R.layout.dialog_reschedule_dialog, null);

        mTvRescheduleDetail = (TextView) view.findViewById(R.id.changeticket_tx);
        mTvRefundDetail = (TextView) view.findViewById(R.id.backticket_tx);
        mTvIsAllowSign = (TextView) view.findViewById(R.id.tv_is_allow_sign);
        mIvCancel = (ImageView) view.findViewById(com.na517.R.id.cancel);

        mIvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517RescheduleRuleDialogFragment.class);
                dismissSelf();
            }
        });

        // The rules model comes from getBundle() under "refundendorsemodel". When it is null,
        // every rule line shows the fallback text and the remark row is hidden.
        RefundEndorseModel refundEndorseModel = (RefundEndorseModel) getBundle().getSerializable(
            "refundendorsemodel");
        
        if (refundEndorseModel != null) {
            
            mTvRescheduleDetail.setText(refundEndorseModel.EndorseRules);
            mTvRefundDetail.setText(refundEndorseModel.RefundRules);
            // Any value other than 0, 1 or 2 matches no branch and leaves the layout's own text in
            // place.
            int isAllowSign = refundEndorseModel.SignChange;// 是否签转：0-可签转，1-不可签转，2-以航空公司最新客规为准
            if (isAllowSign == 1) {// 不可签转
                mTvIsAllowSign.setText("不可签转");
            } else if (isAllowSign == 0){// 可签转
                mTvIsAllowSign.setText("可签转");
            }else if(isAllowSign == 2){
                mTvIsAllowSign.setText("以航空公司最新客规为准");
            }
            
            // A non-empty remark is shown after a 备注： label on its own line. An empty or missing
            // one sets the row to GONE, so it takes no space.
            if(StringUtils.isNotEmpty(refundEndorseModel.Remark)){
            	TextView remark = (TextView) view.findViewById(R.id.tv_remark);
            	remark.setText("备注：\n"+refundEndorseModel.Remark);
            }else{
            	view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
            }
            
        } else {
            mTvRescheduleDetail.setText("以航空公司最新客规为准");
            mTvRefundDetail.setText("以航空公司最新客规为准");
            mTvIsAllowSign.setText("以航空公司最新客规为准");
            view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
        }

        
        // The TMC number, user number and company ID are passed to TmcGetBaseValueUtil to build
        // the 如有疑问，请点击服务中心 link. Its listener opens the call center through BuinessUrlConfig with
        // the application instance as context.
        final AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        TextView tv_tmc_service = (TextView) view.findViewById(R.id.tv_tmc_service);
        TmcGetBaseValueUtil.setTmcCenter(tv_tmc_service, "如有疑问，请点击服务中心",
        		mAccountInfo.getmTMCNo(), mAccountInfo.getmUserNo(),
        		mAccountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
		
					@Override
					public void targetCallCenter() {
						BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
					}
				});
        return view;
    }
    
    
}
