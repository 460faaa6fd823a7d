/*
 * Shows a title and HTML-formatted content in a dialog anchored at the bottom of the screen,
 * closed by its close icon, the back key or a tap outside. newInstance puts both strings into the
 * arguments. onCreateDialog inflates the layout and finds the two text views, onCreateView returns
 * that same view, and onViewCreated then fills the texts, so the views exist before the arguments
 * are applied.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.tools.common.util.DisplayUtil;

@Instrumented
public class FlightInsuranceDetailsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Built in onCreateDialog; both text view fields point into it.
     */
    private View mView;
    private TextView mTitleTv;
    private TextView mContentTv;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.flight_dialog_insurance_dialog, null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        // The back key and a tap outside both close this dialog.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.7f;
        View v = dialogWindow.getDecorView();
        v.setPadding(0, 0, 0, 0);
        // Only width, dim, gravity and padding are changed; the height stays as the window had it.
        lp.width = DisplayUtil.WIDTH_PI;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    private void initView() {
        mTitleTv = (TextView) mView.findViewById(R.id.tv_insurance_dialog_title);
        mContentTv = (TextView) mView.findViewById(R.id.tv_insurance_dialog_content);
        mView.findViewById(R.id.iv_insurance_dialog_close).setOnClickListener(this);
    }

    /**
     * Either string may be null: a null title shows an empty title, and null or empty content
     * leaves the layout's own text.
     */
    public static FlightInsuranceDetailsDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        FlightInsuranceDetailsDialog fragment = new FlightInsuranceDetailsDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view inflated in onCreateDialog instead of inflating a second one.
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            mTitleTv.setText(title);
            if (!TextUtils.isEmpty(content)) {
                // Html.fromHtml turns tags in content into styled text, so content is read as
                // markup: <b>Note</b> shows in bold.
                mContentTv.setText(Html.fromHtml(content));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // CrashTrail records the tap before the close icon dismisses the dialog.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_insurance_dialog_close) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ActivityInfo tracing calls bracket the super call here and in the lifecycle methods
        // below.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
