/*
 * Shows a bottom dialog that lists shipping methods as single-choice rows with a checkbox, plus
 * Cancel and OK buttons. newInstance stores the method names in the arguments. onCreateDialog
 * inflates the layout and wires the buttons, and onViewCreated turns the names into ShipItemModel
 * rows with the first one checked. Each row tap moves the check mark and records that row's name
 * and index. OK hands that pair to the listener before dismissing, while Cancel only dismisses.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送方式对话框
 */
@Instrumented
public class ChooseShippingMethodDialog extends DialogFragment
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private View mView;
    private RecyclerView mRvShippingMethodList;
    private TextView mTvShipMethodCancel;
    private TextView mTvShipMethodOk;

    private OnShipListener mOnShipListener;

    /**
     * One model per method name in argument order; the checked flags mirror the checkboxes, and at
     * most one is true.
     */
    private List<ShipItemModel> mShipItemModelList;

    private ShipAdapter mShipAdapter;

    /**
     * The current pick, sent on OK; it is preset to the first row when the list is non-empty, and
     * otherwise the name stays null and the index stays -1.
     */
    private String mLastCheckedShip;
    private int mLastCheckedIndex = -1;

    public interface OnShipListener {
        void onShipMethodChecked(String shipMethod, int targetPosition);
    }

    private static final String SHIPPING_METHOD_LIST = "shipping_method_list";

    /**
     * The list must be Serializable at run time (for example an ArrayList), or the cast throws
     * ClassCastException.
     */
    public static ChooseShippingMethodDialog newInstance(List<String> shippingMethodList) {
        Bundle args = new Bundle();
        ChooseShippingMethodDialog fragment = new ChooseShippingMethodDialog();
        args.putSerializable(SHIPPING_METHOD_LIST, (Serializable) shippingMethodList);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated before onCreateView runs so that method can return this view; initView hooks up
        // the two buttons now.
        mView = layoutInflater.inflate(R.layout.flight_dialog_shipping_method_dialog, null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        // Only Cancel or OK can close the dialog; back press and outside taps are ignored.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        layoutParams.width = DisplayUtil.WIDTH_PI;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(layoutParams);
        return alertDialog;
    }

    private void initView() {
        mRvShippingMethodList = mView.findViewById(R.id.rv_shipping_method_list);
        mTvShipMethodCancel = mView.findViewById(R.id.tv_ship_method_cancel);
        mTvShipMethodCancel.setOnClickListener(this);
        mTvShipMethodOk = mView.findViewById(R.id.tv_ship_method_ok);
        mTvShipMethodOk.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the view built in onCreateDialog instead of inflating again.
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            @SuppressWarnings("unchecked")
            List<String> shipMethodList = (List<String>) arguments.getSerializable(SHIPPING_METHOD_LIST);
            if (shipMethodList != null) {
                mShipItemModelList = new ArrayList<>();
                for (int i = 0; i < shipMethodList.size(); i++) {
                    ShipItemModel shipItemModel = new ShipItemModel();
                    shipItemModel.shippingMethod = shipMethodList.get(i);
                    // Only index 0 starts checked; e.g. ["A","B"] gives A checked and B unchecked,
                    // with mLastCheckedIndex 0.
                    shipItemModel.checked = i == 0;
                    mShipItemModelList.add(shipItemModel);
                }
                if (mShipItemModelList.size() > 0) {
                    mLastCheckedIndex = 0;
                    mLastCheckedShip = mShipItemModelList.get(0).shippingMethod;
                }
                // The adapter and click listener are attached only when the argument list exists,
                // so onItemClick can rely on mShipItemModelList being set.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mShipAdapter = new ShipAdapter(mShipItemModelList);
                mRvShippingMethodList.setLayoutManager(linearLayoutManager);
                mRvShippingMethodList.setAdapter(mShipAdapter);
                mShipAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_ship_method_cancel) {
            dismiss();
        } else if (id == R.id.tv_ship_method_ok) {
            // Reports the current pick; the listener must be set through setOnShipListener before
            // OK is tapped.
            mOnShipListener.onShipMethodChecked(mLastCheckedShip, mLastCheckedIndex);
            dismiss();
        }
    }

    public void setOnShipListener(OnShipListener onShipListener) {
        mOnShipListener = onShipListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rewrites every flag, not just the old and new rows; e.g. three rows and a tap on
        // position 2 give false, false, true with index 2, and notifyDataSetChanged then rebinds
        // every checkbox from the flags.
        for (int i = 0; i < mShipItemModelList.size(); i++) {
            ShipItemModel shipItemModel = mShipItemModelList.get(i);
            if (i == position) {
                mLastCheckedShip = shipItemModel.shippingMethod;
                shipItemModel.checked = true;
            } else {
                shipItemModel.checked = false;
            }
        }
        mLastCheckedIndex = position;
        mShipAdapter.notifyDataSetChanged();
    }

    /**
     * Each lifecycle override brackets the super call with the instrumentation's trace calls and
     * adds no dialog behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    /**
     * Binds each row's name and checkbox from its model; the checkbox reflects only the checked
     * flag, so the flags set in onItemClick decide what the rows show.
     */
    class ShipAdapter extends BaseQuickAdapter<ShipItemModel, BaseViewHolder> {

        public ShipAdapter(@Nullable List<ShipItemModel> data) {
            super(R.layout.flight_item_shipping_method, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShipItemModel item) {
            helper.setText(R.id.tv_ship_name, item.shippingMethod);
            helper.setChecked(R.id.cb_ship_check, item.checked);
        }
    }

    /**
     * Row model holding a method name and whether its checkbox is ticked.
     */
    static class ShipItemModel implements Serializable {
        boolean checked;
        String shippingMethod;
    }
}
