/*
 * Shows a drop-down filter panel with three linked lists: top-level categories, the options of the
 * chosen category, and sub-options of a chosen option. The lists read and change selection flags
 * held in one shared ThreeLevelinkModel. Category clicks fill the lower lists, and item clicks
 * update check and child-selected flags in the model. Confirm passes the model and the current
 * mode to a callback, while restore resets every shown category to its first row. setData must run
 * after construction and before any other method, because the adapters are only created there.
 */
package com.na517.hotel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.FirstLevelFilterAdapter;
import com.na517.hotel.adapter.ThreeLevelFilterAdapter;
import com.na517.hotel.adapter.TwoLevelFilterAdapter;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One object acts as listener for all three adapters and both buttons, so every change to a
 * selection goes through the handlers below.
 */
@Instrumented
public class ThreeLevelSelectPopUpWindow extends PopupWindow implements TwoLevelFilterAdapter.OnItemClickListener, View.OnClickListener, ThreeLevelFilterAdapter.IThreedStateChange,FirstLevelFilterAdapter.OnItemClickListener{

    /**
     * The third list is hidden whenever the chosen entry has no third-level data.
     */
    private RecyclerView firstLevelReclerview;
    private RecyclerView twoLevelReclerView;
    private RecyclerView threeLevelReclerView;

    private TwoLevelFilterAdapter mTwoLevelFilterAdapter;
    private ThreeLevelFilterAdapter mThreeLevelFilterAdapter;
    private FirstLevelFilterAdapter mFirstLevelFilterAdapter;

    /**
     * Holds the lists and maps that all three adapters and the handlers read and change in place;
     * it stays null until setData.
     */
    private ThreeLevelinkModel threeLevelinkModel;
    private Context context;
    private View view;

    private TextView restoreDefaultTv;
    private TextView makeSureTv;

    /**
     * Durations in milliseconds of the slide-in and slide-out animations.
     */
    public final static int DURATION_START = 600;
    public final static int DURATION_END = 200;

    /**
     * Both animators are built on first use and then reused, so their start and end values are
     * fixed at that moment.
     */
    private ObjectAnimator mContentStartAnim;
    private ObjectAnimator mContentHiddrenAnim;
    private IFilterOverCallBack iFilterOverCallBack;

    /**
     * Mode values accepted by setVisibleModule and handed back unchanged through the callback.
     */
    public static int FILTER_TYPE_CONDITION = 0;
    public static int FILTER_TYPE_POSITION = 1;

    //筛选的模式：按品牌、设施服务等条件筛选，还是按位置信息筛选
    private int mShowType = FILTER_TYPE_CONDITION;

    /**
     * Receives the model with its current selections and the mode that was active when confirm was
     * pressed.
     */
    public interface IFilterOverCallBack{
        public void filterOver(ThreeLevelinkModel data,int mShowType);
    }

    /**
     * Builds the content view right away, so the lists exist before setData attaches adapters to
     * them.
     */
    public ThreeLevelSelectPopUpWindow(Context context) {
        super(context);
        this.context = context;
        setContentView(getContentView());
    }

    /**
     * Stored by showWindows and used by startAnim as the drop-down anchor.
     */
    private View mAncor;

    /**
     * Sets the window to focusable, not dismissed by outside touches, full screen width and
     * content height, then inflates a fresh layout on every call and looks up the three lists.
     */
    @Override
    public View getContentView() {
        setFocusable(true);
        setOutsideTouchable(false);
        setWidth(DisplayUtil.WIDTH_PI);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        view = LayoutInflater.from(context).inflate(R.layout.hotel_list_three_select_filter_view,null);

        firstLevelReclerview = (RecyclerView) view.findViewById(R.id.first_level);
        twoLevelReclerView = (RecyclerView) view.findViewById(R.id.two_level);
        threeLevelReclerView = (RecyclerView) view.findViewById(R.id.three_level);

        initView(view);
        return view;
    }

    /**
     * Sends the restore and confirm buttons to onClick.
     */
    public void initView(View view){
        restoreDefaultTv = (TextView) view.findViewById(R.id.restore_default);
        makeSureTv = (TextView) view.findViewById(R.id.make_sure);

        restoreDefaultTv.setOnClickListener(this);
        makeSureTv.setOnClickListener(this);
    }

    public void showWindows(View mAncor) {
        this.mAncor = mAncor;
        startAnim();
    }

