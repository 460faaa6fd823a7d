/*
 * Shows a web page and lets the page's script hide, show or retitle the native title bar. A call
 * to isShowAppTitle turns its string argument into a Message, and the Handler applies it on the
 * thread that built the activity. Both the left title button and the system back key step back
 * through the web history before closing the screen. Each lifecycle override wraps its super call
 * in ActivityInfo trace calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;

@Instrumented
public class WebValueOtherActivity extends BaseWebViewActivity {

	/**
	 * These message codes link isShowAppTitle to the handler. They only need to differ from one
	 * another.
	 */
	private static final int HIDE_APP_TITLE = 1002;
	private static final int SHOW_APP_TITLE = 1003;
	private static final int TITLE_STR = 1007;

	private String mTitleStr;

	/**
	 * A Handler built with no looper binds to the thread that constructs the activity, so
	 * title-bar changes run there instead of on the thread that called isShowAppTitle.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HIDE_APP_TITLE:
					setTitleBarInvisible();
					break;
				case TITLE_STR:
					setTitleBarVisible(View.VISIBLE);
					setTitle(msg.obj.toString());
					break;
				case SHOW_APP_TITLE:
					setTitleBarVisible(View.VISIBLE);
					setRightTitle("");
					setTitleRightButtonVivible(false);
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start and end trace calls bracket super.onCreate, so the recorded span covers the
		// base class's setup.
		ActivityInfo.startTraceActivity(getClass().getName());

		super.onCreate(savedInstanceState);

		ActivityInfo.endTraceActivity(getClass().getName());


	}

	/**
	 * title左边按钮(：返回按钮)的处理事件
	 */
	@Override
	public void leftBtnClick() {
		// The button goes to the previous web page when one exists and closes the activity only
		// once the history is empty.
		if (mWebViewDisplay.canGoBack()) {
			mWebViewDisplay.goBack();
		} else {
			finish();
		}
	}

	/**
	 * 系统返回按钮处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is handled (repeat count 0), so holding back does not step back
		// repeatedly. An error page always goes through webViewGoBack, whatever the history.
		// Returning true stops super from also finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
				webViewGoBack();
			} else if (mIsErrorPage == true) {
				webViewGoBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 获取当前h5页面是否显示标题栏
	 *
	 * @param string 0:不显示 1:显示 其他:标题文字
	 */
	@JavascriptInterface
	public void isShowAppTitle(String string) {
		// For example, "0" hides the bar, "1" shows it with an empty right title and no right
		// button, and "Orders" shows it titled "Orders". The argument must be non-null.
		Message msg = Message.obtain();
		if (string.equals("0")) {
			msg.what = HIDE_APP_TITLE;
		} else if (string.equals("1")) {
			msg.what = SHOW_APP_TITLE;
		} else {
			msg.what = TITLE_STR;
			msg.obj = string;
			mTitleStr = string;
		}
		handler.sendMessage(msg);
	}

	@Override
	public void finish() {
		// Recording follows super.finish, so it is logged only after the finish request has been
		// made.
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
