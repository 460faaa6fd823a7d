/*
 * Builds the personal-information tab. It binds the profile, order, message, settings, sharing and
 * invitation entries, hides some of them depending on the installed package name, and sends every
 * click through one switch to the matching screen or web page. onResume reloads the name, phone,
 * company and red-dot state from the application's account info and local preferences each time
 * the tab is shown. For admins it also asks the user service whether new colleague invitations are
 * pending. It does this when the view is built and again after the invitation review screen
 * returns with request code 1001.
 */
package com.lanvedor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.AccountListActivity;
import com.lanvedor.activity.ContactsActivity;
import com.lanvedor.activity.MyOrgActivity;
import com.lanvedor.activity.MyStandardActivity;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.ReviewInvitationListActivity;
import com.lanvedor.activity.SettingActivity;
import com.lanvedor.activity.ShareApplicationActivity;
import com.lanvedor.activity.UserInformationActivity;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * ************************************
 * 个人信息模块
 * <p/>
 * ************************************
 */
@Instrumented
public class PersonalInformationFragment extends AbstractBaseFragment implements View.OnClickListener {
    private TextView mCallCenter;
    private TextView mBigName;
    private TextView mName;
    private TextView mMyOrderList;
    private TextView mTvContacts;
    private TextView mTvBusinessStandard, mTvApplicationForm;
    private TextView mTvMessage;
    private TextView mTvPhone;
    private TextView mTvCompanyName;
    private TextView mTvSetting;
    private TextView mTvNewColleguAditRedDot;
    private TextView mTvShare;
    private LinearLayout mLineLayoutSetting;
    private LinearLayout mLineLayoutNewCollegeAudit;
    private String mBigUserName, mBigUserNameToo;
    private TextView mTvUpdateTip;
    private ImageView mIvRedDot;