    /**
     * Runs the exit animation instead of closing at once; the window really closes only in
     * disMissParent when the animation ends.
     */
    @Override
    public void dismiss() {
        exitAnim();
    }

    /**
     * Closes the window immediately, skipping the exit animation.
     */
    public void disMissParent(){
        super.dismiss();
    }

    /**
     * Shows the window at the anchor before starting the animator, so the view is attached when it
     * moves from 500 dp above its resting place down to 0 over 600 ms.
     */
    public void startAnim() {
        if (mContentStartAnim == null) {
            mContentStartAnim = ObjectAnimator.ofFloat(view, "translationY", -DisplayUtil.dp2px(500), 0);
            mContentStartAnim.setDuration(DURATION_START);
        }
        showAsDropDown(mAncor);
        mContentStartAnim.start();
    }

    public void exitAnim() {
        if (mContentHiddrenAnim == null) {
            // The end offset comes from the view height at the first dismissal; later dismissals
            // reuse that value.
            mContentHiddrenAnim = ObjectAnimator.ofFloat(view, "translationY", 0, -DisplayUtil.dp2px(view.getHeight()));
            mContentHiddrenAnim.setDuration(DURATION_END);
            mContentHiddrenAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    disMissParent();
                }
            });
        }
        mContentHiddrenAnim.start();
    }


    /**
     * Replaces the model and rebuilds all three adapters from it.
     */
    public void setData(ThreeLevelinkModel threeLevelinkModel){
        this.threeLevelinkModel = threeLevelinkModel;
        initAdapter();
    }

    /**
     * In condition mode, only entries whose name contains the brand or facility-services label are
     * shown; position mode shows all other entries. The last entry that is both shown and checked
     * wins. Otherwise, after the sort, index 0 is used. Example: entries [位置, 品牌, 设施服务] in
     * condition mode sort to [品牌, 设施服务, 位置], so 品牌 is chosen when none is checked.
     */
    public void setVisibleModule(int type){
        this.mShowType = type;
        FilterModel tempInfo = null;
        for(FilterModel info:threeLevelinkModel.mFirstLevelData){
            //控制是否显示
            if(type == FILTER_TYPE_CONDITION && (info.filterName.contains("品牌") || info.filterName.contains("设施服务"))){
                info.isShow = true;
            }else if(type == FILTER_TYPE_POSITION && (!info.filterName.contains("品牌") && !info.filterName.contains("设施服务"))){
                info.isShow = true;
            }else {
                info.isShow = false;
            }

            if(info.isShow && info.isCheck){
                tempInfo = info;
            }
        }
        sortInfo();
        if(tempInfo == null){
            tempInfo = threeLevelinkModel.mFirstLevelData.get(0);
        }
        // The refresh follows sortInfo so the first list shows the new order.
        mFirstLevelFilterAdapter.notifyDataSetChanged();
        mTwoLevelFilterAdapter.replaceData(tempInfo.filterName,tempInfo.isNeedThree);
        // The third list appears only when the chosen entry needs a third level.
        if(tempInfo.isNeedThree){
            threeLevelReclerView.setVisibility(View.VISIBLE);
        }else {
            threeLevelReclerView.setVisibility(View.GONE);
        }
        // Picks the second-level entry whose sub-options feed the third list. This is the last
        // checked entry in the chosen category, or its first entry. It stays an empty-named model
        // when the category has no list.
        FilterModel tempInfo2 = new FilterModel("");
        ArrayList<FilterModel> tempData = threeLevelinkModel.mFirst2TwoLinkData.get(tempInfo.filterName);
        if(tempData != null && tempData.size()>0){
            tempInfo2 = tempData.get(0);
            //track for third choose list
            for(FilterModel info2:tempData){
                if(info2.isCheck){
                    tempInfo2 = info2;
                }
            }
        }
        if(mThreeLevelFilterAdapter != null && tempInfo2 != null){
            mThreeLevelFilterAdapter.replaceData(tempInfo2.filterName,tempInfo.filterName);
            // Show type 2 means multi-select and 1 means single-select, the same convention used
            // in replaceFirstLevelData and onTitleLevelItemClick.
            mThreeLevelFilterAdapter.setShowType(tempInfo.isNeedMutilSelect?2:1);
        }
    }

    /**
     * Orders shown entries before hidden ones and treats all others as equal. Because
     * Collections.sort is stable, each group keeps its existing order.
     */
    private void sortInfo(){
        Comparator<FilterModel> itemComparator = new Comparator<FilterModel>() {
            @Override
            public int compare(FilterModel lhs, FilterModel rhs) {
                if(!lhs.isShow && rhs.isShow){
                    return 1;
                }else if(lhs.isShow && !rhs.isShow){
                    return -1;
                }
                return 0;
            }
        };
        Collections.sort(threeLevelinkModel.mFirstLevelData,itemComparator);
    }

    /**
     * 从关键字搜索过来的数据初始化源数据
     * @param keyFilterData 从关键字搜索过来的数据
     */
    public void initDataFromKeyFilter(HotelListQueryReq keyFilterData){
        // Does nothing before setData has supplied a model.
        if(threeLevelinkModel!=null){
            threeLevelinkModel.initDataFromKeyFilter(keyFilterData);
        }
    }

    public void setFilterOverListen(IFilterOverCallBack listen){
        iFilterOverCallBack = listen;
    }

    /**
     * The second and third adapters start on the first entry of mFirstLevelData, so that list must
     * not be empty.
     */
    public void initAdapter(){
        initFirstLevelAdapter();
        initSecondLevelAdapter();
        initThreeLevelAdaper();
    }

    /**
     * Fills the second list for firstCurrentKey. The third list is shown and filled only when
     * secondCurrentKey has its own third-level list. firstLevelIndex selects the category whose
     * multi-select flag sets the third list's show type.
     */
    public void replaceFirstLevelData(String firstCurrentKey,String secondCurrentKey,int firstLevelIndex){
        mTwoLevelFilterAdapter.replaceData(firstCurrentKey,threeLevelinkModel.mSecond2ThreeLinkData.containsKey(secondCurrentKey));
        if(threeLevelinkModel.mSecond2ThreeLinkData.containsKey(secondCurrentKey)){
            threeLevelReclerView.setVisibility(View.VISIBLE);
            if(mThreeLevelFilterAdapter != null){
                mThreeLevelFilterAdapter.replaceData(secondCurrentKey,firstCurrentKey);
                mThreeLevelFilterAdapter.setShowType(threeLevelinkModel.mFirstLevelData.get(firstLevelIndex).isNeedMutilSelect?2:1);
            }
        }else {
            threeLevelReclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the first adapter the model's first-level list and registers this object for its
     * clicks.
     */
    public void initFirstLevelAdapter(){
        mFirstLevelFilterAdapter = new FirstLevelFilterAdapter(threeLevelinkModel.mFirstLevelData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        firstLevelReclerview.setLayoutManager(layoutManager);
        mFirstLevelFilterAdapter.setItemClickListener(this);
        firstLevelReclerview.setAdapter(mFirstLevelFilterAdapter);
    }

    /**
     * Starts the second list on the first category, using its name and its need-third flag.
     */
    public void initSecondLevelAdapter(){
        mTwoLevelFilterAdapter = new TwoLevelFilterAdapter(context,threeLevelinkModel.mFirst2TwoLinkData,threeLevelinkModel.mFirstLevelData.get(0).isNeedThree,threeLevelinkModel.mFirstLevelData.get(0).filterName);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        twoLevelReclerView.setLayoutManager(layoutManager1);
        mTwoLevelFilterAdapter.setItemClickListener(this);
        twoLevelReclerView.setAdapter(mTwoLevelFilterAdapter);
    }

    /**
     * Starts the third list keyed by the first category's name and registers this object for its
     * state changes.
     */
    public void initThreeLevelAdaper(){
        mThreeLevelFilterAdapter = new ThreeLevelFilterAdapter(context,threeLevelinkModel.mSecond2ThreeLinkData,threeLevelinkModel.mFirstLevelData.get(0).filterName);
        mThreeLevelFilterAdapter.setiThreedStateChange(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        threeLevelReclerView.setLayoutManager(layoutManager2);
        threeLevelReclerView.setAdapter(mThreeLevelFilterAdapter);
    }

    /**
     * Refills the third list using the key reported by the second adapter, with an empty string
     * where other calls pass the first-level key.
     */
    @Override
    public void onTwoLevelItemClick(String currentFirstLevelKey, int secondIndex) {
        mThreeLevelFilterAdapter.replaceData(currentFirstLevelKey,"");
    }

    /**
     * For a category in mExclusiveCondition, the model first clears other selections, then the
     * clicked row is checked. Row 0, the default row, is unchecked unless it was the row clicked.
     * Example: secondIndex 2 checks row 2 and unchecks row 0; secondIndex 0 keeps row 0 checked.
     */
    @Override
    public void onTwoFinalLevelItemClick(String currentFirstLevelKey, int secondIndex) {
        //互斥条件的选中处理
        if(threeLevelinkModel.mExclusiveCondition.contains(currentFirstLevelKey)){
            threeLevelinkModel.cancleExclusiveSelectExceptAssignRow();
            threeLevelinkModel.mFirst2TwoLinkData.get(currentFirstLevelKey).get(secondIndex).isCheck = true;
            if(secondIndex != 0){
                threeLevelinkModel.mFirst2TwoLinkData.get(currentFirstLevelKey).get(0).isCheck = false;
            }
        }

        dealWith2Or3LevelExclusive(currentFirstLevelKey,secondIndex);
    }

    /**
     * 二三级非互斥逻辑处理
     * @param currentFirstLevelKey
     * @param twoIndex
     */
    public void dealWith2Or3LevelExclusive(String currentFirstLevelKey,int twoIndex){
        int size = threeLevelinkModel.mFirstLevelData.size();
        for(int i =0;i<size;i++){
            if(threeLevelinkModel.mFirstLevelData.get(i).filterName.equalsIgnoreCase(currentFirstLevelKey)){
                if(twoIndex != 0){
                    threeLevelinkModel.mFirstLevelData.get(i).isChildrenSelect = true;
                }else {
                    threeLevelinkModel.mFirstLevelData.get(i).isChildrenSelect = false;
                }
                mFirstLevelFilterAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Uses the same exclusive and default-row rules as onTwoFinalLevelItemClick, applied to the
     * third-level list of secondCurrentKey. firstKey must map to a second-level list, because the
     * loop below reads it without a null check.
     */
    @Override
    public void OnThreeLevelItemStateChange(String firstKey,String secondCurrentKey, int threeIndex) {
        //互斥条件的选中处理
        if (threeLevelinkModel.mExclusiveCondition.contains(firstKey)) {
            threeLevelinkModel.cancleExclusiveSelectExceptAssignRow();
            threeLevelinkModel.mSecond2ThreeLinkData.get(secondCurrentKey).get(threeIndex).isCheck = true;
            if (threeIndex != 0) {
                threeLevelinkModel.mSecond2ThreeLinkData.get(secondCurrentKey).get(0).isCheck = false;
            }
        }
        dealWith2Or3LevelExclusive(firstKey,threeIndex);
        //同步对应二级条目的子项选中状态
        for (FilterModel info3:threeLevelinkModel.mFirst2TwoLinkData.get(firstKey)){
            if(info3.filterName.equalsIgnoreCase(secondCurrentKey)){
                if(threeIndex != 0){
                    info3.isChildrenSelect = true;
                }else {
                    info3.isChildrenSelect = false;
                }
                break;
            }
        }
        mTwoLevelFilterAdapter.notifyDataSetChanged();
        mThreeLevelFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the category's first option to decide whether the third list appears, with an empty key
     * when the category has no options. Example: for options [A, B], the third list shows only if
     * A has its own third-level list.
     */
    @Override
    public void onTitleLevelItemClick(String selectedDistance,int firstLevelIndex) {
        ArrayList<FilterModel> tempData = threeLevelinkModel.mFirst2TwoLinkData.get(threeLevelinkModel.mFirstLevelData.get(firstLevelIndex).filterName);
        String secondKey = "";
        if(tempData != null && tempData.size()>0){
            secondKey = tempData.get(0).filterName;
        }
        mTwoLevelFilterAdapter.setShowType(threeLevelinkModel.mFirstLevelData.get(firstLevelIndex).isNeedMutilSelect?2:1);
        replaceFirstLevelData(threeLevelinkModel.mFirstLevelData.get(firstLevelIndex).filterName,secondKey,firstLevelIndex);

    }


    /**
     * Walks categories and their options in order. For an option with a third-level list, it
     * clears the option's child flag and searches its rows for keyWord, ignoring case. An option
     * without one is compared to keyWord directly. At the first match it checks row 0, unchecks
     * the matched row, clears the category flag, resets the adapters and returns. Any exception
     * ends the search, keeping the changes made so far.
     */
    public void resetSelectFromSearch(String keyWord){
        try {
            if(keyWord != null && threeLevelinkModel != null && threeLevelinkModel.mFirstLevelData != null && threeLevelinkModel.mFirstLevelData.size()>0){
                for(int i =0;i<threeLevelinkModel.mFirstLevelData.size();i++){
                    String firstKey = threeLevelinkModel.mFirstLevelData.get(i).filterName;
                    if(threeLevelinkModel.mFirst2TwoLinkData != null && threeLevelinkModel.mFirst2TwoLinkData.size()>0 && threeLevelinkModel.mFirst2TwoLinkData.get(firstKey) != null && threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).size()>0){
                        for (int j = 0;j<threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).size();j++){
                            String secondKey = threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).filterName;
                            if(threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey) != null && threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).size()>0){
                                threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).isChildrenSelect = false;
                                for (int m = 0;m<threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).size();m++){
                                    if(threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).get(m).filterName.equalsIgnoreCase(keyWord)){
                                        threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).get(0).isCheck = true;
                                        threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).get(m).isCheck = false;
                                        mFirstLevelFilterAdapter.resetSelect();
                                        mTwoLevelFilterAdapter.resetSelect();
                                        mThreeLevelFilterAdapter.resetSelect();
                                        threeLevelinkModel.mFirstLevelData.get(i).isChildrenSelect = false;
                                        return;
                                    }

                                }
                            }else if(threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).filterName.equalsIgnoreCase(keyWord)){
                                threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(0).isCheck = true;
                                threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).isCheck = false;
                                threeLevelinkModel.mFirstLevelData.get(i).isChildrenSelect = false;
                                mFirstLevelFilterAdapter.resetSelect();
                                mTwoLevelFilterAdapter.resetSelect();
                                mThreeLevelFilterAdapter.resetSelect();
                                return;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Only categories currently shown are reset; hidden ones keep their selections. For options
     * with a third-level list, only the third-level rows change, with row 0 checked, and the
     * option's own check flag is left alone.
     */
    public void resetSelect(){
        if(threeLevelinkModel != null && threeLevelinkModel.mFirstLevelData != null && threeLevelinkModel.mFirstLevelData.size()>0){
            for(int i =0;i<threeLevelinkModel.mFirstLevelData.size();i++){

                if(threeLevelinkModel.mFirstLevelData.get(i).isShow){
                    String firstKey = threeLevelinkModel.mFirstLevelData.get(i).filterName;
                    if(threeLevelinkModel.mFirst2TwoLinkData != null && threeLevelinkModel.mFirst2TwoLinkData.size()>0 && threeLevelinkModel.mFirst2TwoLinkData.get(firstKey) != null && threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).size()>0){
                        for (int j = 0;j<threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).size();j++){
                            String secondKey = threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).filterName;
                            if(threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey) != null && threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).size()>0){
                                threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).isChildrenSelect = false;
                                for (int m = 0;m<threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).size();m++){
                                    if(m==0){//默认选中
                                        threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).get(m).isCheck = true;
                                    }else {
                                        threeLevelinkModel.mSecond2ThreeLinkData.get(secondKey).get(m).isCheck = false;
                                    }

                                }
                            }else{
                                if(j==0){
                                    threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).isCheck = true;
                                }else {
                                    threeLevelinkModel.mFirst2TwoLinkData.get(firstKey).get(j).isCheck = false;
                                }
                            }
                        }
                    }
                    threeLevelinkModel.mFirstLevelData.get(i).isChildrenSelect = false;
                }
            }
        }
        // The adapters are reset even when the model had nothing to reset.
        mFirstLevelFilterAdapter.resetSelect();
        mTwoLevelFilterAdapter.resetSelect();
        mThreeLevelFilterAdapter.resetSelect();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the instrumentation tracker before handling it.
        CrashTrail.getInstance().onClickEventEnter(v, ThreeLevelSelectPopUpWindow.class);
        switch (v.getId()){
            case R.id.make_sure:
                // The callback must be set first. After it runs, the window closes through the
                // animated dismiss.
                iFilterOverCallBack.filterOver(threeLevelinkModel,mShowType);
                dismiss();
                break;
            case R.id.restore_default:
                // Restore resets the selections but leaves the window open.
                resetSelect();
                break;
        }
    }
}
