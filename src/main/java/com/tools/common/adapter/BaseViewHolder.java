/*
 * BaseListAdapter calls getInstance for each row, then binds data through the set methods. Every
 * set method goes through getView's id cache and returns the holder, so calls chain, as in
 * holder.setText(a, x).setVisibility(b, View.GONE). The position is updated on every reuse, so
 * getPosition always names the row being bound.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

/**
 * Holder of one list row: inflates the row once, keeps it as the convert view's tag and caches the
 * views found in it by id.
 */
public class BaseViewHolder {

    /**
     * Keyed by view id. It holds views of this row only, and they stay valid because the row view
     * is recycled together with its holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // With attachToRoot false, the parent's layout params apply, but the list adds the view
        // itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // getInstance finds this holder through the tag when the row is recycled.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView when there is one, else inflates layoutId.
     */
    public static BaseViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convert view whose tag is something else is not reused; a new row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            return new BaseViewHolder(context, parent, layoutId, position);
        }
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        // Only the position changes on reuse; the cached views belong to the same row view.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id missing from the row also caches null, and because get returns null for it, the
        // lookup is repeated on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so the caller's target type must match the view, or a
        // ClassCastException follows.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // This and the setters below throw NullPointerException when viewId is not in the row,
        // because getView then returns null.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * Sets the text first, then the color, both on the same cached view.
     */
    public BaseViewHolder setTextWithColor(int viewId, CharSequence text, int color) {
        setText(viewId, text);
        return setTextColor(viewId, color);
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setBackgroudResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setViewBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Loads the head picture at url into the Na517ImageView viewId, cut to a circle.
     */
    public BaseViewHolder setHeadImageView(int viewId, String url) {
        Na517ImageView iv = getView(viewId);
        Na517ImageLoader.loadCircleImage(iv, url);
        return this;
    }
}
