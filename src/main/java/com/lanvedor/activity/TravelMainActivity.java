/*
 * Runs the travel app's main screen: a bottom RadioGroup switches among four tab fragments that
 * share one container, each created the first time its tab is chosen and afterwards hidden or
 * shown rather than replaced. onCreate builds the tabs, initialises several components from the
 * logged-in account and fires asynchronous requests whose callbacks write switches into the
 * SPUtils store. The activity is its own ResponseCallback for the version check, and
 * isCarNotpayDialogShowing keeps the update dialog and the unpaid-order dialog apart. onResume
 * refreshes contacts and the red dot, then consumes a "fromType" extra once to jump to a business
 * screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.Statistics;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.hotel.HotelOrderDetailActivity;
import com.lanvedor.activity.message.MessageCountPresent;
import com.lanvedor.activity.railway.RailwayStandardActivity;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.approval.UnReadMsgCountPresent;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.request.model.CheckAppVersionReq;
import com.lanvedor.business.request.model.InsertUpdateInfoReq;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.lanvedor.config.AppAutoConfigUtil;
import com.lanvedor.config.Constants;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517CarNotPayDialogActivity;
import com.lanvedor.dialog.Na517UpdateVersionDialog;
import com.lanvedor.fragment.HomeFragment;
import com.lanvedor.fragment.PersonalInformationFragment;
import com.lanvedor.fragment.addressBook.AddressBookFragment;
import com.lanvedor.fragment.schedule.ScheduleBackPresent;
import com.lanvedor.fragment.schedule.ScheduleFragment;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserCacheExtraData;
import com.lanvedor.receiver.SessionReceive;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.FileConfigUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.utils.ServletUtil;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.costcenter.CostCenterCompont;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.cache.CacheCompont;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.BaseView;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.Na517MapInit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.TSRadioButtonWithPoint;
import support.widget.custom.TextSelectorRadioButton;

/**
 * 差旅首页主页面
 *
 */
@Instrumented
public class TravelMainActivity extends BaseActivity implements ResponseCallback, BaseView {


    /**
     * Registered in initDroppedBroadcast during onCreate and unregistered in onDestroy; the two
     * calls must stay paired, because Android throws IllegalArgumentException when unregistering a
     * receiver that was never registered.
     */
    private SessionReceive mSessionReceive;

    public interface ShowAddStaffPopListener {
        void addStaffPop(boolean isSys);
    }

    /**
     * Each tab fragment is added under one of these tags, so reSetFragment can find the same
     * instances again through the FragmentManager; renaming a tag would leave an existing fragment
     * unreachable and never hidden.
     */
    private static final String HOME_FRAGMENT = "travelmainactivity_homefragment";
    private static final String ADDRESSBOOK_FRAGMENT = "travelmainactivity_addressbookfragment";
    private static final String RESCHEDULE_FRAGMENT = "travelmainactivity_reschedule";
    private static final String PERSONALINFORMATION_FRAGMENT = "travelmainactivity_personalinformation";

