/*
 * Hosts the approval web page and links it to the native title bar, the back key and the camera.
 * The page calls isShowAppTitle on the Approval interface with either a keyword or a title. Each
 * keyword records in mTempRightClick what the right button should do, and every call posts a
 * message that the handler turns into title bar changes. rightBtnClick later reads mTempRightClick
 * and runs the matching page script, so the page must announce a mode before the button does
 * anything. Photos that are taken or picked go back to the page as Base64 through uploadImg.
 */
package com.lanvedor.activity.approval;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.tools.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TakePhotoUtils;

/**
 * 审批activity
 * 
 */
@Instrumented
public class ApprovalActivity extends BaseWebViewActivity<ApprovalActivity.ApprovalJsInterface> {

	private static final int HIDE_APP_TITLE = 1002;// 隐藏出现标题 
	private static final int SHOW_APP_TITLE = 1003;// 显示隐藏的标题
	private static final int FLITER = 1004;// 筛选
	private static final int CANCLE_BATCH = 1005;//取消批量操作
	private static final int BASTCH = 1006;// 批量
	private static final int CANCLE_FLITER = 1008;// 取消筛选
	private static final int TITLE_STR = 1007;// 标题字符串类型
	private static final int CLOSE = 10000;// 关闭
	/**
	 * Static, so one value is shared by all instances of this activity. It starts at 0, which
	 * matches no mode, so the right button does nothing until the page sets one.
	 */
	private static  int mTempRightClick; // 临时存储右按钮上的事件
	private static final int CANCLE = 10010;// 取消
	/**
	 * Set only when isShowAppTitle gets a string it does not recognize. rightBtnClick checks it in
	 * CANCLE mode.
	 */
	private String mTitleStr;

	/**
	 * 获取审批和调用原生方法通讯类
	 */
	@Override
	protected ApprovalJsInterface getJavaScriptInterface() {
		return new ApprovalJsInterface();
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "Approval";
	}

