/*
 * Shows each CommonPassenger in the list as a row with name, masked ID number, ID type, a masked
 * birthday for some ID types, and travel-standard icons. Which icons and buttons appear depends on
 * the travel type read from SPUtils at construction and on the edit and over-standard flags passed
 * to the constructor. Delete taps and every data change go out through UpdateOrderFee so the owner
 * can recompute the order fee. deletePassenger removes a passenger and then calls the overridden
 * notifyDataSetChanged, so the callback fires.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.utils.DialogUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGImageView;
import support.widget.custom.SkinFontTextView;

public class TrainPassengersAdapter extends ArrayListAdapter<CommonPassenger> {
    /**
     * Receives the tapped row position on delete and a signal after every data change.
     */
    private TrainPassengersAdapter.UpdateOrderFee mUpdateOrderFee;
    private boolean mBoolEdit;
    /**
     * When true, rows whose isOverStandard is 1 or 3 also show the tappable over-standard label.
     */
    private boolean mBoolOverStandard;
    private int mTravelType;
    private String mStaffId;

    public TrainPassengersAdapter(Context context, TrainPassengersAdapter.UpdateOrderFee updateOrderFee, boolean boolEdit, boolean boolOverStandard) {
        super(context);
        this.mUpdateOrderFee = updateOrderFee;
        this.mBoolEdit = boolEdit;
        this.mBoolOverStandard = boolOverStandard;
        SPUtils spUtils = new SPUtils(context);
        // Read once from SPUtils with a default of 0, and 0 is the value for which getView shows
        // standard icons, so icons appear when the key was never stored.
        this.mTravelType = spUtils.getValue("TrainBusinessPersonalTag", 0);
    }

    /**
     * Row views are recycled, so each bind sets text and visibility again; a branch that leaves a
     * view untouched keeps whatever an earlier row set on it.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        TrainPassengersAdapter.ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.train_passenger_info_detail_item, (ViewGroup)null);
            holder = new TrainPassengersAdapter.ViewHolder();
            holder.mTvPassengerName = (TextView)convertView.findViewById(R.id.tv_passenger_name);
            holder.mTvPassengerIdType = (TextView)convertView.findViewById(R.id.tv_passenger_id_type);
            holder.mTvPassengerIdNumber = (TextView)convertView.findViewById(R.id.tv_passenger_id_num);
            holder.mTvPassngerBirtyday = (TextView)convertView.findViewById(R.id.tv_passenger_birthday);
            holder.mTvPassengerBirthdayNumber = (TextView)convertView.findViewById(R.id.tv_passenger_birthday_num);
            holder.mLLDel = (LinearLayout)convertView.findViewById(R.id.ll_del);
            holder.mIvDeleteBtn = (ImageView)convertView.findViewById(R.id.iv_delete);
            holder.mIvEditBtn = (ImageView)convertView.findViewById(R.id.iv_edit_btn);
            holder.mIvStandardStateIcon = (SVGImageView)convertView.findViewById(R.id.iv_standard_icon);
            holder.mTvOverStandard = (SkinFontTextView)convertView.findViewById(R.id.tv_over_standard_name);
            convertView.setTag(holder);
        } else {
            holder = (TrainPassengersAdapter.ViewHolder)convertView.getTag();
        }

        final CommonPassenger passanger = this.mList.get(position);
        holder.mTvPassengerName.setText(passanger.PassengerName);
        // With an ID number present the birthday text is filled here, and the ID-type block below
        // may fill it again and decide whether it is visible at all.
        if(!StringUtils.isNullOrEmpty(passanger.PassengerIdNumber)) {
            holder.mTvPassengerIdNumber.setText(StringUtils.hideIdCardNum(passanger.PassengerIdNumber, passanger.PassengerIdTypeNum));
            if(StringUtils.isNullOrEmpty(passanger.Birthday)) {
                holder.mTvPassengerBirthdayNumber.setText("");
            } else {
                // The birthday is formatted first and then masked with type code 13, the same call
                // used for ID numbers.
                holder.mTvPassengerBirthdayNumber.setText(StringUtils.hideIdCardNum(StringUtils.formatBrithday(passanger.Birthday), 13));
            }

            holder.mTvPassengerIdNumber.setTextColor(this.mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            // No ID number: a prompt text in a lighter colour stands in for the number.
            holder.mTvPassengerIdNumber.setText("请填写证件号");
            holder.mTvPassengerIdNumber.setTextColor(this.mContext.getResources().getColor(R.color.color_cdcdcd));
        }

        // The listener keeps the bound position and reads mList at tap time, so it shows the
        // detail of whatever passenger is at that index then.
        holder.mTvOverStandard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainPassengersAdapter.class);
                String overStandardDetail = TrainPassengersAdapter.this.mList.get(position).overStandardDetail;
                // The detail text is cut at each bullet marker, pieces that are empty are dropped
                // and newlines are removed; for example "• A\n• B" yields "", "A\n", "B" and ends
                // as ["A", "B"].
                String[] mDetails = overStandardDetail.split("• ");
                List<String> detailList = new ArrayList();

                for(int i = 0; i < mDetails.length; ++i) {
                    String detailName = mDetails[i];
                    if(!StringUtils.isEmpty(detailName)) {
                        if(detailName.contains("\n")) {
                            detailName = detailName.replace("\n", "");
                        }

                        detailList.add(detailName);
                    }
                }

                DialogUtil.showOverStandardDetail(TrainPassengersAdapter.this.mContext, detailList);
            }
        });
        if(!StringUtils.isNullOrEmpty(passanger.PassengerIdType)) {
            // This one ID type is shown under a shorter label; every other type is shown as
            // stored.
            if("二代身份证".equals(passanger.PassengerIdType)) {
                holder.mTvPassengerIdType.setText("身份证");
            } else {
                holder.mTvPassengerIdType.setText(passanger.PassengerIdType);
            }

            holder.mTvPassengerIdType.setTextColor(this.mContext.getResources().getColor(R.color.color_1e1e1e));
            // Types whose name ends with the identity-card suffix hide both birthday views; every
            // other type shows them, with an empty value when Birthday is missing.
            if(!passanger.PassengerIdType.endsWith("身份证")) {
                holder.mTvPassengerBirthdayNumber.setVisibility(View.VISIBLE);
                holder.mTvPassngerBirtyday.setVisibility(View.VISIBLE);
                if(!StringUtils.isNullOrEmpty(passanger.Birthday)) {
                    holder.mTvPassengerBirthdayNumber.setText(StringUtils.hideIdCardNum(StringUtils.formatBrithday(passanger.Birthday), 13));
                } else {
                    holder.mTvPassengerBirthdayNumber.setText("");
                }
            } else {
                holder.mTvPassengerBirthdayNumber.setVisibility(View.GONE);
                holder.mTvPassngerBirtyday.setVisibility(View.GONE);
            }
        } else {
            // No ID type: a placeholder label in the lighter colour, and the birthday row is
            // hidden.
            holder.mTvPassengerIdType.setText("证件类型");
            holder.mTvPassengerIdType.setTextColor(this.mContext.getResources().getColor(R.color.color_cdcdcd));
            holder.mTvPassengerBirthdayNumber.setVisibility(View.GONE);
            holder.mTvPassngerBirtyday.setVisibility(View.GONE);
        }

        // The adapter does not remove the row itself; it only passes the position to the callback,
        // which decides what to delete.
        holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainPassengersAdapter.class);
                TrainPassengersAdapter.this.mUpdateOrderFee.update(position);
            }
        });
        // isOverStandard 1 or 3 shows the not-fit icon, 2 shows the fit icon, and 0 hides both
        // views; any other value leaves both as they were. A non-zero travel type hides both.
        if(this.mTravelType == 0) {
            if(passanger.isOverStandard != 1 && passanger.isOverStandard != 3) {
                if(passanger.isOverStandard == 2) {
                    holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                    holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_fit_standard, R.color.ordinary_prompt);
                    holder.mTvOverStandard.setVisibility(View.GONE);
                } else if(passanger.isOverStandard == 0) {
                    holder.mIvStandardStateIcon.setVisibility(View.GONE);
                    holder.mTvOverStandard.setVisibility(View.GONE);
                }
            } else {
                holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_not_fit_standard, R.color.warning_hint);
                if(this.mBoolOverStandard) {
                    holder.mTvOverStandard.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvOverStandard.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mIvStandardStateIcon.setVisibility(View.GONE);
            holder.mTvOverStandard.setVisibility(View.GONE);
        }

        // Applied after the standard logic, so an outer contact always shows its own icon in place
        // of any standard icon, whatever the travel type.
        if(passanger.passenger != null && passanger.passenger.isOuterContact == 1) {
            holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
            holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_outer_icon, R.color.main_theme_color);
        }

        // Only hides; with editing on, these views keep their layout visibility.
        if(!this.mBoolEdit) {
            holder.mLLDel.setVisibility(View.GONE);
            holder.mIvEditBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Every change to the data also notifies the callback, including the change made in
     * deletePassenger.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.mUpdateOrderFee.dataChanged();
    }

    public void deletePassenger(CommonPassenger commonPassenger) {
        // Removal uses equals; if no element matches, the list stays the same but the callback
        // still fires.
        this.mList.remove(commonPassenger);
        this.notifyDataSetChanged();
    }

    public interface UpdateOrderFee {
        void update(int position);

        void dataChanged();
    }

    class ViewHolder {
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        TextView mTvPassngerBirtyday;
        TextView mTvPassengerBirthdayNumber;
        ImageView mIvDeleteBtn;
        ImageView mIvEditBtn;
        LinearLayout mLLDel;
        SVGImageView mIvStandardStateIcon;
        SkinFontTextView mTvOverStandard;

        ViewHolder() {
        }
    }
}
