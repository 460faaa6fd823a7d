package com.lanvedor.activity.car.view;

import android.text.SpannableStringBuilder;

import com.lanvedor.business.car.MessageVo;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.PlatformInfoModel;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the car-booking fill-in page; the presenter drives map, address, time,
 * platform quote and cost-center display only through these calls.
 */
public interface FillInfoCarView {

	//--- 预约 即时
		public void showShuttleSelect(boolean show, int checkInt);
		/**
		 * Sets which shuttle option is checked without changing whether the selector is shown;
		 * showShuttleSelect controls visibility.
		 */
		public void setShuttleChecked(int checkedType);

	/**
	 * 是否展示 标准/经济
	 * @param show
	 */
	public void showTravelStandard(boolean show);

	/**
	 * 标准/经济
	 * @param des
	 */
	public void setTravelStandard(String des);

	/**
	 * Removes map markers; clearRecommendMarkers handles the recommended-point markers separately.
	 */
	public void clearMarkers();

	public void dismissLoadingDialog();

	public void showLoadingDialog();

	public void finishActivity();

	// 重置到第一步骤
	public void backToFirstStep();

	/**
	 * 第二步 -- 车型及平台
	 */
	public void goToSecondStep();

	public void backToPreviousActivity();

	public void addMarker(ArrayList<MarkerModel> markers);

	public void openGpsTip();

	public void setMapCenterPoint(LatLngModel latLngModel);

	/**
	 * Returns the current map zoom level, so it can be read before setMapLevel and restored later.
	 */
	public int getMapLevel();

	public void setMapLevel(int level, boolean withAnimation);

	/**
	 * isHistoryAddress tells the view whether the start address came from saved history rather
	 * than the current location.
	 */
	public void setStartAddress(String address, boolean isHistoryAddress);

	/**
	 * @param address
	 */
	public void setArriveAddress(String address);

	/**
	 * 设置费用中心
	 * 
	 * @param costCenterName
	 */
	public void setCostCenter(String costCenterName);

	/**
	 * 设置乘客
	 * 
	 * @param name
	 */
	public void setPassengerName(String name);
	
	//设置用车类型
	public void setUseCarType(String type);

	/**
	 * Sets the start-trip text, separate from setStartTime, which shows the formatted use time.
	 */
	public void setStartTravelStr(String startTravel);

	/**
	 * 设置用车时间
	 * 
	 * @param showTime
	 */
	public void setStartTime(String showTime);

	/**
	 * 显示 用车时间 margin
	 * @param res
	 */
	public void setOrderTimeMargin(int res);

	/**
	 * 检测结果
	 * 
	 * @param isSuccess
	 * @param errorMessage
	 */
	public void notifyCheckeResult(boolean isSuccess, boolean isReCheck,
								   String errorMessage);

	/**
	 * 显示平台报价
	 */
	public void showPlatformLists(ArrayList<PlatformInfoModel> platformPriceLists);

	/**
	 * 通知平台报价变化
	 */
	public void notifyPlatformPrice(ArrayList<PlatformInfoModel> platformPriceLists,
									int selectPosition, boolean isSameModel);

	/**
	 * 是否启用费用中心
	 * 
	 * @param isEnable
	 */
	public void showCostCenter(boolean isEnable);

	/**
	 * 是否进行标准匹配
	 * 
	 * @param show
	 *            true 匹配 false 不匹配
	 */
	public void showTip(boolean show);

	/**
	 * 出错信息
	 * 
	 * @param errorInfo
	 */
	public void showErrorTip(String errorInfo);

	/**
	 * 展现所有历史地址
	 * 
	 * @param faultMessage
	 *            容错提示语
	 */
	public void showsHistoryAddress(String faultMessage);

	/**
	 * 显示用车类型
	 * 
	 * @param carList
	 */
	public void showCarTypeList(ArrayList<String> carList);

	/**
	 * 清除推荐点Marker
	 */
	public void clearRecommendMarkers(boolean showHeight);

	/**
	 * 添加推荐点Marker
	 */
	public void addMarkerNoHeight(ArrayList<MarkerModel> markerList,
								  boolean showHeight);

	/**
	 * 展现订单查询弹框
	 * 
	 * @param orderInfoListLlist
	 */
	public void showQueryDialog(List<OrderInfoReturnVo> orderInfoListLlist);

	/**
	 * 展现弹框确认规则
	 * 
	 * @param type
	 * @param messageVoList
	 */
	public void showConfirmRuleDialog(int type,
									  List<MessageVo> messageVoList);

	/**
	 * GPS 设置
	 * 
	 * @param show
	 */
	public void setRGStatus(boolean show);

	/**
	 * 短驳 -- 出发地
	 * 
	 * @param spannable
	 *            地址
	 */
	public void setShuttleStartAddr(SpannableStringBuilder spannable,
									boolean isStart);

	/**
	 * 短驳 -- 目的地
	 * 
	 * @param text
	 */
	public void setShuttleArrAddr(String text);

	/**
	 * 短驳 -- 推荐出发地、目的地
	 * 
	 * @param text
	 */
	public void setShuttleToRecStartAddr(String text);

	/**
	 * 短驳 -- 出发时间
	 * 
	 * @param text
	 */
	public void setShuttleFromTimeTv(String text);

	/**
	 * 短驳 -- 出发时间
	 * 
	 * @param text
	 */
	public void setShuttleToTimeTv(long text);

	/**
	 * 获取开始地址 -- 是否需要继续查询推荐地址
	 */
	public boolean getShuttleFromStart();

	/**
	 * 获取 end -- 是否需要继续查询推荐地址
	 */
	public boolean getShuttleFromArrive();

	/**
	 * 判断当前位置是否变化 -- 是否出现定位偏离小红点
	 */
	public void showLocaitonShiftTip(boolean show);

	/**
	 * 每个订单自定义字段
	 */
	public void setRenderPage(List<OrderUserExtraInfoDetail> data);

	/**
	 * Returns the per-order custom field values entered so far, paired with setRenderPage.
	 */
	public List<OrderUserExtraInfoDetail> getRenderPageData();


	/**
	 * 每个订单自定义字段
	 */
	public void setRenderPageStore(List<EntFormConfigVo> data);

	/**
	 * Returns the stored enterprise form configuration, paired with setRenderPageStore.
	 */
	public List<EntFormConfigVo> getRenderPageDataStore();

		/**
	 * 设置重新定位屏幕中心位置的状态
	 * 
	 */
	public void setReLocationStatus(boolean isEable);

	/**
	 * 设置窗口弹层Layout是否可见
	 */
	public void setFillCarLayoutVisible(boolean isShow);
	/**
	 * 反转起点 终点
	 */
	public void reverseShuttle();
	/**
	 * 设置用车时长提示
	 * @param travelStandard
	 */
	void setCarMindurationText(int travelStandard);

	/**
	 * Builds the request used to check the cost center from what the view currently holds.
	 */
	CCCostCheckRequest getCostCheckRequestParameter();
}
