/*
 * Drop-down that lists the enterprises of the signed-in user and switches the app's account to the
 * one tapped. getInstance builds or reuses a stored instance, sets the listener and shows it below
 * an anchor, but the list is filled only by reFresh, which reads the current account info from the
 * application. A tap on a row rewrites company, department and TMC fields on that account object,
 * stores it back in the application, calls the listener with the chosen entry and dismisses the
 * popup.
 */
package com.lanvedor.widget;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.Na517Application;
import com.lanvedor.adapter.CommonAdapter;
import com.lanvedor.adapter.ResponListener;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.costcenter.CostCenterCompont;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

import java.util.List;

import support.Na517SkinManager;

/**
 * Company picker drop-down; one static instance is kept and reused while the calling activity stays the same.
 */
public class ChoiseCompanyPop extends PopupWindow {
    /**
     * Shared across calls and kept between shows; it holds the activity it was built with, which
     * getInstance compares by reference.
     */
    private static ChoiseCompanyPop mPop;
    private FragmentActivity mContext;
    private ListView mListView;
    private AccountInfo mAccountInfo;
    private UserInfoTo mUserInfoTo;
    /**
     * Given the chosen enterprise number on selection, before any account field changes.
     */
    private CostCenterCompont costCenterCompont;


    public ChoiseCompanyPop(FragmentActivity context) {
        super(context);
        mContext = context;
        costCenterCompont = new CostCenterCompont(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that, with outside touch and focus enabled, touching outside or
        // pressing back dismisses the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_choisecompany, null);
        this.setContentView(view);
        mListView = (ListView) view.findViewById(R.id.lv);
    }

    /**
     * The stored instance is rebuilt when a different activity calls; otherwise later calls only
     * change the listener and the anchor. The y offset moves the popup 10 dp up.
     */
    public static ChoiseCompanyPop getInstance(FragmentActivity context, View v, ResponListener<EntAndTmcShortInfo> listener) {
        if (mPop == null || mPop.mContext != context) {
            mPop = new ChoiseCompanyPop(context);
        }
        mPop.setListener(listener);
        // The cast binds before the multiplication: a DENSITY of 2.75 gives 2 × -10 = -20 pixels.
        mPop.showAsDropDown(v, 0, (int) DisplayUtil.DENSITY * -10);
        return mPop;
    }

    private ResponListener<EntAndTmcShortInfo> mListener;

    void setListener(ResponListener<EntAndTmcShortInfo> listener) {
        mListener = listener;
    }

    /**
     * Must be called to fill the list, since getInstance only shows the popup. The account object
     * read here is the same one that row taps later edit and store back.
     */
    public void reFresh() {
        mAccountInfo = Na517Application.getInstance().getAccountInfo();
        mUserInfoTo = mAccountInfo.getmInfoTo();
        mListView.setAdapter(mAdapter = new CommonAdapter<EntAndTmcShortInfo>(mContext, mUserInfoTo.getEntAndTmcShorInfo(), R.layout.content_choisecompany_pop_lv) {
            @Override
            public void convert(BaseViewHolder helper, int position, final EntAndTmcShortInfo item) {
                Button btn = (Button) helper.getView(R.id.company_name);
                // The current row is found by comparing the account's company name with the entry
                // name, so that name must be non-null; the matching row gets the grey background
                // and the skin's link colour.
                if (Na517Application.getInstance().getAccountInfo().getCompanyName().equals(item.getEntName())) {
                    btn.setBackgroundColor(mContext.getResources().getColor(com.na517.R.color.home_pop_gray));
                    btn.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.flight.R.color.link_the_font));
                } else {
                    btn.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    btn.setTextColor(mContext.getResources().getColor(com.tools.R.color.text_black));
                }

                btn.setText(item.getEntName());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, ChoiseCompanyPop.class);
                        // With no listener set, a tap leaves the account untouched and only
                        // dismisses.
                        if (mListener != null) {
                            costCenterCompont.initCostCenter(item.getEnterpriseNum());
                            //修改个人账户信息
                            mAccountInfo.setmStaffID(mAccountInfo.getmUserNo());
                            mAccountInfo.setmCompanyID(item.getEnterpriseNum());
                            List<DeptInfoTo> deptList = item.getDeptInfoList();
                            // Department and position come from the entry's first department; with
                            // a null or empty list, the values from the previous company stay.
                            if (deptList != null && deptList.size() > 0) {
                                mAccountInfo.setDepartmentID(deptList.get(0).deptNO);
                                mAccountInfo.setDepartmentName(deptList.get(0).deptName);
                                mAccountInfo.setPositionID(deptList.get(0).positionNO);
                            }
                            mAccountInfo.setmTMCNo(item.gettMCNumber());

                            mAccountInfo.setStaffName(mUserInfoTo.getUserName());
                            mAccountInfo.setCompanyName(item.getEntName());
                            mAccountInfo.setTMCName(item.gettMCName());
                            mAccountInfo.setAdmin(item.isAdmin);

                            // The account is stored back before the listener runs, so the callback
                            // sees the switched account through the application.
                            Na517Application.getInstance().setAccountInfo(mAccountInfo);
                            mListener.respon(item);
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    private CommonAdapter<EntAndTmcShortInfo> mAdapter;
}
