/*
 * Shows the hotel keyword picker as a sectioned grid: an optional history section first, then one
 * section per keyword category from a list of SearchKeyGroup, each with a header row and a block
 * of key cells. Per-section flags in mIsExpand decide how many cells getItemCountForSection
 * reports, and header clicks flip those flags and refresh the grid. When history is present every
 * category index is shifted by one, so icons and keyword types are chosen from the section number
 * minus one. An item click copies the chosen key, sets its keyWordType from its category, records
 * an analytics event and hands the copy to OnSearchKeyListener.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.tools.common.util.PixelUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGTextView;

/**
 * Grid of key cells grouped under section headers, with no whole-list header and no section
 * footers; the fourth type parameter is the unused footer holder.
 */
public class SearchKeySectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, SearchKeySectionAdapter.HeaderViewHolder, SearchKeySectionAdapter.NormalViewHolder, RecyclerView.ViewHolder> {
    /**
     * 历史最多显示数量
     */
    public static final int HISTORY_MAX_COUNT = 6;
    /**
     * 至小列表显示数量
     */
    public static final int MIN_SECTION_COUNT = 8;
    private static final int KEY_COUNT = 8;
    /**
     * 至多列表显示数量
     */
    public static final int MAX_SECTION_COUNT = 36;
    /**
     * 列表数据
     */
    private List<SearchKeyGroup> mData = new ArrayList<>();
    /**
     * header状态
     */
    private boolean[] mIsExpand;

    private final LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * True while the first group in mData is the history group; it shifts every category index by
     * one and is cleared once the history is emptied.
     */
    private boolean mHasHistory = false;

    private OnSearchKeyListener mOnSearchKeyListener;
    private String mCityCode;
    /**
     * Picks which of each pair of analytics event ids an item click records: the first id of the
     * pair when true, the second otherwise.
     */
    boolean mIsFromList = false;

    /**
     * Asked to open another screen when the arrow on the 地铁站 header is tapped.
     */
    private HotelSelectKeyActivityContract.View mHotelSelectView;

