/*
 * Dialog fragment that shows a centered square dialog from dialog_car_in_process_order, with a
 * title, a delete icon and a list of in-progress car orders. onCreateDialog builds the window, and
 * onCreateView inflates the layout again and wires the delete icon to dismiss. Every lifecycle
 * override wraps its super call in ActivityInfo trace calls, with start markers before super and
 * end markers after it.
 */
package com.lanvedor.fragment.car;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;

@Instrumented
public class CarInProgressOrderFragment extends DialogFragment implements View.OnClickListener {

    private View view;

    private TextView mTvCarInProcessTitle;
    private ImageView mIvCarInProcessDelete;
    private ListView mLvCarInProcessOrder;

    /**
     * Evaluated once when the instance is created, from the static DisplayUtil.WIDTH_PI. For
     * example, 1080 × 0.75 = 810.0f gives an 810-pixel side, which is used for both width and
     * height.
     */
    private int DIALOG_HEIGHT = (int) (DisplayUtil.WIDTH_PI * 0.75F);

    /**
     * Builds the fragment with an empty arguments bundle; no data is passed in.
     */
    public static CarInProgressOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        CarInProgressOrderFragment fragment = new CarInProgressOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    /**
     * Each step is guarded by a null check. If the fragment has no activity, no dialog is created
     * and null is returned, while the layout is still inflated.
     */
    private Dialog initDialog() {

        Dialog dialog = null;
        FragmentActivity context = getActivity();

        if (context!=null) {
            dialog = new Dialog(context, R.style.CustomChooseDialog);
        }

        if (dialog!=null) {
            //去掉标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflated with no parent, so the root's layout_ size attributes have no container to
        // apply to; the window size comes from the layout params set below.
        View contentView = LayoutInflater.from(getContext()).inflate(com.epectravel.epec.trip.R.layout.dialog_car_in_process_order, null);

        if (dialog!=null) {
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
        }
        Window dialogWindow = null;
        if (dialog!=null) {
            dialogWindow = dialog.getWindow();
        }

        WindowManager.LayoutParams lp = null;
        if (dialogWindow!=null) {
            // Edits the window's current attributes in place: centered, with equal width and
            // height, which makes the dialog square.
            lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = DIALOG_HEIGHT;
            lp.height = DIALOG_HEIGHT;
        }
        if (dialogWindow!=null) {
            // The modified params only take effect once they are written back to the window.
            dialogWindow.setAttributes(lp);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The start and end trace markers bracket inflation and view setup, so the recorded span
        // covers all of onCreateView.
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = inflater.inflate(com.epectravel.epec.trip.R.layout.dialog_car_in_process_order, container, true);
        initView(view);
        initIntentData();
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    private void initIntentData() {

    }

    private void initView(View view) {
        mTvCarInProcessTitle = (TextView) view.findViewById(com.epectravel.epec.trip.R.id.tv_car_in_process_title);
        mIvCarInProcessDelete = (ImageView) view.findViewById(com.epectravel.epec.trip.R.id.iv_car_in_process_delete);
        mLvCarInProcessOrder = (ListView) view.findViewById(com.epectravel.epec.trip.R.id.lv_car_in_process_order);
        // Only the delete icon gets a click listener. The title and list views are just looked up.
        mIvCarInProcessDelete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Records the click before it is handled, so the event is logged even for ids the switch
        // ignores.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {

            case com.epectravel.epec.trip.R.id.iv_car_in_process_delete:
                // Closes the dialog fragment.
                dismiss();
                break;

            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Marks the start before super.onCreate and the end after it, so the trace spans the base
        // creation work.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void onPause()
    {
        // The pause is reported before the base class handles it.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    public void onResume()
    {
        // Resume tracing begins before super.onResume and ends after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onStart()
    {
        // Uses the simple class name, while the other trace calls use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    public void onStop()
    {
        // Stop is reported only after the base class has stopped.
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
