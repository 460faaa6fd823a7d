/*
 * Shows a single-choice list with a title and a cancel image. onCreate reads the title, tag and
 * option text from the serialized builder and splits the text on "|" into options. onCreateView
 * binds them to a Radiobuttonlistadapter. Tapping an option passes its text and the dialog tag to
 * the host activity, if it implements Na517RadiobuttonlistFragmentCallBack, then dismisses the
 * dialog.
 */
package com.lanvedor.dialog;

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
import com.lanvedor.adapter.Radiobuttonlistadapter;
import com.epectravel.epec.trip.R;

/**
 *选择单选框的Dialog，选项文本以"|"分隔
 * <p> <p/>
 * 需要实现{@link Na517RadiobuttonlistFragmentCallBack}
 */
@Instrumented
public class Na517RadiobuttonListFragment extends Na517BaseDialogFragment implements AdapterView.OnItemClickListener {

	private TextView mTvTitle;
	private ListView mListView;
	private Radiobuttonlistadapter mRadiobuttonlistadapter;

	private String mString;
	private String []mStrings;
	private ImageView mCancelImg;
	
	/**
	 * Holds the same tag value as mDialogTag; it is what gets passed back to the host in
	 * clickItem.
	 */
	private String mTagString;

	public static Na517RadiobuttonListFragment getInstance(Bundle arg) {
		Na517RadiobuttonListFragment mTestListFragment = new Na517RadiobuttonListFragment();
		mTestListFragment.setArguments(arg);
		return mTestListFragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

			Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (mModel != null) {
				this.mDialogTag = mModel.getTag();
				this.mTitleTxt = mModel.getDialogTitle();
				this.mString= mModel.getDialogContext().toString();
				this.mTagString=mModel.getTag();
			}
			
			// split takes a regular expression, so "|" is escaped. "A|B|C" gives three options,
			// while text with no "|" becomes one option holding the whole string.
			if(mString.contains("|")){
				mStrings=mString.split("\\|");
			}else{
				mStrings = new String [1];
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View converView = inflater.inflate(R.layout.radiobuttonlist, null);
		mTvTitle = (TextView) converView.findViewById(R.id.titel_text);
		mListView = (ListView) converView.findViewById(R.id.listview);
		mCancelImg= (ImageView) converView.findViewById(com.na517.R.id.cancel);
		mListView.setOnItemClickListener(this);
		
		mTvTitle.setText(mTitleTxt);
		
		// The adapter receives the same array that onItemClick indexes, so the click position maps
		// directly to mStrings.
		mRadiobuttonlistadapter= new Radiobuttonlistadapter(getActivity(), mStrings);
		mListView.setAdapter(mRadiobuttonlistadapter);
		
		mCancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517RadiobuttonListFragment.class);
				dismissSelf();
			}
		});
		return converView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, Na517RadiobuttonListFragment.class);
		FragmentActivity mFragmentActivity = getActivity();
		// The host receives the option text and the tag only if it implements the callback
		// interface; otherwise the click just closes the dialog.
		if (mFragmentActivity instanceof Na517RadiobuttonlistFragmentCallBack) {
			((Na517RadiobuttonlistFragmentCallBack) mFragmentActivity).clickItem(mStrings[position],mTagString);
		}
		// The dialog closes after any option is tapped, whether or not the host handled the
		// callback.
		dismissSelf();
	}


}
