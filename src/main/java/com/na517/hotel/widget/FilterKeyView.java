/*
 * Keeps three index-aligned lists: key models, an optional chosen sub-option per key, and one
 * label per key in the container. initKeyList rebuilds all three. A click either toggles a key
 * through setPositionChecked or opens a drop-down for an expandable key, and refresh repaints
 * every label from the models. After each change the listener gets the selected keys. A key with a
 * chosen sub-option is reported by that option's text. While disabled, label clicks are ignored,
 * but setPositionChecked still works from code.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.hotel.widget.model.FilterKeyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的筛选关键字条：点选关键字（多选或单选），选中的关键字交给 {@link OnKeyChangeListener}。
 * 可展开的关键字（canExpand，如“评分”）点击时在下方弹出其选项，选中的选项代替它计入选中列表。
 */
public class FilterKeyView extends HorizontalScrollView {

    /** 可展开关键字的选项 */
    private static final String[] EXPAND_OPTIONS = {"3分以上", "4分以上", "5分"};

    private final LinearLayout mContainer;
    /**
     * Holds the caller's model objects, whose isChecked and isExpand fields are changed in place.
     */
    private final List<FilterKeyModel> mKeys = new ArrayList<>();
    /**
     * One entry per key, null when no sub-option is chosen. Unchecking a key resets its entry to
     * null.
     */
    private final List<String> mExpandChoice = new ArrayList<>();
    private boolean mRadioSelect;
    private boolean mEnable = true;
    private OnKeyChangeListener mOnKeyChangeListener;
    private PopupWindowIsShowListener mPopupWindowIsShowListener;

    public interface OnKeyChangeListener {
        void onChange(List<String> selectedKeys);
    }

    public interface PopupWindowIsShowListener {
        void onPopupWindowShow();

        void onPopupWindowDismiss();
    }

    public FilterKeyView(Context context) {
        this(context, null);
    }

    public FilterKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void initKeyList(List<FilterKeyModel> keys) {
        mKeys.clear();
        mExpandChoice.clear();
        mContainer.removeAllViews();
        if (keys == null) {
            return;
        }
        mKeys.addAll(keys);
        for (int i = 0; i < mKeys.size(); i++) {
            final int position = i;
            mExpandChoice.add(null);
            FilterLabel label = new FilterLabel(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(24, 16, 24, 16);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mEnable) {
                        return;
                    }
                    // On click, expandable keys never toggle directly. Their checked state changes
                    // only through a choice in the drop-down.
                    if (mKeys.get(position).canExpand) {
                        showExpandPopup(position, v);
                    } else {
                        setPositionChecked(position, !mKeys.get(position).isChecked);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 10, 10, 10);
            mContainer.addView(label, lp);
        }
        // First paint of all labels. No listener is called, so loading keys does not report a
        // change.
        refresh();
    }

    public void setOnKeyChangeListener(OnKeyChangeListener listener) {
        mOnKeyChangeListener = listener;
    }

    public void setPopupWindowIsShowListener(PopupWindowIsShowListener listener) {
        mPopupWindowIsShowListener = listener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** 单选：选中一项时其它项取消 */
    public void setRadioSelect(boolean radioSelect) {
        mRadioSelect = radioSelect;
    }

    /**
     * 设置某一项的选中状态，并通知选中关键字的变化
     */
    public void setPositionChecked(int position, boolean checked) {
        if (position < 0 || position >= mKeys.size()) {
            return;
        }
        // In radio mode, checking one key first clears all the others. Unchecking a key leaves the
        // others as they are.
        if (checked && mRadioSelect) {
            for (int i = 0; i < mKeys.size(); i++) {
                mKeys.get(i).isChecked = false;
            }
        }
        mKeys.get(position).isChecked = checked;
        // Unchecking drops any sub-option, so the label returns to its own name.
        if (!checked) {
            mExpandChoice.set(position, null);
        }
        refresh();
        // Called even when nothing changed, for example when an already checked key is set checked
        // again.
        if (mOnKeyChangeListener != null) {
            mOnKeyChangeListener.onChange(getSelectedKeys());
        }
    }

    private List<String> getSelectedKeys() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < mKeys.size(); i++) {
            if (mKeys.get(i).isChecked) {
                // A checked expandable key with a chosen option contributes the option's text,
                // never both texts.
                selected.add(mExpandChoice.get(i) != null ? mExpandChoice.get(i) : mKeys.get(i).keyName);
            }
        }
        return selected;
    }

    private void showExpandPopup(final int position, View anchor) {
        final FilterKeyModel model = mKeys.get(position);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> options = new ArrayList<>();
        // The first entry stands for no restriction. Picking it unchecks the key, while any other
        // option checks it and stores that option's text.
        options.add("不限");
        for (String option : EXPAND_OPTIONS) {
            options.add(option);
        }
        for (final String option : options) {
            TextView tv = new TextView(getContext());
            tv.setText(option);
            tv.setPadding(30, 24, 30, 24);
            // Highlights the stored choice. The first entry is never highlighted, because a null
            // choice never equals it.
            tv.setTextColor(option.equals(mExpandChoice.get(position)) ? Color.rgb(0x11, 0x9d, 0xee) : Color.DKGRAY);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    boolean any = !"不限".equals(option);
                    // Stored before setPositionChecked, so refresh and getSelectedKeys already see
                    // the choice when the listener runs.
                    mExpandChoice.set(position, any ? option : null);
                    setPositionChecked(position, any);
                }
            });
            content.addView(tv);
        }
        // A background drawable lets the popup close on an outside touch on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, also after an option click, so the arrow always
                // resets.
                model.isExpand = false;
                refresh();
                if (mPopupWindowIsShowListener != null) {
                    mPopupWindowIsShowListener.onPopupWindowDismiss();
                }
            }
        });
        model.isExpand = true;
        refresh();
        // Anchored to the strip itself, so the full-width list opens below the whole bar.
        popupWindow.showAsDropDown(this);
        if (mPopupWindowIsShowListener != null) {
            mPopupWindowIsShowListener.onPopupWindowShow();
        }
    }

    private void refresh() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            FilterKeyModel model = mKeys.get(i);
            TextView label = (TextView) mContainer.getChildAt(i);
            String text = mExpandChoice.get(i) != null ? mExpandChoice.get(i) : model.keyName;
            // Expandable keys show an up or down arrow depending on whether their drop-down is
            // open.
            label.setText(model.canExpand ? text + (model.isExpand ? " ▲" : " ▼") : text);
            label.setSelected(model.isChecked);
            label.setTextColor(model.isChecked ? Color.rgb(0x11, 0x9d, 0xee) : Color.DKGRAY);
            label.setBackgroundColor(model.isChecked ? Color.rgb(0xe7, 0xf5, 0xfd) : Color.rgb(0xf5, 0xf5, 0xf5));
        }
    }
}
