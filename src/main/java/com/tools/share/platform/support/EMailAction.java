/*
 * Opens a mail composer with an ACTION_SENDTO intent on a bare mailto: URI, with the share title
 * as subject and the target URL as body; if starting the activity throws, for example because no
 * app handles mailto:, it prints the trace and shows a toast.
 */
package com.tools.share.platform.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tools.common.util.ToastUtils;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;

public class EMailAction implements IShareAction {
    @Override
    public void share(Context context, ShareContent content) {
        try {
            Uri uri = Uri.parse("mailto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, content.mTargetUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showMessage("请设置邮箱权限或下载邮箱软件");
        }
    }
}
