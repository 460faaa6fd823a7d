/*
 * Backs the guest list of a hotel booking form. Rows up to the stored passenger count show a
 * passenger with name, optional pinyin, an ID-card field and a standard-status icon. Further rows,
 * up to maxGuestNumber, are grey placeholders. notifyDataSetChanged first gives every passenger a
 * certificate list, which getView then reads without a null check. ID-card edits are written back
 * to the passenger's type-0 certificate through setIdCard. Delete taps go to the UpdateOrderFee
 * callback with the row position, or -1 for a placeholder.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.utils.Pinyin4jUtil;
import com.na517.hotel.model.AccountInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;

/**
 * 酒店入住人员
 *
 */
public class HotelGuestAdapter extends ArrayListAdapter<CommonPassenger> {
    /**
     * 订房数
     */
    public int maxGuestNumber = 1;
    /**
     * 是否显示拼音
     */
    public boolean isShowSpellName = false;
    /**
     * 证件信息
     */
    private boolean isCheckIdentity = false;

    /**
     * True while getView writes the ID-card text itself, so the text watcher skips that change; it
     * starts true and is reset to false right after each bind's setText.
     */
    private boolean mIsChange = true;

    /**
     * Receives delete taps; supplied once at construction and used by every row's delete button.
     */
    private UpdateOrderFee mUpdateOrderFee;

    /**
     * Read once from preferences with default 0; standard-status icons are drawn only when it is
     * 0.
     */
    private int mHotelType;

    /**
     * Current account's staff id, or empty when no account info exists; getView compares it with
     * each passenger's staff id to decide whether to show the full ID number.
     */
    private String mStaffId;

    /**
     * Takes effect on the next notifyDataSetChanged, which shows the ID fields and adds a default
     * ID-card certificate when this is true.
     */
    public void setCheckIdentity(boolean isCheckIdentity) {
        this.isCheckIdentity = isCheckIdentity;
    }

    /**
     * Hotel type and staff id are read here only, so later preference or account changes are not
     * seen by this adapter.
     */
    public HotelGuestAdapter(Context context, UpdateOrderFee updateOrderFee) {
        super(context);
        mUpdateOrderFee = updateOrderFee;
        mHotelType = new SPUtils(context).getValue("hotel_business_personal_tag", 0);
        AccountInfo info = AccountInfo.getAccountInfo(context);
        mStaffId = info == null ? "" : info.staffId;
    }

    /**
     * update gets the position of the tapped passenger row, or -1 when the row is a placeholder.
     */
    public interface UpdateOrderFee {
        public void update(int index);
    }

    /**
     * Trims passengers from the end when the new maximum is smaller, e.g. 3 passengers and a
     * maximum of 1 gives deleteLenth 2, leaving only the first. A larger maximum adds no
     * passengers; getCount pads with placeholders instead.
     */
    public void setMaxGuestNumber(int maxGuestNumber) {
        this.maxGuestNumber = maxGuestNumber;

        int deleteLenth = mList.size() - maxGuestNumber;
        if (deleteLenth > 0) {
            for (int i = 0; i < deleteLenth; i++) {
                mList.remove(mList.size() - 1);
            }
        }

        notifyDataSetChanged();
    }

    public void setShowSpellName(boolean index) {
        isShowSpellName = index;
    }

