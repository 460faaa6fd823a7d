/*
 * Opens an SMS composer with the body filled in as the title, a space and the target URL. Any
 * failure is caught and shown as a toast.
 */
package com.tools.share.platform.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tools.common.util.ToastUtils;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;

/**
 * 短信分享：打开短信，正文为标题加链接
 */
public class MessageAction implements IShareAction {
    @Override
    public void share(Context context, ShareContent content) {
        try {
            // The bare smsto: URI leaves the recipient empty for the user to fill in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            // A null title or URL appears as the text "null".
            intent.putExtra("sms_body", content.mTitle + " " + content.mTargetUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showMessage("请设置短信权限或下载短信软件");
        }
    }
}
