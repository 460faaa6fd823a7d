/*
 * Binds a list of T to a RecyclerView with one row layout for every item and hands each row and
 * its item to the subclass's convert. onCreateViewHolder inflates the row and hooks a whole-row
 * click that reports the item's data index. onBindViewHolder maps a position to its item.
 * onViewAttachedToWindow plays the optional entry animators once per position as rows first
 * appear. The data list, the last animated position and the listener are shared state, and the
 * data-changing methods update them before notifying the RecyclerView.
 */
package com.na517.flight.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.na517.flight.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of T, one row layout; subclasses fill a row in convert.
 * Rows can run an entry animation the first time they show (openLoadAnimation).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private BaseAnimation mLoadAnimation;
    /**
     * Highest position already animated. The value -1 means none has run yet, so position 0 is the
     * first to animate.
     */
    private int mLastAnimatedPosition = -1;
    /**
     * Duration in milliseconds given to every entry animator.
     */
    private int mDuration = 300;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A non-null list is kept by reference, so clearData, removeItem and replaceData also
        // change the caller's list.
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void openLoadAnimation(BaseAnimation animation) {
        mLoadAnimation = animation;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // A position out of range gives null instead of throwing, so convert can receive a null
        // item.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Reset so the new rows animate again from the top; replaceData and clearData keep the old
        // value.
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        // Skipped when the same list is passed, because clearing it first would empty the source
        // before addAll copies it.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        // Rebinds the rows after the removed one, since their positions moved down by one. With 5
        // items and position 1 removed, 4 remain and the range covers 3 rows starting at 1.
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
    }

    /** This adapter has no header rows. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        // The platform default gives 0 for every position, so all rows share one view type and one
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(holder);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The context is refreshed from every parent, but the inflater is made only once, from the
        // first parent.
        mContext = parent.getContext();
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        // The holder is always a plain BaseViewHolder, and the cast to K is unchecked.
        return (K) new BaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    protected void bindViewClickListener(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it stays right after inserts and
                    // removals without a rebind.
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    protected abstract void convert(K helper, T item);

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Only positions beyond the highest one animated so far play, so scrolling back up does
        // not replay them.
        if (mLoadAnimation != null && position > mLastAnimatedPosition) {
            for (Animator anim : mLoadAnimation.getAnimators(holder.itemView)) {
                startAnim(anim, position);
            }
            mLastAnimatedPosition = position;
        }
    }

    protected void startAnim(Animator anim, int index) {
        // The index is not used, and every animator starts at once.
        anim.setDuration(mDuration).start();
    }
}
