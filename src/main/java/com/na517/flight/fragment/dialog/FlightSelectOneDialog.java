/*
 * Shows a dialog anchored to the bottom of the screen, with one non-looping wheel over a list of
 * strings passed through the fragment arguments, and reports the picked string and its index to an
 * OnSelectDataListener. onCreateDialog inflates the layout, binds the wheel and buttons in
 * initView, then calls onViewCreated, which runs initIntentData to fill the wheel from the
 * arguments and install the selection listener. The wheel listener keeps mSelectedItem and
 * mSelectedIndex in step, and onClick reads them on OK.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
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
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 证件选择
 */
@Instrumented
public class FlightSelectOneDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The list under the wheel; the selection listener indexes into it, so it must stay the list
     * passed to setList.
     */
    private List<String> mDataList;
    private LoopView mDataLoopView;
    private String mSelectedItem;
    /**
     * Inflated once in onCreateDialog and returned again by onCreateView.
     */
    private View mView;
    private AlertDialog mAlertDialog;
    /**
     * Stays null until setOnSelectDataListener is called; onClick checks for null before each
     * callback.
     */
    private OnSelectDataListener mOnSelectDataListener;
    /**
     * Starts at 0, with mSelectedItem set to the first entry when the picker is filled, and is
     * updated when the picker reports a selection. With an empty list mSelectedItem stays null.
     */
    private int mSelectedIndex = 0;

    public static FlightSelectOneDialog newInstance(List<String> documentList) {
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to implement Serializable, otherwise it throws
        // ClassCastException; ArrayList does.
        bundle.putSerializable("documentList", (Serializable) documentList);
        FlightSelectOneDialog orderDestroyChargeDialog = new FlightSelectOneDialog();
        orderDestroyChargeDialog.setArguments(bundle);
        return orderDestroyChargeDialog;
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_select_document_dialog_cancel) {
            dismiss();
            if (mOnSelectDataListener != null) {
                mOnSelectDataListener.cancel();
            }
        } else if (id == R.id.tv_select_document_dialog_ok) {
            dismiss();
            if (mOnSelectDataListener != null) {
                // Passes the stored pair rather than querying the wheel, so the values are those
                // last reported by the selection listener.
                mOnSelectDataListener.onOkClick(mSelectedItem, mSelectedIndex);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent because the AlertDialog hosts this view.
        mView = layoutInflater.inflate(R.layout.flight_dialog_select_document_dialog, null);
        initView(mView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Clearing the decor padding, with the width and bottom gravity below, makes the dialog
        // sit as a sheet at the screen bottom.
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = (Gravity.BOTTOM);
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(params);
        // Called directly so initIntentData runs after initView has bound mDataLoopView.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }

    private void initView(View v) {
        mDataLoopView = (LoopView) v.findViewById(R.id.loop_view_type_of_certificate);
        v.findViewById(R.id.tv_select_document_dialog_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_select_document_dialog_ok).setOnClickListener(this);
    }

    private void initIntentData() {
        Bundle bundle = getArguments();
        // With no arguments nothing is filled: mDataList stays null and no selection listener is
        // installed.
        if (bundle != null) {
            mDataList = (List<String>) bundle.getSerializable("documentList");
            if (mDataList == null) {
                // A missing or null list under the key becomes an empty list, so the wheel still
                // gets a non-null list.
                mDataList = new ArrayList<>();
            }
            mDataLoopView.setList(mDataList);
            mDataLoopView.setNotLoop();
            mDataLoopView.setCurrentItem(0);
            // Guards get(0), so an empty list leaves mSelectedItem null.
            if (!mDataList.isEmpty()) {
                mSelectedItem = mDataList.get(0);
            }
            mDataLoopView.setListener(new LoopView.LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // Updates item and index together so the OK callback always reports a matching
                    // pair.
                    mSelectedItem = mDataList.get(item);
                    mSelectedIndex = item;
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Hands back the view from onCreateDialog between the fragment trace start and end calls.
        View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both onCreateDialog and the fragment lifecycle can reach this method, and each pass
        // re-reads the arguments and resets the wheel to the first entry.
        super.onViewCreated(view, savedInstanceState);
        //初始化数据
        initIntentData();
    }

    /**
     * 设置选择证件的监听
     *
     * @param onSelectDocumentListener
     */
    public void setOnSelectDataListener(OnSelectDataListener onSelectDocumentListener) {
        this.mOnSelectDataListener = onSelectDocumentListener;
    }

    /**
     * 关闭时候的监听，获取证件类型
     */
    public interface OnSelectDataListener {
        void cancel();

        /**
         * Receives the selected string and its position in the list passed to newInstance.
         */
        void onOkClick(String dataStr, int index);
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
        ActivityInfo.stopActivity();
    }
}
