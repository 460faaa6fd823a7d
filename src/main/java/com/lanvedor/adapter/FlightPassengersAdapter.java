/*
 * Shows each passenger of a flight order as one row: name, ID type and number, birthday, phone, a
 * travel-standard state icon and a delete button. getView reuses inflated rows through a
 * ViewHolder kept in the view tag. For each field it shows either the real value in dark text or a
 * placeholder prompt in light grey. The ID number is masked unless the passenger is the logged-in
 * staff member or is not an executive; the check uses the staff ID read once in the constructor.
 * Deleting calls the UpdateOrderFee host before and after the shared list is changed, so the host
 * can react to the removal.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.model.AccountInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import support.widget.custom.SVGImageView;

public class FlightPassengersAdapter extends ArrayListAdapter<FlightCommonPassanger> {

    /**
     * Host notified on delete: first deletePassenger with the row index, then update once the list
     * has shrunk.
     */
    private UpdateOrderFee mUpdateOrderFee;
    private String mStaffId;

    public FlightPassengersAdapter(Context context, UpdateOrderFee updateOrderFee) {
        super(context);
        mUpdateOrderFee = updateOrderFee;
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Staff ID of the logged-in account, captured once here, so a later account change is not
        // seen by this adapter. The account info is dereferenced directly, so it must already be
        // loaded when the adapter is built.
        mStaffId = accountInfo.getmStaffIDForPay();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.passenger_info_detail_item, null);
            holder = new ViewHolder();
            holder.mTvPassengerName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_name);
            holder.mTvPassengerIdType = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_id_type);
            holder.mTvPassengerIdNumber = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_id_num);
            holder.mTvPassengerBirthday = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_birthday);
            holder.mTvPassengerBirth = (TextView) convertView.findViewById(R.id.tv_passenger_brith);
            holder.mIvDeleteBtn = (ImageView) convertView.findViewById(com.na517.flight.R.id.iv_delete);
            holder.mIvStandardStateIcon = (SVGImageView) convertView.findViewById(R.id.iv_standard_icon);
            holder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_passenger_phone_value);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // run only once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }

        final FlightCommonPassanger passanger = mList.get(position);
        holder.mTvPassengerName.setText(passanger.PassengerName);//乘机人

        // Each field follows one pattern: a present value in color_1e1e1e, or a placeholder prompt
        // in color_cdcdcd. Both branches set text and color because a recycled row may still show
        // the previous passenger's style.
        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdType)) {
            holder.mTvPassengerIdType.setText(passanger.PassengerIdType);//证件类型
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            holder.mTvPassengerIdType.setText("证件类型");//证件类型
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
        }

        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdNumber)) {//证件号码

            // The full number is shown when the passenger's StaffID matches mStaffId, or when the
            // passenger is not an executive. Example: an executive whose StaffID differs from the
            // logged-in ID fails both tests and gets the masked form, while any non-executive
            // shows in full. The null check on staffTMCInfo guards the StaffID read.
            if ((passanger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId) && passanger.staffTMCInfo != null && mStaffId.equals(passanger.staffTMCInfo.StaffID)) || !passanger.IsExecutives) {
                //如果是员工自己则显示自己的证件信息
                holder.mTvPassengerIdNumber.setText(passanger.PassengerIdNumber);
                holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            } else {
                //其他高管的证件号隐藏显示
                holder.mTvPassengerIdNumber.setText(StringUtils.hideIdCardNum(passanger.PassengerIdNumber, passanger.PassengerIdTypeNum));
                holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            }
        } else {
            holder.mTvPassengerIdNumber.setText("请填写证件号");//证件号码
            holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));

        }

        // For the resident ID card type, the birthday is derived from the ID number and written
        // back into the passenger model, so later readers of Birthday see it, and both birthday
        // views are hidden. Other types show the birthday views and format any stored value.
        if (!StringUtils.isNullOrEmpty(passanger.PassengerIdType) && "身份证".equals(passanger.PassengerIdType)) {

            if (!StringUtils.isNullOrEmpty(passanger.PassengerIdNumber)) {
                //身份证生日处理
                passanger.Birthday = StringUtils.getBirthInfo(passanger.PassengerIdNumber);
            }
            holder.mTvPassengerBirth.setVisibility(View.GONE);
            holder.mTvPassengerBirthday.setVisibility(View.GONE);
        } else {
            holder.mTvPassengerBirth.setVisibility(View.VISIBLE);
            holder.mTvPassengerBirthday.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(passanger.Birthday)) {
                holder.mTvPassengerBirthday.setText(StringUtils.formatBrithday(passanger.Birthday));//生日
                holder.mTvPassengerBirthday.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            } else {
                holder.mTvPassengerBirthday.setText("请填写出生日期");//生日
                holder.mTvPassengerBirthday.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
            }
        }
        // A present phone number is passed through StringUtils.hideMiddleStr with argument 4
        // before display.
        if (!StringUtils.isEmpty(passanger.CreateOrderPhoneNum)) {
            holder.mTvPhone.setText(StringUtils.hideMiddleStr(4, passanger.CreateOrderPhoneNum));//手机号
            holder.mTvPhone.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {

            holder.mTvPhone.setText("请填写手机号码");//手机号
            holder.mTvPhone.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
        }

        // A fresh listener is attached on every bind so it captures this call's position, not the
        // one a recycled row was first built for.
        holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightPassengersAdapter.class);
                try {
                    // deletePassenger runs before the removal, so the host still finds the
                    // passenger at this index. update runs after notifyDataSetChanged, when mList
                    // no longer holds it. An exception in any step is caught and dropped, and the
                    // steps after it are skipped.
                    mUpdateOrderFee.deletePassenger(position);
                    mList.remove(position);
                    notifyDataSetChanged();
                    mUpdateOrderFee.update();
                } catch (Exception e) {

                }
            }
        });
        //差标状态图标
        if ((passanger.roundViolationModel != null && passanger.roundViolationModel.isOverStandard == 1)
                || (passanger.forwardViolationModel != null && passanger.forwardViolationModel.isOverStandard == 1)) {
            // Value 1 in either violation model is tested before value 2. A passenger with 1 in
            // one model and 2 in the other therefore gets the warning icon. If neither value
            // appears, the icon is hidden.
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar, R.color.warning_hint);
        } else if ((passanger.roundViolationModel != null && passanger.roundViolationModel.isOverStandard == 2)
                ||(passanger.forwardViolationModel != null && passanger.forwardViolationModel.isOverStandard == 2)) {
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_icon_match_standar, R.color.ordinary_prompt);
        } else {
            holder.mIvStandardStateIcon.setVisibility(View.GONE);
        }
        //显示外部人员
        if (passanger.passenger != null && passanger.passenger.isOuterContact == 1) {
            //外部人员
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            // Outer contacts override any standard icon set above, because this runs last and
            // replaces both the drawable and the visibility.
            holder.mIvStandardStateIcon.setSvgResAndColor(com.na517.flight.R.drawable.svg_outer_icon, R.color.main_theme_color);
        }
        return convertView;
    }

    /**
     * Host callbacks for a row deletion: deletePassenger receives the index before the adapter
     * removes the item, and update follows once the list is refreshed.
     */
    public interface UpdateOrderFee {
        public void deletePassenger(int position);

        public void update();
    }

    /**
     * Holds the row's views found at inflation; mTvPassengerBirth is shown and hidden together
     * with mTvPassengerBirthday.
     */
    class ViewHolder {
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        TextView mTvPassengerBirthday;
        TextView mTvPassengerBirth;
        TextView mTvPhone;
        ImageView mIvDeleteBtn;
        SVGImageView mIvStandardStateIcon;
    }
}
