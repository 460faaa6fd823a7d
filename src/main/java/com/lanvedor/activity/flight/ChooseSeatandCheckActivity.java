/*
 * A check-in and seat-selection screen with two rows, one for the carrier and one for the document
 * type. Each row opens a single-choice dialog built from a pipe-separated option string. The
 * chosen item comes back through clickItem, which routes it to the matching text view by the
 * dialog's tag.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517RadiobuttonlistFragmentCallBack;
import com.epectravel.epec.trip.R;

@Instrumented
public class ChooseSeatandCheckActivity extends BaseActivity implements View.OnClickListener,Na517RadiobuttonlistFragmentCallBack{
	private RelativeLayout mCarrierandname_rl;
	private RelativeLayout mPassangertype_rl;
	private TextView mCarrierandname_tx;
	private TextView mPassangertype_tx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName()); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseseat);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName()); 
	}
	
	private void initView() {
		mCarrierandname_rl = (RelativeLayout) findViewById(R.id.carrierandname_rl);
		mPassangertype_rl = (RelativeLayout) findViewById(R.id.passangertype_rl);
	    mCarrierandname_tx = (TextView) findViewById(R.id.carrierandname_tx);
	    mPassangertype_tx =(TextView) findViewById(R.id.passangertype_tx);
	    mCarrierandname_rl.setOnClickListener(this);
	    mPassangertype_rl.setOnClickListener(this);
	    setTitle("值机选座");
	}

	@Override
	public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
		// The shared click listener dispatches on view ID, and any ID other than the two rows is
		// ignored.
		switch (view.getId()) {
		//选择航空公司及名称
		case R.id.carrierandname_rl:
			getCarrierandnameDialog();
			break;
         //选择凭证类型
		case R.id.passangertype_rl:
			getPassangetypeDialog();
			break;
			
		default:
			break;
		}
	}

	private void getPassangetypeDialog() {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		// The same string is passed as the builder's type label and as the title, and clickItem
		// compares the tag against that exact text. Changing one without the others stops the
		// selection from showing.
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder na517DialogExchangeModelBuilder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.TEXTVIEW, "凭证类型");
	    na517DialogExchangeModelBuilder.setBackable(true);
	    // Options are split on "|", and each segment becomes one selectable row.
	    na517DialogExchangeModelBuilder.setDialogContext("身份证|军官证|护照|学生证");
	    na517DialogExchangeModelBuilder.setDialogTitle("凭证类型");
	    Na517DialogExchangeModel na517DialogExchangeModel=na517DialogExchangeModelBuilder.creat();
		// This activity is passed as the callback, so a picked row comes back through clickItem.
		Na517DialogManager.showDialogFragment(mFragmentManager, na517DialogExchangeModel, null, this);

	}

    //航空公司选择对话框
	private void getCarrierandnameDialog() {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder na517DialogExchangeModelBuilder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.TEXTVIEW, "航司列表");
	    na517DialogExchangeModelBuilder.setBackable(true);
	    na517DialogExchangeModelBuilder.setDialogContext("海航|南航|北航|东航|海航|南航|北航|东航");
	    na517DialogExchangeModelBuilder.setDialogTitle("航司列表");
	    Na517DialogExchangeModel na517DialogExchangeModel=na517DialogExchangeModelBuilder.creat();
		Na517DialogManager.showDialogFragment(mFragmentManager, na517DialogExchangeModel, null, this);
	}

	@Override
	public void clickItem(String item, String tag) {
		// Both dialogs use this callback, and the tag is the only way to tell which one answered.
		// An unmatched or null tag changes nothing.
		if(tag!=null&&"凭证类型".equals(tag)){
			mPassangertype_tx.setText(item);
		}
		if(tag!=null&&"航司列表".equals(tag)){
			mCarrierandname_tx.setText(item);
		}
	}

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
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName()); 
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(ChooseSeatandCheckActivity.this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(ChooseSeatandCheckActivity.this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
