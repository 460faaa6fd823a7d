/*
 * Shows a pick-one list dialog whose entries all come from the dialog title split on ":". The last
 * piece is the currently selected value: it is not shown as a row, and any row equal to it gets
 * the check image. onCreate unpacks the exchange model from the arguments and keeps the title and
 * tag. onCreateView fills the list through the inner adapter and hands row clicks to the host
 * activity. The static dismissDialog methods find a shown instance by tag and remove it.
 */
package com.na517.flight.common.dialog;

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
import com.na517.flight.R;

@SuppressLint("InflateParams")
@Instrumented
public class Na517ListSelectFragment extends Na517BaseDialogFragment implements View.OnClickListener {

	/**
	 * The pieces of the title split on ":". The last element is the selected value, so "A:B:C:B"
	 * gives the rows A, B and C, with B checked.
	 */
	private String[] mDatas;

	/** 根据传递进来的参数Bundle创建Dialog **/
	public static Na517ListSelectFragment getInstance(Bundle bundle) {
		Na517ListSelectFragment fragment = new Na517ListSelectFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/** 根据Tag移除Dialog **/
	public static void dismissDialog(Context context) {
		// Uses "Na517" as the default tag.
		dismissDialog("Na517", context);
	}

	public static void dismissDialog(String tag, Context context) {
		// The context must be a FragmentActivity, or this cast throws ClassCastException.
		FragmentActivity activity = (FragmentActivity) context;
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment fragment = null;
		if (manager.findFragmentByTag(tag) != null) {
			fragment = manager.findFragmentByTag(tag);
			// Pops the back stack down to and including the tagged entry, then removes the
			// fragment itself and runs the pending transactions, so the dialog is gone by the time
			// this returns.
			manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		FragmentTransaction ft = manager.beginTransaction();
		if (fragment != null) {
			ft.remove(fragment);
			ft.commitAllowingStateLoss();
			manager.executePendingTransactions();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The arguments must hold a model builder under this key; the model is built from it
			// here.
			Na517DialogExchangeModel mode = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
			if (mode != null) {
				this.mTitleTxt = mode.getDialogTitle();
				this.mDialogTag = mode.getTag();
				mDatas = mTitleTxt.toString().split(":");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.listselected, null);
		ListView listView = (ListView) view.findViewById(R.id.listselected);
		listView.setAdapter(new ListSelectAdapter(mDatas));
		FragmentActivity activity = getActivity();
		// Row clicks go to the activity only if it implements the listener, and the click position
		// indexes mDatas directly.
		if (activity instanceof AdapterView.OnItemClickListener) {
			listView.setOnItemClickListener((AdapterView.OnItemClickListener) activity);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,Na517ListSelectFragment.class);

	}

	class ListSelectAdapter extends BaseAdapter {
		private String[] mData;

		public ListSelectAdapter(String[] data) {
			mData = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_listselected, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.item_listselect_tv);
			// Each row's text view carries the dialog tag, and a click handler can read it from
			// the row.
			textView.setTag(mDialogTag);
			ImageView img = (ImageView) convertView.findViewById(R.id.item_listselect_img);

			// 最后一项是当前选中值，只作标记用，不显示为列表项
			if (mData[mData.length - 1].equals(mData[position])) {
				// getCount leaves out the last index, so only a real row whose text equals the
				// selected value shows the image.
				if (position != mData.length - 1) {
					img.setVisibility(View.VISIBLE);
				} else {
					img.setVisibility(View.GONE);
				}
			} else {
				img.setVisibility(View.GONE);
			}
			textView.setText(mData[position]);
			return convertView;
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
			// Leaves out the trailing selected-value element; "A:B:B" gives 2 rows.
			return mData.length - 1;
		}

	}
}
