/*
 * Hosts a web page and gives the base class a ValueServiceJsInterface object with the tag
 * "ValueService" for page script to call. When there is history, the back key hands control to the
 * page by running its serviceBack() function; the page may then call back(), which goes back or
 * finishes. Script can also open the account list, open another URL with a title in
 * WebValueOtherActivity, and drive the title bar with the same "0"/"1"/text messages that
 * WebValueOtherActivity uses. Lifecycle overrides wrap their super calls in ActivityInfo traces.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.common.util.IntentUtils;

@Instrumented
public class WebValueServiceActivity extends BaseWebViewActivity<WebValueServiceActivity.ValueServiceJsInterface>{

	/**
	 * The values match WebValueOtherActivity. They are read only by the inner interface's handler.
	 */
	private static final int HIDE_APP_TITLE = 1002;
	private static final int SHOW_APP_TITLE = 1003;
	private static final int TITLE_STR = 1007;

	private String mTitleStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());

		super.onCreate(savedInstanceState);

		ActivityInfo.endTraceActivity(getClass().getName());

	}

	@Override
	protected ValueServiceJsInterface getJavaScriptInterface() {
		// The activity is passed as the Context so that back() can cast it to Activity and finish
		// it.
		return new ValueServiceJsInterface(this, mWebViewDisplay);
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "ValueService";
	}

	/**
	 * 系统返回按钮处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down counts, and the event is always consumed. With history and no
		// error page, the page's script decides what back means. An error page goes back natively,
		// and with no history the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mWebViewDisplay.canGoBack()
					&& !mIsErrorPage) {
				//执行back js代码
				mWebViewDisplay.loadUrl("javascript:serviceBack()");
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
	 * The class is an inner class so its methods can reach the outer mWebViewDisplay and title-bar
	 * methods.
	 */
	protected class ValueServiceJsInterface {
		private Context mxContext;
		private WebView mWebView;

		public ValueServiceJsInterface(Context context, WebView webView) {
			this.mxContext = context;
			this.mWebView = webView;
		}

		/**
		 * 与js交互时用到的方法，在js里直接调用的
		 */
		@JavascriptInterface
		public void back() {// 必须为public权限
			// Script calls arrive off the UI thread, so the WebView work is posted to the handler.
			// That handler is bound to the thread that built this interface object.
			handler.post(new Runnable() {
				public void run() {
					// This repeats the title-bar back logic: go to the previous web page, or close
					// the activity when there is none.
					if (mWebViewDisplay.canGoBack()) {
						mWebViewDisplay.goBack(); // goBack()表示返回WebView的上一页面
					} else {
						Activity activity = (Activity) mxContext;
						activity.finish();
					}

				}
			});
		}

		/**
		 * 与js交互时用到的方法，在js里直接调用的 常旅信息列表
		 */
		@JavascriptInterface
		public void actionForAccoutList() {// 必须为public权限
			// Opens the account list screen with no extras.
			IntentUtils.startActivity(mxContext, AccountListActivity.class);
		}

		/**
		 * 页面跳转
		 * 
		 * @param webUrl
		 * @param title
		 */
		@JavascriptInterface
		public void actionForOtherWeb(String webUrl, String title) {// 必须为public
			// Both arguments must be non-null. They go to WebValueOtherActivity under the keys
			// "Url" and "title".
			Bundle bundle = new Bundle();
			bundle.putString("Url", webUrl.toString());
			bundle.putString("title", title.toString());
			IntentUtils.startActivity(mxContext, WebValueOtherActivity.class,
					bundle);
		}

		@JavascriptInterface
		public void isShowAppTitle(String string) {
			// The argument maps as in WebValueOtherActivity: "0" hides the bar, "1" shows a bare
			// bar, and any other text becomes the title, for example "Balance". A null argument
			// throws here.
			Message msg = Message.obtain();
			if (string.equals("0")) {
				msg.what = HIDE_APP_TITLE;
			} else if (string.equals("1")) {
				msg.what = SHOW_APP_TITLE;// 1003
			} else {
				msg.what = TITLE_STR;
				msg.obj = string;
				mTitleStr = string;
			}
			handler.sendMessage(msg);
		}

		/**
		 * The field is set when the interface object is constructed, before script can call any
		 * method that uses it.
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
				// Unknown codes are ignored.
				default:
					break;
				}
			}

		};
	}

	@Override
	public void finish() {
		// The finish is recorded after super.finish, as in the other activities.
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
		// The resume trace starts before super.onResume and ends after it, so the base class's
		// resume work is timed.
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
