/*
 * A centered dialog that fetches share channels and shows them as a paged panel, with a cancel
 * text that dismisses it. onCreate binds the container, cancel text and loading views, then starts
 * the Share_Channel_Qeury request using the template id from Na517SharePlatformConfig. onLoading
 * shows the in-dialog loading area, and onSuccess and onError hide it. A successful response with
 * a channel list is turned into a SharePanel with eight channels per page and added to the
 * container.
 */
package com.tools.share.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.SharePanel;

public class ShareCenterDialog extends Dialog {

    /**
     * Receives the panel view, and stays empty if the response has no channel list.
     */
    private LinearLayout mLyPanelContainer;

    /**
     * Loading area toggled by the two helper methods.
     */
    private LinearLayout mLyLoadingContainer;

    /**
     * Its drawable must be an AnimationDrawable for the helper casts to succeed.
     */
    private ImageView mIvLoadingAnimation;

    public ShareCenterDialog(Context context) {
        super(context, R.style.Na517ShareDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_center);

        //分享面板容器
        mLyPanelContainer = (LinearLayout)findViewById(R.id.ly_panel_container);

        //关闭按钮
        TextView tvCancel = (TextView)findViewById(R.id.tv_cancel);
        // Tapping cancel closes the dialog at any point, including while the request is still
        // loading.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareCenterDialog.class);
                dismiss();
            }
        });

        //加载框容器
        mLyLoadingContainer = (LinearLayout)findViewById(R.id.ly_load);

        //动画图标
        mIvLoadingAnimation = (ImageView)findViewById(R.id.iv_loading_animation);

        //发起获取渠道列表请求
        ChannelRequest request = new ChannelRequest();
        request.tempId = Na517SharePlatformConfig.getShareTemplateKeyId(getContext());
        // The loading views are bound above this call, because the callbacks use them.
        NetWorkUtils.start(getContext(), UrlSharePath.SHARE_ROOT_PATH, "Share_Channel_Qeury", request, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {

                // The loading area is hidden first, so it clears even when the guard below returns
                // early.
                dismissLoadingDialog();

                //解析
                ChannelResponse channelResponse =  JSON.parseObject(data,ChannelResponse.class);
                // With a null response or list nothing is added. An empty list passes this check,
                // and getSharePanel then returns a hidden view.
                if (channelResponse == null || channelResponse.scList == null) {
                    return;
                }

                //创建分享页面
                final int rowSize = (int)Math.ceil(channelResponse.scList.size() / 8.0);

                // Example: 10 channels give ceil(10 / 8.0) = 2 pages. Each page is one row of
                // eight columns, and the second page holds the last two channels.
                mLyPanelContainer.addView(SharePanel.getSharePanel(getContext(),channelResponse,rowSize,8));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

                // On error only the loading area is hidden, leaving the container empty while the
                // cancel text still works.
                dismissLoadingDialog();

            }

            @Override
            public void onLoading() {
               showLoadingDialog();
            }
        });
    }

    /**
     * Shows the in-dialog loading container and starts its frame animation.
     */
    private void showLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable)mIvLoadingAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Hides the loading container and stops the animation.
     */
    private void dismissLoadingDialog(){
        mLyLoadingContainer.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable)mIvLoadingAnimation.getDrawable();
        animationDrawable.stop();
    }

}
