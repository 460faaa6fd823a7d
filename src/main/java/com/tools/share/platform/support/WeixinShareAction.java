/*
 * Shares a web page link to a WeChat chat with a thumbnail taken from the share image. share
 * creates and registers the WeChat API and shows a toast if the client is missing. Otherwise it
 * loads the image through Fresco behind a loading dialog, with callbacks delivered on the UI
 * thread. Success and failure both dismiss the dialog and call shareToWx, falling back to the
 * bundled default drawable when no usable bitmap arrives. shareToWx uses the api field that share
 * sets, so it depends on share having run.
 */
package com.tools.share.platform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.R;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.util.WxBitmapUtil;
import com.tools.share.view.dialog.LoadingDialog;

public class WeixinShareAction implements IShareAction {
    /**
     * Replaced and re-registered on each share call; it is null before the first one.
     */
    private IWXAPI api;
    /**
     * Stays visible from just before the subscription until onFailureImpl runs or the AsyncTask
     * posts its result.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public void share(final Context context, final ShareContent content) {
        this.api = WXAPIFactory.createWXAPI(context, Na517SharePlatformConfig.getWeixin(context).appId, true);
        api.registerApp(Na517SharePlatformConfig.getWeixin(context).appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(content.mShareImage.getUrl()));
            ImageRequest imageRequest = builder.build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.show();
            BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                    // The bitmap is copied as RGB_565 before this callback returns, because the
                    // pipeline may release it afterwards, at 2 bytes per pixel: 1000x1000 takes
                    // 2,000,000 bytes. A null or recycled bitmap yields null.
                    new AsyncTask<Bitmap,Void,Bitmap>() {
                        // Runs off the UI thread but only returns the copy when it is non-null and
                        // not recycled, else null.
                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {
                            Bitmap localBitmap =params[0];
                            Bitmap result = null;
                            if (localBitmap!=null && !localBitmap.isRecycled()){
                                result = localBitmap;
                            }
                            return result;
                        }
                        // Back on the UI thread, this dismisses the dialog first, so it closes
                        // whichever bitmap ends up being sent.
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            mLoadingDialog.dismiss();
                            if (bitmap != null) {
                                shareToWx(content, bitmap);
                            } else {
                                // A null result falls back to the bundled share_default_img
                                // resource, so a share is still sent.
                                shareToWx(content, BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_img));
                            }
                        }
                    }.execute(bitmap != null && !bitmap.isRecycled() ? bitmap.copy(Bitmap.Config.RGB_565, false) : null);
                }

                // A failed fetch skips the AsyncTask and sends the default image right away.
                @Override
                public void onFailureImpl(DataSource dataSource) {
                    mLoadingDialog.dismiss();
                    shareToWx(content, BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.share_default_img));
                }
            };
            // Callbacks run immediately on the main thread, which the dialog and the AsyncTask
            // start both need.
            dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Builds a web page message from mTargetUrl, mTitle and mText with a 150x150 thumbnail and
     * sends it to the chat scene.
     */
    private void shareToWx(ShareContent content, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.mTargetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.mTitle;
        msg.description = content.mText;
        // Width and height are forced to 150 each, so a 400x100 image is squashed to a square
        // thumbnail rather than scaled in proportion.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.thumbData = WxBitmapUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond clock serves as the transaction id, which is unique only while requests
        // come at least a millisecond apart.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//分享到聊天界面
        api.sendReq(req);
    }
}
