/*
 * Flight-status screen that pairs a three-label tab bar with a ViewPager holding two pages
 * inflated once in onCreate. The left page's button opens RefundDetailActivity. The center page's
 * button opens TripFlightListActivity, and its swap icon rewrites two animated city TextSwitchers.
 * Tab selection drives the pager and page swipes drive the tab bar, but only indices 0 and 1 are
 * mapped, so the third tab changes no page. The adapter reads mViews, which is filled before
 * setAdapter is called.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.util.ArrayList;

/*
 * 航班动态
 */
@Instrumented
public class TripFlightAndeoidActivity extends BaseActivity implements
		View.OnClickListener {
	private HorizontalTabSelectorBar mTabBar;
	private ViewPager mViewPager;
	private Button mBtnLeft, mBtnCenter;
	private ImageView mImgSwitch;
	/**
	 * Set to this in onCreate; the TextSwitcher factories use it to build their TextViews.
	 */
	private Context mContext;
	private TextSwitcher mTextSwitcherStartCity, mTextSwitcherEndCity;
	/**
	 * Pages for the pager in index order: the left page at 0 and the center page at 1.
	 */
	private ArrayList<View> mViews;

	/**
	 * Created at field initialization but reads mViews only when called, so mViews must be filled
	 * before setAdapter.
	 */
	private PagerAdapter mAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return mViews.size();
		}

		// Adds the prebuilt page and returns that same View as the page key, which
		// isViewFromObject then matches by identity.
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == object;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_flight_andeoid);
		setTitle("航班动态");
		mContext = this;

		mTabBar = (HorizontalTabSelectorBar) findViewById(R.id.tabselector);
		ArrayList<String> list = new ArrayList<String>();
		list.add("按航班号");
		list.add("按起降地");
		list.add("我关注的");
		mTabBar.setBarList(list);
		// Tab 0 is preselected to match the pager's first page.
		mTabBar.setDefaultSelectedCount(0);

		mViewPager = (ViewPager) findViewById(com.na517.flight.R.id.viewpager);
		mViews = new ArrayList<View>();
		// Both pages are inflated with no parent, and their buttons and switchers are looked up
		// before the pages are added to the pager.
		View v1 = LayoutInflater.from(this).inflate(
				R.layout.flight_andeoid_item_left, null);
		View v2 = LayoutInflater.from(this).inflate(
				R.layout.flight_andeoid_item_center, null);

		mBtnLeft = (Button) v1.findViewById(R.id.flightandeoidsearchBtnleft);
		mBtnCenter = (Button) v2
				.findViewById(R.id.flightandeoidsearchBtncenter);
		mBtnLeft.setOnClickListener(this);
		mBtnCenter.setOnClickListener(this);

		mTextSwitcherStartCity = (TextSwitcher) v2
				.findViewById(R.id.flightandeoid_switcher1);
		mTextSwitcherEndCity = (TextSwitcher) v2
				.findViewById(R.id.flightandeoid_switcher2);

		Animation inStartL = AnimationUtils.loadAnimation(this,
				com.na517.flight.R.anim.anim_txt_left_to_right);
		Animation outStartR = AnimationUtils.loadAnimation(this,
				com.na517.flight.R.anim.anim_txt_right_to_left);
		Animation inEndL = AnimationUtils.loadAnimation(this,
				com.na517.flight.R.anim.anim_txt_left_to_right1);
		Animation outEndR = AnimationUtils.loadAnimation(this,
				com.na517.flight.R.anim.anim_txt_right_to_left1);

		// A factory must be set before setText, since the switcher builds both of its TextViews
		// from it.
		mTextSwitcherStartCity.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setTextSize(22);
				return textView;
			}
		});

		mTextSwitcherEndCity.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setTextSize(22);
				return textView;
			}
		});

		// The initial texts are set before any in/out animation is assigned, so the first display
		// appears without animation.
		mTextSwitcherStartCity.setText("成 都");
		mTextSwitcherEndCity.setText("上 海");
		mTextSwitcherStartCity.setInAnimation(inStartL);
		mTextSwitcherStartCity.setOutAnimation(outStartR);
		mTextSwitcherEndCity.setInAnimation(inEndL);
		mTextSwitcherEndCity.setOutAnimation(outEndR);

		mImgSwitch = (ImageView) v2.findViewById(R.id.flightandeoid_imgswitch);
		mImgSwitch.setOnClickListener(this);

		mViews.add(v1);
		mViews.add(v2);
		mViewPager.setAdapter(mAdapter);
		mTabBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {

			@Override
			public void onCheckedChanged(int checkedId) {
				// Only tabs 0 and 1 map to pages; the third tab, 我关注的, falls to default and leaves
				// the pager where it is.
				switch (checkedId) {
				case 0:
					mViewPager.setCurrentItem(0);
					break;
				case 1:
					mViewPager.setCurrentItem(1);
					break;
				default:
					break;
				}
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab bar in step with swipes; only positions 0 and 1 occur because
				// mViews holds two pages.
				CrashTrail.getInstance().onPageSelectedEnter(position, TripFlightAndeoidActivity.class);
				switch (position) {
				case 0:
					mTabBar.setDefaultSelectedCount(0);
					break;
				case 1:
					mTabBar.setDefaultSelectedCount(1);
					break;

				default:
					break;
				}
			}

			// Empty bodies required by the listener interface.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, TripFlightAndeoidActivity.class);
		switch (v.getId()) {

		// 退改签详细界面
		case R.id.flightandeoidsearchBtnleft:
			Intent intentFlightRefund = new Intent(this,
					RefundDetailActivity.class);
			startActivity(intentFlightRefund);
			break;
		// 航班列表页面
		case R.id.flightandeoidsearchBtncenter:
			Intent intent = new Intent(this, TripFlightListActivity.class);
			startActivity(intent);
			break;
		// Writes fixed city strings instead of exchanging the current ones, so repeated taps show
		// the same pair; the switchers animate with the in/out animations set in onCreate.
		case R.id.flightandeoid_imgswitch:
			mTextSwitcherStartCity.setText("上海");
			mTextSwitcherEndCity.setText("成都");
			break;

		default:
			break;
		}
	}
}
