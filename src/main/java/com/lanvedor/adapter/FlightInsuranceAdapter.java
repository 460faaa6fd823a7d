/*
 * Renders the insurance options on the flight booking page. Each row shows the product name, an
 * optional per-person discount line and a fee text of price times passenger count. A checkbox adds
 * or removes the product in a caller-supplied list of chosen products, flips the product's
 * userChecked flag, and calls UpdateOrderFeeListener so the owner can recompute the order total.
 * Products with IsBinded == 1 are shown checked and locked. Tapping the name opens a full-screen
 * description dialog. setPassengerSize and setInsuranceProductInfoList provide state that getView
 * and the click handler read.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.na517.railway.widget.FlightInsuranceFullScreenDialog;
import com.na517.flight.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import support.Na517SkinManager;

/**
 * 机票预订下单页保险Adapter
 */
public class FlightInsuranceAdapter extends ArrayListAdapter<InsuranceProductInfo> {
    /**
     * The multiplier shown in the fee text. It stays 0 until setPassengerSize is called.
     */
    private int mPassengerSize;
    /**
     * The caller's list of chosen products. The checkbox handler adds and removes entries here, so
     * the list must be set before any checkbox is tapped.
     */
    private List<InsuranceProductInfo> mInsuranceProductInfoList;


    /**
     * Called after every checkbox tap so the owner can refresh order fees.
     */
    private UpdateOrderFeeListener mUpdateOrderFeeListener;

    public interface UpdateOrderFeeListener {
         public void update();
    }

    public void setPassengerSize(int passengerSize) {
        mPassengerSize = passengerSize;
    }

    public void setInsuranceProductInfoList(List<InsuranceProductInfo> insuranceProductInfoList) {
        mInsuranceProductInfoList = insuranceProductInfoList;
    }

    /**
     * Within this class, mContext refers to this weak reference rather than to the base adapter's
     * context. Inflation, colours and the dialog all go through get().
     */
    private WeakReference<Context> mContext;

    public FlightInsuranceAdapter(Context context, UpdateOrderFeeListener updateOrderFeeListener) {
        super(context);
        mContext = new WeakReference<>(context);
        mUpdateOrderFeeListener = updateOrderFeeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflate a new row and cache its child views when there is nothing to recycle.
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.triangle_btn_selector, null);
            holder = new ViewHolder();
            holder.mTvInsuranceName = (TextView) convertView.findViewById(com.epectravel.epec.trip.R.id.tv_insurance_name);
            holder.mTvInsuranceFeeDetail = (TextView) convertView.findViewById(R.id.tv_insurance_price);
            holder.mInsuranceSelectBtn = (CheckBox) convertView.findViewById(R.id.insurance_checkBox);//产品名字前面的按钮
            holder.mRlInsuranceContainer = (RelativeLayout) convertView.findViewById(R.id.rl_insurance_container);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InsuranceProductInfo productInfo = getList().get(position);
        // The discount is InsureFee minus SaleFee of the first premium entry, so the premium list
        // must be non-empty. For InsureFee 30 and SaleFee 20, tmpValue is 10.0 and the row appends
        // "机票利惠¥10.0/人".
        double tmpValue = productInfo.ProductPremiumLimitList.get(0).InsureFee.doubleValue() - productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
        if (tmpValue != 0) {
            String insuranceName = productInfo.SubInsuranceTypeName;
            String haveFilghtEnterprise = "机票利惠¥"+ tmpValue +"/人";

            String insuranceNameStr = insuranceName + "\n" + haveFilghtEnterprise;
            // The smaller size spans from the end of the name to the end of the string, covering
            // the line break and the discount line. The cast applies to DENSITY before the
            // multiplication, so a DENSITY of 2.75 gives 2 * 10 = 20.
            SpannableStringBuilder insuranceNameStrSpanned = SpannableStringUtils.setRangeSizeText(insuranceNameStr, (int) DisplayUtil.DENSITY * 10, insuranceName.length(), insuranceNameStr.length());
            holder.mTvInsuranceName.setText(insuranceNameStrSpanned);
        } else {
            holder.mTvInsuranceName.setText(productInfo.SubInsuranceTypeName);
        }

