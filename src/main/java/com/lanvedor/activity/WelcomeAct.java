/*
 * A splash screen that decides where the app goes next. onCreate goes full screen and checks six
 * runtime permissions. If any is missing it requests them and continues in hasAllPermission;
 * otherwise it handles a launch link or starts a four-second countdown. A stored version code
 * lower than the installed one sends the user to GuideActivity once. Otherwise it loads the images
 * and, if phone-state access is already granted, starts auto-login, the ad fetch, the
 * union-login-list fetch and, in release builds, third-party info. When the countdown ends or the
 * user taps the ad, loginSuccess or LoginDlgAct runs, as set by flags that outLinkSet fills in.
 */
package com.lanvedor.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.AvdPresent;
import com.lanvedor.business.accountinformation.IBuinessAvd;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.GetUnionLoginListPresent;
import com.lanvedor.business.unionlogin.IUnionAutoLoginListener;
import com.lanvedor.business.unionlogin.IUnionLoginList;
import com.lanvedor.business.unionlogin.UnionAutoLoginPresent;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.Constants;
import com.lanvedor.model.AdvBean;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.tools.common.util.SPUtils;
import com.lanvedor.utils.ThirdManage;
import com.epectravel.epec.trip.BuildConfig;
import com.epectravel.epec.trip.R;
import com.tools.common.BaseApplication;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
@Instrumented
public class WelcomeAct extends BaseActivity implements IUnionAutoLoginListener, View.OnClickListener,IBuinessAvd,IUnionLoginList,PermissionCallBack {