    /**
     * Reassigned to getSupportFragmentManager() in setUpView, in onCreate and again on every tab
     * switch.
     */
    public FragmentManager mFragmentManager;
    /**
     * A FragmentTransaction can be committed only once, so this field gets a fresh transaction
     * before each use: once in setUpView and once per tab switch.
     */
    private FragmentTransaction mTransaction;
    /**
     * The four fragment fields stay null until their tab is first chosen (home is created in
     * setUpView), and reSetFragment reloads them by tag before each switch.
     */
    private HomeFragment mHomeFragment = null;
    private AddressBookFragment mAddressBookFragment = null;
    private ScheduleFragment mScheduleFragment = null;
    public PersonalInformationFragment mPersonalInfromationFragment = null;
    public RadioGroup mRadioGroup;
    private Na517UpdateVersionDialog updateDialog;
    //防止dialog弹出两次
    private boolean isCarNotpayDialogShowing = false;
    /**
     * Written from the queryOrganizaIsHide response; while true, onResume skips the address-book
     * refresh. It starts false, so the refresh runs until a response says to hide.
     */
    private boolean mIsHideContacts = false;
    /**
     * Created at the very start of onCreate, before any request is started, because the request
     * callbacks, onResume and onSuccess all write through it.
     */
    private SPUtils mSpUtil;
    /**
     * Found with the same view id as personalInfoBtn in setUpView, but cast to the point-capable
     * subclass so its red dot can be toggled.
     */
    private TSRadioButtonWithPoint geRenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the start of a trace around the whole of onCreate; the matching endTraceActivity
        // call is the last statement of the method.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpView, which looks up the radio group and the tab
        // buttons by id.
        setContentView(R.layout.trave_main_page);
        mSpUtil = new SPUtils(mContext);
        setTitleBarVisible(View.GONE);
        setUpView();
        // When auto-configuration has not yet been set up, it is set up and the skin refresh is
        // skipped; only when configuration is already set up and the skin manager is not
        // initialised is the skin refreshed.
        if (!AppAutoConfigUtil.isConfigSetup) {
            AppAutoConfigUtil.setupConfigService(getApplicationContext());
        } else if (!Na517SkinManager.sIsInit) {
            Na517SkinManager.updateSkinInfo(this);
        }
        // A null bundle means a fresh start rather than a re-creation, so the version check and
        // the login upload run once per launch and not again after, for example, a rotation.
        if (savedInstanceState == null) {
            //检查更新
            checkUpdate();
            //上传登录信息
            uploadLoginInfo();
        }
        // These requests are asynchronous and their callbacks arrive in no fixed order, so the
        // unpaid-order dialog and the update dialog can come in either order; checkCarNeedPayOrder
        // dismisses an open update dialog, and onSuccess skips the update dialog once the flag is
        // set.
        carNotPayDialogConfig();
        carRecCacheSwitchConfig();
        checkConfigForContacts();
        fetchBusinessStandardType();
        initCache();
        // setUpView has already assigned this field; it is assigned again here before the
        // remaining component setup.
        mFragmentManager = getSupportFragmentManager();
        OnlineParameterUtil.getTotalOnlieParameter(this);
        CostCenterCompont costCenterCompont = new CostCenterCompont(this);
        // Cost-centre data is keyed by the company id of the current account, while the dynamic
        // render config below uses the TMC number and company id, with -1 and null as its last two
        // arguments.
        costCenterCompont.initCostCenter(Na517Application.getInstance().getAccountInfo().getCompanyID());
        ConfigRenderCompont configRenderCompont = new ConfigRenderCompont();
        configRenderCompont.initData(Na517Application.getInstance().getAccountInfo().getmTMCNo(), Na517Application.getInstance().getAccountInfo().getCompanyID(), -1, null);
        // Reporting the member id to the statistics agent is wrapped so that any exception is only
        // logged and the rest of onCreate still runs.
        try {
            Statistics.onMemberId(Na517Application.getInstance().getAccountInfo().getmUserNo());
        } catch (Exception ex) {
            LogUtils.e("TravelMainActivity welvilio exception:"+ex.getMessage());
        }

        FileCompont.startFileCompont();

        Na517MapInit.initMap(this);

