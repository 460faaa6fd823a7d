/*
 * Builds a bottom share panel: it inflates the layout, asks the share service for the channels of
 * the configured template, and fills the panel with a grid of the returned channels. While the
 * request runs, a loading container with a frame animation is shown, and both success and error
 * hide it again. On success the reply's text content is stored as the message share content.
 * Channels may be filtered by a config flag and whether QQ is installed, then laid out four per
 * row. Each lifecycle override wraps its super call in ActivityInfo trace calls.
 */
package com.tools.share.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.share.config.ShareConfig;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ChannelRequest;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.ShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.view.SharePanel;

import java.util.Iterator;

@Instrumented
public class FragmentSharePanel extends Fragment {

    /**
     * Its drawable is cast to AnimationDrawable by both show and dismiss, so the layout must give
     * this view an animation-list drawable.
     */
    private ImageView mIvLoadingAnimation;

    private LinearLayout mLyLoadingContainer;
    /**
     * Holds only the panel built from the latest successful reply.
     */
    private LinearLayout mLyPanelContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.dialog_share_bottom, container, false);
        mLyPanelContainer = contentView.findViewById(R.id.ly_panel_container);
        mLyLoadingContainer = contentView.findViewById(R.id.ly_load);
        mIvLoadingAnimation = contentView.findViewById(R.id.iv_loading_animation);
        ChannelRequest channelRequest = new ChannelRequest();
        // The template id is read from the share platform config for the current context and is
        // the only field set on the request.
        channelRequest.tempId = Na517SharePlatformConfig.getShareTemplateKeyId(getContext());
        // The request starts on every onCreateView, so recreating the view refetches the channels.
        // The callback touches the views captured here; it calls getContext() and getActivity(),
        // which are null once the fragment is detached, only while the fragment is added.
        NetWorkUtils.start(getActivity(), UrlSharePath.SHARE_ROOT_PATH, "Share_Channel_Qeury", channelRequest, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Loading is hidden before the reply is parsed or checked, so it also disappears
                // when nothing is shown.
                dismissLoadingDialog();
                ChannelResponse channelResponse = JSON.parseObject(result, ChannelResponse.class);
                // A reply that comes after the fragment has left its screen, a null response or an
                // empty channel list leaves the panel container untouched.
                if (!isAdded() || channelResponse == null || channelResponse.scList == null || channelResponse.scList.size() == 0) {
                    return;
                }
                Na517SharePlatformConfig.setMessageShareContent(getContext(), channelResponse.textContent);
                // Old children are removed first so a later reply replaces the panel instead of
                // stacking a second one under it.
                mLyPanelContainer.removeAllViews();
                // Filtering runs only when this flag is set; otherwise every returned channel is
                // shown.
                if (ShareConfig.isHideQQChannel) {
                    // An explicit Iterator is used because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<ShareChannel> iterator = channelResponse.scList.iterator();
                    while (iterator.hasNext()) {
                        ShareChannel channel = iterator.next();
                        // Channels whose scn contains this literal are always kept, whatever the
                        // QQ check gives.
                        if (channel.scn.contains("微信")) {
                            continue;
                        }
                        // When the QQ package is installed, channels named with QQ are kept. When
                        // it is not installed, channels named with QQ are removed. Any channel
                        // whose scn is null throws here.
                        if (PackageUtils.checkQQApkExist(getContext()) || !channel.scn.contains("QQ")) {
                            continue;
                        }

                        iterator.remove();
                    }
                }
                // Row count is the channel count divided by 4, rounded up; the division is done in
                // double so the remainder is not dropped. For example, 9 channels give 2.25, which
                // becomes 3 rows, and 8 give exactly 2.
                double ceil = Math.ceil((channelResponse.scList.size()) / (double) 4);
                mLyPanelContainer.addView(SharePanel.getSharePanel(getActivity(), channelResponse, (int) ceil, 4));
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        }, "YOUR_BUSINESS_NAME", "YOUR_BUSINESS_KEY");
        // This ends the trace once the request has been started, not when its reply arrives.
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return contentView;
    }

    /**
     * Called from onLoading while the request is in flight.
     */
    private void showLoadingDialog() {
        mLyLoadingContainer.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Called from both onSuccess and onError, so the loading view never outlives the request's
     * reply.
     */
    private void dismissLoadingDialog() {
        mLyLoadingContainer.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoadingAnimation.getDrawable();
        animationDrawable.stop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Unlike the other overrides, the super call runs before the trace call here.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
