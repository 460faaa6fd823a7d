/*
 * Shows the passengers chosen for a flight order. Each row has the name, ID type and number,
 * travel-standard status, and either birthday or phone depending on mode. isFromCreateOrder
 * selects the mode: the first constructor uses the order layout and leaves it true, while the
 * second takes a layout and sets it false. Row taps are forwarded to OnSelectPassengerListener
 * with the holder's layout position, read at click time. The logged-in staff id, read once in each
 * constructor, decides whether an ID number is shown in full.
 */
package com.na517.flight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.tools.common.util.StringUtils;

import java.util.List;

public class FlightSelectPassengerAdapter extends BaseQuickAdapter<FlightCommonPassenger, BaseViewHolder> {

    /**
     是不是从创建订单界面进来的，默认true是
     */
    public boolean isFromCreateOrder = true;
    /**
     * Used to resolve colour resources while rows are bound.
     */
    private Context mContext;

    public void setOnSelectPassengerListener(OnSelectPassengerListener onSelectPassengerListener) {
        mOnSelectPassengerListener = onSelectPassengerListener;
    }

    private OnSelectPassengerListener mOnSelectPassengerListener;
    /**
     * Staff id of the current account; a passenger whose TMC staff id matches it gets their ID
     * number unmasked.
     */
    private final String mStaffId;

    public FlightSelectPassengerAdapter(Context context, @Nullable List<FlightCommonPassenger> data) {
        super(R.layout.flight_item_create_order_selected_passenger, data);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        mStaffId = accountInfo.staffId;
        mContext = context;
    }

