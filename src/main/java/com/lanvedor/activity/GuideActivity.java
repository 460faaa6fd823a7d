/*
 * Shows a full-screen, three-page image guide in a ViewPager with the title bar hidden. initView
 * builds the three image pages and two buttons: an image that opens WelcomeAct, and a "finish"
 * button that only closes the screen. The boolean "type" extra, read by initIntentData, picks
 * which button GuidePageChangeListener shows once the last page is selected; both are hidden on
 * every other page. The back key is ignored, so those buttons are the only way out, and the
 * lifecycle overrides report each stage to ActivityInfo.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * app引导界面
 *
 */
@Instrumented
public class GuideActivity extends BaseActivity {

	public static final String FROM_ABOUT_ME = "FROM_ABOUT_ME";
	/*引导界面的适配器*/
	private GuideAdapter mGuideAdapter;
	/*引导界面*/
	private ViewPager mPagerGuide;
	/*视图数组*/
	private List<View> mListGuideView;
	public static final int PAGE_SIZE = 3;
	/*进入App按钮*/
	private ImageView mBtnStart;
	private Button mFinish;

	/*false : 进入App ， true : 完成*/
	private boolean mPageType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
// The fullscreen flag is set before setContentView, so the layout is drawn without the status bar.
ActivityInfo.startTraceActivity(getClass().getName());		super.onCreate(savedInstanceState);
		/*全屏*/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		initView();
		// mPageType is only read when a page is selected, so reading it after the listeners are
		// attached is enough.
		initIntentData();
ActivityInfo.endTraceActivity(getClass().getName());	}


	private void initView() {
		setTitleBarInvisible();
		mPagerGuide = (ViewPager) $(R.id.vp_guide);
		mBtnStart = (ImageView) $(R.id.vp_guide_start_btn);
		mBtnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, GuideActivity.class);
				// Forwards this screen's intent extras unchanged to WelcomeAct, then finishes so
				// the guide is not left on the back stack.
				IntentUtils.startActivity(mContext, WelcomeAct.class, getIntent().getExtras());
				finish();
			}
		});
		mFinish = (Button) $(R.id.btn_finish);
		// The label joins an "enter" string and an app name, each taken from another module's R
		// class.
		mFinish.setText(getString(com.na517.R.string.enter) + getString(com.sobot.chat.R.string.app_name));
		mFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, GuideActivity.class);
				// When the guide is reopened with type=true, it just closes and returns to the
				// caller.
				finish();
			}
		});
		/*引导页*/
		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.drawable.guide_img_one);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);

		ImageView view2 = new ImageView(this);
		view2.setBackgroundResource(R.drawable.guide_img_two);
		view2.setScaleType(ImageView.ScaleType.CENTER_CROP);

		ImageView view3 = new ImageView(this);
		view3.setBackgroundResource(R.drawable.guide_img_three);
		view3.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// List order is page order, and the last entry is the page that shows a button.
		mListGuideView = new ArrayList<View>();
		mListGuideView.add(view);
		mListGuideView.add(view2);
		mListGuideView.add(view3);
		mGuideAdapter = new GuideAdapter(mListGuideView);
		mPagerGuide.setAdapter(mGuideAdapter);
		// Until the first page change, neither button is made visible here; onPageSelected
		// controls their visibility.
		mPagerGuide.setOnPageChangeListener(new GuidePageChangeListener());
	}

	private void initIntentData() {
		mPageType = getIntent().getBooleanExtra("type", false);
	}

	/**
	 * 指引页面适配器
	 */
	private final class GuideAdapter extends PagerAdapter {

		/**
		 * Holds the caller's list itself, so onPageSelected and the adapter see the same three
		 * views.
		 */
		private List<View> views = null;

		/**
		 * 初始化View适配器
		 *
		 * @param views
		 */
		public GuideAdapter(List<View> views) {
			this.views = views;
		}

		// 销毁View
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		// 获取View数量
		@Override
		public int getCount() {
			// Page count follows the list size, so adding a view adds a page.
			return views.size();
		}

		// 初始化View
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			// The view itself is used as the page key, which is why isViewFromObject compares by
			// identity.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so page state is not restored by the adapter after recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * Left empty, so pressing back does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 引导界面页面变更监听器
	 */
	@Instrumented
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			CrashTrail.getInstance().onPageSelectedEnter(position, GuideActivity.class);
			// With three views, only position 2 shows a button: "finish" when mPageType is true,
			// otherwise the start image.
			if (position == mListGuideView.size() - 1) {
				if(mPageType) {
					mFinish.setVisibility(View.VISIBLE);
				} else {
					mBtnStart.setVisibility(View.VISIBLE);
				}
			} else {
				// Swiping back from the last page hides both buttons again.
				mFinish.setVisibility(View.GONE);
				mBtnStart.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
@Override
public void finish(){
super.finish();
ActivityInfo.finishActivity(getClass().getName());
}
@Override
public void onPause(){
ActivityInfo.pauseActivity(getClass().getName());
super.onPause();
}
@Override
public void onResume(){
ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
super.onResume();
ActivityInfo.endResumeTrace(getClass().getName());
}
@Override
public void onStart() {
ActivityInfo.onStartTrace(getClass().getSimpleName());	super.onStart();
ActivityInfo.endStartTrace(getClass().getSimpleName());}
@Override
public void onStop() {
super.onStop();
ActivityInfo.stopActivity();
}}
