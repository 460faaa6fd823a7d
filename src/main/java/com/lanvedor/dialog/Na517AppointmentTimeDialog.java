/*
 * Bottom-sheet picker for an appointment time, built from three AppointmentPickView wheels. The
 * wheels are the day (the next three local midnights in milliseconds), the hour (0–23) and the
 * minute (in ten-minute steps). The chosen instant is the day value plus the hour and minute
 * offsets, computed the same way on confirm and in caculateCurrentTime. Every wheel change runs
 * caculateCurrentTime, which snaps all wheels back to the earliest allowed slot when the choice is
 * less than 40 minutes away. Confirm passes the instant to the IAppointmentTimeDialog, then
 * dismisses.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.widget.AppointmentPickView;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class Na517AppointmentTimeDialog extends Dialog {
    /**
     * Null until setOnIAppointmentTimeDialog is called; in that case confirm only closes the
     * dialog.
     */
    private IAppointmentTimeDialog mIAppointmentTimeDialog;

    public Na517AppointmentTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_appointment_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.pv_appointment_time);
        final AppointmentPickView pickViewHour = (AppointmentPickView) view.findViewById(R.id.pv_appointment_hour);
        final AppointmentPickView pickViewMinute = (AppointmentPickView) view.findViewById(R.id.pv_appointment_minute);
        List<Long> datas = new ArrayList<Long>();
        // now drives the default wheel positions, and its hour field is changed below; time is
        // zeroed to today's midnight to serve as the day wheel's base.
        Time now = new Time();
        now.setToNow();
        final Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        for (int i = 0; i < 3; i++) {
            // The values are today, tomorrow and the day after at 00:00; the int product is at
            // most 172,800,000, so it stays in range.
            datas.add(time.toMillis(false) + (i * 24 * 60 * 60 * 1000));
        }
        pickerView.setData(datas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View v, int position, Long text) {
                caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String temp = "";
                try {
                    // Each day is labelled from its millisecond value, with today's midnight as
                    // reference; a formatting failure leaves an empty label.
                    temp = DateUtil.getTimeStrByDateYYMMddE(mData.get(postion), time.toMillis(false));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return temp;
            }
        });
        pickerView.setCurrent(0);


        // The hours are 0 to 23, so a wheel position equals the hour it shows.
        List<Long> datasHour = new ArrayList<Long>() {
            {
                for (long i = 0; i < 24; i += 1) {
                    add(i);
                }
            }
        };
        pickViewHour.setData(datasHour);
        pickViewHour.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View v, int position, Long text) {
                caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String temp = "";
                try {
                    temp = String.valueOf(mData.get(postion)) + "点";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return temp;
            }
        });


        // From 23:10 on, the earliest slot is after midnight: hour -1 makes hour + 1 below land on
        // 0, and the day moves to tomorrow. At 23:25 this gives tomorrow 00:10.
        if (now.hour == 23 && now.minute >= 10) {
            now.hour = -1;
            pickerView.setCurrent(1);
        }
        // Together with the minute index this picks a slot 40 to 50 minutes ahead: 14:25 gives
        // 15:10, 14:05 gives 14:50 and 14:10 gives 15:00.
        pickViewHour.setCurrent(now.minute >= 10 ? now.hour + 1 : now.hour);


        List<Long> datasMinute = new ArrayList<Long>() {
            {
                for (long i = 0; i < 6; i += 1) {
                    add(i * 10);
                }
            }
        };
        pickViewMinute.setData(datasMinute);
        // (minute + 50) % 60 / 10 gives a wheel index, not minutes: minute 25 gives 15 / 10 =
        // index 1 (10 minutes), and minute 5 gives 55 / 10 = index 5 (50 minutes).
        pickViewMinute.setCurrent(((now.minute + 50) % 60) / 10);
        pickViewMinute.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View v, int position, Long text) {
                caculateCurrentTime(pickerView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                String temp = "";
                try {
                    temp = String.valueOf(mData.get(postion)) + "分";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return temp;
            }
        });

        view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
                dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517AppointmentTimeDialog.class);
                // getCurrent returns wheel values: the day's midnight in milliseconds, the hour,
                // and the minute.
                Long hour = pickViewHour.getCurrent();
                Long minute = pickViewMinute.getCurrent();
                if (mIAppointmentTimeDialog != null) {
                    // For tomorrow at 15:10 this is tomorrow's midnight + 54,000,000 + 600,000 ms.
                    mIAppointmentTimeDialog.onSelectTime(pickerView.getCurrent() + (hour * 60L * 60L * 1000L) + (minute * 60L * 1000L));
                }
                dismiss();
            }
        });
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIAppointmentTimeDialog(IAppointmentTimeDialog mIAppointmentTimeDialog) {
        this.mIAppointmentTimeDialog = mIAppointmentTimeDialog;
    }

    /**
     * Re-reads the clock instead of reusing initView's time, so the 40-minute limit follows real
     * time while the dialog stays open.
     */
    private void caculateCurrentTime(AppointmentPickView pickerView, AppointmentPickView pickViewHour, AppointmentPickView pickViewMinute) {
        // Same formula as confirm. At 14:25, picking today 14:30 is earlier than 15:05, so all
        // wheels reset to today 15:10.
        Long currentTime = pickerView.getCurrent() + (pickViewHour.getCurrent() * 60L * 60L * 1000L) + (pickViewMinute.getCurrent() * 60L * 1000L);
        long now = System.currentTimeMillis();
        Time nowTime = new Time();
        nowTime.set(now);
        // 选中时间早于当前时间40分钟后时，重置为最早可选时间
        if (currentTime < now + (40 * 60 * 1000)) {
            // Same rollover and slot rules as initView; the day wheel also returns to today unless
            // the time is 23:10 or later.
            if (nowTime.hour == 23 && nowTime.minute >= 10) {
                nowTime.hour = -1;
                pickerView.setCurrent(1);
            } else {
                pickerView.setCurrent(0);
            }
            pickViewMinute.setCurrent(((nowTime.minute + 50) % 60) / 10);
            pickViewHour.setCurrent(nowTime.minute >= 10 ? nowTime.hour + 1 : nowTime.hour);
        }
    }

    public static interface IAppointmentTimeDialog {
        void onSelectTime(long time);
    }

}
