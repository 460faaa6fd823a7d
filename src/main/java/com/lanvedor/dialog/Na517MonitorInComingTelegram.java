/*
 * Shows a small tip dialog that closes itself 5 seconds after creation, or as soon as the phone
 * starts ringing. onCreate sets up the view, gets the telephony service and schedules the timed
 * cancel. onStart registers the call-state listener and onStop removes it, so the listener only
 * acts while the dialog is started.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

/**
 * 会议设备以及会议成员与服务端建立链路时的提示，如：您将收到电话，接听入会  5s之后自动消失
 * <p>
 * 来电或调用cancel方法时取消Dialog
 * </p>
 */
public class Na517MonitorInComingTelegram extends Dialog {

    private String mTip = "您将收到差旅壹号的电话，接听后进入会议";
    /**
     * The color string is passed to Color.parseColor, so it must be a form that method accepts,
     * such as "#RRGGBB".
     */
    private String mTipTextColor = "#949494";

    private TelephonyManager mTelephonyManager;

    private PhoneCallListener mPhoneCallListener;

    public Na517MonitorInComingTelegram(Context context) {
        super(context);
    }

    public Na517MonitorInComingTelegram(Context context, int theme) {
        super(context, theme);
    }

    protected Na517MonitorInComingTelegram(Context context,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * An empty tip or color keeps the default text or color.
     */
    public Na517MonitorInComingTelegram(Context context, String tip, String textColor) {
        this(context);
        if (StringUtils.isNotEmpty(tip)) {
            mTip = tip;
        }

        if (StringUtils.isNotEmpty(textColor)) {
            mTipTextColor = textColor;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android throws if a window feature is requested after content has been added, so this
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//必须写在前面

        setContentView(R.layout.dialog_monitor_incoming_telegram);

        ((TextView) findViewById(R.id.tv_telephone_tip)).setText(mTip);
        ((TextView) findViewById(R.id.tv_telephone_tip)).setTextColor(Color.parseColor(mTipTextColor));

        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawableResource(R.drawable.shape_telemeeting_tip);
        //监听系统来电
        mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The listener and manager are set here and used in onStart, which always runs after
        // onCreate.
        mPhoneCallListener = new PhoneCallListener();

        //延时5秒，自动cancel掉
        Handler handler = new Handler();
        // The Handler binds to the looper of the thread running onCreate, so cancel() runs on that
        // thread 5000 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, 5000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listening starts only while the dialog is started, and LISTEN_NONE in onStop unregisters
        // the same listener instance.
        mTelephonyManager.listen(mPhoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTelephonyManager.listen(mPhoneCallListener, PhoneStateListener.LISTEN_NONE);
    }


    class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only the ringing state closes the dialog; the idle and off-hook states are ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 来电状态
                    cancel();
                    break;
            }
        }
    }

}
