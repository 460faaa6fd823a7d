// Stand-in server, calling a car and car orders (RPC):
//   /transport/api  getCarLevels (the store's "carLevels" rows of the city, one list per car level), getPredictFee
//                   (a platform's fee per level: start fee + km and minute rates over the great-circle distance,
//                   at 40 km/h, as the map stand-in drives), queryMinduration (nearest free driver of each platform),
//                   validateUseCarRuleNew (estimate against the standard's price limit), callOrderDetail (stores a
//                   waiting order in "carOrders"), queryConductBuyOrder (the trip goes on one step a poll: a free
//                   driver of a chosen platform nearest the start is assigned (none: no car), arrives, picks up,
//                   drops off; the fare is then the route's fee), confirmHaveDriver, cancelOrderDetail (free
//                   until the driver has arrived, then the level's start fee), forceCancelOrderDetail,
//                   reCallOrderDetail, querySaleOrderDetail, queryAllSaleOrderDetail, queryNoPaySaleOrder (the
//                   user's unfinished orders), passengerPay (makes the fare payable at the cashier stand-in),
//                   transportPayQuery, passengerPayMonth (a business trip goes on the company's monthly bill),
//                   getLatestRoutes (the user's routes, newest first), queryFlightInfo (the seeded "flights" of the
//                   number on the day, with the arrival airport's place from "carAddresses"), addPoi, updatePoi (the
//                   user's home, poitype 1, and company, 2, as "carPois" rows: one of each a user), overProofApply (a
//                   trip over the standard's price sent for approval: it waits in "approvals" with its reason, for the
//                   approver the request names or else the person of the company's 超标审批 path; none: no_approval),
//                   queryAllCitys (the "carCities" that have car levels, for the car city picker)
//   /address/api    getUpRecommendAddress, getOffRecommendAddress, getOnAddressInfos ("carAddresses" of the city; the
//                   destinations begin with the user's home and company, or 回家 and 去公司 to set them),
//                   queryAddressInfo (the asked airport of the city from "carAddresses", for a flight order's car and navigation)
// An order that waits for payment reads as done once a test has called Store.setPaid(saleorderid).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CarHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList("getCarLevels", "getPredictFee",
            "queryMinduration", "validateUseCarRuleNew", "callOrderDetail", "queryConductBuyOrder", "confirmHaveDriver",
            "cancelOrderDetail", "forceCancelOrderDetail", "reCallOrderDetail", "querySaleOrderDetail",
            "queryAllSaleOrderDetail", "queryNoPaySaleOrder", "passengerPay", "transportPayQuery", "passengerPayMonth",
            "getLatestRoutes", "queryFlightInfo", "addPoi", "updatePoi", "overProofApply", "queryAllCitys"));
    private static final Set<String> ADDRESS_OPS = new HashSet<>(Arrays.asList("getUpRecommendAddress",
            "getOffRecommendAddress", "getOnAddressInfos", "queryAddressInfo"));

    private static final String[] STATUS = {"", "等待接单", "司机已接单", "接单超时", "已取消", "待支付", "司机已到达",
            "行程中", "待支付", "已完成", "支付失败", "支付失败", "附近无车"};
    /** Statuses of a trip that is over or never started. */
    private static final Set<Integer> DONE = new HashSet<>(Arrays.asList(3, 4, 9, 12));
    private static final Set<Integer> UNPAID = new HashSet<>(Arrays.asList(5, 8, 10, 11));

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/transport/api") && OPS.contains(call.op)
                || call.path.equals("/address/api") && ADDRESS_OPS.contains(call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "queryAllCitys": {
                JSONArray cities = new JSONArray();
                for (Object c : Store.list("carCities")) {
                    if (!rows(((JSONObject) c).getString("cname")).isEmpty()) {
                        cities.add(c);
                    }
                }
                return cities;
            }
            case "getCarLevels": {
                Map<Integer, JSONArray> levels = new LinkedHashMap<>();
                for (JSONObject row : rows(p.getString("formcity"))) {
                    JSONObject platform = new JSONObject();
                    platform.put("platformID", row.getIntValue("ptid"));
                    platform.put("platformName", row.getString("platform"));
                    platform.put("innerCarLevelID", row.getIntValue("levelid"));
                    platform.put("innerCarLevelName", row.getString("levelname"));
                    platform.put("innerRuleID", row.getIntValue("ruleid"));
                    platform.put("innerRuleName", row.getString("rulename"));
                    platform.put("useType", row.getIntValue("useType"));
                    levels.computeIfAbsent(row.getInteger("levelid"), k -> new JSONArray()).add(platform);
                }
                return new JSONArray(new java.util.ArrayList<>(levels.values()));
            }
            case "getPredictFee": {
                double km = km(p.getDoubleValue("flat"), p.getDoubleValue("flng"), p.getDoubleValue("tlat"), p.getDoubleValue("tlng"));
                JSONArray levels = new JSONArray();
                for (JSONObject row : rows(p.getString("city"))) {
                    if (row.getIntValue("ptid") == p.getIntValue("sourcetype")) {
                        String fee = String.valueOf(fee(row, km));
                        JSONObject level = obj("levelid", row.getIntValue("levelid"));
                        level.put("orgprice", fee);
                        level.put("discountprice", fee);
                        level.put("discount", "");
                        level.put("dynamicmd5", Integer.toHexString((row.getString("ptid") + fee).hashCode()));
                        levels.add(level);
                    }
                }
                JSONObject reply = obj("ptid", p.getIntValue("sourcetype"));
                reply.put("PlatformPictureAddress", "");
                reply.put("carlevels", levels);
                return reply;
            }
            case "queryMinduration": {
                Map<Integer, JSONObject> nearest = new LinkedHashMap<>();
                for (Object o : Store.list("carDrivers")) {
                    JSONObject driver = (JSONObject) o;
                    if (driver.getString("orderid") == null) {
                        double km = km(p.getDoubleValue("flat"), p.getDoubleValue("flng"), driver.getDoubleValue("lat"), driver.getDoubleValue("lng"));
                        JSONObject best = nearest.get(driver.getInteger("ptid"));
                        if (best == null || km * 1000 < best.getIntValue("minDistance")) {
                            JSONObject res = obj("platFormId", driver.getIntValue("ptid"));
                            res.put("minDistance", (int) (km * 1000));
                            res.put("minDuration", Math.max(1, (int) Math.ceil(km / 40 * 60)));
                            nearest.put(driver.getInteger("ptid"), res);
                        }
                    }
                }
                return new JSONArray(new java.util.ArrayList<>(nearest.values()));
            }
            case "validateUseCarRuleNew": {
                JSONObject standard = Store.find("carStandards", "companyid", p.getString("companyid"));
                JSONArray messages = new JSONArray();
                int control = 1;
                if (standard != null && standard.getIntValue("islimit") == 1) {
                    for (Object o : standard.getJSONArray("standardinfolist")) {
                        JSONObject info = (JSONObject) o;
                        if (!p.containsKey("travelscene") || info.getIntValue("travelscene") == p.getIntValue("travelscene")) {
                            for (Object c : info.getJSONObject("subStandardInfo").getJSONArray("standardconditionlist")) {
                                JSONObject condition = (JSONObject) c;
                                if (condition.containsKey("maxprice") && p.getDoubleValue("estimateprice") > condition.getDoubleValue("maxprice")) {
                                    control = condition.getIntValue("controltype");
                                    JSONObject message = obj("type", condition.getIntValue("type"));
                                    message.put("typename", condition.getString("typename"));
                                    message.put("controltype", control);
                                    message.put("isbreak", true);
                                    message.put("breakmessage", condition.getString("message"));
                                    message.put("controltypename", condition.getString("controltypename"));
                                    messages.add(message);
                                }
                            }
                        }
                    }
                }
                JSONObject reply = obj("controltype", control);
                reply.put("messages", messages);
                if (!messages.isEmpty()) { // what an over-standard application carries: the trip and the limit it breaks
                    JSONObject last = messages.getJSONObject(messages.size() - 1);
                    reply.put("applytype", last.getString("type"));
                    reply.put("applytypename", last.getString("typename"));
                    reply.put("breakdetail", last.getString("breakmessage"));
                    reply.put("actualstandard", placeName(p.getString("boardinglocation")) + "-"
                            + placeName(p.getString("dropoffpoint")) + " 预估" + p.getDoubleValue("estimateprice") + "元");
                }
                return reply;
            }
            case "callOrderDetail":
                return callOrder(p);
            case "queryConductBuyOrder":
                return advance(order(p.getString("saleorderid")));
            case "confirmHaveDriver": {
                int status = order(p.getString("orderid")).getIntValue("saleorderstatus");
                return status == 2 || status == 6 || status == 7;
            }
            case "cancelOrderDetail": {
                JSONObject order = order(p.getString("saleorderid"));
                int status = order.getIntValue("saleorderstatus");
                if (status == 7) {
                    throw new Fail(1, "行程中不可取消订单");
                }
                JSONObject reply = obj("needpay", status == 6);
                if (status == 6) {
                    reply.put("cost", row(order).getDoubleValue("start"));
                } else {
                    release(order);
                    setStatus(order, 4);
                }
                return reply;
            }
            case "forceCancelOrderDetail": {
                JSONObject order = order(p.getString("saleorderid"));
                release(order);
                order.put("ordertotalprice", p.getDoubleValue("cost"));
                order.put("listfee", new JSONArray(Arrays.asList(fee(order, "取消费", p.getDoubleValue("cost")))));
                setStatus(order, 5);
                JSONObject reply = obj("needpay", false);
                reply.put("payecycletype", order.getIntValue("paycycletype"));
                return reply;
            }
            case "reCallOrderDetail": {
                JSONObject order = Store.find("carOrders", "saleorderkeyid", p.getString("keyid"));
                if (order == null || order.getIntValue("saleorderstatus") != 12) {
                    throw new Fail(1, "订单不可重新叫车");
                }
                setStatus(order, 1);
                return true;
            }
            case "querySaleOrderDetail":
                return read(order(p.getString("orderid")));
            case "queryAllSaleOrderDetail": {
                JSONArray orders = new JSONArray();
                int wanted = p.getIntValue("orderstatus");
                for (int i = Store.list("carOrders").size() - 1; i >= 0; i--) {
                    JSONObject order = read(Store.list("carOrders").getJSONObject(i));
                    boolean done = DONE.contains(order.getIntValue("saleorderstatus"));
                    if (order.getString("userid").equals(p.getString("userid"))
                            && order.getIntValue("officetype") == p.getIntValue("officetype")
                            && (wanted == 0 || wanted == 5 && done || wanted == 1 && !done)) {
                        orders.add(order);
                    }
                }
                return orders;
            }
            case "queryNoPaySaleOrder": {
                JSONArray orders = new JSONArray();
                for (Object o : Store.list("carOrders")) {
                    JSONObject order = read((JSONObject) o);
                    if (order.getString("userid").equals(p.getString("userid")) && !DONE.contains(order.getIntValue("saleorderstatus"))) {
                        orders.add(order);
                    }
                }
                return orders;
            }
            case "passengerPay": {
                JSONObject order = unpaid(p.getString("saleorderid"));
                return obj("prepareinfo", CashierHandler.payable(order.getString("saleorderid"), "3",
                        String.format("%.2f", order.getDoubleValue("ordertotalprice"))));
            }
            case "transportPayQuery":
                return obj("ispaysuccess", Store.isPaid(p.getString("saleorderid")) ? "TRUE" : "FALSE");
            case "passengerPayMonth": {
                JSONObject order = Store.find("carOrders", "saleorderkeyid", p.getString("saleorderkeyid"));
                if (order == null || !UNPAID.contains(order.getIntValue("saleorderstatus"))) {
                    throw new Fail(1, "订单不是待支付状态");
                }
                if (order.getIntValue("officetype") != 1) {
                    throw new Fail(1, "因私用车不能企业月结");
                }
                order.put("paycycletype", 2);
                order.put("paycycletypename", "企业月结");
                setStatus(order, 9);
                return true;
            }
            case "getLatestRoutes": {
                JSONArray routes = new JSONArray();
                Set<String> seen = new HashSet<>();
                for (int i = Store.list("carOrders").size() - 1; i >= 0 && routes.size() < p.getIntValue("rowNum"); i--) {
                    JSONObject order = Store.list("carOrders").getJSONObject(i);
                    if (order.getString("userid").equals(p.getString("bookpersonid"))
                            && seen.add(order.getString("startname") + ">" + order.getString("destname"))) {
                        JSONObject route = obj("bookpersonid", order.getString("userid"));
                        route.put("bookpersonname", order.getString("bookpersonname"));
                        route.put("cityname", order.getString("cityname"));
                        for (String end : new String[] {"start", "dest"}) {
                            String key = end.equals("start") ? "start" : "end";
                            route.put(key + "poiname", order.getString(end + "name"));
                            route.put(key + "poiaddress", order.getString(end + "address"));
                            route.put(key + "poilat", order.getDoubleValue(end + "lat"));
                            route.put(key + "poilng", order.getDoubleValue(end + "lng"));
                        }
                        routes.add(route);
                    }
                }
                return routes;
            }
            case "queryFlightInfo": {
                JSONArray flights = new JSONArray();
                java.util.Calendar day = java.util.Calendar.getInstance();
                day.setTimeInMillis(Long.parseLong(p.getString("dep_date_local")));
                for (Object o : Store.list("flights")) {
                    JSONObject flight = (JSONObject) o;
                    if (flight.getString("fn").equalsIgnoreCase(p.getString("flight_number"))) {
                        JSONObject dep = flight.getJSONObject("depInfo");
                        JSONObject arr = flight.getJSONObject("arrInfo");
                        JSONObject info = obj("depCityName", dep.getString("cn"));
                        info.put("arrCityName", arr.getString("cn"));
                        info.put("depCode", dep.getString("ac"));
                        info.put("deptportName", dep.getString("an"));
                        info.put("arrCode", arr.getString("ac"));
                        info.put("airportName", arr.getString("an"));
                        info.put("planDate", at(day, flight.getString("tt")));
                        info.put("arrDate", at(day, flight.getString("at")));
                        for (Object a : Store.list("carAddresses")) {
                            JSONObject airport = (JSONObject) a;
                            if (airport.getIntValue("labelID") == 60 && sameCity(airport.getString("cityName"), arr.getString("cn"))) {
                                info.put("location", airport.getString("poiAddress"));
                                info.put("locationLa", airport.getString("poiLatBaiDu"));
                                info.put("locationLo", airport.getString("poiLngBaiDu"));
                            }
                        }
                        flights.add(info);
                    }
                }
                return flights;
            }
            case "addPoi": {
                int n = Store.list("carPois").size() + 1;
                while (Store.find("carPois", "keyID", "P" + n) != null) {
                    n++;
                }
                JSONObject poi = obj("keyID", "P" + n);
                savePoi(poi, p);
                Store.list("carPois").remove(poi(p.getString("bookpersonid"), p.getIntValue("poitype"))); // one of each a user
                Store.list("carPois").add(poi);
                return (com.alibaba.fastjson.JSONAware) () -> poi.getString("keyID"); // the bare keyid
            }
            case "updatePoi": {
                JSONObject poi = Store.find("carPois", "keyID", p.getString("keyid"));
                if (poi == null || !poi.getString("bookpersonid").equals(p.getString("bookpersonid"))) {
                    throw new Fail(1, "地址不存在");
                }
                savePoi(poi, p);
                return true;
            }
            case "overProofApply":
                return overProofApply(p);
            case "queryAddressInfo": { // an airport (label 60) of the city whose name holds the one asked
                for (Object o : Store.list("carAddresses")) {
                    JSONObject address = (JSONObject) o;
                    if (address.getIntValue("labelID") == 60 && sameCity(address.getString("cityName"), p.getString("cityName"))
                            && p.getString("poiAddress") != null && address.getString("poiAddress").contains(p.getString("poiAddress"))) {
                        return address;
                    }
                }
                throw new Fail(1, "未找到该机场地址");
            }
            default: { // the recommended addresses of a city: pick-up points (airports, stations) or all of them
                JSONArray addresses = new JSONArray();
                if (call.op.equals("getOffRecommendAddress")) { // first the user's home and company
                    for (int type = 1; type <= 2; type++) {
                        JSONObject poi = poi(p.getString("userID"), type);
                        if (poi == null) {
                            poi = obj("keyID", "");
                            poi.put("labelID", type * 10);
                            poi.put("poiAddress", type == 1 ? "回家" : "去公司");
                            poi.put("poiDetailAddress", type == 1 ? "设置家的地址" : "设置公司地址");
                            poi.put("cityName", p.getString("cityName"));
                        }
                        addresses.add(poi);
                    }
                }
                for (Object o : Store.list("carAddresses")) {
                    JSONObject address = (JSONObject) o;
                    if (sameCity(address.getString("cityName"), p.getString("cityName"))
                            && (!call.op.equals("getOnAddressInfos") || address.getIntValue("labelID") >= 60)) {
                        addresses.add(address);
                    }
                }
                return addresses;
            }
        }
    }

    private static JSONObject callOrder(JSONObject p) throws Fail {
        if (p.getString("userselectplatid") == null || p.getString("userselectplatid").isEmpty()) {
            throw new Fail(1, "必须选择一个平台叫车");
        }
        JSONArray orders = Store.list("carOrders");
        String id = String.format("YC%08d", 20000001 + orders.size());
        JSONObject order = new JSONObject();
        order.put("saleorderid", id);
        order.put("saleorderkeyid", "K" + id);
        order.put("saleordercreatetime", System.currentTimeMillis());
        order.put("userid", p.getString("bookpersonnum"));
        for (String key : new String[] {"bookpersonname", "passengername", "passengerphone", "officetype", "officetypename",
                "ordertype", "ordertypename", "provincename", "cityname", "districtname", "startname", "startaddress",
                "startlat", "startlng", "destname", "destaddress", "destlat", "destlng", "carlevelid", "carlevelname",
                "userselectplatid", "departuretime", "tridetypename", "breakrulename", "reasoncontent"}) {
            order.put(key, p.get(key));
        }
        order.put("OrderUserExtraInfoDetail", p.getJSONArray("OrderUserExtraInfoDetail")); // the company's fields
        order.put("paycycletype", p.getIntValue("officetype") == 1 ? 2 : 1);
        order.put("paycycletypename", p.getIntValue("officetype") == 1 ? "企业月结" : "个人支付");
        order.put("ordertotalprice", 0);
        setStatus(order, 1);
        orders.add(order);
        JSONObject reply = new JSONObject();
        for (String key : new String[] {"saleorderid", "saleorderkeyid", "saleordercreatetime", "saleorderstatus", "saleorderstatusname"}) {
            reply.put(key, order.get(key));
        }
        return reply;
    }

    /** The place's name in the rule check's "city|name|lat|lng". */
    private static String placeName(String location) {
        String[] parts = location == null ? new String[0] : location.split("\\|");
        return parts.length > 1 ? parts[1] : "";
    }

    /** The user's home (type 1) or company (type 2) address, or null. */
    private static JSONObject poi(String userId, int type) {
        for (Object o : Store.list("carPois")) {
            JSONObject poi = (JSONObject) o;
            if (poi.getString("bookpersonid").equals(userId) && poi.getIntValue("labelID") == type * 10) {
                return poi;
            }
        }
        return null;
    }

    /** The place the app sends (PoiAddressModel) as a home or company row of the recommended addresses. */
    private static void savePoi(JSONObject poi, JSONObject p) throws Fail {
        if (p.getIntValue("poitype") != 1 && p.getIntValue("poitype") != 2 || p.getString("poiname") == null) {
            throw new Fail(1, "请选择家或公司的地址");
        }
        poi.put("bookpersonid", p.getString("bookpersonid"));
        poi.put("labelID", p.getIntValue("poitype") * 10);
        poi.put("poiAddress", p.getString("poiname"));
        poi.put("poiDetailAddress", p.getString("poiaddress"));
        poi.put("poiLatBaiDu", p.getDoubleValue("poilat"));
        poi.put("poiLngBaiDu", p.getDoubleValue("poilng"));
        poi.put("cityName", p.getString("cityname"));
        poi.put("cityID", p.getString("cityid"));
    }

    /** The application waits for the approver the request names, or else the person of the company's 超标审批 path. */
    private static JSONObject overProofApply(JSONObject p) throws Fail {
        if (p.getString("applyreason") == null || p.getString("applyreason").trim().isEmpty()) {
            throw new Fail(1, "请选择申请原因");
        }
        String companyId = p.getString("companyid");
        JSONObject approver = null;
        if (p.getBooleanValue("noapprovalflag")) {
            approver = Store.find("staff", "staffNo", p.getString("handoverpersonid"));
        } else {
            for (Object o : Store.list("approvalPaths")) {
                JSONObject path = (JSONObject) o;
                if (!path.getString("companyID").equals(companyId) || path.getIntValue("ApprovalTypeID") != 1) {
                    continue;
                }
                for (Object s : Store.list("staff")) {
                    JSONObject staff = (JSONObject) s;
                    if (companyId.equals(staff.getString("companyNo")) && staff.getString("staffName").equals(path.getString("Content"))) {
                        approver = staff;
                    }
                }
            }
        }
        if (approver == null) {
            return obj("applyresult", "no_approval");
        }
        JSONObject apply = obj("applyid", String.format("CA%06d", Store.list("approvals").size() + 1));
        apply.put("approverStaffNo", approver.getString("staffNo"));
        apply.put("applicantStaffNo", p.getString("submitstaffid"));
        apply.put("title", p.getString("submitstaffname") + ": 用车超标 " + p.getString("actualstandard"));
        apply.put("state", 0);
        for (String key : new String[] {"applyreason", "breakdetail", "actualstandard", "overprooftypeid", "overprooftypename"}) {
            apply.put(key, p.getString(key));
        }
        Store.list("approvals").add(apply);
        JSONObject reply = obj("applyresult", "SUCCESS");
        reply.put("applyid", apply.getString("applyid"));
        return reply;
    }

    /** One step of the trip, as the platform's driver makes it. */
    private static JSONObject advance(JSONObject order) {
        switch (order.getIntValue("saleorderstatus")) {
            case 1: {
                JSONObject driver = null;
                for (Object o : Store.list("carDrivers")) {
                    JSONObject d = (JSONObject) o;
                    if (d.getString("orderid") == null && sameCity(d.getString("city"), order.getString("cityname"))
                            && Arrays.asList(order.getString("userselectplatid").split(",")).contains(d.getString("ptid"))
                            && (driver == null || distanceTo(d, order, "start") < distanceTo(driver, order, "start"))) {
                        driver = d;
                    }
                }
                if (driver == null) {
                    setStatus(order, 12);
                    break;
                }
                driver.put("orderid", order.getString("saleorderid"));
                JSONObject row = Store.find("carLevels", "ptid", driver.getIntValue("ptid"));
                order.put("buyorderplatformid", driver.getIntValue("ptid"));
                order.put("buyorderplatformname", row.getString("platform"));
                order.put("platformid", driver.getIntValue("ptid"));
                order.put("platformname", row.getString("platform"));
                for (String key : new String[] {"name", "phone", "card", "cartype", "level", "ordercount", "lat", "lng"}) {
                    order.put("driver" + key, driver.get(key));
                }
                setStatus(order, 2);
                break;
            }
            case 2:
                order.put("driverlat", order.get("startlat"));
                order.put("driverlng", order.get("startlng"));
                setStatus(order, 6);
                break;
            case 6:
                setStatus(order, 7);
                break;
            case 7: {
                JSONObject row = row(order);
                double km = km(order.getDoubleValue("startlat"), order.getDoubleValue("startlng"),
                        order.getDoubleValue("destlat"), order.getDoubleValue("destlng"));
                JSONArray fees = new JSONArray();
                fees.add(fee(order, "起步价", row.getDoubleValue("start")));
                fees.add(fee(order, "里程费", round(km * row.getDoubleValue("km"))));
                fees.add(fee(order, "时长费", round(km / 40 * 60 * row.getDoubleValue("min"))));
                order.put("listfee", fees);
                order.put("ordertotalprice", fee(row, km));
                order.put("driverlat", order.get("destlat"));
                order.put("driverlng", order.get("destlng"));
                order.put("finishtime", System.currentTimeMillis());
                release(order);
                setStatus(order, 8);
                break;
            }
            default:
                break;
        }
        return read(order);
    }

    private static JSONObject order(String saleorderid) throws Fail {
        JSONObject order = Store.find("carOrders", "saleorderid", saleorderid);
        if (order == null) {
            throw new Fail(1, "订单不存在");
        }
        return order;
    }

    private static JSONObject unpaid(String saleorderid) throws Fail {
        JSONObject order = read(order(saleorderid));
        if (!UNPAID.contains(order.getIntValue("saleorderstatus"))) {
            throw new Fail(1, "订单不是待支付状态");
        }
        return order;
    }

    /** The stored order as it reads now: paid at the cashier by a test means done. */
    private static JSONObject read(JSONObject order) {
        if (UNPAID.contains(order.getIntValue("saleorderstatus")) && Store.isPaid(order.getString("saleorderid"))) {
            setStatus(order, 9);
        }
        return order;
    }

    private static void setStatus(JSONObject order, int status) {
        order.put("saleorderstatus", status);
        order.put("saleorderstatusname", STATUS[status]);
    }

    private static void release(JSONObject order) {
        JSONObject driver = Store.find("carDrivers", "orderid", order.getString("saleorderid"));
        if (driver != null) {
            driver.remove("orderid");
        }
    }

    /** The "carLevels" rows (one per level and platform) that serve the city. */
    private static java.util.List<JSONObject> rows(String city) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (Object o : Store.list("carLevels")) {
            JSONObject row = (JSONObject) o;
            for (Object c : row.getJSONArray("cities")) {
                if (sameCity((String) c, city)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The rates of the order's level on the platform that took it. */
    private static JSONObject row(JSONObject order) {
        for (Object o : Store.list("carLevels")) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("ptid") == order.getIntValue("platformid") && row.getIntValue("levelid") == order.getIntValue("carlevelid")) {
                return row;
            }
        }
        return Store.find("carLevels", "ptid", order.getIntValue("platformid"));
    }

    /** Start fee, then per km and per minute at 40 km/h. */
    private static double fee(JSONObject row, double km) {
        return round(row.getDoubleValue("start") + km * row.getDoubleValue("km") + km / 40 * 60 * row.getDoubleValue("min"));
    }

    private static JSONObject fee(JSONObject order, String name, double money) {
        JSONObject fee = obj("feename", name);
        fee.put("feemoney", money);
        fee.put("saleorderid", order.getString("saleorderid"));
        return fee;
    }

    private static double distanceTo(JSONObject driver, JSONObject order, String end) {
        return km(driver.getDoubleValue("lat"), driver.getDoubleValue("lng"), order.getDoubleValue(end + "lat"), order.getDoubleValue(end + "lng"));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** "北京" and "北京市" are the same city. */
    private static boolean sameCity(String a, String b) {
        return a != null && b != null && a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    /** The day at the time "HH:mm", in ms. */
    private static long at(java.util.Calendar day, String time) {
        java.util.Calendar c = (java.util.Calendar) day.clone();
        c.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(java.util.Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }
}
