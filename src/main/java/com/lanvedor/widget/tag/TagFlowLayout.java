/*
 * Turns a TagAdapter into children of the flow layout and reports taps on them. setAdapter
 * registers the layout as the adapter's change listener and builds the tags at once. Every change
 * removes all children and asks the adapter for each view again.
 */
package com.lanvedor.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 由TagAdapter提供标签的流式布局，点击标签回调OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // Builds immediately, so tags appear without a separate notifyDataChanged call.
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            // 标签放在一个容器中，标签自己的点击事件优先
            FrameLayout container = new FrameLayout(getContext());
            container.addView(tagView);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        // Reports the inner tag view rather than its container.
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            // FlowLayout measures and places the containers, not the tag views.
            addView(container);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
