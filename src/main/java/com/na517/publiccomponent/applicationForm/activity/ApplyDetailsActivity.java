/*
 * Shows approval details in a web view whose page drives the native title bar through the object
 * registered as "Approval". Bridge calls arrive off the main thread. isShowAppTitle therefore
 * turns the page's state string into a message code and posts it to handler, which changes the bar
 * on the main thread. It also stores in mTempRightClick which page function the right button
 * should call. rightBtnClick reads that code to call screenEvent() or batch() in the page, or to
 * close the screen. The back key and the left button step back in the page's history before
 * finishing.
 */
package com.na517.publiccomponent.applicationForm.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.tools.common.util.TakePhotoUtils;

/**
 * 审批详情
 */
public class ApplyDetailsActivity extends BaseWebViewActivity<ApplyDetailsActivity.ApprovalJsInterface> {
	/**
	 * Message codes; the right-button ones double as the values kept in mTempRightClick.
	 */
	private final static int SHOW_APP_TITLE = 1003; 
	private final static int HIDE_APP_TITLE = 1002;
	private final static int BASTCH = 1006;
	private final static int FLITER = 1004;
	private final static int CANCLE_BATCH = 1005;
	private final static int CANCLE_FLITER = 1008;
	private final static int CLOSE = 10000;
	private final static int CANCLE = 10010;
	private final static int TITLE_STR = 1007;
	private String mTitleStr;
	/**
	 * Static, so the last right-button action persists across instances of this screen.
	 */
	private static int mTempRightClick;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HIDE_APP_TITLE:
				setTitleBarInvisible();
				break;
			case SHOW_APP_TITLE:
				setTitleBarVisible(View.VISIBLE);
				// The plain show state clears the right text and hides the button.
				setRightTitle("");
				setTitleRightButtonVivible(false);
				break;
			case FLITER:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("筛选");
				break;
			case BASTCH:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("批量");
				break;
			case CANCLE_BATCH:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case CANCLE_FLITER:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case CLOSE:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("关闭");
				break;
			case CANCLE:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case TITLE_STR:
				setTitleBarVisible(View.VISIBLE);
				setTitle(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisible(View.GONE);
	}

	@Override
	protected  ApprovalJsInterface getJavaScriptInterface() {
		return new ApprovalJsInterface();
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "Approval";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);

			// A working page gets historyBack() so it can handle its own history. An error page
			// uses webViewGoBack instead, and with no history the screen closes.
			if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
				mWebViewDisplay.loadUrl("javascript:historyBack()");
			} else {
				if (mIsErrorPage) {
					webViewGoBack();
				} else {
					finish();
				}
			}
			// Consumes the back press so the default handling does not also finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void leftBtnClick() {
		if (mWebViewDisplay.canGoBack()) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			mWebViewDisplay.goBack();
		} else
			finish();
	}

	@Override
	public void rightBtnClick() {
		if (mTempRightClick == FLITER) {
			mWebViewDisplay.loadUrl("javascript:screenEvent()");
		}else if(mTempRightClick == CANCLE_FLITER){
			mWebViewDisplay.loadUrl("javascript:screenEvent()");	
		}else if(mTempRightClick == CANCLE_BATCH){
			mWebViewDisplay.loadUrl("javascript:batch()");	
		}else if(mTempRightClick == BASTCH){
			mWebViewDisplay.loadUrl("javascript:batch()");	
		}else if(mTempRightClick == CANCLE && "我的申请".equals(mTitleStr)){
			mWebViewDisplay.loadUrl("javascript:screenEvent()");	
		}else if(mTempRightClick == CLOSE){
			finish();	
		}
	}

	protected
	class ApprovalJsInterface {
		@JavascriptInterface
		public void back() {
			mContext.finish();
		}

		@JavascriptInterface
		public void isShowAppTitle(String state) {
			Message msg = Message.obtain();
			// state must not be null. Each label maps to a display code and, for right-button
			// labels, a stored action; any other string is taken as the title and kept in
			// mTitleStr.
			if (state.equals("0")) {
				msg.what = HIDE_APP_TITLE;
			} else if (state.equals("1")) {
				msg.what = SHOW_APP_TITLE;
			} else if (state.equals("筛选")) {
				msg.what = FLITER;
				mTempRightClick = FLITER;
			} else if (state.equals("取消筛选")) {
				// Display and stored codes differ, but both display codes show "取消", so the button
				// reads the same while the stored CANCLE_FLITER makes it call screenEvent().
				msg.what = CANCLE_BATCH;
				mTempRightClick = CANCLE_FLITER;
			} else if (state.equals("取消批量")) {
				// The same crossing: it displays "取消" while storing CANCLE_BATCH, which calls
				// batch().
				msg.what = CANCLE_FLITER;
				mTempRightClick = CANCLE_BATCH;
			} else if (state.equals("批量")) {
				msg.what = BASTCH;
				msg.obj = state;
				mTempRightClick = BASTCH;
			} else if (state.equals("取消")) {
				msg.what = CANCLE;
				msg.obj = state;
				mTempRightClick = CANCLE;
			} else if (state.equals("关闭")) {
				msg.what = CLOSE;
				msg.obj = state;
				mTempRightClick = CLOSE;
			} else {
				msg.what = TITLE_STR;
				msg.obj = state;
				mTitleStr = state;
			}
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void takePhoto(){
			TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bm,String imgPath) {
					// Newlines are stripped because they would break the single-quoted string in
					// the javascript: URL.
					String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg('"+result+"')");
				}

				@Override
				public void onError(Exception e) {
				}
			});
		}
		
		@JavascriptInterface
		public void choosePhoto(){
			// Same as takePhoto, but the image comes from TakePhotoUtils.takePicture.
			TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bm,String imgPath) {
					String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
					mWebViewDisplay.loadUrl("javascript:uploadImg('"+result+"')");
				}

				@Override
				public void onError(Exception e) {
				}
			});
		}

	}
}