        // Builds the flight module's account object from the current user and hands it to
        // FlightAccountInfo's static setter so flight screens can read it later.
        FlightAccountInfo flightAccountInfo = ComponentUtil.assemblingTicketUserInfo(this);
        FlightAccountInfo.setAccountInfo(mContext,flightAccountInfo);
        // The receiver is registered late in onCreate, and onDestroy unregisters it.
        initDroppedBroadcast();
        getServiceFeeParameter();
        FileConfigUtil.getFileCommonConfig();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 车辆使用缓存开关
     */
    private void carRecCacheSwitchConfig() {
        // Asks for a unified parameter by id; the first entry of paramList sets the stored switch.
        // onError is empty, so after a failed request the previously stored value stays.
        JSONObject req = new JSONObject();
        req.put("id", "CLYPG_CLYC_AppCacheSwatch");
        req.put("type", "0");
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String resultData) {
                // Example: {"paramList":["1"]} stores 1; ["0"] or any other text stores 0; an
                // empty or missing paramList returns early and leaves the stored switch as it was.
                JSONObject object = JSON.parseObject(resultData);
                JSONArray list  = object.getJSONArray("paramList");
                if (list == null || list.size() == 0) {
                    return;
                }
                String param = list.getString(0);
                if ("1".equals(param)) {
                    mSpUtil.setValue("car_addr_recomend_cache_switch", 1);
                } else {
                    mSpUtil.setValue("car_addr_recomend_cache_switch", 0);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * 获取标准类型
     */
    public void fetchBusinessStandardType() {
        // Passes the TMC number and company id of the current account to MatchRuleCompont so it
        // can load the standard type data.
        AccountInfo accountUser = Na517Application.getInstance().getAccountInfo();
        MatchRuleCompont.initStandardTypeInfo(accountUser.getmTMCNo(),accountUser.getCompanyID());
    }

    private void initDroppedBroadcast(){
        // The action is the app's own package name, so SessionReceive only receives broadcasts
        // sent with exactly that action string.
        mSessionReceive = new SessionReceive();
        // 以包名作为广播的action
        IntentFilter filter = new IntentFilter();
        filter.addAction(PackageUtils.getPackageName(mContext));
        registerReceiver(mSessionReceive, filter);
    }

    /**
     * 查看组织结构是否隐藏
     */
    public void checkConfigForContacts() {
        // Declared final because the anonymous callback below captures it.
        final com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        JSONObject queryIsHide = new JSONObject();
        queryIsHide.put("tmcNO", account.getmTMCNo());
        queryIsHide.put("companyNO", account.getCompanyID());
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "queryOrganizaIsHide",
                queryIsHide, new ResponseCallback() {
                    @Override
                    public void onLoading() { }

                    @Override
                    public void onSuccess(String resultData) {
                        // An empty response skips the visibility change and the display-name
                        // write, but still stores the current mIsHideContacts below.
                        if (!TextUtils.isEmpty(resultData)) {
                            JSONObject result = JSON.parseObject(resultData);
                            // An isHide of 1 hides the contacts tab button; any other value shows
                            // it. The stored isShow_organization_structure value is this hide
                            // flag, so true there means the tab is hidden.
                            mIsHideContacts = result.getInteger("isHide") == 1;
                            if (mIsHideContacts) {
                                findViewById(R.id.address_book).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.address_book).setVisibility(View.VISIBLE);
                            }
                            String otherDisplay = result.getString("otherDisplay");
                            spUtils.setValue("SELECT_DISPLAY_NAME", otherDisplay);
                        }
                        spUtils.setValue("isShow_organization_structure", mIsHideContacts);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the stored flag becomes false, and the tab button keeps
                        // whatever visibility it already had.
                        spUtils.setValue("isShow_organization_structure", false);
                    }
                });
    }

