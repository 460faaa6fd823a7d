/*
 * Binds each passenger row of a refund or rebooking selection list. A row shows the name, a
 * shortened ID type, the passenger type and a masked ID number, plus either a checkbox or a status
 * label. Which of the two appears depends on the passenger's isRefund code and on the order and
 * operation types set through setOrderType and setOperationType; these only affect rows bound
 * after the call. The checkbox writes straight into passenger.isChecked, and a row whose checkbox
 * is hidden is always reset to unselected.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.railway.business.response.model.train.Passenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.widget.custom.SvgBgCheckBox;

public class ERPassengerListAdapter extends BaseListAdapter<Passenger> {

    public static final int TICKETED_ORDER = 1001;
    public static final int CHANGE_SIGN_ORDER = 1000;
    public static final int REFUND_OPERATION = 1004;
    public static final int CHANGE_SIGN_OPERATION = 1002;
    /**
     * Both fields start at -1, which matches no constant, so an order type that was never set
     * takes the non-rebooked branch in getView.
     */
    private int mOrderType = -1;
    private int mOperationType = -1;

    public ERPassengerListAdapter(Context context, List<Passenger> datas, int item_layoutId) {
        super(context, datas, item_layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, final Passenger passenger) {
        holder.setText(R.id.tv_passenger_list_refund_name, passenger.userName);
        // Only the second-generation ID type name is shortened; any other type name is shown as
        // received.
        if ("二代身份证".equals(passenger.idsTypeName)) {
            holder.setText(R.id.tv_passenger_list_refund_card_type, "身份证");
        } else {
            holder.setText(R.id.tv_passenger_list_refund_card_type, passenger.idsTypeName);
        }
        holder.setText(R.id.tv_passenger_list_refund_passenger_type, passenger.passengerTypeName);
        StringBuilder userIds = new StringBuilder(passenger.userIds);
        if (passenger.idsType == 1) {
        }
        // Only an 18-character second-generation ID is masked: characters 6 to 15 become ten
        // asterisks, keeping the first six and the last two.
        if (!TextUtils.isEmpty(userIds)&&"二代身份证".equals(passenger.idsTypeName)&& userIds.length() == 18) {
            userIds.replace(6, 16, "**********");

        }
        holder.setText(R.id.tv_passenger_list_refund_card_num, userIds.toString());

        SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.cb_passenger_list_refund);
        // The new listener is attached before setChecked. On a recycled row, the state set below
        // is then written to this passenger and not to the one the view showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                passenger.isChecked = isChecked;
            }
        });

        checkBox.setChecked(passenger.isChecked);

        // In a rebooked order, only status 0 offers a checkbox, and only when the operation is a
        // refund. Every other listed status shows its label instead.
        if (mOrderType == CHANGE_SIGN_ORDER) {//已改签订单
            switch (passenger.isRefund) {
                case 0://已改签
                    setOperatEnable(holder, mOperationType == REFUND_OPERATION, "已改签");
                    break;
                case 1://退票中
                    setOperatEnable(holder, false, "退票中");
                    break;
                case 2://退票成功
                    setOperatEnable(holder, false, "退票成功");
                    break;
                case 3://退票失败
                    setOperatEnable(holder, false, "退票失败");
                    break;
                case 6://改签失败
                    setOperatEnable(holder, false, "改签失败");
                    break;
                case 99://改签中
                    setOperatEnable(holder, false, "改签中");
                    break;
            }
        } else {//未出票及已出票订单
            // Outside rebooked orders, status 0 offers the checkbox and labels the row as
            // ticketed; every other listed status shows only its label.
            switch (passenger.isRefund) {
                case 0://可退票
                    setOperatEnable(holder, true, "已出票");
                    break;
                case 1://退票中
                    setOperatEnable(holder, false, "退票中");
                    break;
                case 2://退票成功
                    setOperatEnable(holder, false, "退票成功");
                    break;
                case 3://退票失败
                    setOperatEnable(holder, false, "退票失败");
                    break;
                case 4://改签中
                    setOperatEnable(holder, false, "改签中");
                    break;
                case 5://改签成功
                    setOperatEnable(holder, false, "改签成功");
                    break;
                case 99://出票中
                    setOperatEnable(holder, false, "出票中");
                    break;
            }
        }

        // Runs after the switch has fixed visibility. A row whose checkbox is hidden is
        // unselected, so a passenger who cannot be operated on does not stay selected.
        if (checkBox.getVisibility() == View.VISIBLE) {
            passenger.isChecked = checkBox.isChecked();
        } else {
            passenger.isChecked = false;
        }
    }


    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
    }

    public void setOperationType(int operationType) {
        this.mOperationType = operationType;
    }

    /**
     * The checkbox and the status label are shown one at a time. The label text is set even when
     * the label is hidden.
     */
    private void setOperatEnable(BaseViewHolder holder, boolean isVisble, String text) {
        holder.setVisibility(R.id.cb_passenger_list_refund, isVisble ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_passenger_list_refund_status, !isVisble ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_passenger_list_refund_status, text);
    }
}
