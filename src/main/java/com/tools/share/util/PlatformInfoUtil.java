/*
 * Builds a SharePlatform descriptor from a string type code. The code is stored as mType. For the
 * codes "0" through "5" the method also fills in an icon drawable id, the caller's index, a label
 * read from string resources and a fixed keyword string. Any other code returns an object with
 * only mType assigned.
 */
package com.tools.share.util;

import android.content.Context;

import com.tools.R;
import com.tools.share.model.SharePlatform;

/**
 * 平台信息
 * 0:微信
 * 1:微信朋友圈
 * 2:手机QQ
 * 3:QQ空间
 * 4:自带短信分享
 * 5:E-MAIL分享
 */
public class PlatformInfoUtil {

    public final static String PLATFORM_WEIXIN="0";

    public final static String PLATFORM_WEIXIN_FRIEND="1";

    public final static String PLATFORM_QQ="2";

    public final static String PLATFORM_QQ_AREA="3";

    public final static String PLATFORM_MESSAGE="4";

    public final static String PLATFORM_EMAIL="5";

    /**
     * scId must be non-null, because each branch calls equals on it. The context is used only to
     * resolve the label string.
     */
    public static SharePlatform getPlatformInfo(Context context,String scId,int index){
        SharePlatform platformInfo=new SharePlatform();
        platformInfo.mType=scId;
        // Matching is exact string equality, so values such as "00" or " 0" fall through every
        // branch.
        if(scId.equals(PLATFORM_WEIXIN)){
            platformInfo.mId=R.drawable.na517_share_wechat;
            platformInfo.mIndex=index;
            platformInfo.mShowWord=context.getString(R.string.share_by_weixin);
            platformInfo.mKeyword="Na517Weixin";
        }
        else if(scId.equals(PLATFORM_WEIXIN_FRIEND)){
            platformInfo.mId=R.drawable.na517_share_wxcircle;
            platformInfo.mIndex=index;
            platformInfo.mShowWord=context.getString(R.string.share_by_weixin_friend);
            platformInfo.mKeyword="Na517WeixinFriend";
        }
        else if(scId.equals(PLATFORM_QQ)){
            platformInfo.mId=R.drawable.na517_share_qq_on;
            platformInfo.mIndex=index;
            platformInfo.mShowWord=context.getString(R.string.share_by_qq);
            platformInfo.mKeyword="Na517QQShare";
        }
        else if(scId.equals(PLATFORM_QQ_AREA)){
            platformInfo.mId=R.drawable.na517_share_qzone_on;
            platformInfo.mIndex=index;
            platformInfo.mShowWord=context.getString(R.string.share_by_qzone);
            platformInfo.mKeyword="Na517QZone";
        }
        else if(scId.equals(PLATFORM_MESSAGE)){
            platformInfo.mId=R.drawable.na517_share_message_on;
            platformInfo.mIndex=index;
            platformInfo.mShowWord=context.getString(R.string.share_by_message);
            platformInfo.mKeyword="Na517MessageFriend";
        }
        else if(scId.equals(PLATFORM_EMAIL)){
            platformInfo.mId=R.drawable.na517_share_email;
            platformInfo.mIndex=index;
            platformInfo.mShowWord=context.getString(R.string.share_by_email);
            platformInfo.mKeyword="Na517EmailFriend";
        }
        // For an unrecognised code, mId, mIndex, mShowWord and mKeyword keep their default field
        // values.
        return platformInfo;
    }
}
