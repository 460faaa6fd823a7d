/*
 * Bottom dialog for choosing a driver wait time of 10 to 90 minutes in steps of 10. The picker
 * holds millisecond values and draws the matching label from mWaitTime. Confirm converts the
 * current value back to minutes, hands it to the optional listener and dismisses; cancel just
 * dismisses. All views and window settings are prepared in the constructor, before show().
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class Na517DriverWaitTimeDialog extends Dialog {

    /**
     * Nine labels drawn by position, so they must stay parallel to the nine millisecond values
     * built in initView.
     */
    private List<String> mWaitTime = new ArrayList<String>() {
        {
            add("10");
            add("20");
            add("30");
            add("40");
            add("50");
            add("60");
            add("70");
            add("80");
            add("90");
        }
    };

    public interface IDriverWaitTimeDialog {
        void onSelectTime(int time);
    }

    private IDriverWaitTimeDialog mIDriverWaitTimeDialog;

    /**
     * Optional; when unset, confirm only dismisses.
     */
    public void setOnIDriverWaitTimeDialog(IDriverWaitTimeDialog iDriverWaitTimeDialog) {
        mIDriverWaitTimeDialog = iDriverWaitTimeDialog;
    }

    public Na517DriverWaitTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.car_driver_wait_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) layout
                .findViewById(R.id.wait_time_select);
        List<Long> datas = new ArrayList<Long>();
        for (int i = 0; i < 9; i++) {
            // 600000 ms plus 600000 ms per step: i = 0 gives 10 minutes and i = 8 gives 90
            // minutes.
            datas.add((long) (10 * 1000 * 60 + i * 10 * 60 * 1000));
        }
        pickerView.setData(datas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long text) {
            }

            @Override
            public String getTextToDraw(int postion, List<Long> mData) {
                // A position outside the label list is caught, and an empty string is drawn.
                String time = "";
                try {
                    time = mWaitTime.get(postion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return time;
            }
        });
        // Starts at the first entry, 10 minutes.
        pickerView.setCurrent(0);

        layout.findViewById(R.id.ycf_start_arr_dismiss).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, Na517DriverWaitTimeDialog.class);
                        dismiss();
                    }
                });
        layout.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, Na517DriverWaitTimeDialog.class);
                        if (mIDriverWaitTimeDialog != null) {
                            // Milliseconds to whole minutes, e.g. 1800000 / 1000 / 60 = 30.
                            int time = (int) (pickerView.getCurrent() / 1000 / 60);
                            mIDriverWaitTimeDialog.onSelectTime(time);
                        }
                        dismiss();
                    }
                });
        // Padding comes from the decor view's top and bottom coordinates as they stand at
        // construction, with no side padding.
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        // Full width and wrapped height, together with bottom gravity, a white background and the
        // animation style, place the dialog along the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
