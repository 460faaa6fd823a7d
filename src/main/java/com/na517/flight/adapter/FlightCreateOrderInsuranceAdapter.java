/*
 * Binds insurance products on the order-creation screen and tracks which ones are selected. Each
 * row shows the product name, with an extra line when the insured and sale fees differ, plus a
 * price-times-passengers line and a checkbox. The checked state lives in each product's
 * userChecked flag and is mirrored into mSelectedInsuranceList, which callers read through
 * getSelectedInsuranceList. Bound products (IsBinded == 1) are always checked and cannot be
 * toggled. The listener is notified when a check changes or a product name is tapped.
 */
package com.na517.flight.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlightCreateOrderInsuranceAdapter extends BaseQuickAdapter<InsuranceProductInfo, BaseViewHolder> {
    /**
     * Holds the products currently checked. Add and remove rely on InsuranceProductInfo's equals
     * to avoid duplicates.
     */
    private List<InsuranceProductInfo> mSelectedInsuranceList = new ArrayList<>();
    /**
     * Records products whose IsChecked preselection has already been applied, so it is applied
     * only on their first bind.
     */
    private List<InsuranceProductInfo> mPreselectedList = new ArrayList<>();
    private boolean mIsRound = false;
    private OnCreateOrderInsuranceListener mInsuranceListener;
    /**
     * Stays 0 until setPassengerSize is called, so the price line shows "x0" before then.
     */
    private int mPassengerSize;

    public FlightCreateOrderInsuranceAdapter(@Nullable List<InsuranceProductInfo> data) {
        super(R.layout.flight_item_create_order_insurance, data);
    }

    public FlightCreateOrderInsuranceAdapter(@Nullable List<InsuranceProductInfo> data, boolean isRound) {
        super(R.layout.flight_item_create_order_insurance, data);
        mIsRound = isRound;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InsuranceProductInfo productInfo) {
        // Assumes ProductPremiumLimitList has at least one entry. With InsureFee 30 and SaleFee
        // 20, subsidizeMoney is 10.0 and a second line is added.
        double subsidizeMoney = productInfo.ProductPremiumLimitList.get(0).InsureFee.doubleValue() - productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
        if (subsidizeMoney != 0) {
            String result = productInfo.SubInsuranceTypeName + "\n" + "机票利惠¥" + subsidizeMoney + "/人";
            // The size span covers only the text after the product name, which is the newline and
            // the subsidy line. The cast applies to DENSITY before the multiply, so a density of
            // 2.75 gives size 20.
            CharSequence spannableString = SpannableStringUtils.setRangeSizeText(result, (int) DisplayUtil.DENSITY * 10, productInfo.SubInsuranceTypeName.length(), result.length());
            helper.setText(R.id.tv_create_order_insurance_name, spannableString);
        } else {
            helper.setText(R.id.tv_create_order_insurance_name, productInfo.SubInsuranceTypeName);
        }
        helper.setText(R.id.tv_create_order_insurance_pay, productInfo.productSaleInfo);

        final CheckBox insuranceCheckCb = helper.getView(R.id.cb_create_order_insurance_check);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderInsuranceAdapter.class);
                // Clicks on bound products change nothing here. Other products flip userChecked,
                // sync the checkbox and the selected list, then notify the listener.
                if (productInfo.IsBinded != 1) {
                    productInfo.userChecked = !productInfo.userChecked;
                    insuranceCheckCb.setChecked(productInfo.userChecked);
                    if (productInfo.userChecked) {
                        if (!mSelectedInsuranceList.contains(productInfo)) {
                            mSelectedInsuranceList.add(productInfo);
                        }
                    } else {
                        mSelectedInsuranceList.remove(productInfo);
                    }

                    if (mInsuranceListener != null) {
                        mInsuranceListener.insuranceCheckUpdate();
                    }
                }
            }
        });

        // IsChecked preselects a product once; after that the user's choice is kept. Checked
        // products are kept in the selected list.
        boolean preselect = productInfo.IsChecked == 1 && !mPreselectedList.contains(productInfo);
        if (preselect) {
            mPreselectedList.add(productInfo);
        }
        // Bound products are forced on every bind. A product the user unchecked after preselection
        // stays unchecked, because preselect is false on later binds.
        if (productInfo.IsBinded == 1 || preselect || productInfo.userChecked) {
            insuranceCheckCb.setChecked(true);
            productInfo.userChecked = true;
            if (!mSelectedInsuranceList.contains(productInfo)) {
                mSelectedInsuranceList.add(productInfo);
            }
        } else {
            insuranceCheckCb.setChecked(false);
            productInfo.userChecked = false;
            mSelectedInsuranceList.remove(productInfo);
        }

        // Uses the adapter-wide round-trip flag and passenger count, so the line refreshes
        // whenever the rows are rebound.
        helper.setText(R.id.tv_create_order_insurance_price_count, getInsuranceDetail(mIsRound, productInfo, mPassengerSize));

        // 绑定保险
        if (productInfo.IsBinded == 1) {
            // Only bound products get this listener, which shows a toast instead of toggling.
            helper.setOnClickListener(R.id.cl_create_order_insurance_root_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderInsuranceAdapter.class);
                    ToastUtils.showMessage("该航班限制每位乘客必须购买1份保险！");
                }
            });
        }

        // Tapping the name asks the listener to show details. The tap is dropped when no listener
        // is set.
        helper.setOnClickListener(R.id.tv_create_order_insurance_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderInsuranceAdapter.class);
                if (mInsuranceListener != null) {
                    mInsuranceListener.showInsuranceDetailsDialog(productInfo);
                }
            }
        });
    }

    /**
     * Builds the price line from the first premium entry's InsureFee, doubled for a round trip.
     * For example, InsureFee 20, round trip and 3 passengers give "￥40.0/人x3". Locale.CHINA keeps
     * "." as the decimal separator.
     */
    private String getInsuranceDetail(boolean isRound, InsuranceProductInfo mInsuranceNewBo, int PassengerSize) {
        int isRoundMultiple = 1;
        if (isRound) {
            isRoundMultiple = 2;
        }
        float InsurancePrice = isRoundMultiple * mInsuranceNewBo.ProductPremiumLimitList.get(0).InsureFee.floatValue();
        return String.format(Locale.CHINA, "￥%.1f/人x%d", InsurancePrice, PassengerSize);
    }

    public void setInsuranceListener(OnCreateOrderInsuranceListener insuranceListener) {
        mInsuranceListener = insuranceListener;
    }

    /**
     * notifyDataSetChanged rebinds every row so the passenger count in each price line updates.
     * Selections survive the rebind through userChecked.
     */
    public void setPassengerSize(int passengerSize) {
        mPassengerSize = passengerSize;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect the adapter's
     * selection.
     */
    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        if (mSelectedInsuranceList == null) {
            return new ArrayList<>();
        }
        return mSelectedInsuranceList;
    }

    public interface OnCreateOrderInsuranceListener {
        void insuranceCheckUpdate();

        void showInsuranceDetailsDialog(InsuranceProductInfo productInfo);
    }
}
