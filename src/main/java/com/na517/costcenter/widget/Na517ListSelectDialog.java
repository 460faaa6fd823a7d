/*
 * Bottom-anchored list dialog that shows the given strings and reports which row was tapped.
 * onCreate builds a full-width window with no title and binds each string to a row. A tap passes
 * the row index to the listener and then closes the dialog.
 */
package com.na517.costcenter.widget;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

@Instrumented
public class Na517ListSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Context mContext;
    private InScrollListView mSelectListView;
    private ArrayList<String> mListInfo = new ArrayList<>();
    private OnListSelectDialogListener mOnListSelectDialogListener;


    /**
     * Only this constructor sets the context, data and listener that onCreate and onItemClick use.
     * The other constructors leave them unset.
     */
    public Na517ListSelectDialog(Context context, ArrayList<String> lsData, OnListSelectDialogListener OnListSelectDialogListener) {
        this(context);
        mContext = context;
        mListInfo = lsData;
        mOnListSelectDialogListener = OnListSelectDialogListener;
    }

    public Na517ListSelectDialog(Context context) {
        super(context);
    }

    public Na517ListSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public Na517ListSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_select_ccost);
        Window window = getWindow();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM); //出现在底部
        window.setWindowAnimations(R.style.BottomDisplayStyle); //添加动画
        // The window is full width, and its height wraps the list.
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        mSelectListView = (InScrollListView) findViewById(R.id.lv_dialog_listselect);

        BaseListAdapter<String> listAdapter = new BaseListAdapter<String>(mContext,mListInfo,R.layout.dialog_listselect_item) {
            @Override
            public void getView(BaseViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.tv_selectlist, item);
            }
        };
        mSelectListView.setAdapter(listAdapter);
        mSelectListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> ad, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, Na517ListSelectDialog.class);
        // The position is an index into the list passed to the constructor, so the caller maps it
        // back to its own data.
        mOnListSelectDialogListener.select(position);
        dismiss();
    }

    public interface  OnListSelectDialogListener{
        /**
         * Receives the zero-based index of the tapped row.
         */
        void select(int whichPosition);
    }
}