    @Override
    public void initView() {
        LinearLayout toMyOrgButton = (LinearLayout) $(R.id.to_my_org_button);
        mTvMessage = (TextView) $(R.id.tv_message);
        //自助旅行删除消息
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            mTvMessage.setVisibility(View.GONE);
        }
        // This view's id comes from the com.na517.flight R class rather than the app's own, and
        // onClick matches it the same way.
        mTvPhone = (TextView) $(com.na517.flight.R.id.tv_phone);
        mTvCompanyName = (TextView) $(R.id.tv_company_name);
        mLineLayoutNewCollegeAudit = (LinearLayout) $(R.id.rl_review_invitation);
        mTvNewColleguAditRedDot = (TextView) $(R.id.tv_review_invitation);
        mCallCenter = (TextView) $(R.id.call_center_relativelayout);
        mMyOrderList = (TextView) $(R.id.my_order_image_relativelayout);
        mBigName = (TextView) $(R.id.personal_name_Image);
        mName = (TextView) $(R.id.user_name);
        mLineLayoutSetting = (LinearLayout) $(R.id.ll_setting);
        mTvSetting = (TextView) $(R.id.tv_setting);
        mTvShare = (TextView) $(R.id.tv_share);
        mTvApplicationForm = (TextView) $(R.id.tv_my_travel_application_form);
        mTvBusinessStandard = (TextView) $(R.id.tv_business_standard);
        mTvContacts = (TextView) $(R.id.tv_contacts);
        mIvRedDot = (ImageView) $(R.id.iv_red_dot);
        mTvUpdateTip = (TextView) $(R.id.tv_update_tip);
        toMyOrgButton.setOnClickListener(this);
        mCallCenter.setOnClickListener(this);
        mTvMessage.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mMyOrderList.setOnClickListener(this);
        mLineLayoutSetting.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mLineLayoutNewCollegeAudit.setOnClickListener(this);
        mTvApplicationForm.setOnClickListener(this);
        mTvBusinessStandard.setOnClickListener(this);
        mTvContacts.setOnClickListener(this);
        // This check compares the whole package name, unlike the substring checks around it, so
        // the account-management entry is hidden for that one package only.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
            $(R.id.tv_manage_account).setVisibility(View.GONE);
        }
        if (PackageUtils.getPackageName(mContext).contains("epec")) {
            mTvShare.setVisibility(View.GONE);
        }

        // The listener is attached even when the entry was hidden above; a GONE view simply cannot
        // be tapped.
        $(R.id.tv_manage_account).setOnClickListener(this);
        // This runs once per view creation. onActivityResult runs it again so the red dot reflects
        // invitations the user has just reviewed.
        queryInvitationState();
    }

    @Override
    public int getContentView() {
        return R.layout.personal_information_page;
    }


    @Override
    public void onClick(View v) {
        // The tap is reported to the crash-trail agent before dispatching, so every branch is
        // recorded.
        CrashTrail.getInstance().onClickEventEnter(v, PersonalInformationFragment.class);
        switch (v.getId()) {
            case R.id.to_my_org_button://"我的企业"信息界面
                MobclickAgent.onEvent(mContext, "WD_WDQY_QYXX");
                startActivity(new Intent(mContext, MyOrgActivity.class));
                break;
            case R.id.my_order_image_relativelayout://点击我的订单跳转至订单入口
                MobclickAgent.onEvent(mContext, "WD_DD");
                Bundle bundle = new Bundle();
                // The order entry screen receives isNormal set to true through the extras bundle.
                bundle.putBoolean("isNormal", true);
                IntentUtils.startActivity(getActivity(), OrderEntryActivity.class, bundle);
                break;
            case R.id.call_center_relativelayout://服务中心
                MobclickAgent.onEvent(mContext, "WD_FWZX");
                BuinessUrlConfig.targetCallCenter(mContext);
                break;
            case R.id.tv_message://点击消息中心,跳转至消息详情
                BuinessUrlConfig.targetMessageCenter(getContext());
                break;

            case com.na517.flight.R.id.tv_phone://点击手机号进入个人信息页
                MobclickAgent.onEvent(mContext, "WD_GRXX");
                startActivity(new Intent(mContext, UserInformationActivity.class));
                break;

            case R.id.tv_business_standard://进入查看我的差旅标准

                IntentUtils.startActivity(mContext, MyStandardActivity.class);
                break;
            case R.id.tv_manage_account://进入账户管理
                IntentUtils.startActivity(mContext, AccountListActivity.class);
                break;
            case R.id.tv_contacts://进入常用通讯录
                IntentUtils.startActivity(mContext, ContactsActivity.class);
                break;
            case R.id.ll_setting://进入设置
                IntentUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tv_share:
                IntentUtils.startActivity(mContext, ShareApplicationActivity.class);
                break;
            case R.id.tv_my_travel_application_form://跳转我的出差申请单
                BuinessUrlConfig.targetTravelApply(getContext());
                break;
            case R.id.rl_review_invitation://点击进入邀请审核
                // Request code 1001 is the one onActivityResult checks before refreshing the
                // invitation dot.
                IntentUtils.startActivityForResult(mContext, ReviewInvitationListActivity.class, null, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // The info is refreshed on every resume, so account-info or preference changes made while
        // another screen was on top appear when the tab returns.
        super.onResume();
        setUserInfo();
    }

    public void setUserInfo() {
        // Everything below is skipped when no user info is loaded, and the views keep whatever
        // they showed before.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo() != null) {
            mBigUserName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;//得到用户名字
            if (mBigUserName != null && !"".equals(mBigUserName)) {
                // The large badge shows the last two characters of the name: a name of length 4
                // such as abcd gives cd, while a name of length 1 or 2 is used whole. If the name
                // is null or empty, mBigUserNameToo is a field and so keeps its previous value.
                if (mBigUserName.length() > 2) {
                    int i = mBigUserName.length();
                    mBigUserNameToo = mBigUserName.substring(i - 2, i);//如果用户输入名字是两个字符以上，取后两位
                } else {
                    mBigUserNameToo = mBigUserName;
                }

            }
            mTvCompanyName.setText(Na517Application.getInstance().getAccountInfo().getCompanyName());
            mBigName.setText(mBigUserNameToo);
            mTvPhone.setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone);
            mName.setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().userName);

            // The update flag controls both the update tip text and, below, the general red dot.
            SPUtils spUtils = new SPUtils(mContext);
            if (spUtils.getValue("show_update_red_dot", false)) {
                mTvUpdateTip.setVisibility(View.VISIBLE);
            } else {
                mTvUpdateTip.setVisibility(View.GONE);
            }
            // The red dot shows when the stored IS_SHOW_RED_DOT string is non-empty or the update
            // flag is set. With no stored string and the flag false, the dot is hidden.
            if (StringUtils.isNotEmpty(spUtils.getValue(Constants.IS_SHOW_RED_DOT, "")) ||
                    spUtils.getValue("show_update_red_dot", false)) {
                mIvRedDot.setVisibility(View.VISIBLE);
            } else {
                mIvRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询新同事邀请信息审核有无未读信息
     */
    public void queryInvitationState() {
        // Only admins see the invitation review row and trigger the network query.
        if (Na517Application.getInstance().getAccountInfo().isAdmin()) {
            mLineLayoutNewCollegeAudit.setVisibility(View.VISIBLE);
            JSONObject requestJson = new JSONObject();
            // The request identifies the company by its TMC number and enterprise id, both taken
            // from the account info.
            requestJson.put("tMCNumber", Na517Application.getInstance().getAccountInfo().getmTMCNo());
            requestJson.put("enterpriseNumber", Na517Application.getInstance().getAccountInfo().getCompanyID());
            NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryInvitationState", requestJson, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    JSONObject object = JSON.parseObject(result);
                    // The response carries a haveNewInvitation boolean. True draws the red dot to
                    // the right of the colleague icon; false draws the icon alone.
                    boolean isHave = object.getBoolean("haveNewInvitation");
                    if (isHave) {
                        mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague, 0, R.drawable.red_dot, 0);
                    } else {
                        mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague, 0, 0, 0);
                    }

                }

                @Override
                public void onError(ErrorInfo error) {
                    // When the query fails, the dot is cleared rather than left in its last state.
                    mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague, 0, 0, 0);
                }
            });

        } else {
            // Non-admins lose both the divider (line1 from the com.na517 R class) and the row, and
            // the icon is reset without a dot.
            $(com.na517.R.id.line1).setVisibility(View.GONE);
            mLineLayoutNewCollegeAudit.setVisibility(View.GONE);
            mTvNewColleguAditRedDot.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_colleague, 0, 0, 0);
        }
    }

    // 如果查看了新同事邀请信息邀请
    // 则重新查询邀请状态，更新红点
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored, so returning from the review list for any reason
        // queries the state again.
        if (requestCode == 1001) {
            queryInvitationState();
        }
    }
}
