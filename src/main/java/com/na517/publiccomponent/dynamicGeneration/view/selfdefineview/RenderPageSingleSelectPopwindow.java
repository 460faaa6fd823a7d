/*
 * A bottom-anchored single-choice popup that lists either plain strings or two-line key/value
 * pairs in a RecyclerView and reports which row was tapped. The constructors inflate a layout,
 * pick one of two adapters through setStyle, and configure the PopupWindow. The list data lives in
 * this outer object's fields (datas, doubleDatas), and both adapters read it directly. The popup
 * itself handles clicks for the rows and the cancel button: a row click forwards its text and
 * index to OnItemClickListener, and any click dismisses the popup. showWindow dims the host
 * Activity window, and the internal dismiss listener restores full opacity before calling the
 * caller's callback.
 */
package com.na517.publiccomponent.dynamicGeneration.view.selfdefineview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.Na517SkinManager;

/************************************************
 *
 * 底部弹出的选择器
 *
 ***********************************************/

@Instrumented
public class RenderPageSingleSelectPopwindow extends PopupWindow implements View.OnClickListener {


    public View mPopView;
    public Button btnCancel;
    public TextView title;
    public LinearLayout arriveTimeTitle;
    public LinearLayout layoutButton;
    public Context context;

    public OnItemClickListener mListener;

    public OnDismissListener onDismissListener;

    public RecyclerView recyclerView;

    public View titleDivideer;

    /**
     * Backs SingleSelectAdapter. Its count and rows are read straight from this list, so it must
     * be set before the list is laid out in the single-column styles.
     */
    public List<String> datas;

    public String extendsContent;


    /**
     * Read by init through setStyle. The four-argument constructor assigns it before calling init,
     * so the chosen style is applied while the views are built.
     */
    public int style = WITHOUT_HEADER_AND_TAIL_STYLE;

    /**
     * -1 means no extend-tip threshold. It also controls the first-row colouring in the double-row
     * adapter, and 0 forces every tip visible.
     */
    public int guaTypeSelectIndex = -1;

    public boolean needAnimal = true;

    /**
     * Alpha applied to the Activity window by showWindow. The default 1f leaves the background
     * undimmed, while 0.5f would halve its opacity.
     */
    public float trascantDegree = 1f;


    /**
     * Uses the default layout and the initial style field (no header or tail). The view lookup in
     * init must finish before setPopupWindow, because setPopupWindow sets mPopView as the content
     * view.
     */
    public RenderPageSingleSelectPopwindow(Context context) {

        super(context);
        init(context, R.layout.public_custom_popup_window);
        setPopupWindow();
    }

    /**
     * The layout passed in must contain the same view ids that init looks up. The animation flag
     * is stored before setPopupWindow reads it.
     */
    public RenderPageSingleSelectPopwindow(Context context, int style, @LayoutRes int layoutId, boolean isNeedAnimal) {
        super(context);
        this.needAnimal = isNeedAnimal;
        this.style = style;
        init(context, layoutId);
        setPopupWindow();
    }

    /**
     * 变灰程度
     *
     * @param trascantDegree
     */
    public void setTrascantDegree(float trascantDegree) {
        this.trascantDegree = trascantDegree;
    }

