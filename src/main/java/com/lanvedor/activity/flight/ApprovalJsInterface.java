/*
 * Exposes three methods to JavaScript in a WebView: closing the hosting Activity, and taking or
 * choosing a photo whose image is sent back to the page. Both photo paths encode the Bitmap as
 * Base64 and call the page's uploadImg function through a javascript: URL. mContext must be an
 * Activity, since every method casts it.
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tools.common.util.TakePhotoUtils;

/**
 * Description: js与java的方式，java将方法注解，供js访问<br>
 */
public class ApprovalJsInterface {
	private Context mContext;
	private WebView mWebView;
	
	public ApprovalJsInterface (Context c, WebView view) {
        mContext = c;
        mWebView = view;
    }
	
	/**
	 * 退出原生页面
	 * @Title: back
	 * @return void
	 */
	@JavascriptInterface
    public void back() {
    	Activity activity = (Activity) mContext;
    	activity.finish();
    }
	
	/**
	 * 拍照并上传
	 * @Title: takePhoto
	 * @return void
	 */
	@JavascriptInterface
    public void takePhoto() {
		TakePhotoUtils.takePhone((Activity)mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
			
			@Override
			public void onSuccess(Bitmap bitmap,String imgpath) {
				// Line breaks are stripped because the Base64 text is placed inside a
				// single-quoted JavaScript string in the URL, where a raw newline would end the
				// statement.
				String imgData = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
				mWebView.loadUrl("javascript:uploadImg('" + imgData + "')");// 上传文件
			}
			
			@Override
			public void onError(Exception e) {
				 
			}
		});
    }
	
	/**
	 * 从相册选取图片并上传
	 * @Title: choosePhoto
	 * @return void
	 */
	@JavascriptInterface
    public void choosePhoto() {
		TakePhotoUtils.takePicture((Activity)mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
				
			@Override
			public void onSuccess(Bitmap bitmap,String imgpath) {
				String imgData = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
				mWebView.loadUrl("javascript:uploadImg('" + imgData + "')");// 上传文件
			}
			
			@Override
			public void onError(Exception e) {
			}
		});
    }
}
