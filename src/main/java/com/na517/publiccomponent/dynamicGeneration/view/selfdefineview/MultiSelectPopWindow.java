/*
 * Shows a window at the bottom of the screen with a title, cancel and confirm buttons and a
 * multiple-choice list, all set up through Builder. The constructor fills the list from the
 * builder's names and pre-checks the builder's indexes. Cancel only dismisses. Confirm collects
 * the checked rows, passes both their positions and their texts to the listener, then dismisses.
 */
package com.na517.publiccomponent.dynamicGeneration.view.selfdefineview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的多选框：确定时回传选中的序号和文字
 */
public class MultiSelectPopWindow extends PopupWindow {

    /**
     * Kept so that onConfirm can map checked positions back to the same names list the adapter
     * shows.
     */
    private final Builder mBuilder;
    private final ListView mListView;

    private MultiSelectPopWindow(Builder builder) {
        super(builder.activity);
        mBuilder = builder;
        View view = LayoutInflater.from(builder.activity).inflate(R.layout.public_multi_select_pop_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A PopupWindow's dismissal by an outside touch or the back key depends on a background
        // being set.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        ((TextView) view.findViewById(R.id.tv_multi_select_title)).setText(builder.title);
        TextView cancel = (TextView) view.findViewById(R.id.tv_multi_select_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_multi_select_confirm);
        cancel.setText(builder.cancel);
        confirm.setText(builder.confirm);
        mListView = (ListView) view.findViewById(R.id.lv_multi_select);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(builder.activity,
                android.R.layout.simple_list_item_multiple_choice, builder.names));
        for (Integer index : builder.indexes) {
            // Null, negative or too-large indexes are skipped rather than failing, so a stale
            // selection only loses the rows that no longer exist.
            if (index != null && index >= 0 && index < builder.names.size()) {
                mListView.setItemChecked(index, true);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    private void onConfirm() {
        List<Integer> indexList = new ArrayList<>();
        ArrayList<String> selectedList = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        // Walks every name position and keeps the checked ones. Names A, B, C with rows 0 and 2
        // checked give [0, 2] and [A, C].
        for (int i = 0; i < mBuilder.names.size(); i++) {
            if (checked != null && checked.get(i)) {
                indexList.add(i);
                selectedList.add(mBuilder.names.get(i));
            }
        }
        // Without a listener, confirm just closes the window.
        if (mBuilder.listener != null) {
            mBuilder.listener.onClick(indexList, selectedList);
        }
        dismiss();
    }

    /**
     * 在parent所在窗口的底部弹出
     */
    public void show(View parent) {
        // Anchored at the bottom of parent's window, centred, with no offset. parent must be
        // attached so that it has a window token.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnConfirmClickListener {
        void onClick(List<Integer> indexList, ArrayList<String> selectedList);
    }

    public static class Builder {
        /**
         * Required, because the window, the inflater and the adapter are all built on this
         * activity.
         */
        private final Activity activity;
        /**
         * Both lists default to empty, so a builder given no names shows an empty list and
         * pre-checks nothing.
         */
        private List<String> names = new ArrayList<>();
        private List<Integer> indexes = new ArrayList<>();
        private OnConfirmClickListener listener;
        private String cancel;
        private String confirm;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNameArray(List<String> names) {
            this.names = names;
            return this;
        }

        public Builder setIndexArray(List<Integer> indexes) {
            this.indexes = indexes;
            return this;
        }

        public Builder setConfirmListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MultiSelectPopWindow build() {
            // Each call builds a new window from the builder's current values.
            return new MultiSelectPopWindow(this);
        }
    }
}
