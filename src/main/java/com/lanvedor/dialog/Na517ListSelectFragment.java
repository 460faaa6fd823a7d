/*
 * Shows a pick list whose entries come from the dialog title split on ":". Every element except
 * the last becomes a row, and the last element names the current choice, which gets a check image.
 * Row clicks go straight to the host activity if it implements AdapterView.OnItemClickListener.
 * The static dismissDialog helpers pop and remove a dialog fragment by its tag.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.epectravel.epec.trip.R;

/**
 * 选择列表Dialogfragment
 * <p>
 * 标题文本以":"分隔，最后一项为当前选中的值；
 * 宿主Activity需要实现{@link AdapterView.OnItemClickListener}
 * </p>
 */
@SuppressLint("InflateParams")
@Instrumented
public class Na517ListSelectFragment extends Na517BaseDialogFragment implements View.OnClickListener {

    private String[] mDatas;

    public static Na517ListSelectFragment getInstance(Bundle arg) {
        Na517ListSelectFragment mTest = new Na517ListSelectFragment();
        mTest.setArguments(arg);
        return mTest;
    }


    // 移除Fragnment
    public static void dismissDialog(Context mContext) {
        // Uses "Na517" as the fragment tag when the caller gives none.
        dismissDialog("Na517", mContext);
    }

    /**
     * The context is cast to FragmentActivity, so a plain Context that is not one throws
     * ClassCastException.
     */
    public static void dismissDialog(String CtripBaseDialogTag, Context mContext) {
        FragmentActivity mfActivity = (FragmentActivity) mContext;
        FragmentManager mManager = mfActivity.getSupportFragmentManager();
        Fragment mTempFragement = null;
        if (mManager.findFragmentByTag(CtripBaseDialogTag) != null) {
            mTempFragement = mManager.findFragmentByTag(CtripBaseDialogTag);
            // POP_BACK_STACK_INCLUSIVE pops the entry named by the tag together with every entry
            // above it.
            mManager.popBackStack(CtripBaseDialogTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction mFragmentTransaction = mManager.beginTransaction();
        if (mTempFragement != null) {
            mFragmentTransaction.remove(mTempFragement);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state. executePendingTransactions then runs it at once, so the fragment is
            // gone before the method returns.
            mFragmentTransaction.commitAllowingStateLoss();
            mManager.executePendingTransactions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (mModel != null) {
                this.mTitleTxt = mModel.getDialogTitle();
                this.mDialogTag = mModel.getTag();
                // For example, "Economy:Business:Business" gives three elements: two rows are
                // shown, and the check appears on row 1. String.split drops trailing empty
                // strings, so "A:B:" yields ["A","B"] and "B" is treated as the current choice.
                mDatas = mTitleTxt.toString().split(":");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mTestView = inflater.inflate(R.layout.listselected, null);
        ListView mListView = (ListView) mTestView.findViewById(R.id.listselected);
        mListView.setAdapter(new ListSelectAdapter(mDatas));
        FragmentActivity mFragmentActivity = getActivity();
        // If the host does not implement the listener, tapping a row does nothing.
        if (mFragmentActivity instanceof AdapterView.OnItemClickListener) {
            mListView.setOnItemClickListener((AdapterView.OnItemClickListener) mFragmentActivity);
        }
        return mTestView;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, Na517ListSelectFragment.class);
    }

    class ListSelectAdapter extends BaseAdapter {
        private String mData[];

        public ListSelectAdapter(String mData[]) {
            this.mData = mData;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(com.na517.R.layout.item_listselected, null);
            }
            TextView textView = (TextView) view.findViewById(com.na517.R.id.item_listselect_tv);
            // Each row's text view carries the dialog tag, so code that holds the row view can
            // read which dialog it belongs to.
            textView.setTag(mDialogTag);
            ImageView imageView = (ImageView) view.findViewById(com.na517.R.id.item_listselect_img);
            // A row shows the check when its text equals the last element. With ["A","B","B"], row
            // 1 shows it and row 0 does not.
            if (mData[mData.length - 1].equals(mData[position]) && position != mData.length - 1) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            textView.setText(mData[position]);
            return view;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public int getCount() {
            // The count leaves out the last element, because that element only records the current
            // choice. Null data gives zero rows.
            return mData == null ? 0 : mData.length - 1;
        }

    }
}
