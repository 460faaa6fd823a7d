/*
 * Supplies the base addresses and relative endpoint paths for the flight module's HTTP calls. The
 * flight base is built at call time by getFlightRootUrl from the signed-in account's link list,
 * falling back to a fixed host. getOldFlightRootPath returns that live value, while
 * initFlightRootPath stores it in FLIGHT_ROOT_PATH, which getFlightRootPath uses only when its
 * gateway literal is empty. If the account's entAndTmcShortInfo is still null when
 * initFlightRootPath runs, the fallback host is stored and stays until the next call.
 */
package com.na517.flight.config;

import android.text.TextUtils;

import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightBusinessLinkURL;
import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class UrlFlightPath {

    // 接口根地址，可由 initFlightRootPath 重新设置
    private static String FLIGHT_ROOT_PATH = "https://jpgatewaycs.airline.example";

    /**
     * 网关根地址
     */
    public static String getFlightRootPath() {
        // Returns the gateway literal whenever it is non-empty, and the cached FLIGHT_ROOT_PATH
        // only otherwise. A value set by initFlightRootPath therefore reaches callers only through
        // that fallback.
        return TextUtils.isEmpty("http://springcloudgateway.trip.example") ? FLIGHT_ROOT_PATH : "http://springcloudgateway.trip.example";
    }

    /**
     * Recomputes the account-based address on every call instead of reading the cached field, so
     * it reflects the current account's link list.
     */
    public static String getOldFlightRootPath() {
        return UrlFlightPath.getFlightRootUrl();
    }

    /**
     * Overwrites the static cache with a fresh getFlightRootUrl() result. The field is a plain
     * static, so the last call wins and earlier readers keep whatever they already copied.
     */
    public static void initFlightRootPath() {
        FLIGHT_ROOT_PATH = UrlFlightPath.getFlightRootUrl();
    }


    /**
     * 每个环境下的机票代理URL（包含标准）
     */
    public static String getFlightRootUrl() {
        // Both branches end in ticket/api with no trailing slash, so a separator is needed when an
        // endpoint path is joined to this value.
        String serviceDomain;
        if (!"release".equals("release")) {
            // 测试地址
            serviceDomain = "http://ibs.trip.example/ticket/api";
        } else {

            // 生产地址
            String domainPrepath = null;
            // Stays null unless the account data supplies a list, and a null list sends the lookup
            // to the fixed default host below.
            ArrayList<FlightBusinessLinkURL> linkURLs = null;

            // The returned object is dereferenced at once, so getAccountInfo() must not return
            // null here.
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            if (accountInfo.entAndTmcShortInfo != null) {
                linkURLs = accountInfo.entAndTmcShortInfo.linkURL;
                // Apps whose package name contains any of these markers drop the account's link
                // list and always use the default host. The package name is read again for each
                // check.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("donghange")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("zjsl")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("slelf")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("yyx")
                        && "release".equals("release")) {
                    linkURLs = null;
                }
                // Unlike the checks above, this one carries no release condition.
                if (PackageUtils.getPackageName(BaseApplication.getInstance()).contains("epec")) {
                    linkURLs = null;
                }
            }

            // Only the first entry with businessType 1 counts, and later flight entries are
            // ignored. An entry whose linkURL is null or empty still ends the search, and the
            // default host below then takes over.
            if (linkURLs != null) {
                for (int i = 0; i < linkURLs.size(); i++) {
                    //应用类型 1-机票
                    if (linkURLs.get(i).businessType == 1) {
                        domainPrepath = linkURLs.get(i).linkURL;
                        break;
                    }
                }
            }
            // Covers a missing list, a list with no flight entry, and a flight entry whose linkURL
            // is null or empty.
            if (StringUtils.isNullOrEmpty(domainPrepath)) {
                domainPrepath = "http://ibs.trip.example/";
            }
            serviceDomain = domainPrepath + "ticket/api";
        }
        return serviceDomain;
    }

    /**
     * 以下为各服务根地址
     */
    public static final String TRAVELER_ROOT_PATH = "http://ibs.trip.example/assistant/api";
    // 保险
    public static final String INSURANCE_ROOT_PATH = "http://ibs.trip.example/insurance/api";
    // 出差标准
    public static final String STANDRAD_ROOT_PATH = "http://api.trip.example/ticket/api";
    // 用车
    public static final String CAR_ROOT_PATH = "http://apitripcs.trip.example/";



    // ==========================以下为接口地址====================================================

    public static final String QUERY_FLIGHT_LIST = "jppubapi/flightQuery/queryFlight";
    /**
     * Like QUERY_FLIGHT_LIST, this is a path fragment with no leading slash. The roots above and
     * getFlightRootUrl() end without a trailing slash, so joining the two needs a '/' between
     * them.
     */
    public static final String QUERY_FLIGHT_AV = "jppubapi/avQuery/queryFlightAV";
    //行程详情
    public static final String QUERY_ORDER = "jppubapi/positive/queryAirTicketDetail";
    //创建正向单
    public static final String CREAT_ORDER = "jppubapi/positive/orderCreate";
    //查询舱位级别
    public static final String QUERY_SEATCLASS = "jppubapi/flightQuery/querySeatClass";
    //下单PNR
    public static final String ORDER_CODE_PNR = "jppubapi/positive/bookingAirTicketPnr";
    //获取出差标准信息
    public static final String QUERY_STANDARD_INFO_NEW = "jppubapi/standard/queryStandardInfo";
    //订单超支审批提交申请
    public static final String SUBMIT_OVER_STANDARD_APPROVAL = "jppubapi/standard/submitOverStandardApproval";
    //获取审批授权签名
    public static final String GET_AUTH_SIGN = "jppubapi/loginAdmin/getAuthSignByUserNo";
    //查询规则
    public static final String QUERYRULES = "jppubapi/positive/queryRules";
    //获取系统配置
    public static final String QUERY_SYSTEM_PARAMETERS = "jppubapi/positive/getSysParam";
    //获取字典配置
    public static final String QUERY_DICTIONARY_PARAMETERS = "jppubapi/positive/getDictionaryParam";
    //获取服务费
    public static final String QUERY_FEE = "jppubapi/positive/queryServiceFee";
    //验价
    public static final String VALID_TICKET_PRICE = "publicAPI/validatePrice";
    //支付
    public static final String ORDER_PAY = "jppubapi/positive/orderPay";
    //取消订单
    public static final String CANCEL_ORDER = "jppubapi/positive/orderCancel";
    //订单列表
    public static final String QUERY_ORDERLIST = "jppubapi/positive/orderListQuery";
    //正向单行程信息查询
    public static final String QUERY_ORDER_NORMAL = "QueryTicketDetail";
    //查询退票原因
    public static final String QUERY_REFUNDREASON = "QueryRefundReason";
    //查询重复下单
    public static final String QUERY_REPEAT_CREATE_ORDER = "jppubapi/positive/queryRepeatCreateOrder";
    //是否超标审批
    public static final String JUDGE_CHANGE_STANDARD = "Judge_Change_Standard";
    //查询预算
    public static final String QUERY_BUDGET_INFO = "queryApplicationBudgetByAppID";
    //调整预算占用金额
    public static final String ADJUST_BUDGET = "cLBudgetIntegrationServiceApi/adjustBudgetOccupyMoney";
    //查询常用地址
    public static final String QUERY_ADDRESS = "Frequent_Address_Qeury";
    //地址转经纬度
    public static final String PLACE_API = "getGeoAddress";
    //机票产品查询服务
    public static final String TICKET_LIST_SERVICE_NAME = "CLAIRTICKETPRODUCTQUERYSERVICE";
    //机票外部交互服务
    public static final String CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER = "CLAIRTICKETEXTERNALINTERACTIONSERVICE";
    //查询符合条件的联系人列表
    public static final String Query_Frequent_ContractInfo_And_CompanyStaff = "Query_Frequent_ContractInfo_And_CompanyStaff";
    //查询公务卡银行列表
    public static final String QUERY_OFFICIAL_BANKCARD_LIST = "CivilServant_CardBankIDANDName";
    //校验公务员身份
    public static final String CHECK_OFFICIAL_IDENTITY = "CivilServant_IdentityValid";
    //新增公务卡认证信息
    public static final String ADD_OFFICIAL_INDENTITY = "AddBusiCardAuthenticationInfo";
    //查询员工公务卡认证信息列表
    public static final String GET_OFFICAL_LIST_IDENTITY = "GetBusiCardAuthenticationInfo_ByStaffID";
    //查询员工差旅个人信息和常旅客信息
    public static final String Query_Frequent_Traveler_And_CompanyStaff = "Query_Frequent_Traveler_And_CompanyStaff";
    //新增常旅客
    public static final String ADD_FREQUENT_TRAVELER = "Add_Frequent_Traveler";
    //超标审批提交
    public static final String SUBMIT_OVER_STANDARD = "Submit_OverStandard_Approval";
    //超标审批新接口提交
    public static final String SUBMIT_APPROVAL_APPLY = "jppubapi/approveIntegrate/submitApprovalApply";
    //详情查询-退票/废票单详情查询
    public static final String REFUNDDETAIL = "QueryRefundTicketDetail";
    //详情查询-改签单详情查询
    public static final String RESCHEDULEDETAIL = "QueryChangeTicketDetail";
    //申请退票单
    public static final String REFUNDTICKETAPPLY = "RefundTicketApply";
    //改签申请提交
    public static final String CHANGE_TICKET = "ChangeTicketApply";
    //填开/补开提交
    public static final String FILL_TICKET_REFUND_ORDER = "RefundTicketApplyFill";
    //填开/补开提交
    public static final String FILL_TICKET_ENDROSE_ORDER = "ChangeTicketApplyFill";
    //查询可改期航班列表
    public static final String QUERY_ENDORSE_FILGHT_LIST = "QueryChangeFlight";
    //查询改期原因
    public static final String QUERY_ENDORSE_REASON = "QueryChangeReason";
    //查询改期原因BL
    public static final String QUERY_FILL_TICKET_ENDORSE_REASON = "QueryChangeReasonFill";
    //查询退票原因BL
    public static final String QUERY_FILL_TICKET_REFUNDREASON = "QueryRefundReasonBL";
    //改签验舱
    public static final String RENDORSE_QUERY_SEATCLASS = "Query_SeatClass";
    //改签超标审批提交
    public static final String RENDORSE_SUBMIT_OVER_STANDARD = "Submit_Change_OverStandard_Approval";
    //改签支付
    public static final String CHANGE_ORDER_PAY = "ChangeOrderPay";
    //撤销退改签申请
    public static final String CANCEL_CHANGE = "CancelChangeApply";
}