    /**
     * Allocates one expand flag per section, all collapsed: nine when a history section precedes
     * the categories, eight otherwise, so mData is expected to hold no more groups than that.
     */
    public SearchKeySectionAdapter(Context context, boolean hasHistory, HotelSelectKeyActivityContract.View hotelSelectView) {
        super();
        mContext = context;
        mHasHistory = hasHistory;
        mHotelSelectView = hotelSelectView;
        if (hasHistory) {
            mIsExpand = new boolean[9];
        } else {
            mIsExpand = new boolean[8];
        }
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setFromList(boolean isFromList) {
        this.mIsFromList = isFromList;
    }

    /**
     * Replaces the flag array rather than resizing it, so every section goes back to collapsed; it
     * does not refresh the grid, so callers follow it with notifyDataSetChanged, as the
     * clear-history click does.
     */
    public void setHasHistory(boolean hasHistory) {
        mHasHistory = hasHistory;
        if (hasHistory) {
            mIsExpand = new boolean[9];
        } else {
            mIsExpand = new boolean[8];
        }
    }

    public void setCityCode(String cityCode) {
        this.mCityCode = cityCode;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the clear-history click removes the history
     * group from that same list; null is accepted and shows no sections.
     */
    public void setData(List<SearchKeyGroup> searchKeyGroup) {
        mData = searchKeyGroup;
        notifyDataSetChanged();
    }


    /**
     * With no whole-list header, SectionedSpanSizeLookup uses adapter positions as section rows
     * directly, without the shift of one.
     */
    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getSectionCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Decides how many grid cells a section gets, which can exceed its real entries; surplus cells
     * are bound blank in onBindItemViewHolder. Expanded: the entry count is capped at
     * MAX_SECTION_COUNT and raised to MIN_SECTION_COUNT when smaller, so 50 entries give 36 cells,
     * 20 give 20 and 3 give 8. A group whose list is null or empty gets 0 cells in every case.
     */
    @Override
    protected int getItemCountForSection(int section) {
        int count = 0;
        if (mData == null || mData.size() < section) {
            return count;
        }
        SearchKeyGroup searchKeyGroup = mData.get(section);
        List<HSearchOutKeyRes> normalList = searchKeyGroup.normalList;
        if (normalList != null) {
            count = normalList.size();
            if (mIsExpand[section]) {
                //如果全部展开的话,全部item数量
                if (count > MAX_SECTION_COUNT) {
                    count = MAX_SECTION_COUNT;
                } else if (count <= MIN_SECTION_COUNT) {
                    count = MIN_SECTION_COUNT;
                }
            } else {
                // Collapsed: with history, section 0 is the history group and gets its full entry
                // count, so 9 entries give 9 cells of which binding blanks the last 3; without
                // history, section 0 is a category and gets 8 like every other non-empty category.
                if (section == 0) {
                    if (mHasHistory) {
                        count = mData.get(0).normalList.size();
                    } else {
                        count = MIN_SECTION_COUNT;
                    }
                } else {
                    if (searchKeyGroup.normalList == null || searchKeyGroup.normalList.size() == 0) {
                        count = 0;
                    } else {
                        count = MIN_SECTION_COUNT;
                    }
                }
            }
            // Overrides the 8 chosen above, so a category with no entries shows only its header.
            if (normalList.size() == 0) {
                count = 0;
            }
        }

        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    /**
     * The cast needs the RecyclerView to use a GridLayoutManager, whose generated layout params
     * are of this type; the 15dp top margin spaces each header from the cells above it. Header
     * holders are marked non-recyclable, so they stay out of the shared pool and are not handed to
     * another position from it.
     */
    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotel_header_select_key, parent, false);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = PixelUtil.dp2px(mContext, 15);
        view.setLayoutParams(layoutParams);
        HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
        headerViewHolder.setIsRecyclable(false);
        return headerViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected NormalViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.hotel_item_select_key, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * The history header gets a clear button; each category header gets an icon chosen by category
     * index and, except category 5, an arrow that toggles that section's expand flag.
     */
    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderViewHolder holder, final int section) {
        if (mHasHistory && section == 0) {
            Drawable dwLeft = mContext.getResources().getDrawable(R.drawable.icon_search_history);
            dwLeft.setBounds(0, 0, PixelUtil.dp2px(mContext, 14), PixelUtil.dp2px(mContext, 14));
            holder.headerTitleTv.setCompoundDrawablesWithIntrinsicBounds(dwLeft, null, null, null);
            holder.headerExpandTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_icon_clear_history, 0, 0, 0);
            holder.headerTitleTv.setText("历史");
            holder.headerExpandTv.setText("清空");
            // Order matters: the listener is told first, then the history group is removed from
            // mData, then setHasHistory(false) drops the index shift and resets all expand flags
            // before the grid is rebuilt, so the old section 1 becomes section 0. Flipping
            // mIsExpand just before has no lasting effect because setHasHistory replaces the
            // array.
            holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                    mIsExpand[section] = !mIsExpand[section];
                    if (mOnSearchKeyListener != null) {
                        mOnSearchKeyListener.onClearHistory();
                    }
                    holder.headerExpandTv.setText("");
                    mData.remove(0);
                    setHasHistory(false);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.headerExpandTv.setText("");
            holder.headerTitleTv.setText(mData.get(section).headerText);
            Drawable dwLeft;
            // Category index: the section minus one when the history group occupies section 0, so
            // section 3 with history is category 2.
            int sectionTemp = section;
            if (mHasHistory) {
                sectionTemp = section - 1;
            }
            // Categories 0 to 6 each get their own icon; any category above 6 reuses the category
            // 4 icon.
            switch (sectionTemp) {
                case 0:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_administrative_region);
                    break;
                case 1:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_business_district);
                    break;
                case 2:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_brand_chain);
                    break;
                case 3:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_fast_chain);
                    break;
                case 4:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_other_chain);
                    break;
                case 5:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_dt);
                    break;
                case 6:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_feiji);
                    break;
                default:
                    dwLeft = mContext.getResources().getDrawable(R.drawable.icon_other_chain);
                    break;
            }

            dwLeft.setBounds(0, 0, PixelUtil.dp2px(mContext, 14), PixelUtil.dp2px(mContext, 14));
            holder.headerTitleTv.setCompoundDrawablesWithIntrinsicBounds(dwLeft, null, null, null);
            // Category 5 gets no expand toggle; its header shows a right arrow only when its text
            // is 地铁站, and that arrow opens another screen through mHotelSelectView instead of
            // expanding.
            if (sectionTemp != 5) {
                holder.headerExpandTv.setCompoundDrawablesWithIntrinsicBounds(mIsExpand[section] ? R.drawable.svg_blue_arrow_up : R.drawable.svg_blue_arrow_down, 0, 0, 0);
                holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                        // Flips only this section's flag; the full refresh reruns
                        // getItemCountForSection and rebinds the arrow direction.
                        mIsExpand[section] = !mIsExpand[section];
                        notifyDataSetChanged();
                    }
                });
            } else {
                if (mData.get(section).headerText.equalsIgnoreCase("地铁站")) {
                    holder.headerExpandTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_blue_arrow_right, 0, 0, 0);
                    holder.headerExpandTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                            mHotelSelectView.StartActivity();
                        }
                    });
                }
            }
        }
    }

    /**
     * Cells past the real entries lose both their text and any click listener left from an earlier
     * bind of the holder, so the padding cells added by getItemCountForSection do nothing when
     * tapped.
     */
    @Override
    protected void onBindItemViewHolder(final NormalViewHolder holder, final int section, final int position) {
        if (mHasHistory && section == 0) {
            // In the history section, positions 6 and up are blank even when the list is longer,
            // which is what limits the shown history to HISTORY_MAX_COUNT names.
            if (position >= HISTORY_MAX_COUNT || position >= mData.get(section).normalList.size()) {
                holder.mNormalTv.setText("");
                holder.mNormalTv.setOnClickListener(null);
                return;
            }
        }

        List<HSearchOutKeyRes> normalList = mData.get(section).normalList;

        if (normalList == null || normalList.size() == 0 || normalList.size() <= position) {
            holder.mNormalTv.setText("");
            holder.mNormalTv.setOnClickListener(null);
            return;
        }

        final HSearchOutKeyRes itemContent = normalList.get(position);
        String name = itemContent.keyName;
        holder.mNormalTv.setText(name);

        // Returns before any click listener is attached when the name is null or empty.
        if (itemContent.keyName == null || itemContent.keyName.isEmpty()) {
            return;
        }

        holder.mNormalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchKeySectionAdapter.class);
                if (mOnSearchKeyListener != null) {
                    // The listener receives a new object carrying only the name, type and
                    // coordinates, not the bound list entry.
                    HSearchOutKeyRes outKeyRes = new HSearchOutKeyRes();
                    outKeyRes.keyName = itemContent.keyName;
                    outKeyRes.keyWordType = itemContent.keyWordType;
                    outKeyRes.longitude = itemContent.longitude;
                    outKeyRes.latitude = itemContent.latitude;
                    int sectionTemp = section;
                    if (mHasHistory) {//如果有历史记录
                        if (sectionTemp == 0) {
                            //历史
                            if (mIsFromList) {
                                MobclickAgent.onEvent(mContext, "JDLB_GJC_LS");
                            } else {
                                MobclickAgent.onEvent(mContext, "JD_GJC_LS");
                            }
                        }
                        // For a history click, sectionTemp becomes -1 and matches no case below,
                        // so the copy keeps the entry's own keyWordType.
                        sectionTemp = section - 1;
                    }
                    switch (sectionTemp) {
                        case 0:
                            outKeyRes.keyWordType = "行政区";
                            //行政区
                            if (mIsFromList) {
                                MobclickAgent.onEvent(mContext, "JDLB_GJC_XZQ");
                            } else {
                                MobclickAgent.onEvent(mContext, "JD_GJC_XZQ");
                            }
                            break;
                        case 1:
                            //商圈
                            outKeyRes.keyWordType = "商圈";
                            if (mIsFromList) {
                                MobclickAgent.onEvent(mContext, "JDLB_GJC_SQ");
                            } else {
                                MobclickAgent.onEvent(mContext, "JD_GJC_SQ");
                            }
                            break;
                        // Cases 2 and 3 have no break: a category 2 click records the events of
                        // categories 2, 3 and 4, a category 3 click those of 3 and 4, and both end
                        // with the type 品牌 set in case 4.
                        case 2:
                            if (mIsFromList) {
                                MobclickAgent.onEvent(mContext, "JDLB_GJC_PP1");
                            } else {
                                MobclickAgent.onEvent(mContext, "JD_GJC_GDPP");
                            }
                            // falls through to the following brand sections
                        case 3:
                            if (mIsFromList) {
                                MobclickAgent.onEvent(mContext, "JDLB_GJC_PP2");
                            } else {
                                MobclickAgent.onEvent(mContext, "JD_GJC_LSPP");
                            }
                        case 4:
                            //其他品牌
                            if (mIsFromList) {
                                MobclickAgent.onEvent(mContext, "JDLB_GJC_PP3");
                            } else {
                                MobclickAgent.onEvent(mContext, "JG_GJC_QTPP");
                            }
                            outKeyRes.keyWordType = "品牌";
                            break;
                        // Entries already typed 机场车站 keep that type; every other entry in category
                        // 5 is sent as 地铁站.
                        case 5:
                            if(!itemContent.keyWordType.equals("机场车站")) {
                                outKeyRes.keyWordType = "地铁站";
                            }
                            //地铁站
                            break;
                        case 6:
                            //机场火车站
                            outKeyRes.keyWordType = "机场车站";
                            break;
                    }
                    // Also reached when no case matched, sending the type copied from the entry.
                    mOnSearchKeyListener.onSectionItemClick(outKeyRes);
                }
            }
        });
    }

    /**
     * Looks up the title, the expand or clear control and the header container once for each
     * created header view.
     */
    static class HeaderViewHolder extends
            RecyclerView.ViewHolder {
        TextView headerTitleTv;
        SVGTextView headerExpandTv;
        RelativeLayout relativeLayout;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitleTv = (TextView) itemView.findViewById(R.id.tv_header_title_select_key);
            headerExpandTv = (SVGTextView) itemView.findViewById(R.id.tv_header_expand_select_key);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_header_select);
        }
    }

    static class NormalViewHolder extends
            RecyclerView.ViewHolder {
        TextView mNormalTv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            mNormalTv = (TextView) itemView.findViewById(R.id.tv_item_select_key_text);
        }
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    /**
     * Returns false at section header positions; otherwise true when the in-section index is 0, 4,
     * 8 and so on, so index 4 gives (4 + 1) % 4 == 1 and index 5 gives 2.
     */
    public boolean isFirstColumn(int position) {
        if (isHeader[position]) {
            return false;
        }
        return (positionWithInSection[position] + 1) % 4 == 1;
    }

    /**
     * Item clicks and the clear-history click both skip the listener while it is null.
     */
    public void setOnSectionItemClickListener(OnSearchKeyListener subwayInfoClickListener) {
        mOnSearchKeyListener = subwayInfoClickListener;
    }

    /**
     * onSectionItemClick receives the copy built in the item click; onClearHistory is called
     * before the history group is removed from the data.
     */
    public interface OnSearchKeyListener {
        /**
         * 点击子项
         */
        void onSectionItemClick(HSearchOutKeyRes info);

        /**
         * 点击清除历史
         */
        void onClearHistory();

    }
}
