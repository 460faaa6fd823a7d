/*
 * Fades in each item a RecyclerView adds by taking its title from alpha 0 to 1 over the add
 * duration. animateAddImpl records the holder in mAddAnimations and starts the fade. The shared
 * listener then finds the holder again through the RecyclerView, reports start and finish, puts a
 * drawable on the title's right and calls dispatchFinishedWhenDone. The listener needs that
 * RecyclerView, which only the one-argument constructor sets.
 */
package com.na517.publiccomponent.animal;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.view.MultiAnimalDialog;

public class ReclecyViewAnimal extends  BaseItemAnimator {
    MultiAnimalDialog.MyviewHolder holder;
    RecyclerView bottomPosition;
    ViewPropertyAnimatorCompat animation;
    ReclecyViewAnimal(){}
    public  ReclecyViewAnimal(RecyclerView bottomPosition){
        this.bottomPosition=bottomPosition;
    }
    @Override
    void animateAddImpl(RecyclerView.ViewHolder holder) {
        this.holder = (MultiAnimalDialog.MyviewHolder) holder;
        // Starts hidden so the fade runs from 0.
        this.holder.title.setAlpha(0);
        animation = ViewCompat.animate(this.holder.title);
        mAddAnimations.add(holder);
        // The listener takes each holder from the view it animates (the title is the item's root),
        // so adds that overlap each finish their own holder.
        animation.alpha(1).setDuration(getAddDuration()).setListener(viewListener).start();
    }
    public ViewPropertyAnimatorListener viewListener=new ViewPropertyAnimatorListener(){

        @Override
        public void onAnimationStart(View view) {
            dispatchAddStarting(bottomPosition.getChildViewHolder(view));
        }
        @Override
        public void onAnimationEnd(View view) {
            // Clears this listener from the view's animator so a later animation of the same view
            // does not report another add.
            ViewCompat.animate(view).setListener(null);
            view.setAlpha(1);
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
            RecyclerView.ViewHolder holder = bottomPosition.getChildViewHolder(view);
            dispatchAddFinished(holder);
            mAddAnimations.remove(holder);
            dispatchFinishedWhenDone();
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };


}
