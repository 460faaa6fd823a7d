/*
 * Shows a bottom-anchored picker with three rows for today, tomorrow and the day after, each
 * labelled with a relative day word and a month/day date. The rows are local midnights built in
 * the constructor; getTimeStrByYYMMddE turns each into its label when the picker draws. On confirm
 * the picker's current value goes to the listener set by setOnIFightStartTimeDialog, then the
 * dialog closes.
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

import java.util.ArrayList;
import java.util.List;

public class Na517FightStartTimeDialog extends Dialog {

   private IFightStartTimeDialog mIFightStartTimeDialog;

    public Na517FightStartTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.car_ycflight_start_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) v.findViewById(R.id.ycf_fight_appointment_time);
        List<Long> datas = new ArrayList<Long>(); //实际数据
        final Time timeNow = new Time();
        timeNow.setToNow();
        final Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        // Exactly three day rows: midnight today, plus one day, plus two days.
        for (int i = 0; i < 3; i++) {
            datas.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }
        pickerView.setData(datas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            @Override
            public void onSelect(View view, int selected, Long text) {
            }

            @Override
            public String getTextToDraw(int index, List<Long> mData) {
                String textToDraw = "";
                try {
                    // The second argument is already today's midnight, so each row is compared
                    // against the same day start.
                    textToDraw = getTimeStrByYYMMddE(mData.get(index), time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return textToDraw;
            }

        });

        // Preselects the first row, today, so confirming without scrolling reports it.
        pickerView.setCurrent(0);//直接设置当前值

        v.findViewById(R.id.ycf_fight_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517FightStartTimeDialog.class);

                dismiss();
            }
        });
        v.findViewById(R.id.ycf_fight_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517FightStartTimeDialog.class);

                if (mIFightStartTimeDialog != null) {
                    // With no listener set, confirming just closes the dialog.
                    mIFightStartTimeDialog.onSelectTime(pickerView.getCurrent());
                }
                dismiss();
            }
        });
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width, content height and bottom gravity make the dialog a sheet pinned to the
        // screen bottom.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setContentView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Labels a timestamp relative to the day of today: it rounds today down to local midnight,
     * then picks 今天 (today), 明天 (tomorrow) or 后天 (the day after) by which 24-hour window after
     * that midnight the timestamp falls in. With midnight T, T + 90,000,000 ms falls in the second
     * window and gives "明天-M月D日 ". A timestamp before T also gets 今天, and one three or more days
     * ahead gets no word but still starts with "-".
     */
    public static String getTimeStrByYYMMddE(long datetime, long today) {
        Time time = new Time();
        time.set(today);
        time.second = 0;
        time.minute = 0;
        time.hour = 0;
        today = time.toMillis(false);
        Time time2 = new Time();
        time2.set(datetime);

        String timeStr = "";
        if (datetime < today + 24 * 60 * 60 * 1000) {
            timeStr += "今天";
        } else if (datetime < today + 2 * 24 * 60 * 60 * 1000) {
            timeStr += "明天";
        } else if (datetime < today + 3 * 24 * 60 * 60 * 1000) {
            timeStr += "后天";
        }
        // Time.month is zero-based, hence the +1; the date part always ends with a trailing space.
        timeStr += "-" + (time2.month + 1) + "月" + time2.monthDay + "日 ";
        return timeStr;
    }


    public interface IFightStartTimeDialog {
        void onSelectTime(long time);
    }

    public void setOnIFightStartTimeDialog(IFightStartTimeDialog iFightStartTimeDialog) {
        mIFightStartTimeDialog = iFightStartTimeDialog;
    }
}