        // A row appears checked if the product is bound, pre-checked by the server data, or
        // checked by the user.
        if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1 || productInfo.userChecked) {
            holder.mInsuranceSelectBtn.setChecked(true);
        } else {
            holder.mInsuranceSelectBtn.setChecked(false);
        }

        // Bound products cannot be unchecked.
        if (productInfo.IsBinded == 1) {
            holder.mInsuranceSelectBtn.setEnabled(false);
        } else {
            holder.mInsuranceSelectBtn.setEnabled(true);
        }

        final ViewHolder finalHolder = holder;
        // The count is the passenger size when the product is bound or checked, and 0 otherwise.
        // With 3 passengers, an unchecked 30-yuan product shows "￥30.0/人x0".
        holder.mTvInsuranceFeeDetail.setText(getInsuranceDetail(productInfo, (productInfo.IsBinded != 1 && !finalHolder.mInsuranceSelectBtn.isChecked()) ? 0 : mPassengerSize));

        holder.mInsuranceSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightInsuranceAdapter.class);
                // CompoundButton toggles its checked state before calling the click listener, so
                // isChecked here is the new state. A product that is already in the list falls
                // through to remove.
                if (finalHolder.mInsuranceSelectBtn.isChecked() && mInsuranceProductInfoList.indexOf(productInfo) == -1) {
                    //如果选中，将该product加入到InsuranceProductInfoList中
                    if (mInsuranceProductInfoList.indexOf(productInfo) == -1) {
                        mInsuranceProductInfoList.add(productInfo);
                    }
                }else {
                    //如果不选中，将该product从InsuranceProductInfoList中remove
                    mInsuranceProductInfoList.remove(productInfo);
                }

                // Refreshes the fee text right away using the checkbox's new state.
                finalHolder.mTvInsuranceFeeDetail.setText(getInsuranceDetail(productInfo, finalHolder.mInsuranceSelectBtn.isChecked() ?mPassengerSize : 0));
                // userChecked is flipped on each tap, independent of the checkbox, which keeps it
                // in step with the click count for later rebinds.
                productInfo.userChecked = !productInfo.userChecked ? true:false;
                // The listener is called unconditionally, so a listener must be given to the
                // constructor.
                mUpdateOrderFeeListener.update();
            }
        });

        // For bound products, tapping the container explains that each passenger must buy one
        // policy on this flight.
        if (productInfo.IsBinded == 1) {
            holder.mRlInsuranceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightInsuranceAdapter.class);
                    ToastUtils.showMessage("该航班限制每位乘客必须购买1份保险！");
                }
            });
        }

        // Tapping the name opens a dialog with the product's type name and its InsuranceRemainder
        // text.
        holder.mTvInsuranceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightInsuranceAdapter.class);
                Dialog dlgFlightIsuranceFullScreenDialog = new FlightInsuranceFullScreenDialog(mContext.get()
                        ,productInfo.SubInsuranceTypeName
                        ,productInfo.InsuranceRemainder);
                dlgFlightIsuranceFullScreenDialog.setCancelable(true);
                dlgFlightIsuranceFullScreenDialog.setCanceledOnTouchOutside(true);
                dlgFlightIsuranceFullScreenDialog.show();

                // The window is resized to the display's full width and height after show(). This
                // cast requires the adapter's context to be an Activity.
                WindowManager windowManager = ((Activity)mContext.get()).getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = dlgFlightIsuranceFullScreenDialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dlgFlightIsuranceFullScreenDialog.getWindow().setAttributes(lp);
            }
        });

        return convertView;
    }

    /**
     * Builds "￥price/人x count" from the first premium entry's InsureFee, with one decimal place.
     * For example, InsureFee 30 and num 2 give "￥30.0/人x2". The amount colour covers the text from
     * index 0 up to the "/", which is "￥30.0".
     */
    private SpannableString getInsuranceDetail(InsuranceProductInfo productInfo, int num) {
        String insuranceDetail = String.format("￥%.1f/人x%d", productInfo.ProductPremiumLimitList.get(0).InsureFee.floatValue(), num);
        SpannableString insuranceSpannableString = new SpannableString(insuranceDetail);
        insuranceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext.get(), com.epectravel.epec.trip.R.color.the_amount_of_the_font)), 0, insuranceDetail.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return insuranceSpannableString;
    }

    /**
     * Caches the row's child views between getView calls.
     */
    class ViewHolder {
        TextView mTvInsuranceName;
        TextView mTvInsuranceFeeDetail;
        CheckBox mInsuranceSelectBtn;
        RelativeLayout mRlInsuranceContainer;
    }
}
