/*
 * Serializable holder for the URL of an image to share, read back through getUrl.
 */
package com.tools.share.model;

import android.content.Context;

import java.io.Serializable;

/**
 * 分享的图标：图片地址
 */
public class ShareImage implements Serializable {

    private String mUrl;

    public ShareImage(Context context, String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