    /**
     * 获取服务费开关是否在指定控制范围
     */
    public void getServiceFeeParameter() {
        // The first paramList entry is a pipe-separated list of company ids; the stored flag is
        // true only when the current company id is in that list. An empty response writes nothing,
        // and an error writes false.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLYPG_CLYW_ServiceFeeShowSwitch");
        jsonObject.put("type", "0");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String resultData) {
                if (!TextUtils.isEmpty(resultData)) {
                    JSONObject jsonObject = JSON.parseObject(resultData);
                    JSONArray paramList = jsonObject.getJSONArray("paramList");
                    AccountInfo account = Na517Application.getInstance().getAccountInfo();
                    com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                    if (paramList != null && paramList.size() > 0) {
                        String list = (String) paramList.get(0);
                        // split takes a regular expression, so the pipe is escaped; unescaped, it
                        // would split between every character. Trailing empty pieces are dropped,
                        // so "|||" yields an empty array and reaches the false branch.
                        String[] companIds = list.split("\\|");
                        if (companIds.length > 0) {
                            // Stays true until a matching id is found. Example: list "C01|C02|C03"
                            // with company C02 stores true and breaks out of the loop; with
                            // company C04 the loop finishes and false is stored.
                            boolean mIsStart = true;
                            for (String id : companIds) {
                                if (account.getCompanyID().equals(id)) {
                                    mIsStart = false;
                                    spUtils.setValue("service_free_param_List", true);
                                    break;
                                }
                            }
                            if (mIsStart) {
                                spUtils.setValue("service_free_param_List", false);
                            }
                        } else {
                            spUtils.setValue("service_free_param_List", false);
                        }
                    } else {
                        spUtils.setValue("service_free_param_List", false);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                com.tools.common.util.SPUtils spUtils = new com.tools.common.util.SPUtils(mContext);
                spUtils.setValue("service_free_param_List", false);
            }
        });
    }

    private void carNotPayDialogConfig() {
        JSONObject req = new JSONObject();
        req.put("id", "CLYPG_CLYC_");
        req.put("type", "0");
        // The first paramList value decides whether unpaid car orders are checked: "1" starts the
        // order query and stores not_pay_param as 1, any other value stores 0, and an empty list
        // returns without writing anything.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", req, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String resultData) {
                JSONObject object = JSON.parseObject(resultData);
                JSONArray list  = object.getJSONArray("paramList");
                if (list == null || list.size() == 0) {
                    return;
                }
                String param = list.getString(0);
                if ("1".equals(param)) {
                    //查询订单列表
                    checkCarNeedPayOrder();
                    mSpUtil.setValue("not_pay_param", 1);
                } else {
                    mSpUtil.setValue("not_pay_param", 0);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * 检查未付款的车辆订单
     */
    private void checkCarNeedPayOrder() {
        // Asks for the current user's unpaid car sale orders, with querytype set to 1.
        JSONObject req = new JSONObject();
        req.put("userid", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
        req.put("querytype", 1);
        NetWorkUtils.start(mContext, "https://transport.example/transport/api", "queryNoPaySaleOrder", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String resultData) {
                // Only orders whose status is 5, 8, 10 or 11 open the dialog. Each matching order
                // launches it separately. Example: statuses [3, 8, 11] launch it twice, for 8 and
                // for 11, while [3] launches nothing.
                List<OrderInfoReturnVo> models = JSON.parseArray(resultData, OrderInfoReturnVo.class);
                if (models.size() != 0) {
                    for (OrderInfoReturnVo model : models) {
                        if (model.getSaleorderstatus() == 5 || model.getSaleorderstatus() == 8 || model.getSaleorderstatus() == 10 || model.getSaleorderstatus() == 11) {
                            //关闭更新提示框
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                            Na517CarNotPayDialogActivity.entryCarNetPayDialogActivity(mContext, model, false);
                            isCarNotpayDialogShowing = true;
                        }
                    }
                }

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    private void uploadLoginInfo(){
        // Builds a profile of the app, device and user and sends it once per fresh launch; all
        // three callbacks are empty, so the result is ignored. Both environment checks compare
        // equal literals, so appEnvType is 1 and appEnvName gets the first label, and the version
        // fields are fixed strings.
        InsertUpdateInfoReq req =new InsertUpdateInfoReq();
        req.appEnvType ="release".equals("release")?1:0;
        req.appEnvName ="release".equals("release")?"正式":"测试";
        req.appName =getString(R.string.app_name);
        req.appVersion ="7150";
        req.appVersionName = "7.1.5.0";
        EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        // Without enterprise info, companyName and companyNo are left unset.
        if(entAndTmcShortInfo!=null){
            req.companyName =entAndTmcShortInfo.entName;
            req.companyNo =entAndTmcShortInfo.enterpriseNum;
        }
        String ip = StringUtils.getLocalIP(this);
        // A null local IP is sent as an empty string.
        req.ipAddress =ip==null?"":ip;
        req.networkType = DeviceUtil.getNetWorkStatus(this);
        req.packageName =PackageUtils.getPackageName(mContext);
        req.phone = Na517Application.getInstance().getAccountInfo().getTelePhone();
        req.phoneBrand = android.os.Build.BRAND;
        req.phoneModel = android.os.Build.MODEL;
        // Width and height of the current display in pixels, joined by "X"; for example, 1080 by
        // 1920 gives "1080X1920".
        req.phoneResolution =getResources().getDisplayMetrics().widthPixels+"X"+getResources().getDisplayMetrics().heightPixels;
        req.systemVersion = android.os.Build.VERSION.RELEASE;
        req.telecomCarrier = DeviceUtil.getProvidersName(this);
        req.userID =Na517Application.getInstance().getAccountInfo().getStaffID();
        req.userName =Na517Application.getInstance().getAccountInfo().getStaffName();
        req.uniqueCode = DeviceUtil.getDeviceUniqueID(this);
        NetWorkUtils.start(mContext,
                "https://assistant.example/assistant/api",
                "Insert_Or_Update_DisInfo", req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String resultData) {

                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets controlJump, in the onResume that follows, read the new
        // intent's extras instead of the original launch intent.
        setIntent(intent);
    }

    /**
     * 在主页面里初始化缓存，以便于缓存自我管理
     */
    private void initCache() {
        // Builds the user cache descriptor: the user number plus one "enterpriseNum-staffNO" entry
        // per enterprise of the account. For example, enterprise E1 with staff S9 gives "E1-S9";
        // the leading empty string makes the + build text even if the getters return numbers.
        UserCacheExtraData model = new UserCacheExtraData();
        ArrayList<String> lists = new ArrayList<>();
        model.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        List<EntAndTmcShortInfo> tmcShorInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        for (EntAndTmcShortInfo entAndTmcShortInfo : tmcShorInfo) {
            String value = "" + entAndTmcShortInfo.getEnterpriseNum() + "-" + entAndTmcShortInfo.getStaffNO();
            lists.add(value);
        }
        model.companyStaffNO = lists;
        JSONObject obj = new JSONObject();
        // The model is serialised to a JSON string first and then stored as that string under
        // userCache, so the descriptor is nested as text inside the outer object that CacheCompont
        // receives.
        obj.put("userCache", JSON.toJSONString(model));
        CacheCompont.initCache(Na517Application.getInstance().getAccountInfo().getmUserNo(), obj.toJSONString());
    }

    @Override
    protected void onPause() {
        // 结束本页时传入参数，用于统计计算停留时长等
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 开始本页时， 传入参数（本页面名字）,（它的父activity，即从哪个页面跳转来的）。
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Address-book data is refreshed on every resume, but only when contacts are not hidden
        // and the address-book tab has already been created.
        if (!mIsHideContacts && mAddressBookFragment != null) {
            new AddressBookDataPresent(mAddressBookFragment, mContext).getAddressBookData(false);
        }
        // Here the red dot depends only on the stored IS_SHOW_RED_DOT value; the version check's
        // isRedRemind, which onSuccess also uses, is not read. A resume can therefore turn off a
        // dot that onSuccess turned on.
        if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT, ""))) {
            geRenButton.setEnablePoint(true);
        } else {
            geRenButton.setEnablePoint(false);
        }
        // Runs on every resume, but acts only when the current intent still carries a fromType
        // extra.
        controlJump();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 控制推送消息或者广播跳转
     */
    private void controlJump() {
        // The null check on getIntent() matters because, after handling an extra, this method
        // clears the stored intent with setIntent(null). Values 1 to 11 each open one screen; any
        // other value matches no screen, but the intent is still cleared.
        if (getIntent() != null && null != getIntent().getExtras() && getIntent().getExtras().containsKey("fromType")) {
            Bundle fromBundle = getIntent().getExtras();
            int type = fromBundle.getInt("fromType");
            // Only cases 1, 5, 7 and 8 put anything into this bundle; the other cases start their
            // screen without it.
            Bundle bundle = new Bundle();
            switch (type) {
                //酒店订单列表广播
                case 1:
                    bundle.putString("title", "酒店");
                    bundle.putString("Url", BuinessUrlConfig.getHotelOrderList(mContext));
                    IntentUtils.startActivity(mContext, HotelOrderDetailActivity.class, bundle);
                    break;
                //机票广播跳转
                case 2:
                    IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
                    break;
                //用车广播跳转
                case 3:
                    IntentUtils.startActivity(mContext, YCFillCarInfoActivity.class);
                    break;
                //火车广播跳转
                case 4:
                    ComponentUtil.callRailway(this);
                    break;
                // 酒店收藏偏好设置(全部酒店搜索广播跳转)
                case 5:
                    bundle.putString("title", "酒店收藏");
                    bundle.putString("Url", BuinessUrlConfig.getHotelFavorUrl(mContext));
                    IntentUtils.startActivity(mContext, HotelOrderDetailActivity.class, bundle);
                    break;
                //审批到我的待办,本次出行
                case 6:
                    ServletUtil.callApprovalDetail(mContext, fromBundle.getString("applyId"));
                    break;
                //用车接机
                case 7:
                    bundle.putInt("shuttleType", 2);
                    // Cases 7 and 8 differ only in shuttleType (2 or 4); both pass the incoming
                    // shuttleInfo on unchanged to the car form.
                    bundle.putSerializable("shuttleInfo", fromBundle.getSerializable("shuttleInfo"));
                    IntentUtils.startActivity(mContext, YCFillCarInfoActivity.class, bundle);
                    break;
                //用车送机
                case 8:
                    bundle.putInt("shuttleType", 4);
                    bundle.putSerializable("shuttleInfo", fromBundle.getSerializable("shuttleInfo"));
                    IntentUtils.startActivity(mContext, YCFillCarInfoActivity.class, bundle);
                    break;
                //酒店价格日历跳转
                case 9:
                    ServletUtil.callHotel(mContext);
                    break;
                //火车列表
                case 10:
                    ComponentUtil.callRailwayOrderList(mContext);
                    break;
                //标准
                case 11:
                    IntentUtils.startActivity(this, RailwayStandardActivity.class);
                    break;
                default:
                    break;
            }
            //清除意图中的extras数据，避免上述数据被重复接收
            setIntent(null);
        }
    }

    private void checkUpdate() {
        // Reports the installed version code and name, the package and the last time the update
        // popup was shown, so the server can decide whether to remind again; the activity itself
        // receives the reply. On the first run, lastPopoutRemindTime is an empty string.
        CheckAppVersionReq req = new CheckAppVersionReq();
        req.appName = getString(R.string.app_name);
        req.appEnvType = "release".equals("release") ? 1 : 0;
        req.appVersion = PackageUtils.getVersionCode(mContext) + "";
        String versionName = PackageUtils.getVersionName(mContext);
        //测试环境不是正式版本
        if (req.appEnvType == 0) {
            // For appEnvType 0, the version name is cut at its first "-". For example,
            // "2.3.1-beta" becomes "2.3.1".
            versionName = versionName.substring(0, versionName.indexOf("-"));
        }
        req.appVersionName = versionName;
        req.packageName = getPackageName();
        req.lastPopoutRemindTime = mSpUtil.getValue("lastVersionUpdate", "");
        NetWorkUtils.start(mContext,
                "https://assistant.example/assistant/api",
                "Check_App_Version_New", req, this);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(String resultData) {
        // An empty reply changes nothing: no dialog, no stored flag and no change to the dot.
        if (!TextUtils.isEmpty(resultData)) {
            CheckAppVersionRes res = JSON.parseObject(resultData, CheckAppVersionRes.class);
            // The popup needs all four conditions. The time it is shown is stored as "yyyy-MM-dd
            // HH:mm:ss", and the next checkUpdate sends that value back as lastPopoutRemindTime.
            if (res.isPopoutRemind && res.isUpdate && !TextUtils.isEmpty(res.url) && !isCarNotpayDialogShowing) {
                updateDialog = new Na517UpdateVersionDialog(this, res);
                updateDialog.show();
                mSpUtil.setValue("lastVersionUpdate", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
            }
            // The stored flag becomes true when isRedRemind and isUpdate are both true, and false
            // whenever isRedRemind is false. With isRedRemind true but isUpdate false, the stored
            // value is left as it was.
            if (res.isRedRemind && res.isUpdate) {
                mSpUtil.setValue("show_update_red_dot", true);
            }
            if (!res.isRedRemind) {
                mSpUtil.setValue("show_update_red_dot", false);
            }
            // 设置我的入口更新红点
            if (StringUtils.isNotEmpty(mSpUtil.getValue(Constants.IS_SHOW_RED_DOT, ""))) {
                // The dot is lit when the stored IS_SHOW_RED_DOT value is non-empty or when the
                // reply's isRedRemind is true; unlike the stored flag above, isUpdate is not
                // needed here.
                geRenButton.setEnablePoint(true);
            } else if (res.isRedRemind) {
                geRenButton.setEnablePoint(true);
            } else {
                geRenButton.setEnablePoint(false);
            }
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // A failed check is only logged: no dialog is shown, and neither the red dot nor the
        // stored flags change.
        LogUtils.e("check failed", error.getMessage());
    }

    /**
     * Adds HomeFragment as the first visible tab and wires the tab switching. The schedule tab
     * button is hidden when the package name contains any of the three listed substrings.
     */
    protected void setUpView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        geRenButton = (TSRadioButtonWithPoint) findViewById(R.id.personal_information);
        // personalInfoBtn and geRenButton are the same view, found twice with different casts.
        final TextSelectorRadioButton homeBtn = (TextSelectorRadioButton) findViewById(R.id.home);
        final TextSelectorRadioButton addressBtn = (TextSelectorRadioButton) findViewById(R.id.address_book);
        final TextSelectorRadioButton rescheduleBtn = (TextSelectorRadioButton) findViewById(R.id.reschedule);
        final TextSelectorRadioButton personalInfoBtn = (TextSelectorRadioButton) findViewById(R.id.personal_information);
        String pkgName = PackageUtils.getPackageName(mContext);
        if (pkgName.contains("slelf") || pkgName.contains("htkg") || pkgName.contains("epec")) {
            findViewById(R.id.reschedule).setVisibility(View.GONE);
        }
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // Before the first add, the tab fields are reloaded by tag and any fragments found are
        // hidden.
        reSetFragment(mFragmentManager);
        hideTab(mTransaction);
        mHomeFragment = new HomeFragment();
        mTransaction.add(R.id.travel_main_fragment, mHomeFragment, HOME_FRAGMENT);
        mTransaction.commit();
        // On each switch, the fragments are reloaded by tag and all of them hidden; then the four
        // icons are set so only the chosen tab shows its selected drawable. The chosen fragment is
        // added on its first visit, and on later visits it is shown and refreshed (message counts,
        // address book, schedule URL or invitation state).
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mFragmentManager = getSupportFragmentManager();
                mTransaction = mFragmentManager.beginTransaction();
                reSetFragment(mFragmentManager);
                hideTab(mTransaction);
                switch (checkedId) {
                    case R.id.home:
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage, 0, 0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_address_uncheck, 0, 0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_reschedule_uncheck, 0, 0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_personal_uncheck, 0, 0);
                        if (mHomeFragment == null) {
                            mHomeFragment = new HomeFragment();
                            mTransaction.add(R.id.travel_main_fragment, mHomeFragment, HOME_FRAGMENT);
                        } else {
                            mTransaction.show(mHomeFragment);
                            new MessageCountPresent(mHomeFragment).getMessageCount(mContext);
                            new UnReadMsgCountPresent(mHomeFragment).getApprovalMsgCount(mContext);
                        }
                        break;
                    case R.id.address_book:
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_address_book, 0, 0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_reschedule_uncheck, 0, 0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_personal_uncheck, 0, 0);
                        if (mAddressBookFragment == null) {
                            mAddressBookFragment = new AddressBookFragment();
                            mTransaction.add(R.id.travel_main_fragment, mAddressBookFragment, ADDRESSBOOK_FRAGMENT);
                        } else {
                            mTransaction.show(mAddressBookFragment);
                            new AddressBookDataPresent(mAddressBookFragment, mContext).getAddressBookData(false);
                            EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
                            if (entAndTmcShortInfo != null) {
                                // The admin flag decides whether the add-staff popup is offered;
                                // without enterprise info the fragment keeps its current setting.
                                mAddressBookFragment.setShowAddStaffPop(entAndTmcShortInfo.isAdmin);
                            }
                        }
                        break;
                    case R.id.reschedule:
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_address_uncheck, 0, 0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_reschedule, 0, 0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_personal_uncheck, 0, 0);
                        MobclickAgent.onEvent(mContext, "SY_RC");
                        if (mScheduleFragment == null) {
                            mScheduleFragment = new ScheduleFragment();
                            Bundle bundle = new Bundle();
                            // The schedule URL reaches the new fragment as its "Url" argument; on
                            // later visits the same URL is reloaded through loadScheduleUrl.
                            bundle.putString("Url", BuinessUrlConfig.getScheduleUrl(mContext));
                            mScheduleFragment.setArguments(bundle);
                            mTransaction.add(R.id.travel_main_fragment, mScheduleFragment, RESCHEDULE_FRAGMENT);
                        } else {
                            mTransaction.show(mScheduleFragment);
                            mScheduleFragment.loadScheduleUrl(BuinessUrlConfig.getScheduleUrl(mContext));
                        }
                        break;
                    case R.id.personal_information:
                        homeBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_homepage_uncheck, 0, 0);
                        addressBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_address_uncheck, 0, 0);
                        rescheduleBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_reschedule_uncheck, 0, 0);
                        personalInfoBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.svg_home_me, 0, 0);
                        if (mPersonalInfromationFragment == null) {
                            mPersonalInfromationFragment = new PersonalInformationFragment();
                            mTransaction.add(R.id.travel_main_fragment, mPersonalInfromationFragment, PERSONALINFORMATION_FRAGMENT);
                        } else {
                            mTransaction.show(mPersonalInfromationFragment);
                            mPersonalInfromationFragment.queryInvitationState();
                        }
                        break;
                    default:
                        break;
                }
                // commit throws IllegalStateException once the activity state has been saved; the
                // catch then calls commitAllowingStateLoss on the same transaction.
                try {
                    mTransaction.commit();
                } catch (Exception e) {
                    mTransaction.commitAllowingStateLoss();
                }
            }
        });

    }

    // 从fragmentManager中按tag取回已有的fragment
    private void reSetFragment(FragmentManager fm) {
        // findFragmentByTag returns null for a tab that was never added, so those fields become
        // null and hideTab skips them.
        mHomeFragment = (HomeFragment) fm.findFragmentByTag(HOME_FRAGMENT);
        mAddressBookFragment = (AddressBookFragment) fm.findFragmentByTag(ADDRESSBOOK_FRAGMENT);
        mScheduleFragment = (ScheduleFragment) fm.findFragmentByTag(RESCHEDULE_FRAGMENT);
        mPersonalInfromationFragment = (PersonalInformationFragment) fm.findFragmentByTag(PERSONALINFORMATION_FRAGMENT);
    }

    /**
     * 隐藏所有fragment
     *
     * @param transaction
     */
    private void hideTab(FragmentTransaction transaction) {
        // Each hide is null-guarded because fragments of tabs not yet visited do not exist.
        if (null != mHomeFragment) {
            transaction.hide(mHomeFragment);
        }
        if (null != mAddressBookFragment) {
            transaction.hide(mAddressBookFragment);
        }
        if (null != mPersonalInfromationFragment) {
            transaction.hide(mPersonalInfromationFragment);
        }
        if (null != mScheduleFragment) {
            transaction.hide(mScheduleFragment);
        }
    }

    /**
     * Holds the time of the back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast, since any current time minus 0 is above 2000.
     */
    private long mExitTime = 0;

    @Override
    public void onBackPressed() {

        // On the schedule tab, back navigation goes to ScheduleBackPresent and the activity stays.
        // Elsewhere, two presses within 2000 ms finish it. Example: a press at 10000 shows the
        // toast; one at 11500 (1500 later) finishes; one at 12500 instead would toast again.
        if (mRadioGroup.getCheckedRadioButtonId()==R.id.reschedule) {
            new ScheduleBackPresent(mScheduleFragment).scheduleGoBack();
        }else {
            long curTime = System.currentTimeMillis();
            if (curTime - mExitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                return;
            } else {
                this.finish();
            }
        }
        // Reached after a schedule-tab back press and after finish, but not after the press that
        // only shows the toast, because that path returns early.
        NetWorkUtils.cancelRequestByTag("Check_App_Version");
        NetWorkUtils.cancelRequestByTag("Online_Config_Qeury");
        CacheCompont.closeCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy, together with cancelling the tagged
        // requests.
        NetWorkUtils.cancelRequestByTag("Check_App_Version");
        NetWorkUtils.cancelRequestByTag("Online_Config_Qeury");
        unregisterReceiver(mSessionReceive);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the personal-information fragment, and only while it is
        // the visible tab.
        if (mPersonalInfromationFragment != null && !mPersonalInfromationFragment.isHidden()) {
            mPersonalInfromationFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish, under the full class name.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace uses the simple class name, whereas the other trace calls in this class
        // pass the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace is recorded after super.onStop has run.
        ActivityInfo.stopActivity();
    }

}
