/*
 * Holds a dialog's settings in a builder. Callers chain the setters and call creat() to wrap the
 * builder, and the dialog reads each value back through the model's getters, which go straight to
 * the builder's fields. Na517DialogManager puts the builder itself into the fragment's Bundle, so
 * every field except the transient listeners survives serialization.
 */
package com.na517.cashier.util.dialog;

import android.view.Gravity;
import android.view.View;

import java.io.Serializable;

/**
 * What a cashier dialog shows, read from its builder. The builder goes into the dialog
 * fragment's arguments (it is Serializable); the click listeners are handed over by
 * Na517DialogManager and not kept in the arguments.
 */
public class Na517DialogExchangeModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class CtripDialogExchangeModelBuilder implements Serializable {
        private static final long serialVersionUID = 1L;

        private Na517DialogType mDialogType;
        private String mTag;
        /**
         * Texts start as empty strings rather than null, so an unset title or button text reads as
         * empty.
         */
        private CharSequence mDialogTitle = "";
        private CharSequence mDialogContext = "";
        private CharSequence mPostiveText = "";
        private CharSequence mNegativeText = "";
        /**
         * mSingleText, mIsSpaceable and mHasTitle have no setter in this builder, so they read as
         * their initial values.
         */
        private CharSequence mSingleText = "";
        private boolean mIsBackable = true;
        private boolean mIsSpaceable = false;
        private boolean mHasTitle;
        private int mGravity = Gravity.CENTER;
        /**
         * transient means serialization drops the listeners, and a builder restored from the
         * Bundle returns null for them. Na517DialogManager copies them onto the fragment before
         * that can happen.
         */
        private transient View.OnClickListener mCompatibilityPositiveListener;
        private transient View.OnClickListener mCompatibilityNegativeListener;

        /**
         * The type selects the fragment class in Na517DialogManager. The tag names the fragment in
         * its fragment manager.
         */
        public CtripDialogExchangeModelBuilder(Na517DialogType dialogType, String tag) {
            mDialogType = dialogType;
            mTag = tag;
        }

        /**
         * Nothing is copied here. The model holds this same builder, so setters called afterwards
         * still change what the model returns.
         */
        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean isBackable) {
            mIsBackable = isBackable;
            return this;
        }

        /**
         * Takes android.view.Gravity constants.
         */
        public CtripDialogExchangeModelBuilder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(CharSequence title) {
            mDialogTitle = title;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(CharSequence context) {
            mDialogContext = context;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(CharSequence text) {
            mPostiveText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(CharSequence text) {
            mNegativeText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setCompatibilityPositiveListener(View.OnClickListener listener) {
            mCompatibilityPositiveListener = listener;
            return this;
        }

        public CtripDialogExchangeModelBuilder setCompatibilityNegativeListener(View.OnClickListener listener) {
            mCompatibilityNegativeListener = listener;
            return this;
        }
    }

    /**
     * Public because Na517DialogManager puts this field directly into the fragment's arguments.
     */
    public final CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder;

    public Na517DialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        ctripDialogExchangeModelBuilder = builder;
    }

    public Na517DialogType getDialogType() {
        // All getters read the builder live, so each returns the builder's current value rather
        // than a snapshot.
        return ctripDialogExchangeModelBuilder.mDialogType;
    }

    public String getTag() {
        return ctripDialogExchangeModelBuilder.mTag;
    }

    public CharSequence getDialogTitle() {
        return ctripDialogExchangeModelBuilder.mDialogTitle;
    }

    public CharSequence getDialogContext() {
        return ctripDialogExchangeModelBuilder.mDialogContext;
    }

    public CharSequence getPostiveText() {
        return ctripDialogExchangeModelBuilder.mPostiveText;
    }

    public CharSequence getNegativeText() {
        return ctripDialogExchangeModelBuilder.mNegativeText;
    }

    public CharSequence getSingleText() {
        return ctripDialogExchangeModelBuilder.mSingleText;
    }

    public boolean isBackable() {
        return ctripDialogExchangeModelBuilder.mIsBackable;
    }

    public boolean isSpaceable() {
        return ctripDialogExchangeModelBuilder.mIsSpaceable;
    }

    public boolean isHasTitle() {
        return ctripDialogExchangeModelBuilder.mHasTitle;
    }

    public int getGravity() {
        return ctripDialogExchangeModelBuilder.mGravity;
    }

    public View.OnClickListener getCompatibilityPositiveListener() {
        return ctripDialogExchangeModelBuilder.mCompatibilityPositiveListener;
    }

    public View.OnClickListener getCompatibilityNegativeListener() {
        return ctripDialogExchangeModelBuilder.mCompatibilityNegativeListener;
    }
}
