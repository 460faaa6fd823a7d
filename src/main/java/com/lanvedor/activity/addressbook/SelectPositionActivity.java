/*
 * Shows management-line and professional-line positions as two tabs, each a fragment inside a
 * ViewPager that is linked to a TabLayout. On creation it posts appQueryPositionInfo for the
 * company in the companyNoParam extra. The JSON arrays manPositionInfoList and
 * majorPositionInfoList are parsed into PositionTypeAndPositionInfoTo lists and handed to the
 * matching fragment through setData. The fragments report the picked position through
 * onFragmentManage and onFragmentProfession, which store the latest choice. The confirm button
 * returns whichever of the two choices is set.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.fragment.addressBook.ManagePositionFragment;
import com.lanvedor.fragment.addressBook.ProfessionalPositionFragment;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SelectPositionActivity extends BaseActivity implements ProfessionalPositionFragment.OnFragmentProfessionListener, ManagePositionFragment.OnFragmentManageListener {

    private TabLayout mTypeTab;
    private ViewPager mContentVp;

    /**
     * mTypeLists and mTitleLists are index-aligned: index 0 is the management fragment titled 管理线,
     * and index 1 is the professional fragment titled 专业线.
     */
    private List<Fragment> mTypeLists;
    private List<String> mTitleLists;
    private ManagePositionFragment mMFragment;


    /**
     * Parsed response items accumulate here before being handed to the fragments.
     */
    private ArrayList<PositionTypeAndPositionInfoTo> mManageLineLists;
    private ArrayList<PositionTypeAndPositionInfoTo> mProfessionalLineLists;
    /**
     * Stays null until ManagePositionFragment calls onFragmentManage; mProPositionInfo fills the
     * same role for the professional tab.
     */
    private PositionInfoTo mManagePositionInfo;

    private PositionInfoTo mProPositionInfo;
    private ProfessionalPositionFragment mPFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        setTitle("职位选择");
        setRightTitle("确定");

        mManageLineLists = new ArrayList<PositionTypeAndPositionInfoTo>();
        mProfessionalLineLists = new ArrayList<PositionTypeAndPositionInfoTo>();

        mTypeTab = (TabLayout) findViewById(R.id.tab_layout);
        mContentVp = (ViewPager) findViewById(R.id.vp_fra);
        mTitleLists = new ArrayList<>();
        mTitleLists.add("管理线");
        mTitleLists.add("专业线");

        mTypeLists = new ArrayList<>();
        mMFragment = new ManagePositionFragment();
        mTypeLists.add(mMFragment);
        mPFragment = new ProfessionalPositionFragment();
        mTypeLists.add(mPFragment);

        // Setting the adapter before setupWithViewPager lets the TabLayout build one tab per page,
        // titled from getPageTitle.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(adapter);
        mTypeTab.setupWithViewPager(mContentVp);
        // The request goes out only after both fragments exist, because onSuccess calls setData on
        // them.
        getPositionLists();
        ActivityInfo.endTraceActivity(getClass().getName());

    }

    private void getPositionLists() {
        InCurrentStaffSimpleInfoVo to = new InCurrentStaffSimpleInfoVo();
        to.companyNO = getIntent().getStringExtra("companyNoParam");
        // The callback shows the loading dialog in onLoading and dismisses it in both onSuccess
        // and onError.
        NetWorkUtils.start(
                mContext,
                UrlUserPath.USER_ROOT_PATH,
                "appQueryPositionInfo",
                to,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();

                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        JSONObject job = JSON.parseObject(response);
                        // Each array element is read back as a JSON string and parsed into a
                        // PositionTypeAndPositionInfoTo. When an array is missing from the
                        // response, that tab's setData is never called.
                        JSONArray manageArr = job.getJSONArray("manPositionInfoList");
                        String item;
                        if (manageArr != null) {
                            int size = manageArr.size();
                            for (int i = 0; i < size; ++i) {
                                item = manageArr.getString(i);
                                mManageLineLists.add(JSON.parseObject(item, PositionTypeAndPositionInfoTo.class));
                            }
                            mMFragment.setData(mManageLineLists);
                        }

                        JSONArray proArr = job.getJSONArray("majorPositionInfoList");
                        if (proArr != null) {
                            int size = proArr.size();
                            for (int i = 0; i < size; ++i) {
                                item = proArr.getString(i);
                                mProfessionalLineLists.add(JSON.parseObject(item, PositionTypeAndPositionInfoTo.class));
                            }
                            mPFragment.setData(mProfessionalLineLists);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                }
        );

    }

    @Override
    public void rightBtnClick() {
        // A line with no choice is left out of the bundle rather than stored as null. For example,
        // if only a management position was picked, the result holds manPosition alone; if neither
        // was picked, the bundle is empty.
        Bundle data = new Bundle();
        if (mManagePositionInfo != null) {
            data.putSerializable("manPosition", mManagePositionInfo);
        }

        if (mProPositionInfo != null) {
            data.putSerializable("proPosition", mProPositionInfo);
        }

        IntentUtils.setResult(this, data);
    }


    /**
     * Serves the fragment instances built in onCreate, so getCount is 2 and the page order follows
     * mTypeLists.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTypeLists.get(position);
        }

        @Override
        public int getCount() {
            return mTypeLists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside mTitleLists. With two titles and two pages,
            // position 1 gives 1 % 2 = 1, so the modulo changes nothing here.
            return mTitleLists.get(position % mTitleLists.size());
        }
    }



    /**
     * Each callback overwrites the previous choice, so only the latest pick in each tab is
     * returned on confirm.
     */
    @Override
    public void onFragmentProfession(PositionInfoTo positionInfoTo) {
        mProPositionInfo = positionInfoTo;
    }

    @Override
    public void onFragmentManage(PositionInfoTo positionInfoTo) {
        mManagePositionInfo = positionInfoTo;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();

    }
}