    /**
     * Keeps at most one divider decoration. It adds one only when none exists and removes index 0
     * only when one exists, so repeated calls with the same flag change nothing.
     */
    public void setNeedDecoration(boolean needTrue) {
        if (needTrue && recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new RecycleViewDriver(context, LinearLayout.HORIZONTAL));
        else if (!needTrue && recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Stores the index only and does not notify the adapter. Rows that are already bound show the
     * new check mark only after they are rebound, for example by a following setDatas.
     */
    public void setSingleSelectPosition(int singleSelectPosition) {
        if (singleSelectAdapter != null)
            singleSelectAdapter.setCheckPosition(singleSelectPosition);
    }

    /**
     * Hides arriveTimeTitle first, so only CONTAIN_HEADER_STYLE shows it again. The single-column
     * adapter is reused across calls, so the style 1 branch keeps any needCheck and layout
     * resource set by an earlier style 3 or 4 call.
     */
    public void setStyle(int style) {
        this.style = style;
        if (arriveTimeTitle != null)
            arriveTimeTitle.setVisibility(View.GONE);
        if (this.style == WITHOUT_HEADER_AND_TAIL_STYLE) {
            if (singleSelectAdapter == null) {
                singleSelectAdapter = new SingleSelectAdapter();
            }
            singleSelectAdapter.setNeedHeader(false);
            setNeedDecoration(true);
            recyclerView.setAdapter(singleSelectAdapter);
        } else if (this.style == DOUBLE_ROW_WITH_HEAD_HEADER_STYLE) {
            if (doubleRowSingleSelectAdapter == null) {
                doubleRowSingleSelectAdapter = new DoubleRowSingleSelectAdapter();
            }
            recyclerView.setAdapter(doubleRowSingleSelectAdapter);
            setNeedDecoration(false);
        } else if (this.style == CONTAIN_HEADER_STYLE || this.style == WITHOUT_HEADER_STYLE_ALIGN_LEFT) {
            if (singleSelectAdapter == null) {
                singleSelectAdapter = new SingleSelectAdapter();
            }
            singleSelectAdapter.setNeedCheck(true);
            if (this.style == WITHOUT_HEADER_STYLE_ALIGN_LEFT) {
                singleSelectAdapter.setNeedHeader(false);//去掉头部的显示信息
                singleSelectAdapter.setLayoutIDres(R.layout.public_single_leftalign_select_item);
                setNeedDecoration(true);
            } else {
                // No null check here, so a layout used with this style must contain
                // arriveTimeTitle.
                arriveTimeTitle.setVisibility(View.VISIBLE);
                singleSelectAdapter.setNeedHeader(false);
                singleSelectAdapter.setLayoutIDres(R.layout.public_single_leftalign_select_item_with_muchpadding);
                setNeedDecoration(false);
            }
            recyclerView.setAdapter(singleSelectAdapter);
        }
        // Recomputed here because switching styles can change which data set decides the height.
        setHeightIfFull();
    }


    /**
     * Runs from both constructors before setPopupWindow. It applies the current style while datas
     * is still null.
     */
    public void init(Context context, @LayoutRes int layoutId) {
        this.context = context;
        mPopView = LayoutInflater.from(context).inflate(layoutId, null);
        btnCancel = (Button) mPopView.findViewById(R.id.id_btn_cancelo);
        title = (TextView) mPopView.findViewById(R.id.title);
        arriveTimeTitle = (LinearLayout) mPopView.findViewById(R.id.arriveTimeTitle);
        layoutButton = (LinearLayout) mPopView.findViewById(R.id.layoutButton);
        titleDivideer = mPopView.findViewById(R.id.titleDivideer);
        btnCancel.setOnClickListener(this);
        recyclerView = (RecyclerView) mPopView.findViewById(R.id.dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setStyle(style);

        // Because the PopupWindow keeps a single dismiss listener, callers use
        // setOnDissmissCallBack; replacing this listener would drop the alpha reset.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

    }


    /**
     * 这个dismiss是在showWindow之后会有效
     *
     * @param listener
     */
    public void setOnDissmissCallBack(OnDismissListener listener) {
        onDismissListener = listener;
    }


    /**
     * Toggles both the button and its container, so the whole bottom bar disappears.
     */
    public void setCancleVisible(boolean visible) {
        if (visible) {
            btnCancel.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            layoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * The divider is null-checked because not every layout passed to the constructor includes it.
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            title.setVisibility(View.VISIBLE);
            if (null != titleDivideer) {
                titleDivideer.setVisibility(View.VISIBLE);
            }
        } else {
            title.setVisibility(View.GONE);
            if (null != titleDivideer) {
                titleDivideer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置背景灰色
     *
     * @param f
     */
    public void backgroundAlpha(float f) {
        // Only works when context is an Activity. Otherwise the cast throws, the exception is
        // printed, and the window stays undimmed.
        try {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = f;
            ((Activity) context).getWindow().setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<String> getDatas() {
        return datas;
    }

    /**
     * Notifies only the single-column adapter, then resizes the popup to match the new count.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        if (singleSelectAdapter != null)
            singleSelectAdapter.notifyDataSetChanged();
        setHeightIfFull();
    }


    /**
     * Passing -1 turns the tips off in the adapter. No notify is sent, so the change shows when
     * rows are next bound.
     */
    public void setExtendsSelect(int typeSelect, String extendsContent) {
        this.guaTypeSelectIndex = typeSelect;
        this.extendsContent = extendsContent;
        if (singleSelectAdapter != null)
            singleSelectAdapter.setNeedExtendTips(typeSelect != -1, extendsContent);
    }

    public HashMap<String, String> doubleDatas;
    DoubleRowSingleSelectAdapter doubleRowSingleSelectAdapter;
    SingleSelectAdapter singleSelectAdapter;

    /**
     * Refreshes the key list from the map before notifying, so the row order follows the map's key
     * iteration order.
     */
    public void setDoubleDatas(HashMap<String, String> doubleDatas) {
        this.doubleDatas = doubleDatas;
        if (doubleRowSingleSelectAdapter != null) {
            doubleRowSingleSelectAdapter.setDoubleRowKey();
            doubleRowSingleSelectAdapter.notifyDataSetChanged();
        }
        setHeightIfFull();
    }

    /**
     * Null hides the title, but a later non-null value sets the text without making the title
     * visible again.
     */
    public void setPopTitle(String titleStr) {
        if (titleStr == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
        }
    }

    @SuppressLint("InlinedApi")
    public void setPopupWindow() {

        // Lets the popup take keyboard input and resize with the soft keyboard.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置view
        this.setContentView(mPopView);
        // 设置弹出窗体的宽

        this.setFocusable(true);
        // Full width. The height is set by setHeightIfFull from the current data size.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高

        setHeightIfFull();
        // 设置弹出窗体的动画效果
        if (needAnimal) {
            this.setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        }
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置可触摸
        this.setTouchable(true);


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;

    }

    /**
     * More than six entries in either data set caps the height at 295dp so the list scrolls. With
     * 7 strings the height is 295dp; with 6 it wraps its content.
     */
    public void setHeightIfFull() {
        if ((datas != null && datas.size() > 6) || (doubleDatas != null && doubleDatas.size() > 6)) {
            this.setHeight(DisplayUtil.dp2px(295));
        } else {
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, RenderPageSingleSelectPopwindow.class);
        // The cancel button shares this handler, so its id is excluded. Row views carry their data
        // index as a tag from onBindViewHolder.
        if (mListener != null && (v.getId() != btnCancel.getId())) {
            // The tag is already shifted past any header row, so it indexes datas directly.
            mListener.OnItemClick(v, datas.get((int) v.getTag()), (int) v.getTag());
        }
        // Reached for both a row tap and cancel, so either one closes the popup and fires the
        // dismiss chain.
        dismiss();

    }

    /**
     * 设置背景透明度并在指定位置显示弹窗
     * 窗口消失后的回调见
     * {@link RenderPageSingleSelectPopwindow#setOnDissmissCallBack(OnDismissListener)}
     */
    public void showWindow(View anchor, int gravity, int offsetX, int offsetY) {
        // Dims the window before showing. The dismiss listener set in init undoes this.
        backgroundAlpha(trascantDegree);
        this.showAtLocation(anchor, gravity, offsetX, offsetY);
    }


    public interface OnItemClickListener {
        /**
         * position is the index into datas, not the adapter position.
         */
        void OnItemClick(View view, String item, int position);

    }

    public static final int WITHOUT_HEADER_AND_TAIL_STYLE = 1;  //1
    public static final int DOUBLE_ROW_WITH_HEAD_HEADER_STYLE = 2;//2
    public static final int CONTAIN_HEADER_STYLE = 3;//3
    public static final int WITHOUT_HEADER_STYLE_ALIGN_LEFT = 4;


    /**
     * 为了解决双层单选的Adapter
     */
    class DoubleRowSingleSelectAdapter extends RecyclerView.Adapter<DoubleRowViewHolder> {
        /**
         * Ordered copy of the doubleDatas keys. Adapter position n shows key n and its mapped
         * value.
         */
        public ArrayList<String> key;
        public int TITLE_TYPE = 0;
        public int CONTENT_TYPE = 1;
        public boolean isGuara=false;

        /**
         * Fills key only if doubleDatas is already set when setStyle creates this adapter.
         */
        public DoubleRowSingleSelectAdapter() {
            if(doubleDatas != null){
                if (key == null) {
                    key = new ArrayList<>();
                }
                for (String s : doubleDatas.keySet()) {
                    key.add(s);
                }
            }


        }

        public void setGuara(boolean isGuara){
            this.isGuara=isGuara;
        }


        /**
         * Clears before refilling, so repeated calls never duplicate keys.
         */
        public void setDoubleRowKey() {
            if(doubleDatas != null){
                if (key == null) {
                    key = new ArrayList<>();
                }
                key.clear();
                for (String s : doubleDatas.keySet()) {
                    key.add(s);
                }
            }

        }

        @Override
        public DoubleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DoubleRowViewHolder(LayoutInflater.from(context).inflate(R.layout.public_double_row_single_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DoubleRowViewHolder holder, int position) {
            /**
             * 统一第一行改成黑色
             */
            if (holder.getItemViewType() == TITLE_TYPE && guaTypeSelectIndex == -1) {
                // Row 0 is the title type. When guaTypeSelectIndex is -1, it is drawn dark with a
                // styled price; every other case uses grey plain text.
                holder.firstRow.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                holder.secondRow.setTextColor(context.getResources().getColor(R.color.color_1e1e1e));
                if(key != null && key.get(position) != null){

                    holder.firstRow.setText(key.get(position));
                    // The value must contain a ¥ with text after it. For "Fee¥30", part 0 is "Fee"
                    // and part 1 is "30", which are rebuilt as "Fee", a coloured "¥", and "30"
                    // coloured at 20dp.
                    String[] spliteCurrent=doubleDatas.get(key.get(position)).split("¥");
                    SpannableStringBuilder sb=new SpannableStringBuilder();
                    sb.append(spliteCurrent[0]);
                    sb.append(SpannableStringUtils.setTextColor("¥", Na517SkinManager.getColorArgbByContext(holder.firstRow.getContext(), R.color.the_amount_of_the_font)));
                    sb.append(SpannableStringUtils.setColorAndSize(spliteCurrent[1], Na517SkinManager.getColorArgbByContext(holder.firstRow.getContext(), R.color.the_amount_of_the_font), DisplayUtil.dp2px(20)));
                    holder.secondRow.setText(sb);
                }

            } else {
                holder.firstRow.setTextColor(context.getResources().getColor(R.color.color_949494));
                holder.secondRow.setTextColor(context.getResources().getColor(R.color.color_949494));
                if(key != null && key.get(position) != null){
                    holder.firstRow.setText(key.get(position));
                    holder.secondRow.setText(doubleDatas.get(key.get(position)));
                }

            }

        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is a title row; this does not depend on the data.
            return position == 0 ? TITLE_TYPE : CONTENT_TYPE;
        }

        @Override
        public int getItemCount() {
            // Reads the map directly, so doubleDatas must be non-null whenever this adapter is
            // attached and laid out.
            return doubleDatas.size();
        }
    }

    class SingleSelectAdapter extends RecyclerView.Adapter<MainViewHolder> {
        /**
         * 4096, kept apart from the default view type 0 that super.getItemViewType returns.
         */
        public int HEADER_TYPE = 0b1 << 12;
        /**
         * Starts at 0, so the first row gets the check mark as soon as isNeedCheck is on, unless
         * another index is set.
         */
        public int checkPosition = 0;
        public int layoutIDres = R.layout.public_single_select_item_extends;
        public boolean isNeedHeader = false;
        public boolean isNeedCheck = false;
        public boolean isNeedExtendTips = false;
        public String extendContent;

        public void setNeedCheck(boolean isNeedCheck) {
            this.isNeedCheck = isNeedCheck;
        }

        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        public void setLayoutIDres(@LayoutRes int layoutIDres) {
            this.layoutIDres = layoutIDres;
        }

        public void setNeedHeader(boolean needHeader) {
            isNeedHeader = needHeader;
        }


        public void setNeedExtendTips(boolean isNeedExtendTips, String content) {

            this.isNeedExtendTips = isNeedExtendTips;
            this.extendContent = content;

        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 && isNeedHeader ? HEADER_TYPE : super.getItemViewType(position);
        }

        public SingleSelectAdapter() {
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header rows use a fixed layout. Data rows use layoutIDres, which setStyle changes
            // for styles 3 and 4.
            return viewType == HEADER_TYPE ? new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.public_single_select_item_header, parent, false)) :
                    new MainViewHolder(LayoutInflater.from(context).inflate(layoutIDres, parent, false));
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            if (holder.getItemViewType() != HEADER_TYPE) {
                // With a header, adapter positions are one ahead of datas. Adapter position 3
                // binds datas index 2, and that shifted index is what the click tag stores.
                if (isNeedHeader) {
                    position--;

                }
                holder.content.setText(datas.get(position));
                if (holder.extentContent != null) {
                    holder.extentContent.setText(extendContent);
                    // With tips on and guaTypeSelectIndex 1, rows 2 and later show the tip while
                    // rows 0 and 1 hide it.
                    if (isNeedExtendTips && position > guaTypeSelectIndex) {
                        holder.extentContent.setVisibility(View.VISIBLE);
                    } else if (guaTypeSelectIndex == 0) {
                        holder.extentContent.setVisibility(View.VISIBLE);
                    } else {
                        holder.extentContent.setVisibility(View.GONE);
                    }
                }

                holder.itemView.setOnClickListener(RenderPageSingleSelectPopwindow.this);
                holder.itemView.setTag(position);
                if (holder.checkMark != null) {
                    // Both conditions are checked on every bind, so a recycled view cannot keep a
                    // stale check mark.
                    if (isNeedCheck && position == checkPosition) {

                        holder.checkMark.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkMark.setVisibility(View.GONE);
                    }
                }

            }

        }

        @Override
        public int getItemCount() {

            // Adds one slot for the header row that onBindViewHolder skips.
            return isNeedHeader ? datas.size() + 1 : datas.size();
        }
    }

    class MainViewHolder extends RecyclerView.ViewHolder {


        /**
         * The extend text and check mark may be absent from a row layout and are null-checked when
         * bound.
         */
        TextView content;
        TextView extentContent;
        ImageView checkMark;

        public MainViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            extentContent = (TextView) itemView.findViewById(R.id.content_extends);
            checkMark = (ImageView) itemView.findViewById(R.id.check_mark);
        }
    }

    class DoubleRowViewHolder extends RecyclerView.ViewHolder {
        TextView firstRow, secondRow;

        public DoubleRowViewHolder(View itemView) {
            super(itemView);
            firstRow = (TextView) itemView.findViewById(R.id.firstRow);
            secondRow = (TextView) itemView.findViewById(R.id.secondRow);
        }

    }

    private boolean hasServiceFee = false;

    public boolean isHasServiceFee() {
        return hasServiceFee;
    }

    public void setHasServiceFee(boolean hasServiceFee) {
        this.hasServiceFee = hasServiceFee;
    }
}
