/*
 * Builds a styled confirmation dialog as a DialogFragment whose look is described entirely by a
 * serializable FlightDialogConfigModel. Builder collects the settings, createModel copies them
 * into the model, and newInstance stores that model in the fragment's arguments. In onCreateDialog
 * the fragment reads the model back and inflates either a caller-supplied layout or the default
 * one. It then wraps the layout in an AlertDialog and applies the model to the views through
 * initIntentData. Button clicks go to an optional FlightDialogListener together with the
 * fragment's tag and then dismiss the fragment. The lifecycle overrides only add trace calls
 * around the superclass methods.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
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
import com.na517.flight.R;
import com.na517.flight.util.FlightSpannableStringBuilder;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;

@Instrumented
public class FlightConfirmDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Built in onCreateDialog and returned to the fragment framework as this fragment's dialog.
     */
    private AlertDialog mAlertDialog;

    /**
     * Root view inflated in onCreateDialog; onCreateView hands back this same instance.
     */
    private View mView;

    private static final String DIALOG_CONFIG = "dialog_config";

    private static final String LAYOUT_ID = "lyaout_id";

    /**
     * Read from the arguments in onCreateDialog and stays null when the fragment has no arguments,
     * in which case initIntentData leaves the layout's defaults in place.
     */
    private FlightDialogConfigModel dialogConfigModel;

    /**
     * Held only in this field and not in the arguments, so a fragment recreated from its arguments
     * has no listener until setDialogListener is called again.
     */
    private FlightDialogListener mDialogListener;


    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNegativeButton;


    private TextView mTvPositiveButton;

    private ConstraintLayout mClContent;

    private ImageView mIvTopImg;

    /**
     * Putting the model in the arguments bundle keeps it available when the fragment is recreated;
     * putSerializable accepts it because the model is Serializable.
     */
    public static FlightConfirmDialog newInstance(FlightDialogConfigModel flightDialogConfigModel) {

        Bundle args = new Bundle();
        args.putSerializable(DIALOG_CONFIG, flightDialogConfigModel);
        FlightConfirmDialog fragment = new FlightConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (getArguments() != null) {

            dialogConfigModel = (FlightDialogConfigModel) getArguments().getSerializable(DIALOG_CONFIG);
            // A resId above 0 selects a caller's layout, which must contain every view id that
            // initView looks up, because the two buttons and the content container are used
            // directly.
            if(dialogConfigModel.resId>0) {
                mView = layoutInflater.inflate(dialogConfigModel.resId, null);
            }else{
                mView = layoutInflater.inflate(R.layout.flight_dialog_confirm_dialog, null);
            }
        } else {
            mView = layoutInflater.inflate(R.layout.flight_dialog_confirm_dialog, null);
        }

        initView(mView);

        //设置内容宽度

        ViewGroup.LayoutParams contentViewLayoutParams = mClContent.getLayoutParams();
        // The content container gets 80% of the screen width: on a 1080 px screen, 0.8 * 1080 =
        // 864 px.
        contentViewLayoutParams.width = (int)(0.8 * DisplayUtil.WIDTH_PI) ;
        mClContent.requestLayout();

        //获取Window

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        // The dialog uses the FlightCommonDialog style and has mView as its whole content.
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Sets the dim level behind the dialog to 0.7 on the window's attribute object.
        windowLayoutParams.dimAmount = 0.7f;
        //去掉DecorView的内边距
        View decorView = window.getDecorView();
        // Clears the decor view's default padding so it does not shrink the custom layout.
        decorView.setPadding(0, 0, 0, 0);

        // Called directly so that initIntentData fills the views from the model before the dialog
        // is returned.
        onViewCreated(mView, savedInstanceState);


        return mAlertDialog;
    }

    /**
     * Finds the views that both layouts must provide and makes this fragment the click handler for
     * the two buttons.
     */
    private void initView(View view) {


        mTvTitle = view.findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = view.findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvNegativeButton = view.findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvPositiveButton = view.findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mClContent = view.findViewById(R.id.cl_flight_confirm_dialog_content);
        mIvTopImg = view.findViewById(R.id.iv_flight_confirm_dialog_top_img);

        mTvNegativeButton.setOnClickListener(this);
        mTvPositiveButton.setOnClickListener(this);

    }

    /**
     * Applies the model to the views; each optional field falls back to whatever the layout
     * defines when it is empty, false or 0.
     */
    private void initIntentData() {

        if (dialogConfigModel != null) {


            // The Builder default is false, so the back key and outside taps do not close the
            // dialog unless the caller enables them.
            setCancelable(dialogConfigModel.cancelAble);
            if (!dialogConfigModel.needTopImage) {
                mIvTopImg.setVisibility(View.GONE);
            }

            mTvTitle.setText(dialogConfigModel.title);

            if (TextUtils.isEmpty(dialogConfigModel.title)) {
                mTvTitle.setVisibility(View.GONE);
            }

            // Plain content wins over the spannable: the spannable is used only when content is
            // null or empty, and if both are empty the layout's text stays.
            if (TextUtils.isEmpty(dialogConfigModel.content)) {
                if(dialogConfigModel.contentSpannableString!=null&&dialogConfigModel.contentSpannableString.length()>0) {
                    mTvContent.setText(dialogConfigModel.contentSpannableString);
                }
            } else {
                // With contentFormatHtml set, content is parsed so that tags render as styling;
                // otherwise it is shown literally.
                if(dialogConfigModel.contentFormatHtml){
                    mTvContent.setText(Html.fromHtml(dialogConfigModel.content));
                }else {
                    mTvContent.setText(dialogConfigModel.content);
                }
            }
            //内容字体颜色
            if(dialogConfigModel.contentTextColor!=0){
                // A value of 0 means unset, here and for both button colors, so a color int of 0
                // is never applied; any other value, such as 0xFF333333, replaces the layout's
                // color.
                mTvContent.setTextColor(dialogConfigModel.contentTextColor);
            }

            // Hiding removes the left button entirely, so its text and color settings are ignored;
            // the right button has no hide option.
            if (dialogConfigModel.hideLeftTv) {
                mTvNegativeButton.setVisibility(View.GONE);
            } else {
                // An empty label keeps the layout's default button text.
                if (!TextUtils.isEmpty(dialogConfigModel.leftTvText)) {
                    mTvNegativeButton.setText(dialogConfigModel.leftTvText);
                }
                //左边按钮文字颜色
                if(dialogConfigModel.leftBtnTextColor!=0){
                    mTvNegativeButton.setTextColor(dialogConfigModel.leftBtnTextColor);
                }
            }

            if (!TextUtils.isEmpty(dialogConfigModel.rightTvText)) {
                mTvPositiveButton.setText(dialogConfigModel.rightTvText);
            }
            //右边按钮文字颜色
            if(dialogConfigModel.rightBtnTextColor!=0){
                mTvPositiveButton.setTextColor(dialogConfigModel.rightBtnTextColor);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view already built in onCreateDialog instead of inflating a new one, with
        // trace calls around it.
        ActivityInfo.startTraceFragment(getClass().getName());
        View returnView = mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return returnView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initIntentData();
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracking.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        int viewId = v.getId();

        if (viewId == R.id.tv_flight_confirm_dialog_negative_button) {
            if (mDialogListener != null) {
                // Passing the tag lets one listener tell apart several dialogs shown under
                // different tags.
                mDialogListener.dialogLeftBtnClick(getTag());
            }
            // Dismisses after the callback whether or not a listener is set; clicks on any other
            // view are ignored.
            dismiss();
        } else if (viewId == R.id.tv_flight_confirm_dialog_positive_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogRightBtnClick(getTag());
            }
            dismiss();
        }
    }

    /**
     * Each method receives the fragment's tag, which is null if the fragment was shown without
     * one.
     */
    public interface FlightDialogListener {

        void dialogLeftBtnClick(String tag);

        void dialogRightBtnClick(String tag);
    }

    public void setDialogListener(FlightDialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only put ActivityInfo trace calls around the superclass call.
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
        // Unlike the other hooks, the trace call here comes after super.onStop.
        ActivityInfo.stopActivity();
    }

    /**
     * Fluent collector of dialog settings in which each setter returns this; nothing is applied
     * until createModel or createDialog is called.
     */
    public static class Builder implements Serializable {


        /**
         * Defaults are not cancelable, top image shown and left button shown, with colors and
         * resId at 0, which means the layout's defaults.
         */
        private boolean cancelAble = false;

        private String title;

        private String content;

        private FlightSpannableStringBuilder contentSpannableString;

        private boolean needTopImage = true;

        private String leftTvText;

        private String rightTvText;

        private boolean hideLeftTv;

        private int contentTextColor;

        private int leftBtnTextColor;

        private int rightBtnTextColor;

        /**
         * 0 selects the default layout; any positive layout id replaces it.
         */
        private int resId;

        private boolean contentFormatHtml;

        public Builder setCancelAble(boolean cancelAble) {

            this.cancelAble = cancelAble;
            return this;
        }

        public Builder setNeedTopImage(boolean needTopImage) {

            this.needTopImage = needTopImage;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder contentSpannableString(FlightSpannableStringBuilder contentSpannableString) {
            this.contentSpannableString = contentSpannableString;
            return this;
        }

        public Builder leftTvText(String leftTvText) {
            this.leftTvText = leftTvText;
            return this;
        }

        public Builder rightTvText(String rightTvText) {
            this.rightTvText = rightTvText;
            return this;
        }

        public Builder hideLeftTv(boolean hideLeftTv) {
            this.hideLeftTv = hideLeftTv;
            return this;
        }

        public Builder contentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder leftBtnTextColor(int leftBtnTextColor) {
            this.leftBtnTextColor = leftBtnTextColor;
            return this;
        }

        public Builder rightBtnTextColor(int rightBtnTextColor) {
            this.rightBtnTextColor = rightBtnTextColor;
            return this;
        }

        public Builder setContentFormatHtml(boolean contentFormatHtml){
            this.contentFormatHtml = contentFormatHtml;
            return this;
        }

        public int getResId() {
            return resId;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        /**
         * Shortcut for createModel followed by newInstance.
         */
        public FlightConfirmDialog createDialog() {

            FlightDialogConfigModel flightDialogConfigModel = createModel();
            return newInstance(flightDialogConfigModel);
        }

        /**
         * Copies all thirteen builder fields into a fresh model; callers can also take the model
         * and pass it to newInstance themselves.
         */
        public FlightDialogConfigModel createModel(){
            FlightDialogConfigModel flightDialogConfigModel = new FlightDialogConfigModel();

            flightDialogConfigModel.cancelAble = this.cancelAble;
            flightDialogConfigModel.title = this.title;
            flightDialogConfigModel.content = this.content;
            flightDialogConfigModel.contentSpannableString = this.contentSpannableString;
            flightDialogConfigModel.needTopImage = this.needTopImage;
            flightDialogConfigModel.hideLeftTv = this.hideLeftTv;
            flightDialogConfigModel.leftTvText = this.leftTvText;
            flightDialogConfigModel.rightTvText = this.rightTvText;
            flightDialogConfigModel.contentTextColor = this.contentTextColor;
            flightDialogConfigModel.leftBtnTextColor = this.leftBtnTextColor;
            flightDialogConfigModel.rightBtnTextColor = this.rightBtnTextColor;
            flightDialogConfigModel.contentFormatHtml = this.contentFormatHtml;
            flightDialogConfigModel.resId = this.resId;
            return flightDialogConfigModel;
        }

    }
}
