/*
 * Shows the payment-success page and sends the user onward through RoterUtils.paySuccessToPage,
 * then finishes every activity AppManager tracks. The order-info link passes "OrderList" as the
 * target, while the continue button and the back key pass null. The title bar's left button is
 * hidden, so these three paths are the screen's only exits. Lifecycle overrides report to
 * ActivityInfo tracing around each framework call.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.router.RoterUtils;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinFontTextView;

@Instrumented
public class PaySuccessActivity extends BaseCashierActivity{

	private SkinFontTextView mCheckOrderinfo;
	private CustomFontButton mContinueBuyTicket;
	
	@Override
	public void initPresenter() {
		super.initPresenter();
		presenter = new CashierPayPresent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "cashier_pay_success_page"));
        setTitle("支付成功");
        // Hides the title-bar back button so leaving always goes through routing plus
        // finishAllActivity.
        setLeftBtnInvisible();
		mCheckOrderinfo = (SkinFontTextView)findViewById(Na517Resource.getIdByName(this, "id", "check_orderinfo"));
		mContinueBuyTicket = (CustomFontButton)findViewById(Na517Resource.getIdByName(this, "id", "continue_buy_ticket"));
		mCheckOrderinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessActivity.class);
				RoterUtils.paySuccessToPage(mContext, "OrderList");
				// Routing happens first, then all tracked activities, this one included, are
				// finished.
				AppManager.getAppManager().finishAllActivity();
			}
		});
		
		mContinueBuyTicket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PaySuccessActivity.class);
				RoterUtils.paySuccessToPage(mContext, null);
				AppManager.getAppManager().finishAllActivity();
			}
		});
        ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; repeats from a held key (repeat count above
		// 0) go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			RoterUtils.paySuccessToPage(mContext, null);
			AppManager.getAppManager().finishAllActivity();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}

    /**
     * Reports the finish to ActivityInfo after the framework finish; the overrides below pair each
     * lifecycle call with its trace calls.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
