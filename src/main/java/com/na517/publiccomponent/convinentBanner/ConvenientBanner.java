/*
 * Shows pages in a ViewPager with a row of dot images over its bottom edge. setPages builds a new
 * adapter from a holder creator and the data list, and setPageIndicator builds one dot per data
 * item. The page listener added in the constructor repaints the dots whenever a page is selected.
 * startTurning and stopTurning start and cancel a task that reposts itself on the view's handler,
 * advancing one page per interval.
 */
package com.na517.publiccomponent.convinentBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.na517.publiccomponent.convinentBanner.holder.CBViewHolderCreator;
import com.na517.publiccomponent.convinentBanner.holder.Holder;
import com.na517.publiccomponent.convinentBanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：ViewPager加底部的页码圆点，可自动翻页
 */
public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mIndicators = new ArrayList<>();
    /**
     * Never null, because setPages replaces a null list with an empty one. The adapter, the dots
     * and auto-turning all read its size.
     */
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    /**
     * Kept so that setPages can rebuild the dots for a new data size. Index 0 is the unselected
     * image and index 1 the selected one.
     */
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private long mAutoTurningTime;
    private boolean mTurning;

    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mDatas.size() > 1) {
                // Wraps around: with 3 pages, page 2 advances to (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
                // Reposts only while turning is on and more than one page exists. Once that check
                // fails the chain ends, and startTurning must be called again.
                postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // A ViewPager needs its own id to save and restore its state, so one is generated.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp converted to pixels: at density 2 the dots get 16 px of padding.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mIndicatorLayout.setPadding(pad, pad, pad, pad);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new BannerAdapter());
        // The dots are rebuilt because their count must match the new list. If setPageIndicator
        // has not been called yet, no dots exist until it is.
        if (mIndicatorIds != null) {
            setPageIndicator(mIndicatorIds);
        }
        return this;
    }

    /**
     * @param pageIndicatorIds 未选中、选中两张圆点图
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        mIndicatorLayout.removeAllViews();
        mIndicators.clear();
        // 3 dp on each side of every dot, converted by screen density.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorLayout.addView(dot, lp);
            mIndicators.add(dot);
        }
        // Paints the dots for the current page at once, rather than waiting for the next page
        // selection.
        updateIndicators(mViewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mIndicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 开始自动翻页
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Cancelling first keeps a single reposting chain, so calling startTurning twice never
        // doubles the turning speed.
        stopTurning();
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mAdSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    private void updateIndicators(int current) {
        // Without both images there is nothing to show, so the dots stay blank.
        if (mIndicatorIds == null || mIndicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == current ? mIndicatorIds[1] : mIndicatorIds[0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new holder and view, and nothing is reused. destroyItem simply
            // removes the view.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, mDatas.get(position));
            // position is captured per page, so a tap reports the index of the data item that page
            // shows.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            // The view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
