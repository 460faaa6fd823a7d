/*
 * Shows a dialog anchored to the bottom of the screen with a name, a block of excess details and a
 * reason, all passed in as strings through the fragment arguments by newInstance. onCreateDialog
 * inflates the layout and binds the views through initView. It then builds, sizes and positions
 * the window, and calls onViewCreated itself so initIntentData fills the texts before the dialog
 * is returned. onCreateView hands the framework that same prebuilt view instead of inflating a new
 * one. The lifecycle overrides wrap the superclass calls in ActivityInfo trace calls, and the
 * close icon dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

@Instrumented
public class FlightViolateDetailDialog extends DialogFragment implements View.OnClickListener {
    private View mView;
    private AlertDialog mAlertDialog;
    private ImageView mIvClose;
    private TextView mTvExceededPersonnelName;
    private TextView mExceededPersonnelDetailsLsitTv;
    private ArrayList<TSViolationModel> mViolationLists;
    private TextView mTvExcessiveReason;

    /**
     * Stores the three strings under the keys initIntentData reads back. Bundle.getString with a
     * default also returns the default for an explicit null, so a null passed here is displayed as
     * an empty string.
     */
    public static FlightViolateDetailDialog newInstance(String excessiveDetails, String excessiveReason, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("excessiveDetails", excessiveDetails);
        bundle.putString("excessiveReason", excessiveReason);
        bundle.putString("name", name);
        FlightViolateDetailDialog violateDetailDialog = new FlightViolateDetailDialog();
        violateDetailDialog.setArguments(bundle);
        return violateDetailDialog;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before it is dispatched; only the close icon id is
        // handled, and any other id falls through with no effect.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because AlertDialog.Builder.setView attaches it; the view is
        // kept in mView so onCreateView can return it.
        mView = inflater.inflate(R.layout.flight_dialog_violate_detail,null);
        initView(mView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Darkens the content behind the dialog by 0.7 on the 0 to 1 dim scale.
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Zero decor padding, the WIDTH_PI width and bottom gravity together place the panel
        // against the bottom edge; the edited params only take effect once setAttributes applies
        // them below.
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(params);

        // Called by hand so the texts are filled before the dialog is returned; if the framework
        // calls onViewCreated again, the same texts are simply set a second time.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }

    private void initView(View view) {
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mTvExceededPersonnelName = view.findViewById(R.id.tv_exceeded_personnel_name);
        mExceededPersonnelDetailsLsitTv = view.findViewById(R.id.tv_exceeded_personnel_details_list);
        mTvExcessiveReason = view.findViewById(R.id.tv_excessive_reason);
    }

    /**
     * Each missing key falls back to "", which gives an empty text; when there is no arguments
     * bundle at all, the views keep whatever text the layout gives them.
     */
    private void initIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String excessiveDetails = arguments.getString("excessiveDetails", "");
            String excessiveReason = arguments.getString("excessiveReason", "");
            String name = arguments.getString("name", "");
            mTvExceededPersonnelName.setText(name);
            mExceededPersonnelDetailsLsitTv.setText(excessiveDetails);
            mTvExcessiveReason.setText(excessiveReason);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Returns the view built in onCreateDialog rather than inflating another, so this depends
        // on onCreateDialog having run first; otherwise it returns null.
        final View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        // Each start and end trace call brackets only the superclass call. onPause reports before
        // super and onStop reports after it.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause(){
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume(){
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart(){
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop(){
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
