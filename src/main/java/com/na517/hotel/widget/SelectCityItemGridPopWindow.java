/*
 * Shows a list of city strings as a three-column grid in a popup anchored to a given view. The
 * constructor stores its inputs, builds a RecyclerView whose CityGridViewAdapter receives the
 * selected list, the full list and the ICitySelectFilter listener, then builds a PopupWindowHelper
 * through its Builder. showWindow and dismiss then act on that helper.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.na517.hotel.activity.interfaces.ICitySelectFilter;
import com.na517.hotel.adapter.CityGridViewAdapter;
import com.tools.common.util.DisplayUtil;

import java.util.List;

public class SelectCityItemGridPopWindow {
    private Context mContext;
    private RecyclerView mChoiceGridView;
    private CityGridViewAdapter mChoiceAdapter;
    /**
     * Raw lists are used only to hand to the adapter in initGrid.
     */
    private List datas,selectDatas;
    /**
     * This is the anchor view; showWindow does nothing while it is null.
     */
    private View view;

    private PopupWindowHelper.Builder builder;

    public void setListener(ICitySelectFilter listener) {
        this.listener = listener;
    }

    private ICitySelectFilter listener;

    private PopupWindow.OnDismissListener dismissListener;

    private PopupWindowHelper popupWindowHelper;
    public SelectCityItemGridPopWindow(Context context, @NonNull View view, @NonNull List<String> datas, @NonNull List<String> selectDatas, ICitySelectFilter listener,PopupWindow.OnDismissListener dismissListener){
        assignData(context,view,datas,selectDatas,listener,dismissListener);
        initGrid();
        constructPopupWindowAndShow(view);
    }

    /**
     * This only stores fields. initGrid and constructPopupWindowAndShow must run again for new
     * lists or listeners to reach the grid and popup.
     */
    public void assignData(Context context, @NonNull View view, @NonNull List<String> datas, @NonNull List<String> selectDatas, ICitySelectFilter listener, PopupWindow.OnDismissListener dismissListener){
        this.view = view;
        this.datas = datas;
        this.mContext = context;
        this.selectDatas = selectDatas;
        this.listener = listener;
        this.dismissListener = dismissListener;
    }

    public void initGrid(){
        mChoiceGridView = new RecyclerView(mContext);
        mChoiceGridView.setBackgroundColor(Color.WHITE);
        MoreCityFilteriItemDecoration itemDecoration = new MoreCityFilteriItemDecoration();
        mChoiceGridView.addItemDecoration(itemDecoration);
        // The fixed span count of 3 lays the cities out three per row.
        mChoiceGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mChoiceAdapter = new CityGridViewAdapter(mContext, selectDatas, datas, listener);
        mChoiceGridView.setAdapter(mChoiceAdapter);
    }

    /**
     * The popup is as wide as DisplayUtil.WIDTH_PI and 200 dp tall, uses the inTopOutTop
     * animation, and forwards dismissal to dismissListener. Despite the name, this method only
     * builds and stores the helper.
     */
    public void constructPopupWindowAndShow(View view){
        builder = new PopupWindowHelper.Builder();
        builder.context(mContext)
                .view(mChoiceGridView)
                .anchor(view)
                .width(DisplayUtil.WIDTH_PI)
                .height(DisplayUtil.dp2px(200))
                .backgroundDrawable(new ColorDrawable())
                .focusable(true)
                .alpha(1.0f)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                .setOnDismiss(dismissListener)
                .position(1003);
        popupWindowHelper = builder.build();
    }

    /**
     * The helper is rebuilt only when it is absent, so repeated calls reuse the same popup.
     */
    public void showWindow() {
        if(view != null) {
            if (popupWindowHelper == null) {
                constructPopupWindowAndShow(view);
            }
            popupWindowHelper.show();
        }
    }

    /**
     * There is no null check; the call relies on the helper the constructor built.
     */
    public void dismiss(){
        popupWindowHelper.dismiss();
    }

}
