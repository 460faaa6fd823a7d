/*
 * Bridge exposed to JavaScript in a WebView, letting page scripts close the hosting activity or
 * request a photo from the camera or the gallery. Photo results are encoded to Base64 and pushed
 * back into the page by calling its uploadImg function through loadUrl.
 */
package com.na517.flight.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tools.common.util.TakePhotoUtils;

public class ApprovalJsInterface {
	

		/**
		 * Must be an Activity, since every bridge method casts it to one.
		 */
		private Context mContext;
		private WebView mWebView;
	
		public ApprovalJsInterface(Context context, WebView mWebView){
			this.mContext = context;
			this.mWebView = mWebView;
		}
		
		@JavascriptInterface
		public void back(){
			Activity activity = ((Activity)this.mContext);
			activity.finish();
		}

	@JavascriptInterface
	public void takePhoto(){
		TakePhotoUtils.takePhone((Activity) mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
			@Override
			public void onSuccess(Bitmap bm, String imgPath) {
				String tempStr = TakePhotoUtils.bitmap2Base64(bm);
				// Newlines are removed so the Base64 text stays inside a single-line,
				// single-quoted JavaScript string literal.
				tempStr = tempStr.replaceAll("\\n", "");
				mWebView.loadUrl("javascript:uploadImg(" + "'"+ tempStr + "'"+")");
			}

			@Override
			public void onError(Exception e) {

			}
		});
	}

	@JavascriptInterface
	public void choosePhoto(){
		TakePhotoUtils.takePicture((Activity) mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
			@Override
			public void onSuccess(Bitmap bm, String imgPath) {
				String tempStr = TakePhotoUtils.bitmap2Base64(bm);
				tempStr = tempStr.replaceAll("\\n", "");
				mWebView.loadUrl("javascript:uploadImg(" + "'"+ tempStr + "'"+")");
			}

			@Override
			public void onError(Exception e) {

			}
		});
	}
}
