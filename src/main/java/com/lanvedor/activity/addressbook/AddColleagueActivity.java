/*
 * Shows one swipeable page per enterprise in the logged-in account, each with the enterprise name
 * and an invitation QR code, and a share panel fragment beneath the pager. onCreate reads the
 * enterprise list from the application's account info before initView installs the adapter.
 * initView then registers a page listener that rewrites the share request parameters for the
 * selected enterprise, picks the starting page and attaches the share panel. The adapter builds
 * each page when the pager asks for it and caches the view by position for removal. The lifecycle
 * overrides wrap the super calls in ActivityInfo trace calls.
 */
package com.lanvedor.activity.addressbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.common.util.StringUtils;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请同事（ 二维码获取 ）
 */
@Instrumented
public class AddColleagueActivity extends BaseActivity {

    /**
     * Enterprise list read once in onCreate; may be null, in which case the adapter reports zero
     * pages and no starting page is chosen.
     */
    private List<EntAndTmcShortInfo> mEntAndTmcShortInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colleague);
        // Must run before initView, because the adapter's getCount and the start-page search both
        // read this field.
        mEntAndTmcShortInfoList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        setTitle("邀请同事");
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        ((ViewPager) $(R.id.vp_add_colleague)).setAdapter(new ColleaguePaperAdapter());
        ((ViewPager) $(R.id.vp_add_colleague)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {}

            @Override
            public void onPageSelected(int index) {
                CrashTrail.getInstance().onPageSelectedEnter(index,AddColleagueActivity.class);
                // 切换企业时更新分享参数
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                // The selected page index picks the enterprise from the account's list, the same
                // list the pages were built from, so the share parameters follow the visible QR
                // code.
                jsonObject.put("companyNo",Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.get(index).enterpriseNum);
                jsonObject.put("companyName",Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList.get(index).entName);
                jsonObject.put("userName",Na517Application.getInstance().getAccountInfo().getStaffName());
                // Stores the JSON string so shares made after a swipe carry the newly shown
                // enterprise rather than the one set when the panel was created.
                Na517SharePlatformConfig.setShareRequestParam(mContext, jsonObject.toJSONString());
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // Optional extra holding an enterprise name; when it is non-empty, the page whose entName
        // equals it becomes current. Otherwise the account's current enterprise is looked up, and
        // indexOf gives -1 when it is absent from the list.
        String selectName = getIntent().getStringExtra("enterprisename");
        if (StringUtils.isNotEmpty(selectName) && mEntAndTmcShortInfoList != null) {
            for (EntAndTmcShortInfo temp : mEntAndTmcShortInfoList) {
                // Every matching entry calls setCurrentItem, so if two enterprises share a name
                // the later match decides the page.
                if (selectName.equals(temp.entName)) {
                    ((ViewPager) $(R.id.vp_add_colleague)).setCurrentItem(mEntAndTmcShortInfoList.indexOf(temp));
                }
            }
        } else if (mEntAndTmcShortInfoList != null) {
            ((ViewPager) $(R.id.vp_add_colleague)).setCurrentItem(mEntAndTmcShortInfoList.indexOf(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo()));
        }

        // 默认显示分享面板
        getDefaultShareChannel();
    }

    //默认分享面板
    private void getDefaultShareChannel() {
        // Initial share parameters come from the account's current enterprise; companyNo and
        // companyName are omitted when it is null, while userName is always put.
        JSONObject jsonObject = new JSONObject();
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            jsonObject.put("companyNo", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().enterpriseNum);
            jsonObject.put("companyName", Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().entName);
        }
        jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
        // Resets the out-business number for sharing before the panel fragment is built.
        Na517SharePlatformConfig.setShareOutBussNum(this,"");
        Fragment fragment = Na517ShareAction.getSharePanelFragment(this, jsonObject.toJSONString(), "YH_CLXT_QYYQ_LINK");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(com.tools.R.id.fl_share_container, fragment);
        // Allows the commit even after the activity's state has been saved, accepting that the
        // added fragment may not be restored.
        transaction.commitAllowingStateLoss();
    }

    class ColleaguePaperAdapter extends PagerAdapter {

        /**
         * Page views cached by position and pre-filled with nulls in the constructor so that
         * set(position) in instantiateItem never goes out of range.
         */
        private final ArrayList<View> mQcCodeView = new ArrayList<View>();

        public ColleaguePaperAdapter() {
            // The slot count is fixed from the list size when the adapter is created.
            for (int i = 0; i < getCount(); i++ ) {
                mQcCodeView.add(null);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_add_colleague_layout, null);
            view.findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view,AddColleagueActivity.class);
                    // The left arrow does nothing on the first page.
                    if (position != 0) {
                        ((ViewPager) $(R.id.vp_add_colleague)).setCurrentItem(position-1);
                    }
                }
            });
            view.findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view,AddColleagueActivity.class);
                    if (position != getCount()) {
                        ((ViewPager) $(R.id.vp_add_colleague)).setCurrentItem(position+1);
                    }
                }
            });
            // The QR payload is a link carrying the enterprise number followed by "|1".
            String text = "http://trip.example//linkInvite/linkInvite?a=" + mEntAndTmcShortInfoList.get(position).getEnterpriseNum()+"|1";
            ((TextView) view.findViewById(R.id.tv_company_name)).setText(mEntAndTmcShortInfoList.get(position).entName);
            // The side length is 150 times the display density truncated to an int, for example
            // density 2.75 gives 2, so a 300 by 300 pixel image.
            Bitmap qrCode = QrCodeUtil.createQRImage(text, 150 *(int) DisplayUtil.DENSITY, 150 * (int)DisplayUtil.DENSITY);
            // When generation returns null, the image view keeps whatever the layout gives it.
            if (qrCode != null) {
                ((ImageView) view.findViewById(R.id.img_er_wei_ma)).setImageBitmap(qrCode);
            }
            // Cached so destroyItem removes exactly the view added for this position.
            mQcCodeView.set(position, view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached view instead of the passed object; both are the view
            // instantiateItem returned for this position.
            container.removeView(mQcCodeView.get(position));
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            return mEntAndTmcShortInfoList == null ? 0 : mEntAndTmcShortInfoList.size();
        }

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();

    }

    @Override
    public void onResume() {
        // The resume trace opens before super.onResume and closes after it, so the measured span
        // includes the base class's work; onStart follows the same pattern.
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
        // The stop is reported only after the base class has finished stopping.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