    /**
     * Both branches make sure each passenger has a non-null certificate list before redrawing.
     * With identity checking on, each certificate is converted, and a blank type-0 "身份证" entry is
     * appended when none exists. Because that entry then exists, repeated calls do not add
     * duplicates.
     */
    @Override
    public void notifyDataSetChanged() {
        if (!isCheckIdentity) {
            if (mList != null && mList.size() != 0) {
                for (CommonPassenger passanger : mList) {
                    if (passanger.passengerCertInfos == null) {
                        passanger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
                    }
                }
            }
            super.notifyDataSetChanged();
        } else {
            if (mList != null && mList.size() != 0) {
                for (CommonPassenger passanger : mList) {
                    boolean haveIdCard = false;

                    if (passanger.passengerCertInfos == null) {
                        passanger.passengerCertInfos = new ArrayList<PassengerCertInfo>();
                    }

                    for (PassengerCertInfo passengerCertInfo : passanger.passengerCertInfos) {
                        passengerCertInfo.convertIdCard();
                        if (passengerCertInfo.passengerCertTypeID == 0) {
                            haveIdCard = true;
                        }
                    }

                    // 如果证件信息中没有身份证，默认加一个身份证
                    if (!haveIdCard) {
                        PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                        passengerCertInfo.passengerCertTypeID = 0;
                        passengerCertInfo.passengerCertTypeName = "身份证";
                        passengerCertInfo.passengerCertNum = "";
                        passengerCertInfo.passengerIdCardShowNum = "";

                        passanger.passengerCertInfos.add(passengerCertInfo);
                    }
                }
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * E.g. maxGuestNumber 3 with 1 passenger gives 3 rows, one passenger and two placeholders;
     * when the list is not shorter than the maximum, the base adapter's count is used.
     */
    @Override
    public int getCount() {
        return maxGuestNumber > mList.size() ? maxGuestNumber : super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_guest_info_detail_item, null);
            holder = new ViewHolder();
            holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            holder.mIvDeleteBtn = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.mIvStandardStateIcon = (SVGImageView) convertView.findViewById(R.id.iv_standard_icon);
            holder.mSeperateLine = convertView.findViewById(R.id.seperate_line);
            holder.mTvPassengerNameForeing = (TextView) convertView.findViewById(R.id.tv_passenger_name_foreing);
            holder.idCardNumEt = (EditText) convertView.findViewById(R.id.et_id_card_num);
            holder.passengerIdTypeTv = (TextView) convertView.findViewById(R.id.tv_passenger_id_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isCheckIdentity) {
            holder.idCardNumEt.setVisibility(View.VISIBLE);
            holder.passengerIdTypeTv.setVisibility(View.VISIBLE);
        } else {
            holder.idCardNumEt.setVisibility(View.GONE);
            holder.passengerIdTypeTv.setVisibility(View.GONE);
        }
        // A lone row has no separator below it.
        if (getCount() == 1) {
            holder.mSeperateLine.setVisibility(View.GONE);
        } else {
            holder.mSeperateLine.setVisibility(View.VISIBLE);
        }

        // Only hides here; passenger rows show the pinyin again further down when spelling is
        // enabled.
        if (!isShowSpellName) {
            holder.mTvPassengerNameForeing.setVisibility(View.GONE);
        }

        // Positions inside the list are real passengers; the rest are placeholders.
        if (position < mList.size()) {
            final CommonPassenger passanger = mList.get(position);

            PassengerCertInfo passengerCertInfo;
            String hideIdCardNum = "";
            // Uses the first type-0 certificate with a non-empty number. The full number is shown
            // when the passenger is the current staff member or is not an executive; otherwise the
            // masked show number is shown.
            for (int i = 0; i < passanger.passengerCertInfos.size(); i++) {
                passengerCertInfo = passanger.passengerCertInfos.get(i);
                if (passengerCertInfo.passengerCertTypeID == 0 && !TextUtils.isEmpty(passengerCertInfo.passengerCertNum)) {
                    // 本人或非高管显示完整证件号码，否则显示脱敏后的证件号码
                    if ((passanger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(mStaffId) && mStaffId.equals(passanger.staffTMCInfo.StaffID)) || !passanger.IsExecutives) {
                        hideIdCardNum = passengerCertInfo.passengerCertNum;
                    } else {
                        hideIdCardNum = passengerCertInfo.passengerIdCardShowNum;
                    }

                    break;
                }
            }
            mIsChange = true;
            holder.idCardNumEt.setText(hideIdCardNum);
            mIsChange = false;

            // A masked number contains '*', so the field is disabled to keep the masked text from
            // being edited and stored.
            if (hideIdCardNum.contains("*")) {
                holder.idCardNumEt.setEnabled(false);
            } else {
                holder.idCardNumEt.setEnabled(true);
            }

            holder.mTvPassengerName.setText(passanger.PassengerName);

            if (isShowSpellName) {
                holder.mTvPassengerNameForeing.setVisibility(View.VISIBLE);
                try {
                    // Treats the first character as the surname and the rest as the given name,
                    // taking the first comma-separated spelling of each. Any exception, such as
                    // substring on an empty name, is swallowed and leaves the view's previous
                    // text.
                    String[] cc = Pinyin4jUtil.converterToSpell(passanger.PassengerName.substring(0, 1)).split(",");

                    String[] cc2 = Pinyin4jUtil.converterToSpell(passanger.PassengerName.substring(1, passanger.PassengerName.length())).split(",");
                    String engName = cc[0] + "   / " + cc2[0];

                    holder.mTvPassengerNameForeing.setText(engName);
                } catch (Exception e) {

                }
            }

            // Rebound on each getView so the recycled button reports the current position.
            holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
                    mUpdateOrderFee.update(position);
                }
            });

            // The watcher from the previous bind is removed before a new one is added, so one
            // edit reaches only the passenger bound now; the mIsChange guard only
            // suppresses the setText done during binding.
            if (holder.idCardWatcher != null) {
                holder.idCardNumEt.removeTextChangedListener(holder.idCardWatcher);
            }
            // Writes the trimmed text on every change, unless the bind itself set it.
            holder.idCardWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mIsChange) {
                        return;
                    }
                    setIdCard(s.toString().trim(), passanger);
                }
            };
            holder.idCardNumEt.addTextChangedListener(holder.idCardWatcher);

            // On done, go or next, the text is stored only if checkCertiCode returns 0; otherwise
            // a toast asks for re-entry. Returning false lets the default editor action run.
            holder.idCardNumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (StringUtils.checkCertiCode(v.getText().toString()) == 0) {
                            setIdCard(v.getText().toString().trim(), passanger);
                        } else {
                            ToastUtils.showMessage("输入有误,请重新输入");
                        }
                    }
                    return false;
                }
            });

            // Resets the colour, because a recycled placeholder row may have left it grey.
            holder.mTvPassengerName.setTextColor(mContext.getResources().getColor(R.color.black));

            // isOverStandard 1 shows the warning icon, 2 the match icon and 0 hides it; other
            // values leave the visibility from the previous bind. An outer contact overrides all
            // three with its own icon.
            if (mHotelType == 0) {
                if (passanger.isOverStandard == 1) {
                    holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                    holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar, R.color.warning_hint);
                } else if (passanger.isOverStandard == 2) {
                    holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                    holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_icon_match_standar, R.color.ordinary_prompt);
                } else if (passanger.isOverStandard == 0) {
                    holder.mIvStandardStateIcon.setVisibility(View.GONE);
                }
                if (passanger.passenger != null && passanger.passenger.isOuterContact == 1) {
                    holder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                    holder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_outer_icon, R.color.main_theme_color);
                }
            } else {
                holder.mIvStandardStateIcon.setVisibility(View.GONE);
            }
        } else {
            // Placeholder rows clear and hide the passenger fields. The setText("") may still
            // reach the watcher of a recycled row, but setIdCard ignores empty text.
            holder.mTvPassengerName.setText(mContext.getResources().getString(R.string.name_room_info));
            holder.mTvPassengerNameForeing.setText("");
            holder.mTvPassengerNameForeing.setVisibility(View.GONE);
            holder.idCardNumEt.setText("");
            holder.idCardNumEt.setVisibility(View.GONE);
            holder.passengerIdTypeTv.setVisibility(View.GONE);
            holder.mTvPassengerName.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));

            holder.mIvStandardStateIcon.setVisibility(View.GONE);
            holder.mIvDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HotelGuestAdapter.class);
                    // -1 tells the callback the tap came from a placeholder rather than a
                    // passenger.
                    mUpdateOrderFee.update(-1);
                }
            });
        }
        return convertView;
    }

    /**
     * Empty input is ignored, and only the first type-0 certificate is changed. Input containing
     * '*', such as a masked show number, leaves the stored number as it was.
     */
    private void setIdCard(String newIdCardNo, CommonPassenger passanger) {
        if (!TextUtils.isEmpty(newIdCardNo)) {
            for (PassengerCertInfo passengerCertInfo : passanger.passengerCertInfos) {
                if (passengerCertInfo.passengerCertTypeID == 0) {
                    // 含*号的是脱敏后的身份证号，不需要重设
                    if (!newIdCardNo.contains("*")) {
                        passengerCertInfo.passengerCertNum = newIdCardNo;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Caches a row's views and its currently attached watcher, so getView can detach that watcher
     * when the row is rebound.
     */
    class ViewHolder {
        TextView mTvPassengerName, mTvPassengerNameForeing, mTVSeniorexecutive;
        ImageView mIvDeleteBtn;
        SVGImageView mIvStandardStateIcon;
        public EditText idCardNumEt;
        TextWatcher idCardWatcher;
        View mSeperateLine;
        public TextView passengerIdTypeTv;
    }
}
