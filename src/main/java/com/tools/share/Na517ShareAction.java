/*
 * Static entry points that prepare and show a share panel. Each entry point first stores the
 * request parameter and template key through Na517SharePlatformConfig. shareAction then opens a
 * dialog in one of two styles, while getSharePanelFragment returns a FragmentSharePanel for the
 * caller to embed. The four-argument overload also records a channel-selection callback in a
 * static field that all later panels share.
 */
package com.tools.share;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.tools.share.platform.ISelectShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.dialog.ShareBottomDialog;
import com.tools.share.view.dialog.ShareCenterDialog;
import com.tools.share.view.fragment.FragmentSharePanel;

public class Na517ShareAction {

    /** 支持底部弹出样式。 **/
    public static final int PANEL_WITH_SHADOW_BOTTOM = 1;
    /** 支持中间弹出样式。 **/
    public static final int PANEL_WITH_SHADOW_CENTER = 2;

    /**
     * Set only by the four-argument getSharePanelFragment and never cleared here, so it keeps the
     * last callback, and the object holding it, across later calls.
     */
    public static ISelectShareChannel mSelectShareChannel;


    /**
     * type must be PANEL_WITH_SHADOW_BOTTOM (1) or PANEL_WITH_SHADOW_CENTER (2). With any other
     * value the parameters are still stored, but no dialog appears.
     */
    public static void shareAction(Context context,String requestParam,String keyId, int type){

        Na517SharePlatformConfig.setShareRequestParam(context,requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context,keyId);
        showSharePanel(context, type);
    }


    /**
     * The fragment is created with no arguments, and the parameters go only to
     * Na517SharePlatformConfig. Unlike the overload below, this one leaves mSelectShareChannel
     * unchanged.
     */
    public static Fragment getSharePanelFragment(Context context,String requestParam,String keyId){
        Na517SharePlatformConfig.setShareRequestParam(context,requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context,keyId);
        return new FragmentSharePanel();
    }


    public static Fragment getSharePanelFragment(Context context,String requestParam,String keyId, ISelectShareChannel selectShareChannel){
         mSelectShareChannel =  selectShareChannel;
        Na517SharePlatformConfig.setShareRequestParam(context,requestParam);
        Na517SharePlatformConfig.setShareTemplateKeyId(context,keyId);
        return new FragmentSharePanel();
    }

    public static void showSharePanel(Context context, int type) {
        if (type == PANEL_WITH_SHADOW_BOTTOM) {
            showBottomSharePanelWithShadow(context);
        } else if (type == PANEL_WITH_SHADOW_CENTER) {
            showSharePanelCenter(context);
        }
    }


    private static void showBottomSharePanelWithShadow(Context context) {
        Dialog dialog = new ShareBottomDialog(context);
        dialog.show();
    }

    private static void showSharePanelCenter(Context context) {
        Dialog dialog = new ShareCenterDialog(context);
        dialog.show();
    }
}
