/*
 * Shows a dialog whose RecyclerView reveals the given text lines one per step and then closes
 * itself after a total number of seconds. Both timers run on a main-looper Handler. show() posts
 * the first reveal at once and schedules the auto-close, and each reveal copies the next line from
 * mContents into mShown, which is the adapter's only data, then posts itself again. dismiss()
 * removes both runnables, so nothing fires on a closed dialog. The title, tip and close button are
 * set in onCreate, so setBizType and setBookType must be called before the first show.
 */
package com.na517.publiccomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.animal.ReclecyViewAnimal;
import com.tools.common.model.BizType;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单时的等待框：订单信息逐行淡入并打勾，显示满sumShowTime秒后自动关闭
 */
public class MultiAnimalDialog extends Dialog {

    /**
     * Full list of lines, copied in the constructor; mShown is always the prefix of it revealed so
     * far.
     */
    private final List<String> mContents = new ArrayList<>();
    private final List<String> mShown = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ItemAdapter mAdapter;
    private TextView mTitleTv;
    private TextView mTipTv;
    private ImageView mCloseImg;
    private BizType mBizType;
    private int mBookType;
    private int mSumShowTime = 5;
    private int mInterValTime;
    private boolean mHideClose;

    /**
     * Reveals one more line per run. The next index is always mShown.size(), so lines appear in
     * order, and notifyItemInserted lets the item animator play for just the new row. Once every
     * line is shown it stops rescheduling itself.
     */
    private final Runnable mShowNext = new Runnable() {
        @Override
        public void run() {
            if (mShown.size() < mContents.size()) {
                mShown.add(mContents.get(mShown.size()));
                mAdapter.notifyItemInserted(mShown.size() - 1);
                mHandler.postDelayed(this, itemDelay());
            }
        }
    };

    /**
     * Only dismisses if the dialog is still on screen when the total time runs out.
     */
    private final Runnable mAutoDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public MultiAnimalDialog(Context context, List<String> contents) {
        super(context);
        // A null list is taken as empty: no rows appear, but the dialog still closes after the
        // total time.
        if (contents != null) {
            mContents.addAll(contents);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_dialog_multi_animal);
        mTitleTv = (TextView) findViewById(R.id.tv_multi_animal_title);
        mTipTv = (TextView) findViewById(R.id.tv_multi_animal_tip);
        mCloseImg = (ImageView) findViewById(R.id.iv_multi_animal_close);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_multi_animal);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new ReclecyViewAnimal(recyclerView));
        mAdapter = new ItemAdapter();
        recyclerView.setAdapter(mAdapter);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reads mHideClose, so calling dismissCloseImg before the dialog is created still hides
        // the button here.
        mCloseImg.setVisibility(mHideClose ? View.GONE : View.VISIBLE);
        mTitleTv.setText("正在为您提交" + bizName() + "订单");
        // 酒店：bookType为1的产品可立即确认
        mTipTv.setVisibility(mBookType == 1 ? View.VISIBLE : View.GONE);
        mTipTv.setText("此单可立即确认");
    }

    @Override
    public void show() {
        super.show();
        // Earlier posts are cleared first, so a repeated show() does not run two reveal chains or
        // two close timers.
        mHandler.removeCallbacks(mShowNext);
        mHandler.removeCallbacks(mAutoDismiss);
        mHandler.post(mShowNext);
        // With the default of 5 seconds this closes the dialog 5000 ms after showing.
        mHandler.postDelayed(mAutoDismiss, mSumShowTime * 1000L);
    }

    @Override
    public void dismiss() {
        // Removing the callbacks before super.dismiss() stops the reveal chain and the close
        // timer, also when the close button is tapped.
        mHandler.removeCallbacks(mShowNext);
        mHandler.removeCallbacks(mAutoDismiss);
        super.dismiss();
    }

    public void setBizType(BizType bizType) {
        mBizType = bizType;
    }

    public void setBookType(int bookType) {
        mBookType = bookType;
    }

    /**
     * @param sumShowTime 显示的总秒数，到时自动关闭
     */
    public void setSumShowTime(int sumShowTime) {
        // Read in show(), so it must be set before showing; it also sets the reveal pace when no
        // interval is given.
        mSumShowTime = sumShowTime;
    }

    /**
     * @param interValTime 全部信息逐行显示完所用的秒数（默认与总秒数相同）
     */
    public void setInterValTime(int interValTime) {
        // Zero or less means the total seconds are used instead; the value is read again on every
        // reveal step.
        mInterValTime = interValTime;
    }

    /**
     * 不显示关闭按钮
     */
    public void dismissCloseImg() {
        mHideClose = true;
        if (mCloseImg != null) {
            mCloseImg.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the reveal time evenly over the lines. With no interval, 5 seconds and 4 lines the
     * step is 5000 / 4 = 1250 ms, so the first line appears at once and the last at 3750 ms.
     * Math.max keeps an empty list from dividing by zero.
     */
    private long itemDelay() {
        int seconds = mInterValTime > 0 ? mInterValTime : mSumShowTime;
        return seconds * 1000L / Math.max(1, mContents.size());
    }

    /**
     * Maps the business type to the word used in the title; any other type, or none set, gives an
     * empty word.
     */
    private String bizName() {
        if (mBizType == BizType.FLIGHT) {
            return "机票";
        } else if (mBizType == BizType.TRAIN) {
            return "火车票";
        } else if (mBizType == BizType.HOTEL || mBizType == BizType.HOTEL_INTERNATION) {
            return "酒店";
        } else if (mBizType == BizType.CAR) {
            return "用车";
        }
        return "";
    }

    public static class MyviewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyviewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_multi_animal_item);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<MyviewHolder> {

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyviewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.public_item_multi_animal, parent, false));
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, int position) {
            holder.title.setText(mShown.get(position));
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }
    }
}
