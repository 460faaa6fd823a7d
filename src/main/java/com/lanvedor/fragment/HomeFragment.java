package com.lanvedor.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.MyStandardActivity;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.activity.flight.InternalFlightActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.activity.message.IBuinessMessageCountView;
import com.lanvedor.activity.message.MessageCountPresent;
import com.lanvedor.adapter.ResponListener;
import com.lanvedor.business.accountinformation.AvdPresent;
import com.lanvedor.business.accountinformation.IBuinessAvd;
import com.lanvedor.business.approval.IBuinessUnReadMsgCountView;
import com.lanvedor.business.approval.UnReadMsgCountPresent;
import com.lanvedor.business.approval.request.ApproveNumQueryReq;
import com.lanvedor.business.approval.response.ApproveNumQueryRes;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AdvBean;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.utils.AndroidSysUtil;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.widget.ChoiseCompanyPop;
import com.lanvedor.widget.NetworkImageHolderView;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.R;
import com.na517.publiccomponent.convinentBanner.ConvenientBanner;
import com.na517.publiccomponent.convinentBanner.holder.CBViewHolderCreator;
import com.na517.publiccomponent.convinentBanner.listener.OnItemClickListener;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 首页界面
 * 
 */
@Instrumented
public class HomeFragment extends AbstractBaseFragment implements
		View.OnClickListener, View.OnTouchListener, IBuinessMessageCountView, IBuinessUnReadMsgCountView, IBuinessAvd, PermissionCallBack {
	private Animation mOperatingAnim, mOperatingAnimDe;
	private List<AdvBean> mAdList;
	@SuppressWarnings("rawtypes")
	private ConvenientBanner mBanner;
	private TextView mTvMsgRedCircle;
	private TextView mTvApprovalRedCircle;
    private boolean isAll;
	private ScanCallBack scanCallBack;

	@Override
	public void initView() {
		// 初始化收银台的地址
		BuinessUrlConfig.setCashierUrl(getContext());
		if (Build.VERSION.SDK_INT >= 19) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 19表示4.4
		}
		mBanner = (ConvenientBanner) $(R.id.convenient_banner);
		mTvApprovalRedCircle = (TextView) $(R.id.tv_my_approval_circle);
		mTvMsgRedCircle = (TextView) $(R.id.tv_circle);
		$(com.tools.R.id.title).setOnClickListener(this);

		// 机票
		$(R.id.home_flight_search_button).setOnClickListener(this);
		// 火车票
		$(R.id.railway).setOnClickListener(this);
		// 订单
		$(R.id.orderlist_tx).setOnClickListener(this);
		// 酒店
		$(R.id.home_hotel_button).setOnClickListener(this);
		// 用车
		$(R.id.home_by_car_button).setOnClickListener(this);
		// 我要反馈
		$(R.id.home_suggest_button).setOnClickListener(this);
        $(R.id.tv_approval).setOnClickListener(this);
		// 标准
		$(R.id.home_money_button).setOnClickListener(this);
        $(R.id.home_internation_flight_button).setOnClickListener(this);
        $(R.id.home_internation_flight_button).setOnTouchListener(this);
        $(R.id.home_message_button).setOnClickListener(this);
        $(R.id.home_arrow_image).setOnClickListener(this);
        // 动画需要

        $(R.id.home_flight_search_button).setOnTouchListener(this);
        $(R.id.railway).setOnTouchListener(this);
        $(R.id.orderlist_tx).setOnTouchListener(this);
        $(R.id.home_hotel_button).setOnTouchListener(this);
        $(R.id.home_by_car_button).setOnTouchListener(this);
        $(R.id.home_suggest_button).setOnTouchListener(this);
        $(R.id.tv_approval).setOnTouchListener(this);
        $(R.id.home_money_button).setOnTouchListener(this);
        $(R.id.home_message_button).setOnTouchListener(this);
		//扫一扫
		$(R.id.home_scanning_button).setOnClickListener(this);
        //大图标开始转动设置
        mOperatingAnim = AnimationUtils.loadAnimation(getActivity(), com.epectravel.epec.trip.R.anim.home_title_anim);
        mOperatingAnim.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        mOperatingAnim.setInterpolator(lin);

        //大图标关闭转动设置
        mOperatingAnimDe = AnimationUtils.loadAnimation(getActivity(), com.epectravel.epec.trip.R.anim.home_title_anim_down);
        mOperatingAnimDe.setFillAfter(true);
        LinearInterpolator lin1 = new LinearInterpolator();
        mOperatingAnimDe.setInterpolator(lin1);
		setTitle();
		initAd();
		new MessageCountPresent(this).getMessageCount(getActivity());
		new UnReadMsgCountPresent(this).getApprovalMsgCount(getActivity());
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_home;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, HomeFragment.class);
		switch (v.getId()) {
			case com.tools.R.id.title:
				//大图标点击转动
				UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
				if (info != null && info.entAndTmcShortInfoList != null && info.entAndTmcShortInfoList.size() != 0) {
					$(R.id.home_arrow_image).startAnimation(mOperatingAnim);
					ChoiseCompanyPop pop = ChoiseCompanyPop.getInstance(getActivity(),$(R.id.title_bar),
							new ResponListener<EntAndTmcShortInfo>() {
                                @Override
                                public void respon(final EntAndTmcShortInfo t) {
                                    //把切换后的公司信息保存到账户信息中
                                    ((TextView) $(com.tools.R.id.title)).setText(t.getEntName());
                                    AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
                                    accountInfo.setEntAndTmcShortInfo(t);
                                    accountInfo.setAdmin(t.isAdmin);
                                    accountInfo.setMainAdmin(t.isMainAdmin);
                                    accountInfo.setmStaffIDForPay(t.getStaffNO());
                                    accountInfo.setmCompanyID(t.getEnterpriseNum());
                                    List<DeptInfoTo> deptList = t.getDeptInfoList();
                                    if (deptList != null && deptList.size() > 0) {
                                        accountInfo.setDepartmentID(deptList.get(0).deptNO);
                                        accountInfo.setDepartmentName(deptList.get(0).deptName);
                                        accountInfo.setPositionID(t.deptInfoList.get(0).positionNO);
                                    }
                                    accountInfo.setmTMCNo(t.gettMCNumber());
                                    accountInfo.setCompanyName(t.getEntName());
                                    accountInfo.setTMCName(t.gettMCName());
                                    Na517Application.getInstance().setAccountInfo(accountInfo);
                                    new MessageCountPresent(HomeFragment.this).getMessageCount(getActivity());
									TravelMainActivity travelMainActivity = (TravelMainActivity) getActivity();
									if (travelMainActivity.mPersonalInfromationFragment != null) {
										travelMainActivity.mPersonalInfromationFragment.setUserInfo();
									}
									travelMainActivity.checkConfigForContacts();
									travelMainActivity.fetchBusinessStandardType();
                                    ConfigRenderCompont configRenderCompont = new ConfigRenderCompont();
                                    configRenderCompont.initData(Na517Application.getInstance().getAccountInfo().getmTMCNo(), Na517Application.getInstance().getAccountInfo().getCompanyID(), -1, null);
                                }
                            }
					);
					pop.reFresh();
					pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						//设置popWindow关闭后的效果
						@Override
						public void onDismiss() {
							$(R.id.home_arrow_image).startAnimation(mOperatingAnimDe);
						}
					});
				}
				break;
			case R.id.home_flight_search_button:
				MobclickAgent.onEvent(getActivity(), "SY_JP");
				SPUtils sp = new SPUtils(getActivity());
				boolean isForbidden = sp.getValue("flightType", true);
				if (!isForbidden) {
					ComponentUtil.callFlight(getActivity());
				} else {
					IntentUtils.startActivity(getActivity(), TripFlightSearchActivity.class);
				}
				break;
			case R.id.home_hotel_button:
				MobclickAgent.onEvent(getActivity(), "JD_JDXZ");
				SPUtils spf = new SPUtils(getActivity());
				boolean cai = spf.getValue("hotelType", false);
				if (cai) {
					Bundle hotelBundle = new Bundle();
					hotelBundle.putString("Url", BuinessUrlConfig.getHotelUrl());
					hotelBundle.putString("title", "酒店");
					IntentUtils.startActivity(getActivity(), HotelActivity.class, hotelBundle);
				} else {
					ComponentUtil.callHotel(getActivity());
				}
				break;
			//国际机票
			case R.id.home_internation_flight_button:
				Bundle bundle = new Bundle();
				bundle.putString("Url", BuinessUrlConfig.getInternalFlightStr());
				IntentUtils.startActivity(getActivity(), InternalFlightActivity.class, bundle);
				break;
			case R.id.home_by_car_button:
				MobclickAgent.onEvent(getActivity(), "SY_YC");
				IntentUtils.startActivity(getActivity(), YCFillCarInfoActivity.class);
				break;
			case R.id.home_suggest_button:
				MobclickAgent.onEvent(getContext(), "SY_FWZX");
				BuinessUrlConfig.targetCallCenter(getActivity());
				break;
			case R.id.orderlist_tx:
				MobclickAgent.onEvent(getActivity(), "SY_DD");
				IntentUtils.startActivity(getActivity(), OrderEntryActivity.class);
				break;
			case R.id.tv_approval:
				mTvApprovalRedCircle.setVisibility(View.GONE);
				Bundle bundleApproval = new Bundle();
				bundleApproval.putString("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/approveIndex.html?", "&url=/approve/approveIndexPage"));
				IntentUtils.startActivity(getActivity(), ApprovalActivity.class, bundleApproval);
				break;
			case R.id.home_money_button:
				IntentUtils.startActivity(mContext, MyStandardActivity.class);
				break;
			case R.id.home_message_button:
				mTvMsgRedCircle.setVisibility(View.GONE);
				BuinessUrlConfig.targetMessageCenter(getActivity());
				break;
			case R.id.railway:
				MobclickAgent.onEvent(getActivity(), "SY-HCP");
				ComponentUtil.callRailway(getActivity());
				break;
			case R.id.home_scanning_button:
				getPermission();
			    if (isAll) {
                    startToScan();
                }
				break;
		}
	}

	/**
	 * 组装意见建议所需的用户信息
	 * @param activity 上下文
	 */
	public static void enterSuggetion(Activity activity) {
		JSONArray array = new JSONArray();
		try {
			JSONObject realName = new JSONObject();
			realName.put("key", "real_name");
			String name = Na517Application.getInstance().getAccountInfo().getmInfoTo().userExtendsInfoBo.name.substring(0, 1);
			List<DeptInfoTo> list = null;
			if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
				list = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().deptInfoList;
			}
			if (list != null && list.size() > 0) {
				name = name + list.get(0).positionName;
			} else {
				name = name + ((Na517Application.getInstance().getAccountInfo().getmInfoTo().userExtendsInfoBo.sex == 0) ? "先生" : "女士");
			}
			realName.put("value", name);
			array.put(realName);


			JSONObject mobilePhone = new JSONObject();
			mobilePhone.put("key", "mobile_phone");
			// 隐藏该项
			mobilePhone.put("hidden", true);
			array.put(mobilePhone);

			JSONObject email = new JSONObject();
			email.put("key", "email");
			// 隐藏该项
			email.put("hidden", true);
			array.put(email);

			JSONObject userId = new JSONObject();
			userId.put("key", "user_id");
			userId.put("label", "客户ID");
			userId.put("value", Na517Application.getInstance().getAccountInfo().getmUserNo());
			array.put(userId);

			JSONObject companyId = new JSONObject();
			companyId.put("key", "company_id");
			companyId.put("label", "企业ID");
			companyId.put("value", Na517Application.getInstance().getAccountInfo().getCompanyID());
			array.put(companyId);

			JSONObject phoneType = new JSONObject();
			phoneType.put("key", "phone_type");
			phoneType.put("label", "手机型号");
			phoneType.put("value", Build.MODEL);
			array.put(phoneType);

			JSONObject phoneOS = new JSONObject();
			phoneOS.put("key", "phone_os");
			phoneOS.put("label", "操作系统");
			phoneOS.put("value", "Android OS " + Build.VERSION.RELEASE);
			array.put(phoneOS);

			JSONObject appVersion = new JSONObject();
			appVersion.put("key", "app_version");
			appVersion.put("label", "应用版本");
			appVersion.put("value", PackageUtils.getVersionName(activity));
			array.put(appVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void getPermission() {
		PermissionsChecker mPermissionsChecker = new PermissionsChecker(getActivity());
		if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(getActivity());
            mPermissionUtils.requestPermission(this, HomeFragment.this, new String[][] {Permission.Group.CAMERA});
        } else {
			isAll = true;
		}
	}

    /** 跳转到扫码界面 */
    private void startToScan() {
        if (AndroidSysUtil.isCameraCanUse(getActivity())) {
            IntentUtils.startActivity(getActivity(), CaptureActivity.class);
            scanCallBack = new ScanCallBack() {
                @Override
                public void setScanResult(String scanResult) {

                    uploadPc(scanResult);
                }
            };
            CaptureActivity.setScanCallBack(scanCallBack);
        }else {
            ToastUtils.showMessage("请打开相机权限");
        }
    }

	private void uploadPc(String url) {
        if(!url.contains("BetterScan") || !url.contains("?") || !url.contains("=")) {
            Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        String regex = "^((http|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])$";
        Pattern pattern = Pattern.compile(regex);
        if(!pattern.matcher(url).matches()) {
            Toast.makeText(getActivity(), "无效二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        String targetUrl = url.substring(0,url.indexOf("?"));
        String paramUrl = url.replace(targetUrl + "?","");
        String uniqelCode = paramUrl.substring(paramUrl.indexOf("=") + 1,paramUrl.indexOf("&"));
        String timeStamp = paramUrl.substring(paramUrl.indexOf("&_=") + 3,paramUrl.indexOf("&",paramUrl.indexOf("&_=") + 1));
        String pcLoginInfo = targetUrl + "," + uniqelCode + "," + timeStamp;
        NetWorkUtils.start(getActivity(),targetUrl, "setTokenState",getPCLoginParams(uniqelCode,timeStamp), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                dismissLoadingDialog();
                com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(json);
                int code = data.getInteger("code");
                if (code == 1) {
                    Toast.makeText(getActivity(), "扫码成功,点击确认登录", Toast.LENGTH_SHORT).show();
                    PCLoginActivity.intoPCLoginActivity(getActivity(), pcLoginInfo, scanCallBack);
                } else if (code == 4){
                    Toast.makeText(getActivity(), data.getString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "扫描失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ErrorInfo error) {

                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());

            }
        });
    }

    private com.alibaba.fastjson.JSONObject getPCLoginParams(String uniqelCode, String timeStamp) {
		com.alibaba.fastjson.JSONObject mPCLoginParams = new com.alibaba.fastjson.JSONObject();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        mPCLoginParams.put("uniqueString", uniqelCode);
		mPCLoginParams.put("userNo", accountInfo.getmUserNo());
        mPCLoginParams.put("tokenState", 1);
        mPCLoginParams.put("tmcNo", accountInfo.getmTMCNo());
        mPCLoginParams.put("appSourceID", "travel517.ypk");
        mPCLoginParams.put("companyNo", accountInfo.getCompanyID());
        mPCLoginParams.put("modifyTime", timeStamp);

		return mPCLoginParams;
	}
	


	// 设置公司名称
	public void setTitle() {
		UserInfoTo info = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		if (info != null && info.entAndTmcShortInfoList != null && info.entAndTmcShortInfoList.size() != 0) {
			((TextView) $(com.tools.R.id.title)).setText(Na517Application.getInstance().getAccountInfo().getCompanyName());
		}
	}

    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ScaleAnimation animationScale = new ScaleAnimation(1.0f, 0.92f,1.0f, 0.93f,
                        Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                animationScale.setDuration(300);
                animationScale.setFillAfter(true);
                v.startAnimation(animationScale);
                break;
            case MotionEvent.ACTION_UP:
                v.clearAnimation();
                break;
            default:
                break;
        }
        return getActivity().onTouchEvent(event);
    }

	@Override
	public void notifyInitMessageCountView(int count) {
		if (count == 0) {
			mTvMsgRedCircle.setVisibility(View.GONE);
		} else if (count > 99){
			mTvMsgRedCircle.setVisibility(View.VISIBLE);
			mTvMsgRedCircle.setText("99+");
		} else {
			mTvMsgRedCircle.setVisibility(View.VISIBLE);
			mTvMsgRedCircle.setText(String.valueOf(count));
		}
	}

	@Override
	public ApproveNumQueryReq getApprovalMsgCountParam() {
		ApproveNumQueryReq requestParam = new ApproveNumQueryReq();
		requestParam.StaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
		requestParam.StaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		requestParam.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
		return requestParam;
	}

	@Override
	public void notifyInitApprovalMsgCountView(ApproveNumQueryRes res) {
		if (res.Approve == 0) {
			mTvApprovalRedCircle.setVisibility(View.GONE);
		} else if (res.Approve > 99){
			mTvApprovalRedCircle.setVisibility(View.VISIBLE);
			mTvApprovalRedCircle.setText("99+");
		} else {
			mTvApprovalRedCircle.setVisibility(View.VISIBLE);
			mTvApprovalRedCircle.setText(String.valueOf(res.Approve));
		}
	}
	
	private void initAd() {
		new AvdPresent(getActivity(), this).getAvdData();
		mAdList = new ArrayList<AdvBean>();
		AdvBean advBean = new AdvBean();
		advBean.adContent = "drawable://2131165290";
		mAdList.add(advBean);
		AdvBean advBean1 = new AdvBean();
		advBean1.adContent = "drawable://2131165291";
		mAdList.add(advBean1);
		AdvBean advBean2 = new AdvBean();
		advBean2.adContent = "drawable://2131165292";
		mAdList.add(advBean2);
		mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
					@Override
					public NetworkImageHolderView createHolder() {
						return new NetworkImageHolderView();
					}
				}, mAdList)
				.setPageIndicator(
						new int[]{com.epectravel.epec.trip.R.drawable.dot_normal,
								com.epectravel.epec.trip.R.drawable.adv_dot_focused})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.setPageTransformer(new AccordionTransformer());
		mBanner.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(int position) {
						if (!StringUtils.isNullOrEmpty(mAdList.get(position).adAction) && mAdList.get(position).adType != 0) {
							Bundle bundle = new Bundle();
							bundle.putString("title", "差旅壹号");
							bundle.putString("Url", mAdList.get(position).adAction);
							IntentUtils.startActivity(getContext(), BaseWebViewActivity.class, bundle);
						}
					}
				});
	}

	@Override
	public AdvRequestBean getAvdReqestParam() {
		AdvRequestBean advRequestBean = new AdvRequestBean();
		advRequestBean.adsKeyList = new ArrayList<String>();
		advRequestBean.adsPackage = "travel517.ypk";
		advRequestBean.enterpriseNum = Na517Application.getInstance().getAccountInfo().getCompanyID();
		advRequestBean.adsKeyList.add("Adskey_1");
		advRequestBean.adsKeyList.add("Adskey_2");
		advRequestBean.adsKeyList.add("Adskey_3");
		return advRequestBean;
	}

	@Override
	public void notifyAvdResult(AdvResponseBean advResponseBean) {
		if (advResponseBean != null && advResponseBean.mAdList != null &&
				advResponseBean.mAdList.size() != 0) {
			mAdList = advResponseBean.mAdList;
			mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
				@Override
				public NetworkImageHolderView createHolder() {
					return new NetworkImageHolderView();
				}
			}, advResponseBean.mAdList)
					.setPageIndicator(
							new int[]{com.epectravel.epec.trip.R.drawable.dot_normal,
									com.epectravel.epec.trip.R.drawable.adv_dot_focused})
					.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
					.setPageTransformer(new AccordionTransformer());
		}

	}
	
    @Override
    public void onStop() {
        super.onStop();
        //停止翻页
        mBanner.stopTurning();
    }
    
    @Override
    public void onResume() {
		super.onResume();
        //开始自动翻页
        mBanner.startTurning(5000);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		OkHttpUtils.getInstance().cancelTag(this);
	}

	private void  showToast(){
		View toastRoot = LayoutInflater.from(getActivity()).inflate(com.epectravel.epec.trip.R.layout.toast_layout_defoult, null);
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.CENTER, 0, 80);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	@Override
	public void hasAllPermission(boolean isAll) {
		startToScan();
	}
}
