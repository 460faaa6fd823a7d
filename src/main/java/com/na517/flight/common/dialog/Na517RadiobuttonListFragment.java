/*
 * Shows a single-choice list dialog. onCreate takes the tag, the title and the content from the
 * model in the arguments, then splits the content on "|" into the list items. onCreateView shows
 * the title, fills the list through the adapter and makes the close image dismiss the dialog. A
 * row click passes the chosen item text and the tag to the host activity, if that activity
 * implements Na517RadiobuttonlistFragmentCallBack, and then dismisses the dialog either way.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.lanvedor.adapter.Radiobuttonlistadapter;

/**
 * 单选列表
 */
@Instrumented
public class Na517RadiobuttonListFragment extends Na517BaseDialogFragment implements AdapterView.OnItemClickListener {

	/**
	 * The list items, in display order. A row's click position indexes this array.
	 */
	private String[] mStrings;
	private TextView mTvTitle;
	private ListView mListView;
	private ImageView  mCancelImg;
	private String mString;
	private Radiobuttonlistadapter mRadiobuttonlistadapter;
	/**
	 * Holds the same tag as mDialogTag and is handed back to the activity with the chosen item.
	 */
	private String mTagString;

	public static Na517RadiobuttonListFragment getInstance(Bundle bundle) {
		Na517RadiobuttonListFragment fragment = new Na517RadiobuttonListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Na517DialogExchangeModel mode = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
			if (mode != null) {
				mDialogTag = mode.getTag();
				mTitleTxt = mode.getDialogTitle();
				// The dialog content must not be null, because toString is called on it here.
				mString=mode.getDialogContext().toString();
				mTagString=mode.getTag();
			}
			
			// split takes a regex, so the bar is escaped. "A|B|C" gives three items and "A|B|"
			// gives two, since split drops trailing empty strings. Content with no bar becomes a
			// single item.
			if(mString.contains("|")){
				mStrings=mString.split("\\|");
				
			}else{
				mStrings=new String[1];
				mStrings[0]=mString;
			}
		}
	}

	
	@Override
	public void dismissSelf() {
		super.dismissSelf();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.radiobuttonlist, null);
		mTvTitle=(TextView) view.findViewById(R.id.titel_text);
		mListView=(ListView) view.findViewById(R.id.listview);
		mCancelImg=(ImageView) view.findViewById(R.id.cancel);
		mListView.setOnItemClickListener(this);
		mTvTitle.setText(mTitleTxt);
		mRadiobuttonlistadapter=new Radiobuttonlistadapter(getActivity(), mStrings);
		mListView.setAdapter(mRadiobuttonlistadapter);
		mCancelImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,Na517RadiobuttonListFragment.class);
				dismissSelf();
			}
		});
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, Na517RadiobuttonListFragment.class);
		FragmentActivity activity = this.getActivity();
		// The activity hears about the click only if it implements the callback; the dialog is
		// dismissed in every case.
		if (activity instanceof Na517RadiobuttonlistFragmentCallBack) {
			((Na517RadiobuttonlistFragmentCallBack) activity).clickItem(mStrings[position], mTagString);
		}
		dismissSelf();
	}
}