	private Na517ImageView mImageView;
	private List<AdvBean> mAdList;
	/**
	 * Holds the company and employee ids from a first-login link. It stays null for every other
	 * launch.
	 */
	private Bundle outBundle;
	/**
	 * True when a link asked to return to an already running task. It stops the countdown from
	 * opening any screen.
	 */
	private boolean isBackRunning = false;
	/**
	 * True for a first-login link. It forces the login screen, which receives outBundle.
	 */
	private boolean isLinkFirstLogin = false;
	private int taskId = -1;              //正在运行程序的任务id
	private ActivityManager am;
	private TextView mTvCountdown;
	/**
	 * Runs 4000 ms with 1000 ms ticks. The label shows whole seconds left; for example, 2600 ms /
	 * 1000 gives "2S 跳过>".
	 */
	private CountDownTimer timer = new CountDownTimer(4000,1000) {
		@Override
		public void onTick(final long millisUntilFinished) {
			if (mTvCountdown != null) {
				mTvCountdown.setText(String.format("%dS 跳过>", millisUntilFinished / 1000));
			}

		}
		@Override
		public void onFinish() {
			if(isBackRunning)
				return;
			// Without a network or on a first-login link, the login screen opens with the link's
			// ids.
			if (!isLinkFirstLogin && NetworkRequest.isNetworkConnected())
				loginSuccess();
			else {
				IntentUtils.startActivity(mContext, LoginDlgAct.class,outBundle);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());

		super.onCreate(savedInstanceState);

		try {
			// The window is set full screen before the layout is inflated.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.act_welcome);
			setTitleBarInvisible();
			mTvCountdown = (TextView) findViewById(R.id.tv_countdown);

            //check permissions
			PermissionsChecker permissionsChecker  = new PermissionsChecker(this);
			PermissionUtils mPermissionUtils = new PermissionUtils(mContext);

            // Any missing permission triggers a request, and its result comes back through
            // hasAllPermission because this activity is passed as the callback.
            String[] mPermissions = new String[]{
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.CALL_PHONE
			};

			if (permissionsChecker.lacksPermissions(mPermissions)) {
				mPermissionUtils.requestPermission(mContext,this,mPermissions);
			}else{

				// A recognised link skips the countdown. A first-login link goes on to the login
				// screen here; a link back to the running app stops here.
				if(outLinKInTo()) {
					// outLinkSet returns true only with isBackRunning or isLinkFirstLogin set, so
					// this branch is taken only when the running task was moved to the front. The
					// activity then stays open without a countdown.
					if (isBackRunning || !isLinkFirstLogin) {
						// Every early return ends the trace first, so the start trace is always
						// closed.
						ActivityInfo.endTraceActivity(getClass().getName());
						return;
					}
					IntentUtils.startActivity(mContext,LoginDlgAct.class,outBundle);
					finish();
					ActivityInfo.endTraceActivity(getClass().getName());
					return;
				}else {
					// The countdown starts only when the launch is not a recognised link.
					timer.start();
					AppAutoConfigUtil.setupConfigService(getApplicationContext());
				}

			}

			SPUtils spUtils = new SPUtils(mContext);
			// The stored code defaults to 0, so a first install always shows the guide. For
			// example, stored 0 < installed 12 sends the user to the guide, saves 12 and sets the
			// red-dot flag.
			int versonCode = spUtils.getValue("versonCode", 0);

			if (versonCode < PackageUtils.getVersionCode(mContext) && true) {
				String isLinkIUri = "";
				try {
					// With no data URI the call throws, the empty string stays, and no extra is
					// added.
					isLinkIUri = getIntent().getData().toString();
				}catch (Exception e){}
				Bundle bundle = new Bundle();
				// The link is forwarded under "outLinkInfo", the extra key outLinkSet reads before
				// the intent data.
				if (!isLinkIUri.isEmpty())
					bundle.putString("outLinkInfo", isLinkIUri);

				IntentUtils.startActivity(mContext,
						GuideActivity.class, bundle);
				spUtils.setValue("versonCode", PackageUtils.getVersionCode(mContext));
				spUtils.setValue(Constants.IS_SHOW_RED_DOT, "true");
				finish();
				ActivityInfo.endTraceActivity(getClass().getName());
				return;
			}

			Na517ImageView welcomeImg = (Na517ImageView)findViewById(R.id.welcome_img);
			Na517ImageLoader.loadNoDefaultImage(welcomeImg, "http://rs.travel.example/app/img/custom/brand/splash_bottom.png");
			
			setTitleBarVisible(View.GONE);
			mImageView = (Na517ImageView) findViewById(R.id.niv_ad);
			// On screens taller than 1900 the ad image gets a 150 dp bottom margin.
			if(DisplayUtil.HEIGHT_PI > 1900){
				FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
				mParams.bottomMargin = DisplayUtil.dp2px(150);
				mImageView.setLayoutParams(mParams);
			}
			// Network work runs only if phone-state access was granted before this screen opened.
			if(!permissionsChecker.lacksPermissions(mPermissions[0])) {
				// Auto-login is attempted only when both a session id and a user number are
				// stored.
				if (!StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getSessionID())
						&& !StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo())) {

					new UnionAutoLoginPresent(this).login(mContext);
				}

				new AvdPresent(mContext, this).getAvdData();
				new GetUnionLoginListPresent(mContext, this).getUnionLoginList();

				if ("release".equals(BuildConfig.BUILD_TYPE)) {
					ThirdManage thirdManage = new ThirdManage(Na517Application.getContext());
					thirdManage.getThridInfo(); //获取第三方登录信息
				}
			}
			// Tapping the ad acts as the skip button.
			mImageView.setOnClickListener(this);
		} catch (Exception e) {}

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from opening another screen after this one is gone, for
		// example after the guide path has finished it.
		timer.cancel();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		// The countdown is cancelled so its onFinish cannot open a second screen after the tap.
		timer.cancel();
		if (!isLinkFirstLogin && NetworkRequest.isNetworkConnected())
			loginSuccess();
		else {
			IntentUtils.startActivity(mContext, LoginDlgAct.class,outBundle);
			finish();
		}
	}

	/**
	 * Goes to the main screen when a session id and user number exist, otherwise to the login
	 * screen without the link bundle. This activity is always finished.
	 */
	public void loginSuccess() {
		Na517Application.getInstance().getAccountInfo().getPassWord();
		if (StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getSessionID())
				|| StringUtils.isEmpty(Na517Application.getInstance().getAccountInfo().getmUserNo())){
			IntentUtils.startActivity(mContext, LoginDlgAct.class);
		}else{
			IntentUtils.startActivity(mContext, TravelMainActivity.class);
		}
		finish();
	}

	/**
	 * Navigation does not wait for the auto-login result; both callbacks do nothing.
	 */
	@Override
	public void notifyAutoLoginSuccess(LoginResultTo result) {
		
	}

	@Override
	public void notifyAutoLoginFail() {
	}

	@Override
	public AdvRequestBean getAvdReqestParam(){
		// Asks for the single key "Adskey_0" in a fixed package, adding the company id when
		// account info exists.
		AdvRequestBean requestBean = new AdvRequestBean();
		requestBean.adsKeyList=new ArrayList<String>();
		requestBean.adsPackage="travel517.ypk";
		if (Na517Application.getInstance().getAccountInfo() != null)
			requestBean.enterpriseNum=Na517Application.getInstance().getAccountInfo().getCompanyID();
		requestBean.adsKeyList.add("Adskey_0");
		return requestBean;
	}

	@Override
	public void notifyAvdResult(AdvResponseBean Bean){
		// Fades the ad image in and shows the first ad's content, which requires at least one ad
		// in the list.
		mAdList =  Bean.mAdList;
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
		mImageView.startAnimation(animation);
		Na517ImageLoader.loadNoDefaultImage(mImageView, mAdList.get(0).adContent);
		
	}

	@Override
	public void notifyUnionLoginList(String unioLoginList) {
		SPUtils spUtils = new SPUtils(mContext);
		// The raw list string is saved under UNION_LOGIN_LIST for other screens to read.
		spUtils.setValue(Constants.UNION_LOGIN_LIST, unioLoginList);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void hasAllPermission(boolean hasAllPermission) {

		// This repeats onCreate's link-or-countdown decision after the permission dialog. When not
		// all permissions are granted, neither the countdown nor link handling starts here.
		if (hasAllPermission) {

			if(outLinKInTo()) {
				if (isBackRunning || !isLinkFirstLogin) {
					return;
				}
				IntentUtils.startActivity(mContext,LoginDlgAct.class,outBundle);
				finish();
				return;
			}else {
				timer.start();

				AppAutoConfigUtil.setupConfigService(getApplicationContext());
			}

		}
	}

	/**
	 * Returns true only for a recognised link, and moves the running task to the front for a
	 * return-to-app link. Other packages leave both flags false.
	 */
	private boolean outLinKInTo(){
		// Only builds whose package name contains "lvcheng", or is exactly
		// com.na517.lanvedor, take part in link launches.
		if(PackageUtils.getPackageName(BaseApplication.getInstance()).contains("lvcheng") ||
				PackageUtils.getPackageName(BaseApplication.getInstance()).equals("com.na517.lanvedor")) {
			if (outLinkSet()) {
				if(isBackRunning) {
					am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
					return true;
				}
				return true;
			} else {
				isBackRunning = false;      //not start from outer link
				isLinkFirstLogin = false;
			}
		}
		return false;
	}

	private boolean outLinkSet() {
		// The expected link prefix is built from the scheme string resource plus a fixed host and
		// path.
		String uri = getResources().getString(com.na517.R.string.scheme) + "://com.android.na517/open";
		am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		Intent intent = getIntent();
		if (intent != null) {
			String KEY = "outLinkInfo";
			String outLinkInfo=intent.getStringExtra(KEY);
			Uri data = null;
			// A link forwarded as an extra, for example from the guide screen, takes precedence
			// over the intent's data URI.
			if (!TextUtils.isEmpty(outLinkInfo)){
				data = Uri.parse(outLinkInfo);
			}else{
				data = intent.getData();
				outLinkInfo = data == null ? "" : data.toString();
			}
			String id;
			// 如 ...?id=007 加载模块(login)
			id = data == null ? "" : data.getQueryParameter("id");
			if (outLinkInfo != null && outLinkInfo.contains(uri)) {
				// With the prefix matched and id 007, a running task (taskId not -1) sets
				// isBackRunning; with no such task, flow falls through to the reset below and
				// returns false.
				if ("007".equals(id)) {
					taskId = PackageUtils.isAppRunning(am, PackageUtils.getPackageName(BaseApplication.getInstance()));
					if (taskId != -1) {
						isBackRunning = true;
						return true;
					}
				} else if("008".equals(id)){
				    // For id 008, companyNo is copied as is and empID is stored as "idNo" for the
				    // login screen.
				    outBundle = new Bundle();
				    outBundle.putString("companyNo", data.getQueryParameter("companyNo"));
				    outBundle.putString("idNo", data.getQueryParameter("empID"));
					isLinkFirstLogin = true;
					return true;
				} else {
					// Any other id is no link launch: the app starts as from the launcher.
					return false;
				}
			}
			// A missing or non-matching link clears both flags, so the countdown path runs
			// normally.
			isBackRunning = false;  //Can't back to previous running program
			isLinkFirstLogin = false;
			return false;
		}
		isBackRunning = false;
		isLinkFirstLogin = false;
		return false;
	}

	@Override
	public void finish() {
		// The finish is recorded after super.finish runs.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		// Start traces use the simple class name, while the other traces use the full name.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
