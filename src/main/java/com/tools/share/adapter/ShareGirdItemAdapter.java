/*
 * Binds a list of ShareChannel items to grid cells that show a platform icon and label, and starts
 * a share when a cell is tapped. A tap builds a ShareInfoRequest from Na517SharePlatformConfig and
 * the cell's channel code, logs an analytics event, and posts the request as "Create_ShareInfo"
 * through NetWorkUtils. The response becomes a ShareContent that PlatformShareAction sends to the
 * tapped platform. The three network callbacks share the loading dialog field: onSuccess and
 * onError dismiss the dialog that onLoading created, so they need onLoading to have run first.
 */
package com.tools.share.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.tools.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.share.config.UrlSharePath;
import com.tools.share.model.ShareChannel;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.model.ShareInfoRequest;
import com.tools.share.model.ShareInfoResponse;
import com.tools.share.model.SharePlatform;
import com.tools.share.platform.ISelectShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.PlatformShareAction;
import com.tools.share.platform.SelectShareChannelReal;
import com.tools.share.util.PlatformInfoUtil;
import com.tools.share.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class ShareGirdItemAdapter extends ArrayListAdapter<ShareChannel> {
    /**
     * Context given once at construction; used to inflate cells, look up platforms, read share
     * config, log events, show toasts and build the loading dialog.
     */
    private Context mContext;
    /**
     * Replaced in each request's onLoading, so if two taps overlap, the callbacks dismiss only the
     * most recently created dialog.
     */
    private Dialog mLoadingDialog;

    public ShareGirdItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A new cell is inflated once and its child views are cached in a ViewHolder tag; a
        // recycled convertView reuses that tag instead of looking the views up again.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.platform_gird_item, null);
            mViewHolder.mIvIcons = (ImageView)convertView.findViewById(R.id.iv_share_platform_1_icon_1);
            mViewHolder.mTvTag = (TextView)convertView.findViewById(R.id.tv_share_platform_1_name_1);
            mViewHolder.mLyShareContainer = (LinearLayout)convertView.findViewById(R.id.ly_share_container);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        
        // The item's channel code sc, with its position, is turned into a SharePlatform that gives
        // the icon resource, the label and the keyword later used to pick the share target.
        SharePlatform platform = PlatformInfoUtil.getPlatformInfo(mContext, getList().get(position).sc, position);
        
        mViewHolder.mIvIcons.setImageResource(platform.mId);
        mViewHolder.mTvTag.setText(platform.mShowWord);

        // The listener is set on every bind, so a recycled cell loses the listener of its former
        // position; on click it reads the item again through the captured position.
        mViewHolder.mLyShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareGirdItemAdapter.class);
                ShareInfoRequest request = new ShareInfoRequest();
                request.outBussNum = Na517SharePlatformConfig.getShareOutBussNum(mContext);
                ISelectShareChannel selectShareChannel = new SelectShareChannelReal();
                // The configured request parameter is passed through SelectShareChannelReal
                // together with the channel code, so the parameter that is sent can differ per
                // channel.
                request.param = selectShareChannel.onSelectChannel(getList().get(position).sc, Na517SharePlatformConfig.getShareRequestParam(mContext));
                request.templateBussKey = Na517SharePlatformConfig.getShareTemplateKeyId(mContext);
                request.ShareChannel = getList().get(position).sc;
                startShare(platform, request);
            }
        });
        return convertView;
    }

    private void startShare(final SharePlatform platform, ShareInfoRequest request) {
        // Codes "0" to "5" each log their own analytics event, any other code logs nothing, and
        // the request is sent in every case; a null channel code makes this String switch throw
        // NullPointerException.
        switch (request.ShareChannel) {
            case "0":
                MobclickAgent.onEvent(mContext, "FXTJ_WXFX");
                break;
            case "1":
                MobclickAgent.onEvent(mContext, "FXTJ_PYQFX");
                break;
            case "2":
                MobclickAgent.onEvent(mContext, "FXTJ_qqFX");
                break;
            case "3":
                MobclickAgent.onEvent(mContext, "FXTJ_qqKJFX");
                break;
            case "4":
                MobclickAgent.onEvent(mContext, "FXTJ_DXFX");
                break;
            case "5":
                MobclickAgent.onEvent(mContext, "FXTJ_YJFX");
                break;
            default:
                break;
        }
        
        NetWorkUtils.start(mContext, UrlSharePath.SHARE_ROOT_PATH, "Create_ShareInfo", request , new ResponseCallback() {
            @Override
            public void onLoading() {
                mLoadingDialog = new LoadingDialog(mContext);
                mLoadingDialog.show();
            }

            @Override
            public void onSuccess(String result) {
                mLoadingDialog.dismiss();
                // The JSON body is read as ShareInfoResponse, and its url, AppShareLogo,
                // AppShareOutLine and AppShareTitle supply the share target, image, text and
                // title.
                ShareInfoResponse shareInfoResponse = JSON.parseObject(result, ShareInfoResponse.class);
                ShareContent content = new ShareContent();
                content.mTargetUrl = shareInfoResponse.url;
                content.mShareImage = new ShareImage(mContext, shareInfoResponse.AppShareLogo);
                content.mText = shareInfoResponse.AppShareOutLine;
                content.mTitle = shareInfoResponse.AppShareTitle;
                PlatformShareAction.share(mContext, platform.mKeyword, content);
            }

            @Override
            public void onError(ErrorInfo error) {
                mLoadingDialog.dismiss();
                // With a null error the dialog still closes, but no message is shown.
                if (error != null) {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "YOUR_APP_ID", "YOUR_APP_SECRET");
    }

    class ViewHolder {
        ImageView mIvIcons;
        TextView mTvTag;
        LinearLayout mLyShareContainer;
    }

}