    public FlightSelectPassengerAdapter(Context context, @Nullable List<FlightCommonPassenger> data, int layoutResId) {
        super(layoutResId, data);
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        mStaffId = accountInfo.staffId;
        isFromCreateOrder = false;
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, FlightCommonPassenger item) {

            // The delete icon gets a listener only in create-order mode. The position is read when
            // the icon is clicked, so it follows any later insertions or removals.
            if (isFromCreateOrder) {
                helper.setOnClickListener(R.id.iv_flight_create_order_selected_passenger_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, FlightSelectPassengerAdapter.class);
                        if (mOnSelectPassengerListener != null) {
                            mOnSelectPassengerListener.deleteSelectedPassenger(helper.getLayoutPosition());
                        }
                    }
                });
            }
            helper.setText(R.id.tv_flight_create_order_selected_passenger_name, item.PassengerName);

            if (!StringUtils.isNullOrEmpty(item.PassengerIdType))
                helper.setText(R.id.tv_select_passenger_type_of_certificate, item.PassengerIdType);
            else
                helper.setText(R.id.tv_select_passenger_type_of_certificate, "证件类型");

            if (!StringUtils.isNullOrEmpty(item.PassengerIdNumber)) {
                // By operator precedence this is (staff match) || !IsExecutives. A non-executive
                // passenger, or the account's own staff record, shows the full number; any other
                // executive gets it masked by hideIdCardNum using the ID type number.
                if (item.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId) && item.staffTMCInfo != null && ((mStaffId.equals(item.staffTMCInfo.StaffID))) || !item.IsExecutives)
                    helper.setText(R.id.tv_select_passenger_certificate_number, item.PassengerType + "  " + item.PassengerIdNumber);
                else
                    helper.setText(R.id.tv_select_passenger_certificate_number, item.PassengerType + "  " + StringUtils.hideIdCardNum(item.PassengerIdNumber, item.PassengerIdTypeNum));
            } else if (isFromCreateOrder) {
                helper.setText(R.id.tv_select_passenger_certificate_number, "请填写证件号");
            } else {
                helper.setText(R.id.tv_select_passenger_certificate_number, "");
            }
            final TextView tv = helper.getView(R.id.tv_passenger_meeting_travel_standards);
            // This listener is set on every row in both modes.
            helper.setOnClickListener(R.id.tv_passenger_not_meeting_travel_standards, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, FlightSelectPassengerAdapter.class);
                    if (mOnSelectPassengerListener != null) {
                        mOnSelectPassengerListener.unMatchTravelStandardSelectedPassengerClick(helper.getLayoutPosition());
                    }
                }
            });

            // Outer contacts always show the first label as 外部联系人 tinted color_5ec9f8, whatever
            // their violation models say.
            if (item.passenger!= null && item.passenger.isOuterContact == 1) {
                helper.setVisible(R.id.tv_passenger_meeting_travel_standards,true);
                helper.setVisible(R.id.tv_passenger_not_meeting_travel_standards,false);
                tv.setText("外部联系人");
                Drawable background = tv.getBackground();
                // Only a GradientDrawable background is recoloured; any other background type
                // keeps its colour.
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_5ec9f8));
                }
            } else {
                // The text is reset here because a recycled row may still read 外部联系人.
                tv.setText("满足差旅标准");
                // isOverStandard 1 on either leg is checked first, so it outranks a 2 on the other
                // leg. A 2 shows the meeting label tinted color_6ccd61, and any other value hides
                // both labels.
                if ((item.roundViolationModel!= null && item.roundViolationModel.isOverStandard== 1) ||
                        (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 1)) {
                    helper.setVisible(R.id.tv_passenger_meeting_travel_standards,false);
                    helper.setVisible(R.id.tv_passenger_not_meeting_travel_standards,true);
                } else if ((item.roundViolationModel!= null && item.roundViolationModel.isOverStandard== 2) ||
                        (item.forwardViolationModel != null && item.forwardViolationModel.isOverStandard == 2)) {
                    helper.setVisible(R.id.tv_passenger_meeting_travel_standards,true);
                    Drawable background = tv.getBackground();
                    if (background instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_6ccd61));
                    }
                    helper.setVisible(R.id.tv_passenger_not_meeting_travel_standards,false);
                } else {
                    helper.setVisible(R.id.tv_passenger_meeting_travel_standards,false);
                    helper.setVisible(R.id.tv_passenger_not_meeting_travel_standards,false);
                }
            }
            if (isFromCreateOrder) {
                if (!StringUtils.isNullOrEmpty(item.PassengerIdType) &&
                        "身份证".equals(item.PassengerIdType)) {
                    if (!StringUtils.isNullOrEmpty(item.PassengerIdNumber)) {
                        // Writes the birthday derived from the ID number back into the passenger
                        // model; the birthday fields are hidden for this ID type.
                        item.Birthday = StringUtils.getBirthInfo(item.PassengerIdNumber);
                    }
                    helper.setVisible(R.id.tv_select_passenger_type_of_birthday, false);
                    helper.setVisible(R.id.tv_select_passenger_birthday_number, false);
                } else {
                    helper.setVisible(R.id.tv_select_passenger_type_of_birthday, true);
                    helper.setVisible(R.id.tv_select_passenger_birthday_number, true);
                    // A stored birthday is shown formatted in dark text; otherwise a grey prompt
                    // asks for one.
                    if (!StringUtils.isNullOrEmpty(item.Birthday)) {
                        helper.setText(R.id.tv_select_passenger_birthday_number, StringUtils.formatBrithday(item.Birthday));
                        helper.setTextColor(R.id.tv_select_passenger_birthday_number, mContext.getResources().getColor(R.color.color_1e1e1e));
                    } else {
                        helper.setText(R.id.tv_select_passenger_birthday_number, "请填写出生日期");
                        helper.setTextColor(R.id.tv_select_passenger_birthday_number, mContext.getResources().getColor(R.color.color_cdcdcd));
                    }
                }


            } else {
                // Outside create-order mode the phone number is shown and the birthday fields are
                // hidden.
                helper.setText(R.id.tv_select_passenger_phone_number, item.Phone);
                helper.setVisible(R.id.tv_select_passenger_type_of_birthday, false);
                helper.setVisible(R.id.tv_select_passenger_birthday_number, false);
            }
    }

    public interface OnSelectPassengerListener{

        /**
         * 选择乘机人删除
         * @param position
         */
        void deleteSelectedPassenger(int position);

        /**
         * 点击不符合差旅标准的乘机人
         * @param position
         */
        void unMatchTravelStandardSelectedPassengerClick(int position);
    }

}
