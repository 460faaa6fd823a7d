/*
 * Lists seat types as check boxes with a single selection held in mSeatInfo. onBindViewHolder
 * writes each row, checks it when its seat matches mSeatInfo field by field, and records its check
 * box in svgCheckBoxs. The click handler walks that list, checks the tapped box and unchecks the
 * others, then notifies ISeatTypeChangeListener, which is the Context when it implements the
 * interface. With business type 0, and when the listener asks for it, a confirmation dialog must
 * be accepted before the selection moves. setSvgCheckBoxs relabels seats that have zero tickets as
 * having tickets.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.railway.adapter.BaseRecyclerViewAdapter;
import com.na517.railway.business.response.model.train.SeatType;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SvgPerformCheckBox;

/**
 * 火车票座席选择
 *
 */

public class TrainSeatTypeInfoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Check boxes in the order they were first bound. setSvgCheckBoxs treats index i here as
     * seatTypeList index i, which holds only while rows are bound in list order.
     */
    private List<SvgPerformCheckBox> svgCheckBoxs = new ArrayList<SvgPerformCheckBox>();
    /**
     * The same list passed to the base class; positions here are the adapter positions.
     */
    List<SeatType> seatTypeList;
    /**
     * The current selection, compared by value in onBindViewHolder rather than by reference.
     */
    SeatType mSeatInfo;

    /**
     * Stays null when the Context does not implement the interface.
     */
    ISeatTypeChangeListener mSeatTypeListener;

    int mBusinessType;

    /**
     * Saved on every tap so the dialog, which is built only once, acts on the latest tap and not
     * on the one that created it.
     */
    private int mClickedSeatTypeIndex = 0;
    private SvgPerformCheckBox mClickedCheckBox;
    private Na517ConfirmDialog mSeatChangeDialog;

    /**
     * Rows are not rebound here; the new selection is shown only on the next bind.
     */
    public void setmSeatInfo(SeatType mSeatInfo) {
        this.mSeatInfo = mSeatInfo;
    }


    public TrainSeatTypeInfoAdapter(Context mContext, List<SeatType> list, SeatType seatInfo) {
        super(mContext, list, R.layout.item_seat_info_layout);
        this.seatTypeList = list;
        this.mSeatInfo = seatInfo;

        if (mContext instanceof ISeatTypeChangeListener) {
            mSeatTypeListener = (ISeatTypeChangeListener) mContext;
        }
        SPUtils util = new SPUtils(mContext);
        mBusinessType = util.getValue("TrainBusinessPersonalTag", 0);
    }

    /**
     * Does nothing unless the flag is true. A seat with zero tickets gets -1, which
     * onBindViewHolder shows as the has-tickets text, and its label is rewritten in place, e.g.
     * "...\n¥100.0\n0张" becomes "...\n¥100.0\n有票".
     */
    public void setSvgCheckBoxs(boolean isHasTicketEnable) {
        if(isHasTicketEnable){
            for (int i = 0; i < svgCheckBoxs.size(); i++) {
                SvgPerformCheckBox svgPerformCheckBox = svgCheckBoxs.get(i);
                SeatType seatType = seatTypeList.get(i);
                if(seatType.seatTypeLeftTickets == 0){
                    seatType.seatTypeLeftTickets = -1;
                    if (svgPerformCheckBox.isChecked()) {
                        // The checked seat becomes mSeatInfo so that, after the ticket count
                        // changed to -1, the field-by-field match on rebind still selects it.
                        mSeatInfo = seatType;
                    }
                    String hasTicketTip = svgPerformCheckBox.getText().toString().replace("0张","有票");
                    svgPerformCheckBox.setText(hasTicketTip);
                }
            }
            // The listener hears the selection whether or not any seat was relabelled.
            mSeatTypeListener.onSeatTypeChecked(mSeatInfo);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SeatType seatType = seatTypeList.get(position);
        final SvgPerformCheckBox mTvSeatInfo = (SvgPerformCheckBox) holder.itemView.findViewById(R.id.tv_seat_info);
        final LinearLayout mCheckContainer = (LinearLayout) holder.itemView.findViewById(R.id.ll_check_container);

        // -1 is the marker set by setSvgCheckBoxs for a seat with tickets but no shown count.
        if (seatType.seatTypeLeftTickets == -1) {
            mTvSeatInfo.setText(seatType.seatTypeName + "\n¥" + seatType.seatPrice + "\n" + "有票");
        } else {
            mTvSeatInfo.setText(seatType.seatTypeName + "\n¥" + seatType.seatPrice + "\n" + seatType.seatTypeLeftTickets + "张");
        }

        mTvSeatInfo.setAutoChecked(false);

        // All four fields must be equal for a row to be checked; mSeatInfo must have a non-null
        // seatTypeName for the comparison to run.
        if (mSeatInfo != null && mSeatInfo.seatTypeLeftTickets == seatType.seatTypeLeftTickets
                && mSeatInfo.seatType == seatType.seatType
                && mSeatInfo.seatPrice == seatType.seatPrice
                && mSeatInfo.seatTypeName.equals(seatType.seatTypeName)) {
            mTvSeatInfo.setChecked(true);
            mCheckContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5fafd));
        } else {
            mTvSeatInfo.setChecked(false);
            mCheckContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
        }


        mTvSeatInfo.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {

            @Override
            public void onCheckClick(View v) {
                // Stored before the early return, so even a tap on the already checked box updates
                // them.
                mClickedSeatTypeIndex = position;
                mClickedCheckBox = mTvSeatInfo;
                //点击了已经选择的座位，不做处理，用户无法取消选择
                if (mTvSeatInfo.isChecked()) {
                    return;
                }

                //供商务差旅使用，是否需要判断提示差旅标准不适用的提示
                if (mBusinessType == 0 && mSeatTypeListener != null && mSeatTypeListener.onStandardTypeTipEnable() && mSeatTypeListener.isReSelectPerson()) {
                    if (mSeatChangeDialog == null) {
                        mSeatChangeDialog = new Na517ConfirmDialog(mContext, "", "更改座席类别，将对出行人重新进行对应差旅标准判断，请重新选择出行人。",
                                "取消", "确定", new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                mSeatChangeDialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                mSeatChangeDialog.dismiss();
                                // Check boxes are compared by reference with the one saved at tap
                                // time; the matching box is checked and highlighted and the others
                                // are cleared.
                                for (int i = 0; i < svgCheckBoxs.size(); i++) {
                                    if (mClickedCheckBox == svgCheckBoxs.get(i)) {
                                        mSeatInfo = seatTypeList.get(mClickedSeatTypeIndex);
                                        svgCheckBoxs.get(i).setChecked(true);
                                        final LinearLayout mLlCheckParent = (LinearLayout) svgCheckBoxs.get(i).getParent();
                                        mLlCheckParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5fafd));
                                        mSeatTypeListener.onSeatTypeChecked(mSeatInfo);
                                    } else {
                                        svgCheckBoxs.get(i).setChecked(false);
                                        final LinearLayout mLlCheckParent = (LinearLayout) svgCheckBoxs.get(i).getParent();
                                        mLlCheckParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                                    }
                                }
                                // onSeatTypeChanged is called only after the dialog is confirmed,
                                // never on the immediate path.
                                mSeatTypeListener.onSeatTypeChanged();
                            }
                        });
                    }
                    mSeatChangeDialog.setCancelable(false);// 是否可以返回
                    mSeatChangeDialog.setCanceledOnTouchOutside(false);// 是否可以点击dialog外部 使dialog消失
                    mSeatChangeDialog.show();
                } else {
                    // Immediate path: the same single-choice walk, using the values captured at
                    // bind time.
                    for (int i = 0; i < svgCheckBoxs.size(); i++) {
                        if (mTvSeatInfo == svgCheckBoxs.get(i)) {
                            mSeatInfo = seatType;
                            mTvSeatInfo.setChecked(true);
                            mCheckContainer.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5fafd));
                            mSeatTypeListener.onSeatTypeChecked(mSeatInfo);
                        } else {
                            svgCheckBoxs.get(i).setChecked(false);
                            final LinearLayout mLlCheckParent = (LinearLayout) svgCheckBoxs.get(i).getParent();
                            mLlCheckParent.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                        }
                    }
                }
            }
        });

        // Each distinct check box view is recorded once, so rebinding a recycled row adds no
        // duplicate.
        if (!svgCheckBoxs.contains(mTvSeatInfo)) {
            svgCheckBoxs.add(mTvSeatInfo);
            LogUtils.e("svgCheckBox", mTvSeatInfo.getText().toString());
        }
    }

    @Override
    public void getView(BaseRecyclerViewHolder holder, Object date, int position) {

    }

    /**
     * onSeatTypeChecked receives the new selection; the two boolean methods decide together
     * whether the confirmation dialog is needed.
     */
    public interface ISeatTypeChangeListener {
        void onSeatTypeChecked(SeatType seatType);

        void onSeatTypeChanged();

        boolean onStandardTypeTipEnable();

        boolean isReSelectPerson();
    }
}
