/*
 * Runs only add animations on a RecyclerView. animateAdd queues each add, and runPendingAnimations
 * hands the queue to the subclass's animateAddImpl, while removes, moves and changes are reported
 * finished at once. When its animation starts, the subclass must put the holder in mAddAnimations.
 * When it ends, the subclass must remove the holder, dispatch the add as finished and call
 * dispatchFinishedWhenDone, because isRunning and the all-finished callback depend on those lists.
 */
package com.na517.publiccomponent.animal;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * 只为新增的条目做动画：新增的条目在runPendingAnimations时交给子类的animateAddImpl，
 * 其余变化（移除、移动、改变）不做动画，直接结束
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    private ArrayList<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();

    /**
     * 正在做动画的条目，子类开始/结束动画时维护
     */
    ArrayList<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
    ArrayList<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();

    public BaseItemAnimator() {
    }

    abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        // Returning false tells RecyclerView that no runPendingAnimations call is needed for this
        // change.
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        mPendingAdditions.add(holder);
        // True asks RecyclerView to call runPendingAnimations later, and that is where the queued
        // holder is animated.
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Copying and then clearing means holders queued while the subclass runs go into a fresh
        // batch, and the list being looped over never changes under it.
        ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>(mPendingAdditions);
        mPendingAdditions.clear();
        for (RecyclerView.ViewHolder holder : additions) {
            animateAddImpl(holder);
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        ViewCompat.animate(item.itemView).cancel();
        // A holder that is still queued never reached animateAddImpl, so its add is reported
        // finished here.
        if (mPendingAdditions.remove(item)) {
            dispatchAddFinished(item);
        }
        mAddAnimations.remove(item);
        mRemoveAnimations.remove(item);
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            dispatchAddFinished(holder);
        }
        mPendingAdditions.clear();
        mAddAnimations.clear();
        mRemoveAnimations.clear();
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdditions.isEmpty() || !mAddAnimations.isEmpty() || !mRemoveAnimations.isEmpty();
    }

    /**
     * 所有动画都结束后通知RecyclerView
     */
    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
