/*
 * Shows a bottom-anchored picker listing caller-supplied strings, such as departure and arrival
 * choices, and reports the chosen index. The picker is fed one timestamp per string only so it has
 * the right number of rows; the text it draws comes from the string list by index. Everything is
 * built in the constructor, so the list must be non-null and filled when the dialog is created.
 * Set the listener with setOnIFightStartArriveDialog before the user confirms, or the choice is
 * dropped.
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

public class Na517FightStartArriveDialog extends Dialog {

   private IFightStartArriveDialog mIFightStartArriveDialog;
   /**
    * Labels drawn in the picker, by position; their count sets the number of rows.
    */
   private List<String>mFightInfoLists;

    public Na517FightStartArriveDialog(Context context ,List fightInfoLists) {
        super(context, R.style.MyDialog);
        mFightInfoLists=fightInfoLists;
        initView();
    }

    private void initView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.car_ycflight_start_arrive, null);
        final AppointmentPickView pickerView = (AppointmentPickView) v.findViewById(R.id.ycf_fight_arrive);
        // Each value is midnight today plus i whole days; with three labels the values are
        // midnight, midnight + 86,400,000 ms and midnight + 172,800,000 ms, though only the count
        // matters here.
        List<Long> datas = new ArrayList<Long>(); //实际数据
        final Time timeNow = new Time();
        timeNow.setToNow();
        final Time time = new Time();
        time.setToNow();
        // Zeroing the time fields makes toMillis return today's local midnight.
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        for (int i = 0; i < mFightInfoLists.size(); i++) {
            datas.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }
        pickerView.setData(datas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            @Override
            public void onSelect(View view, int selected, Long text) {
            }

            @Override
            public String getTextToDraw(int index, List<Long> mData) {
                // An index outside the label list is caught and drawn as an empty string instead
                // of crashing the picker.
                String textToDraw = "";
                try {

                    textToDraw = mFightInfoLists.get(index);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return textToDraw;
            }

        });

        // Starts on the first row, so confirming without scrolling reports position 0.
        pickerView.setCurrent(0);//直接设置当前值

        v.findViewById(R.id.ycf_start_arr_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517FightStartArriveDialog.class);

                dismiss();
            }
        });
        v.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517FightStartArriveDialog.class);

                if (mIFightStartArriveDialog != null) {
                    // Reports the row index, not the timestamp, so the caller maps it back into
                    // its own list.
                    mIFightStartArriveDialog.onSelectPosition(pickerView.getPosition());
                }
                dismiss();
            }
        });
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width and content height, together with bottom gravity below, make the dialog sit
        // as a sheet at the bottom of the screen.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setContentView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }


    public interface IFightStartArriveDialog {
        void onSelectPosition(int position);
    }

    public void setOnIFightStartArriveDialog(IFightStartArriveDialog iFightStartArriveDialog) {
        mIFightStartArriveDialog = iFightStartArriveDialog;
    }
}
