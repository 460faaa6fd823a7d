/*
 * Shows a bottom popup with one non-looping wheel over a list of strings supplied by the caller.
 * The wheel listener records the picked index. setListItem replaces the list and resets the pick
 * to the first item. OK hands back both the text and its index.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.widget.picker.LoopListener;
import com.na517.selectpassenger.widget.picker.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列滚轮选择器
 */
public class PopOneHelper {

    private final PopupWindow mPop;
    private final LoopView mLoopView;
    private List<String> mListItem = new ArrayList<>();
    private int mSelectIndex;
    private OnClickOkListener mOnClickOkListener;

    public PopOneHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_one_lanvedor, null);
        // A focusable popup; the background drawable lets a touch outside dismiss it.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(0));
        mLoopView = (LoopView) view.findViewById(R.id.loop_view_one_lanvedor);
        mLoopView.setNotLoop();
        mLoopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mSelectIndex = item;
            }
        });
        view.findViewById(R.id.btn_cancel_lanvedor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok_lanvedor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                // Guards an empty list: with no items, index 0 is not below size 0, so no callback
                // fires.
                if (mOnClickOkListener != null && mSelectIndex < mListItem.size()) {
                    mOnClickOkListener.onClickOk(mListItem.get(mSelectIndex), mSelectIndex);
                }
            }
        });
    }

    public void setListItem(List<String> listItem) {
        // The caller's list is kept as the same object, not copied, so later changes to it are
        // what OK reads.
        mListItem = listItem == null ? new ArrayList<String>() : listItem;
        // Reset before the wheel moves, so OK without scrolling returns item 0.
        mSelectIndex = 0;
        mLoopView.setList(mListItem);
        mLoopView.setCurrentItem(0);
    }

    public void show(View parent) {
        mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mOnClickOkListener = listener;
    }

    public interface OnClickOkListener {
        void onClickOk(String item, int index);
    }
}
