/*
 * Shows a birth-date picker dialog anchored to the bottom of the screen, with three non-looping
 * wheels for year, month and day, and reports the chosen date to an OnSelectBrithListener.
 * onCreateDialog inflates the layout, binds the wheels in initView, then calls onViewCreated,
 * whose initData fills the wheels and installs their listeners; onCreateView only hands back that
 * same view. The three selection fields are shared state. Each wheel listener stores its text with
 * the suffix stripped, the year and month listeners also swap the month and day lists so the day
 * count fits the month, and onClick joins the fields into a dashed date string on OK.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.widget.picker.LoopView;
import com.na517.selectpassenger.widget.picker.DatePackerUtil;
import com.tools.common.util.DisplayUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Description :选择出生日期
 */
@Instrumented
public class FlightSelectBrithDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bound in initView and filled in initData, so initView must run first or initData
     * dereferences null.
     */
    private LoopView mLoopViewYear, mLoopViewMonth, mLoopViewDay;
    /**
     * The lists currently shown by each wheel; the listeners index into them, so each is replaced
     * together with the matching setList call to keep positions and entries aligned.
     */
    private List<String> mListYear, mListMonth, mListDay;
    /**
     * Selected year, month and day as wheel text with the 年, 月 or 日 suffix removed, first set in
     * initData and then updated by the wheel listeners; onClick parses month and day as integers,
     * so each must be plain digits.
     */
    private String mSelectedYear;
    private String mSelectedMonth;
    private String mSelectedDay;
    /**
     * Inflated once in onCreateDialog and reused by onCreateView, so the dialog window and the
     * fragment share one view tree.
     */
    private View mView;
    private AlertDialog mAlertDialog;
    /**
     * Stays null until setOnSelectBrithListener is called; onClick checks for null before each
     * callback.
     */
    private OnSelectBrithListener mOnSelectBrithListener;

    /**
     * The arguments bundle is empty and the listener is not stored in it, so a recreated instance
     * has no listener until the setter is called again.
     */
    public static FlightSelectBrithDialog newInstance() {
        Bundle bundle = new Bundle();
        FlightSelectBrithDialog orderDestroyChargeDialog = new FlightSelectBrithDialog();
        orderDestroyChargeDialog.setArguments(bundle);
        return orderDestroyChargeDialog;
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_select_brith_dialog_cancel) {
            // The dialog is dismissed before the callback runs, for both buttons.
            dismiss();
            if (mOnSelectBrithListener != null) {
                mOnSelectBrithListener.cancel();
            }
        } else if (id == R.id.tv_select_brith_dialog_ok) {
            dismiss();
            if (mOnSelectBrithListener != null) {
                // Builds year-month-day with month and day padded to two digits, e.g. year "1990",
                // month "3", day "7" gives "1990-03-07", while month "12" is appended unchanged;
                // the year is not padded.
                StringBuilder stringBuffer = new StringBuilder();
                stringBuffer.append(mSelectedYear);
                stringBuffer.append("-");
                // Integer.valueOf throws NumberFormatException if the stored month is not a plain
                // integer string.
                if (Integer.valueOf(mSelectedMonth) < 10) {
                    stringBuffer.append("0").append(mSelectedMonth);
                } else {
                    stringBuffer.append(mSelectedMonth);
                }
                stringBuffer.append("-");
                if (Integer.valueOf(mSelectedDay) < 10) {
                    stringBuffer.append("0").append(mSelectedDay);
                } else {
                    stringBuffer.append(mSelectedDay);
                }
                mOnSelectBrithListener.onOkClick(stringBuffer.toString());
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent because the AlertDialog, not a container, hosts this view.
        mView = layoutInflater.inflate(R.layout.flight_dialog_select_brith_dialog, null);
        initView(mView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the content behind the dialog to 70 percent.
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the layout reach the window edges, and with the width
        // and bottom gravity below it sits as a sheet at the screen bottom.
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = (Gravity.BOTTOM);
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        // Window attributes are applied only here, after every field of params has been set.
        window.setAttributes(params);
        // Called directly so initData runs once the wheels are bound and before the dialog is
        // returned.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }

    private void initView(View v) {
        v.findViewById(R.id.tv_select_brith_dialog_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_select_brith_dialog_ok).setOnClickListener(this);
        mLoopViewYear = (LoopView) v.findViewById(R.id.loop_view_select_brith_year);
        mLoopViewMonth = (LoopView) v.findViewById(R.id.loop_view_select_brith_month);
        mLoopViewDay = (LoopView) v.findViewById(R.id.loop_view_select_brith_day);
    }

    /**
     * The Calendar captured here is read again by the year and month listeners, so "current year"
     * and "current month" mean the values at the time the dialog was filled.
     */
    private void initData() {
        mListYear = DatePackerUtil.getBirthYearList();
        mListMonth = DatePackerUtil.getBirthMonthList();
        mListDay = DatePackerUtil.getBirthDay31List();
        mLoopViewYear.setList(mListYear);
        mLoopViewYear.setNotLoop();
        Calendar c = Calendar.getInstance();
        // The start index is 99 minus the years since 1990; for a current year of 2024 it is 99 -
        // 34 = 65, and the same index feeds mSelectedYear below so the field matches the wheel.
        mLoopViewYear.setCurrentItem(99 - (c.get(Calendar.YEAR) - 1990));
        mLoopViewMonth.setList(mListMonth);
        mLoopViewMonth.setNotLoop();
        mLoopViewMonth.setCurrentItem(0);
        mLoopViewDay.setList(mListDay);
        mLoopViewDay.setNotLoop();
        mLoopViewDay.setCurrentItem(0);
        mSelectedYear = mListYear.get(99 - (c.get(Calendar.YEAR) - 1990)).replace("年", "");
        // Month and day start at the first entry, matching setCurrentItem(0) on both wheels.
        mSelectedMonth = mListMonth.get(0).replace("月", "");
        mSelectedDay = mListDay.get(0).replace("日", "");
        // 增加 监听
        mLoopViewYear.setListener(new LoopView.LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // The year is stored first because the branches below read mSelectedYear.
                String select_item = mListYear.get(item);
                //选择年的时候，避免选择当前年份之后的月份，所以需要重新设置月的数据源
                if (TextUtils.isEmpty(mSelectedYear)) {
                    mSelectedYear = select_item.replace("年", "");
                } else {
                    mSelectedYear = select_item.replace("年", "");
                }
                // The compare is between strings, so it matches only when the stripped year text
                // equals the plain number from Calendar.
                String currentYear = String.valueOf(c.get(Calendar.YEAR));
                //如果选中的年份和当前年份相同只显示当前月份及之前
                if (TextUtils.isEmpty(mSelectedYear) || !mSelectedYear.equals(currentYear)) {
                    // For any year other than the current one, the full month list and the 31-day
                    // list are restored and both wheels reset to their first entry.
                    mListMonth = DatePackerUtil.getBirthMonthList();
                    mLoopViewMonth.setList(mListMonth);
                    mLoopViewMonth.setCurrentItem(0);
                    //避免月发生变化后，天数为30，31的时候但是选中的天数不是30，31的情况发生的故障
                    mListDay = DatePackerUtil.getBirthDay31List();
                    mLoopViewDay.setList(mListDay);
                    mLoopViewDay.setCurrentItem(0);
                    // The February check reads the month kept in mSelectedMonth, then swaps in the
                    // 29-day list for a leap year per isRunYear, or the 28-day list otherwise.
                    if (!TextUtils.isEmpty(mSelectedMonth) && mSelectedMonth.equals("2")) {
                        //是闰年显示29天否则显示28天
                        if (DatePackerUtil.isRunYear(mSelectedYear) && mListDay.size() != 29) {
                            mListDay = DatePackerUtil.getBirthDay29List();
                            mLoopViewDay.setList(mListDay);
                            mLoopViewDay.setCurrentItem(0);
                        } else if (!DatePackerUtil.isRunYear(mSelectedYear) && mListDay.size() != 28) {
                            mListDay = DatePackerUtil.getBirthDay28List();
                            mLoopViewDay.setList(mListDay);
                            mLoopViewDay.setCurrentItem(0);
                        }
                    }
                } else {
                    // For the current year, the month and day wheels switch to the lists fetched
                    // by getBirthCurrentMonthList and getBirthDayList, both reset to the first
                    // entry.
                    mListMonth = DatePackerUtil.getBirthCurrentMonthList();
                    mLoopViewMonth.setList(mListMonth);
                    mLoopViewMonth.setCurrentItem(0);
                    //避免月发生变化后，天数为30，31的时候但是选中的天数不是30，31的情况发生的故障
                    mListDay = DatePackerUtil.getBirthDayList();
                    mLoopViewDay.setList(mListDay);
                    mLoopViewDay.setCurrentItem(0);
                }

            }
        });
        mLoopViewMonth.setListener(new LoopView.LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String select_item = mListMonth.get(item);
                if (TextUtils.isEmpty(mSelectedMonth)) {
                    mSelectedMonth = select_item.replace("月", "");
                } else {
                    mSelectedMonth = select_item.replace("月", "");
                }
                String currentYear = String.valueOf(c.get(Calendar.YEAR));
                // Calendar.MONTH counts from 0, so 1 is added to compare with wheel text; March
                // gives 2 + 1 = "3", and a padded "03" would not match.
                String currentMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
                //当前年份的当前月份只显示到今天为止的天数
                if (!TextUtils.isEmpty(mSelectedYear) && mSelectedYear.equals(currentYear) && !TextUtils.isEmpty(mSelectedMonth) && mSelectedMonth.equals(currentMonth)) {
                    mListDay = DatePackerUtil.getBirthDayList();
                    mLoopViewDay.setList(mListDay);
                    mLoopViewDay.setCurrentItem(0);
                } else {
                    //月发生变化后显示的天数也要发生变化
                    if (mSelectedMonth.equals("2")) {
                        //是闰年显示29天否则显示28天
                        if (!TextUtils.isEmpty(mSelectedYear) && DatePackerUtil.isRunYear(mSelectedYear) && mListDay.size() != 29) {
                            mListDay = DatePackerUtil.getBirthDay29List();
                            mLoopViewDay.setList(mListDay);
                            mLoopViewDay.setCurrentItem(0);
                        } else if (!TextUtils.isEmpty(mSelectedYear) && !DatePackerUtil.isRunYear(mSelectedYear) && mListDay.size() != 28) {
                            mListDay = DatePackerUtil.getBirthDay28List();
                            mLoopViewDay.setList(mListDay);
                            mLoopViewDay.setCurrentItem(0);
                        }
                        // 如果点击的是1、3、5、7、8、10、12就是每个月31天
                    } else if (mSelectedMonth.equals("1") || mSelectedMonth.equals("3") || mSelectedMonth.equals("5") || mSelectedMonth.equals("7")
                            || mSelectedMonth.equals("8") || mSelectedMonth.equals("10") || mSelectedMonth.equals("12")) {
                        // 31 天
                        if (mListDay.size() != 31) {
                            mListDay = DatePackerUtil.getBirthDay31List();
                            mLoopViewDay.setList(mListDay);
                            mLoopViewDay.setCurrentItem(0);
                        }
                        // 如果点击的是4、6、9、11就是每个月30天
                    } else if (mSelectedMonth.equals("4") || mSelectedMonth.equals("6") || mSelectedMonth.equals("9") || mSelectedMonth.equals("11")) {
                        // 30 天
                        if (mListDay.size() != 30) {
                            mListDay = DatePackerUtil.getBirthDay30List();
                            mLoopViewDay.setList(mListDay);
                            mLoopViewDay.setCurrentItem(0);
                        }
                    }
                }
            }
        });
        mLoopViewDay.setListener(new LoopView.LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // The day listener only records the stripped text; it does not change other
                // wheels.
                String select_item = mListDay.get(item);
                if (TextUtils.isEmpty(mSelectedDay)) {
                    mSelectedDay = select_item.replace("日", "");
                } else {
                    mSelectedDay = select_item.replace("日", "");
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Returns the view already built in onCreateDialog instead of inflating a new one, between
        // the fragment trace start and end calls.
        View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both onCreateDialog and the fragment lifecycle can reach this method, and each pass runs
        // initData, which rebuilds the lists and resets the wheels.
        super.onViewCreated(view, savedInstanceState);
        //初始化数据
        initData();
    }

    /**
     * 设置选择日期的监听
     *
     * @param onSelectDocumentListener
     */
    public void setOnSelectBrithListener(OnSelectBrithListener onSelectDocumentListener) {
        // Must be called before the user presses a button for the result to be delivered.
        this.mOnSelectBrithListener = onSelectDocumentListener;
    }

    /**
     * 关闭时候的监听，获取出生日期
     */
    public interface OnSelectBrithListener {
        /**
         * Called after the dialog is dismissed by the cancel button.
         */
        void cancel();

        /**
         * Receives the joined date string built in onClick, after the dialog is dismissed by the
         * OK button.
         */
        void onOkClick(String date);
    }

    /**
     * ----------------------------------
     * 性能监控回调
     *-----------------------------------
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the super call between matching performance-trace calls
        // named by the class.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The trace stop is recorded after the fragment has stopped.
        ActivityInfo.stopActivity();
    }
}
