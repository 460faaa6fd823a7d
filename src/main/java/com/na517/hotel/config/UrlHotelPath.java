/*
 * Holds the service root addresses and the operation names of the hotel, user and transport APIs
 * as static strings. The root and page addresses are full URLs. Apart from CAR_ROOT_PATH they are
 * not final, so other code can reassign them at runtime. The operation names are final bare
 * identifiers with no host or slash.
 */
package com.na517.hotel.config;

/**
 * 酒店模块接口
 */
public class UrlHotelPath {

    /**
     * Not final, so this single static value can be reassigned, and every read after that sees the
     * new root.
     */
    public static String HOTEL_ROOT_PATH = "http://api.example/hotel/api";

    /**
     * Operation names are plain identifiers with no leading slash; joining them to a root is left
     * to the code that uses them.
     */
    public static final String HOTEL_QUERY_SOLR_HOTEL_LIST = "queryEsHotelList";

    /**
     * 酒店关键字检索
     */
    public static final String KEYWORD_SEARCH = "querySolrHotelByKeyWord";
    /**
     * 查找酒店搜索页关键字信息
     */
    public static final String KEYWORDS_INFORMATION = "queryRegion";
    /**
     * 酒店地铁查询
     */
    public static final String SUBWAYS_INFORMATION = "querySubway";
    /**
     * 酒店详情查询
     */
    public static final String HOTEL_DETAIL_INFO = "queryHotelDetailInfo";
    /**
     * 酒店价格信息查询
     */
    public static final String HOTEL_PRICE_INFO = "queryHotelPriceInfo";
    /**
     * 酒店发票类型查询
     */
    public static final String HOTEL_INVOICE_TYPE = "queryInvoiceType";
    /**
     * 生成预订单
     */
    public static final String HOTEL_PRE_CREATE_ORDER = "preCreateOrder";
    /**
     * 订单列表
     */
    public static final String ORDER_LIST = "queryOrderList";
    /**
     * 获取用户权限
     */
    public static final String QUERY_PAY_PERMISSION = "queryUserPower";
    /**
     * 获取费用信息
     */
    public static final String QUERY_FEE = "queryServiceFeeInfo";
    /**
     * 获取新的费用信息
     */
    public static final String QUERY_FEE_NEW = "queryServiceFeeInfoNew";
    /**
     * 查询用户公司卡
     */
    public static final String JUDGE_HOTEL_CARD = "judgeHotelCard";
    /**
     * 添加公司卡
     */
    public static final String UPDATE_STAFF_INFIO = "appUpdateStaffInfo";
    /**
     * 创建订单
     */
    public static final String HOTEL_CREATE_ORDER = "createOrder";
    /**
     * 订单申请
     */
    public static final String SUBMIT_APPLY = "payOverNeedApply";
    /**
     * 公司支付
     */
    public static final String PAY_FOR_COMPANY = "payOrder";
    //公司担保
    public static final String GURANTEE_PAY = "guranteePay";
    /**
     * 查询订单详情
     */
    public static final String CHECK_ORDER_DETAIL = "queryOrderDetail";
    /**
     * 个人支付，请求微信， 阿里支付订单接口
     */
    public static final String PAY_FOR_PERSONAL =  "getPayURL";
    /**
     * 查询酒店是否已收藏
     */
    public static final String IS_COLLECTED_HOTEL = "isCollectHotel";
    /**
     * 从服务器获取对应的创建订单参数
     */
    public static final String GET_CREATE_ORDER_PARAMENTER = "queryHotelPriceByPlanId";
    /**
     * 获取用户收藏列表
     */
    public static final String HOTEL_FAVOR_LIST =  "queryCollectHotelInfo" ;
    /**
     *  收藏酒店
     */
    public static final String COLLECTION_HOTEL = "collectHotel";
    /**
     * 取消收藏
     */
    public static final String CANCEL_COLLECTION_HOTEL = "cancelCollectHotel";
    /**
     * 地址位置获取
     */
    public static final String PLACE_API = "getGeoAddress";
    /**
     * 支付Ic接口加密
     */
    public static final String GETUNIFIEDPARAM = "getUnifiedParam";

    /**
     * Starts with the same value as USER_ROOT_PATH but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    public static  String LOGIN_INFO_PATH = "http://api.example/user/api";

    /**
     * Also not final, like the hotel root, so it can be replaced at runtime independently of
     * LOGIN_INFO_PATH.
     */
    public static String USER_ROOT_PATH = "http://api.example/user/api";

    /**
     *  获取登录需要的信息，如TMC名称， 显示的图片
     */
    public static String TMC_LOGO_URL = "http://logo.example/";

    public static final String GET_ADV_INFO = "getEntAdsSetting";


    /**
     * The resource and page addresses end in a slash, unlike the API roots, which end without one.
     * Anything appended to these must allow for that difference.
     */
    public static String HOTEL_HOME_AD_URL = "http://res.example/";
    /**
     *  h5中间地址， 用作跳转中间页,如发票说明，酒店详情等
     */
    public static String H5_URL = "http://h5.example/";

    /**
     * The only root address declared final, so unlike the others it cannot be changed at runtime.
     */
    public static final String CAR_ROOT_PATH = "http://transport.example/transport/api";

    public static final String GET_TMC_SETTING = "getTMCSettingInfo";
}
