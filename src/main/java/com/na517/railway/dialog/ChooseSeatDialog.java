/*
 * Bottom dialog that lets the user pick a fixed number of seats from two rows of lettered check
 * boxes and reports the picks to a listener. newInstance packs the seat class, the seat count and
 * the earlier picks into arguments. onCreateDialog sizes the window by that count. onCreateView
 * wires the boxes, restores the earlier picks and hides the columns the class lacks. Checked boxes
 * are kept in a bounded first-in-first-out queue, so checking one past the limit unchecks the
 * oldest. OK requires exactly the set count and then passes both a joined tag string and a sorted
 * comma list to the listener.
 */
package com.na517.railway.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.ToastUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 选座弹出框
 */
@Instrumented
public class ChooseSeatDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 一等座
     */
    public static final int TYPE_FIRST_CLASS_SEAT = 10000;
    /**
     * 二等座
     */
    public static final int TYPE_SECOND_CLASS_SEAT = 10001;
    /**
     * 商务座
     */
    public static final int TYPE_BUSINESS_SEAT = 10002;
    /**
     * Soft seat, laid out the same as second class with all five columns shown.
     */
    public static final int TYPE_SOFT_SEAT = 10003;

    /**
     * Heights are in dp. The narrow height is used when the count is 0 or 1, because the second
     * row is hidden at 1.
     */
    private static final int DIALOG_HEIGHT = 220;
    private static final int DIALOG_HEIGHT_NARROW = 160;

    private CheckBox mSeat1ACb; // 1A
    private CheckBox mSeat1BCb; // 1B
    private CheckBox mSeat1CCb; // 1C
    private CheckBox mSeat1DCb; // 1D
    private CheckBox mSeat1FCb; // 1F

    /**
     * Second row of boxes. The whole row sits inside mSecondLayout.
     */
    private CheckBox mSeat2ACb;
    private CheckBox mSeat2BCb;
    private CheckBox mSeat2CCb;
    private CheckBox mSeat2DCb;
    private CheckBox mSeat2FCb;

    /**
     * Hidden when exactly one seat may be chosen.
     */
    private LinearLayout mSecondLayout;
    private TextView mPleaseChooseSeatTv;
    /**
     * Holds the checked boxes in the order they were checked, with capacity equal to
     * mMaxChooseCount. It stays null when the count is 0 or less, which turns off queuing and
     * makes OK just close the dialog.
     */
    private Queue<CheckBox> mChooseedSeatQueue;

    /**
     * Filled from the arguments in initIntentData, and 0 until then.
     */
    private int mMaxChooseCount = 0;
    private ChooseSeatListener mListener;

    /**
     * Stores the values under the keys that initDialog and initIntentData read back.
     * lastChooseSeat is a comma-separated list of seat codes such as "1A,2C", matched against the
     * cases in initIntentData.
     */
    public static ChooseSeatDialog newInstance(int classType, int maxChooseCount, String lastChooseSeat) {
        Bundle bundle = new Bundle();
        bundle.putInt("classType", classType);
        bundle.putInt("maxChooseCount", maxChooseCount);
        bundle.putString("chooseSeatData", lastChooseSeat);

        ChooseSeatDialog dialog = new ChooseSeatDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    /**
     * Builds a no-title dialog in the custom style that closes on an outside touch and is pinned
     * to the bottom at full width. With no activity, dialog stays null, every step that needs it
     * is skipped, and null is returned.
     */
    private Dialog initDialog() {
        Dialog dialog = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dialog = new Dialog(activity, R.style.CustomChooseDialog);
        }

        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.train_layout_choose_seat, null);
        if(dialog != null){
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(true);
        }

        Window window = null;
        if (dialog != null) {
            window = dialog.getWindow();
        }
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // For example, a count of 2 gives 220 dp converted to pixels, while 1 gives 160 dp to
            // match the single visible row.
            if (getArguments().getInt("maxChooseCount", 0) == 0 || getArguments().getInt("maxChooseCount", 0) == 1) {
                lp.height = (PixelUtil.dp2px(getContext(), DIALOG_HEIGHT_NARROW));
            } else {
                lp.height = (PixelUtil.dp2px(getContext(), DIALOG_HEIGHT));
            }

        }
        if (window != null) {
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View rootView = inflater.inflate(R.layout.train_layout_choose_seat, container, true);
        initView(rootView);
        // initView must run first. initIntentData checks boxes, and that relies on the views and
        // listeners set up there.
        initIntentData();
        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }

    private void initView(View rootView) {
        mSecondLayout = (LinearLayout) rootView.findViewById(R.id.ll_second_seat);

        mPleaseChooseSeatTv = (TextView) rootView.findViewById(R.id.tv_please_choose_seat);

        mSeat1ACb = (CheckBox) rootView.findViewById(R.id.cb_seat_1a);
        mSeat1BCb = (CheckBox) rootView.findViewById(R.id.cb_seat_1b);
        mSeat1CCb = (CheckBox) rootView.findViewById(R.id.cb_seat_1c);
        mSeat1DCb = (CheckBox) rootView.findViewById(R.id.cb_seat_1d);
        mSeat1FCb = (CheckBox) rootView.findViewById(R.id.cb_seat_1f);

        mSeat2ACb = (CheckBox) rootView.findViewById(R.id.cb_seat_2a);
        mSeat2BCb = (CheckBox) rootView.findViewById(R.id.cb_seat_2b);
        mSeat2CCb = (CheckBox) rootView.findViewById(R.id.cb_seat_2c);
        mSeat2DCb = (CheckBox) rootView.findViewById(R.id.cb_seat_2d);
        mSeat2FCb = (CheckBox) rootView.findViewById(R.id.cb_seat_2f);

        // Listeners are attached before initIntentData restores earlier picks, so those picks pass
        // through onCheckedChanged and land in the queue.
        mSeat1ACb.setOnCheckedChangeListener(this);
        mSeat1BCb.setOnCheckedChangeListener(this);
        mSeat1CCb.setOnCheckedChangeListener(this);
        mSeat1DCb.setOnCheckedChangeListener(this);
        mSeat1FCb.setOnCheckedChangeListener(this);
        mSeat2ACb.setOnCheckedChangeListener(this);
        mSeat2BCb.setOnCheckedChangeListener(this);
        mSeat2CCb.setOnCheckedChangeListener(this);
        mSeat2DCb.setOnCheckedChangeListener(this);
        mSeat2FCb.setOnCheckedChangeListener(this);

        rootView.findViewById(R.id.tv_choose_seat_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_choose_seat_ok).setOnClickListener(this);
    }

    private void initIntentData() {
        Bundle bundle = getArguments();
        String mLastChooseSeatData;
        // 初始化座位
        if (bundle != null) {
            mMaxChooseCount = bundle.getInt("maxChooseCount", 0);
            // The prompt takes the count through %s, and determine shows the same text as a toast.
            mPleaseChooseSeatTv.setText(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9%s\u4e2a\u5ea7\u4f4d", mMaxChooseCount));
            if (mMaxChooseCount == 1) {
                mSecondLayout.setVisibility(View.GONE);
            }
            // Defaults to second class when the argument is missing.
            int classType = bundle.getInt("classType", 10001);
            if (mMaxChooseCount > 0) {
                // ArrayBlockingQueue rejects a capacity of 0, so the queue is built only for a
                // positive count.
                mChooseedSeatQueue = new ArrayBlockingQueue<>(mMaxChooseCount);
            }

            // 设置上次选中的值
            mLastChooseSeatData = bundle.getString("chooseSeatData");
            // Checking a box enqueues it. If there are more earlier codes than the count, the
            // oldest are unchecked again, so a count of 1 with "1A,1C" leaves only 1C checked.
            // Codes that match no case are ignored.
            if (!TextUtils.isEmpty(mLastChooseSeatData)) {
                String[] splitData = mLastChooseSeatData.split(",");
                for (String splitDatum : splitData) {
                    switch (splitDatum) {
                        case "1A":
                            mSeat1ACb.setChecked(true);
                            break;
                        case "1B":
                            mSeat1BCb.setChecked(true);
                            break;
                        case "1C":
                            mSeat1CCb.setChecked(true);
                            break;
                        case "1D":
                            mSeat1DCb.setChecked(true);
                            break;
                        case "1F":
                            mSeat1FCb.setChecked(true);
                            break;

                        case "2A":
                            mSeat2ACb.setChecked(true);
                            break;
                        case "2B":
                            mSeat2BCb.setChecked(true);
                            break;
                        case "2C":
                            mSeat2CCb.setChecked(true);
                            break;
                        case "2D":
                            mSeat2DCb.setChecked(true);
                            break;
                        case "2F":
                            mSeat2FCb.setChecked(true);
                            break;
                    }
                }
            }
            // 设置选择的类型
            switch (classType) {
                case TYPE_FIRST_CLASS_SEAT:
                    initFirstClassSeat();
                    break;
                case TYPE_SECOND_CLASS_SEAT:
                // Second class and soft seat keep all five columns, so their setup method does
                // nothing.
                case TYPE_SOFT_SEAT:
                    initSecondClassSeat();
                    break;
                case TYPE_BUSINESS_SEAT:
                    initBusinessSeat();
                    break;
            }
        }

    }

    /**
     * First class hides column B in both rows.
     */
    private void initFirstClassSeat() {
        mSeat1BCb.setVisibility(View.GONE);
        mSeat2BCb.setVisibility(View.GONE);
    }

    private void initSecondClassSeat() {

    }

    /**
     * Business class hides columns B and D in both rows.
     */
    private void initBusinessSeat() {
        mSeat1BCb.setVisibility(View.GONE);
        mSeat2BCb.setVisibility(View.GONE);
        mSeat1DCb.setVisibility(View.GONE);
        mSeat2DCb.setVisibility(View.GONE);
    }

    /**
     * Cancel closes without telling the listener. OK goes through determine, which may keep the
     * dialog open.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);

        int viewId = v.getId();
        if (viewId == R.id.tv_choose_seat_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_choose_seat_ok) {
            determine();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every check change, whether from the user or from code, is routed here, so the queue
        // mirrors the checked boxes.
        if (isChecked) {
            enqueue((CheckBox) buttonView);
        } else {
            dequeue((CheckBox) buttonView);
        }
    }

    private void determine() {
        // With no queue, meaning a count of 0 or less, OK only closes the dialog.
        if (mChooseedSeatQueue == null) {
            dismiss();
        } else {
            StringBuilder resultString = new StringBuilder();
            StringBuilder showMessageString = new StringBuilder();
            // Any number of checked boxes other than exactly the count shows the prompt as a toast
            // and leaves the dialog open.
            if (mChooseedSeatQueue.size() != mMaxChooseCount) {
                ToastUtils.showMessage(String.format(Locale.CHINA, "\u8bf7\u9009\u62e9%s\u4e2a\u5ea7\u4f4d", mMaxChooseCount));
            } else {
                // Iterates in the order the boxes were checked, casting each box's tag to String.
                // resultString joins the tags with no separator, so tags "2C" then "1A" give
                // "2C1A", while showMessageString gets "2C,1A,".
                for (CheckBox checkBox : mChooseedSeatQueue) {
                    resultString.append((String) checkBox.getTag());
                    showMessageString.append((String) checkBox.getTag()).append(",");
                }
                //若最后一位为","，则去掉该","
                int index = showMessageString.lastIndexOf(",");
                if (index == showMessageString.length() - 1) {
                    showMessageString.deleteCharAt(index);
                }
                //对showMessageString内容排序
                String showMessageStr = showMessageString.toString();
                // Sorting is by string, so "2C,1A" becomes "1A,2C". With codes made of a row digit
                // and a letter, this orders by row and then by column.
                String[] seatNumber = showMessageStr.split(",");
                Arrays.sort(seatNumber);
                // The builder is cleared and refilled with the sorted codes, again leaving a
                // trailing comma that the next step strips.
                showMessageString.delete(0, showMessageString.length());
                for (String aSeatNumber : seatNumber) {
                    showMessageString.append(aSeatNumber).append(",");
                }

                //若最后一位为","，则去掉该","
                index = showMessageString.lastIndexOf(",");
                if (index == showMessageString.length() - 1) {
                    showMessageString.deleteCharAt(index);
                }

                // The listener gets the check-order string and the sorted list. Without a listener
                // the choice is dropped, but the dialog still closes.
                if (mListener != null) {
                    mListener.determineOnClick(resultString.toString(), showMessageString.toString());
                }
                dismiss();
            }
        }
    }

    /**
     * When the queue is full, offer fails, so the oldest box is removed and unchecked and the new
     * one is added. Unchecking fires dequeue for a box already removed, which changes nothing. For
     * example, with a count of 2 and 1A then 1C checked, checking 2D unchecks 1A and leaves 1C,
     * 2D.
     */
    public void enqueue(CheckBox element) {
        if (mChooseedSeatQueue != null && !mChooseedSeatQueue.offer(element)) {
            mChooseedSeatQueue.remove().setChecked(false);
            mChooseedSeatQueue.offer(element);
        }
    }

    /**
     * Removing a box that is not in the queue does nothing, so an uncheck after eviction is
     * harmless.
     */
    public void dequeue(CheckBox element) {
        if (mChooseedSeatQueue != null) {
            mChooseedSeatQueue.remove(element);
        }
    }

    /**
     * seatType is the tags joined in check order, and showMessageType is the sorted
     * comma-separated tags.
     */
    public interface ChooseSeatListener {
        void determineOnClick(String seatType, String showMessageType);
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setChooseSeatListener(ChooseSeatListener chooseSeatListener) {
        mListener = chooseSeatListener;
    }

    /**
     * The lifecycle overrides only report to ActivityInfo around the framework calls. Each start
     * and end pair brackets the super call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // 记录该 activity 的名称
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // 记录该 activity 的名称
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
        ActivityInfo.stopActivity();
    }
}
