/*
 * Collects the car-service root addresses and the operation names sent against them.
 * getCarCitySource pairs CAR_ROOT_PATH with QUERY_CITY_SOURCE to load car cities.
 */
package com.lanvedor.config.url;

/**
 * Every member is a compile-time string constant, so its value is inlined into the classes that
 * use it. Those classes must be rebuilt when a value here changes.
 */
public final class UrlCarPath {

	
/**
 * Car-standard root, on a different host from the gateway roots below.
 */
public static final String STANDARD_ROOT_PATH = "http://api.biztravel.example/transport/api";//用车标准请求地址
	
	/**
	 * Gateway root for the address service, on the same host as the other gateway roots.
	 */
	public static final String ADDRESS_ROOT_PATH = "http://gateway.biztravel.example/address/api";
	
	/**
	 * The only root here that ends in a slash and has no service segment. The operation names
	 * below carry no leading slash.
	 */
	public static final String ROOT_PATH = "http://gateway.biztravel.example/";
	
	/**
	 * Transport gateway root. AppAutoConfigUtil.getCarCitySource passes it with QUERY_CITY_SOURCE
	 * to CarInnerCityImpl.newInstance.
	 */
	public static final String CAR_ROOT_PATH = "http://gateway.biztravel.example/transport/api";
	
	/**
	 * Over-standard gateway root, kept apart from the transport root.
	 */
	public static final String OVERSTANDARD_ROOT_PATH = "http://gateway.biztravel.example/overStand/api";
	/**
	 * 通过经度纬度获取位置详细信息
	 */
	public static final String GET_REGEOCODE_ADDRESS = "getReGeoAddress";
	/**
	 * 上车地点推荐
	 */
	public static final String HAND_UP_RECOMMEND_ADDRESS = "getOnAddressInfos";
	/**
	 * 下车地点推荐
	 */
	public static final String OFF_RECOMMEND_ADDRESS = "getOffRecommendAddress";
	/**
	 * 获取位置详细信息
	 */
	public static final String PLACE_API = "getGeoAddress";
	/**
	 * 获取上车地点推荐信息的接口
	 */
	public static final String UP_RECOMMEND_ADDRESS = "getUpRecommendAddress";
	/**
	 * 人工打车功能中查询叫车信息
	 */
	public static final String QUERY_ACCEPT_ORDER = "confirmHaveDriver";
	/**
	 * 查询历史上车地址信息
	 */
	public static final String GET_HISTORY_ADDRESS = "getLatestRoutes";

	/**
	 * 删除常用地址接口
	 */
	public static final String DELETE_POI_ADDRESS = "deletePoi";
	/**
	 * 修改常用地址接口
	 */
	public static final String UPDATE_POI_ADDRESS = "updatePoi";
	/**
	 * 查询常用地址接口
	 */
	public static final String QUERY_POI_ADDRESS = "getPois";
	/**
	 * 新增常用地址接口
	 */
	public static final String CAR_ADD_POI = "addPoi";
	/**
	 * 获取车型信息的接口
	 */
	public static final String GET_CAR_INFO = "getCarLevels";
	/**
	 * 获取预估价格
	 */
	public static final String GET_PRICE_INFO = "getPredictFee";
	/**
	 * 乘客用车后支付
	 */
	public static final String PASSENGER_PAY = "passengerPay";
	
	/**
	 * 乘客月结付款
	 */
	public static final String PASSENGER_PAY_MONTH = "passengerPayMonth";
	
	/**
	 * 查询可用车型接口
	 */
	public static final String GET_SUPPORTED_CAR_AND_FEE = "getSupportedCarAndFee";

	/**
	 * 查询航班信息
	 */
	public static final String QUERY_FIGHT_INFO = "queryFlightInfo";

	/**
	 * 查询销售单详情
	 */
	public static final String QUERY_SALE_ORDER_DETAIL = "querySaleOrderDetail";
	
	/**
	 * 查询所有销售单订单列表
	 */
	public static final String QUERY_ALL_SALE_ORDER_DETAIL= "queryAllSaleOrderDetail";
	
	
	/**
	 * 查询未支付的销售单
	 */
	public static final String QUERY_NO_PAY_SALE_ORDER = "queryNoPaySaleOrder";

	/**
	 * 查询用车标准
	 */
	public static final String QUERY_USE_CAR_STANDARD = "queryUseCarStandardNew";
	
	/**
	 * 校验用车规则
	 */
	public static final String VALIDATE_USE_CAR_RULE = "validateUseCarRuleNew";

	/**
	 * 强制取消订单接口
	 */
	public static final String CANCEL_ORDER_PAY_FEE = "forceCancelOrderDetail";

	/**
	 * 叫车接口
	 */
	public static final String CALL_ORDER_DETAIL = "callOrderDetail";

	/**
	 * 推荐地址接口
	 */
	public static final String RECOMMEND_ADDRESS = "queryHotAddressInfos";
	/**
	 * 查询城市数据
	 */
	public static final String QUERY_CITY_SOURCE = "queryAllCitys";
	/**
	 * 查询用车单支付的结果
	 */
	public static final String QUERY_ORDER_PAY_STATUS = "transportPayQuery";
	/**
	 * 取消订单
	 */
	public static final String CANCEL_ORDER = "cancelOrderDetail";
	/**
	 * 重新叫车
	 */
	public static final String RECALL_ORDER = "reCallOrderDetail";
	/**
	 * 预估等待时间
	 */
	public static final String QUERY_WAIT_MINDURATION = "queryMinduration";
	/**
	 * 查询超标申请流程模板
	 */
	public static final String QUERY_OVERSTANDARD_TEMPLATE = "queryOverStandardTemplate";
	/**
	 * 超标申请提交
	 */
	public static final String OVER_PROOF_APPLY = "overProofApply";
	/**
	 * 查询当前时间正在进行的订单详细
	 */
	public static final String QUERY_BUY_ORDER_INFO = "queryConductBuyOrder";
}
