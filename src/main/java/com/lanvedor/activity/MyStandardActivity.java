/*
 * Shows the user's travel standards as four tabs — flight, car, railway and hotel — over one frame
 * layout. Picking a tab swaps in that tab's fragment through a fragment transaction, creating each
 * fragment on first use and keeping it in a field so later picks reuse the same instance. On
 * creation the flight fragment is placed in the frame directly, so content appears before any tab
 * is picked.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.fragment.car.CarStandarDeatilFragment;
import com.lanvedor.fragment.flight.FlightStandardFragment;
import com.lanvedor.fragment.hotel.HotelStandardFragment;
import com.lanvedor.fragment.railway.RailwayStandardFragment;
import com.epectravel.epec.trip.R;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.util.ArrayList;

@Instrumented
public class MyStandardActivity extends BaseActivity {

	private HorizontalTabSelectorBar mTabSelectorBar;
	private CarStandarDeatilFragment mCarStandardFragment=null;
	
	private FlightStandardFragment mFlightStandardFragment=null;

	private RailwayStandardFragment mRailwayStandardFragment = null;

	private HotelStandardFragment mHotelStandardFragment;

	/**
	 * Double-brace initialisation fills the tab labels; the switch in initView treats checkId 0 to
	 * 3 as flight, car, railway and hotel, matching this order.
	 */
	private ArrayList<String> mStandList=new ArrayList<String>(){
		{
			add("机票标准");
			add("用车标准");
			add("火车票标准");
			add("酒店标准");
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(MyStandardActivity.this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_standard_layout);
		
		initView();
		ActivityInfo.endTraceActivity(MyStandardActivity.this.getClass().getName());
	}

	private void initView() {
		setTitle("我的出差标准");
		
		mTabSelectorBar = (HorizontalTabSelectorBar) findViewById(R.id.my_standard_selector_bar);
		mTabSelectorBar.setBarList(mStandList, com.tools.R.layout.horizontaltableselectorsbar);
		mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
			
			@Override
			public void onCheckedChanged(int checkId) {
				// Each pick opens its own transaction and replaces the frame's content, so only
				// one standard fragment is shown at a time.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				switch (checkId) {
				case 0:
					// A fragment is built only the first time its tab is picked and reused after
					// that.
					if (mFlightStandardFragment==null) {
						mFlightStandardFragment=new FlightStandardFragment();
					}
					transaction.replace(com.na517.flight.R.id.framelayout_my_standard, mFlightStandardFragment);
					break;
				case 1:
					if (mCarStandardFragment==null) {
						
						  mCarStandardFragment=new CarStandarDeatilFragment();
					}
					transaction.replace(com.na517.flight.R.id.framelayout_my_standard, mCarStandardFragment);
					break;
					case 2:
						if (mRailwayStandardFragment ==null) {
							mRailwayStandardFragment=new RailwayStandardFragment();
						}
						transaction.replace(com.na517.flight.R.id.framelayout_my_standard, mRailwayStandardFragment);
						break;
				case 3:
					if (mHotelStandardFragment==null){
						mHotelStandardFragment=new HotelStandardFragment();
					}
					transaction.replace(com.na517.flight.R.id.framelayout_my_standard, mHotelStandardFragment);
					break;

				}
				// A checkId outside 0 to 3 matches no case and commits an empty transaction,
				// leaving the current fragment shown.
				transaction.commit();
			}
		});
		
		// Shows the flight standard at start without going through the tab listener; the fragment
		// is stored in the field so a later pick of tab 0 reuses it.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		  mFlightStandardFragment=new FlightStandardFragment();
		fragmentTransaction.replace(com.na517.flight.R.id.framelayout_my_standard, mFlightStandardFragment);
		fragmentTransaction.commit();
	}
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(MyStandardActivity.this.getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(MyStandardActivity.this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		// The activity's class name is passed as both arguments here; the other trace calls
		// bracket the super lifecycle calls as elsewhere in this file.
		ActivityInfo.resumeActivity(MyStandardActivity.this.getClass().getName(), MyStandardActivity.this.getClass().getName() );
		super.onResume();
		ActivityInfo.endResumeTrace(MyStandardActivity.this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(MyStandardActivity.this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(MyStandardActivity.this.getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
