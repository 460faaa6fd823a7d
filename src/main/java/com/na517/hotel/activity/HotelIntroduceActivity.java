/*
 * Shows a hotel's introduction from the HotelIntroduce extra "service_key": filtered description
 * text, name, phone, address and a three-column grid of services. The description can be expanded
 * and folded with a toggle. judgeFull measures whether the text needs more lines than mMaxLine,
 * and loadMore flips mMaxLine between MIN_LINES and MAX_LINES according to that answer. The dial
 * button opens the system dialer with the trimmed phone number, or shows a toast when the number
 * is empty. initIntentData has to run first, because initView and loadData read the fields it
 * sets.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.HotelIntroduceSectionAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.model.HotelIntroduce;
import com.na517.hotel.model.HotelService;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class HotelIntroduceActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * 需求点：个性化信息
     */
    private static final int MIN_LINES = 6;
    /**
     * Limit used while the description is expanded.
     */
    private static final int MAX_LINES = 100;

    /**
     * 类型：控件成员变量
     */
    private RecyclerView mHotelServiceRV;
    private TextView mHotelIntroduceTV;
    private TextView mMoreTV;
    private TextView mHotelNameTV;
    private TextView mHotelPhoneTV;
    private TextView mHotelAddressTV;


    /**
     * 类型：Bean类成员变量
     */
    private HotelIntroduce mHotelIntroduce;
    /**
     * Trimmed copy of the phone number; it stays null when the extra has no phone.
     */
    private String mHotelPhone;

    /**
     * 类型：基本数据类型成员变量
     */
    private int mMaxLine = MIN_LINES;

    /**
     * 需求点：生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_introduce);
        setTitle("酒店介绍");
        initViewAndData();
    }

    /**
     * 需求点：控件和视图的初始化
     */
    private void initViewAndData() {
        initIntentData();
        initView();
        loadData();
    }

    private void initIntentData() {
        mHotelIntroduce = (HotelIntroduce) getIntent().getSerializableExtra("service_key");
        if (mHotelIntroduce.phone != null) {
            mHotelPhone = mHotelIntroduce.phone.trim();
        }
    }

    private void initView() {
        mHotelServiceRV = (RecyclerView) findViewById(R.id.rv_hotel_service_list);
        mHotelIntroduceTV = (TextView) findViewById(R.id.tv_hotel_introduce);
        RelativeLayout mLoadMoreRL = (RelativeLayout) findViewById(R.id.rl_load_more);
        mMoreTV = (TextView) findViewById(R.id.tv_fold_hotel_introduce);
        mHotelNameTV = (TextView) findViewById(R.id.tv_hotel_name);
        mHotelPhoneTV = (TextView) findViewById(R.id.tv_hotel_phone);
        mHotelAddressTV = (TextView) findViewById(R.id.tv_hotel_address);
        TextView mCallTV = (TextView) findViewById(R.id.tv_hotel_call);
        mLoadMoreRL.setOnClickListener(this);
        mCallTV.setOnClickListener(this);

    }

    private void loadData() {
        // Four leading spaces indent the first line. A null brief becomes "", which StringFilter
        // returns as is.
        mHotelIntroduceTV.setText("    "+StringFilter((mHotelIntroduce.brief == null) ? "" : mHotelIntroduce.brief));
        mHotelNameTV.setText(mHotelIntroduce.hName + getString(R.string.hotel_introduce_intro));
        mHotelPhoneTV.setText(mHotelPhone);
        mHotelAddressTV.setText(mHotelIntroduce.addr);
        // judgeFull needs the TextView's laid-out width, because before layout getWidth gives 0.
        // The check therefore runs 200 ms later, and the expand toggle is shown only when the text
        // needs more than MIN_LINES lines.
        mHotelIntroduceTV.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (judgeFull()) {
                    mMoreTV.setVisibility(View.VISIBLE);
                } else {
                    mMoreTV.setVisibility(View.GONE);
                }
            }
        }, 200);

        initIntroduceList();
    }

    /**
     * Each click toggles between the two states. Take text that needs 10 lines. While folded, 10 >
     * 6, so the text expands to 100 lines and the toggle reads "fold". On the next click 10 > 100
     * is false, so the text folds back to 6 lines and the toggle reads "expand".
     */
    private void loadMore() {
        mHotelIntroduceTV.post(new Runnable() {
            @Override
            public void run() {
                if (judgeFull()) {
                    mMaxLine = MAX_LINES;
                    mHotelIntroduceTV.setMaxLines(mMaxLine);
                    mMoreTV.setText(R.string.hotel_introduce_activity_fold);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_text_vision_fold);
                    // The bounds must be set before setCompoundDrawables, which draws at the
                    // drawable's bounds. Here they are its minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreTV.setCompoundDrawables(null, null, drawable, null);
                } else {
                    mMaxLine = MIN_LINES;
                    mHotelIntroduceTV.setMaxLines(mMaxLine);
                    mMoreTV.setText(R.string.hotel_introduce_activity_expand);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_text_vision_more);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreTV.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
    }

    private void initIntroduceList() {
        // The grid reuses the same sectioned span lookup as the picture list, so service sections
        // and cells share three columns.
        HotelIntroduceSectionAdapter mAdapter = new HotelIntroduceSectionAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, gridLayoutManager));
        mHotelServiceRV.setLayoutManager(gridLayoutManager);
        mHotelServiceRV.setAdapter(mAdapter);
        mHotelServiceRV.setFocusable(false);
        ArrayList<HotelService> hotelService = mHotelIntroduce.hotelService;
        mAdapter.setData(hotelService);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HotelIntroduceActivity.class);
        int id = view.getId();
        if (id == R.id.rl_load_more) {
            loadMore();
        } else if (id == R.id.tv_hotel_call) {
            MobclickAgent.onEvent(mContext, "JDJS_DHBD");
            // Both null, which means no phone in the extra, and an empty string after trimming
            // count as no number.
            if (mHotelPhone == null || "".equals(mHotelPhone)) {
                ToastUtils.showMessage("电话号码为空");
            } else {
                call();
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with "tel:" and the number filled in; it places no call. A
     * failure to start it, for example when no dialer exists, is caught and printed.
     */
    private void call() {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mHotelPhone));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The result depends on the current mMaxLine. While folded it tells whether the text overflows
     * 6 lines; while expanded, whether it overflows 100.
     */
    private boolean judgeFull() {
        // 判断文本宽度是否超过当前最大行数所能显示的宽度
        int width = Math.max(0, mHotelIntroduceTV.getWidth() - mHotelIntroduceTV.getPaddingRight() - mHotelIntroduceTV.getPaddingLeft());
       // Overflow test: the text is laid out at the inner line width, counting wrapping and line
       // breaks, and overflows when it needs more than mMaxLine lines.
       StaticLayout layout = new StaticLayout(mHotelIntroduceTV.getText(), mHotelIntroduceTV.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
       return layout.getLineCount() > mMaxLine;

    }

    /**
     * 替换字符串中的标点符号
     */

     public String StringFilter(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll("【", "[").replaceAll("】", "]")
                    .replaceAll("！", "!").replaceAll("：", ":").replaceAll("“", "\"").replaceAll("”", "\"").replaceAll("，", ",").replaceAll("；", ";").replaceAll("。", ".");

            String regEx = "[『』]"; // 清除掉特殊字符
            Pattern p = Pattern.compile(regEx);

            Matcher m = p.matcher(str);
            str = m.replaceAll("").trim();

            return str;
        }
        return str;

    }
}
