/*
 * Shows reimbursement details passed in the "reimburse" serializable extra. onCreate calls getData
 * to read the ReimburseShowText, then initView to copy its type, delivery fee, address, receiver
 * and phone into text views. getData must run first, because initView reads the field it sets. The
 * lifecycle methods add ActivityInfo tracing around the superclass calls.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.ReimburseShowText;
import com.epectravel.epec.trip.R;

@Instrumented
public class ReimburseActivity extends BaseActivity {
    /**
     * Read once from the intent extras in getData; initView reads it.
     */
    private ReimburseShowText mReimburseShowText;

    private TextView mType;
    private TextView mExpressprice;
    private TextView mAddress;
    private TextView mReceiver;
    private TextView mPhonenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	ActivityInfo.startTraceActivity(ReimburseActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimburse);
        setTitle("报销消息");

        getData();
        initView();
        ActivityInfo.endTraceActivity(ReimburseActivity.class.getName());
    }

    private void initView() {
        // Any exception while filling the views, for example from a null mReimburseShowText, is
        // printed, and the views after the failing step stay unfilled.
        try {
            mType = (TextView) findViewById(R.id.type_tx);
            mExpressprice = (TextView) findViewById(R.id.expressprice_txt);
            mAddress = (TextView) findViewById(R.id.address_txt);
            mReceiver = (TextView) findViewById(R.id.receiver_txt);
            mPhonenumber = (TextView) findViewById(R.id.phonenumber_txt);
            mType.setText(mReimburseShowText.type);
            // The fee line is the dispatch type name followed by ￥ and the fee in parentheses, for
            // example "Express￥(10)".
            String expresspricestring = mReimburseShowText.itineraryDispatchTypeName + "￥(" + mReimburseShowText.mailFee + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(expresspricestring);
            // The span runs from the first "(" through the first ")" inclusive, so in
            // "Express￥(10)" only "(10)" is colored #FF9133.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9133")), expresspricestring.indexOf("("), expresspricestring.indexOf(")") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExpressprice.setText(style);
            mAddress.setText(mReimburseShowText.mailAddress);
            mReceiver.setText(mReimburseShowText.receiver);
            mPhonenumber.setText(mReimburseShowText.phonumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A null intent leaves mReimburseShowText null, which initView then reaches through
            // its catch.
            mReimburseShowText = (ReimburseShowText) intent.getExtras().getSerializable("reimburse");
        }
    }

    public void finish() {
        // Like the other lifecycle overrides, this reports to ActivityInfo: finish and stop after
        // the superclass call, pause before it, and start and resume on both sides.
        super.finish();
        ActivityInfo.finishActivity(ReimburseActivity.class.getName());
    }

    public void onPause() {
        ActivityInfo.pauseActivity(ReimburseActivity.class.getName());
        super.onPause();
    }

    public void onResume() {
    	ActivityInfo.resumeActivity(ReimburseActivity.class.getName(), ReimburseActivity.class.getName());
        super.onResume();
        ActivityInfo.endResumeTrace(ReimburseActivity.class.getName());
    }

    public void onStart() {
    	ActivityInfo.onStartTrace(ReimburseActivity.class.getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(ReimburseActivity.class.getSimpleName());
    }

    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