	@Override
	protected void onCreate(Bundle icicle) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(icicle);
		// The title bar starts hidden; the page shows it through isShowAppTitle.
		setTitleBarVisible(View.GONE);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backOrexit = false;
		// Only the first back event is handled here; key repeats from a held button fall through
		// to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {//判断webview是否可以goback
				// Lets the page's own historyBack() decide how to step back, rather than using
				// WebView history.
				mWebViewDisplay.loadUrl("javascript:historyBack()");
			} else if (mIsErrorPage) {
				webViewGoBack();
			} else {
				finish();
			}
			backOrexit = true;
		}
		// Every back event that reaches the branch above is consumed and never reaches super.
		return backOrexit ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * titlebar左按钮事件
	 */
	@Override
	public void leftBtnClick(){
		// Unlike the back key, the left button steps through WebView history directly.
		if (mWebViewDisplay.canGoBack()) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			mWebViewDisplay.goBack();
		} else {
			finish();
		}
	}

	/**
	 * titlepar右按钮事件
	 */
	@Override
	public void rightBtnClick() {

			// The branches only run page scripts or finish; the label itself was already set through
			// the handler when the page chose this mode.
			if (mTempRightClick == FLITER) { // 筛选
				mWebViewDisplay.loadUrl("javascript:screenEvent()");
			} else if(mTempRightClick == CANCLE_FLITER){ //取消筛选
				mWebViewDisplay.loadUrl("javascript:screenEvent()");
			}else if(mTempRightClick == CANCLE_BATCH){ //取消批量
				mWebViewDisplay.loadUrl("javascript:batch()");
			}else if(mTempRightClick == BASTCH){ //批量
				mWebViewDisplay.loadUrl("javascript:batch()");
			}else if(mTempRightClick == CANCLE){//我的申请列表中筛选按钮为取消字符串
				if("我的申请".equals(mTitleStr)){
					mWebViewDisplay.loadUrl("javascript:screenEvent()");
				}
			}else if(mTempRightClick == CLOSE){//关闭按钮事件
				ApprovalActivity.this.finish();
			}

	}

	/**
	 * Methods marked JavascriptInterface run on a WebView background thread rather than the main
	 * thread, so title bar changes are posted to handler instead of being made here.
	 */
	protected class ApprovalJsInterface {

		/**
		 * 设置标题栏显示内容
		 * 
		 */
		@JavascriptInterface
		public void isShowAppTitle(String isShow) {
			Message message = Message.obtain();
				// Matching is exact and case-sensitive, and a null argument throws
				// NullPointerException. Any unmatched string is taken as title text.
				if (isShow.equals("0")) {
				message.what = HIDE_APP_TITLE;
			} else if (isShow.equals("1")) {
				message.what = SHOW_APP_TITLE;
			} else if(isShow.equals("筛选")){ //筛选按钮
				message.what = FLITER;
				mTempRightClick = FLITER;
			}else if(isShow.equals("取消筛选")){ //取消筛选按钮
				// The two cancel keywords post each other's message codes, but both handler cases
				// show "取消". The label is therefore the same, while mTempRightClick still gets the
				// matching mode.
				message.what = CANCLE_BATCH;
				mTempRightClick = CANCLE_FLITER;
			}else if(isShow.equals("取消批量")){ //取消批量按钮
				message.what = CANCLE_FLITER;
				mTempRightClick = CANCLE_BATCH;
			}else if(isShow.equals("批量")){
				message.what = BASTCH;
				message.obj = isShow;
				mTempRightClick = BASTCH;
			}else if(isShow.equals("取消")){//我的申请列表中筛选按钮为取消字符串
				message.what = CANCLE;
				message.obj = isShow;
				mTempRightClick = CANCLE;
			}else if(isShow.equals("关闭")){//关闭
				message.what = CLOSE;
				message.obj = isShow;
				mTempRightClick = CLOSE;
			}else{
				// A title string leaves mTempRightClick unchanged, so the right button keeps its
				// previous mode.
				message.what = TITLE_STR;
				message.obj = isShow;
				mTitleStr = isShow;
			}
			
			// The handler applies the change on the thread that created this activity.
			handler.sendMessage(message);
		}
		
		/**
		 * 返回
		 */
		@JavascriptInterface
		public void back() {
			mContext.finish();
		}


		/**
		 * 调用后台拍照功能
		 */
		@JavascriptInterface
		public void takePhoto() {
			TakePhotoUtils.takePhone(mContext, false,
					new TakePhotoUtils.IComplateBitmapListener() {
						@Override
						public void onSuccess(Bitmap bm, String filePath) {
							// Line breaks are removed because the Base64 text goes inside a
							// single-quoted JavaScript literal in a javascript: URL, where a line
							// break would break the literal.
							String bitmap = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
							mWebViewDisplay.loadUrl("javascript:uploadImg('" + bitmap + "')");
						}

						@Override
						public void onError(Exception e) {

						}
					});
		}

		/**
		 * 选择照片
		 */
		@JavascriptInterface
		public void choosePhoto() {
			// 调用后台照片选择功能
			TakePhotoUtils.takePicture(mContext, false,
					new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bm, String filePath) {

					String bitmap = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg('" + bitmap + "')");

				}

				@Override
				public void onError(Exception e) {

				}
			});
		}

	}

	/**
	 * 首页跳转到审批的方法
	 * */
	public static void entryApproval(Context mConctext) {
		Bundle bundle = new Bundle();
		// The page address is passed under the key "Url" to the started activity.
		bundle.putString("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/myApply.html?", "&url=/approve/myApply/applyPage"));
		IntentUtils.startActivity(mConctext, ApprovalActivity.class, bundle);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so the trace records the finish once it has been requested.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass()
				.getName());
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

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * activity instance.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HIDE_APP_TITLE:// 隐藏工具栏
				setTitleBarInvisible();
				break;
			case SHOW_APP_TITLE://显示标题栏
				setTitleBarVisible(View.VISIBLE);
				// Clears the right label and hides the right button; no other case here calls
				// setTitleRightButtonVivible.
				setRightTitle("");
				setTitleRightButtonVivible(false);
				break;
			case FLITER: //显示筛选文字
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("筛选");
				break;
			case CANCLE_BATCH: //取消批量文字
			    setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case BASTCH: //批量文字
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("批量");
				break;
			case CANCLE_FLITER: //取消筛选文字
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case TITLE_STR:
				setTitleBarVisible(View.VISIBLE);
				// msg.obj is the raw string the page passed to isShowAppTitle.
				setTitle(msg.obj.toString());
				break;
			case CLOSE: //关闭文字
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("关闭");
				break;
			case CANCLE: //取消文字
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			default:
				break;
			}
		}

	};
}
