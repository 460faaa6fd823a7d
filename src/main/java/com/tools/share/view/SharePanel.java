/*
 * Inflates the share panel layout and fills its pager with pages of channel grids. The channel
 * list is cut into consecutive slices of columnSize entries, and each slice becomes one GridView
 * page. A row of indicator dots under the pager follows the selected page through a listener that
 * shares the dots array built here. A null or empty channel list returns the inflated view hidden
 * with GONE. The pages and dots are built only when there are channels.
 */
package com.tools.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.tools.R;
import com.tools.share.adapter.ShareGirdItemAdapter;
import com.tools.share.adapter.SharePanelAdapter;
import com.tools.share.model.ChannelResponse;
import com.tools.share.model.ShareChannel;

import java.util.ArrayList;
import java.util.List;

public class SharePanel {

    /**
     * rowSize is the number of pages to build, and columnSize is both the grid column count and
     * the number of channels per page. The dialogs pass ceil(count / columnSize) as rowSize.
     */
    public static View getSharePanel(Context context, ChannelResponse channelResponse , final int rowSize, int columnSize){
        View viewContent = LayoutInflater.from(context).inflate(R.layout.share_panel,null,false);
        WrapContentHeightViewPager vpSharePanel = (WrapContentHeightViewPager)viewContent.findViewById(R.id.vp_share_panel);

        // Returning the hidden view still gives the caller a non-null view to add to its
        // container.
        if(channelResponse == null || channelResponse.scList ==null || channelResponse.scList.size() == 0){
            viewContent.setVisibility(View.GONE);
            return viewContent;
        }

        final List<GridView> mViews = new ArrayList<GridView>();
        // index marks the start of the next slice and only advances when a full slice of
        // columnSize was taken.
        for (int i = 0, index = 0; i < rowSize;i++)
        {
            GridView panel = new GridView(context);
            panel.setNumColumns(columnSize);
            panel.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ShareGirdItemAdapter girdItemAdapter = new ShareGirdItemAdapter(context);

            List<ShareChannel> shareChannelList;
            // Example: 10 channels, columnSize 4, rowSize 3. Page 0 gets [0,4) and page 1 gets
            // [4,8). For page 2, 8 + 4 > 10, so it gets the short tail [8,10).
            if(index + columnSize > channelResponse.scList.size()){
                // subList returns a view backed by scList, not a copy, so the adapter reads the
                // response's own list.
                shareChannelList = channelResponse.scList.subList(index,channelResponse.scList.size());
            }
            else{
                shareChannelList = channelResponse.scList.subList(index,index + columnSize);
                index += columnSize;
            }

            girdItemAdapter.setList(shareChannelList);
            panel.setAdapter(girdItemAdapter);
            mViews.add(panel);
        }

        //底部指示点列表
        LinearLayout lyBottomDotList = (LinearLayout)viewContent.findViewById(R.id.ly_dot_container);
        // There is one dot per page. The first dot starts highlighted because the pager opens on
        // page 0.
        final ImageView[] dots = new ImageView[mViews.size()];

        for(int i = 0; i < mViews.size(); i++){
            ImageView ivDot = new ImageView(context);
            // LinearLayout.LayoutParams sizes are in pixels, so each dot is 20x20 px with a 10 px
            // right gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20,20);
            layoutParams.setMargins(0,0,10,0);
            ivDot.setLayoutParams(layoutParams);
            ivDot.setPadding(20,0,20,0);
            dots[i]=ivDot;
            if(i == 0){
                dots[i].setBackgroundResource(R.drawable.na517_share_follow_on);
            }
            else{
                dots[i].setBackgroundResource(R.drawable.na517_share_follow_off);
            }

            lyBottomDotList.addView(dots[i]);
        }

        vpSharePanel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, SharePanel.class);
                // The selected dot is set on every pass and every other dot is set off, so exactly
                // one dot ends highlighted.
                for(int index = 0; index < dots.length; index++){
                    dots[position].setBackgroundResource(R.drawable.na517_share_follow_on);
                    if(position != index){
                        dots[index].setBackgroundResource(R.drawable.na517_share_follow_off);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The GridViews become the pager's pages, in the same order as the dots.
        SharePanelAdapter adapter = new SharePanelAdapter(mViews);

        vpSharePanel.setAdapter(adapter);

        return viewContent;
    }

}
