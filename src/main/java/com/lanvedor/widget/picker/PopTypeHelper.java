/*
 * Shows a bottom popup that offers one choice among car classes; it is fed by setListItem and
 * displayed by show. setListItem stores the strings and rebuilds the list: the first string fills
 * a header row, and each later string becomes a row paired with one of the fixed descriptions in
 * mPlatformStrs. Tapping a row or the header dismisses the popup and passes that string and its
 * index to the OnClickOkListener. OK passes the entry at mIndex after 500 ms, and Cancel only
 * dismisses.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择类型
 */

public class PopTypeHelper {
    private OnClickOkListener onClickOkListener;

    private List<String> listItem;
    /**
     * mSelectIndex records the position of the last tapped row, header included.
     */
    private int mSelectIndex, mIndex;
    private String selectItem, _item;

    private Context context;
    private View view;
    private PopupWindow pop;

    private List<Map<String, Object>> mPlatformListems;
    private TextView mPlatfromHeadTitle;
    /**
     * Holds the descriptions for rows 1 to 3, where row i uses index i - 1, so listItem may hold
     * at most four entries before this array runs out.
     */
    private String mPlatformStrs[] = {"帕萨特、迈腾、天籁等同级别车型", "别克GL8陆尊等同级别成型", "奔驰E级、奥迪A6L、宝马5等同级别车型"};
    private View mPlatfromHeadView;

    public PopTypeHelper(Context context) {
        this.context = context;
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.picker_type, null);
        // The popup is focusable, spans the full width, and takes its height from its content.
        this.pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        initPop();
    }

    private void initPop() {
        pop.setAnimationStyle(android.R.style.Animation_InputMethod);        // 设置消失动画
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        TextView btnCancel = (TextView) view.findViewById(com.tools.R.id.btnCancel);
        TextView btnOk = (TextView) view.findViewById(R.id.btnOK);
        ListView mPlatformListView = (ListView) view.findViewById(R.id.mPlatformTips);

        // A null list is treated as empty, which leaves the header untitled and adds no rows.
        if (listItem == null) {
            listItem = new ArrayList<>();
        }

        // 数据源
        mPlatformListems = new ArrayList<>();
        // 标题
        if (mPlatfromHeadView != null) {
            // setListItem can run more than once on the same ListView, so the old header is
            // removed before a new one is inflated; otherwise each call would stack another
            // header.
            mPlatformListView.removeHeaderView(mPlatfromHeadView);
        }
        mPlatfromHeadView = LayoutInflater.from(context).inflate(
                R.layout.item_header_platform_layout, null);
        mPlatfromHeadTitle = (TextView) mPlatfromHeadView
                .findViewById(R.id.platformHeadTitleTv);
        if (!listItem.isEmpty()) {
            mPlatfromHeadTitle.setText(listItem.get(0));
        }
        int size = listItem.size();
        // The loop starts at 1 because entry 0 already went into the header. For example, four
        // entries give a header showing the first entry and three rows pairing entries 1 to 3 with
        // mPlatformStrs[0] to [2].
        for (int i = 1; i < size; i++) {
            Map<String, Object> mPlatformListem = new HashMap<String, Object>();
            mPlatformListem.put("platformTitleTv", listItem.get(i));
            mPlatformListem.put("platformValueTv", mPlatformStrs[i - 1]);
            mPlatformListems.add(mPlatformListem);
        }
        SimpleAdapter mPlatformAdapter = new SimpleAdapter(context,
                mPlatformListems, R.layout.item_select_platform_list,
                new String[]{"platformTitleTv", "platformValueTv"}, new int[]{
                R.id.platformTitleTv, R.id.platformValueTv});

        mPlatformListView.addHeaderView(mPlatfromHeadView);
        mPlatformListView.setAdapter(mPlatformAdapter);

        // 选中监听
        mPlatformListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id ) {
                        CrashTrail.getInstance().onItemClickEnter(itemView, position, PopTypeHelper.class);
                        // ListView counts the header as position 0, so the position indexes
                        // listItem directly: the header yields entry 0 and the first row yields
                        // entry 1.
                        selectItem = listItem.get(position);
                        mSelectIndex = position;
                        pop.dismiss();
                        Handler handler = new Handler();
                        // With no delay, the callback still runs as a later message on the same
                        // thread, after this click handler returns.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onClickOkListener.onClickOk(selectItem, mSelectIndex);
                            }
                        }, 0);


                    }
                });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PopTypeHelper.class);
                pop.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PopTypeHelper.class);
                pop.dismiss();

                Handler handler = new Handler();
                // The OK result, the entry at mIndex (the first, the header's), is delivered 500 ms
                // after the popup is dismissed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _item = listItem.get(mIndex);
                        onClickOkListener.onClickOk(_item, mIndex);
                    }
                }, 500);

            }
        });
    }

    public void show(View view) {
        // The popup is shown only when data exists; an empty or unset list produces a toast
        // instead.
        if (listItem != null && listItem.size() > 0) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            Toast.makeText(context, "请初始化您的数据", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must be called before show, because it builds the rows and attaches the click listeners;
     * calling it again replaces the data.
     */
    public void setListItem(List<String> dataList) {
        this.listItem = dataList;
        initView();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        pop.setOnDismissListener(onDismissListener);
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public interface OnClickOkListener {
        public void onClickOk(String item, int index);
    }
}
