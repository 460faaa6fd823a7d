// Stand-in server, the train ticket service (/trainTicket/api, the railway module):
//   queryLeftTicket      the seeded trains ("trains") calling at the start station/city before the stop station/city on a
//                        day they run (weekday in runDays), not in the past, "GC|D" filtering by train type; each seat's
//                        tickets left are its seeded count less the seats stored orders hold on that train and day
//   queryTicketDetail    one train's seats for a day; trainInletMethod its stops
//   bookingTrainTicketNew stores a new order with the seat price and the service fee, holding its seat (bookType 2, status
//                        51); orderFlag 32 with the order number of a ticketed order is a change: a new "G" order (status 1,
//                        to pay), the old passengers changing
//   queryOrder, queryRefundOrder, queryTrainDetail   the user's orders (by status), refunds, one order with its clearing;
//                        a booking whose seat is being held is held (53, to pay) when its detail is next asked for
//   queryTrainOrderDetail, queryTrainRefundOrderDetail   an order (a refund order: its passengers) as the share screens read it
//   queryRefundOrderDetail   a stored refund with its order's trip and contact and the refunded passengers (order detail, type 3)
//   payTrainOrder        company payment (monthly 1, prepaid 3, as the company clears) tickets the order at once; personal
//                        payment (2) hands out prepay info for the cashier and leaves the order unpaid
//   payBreakStandardTrainOrder  an order over the standard waits for approval (56, 审核中) with its application, where the
//                        company has an over-standard approval path (approvalPaths, ApprovalTypeID 1); else needHandPerson
//   queryAndUpdatePayStatus  tickets an order a test has marked paid (Store.setPaid)
//   applyRefundTrainTicket   the chosen passengers' refund starts (isRefund 1), a refund order is stored
//   cancelBookSeat, cancelApplyChangeOrder   cancel an unpaid order, its seat freed (a change: the old passengers back to ticketed)
//   add12306Account (the DES-encrypted password checked against the seeded 12306 logins), query12306Account(ForH5), del12306Account,
//                        queryHotelChannelBrands (the brands a hotel member account can be bound for)
//   queryStationInfo     the stations and their cities, the rows of the city file railway_station_city.json ("cityFiles")
// and, for trains only, /insurance/api Insurance_Qeury (AttachedLine 2) and /assistant/api ServiceFee_Qeury (BusinessType 2).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class RailwayHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "queryLeftTicket", "queryTicketDetail", "trainInletMethod", "bookingTrainTicketNew", "queryOrder",
            "queryRefundOrder", "queryTrainDetail", "queryTrainOrderDetail", "queryTrainRefundOrderDetail", "queryRefundOrderDetail", "payTrainOrder", "payBreakStandardTrainOrder", "queryAndUpdatePayStatus", "applyRefundTrainTicket",
            "cancelBookSeat", "cancelApplyChangeOrder", "add12306Account", "query12306Account",
            "query12306AccountForH5", "del12306Account", "queryHotelChannelBrands", "queryStationInfo"));
    /** Order statuses: to pay, ticketed, cancelled, seat being held, seat held (to pay), waiting for approval. */
    private static final int TO_PAY = 1, TICKETED = 3, CANCELLED = 12, HOLDING = 51, HELD = 53, APPROVING = 56;
    /** Passenger isRefund: ticketed, refunding, refunded, changing, changed. */
    private static final int REFUNDING = 1, REFUNDED = 2, CHANGING = 4, CHANGED = 5;

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/trainTicket/api") && OPS.contains(call.op)
                || call.is("/insurance/api", "Insurance_Qeury") && call.params.getIntValue("AttachedLine") == 2
                || call.is("/assistant/api", "ServiceFee_Qeury") && call.params.getIntValue("BusinessType") == 2;
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "queryLeftTicket":
                return leftTickets(p);
            case "queryTicketDetail": {
                JSONObject train = Store.find("trains", "trainNumber", p.getString("trainCode"));
                JSONObject trip = train == null ? null : trip(train, p.getString("startStation"), p.getString("stopStation"), date(p.getString("depDate")));
                if (trip == null) {
                    throw new Fail(1, "该车次当日无票");
                }
                return trip.getJSONObject("trainDetail");
            }
            case "trainInletMethod":
                return obj("key", stops(p.getString("methodValue")));
            case "queryStationInfo":
                return stations();
            case "bookingTrainTicketNew":
                return book(p.getJSONObject("trainOrder"));
            case "queryOrder":
                return obj("orderList", orderList(p));
            case "queryRefundOrder":
                return obj("refundOrderList", where("trainRefunds", "bookingUserNo", p.getString("bookingUserNo")));
            case "queryTrainDetail": {
                JSONObject order = hold(order(p.getString("orderID")));
                JSONObject reply = obj("trainOrderYS", view(order));
                reply.put("clearingInfo", clearing(order.getString("bookingUserCorpNo")));
                reply.put("trainType", order.getString("trainType"));
                return reply;
            }
            case "queryTrainOrderDetail":
                return shareDetail(order(p.getString("outTicketOrderId")), null);
            case "queryTrainRefundOrderDetail":
            case "queryRefundOrderDetail": {
                JSONObject refund = Store.find("trainRefunds", "refundOrderID", p.getString("refundOrderID"));
                if (refund == null || !refund.getString("orderID").equals(p.getString("orderID"))) {
                    throw new Fail(1, "退票单不存在");
                }
                return call.op.equals("queryRefundOrderDetail") ? refundDetail(order(refund.getString("orderID")), refund)
                        : shareDetail(order(refund.getString("orderID")), refund);
            }
            case "payTrainOrder":
                return pay(p);
            case "payBreakStandardTrainOrder":
                return overStandardApply(p);
            case "queryAndUpdatePayStatus": {
                JSONObject order = order(p.getString("orderID"));
                boolean paid = Store.isPaid(order.getString("orderID"));
                if (paid && unpaid(order)) {
                    ticket(order);
                }
                JSONObject reply = obj("isSuccess", true);
                reply.put("isPaySuccess", paid);
                return reply;
            }
            case "applyRefundTrainTicket":
                return refund(p);
            case "cancelBookSeat":
            case "cancelApplyChangeOrder":
                return cancel(order(p.getString("orderID")));
            case "add12306Account":
                return bindAccount(p);
            case "query12306Account":
            case "query12306AccountForH5":
                return obj("accountInfo", where("trainAccounts", "userNo", p.getString("userNo")));
            case "del12306Account": {
                JSONObject account = Store.find("trainAccounts", "keyID", p.getString("keyID"));
                if (account == null) {
                    throw new Fail(1, "账号不存在");
                }
                return Store.list("trainAccounts").remove(account);
            }
            case "queryHotelChannelBrands":
                return Store.list("hotelChannelBrands");
            case "Insurance_Qeury":
                return obj("ProductInfoList", Store.list("trainInsurances"));
            default: // ServiceFee_Qeury: the company's fee per ticket
                return Store.find("trainServiceFees", "CompanyID", p.getString("CompanyID"));
        }
    }

    // ---- search

    private static JSONObject leftTickets(JSONObject p) throws Fail {
        Date day = date(p.getString("depDate"));
        String types = p.getString("trainType");
        JSONArray trips = new JSONArray();
        for (Object o : Store.list("trains")) {
            JSONObject train = (JSONObject) o;
            String type = train.getString("trainNumber").substring(0, 1);
            if (types != null && !types.isEmpty() && !("GC".contains(type) && types.contains("GC") || types.contains(type))) {
                continue;
            }
            JSONObject trip = trip(train, p.getString("startStation"), p.getString("stopStation"), day);
            if (trip != null) {
                trips.add(trip);
            }
        }
        JSONObject reply = obj("railwayTripsList", trips);
        reply.put("totalCount", trips.size());
        JSONObject condition = new JSONObject();
        condition.put("trainTypeList", distinct(trips, "trainType"));
        condition.put("startStationList", distinct(trips, "startStation"));
        condition.put("stopStationList", distinct(trips, "stopStation"));
        reply.put("conditionVo", condition);
        return reply;
    }

    /** The train's trip from the first stop matching `from` to a later one matching `to` on `day`, or null. */
    private static JSONObject trip(JSONObject train, String from, String to, Date day) {
        JSONArray stops = train.getJSONArray("stops");
        int i = 0;
        while (i < stops.size() && !at(stops.getJSONObject(i), from)) {
            i++;
        }
        int j = i + 1;
        while (j < stops.size() && !at(stops.getJSONObject(j), to)) {
            j++;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        int weekday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        if (j >= stops.size() || day.before(today()) || !train.getJSONArray("runDays").contains(weekday)) {
            return null;
        }
        JSONObject a = stops.getJSONObject(i), b = stops.getJSONObject(j);
        String depDate = format(day, 0), arrDate = format(day, b.getIntValue("day") - a.getIntValue("day"));
        JSONArray seats = new JSONArray();
        int left = 0;
        double minimum = Double.MAX_VALUE;
        for (Object s : train.getJSONArray("seats")) {
            JSONObject seat = (JSONObject) s;
            JSONObject seatType = new JSONObject();
            seatType.put("seatType", seat.getIntValue("seatType"));
            seatType.put("seatTypeName", seat.getString("seatTypeName"));
            seatType.put("seatPrice", seat.getBigDecimal("seatPrice"));
            int n = Math.max(0, seat.getIntValue("tickets") - held(train.getString("trainNumber"), depDate, seat.getIntValue("seatType")));
            seatType.put("seatTypeLeftTickets", n);
            seats.add(seatType);
            left += n;
            minimum = Math.min(minimum, seat.getDoubleValue("seatPrice"));
        }
        int minutes = minutes(b.getString("arr"), b.getIntValue("day")) - minutes(a.getString("dep"), a.getIntValue("day"));
        JSONObject detail = new JSONObject();
        detail.put("startStation", a.getString("name"));
        detail.put("stopStation", b.getString("name"));
        detail.put("depDate", depDate);
        detail.put("arrDate", arrDate);
        detail.put("depTime", a.getString("dep"));
        detail.put("arrTime", b.getString("arr"));
        detail.put("railwayLastDay", b.getIntValue("day") - a.getIntValue("day"));
        detail.put("seatTypeList", seats);
        detail.put("isSuccess", true);
        detail.put("railwayDuringTime", String.valueOf(minutes));
        detail.put("begainStation", stops.getJSONObject(0).getString("name"));
        detail.put("endStation", stops.getJSONObject(stops.size() - 1).getString("name"));
        JSONObject trip = new JSONObject();
        trip.put("trainNumber", train.getString("trainNumber"));
        trip.put("trainType", typeName(train.getString("trainNumber")));
        trip.put("startStation", a.getString("name"));
        trip.put("stopStation", b.getString("name"));
        trip.put("depTime", a.getString("dep"));
        trip.put("arrTime", b.getString("arr"));
        trip.put("railwayDuringTime", String.valueOf(minutes));
        trip.put("isBegainStation", i == 0);
        trip.put("isEndStation", j == stops.size() - 1);
        trip.put("ticketMinimumFee", minimum);
        trip.put("ticktesLeftNo", left);
        trip.put("railwayLastDay", b.getIntValue("day") - a.getIntValue("day"));
        trip.put("trainStatus", "1");
        trip.put("trainDetail", detail);
        return trip;
    }

    /** The train's type as the app names it (its list filter and the standards' seat rules read 高铁, 动车, ...). */
    private static String typeName(String trainNumber) {
        int k = "GCDZTK".indexOf(trainNumber.charAt(0));
        return k < 0 ? "其他" : new String[] {"高铁", "城际", "动车", "直达", "特快", "快速"}[k];
    }

    private static boolean at(JSONObject stop, String place) {
        return place != null && (place.equals(stop.getString("name")) || place.equals(stop.getString("city")));
    }

    /** Seats of this type that live orders hold on this train and day. */
    private static int held(String trainCode, String day, int seatType) {
        int n = 0;
        for (Object o : Store.list("trainOrders")) {
            JSONObject order = (JSONObject) o;
            if (!trainCode.equals(order.getString("trainCode")) || !order.getString("fromTime").startsWith(day)
                    || order.getIntValue("status") == CANCELLED) {
                continue;
            }
            for (Object q : order.getJSONArray("passengerList")) {
                JSONObject passenger = (JSONObject) q;
                int state = passenger.getIntValue("isRefund");
                if (passenger.getIntValue("seatType") == seatType && state != REFUNDED && state != CHANGED) {
                    n++;
                }
            }
        }
        return n;
    }

    private static JSONArray stops(String trainNumber) {
        JSONArray key = new JSONArray();
        JSONObject train = Store.find("trains", "trainNumber", trainNumber);
        JSONArray stops = train == null ? new JSONArray() : train.getJSONArray("stops");
        for (int k = 0; k < stops.size(); k++) {
            JSONObject stop = stops.getJSONObject(k);
            JSONObject info = new JSONObject();
            info.put("stationName", stop.getString("name"));
            info.put("arrivalTime", stop.getString("arr"));
            info.put("setOffTime", stop.getString("dep"));
            info.put("stationStayTime", k == 0 || k == stops.size() - 1 ? 0
                    : minutes(stop.getString("dep"), 0) - minutes(stop.getString("arr"), 0));
            info.put("stationTag", k == 0 ? 1 : k == stops.size() - 1 ? 3 : 2);
            key.add(info);
        }
        return key;
    }

    // ---- orders

    private static JSONObject book(JSONObject in) throws Fail {
        String trainCode = in.getString("trainCode");
        String day = in.getString("fromTime").substring(0, 10);
        JSONObject train = Store.find("trains", "trainNumber", trainCode);
        JSONObject trip = train == null ? null : trip(train, in.getString("fromStation"), in.getString("arriveStation"), date(day));
        JSONArray passengers = in.getJSONArray("passengerList");
        if (trip == null || passengers == null || passengers.isEmpty()) {
            throw new Fail(1, "车次或乘客信息有误");
        }
        JSONObject old = in.getIntValue("orderFlag") == 32 ? Store.find("trainOrders", "orderID", in.getString("orderID")) : null;
        JSONObject order = new JSONObject();
        String orderID = (old != null ? "G" : "T") + (10001 + Store.list("trainOrders").size());
        double ticketSum = 0;
        JSONArray stored = new JSONArray();
        for (int k = 0; k < passengers.size(); k++) {
            JSONObject passenger = passengers.getJSONObject(k);
            JSONObject seat = seatOf(trip, passenger.getIntValue("seatType"));
            if (seat == null || seat.getIntValue("seatTypeLeftTickets") < passengers.size()) {
                throw new Fail(1, "余票不足");
            }
            JSONObject p = new JSONObject();
            for (String key : Arrays.asList("userName", "userNo", "staffNo", "idsType", "idsTypeName", "userIds", "phoneNumber",
                    "passengerType", "sex", "birthDay", "seatType", "isInsure")) {
                p.put(key, passenger.get(key));
            }
            p.put("keyID", orderID + "-" + (k + 1));
            p.put("orderID", orderID);
            p.put("passengerTypeName", "成人");
            p.put("seatTypeName", seat.getString("seatTypeName"));
            p.put("price", seat.getBigDecimal("seatPrice"));
            p.put("isRefund", 0);
            p.put("insureInfo", passenger.getJSONArray("insureInfo"));
            stored.add(p);
            ticketSum += seat.getDoubleValue("seatPrice");
            if (old != null) {
                JSONObject before = passengerOf(old, passenger.getString("userIds"));
                if (before != null) {
                    before.put("isRefund", CHANGING);
                }
            }
        }
        JSONObject fee = Store.find("trainServiceFees", "CompanyID", in.getString("bookingUserCorpNo"));
        double service = fee == null ? 0 : fee.getDoubleValue("Value") * passengers.size();
        double insure = in.getDoubleValue("insureSumAmount");
        order.put("orderID", orderID);
        order.put("status", old != null ? TO_PAY : HOLDING);
        order.put("statusName", old != null ? "待支付" : "占座中");
        order.put("bookType", old != null ? 1 : 2);
        order.put("trainCode", trainCode);
        order.put("trainType", trip.getString("trainType"));
        order.put("fromStation", trip.getString("startStation"));
        order.put("arriveStation", trip.getString("stopStation"));
        order.put("fromTime", day + " " + trip.getString("depTime") + ":00");
        order.put("arriveTime", trip.getJSONObject("trainDetail").getString("arrDate") + " " + trip.getString("arrTime") + ":00");
        order.put("travelTime", day + " 00:00:00");
        order.put("ticketSumAmount", ticketSum);
        order.put("serviceChargeAmount", service);
        order.put("insureSumAmount", insure);
        order.put("sumAmount", ticketSum + service + insure);
        order.put("tripType", in.getIntValue("tripType"));
        order.put("a1", in.getString("a1")); // the chosen seats, as the booking sends them (e.g. "2C1A")
        order.put("orderUserExtraInfoDetail", in.getJSONArray("orderUserExtraInfoDetail")); // application number, company's fields
        for (String key : Arrays.asList("bookingUserNo", "bookingUserName", "bookingStaffNo", "bookingUserCorpNo",
                "bookingUserCorpName", "bookingUserDeptNo", "bookingUserDeptName", "bookingUserTMCNo", "bookingUserTMCName")) {
            order.put(key, in.getString(key));
        }
        order.put("passengerName", stored.getJSONObject(0).getString("userName"));
        order.put("passengerList", stored);
        JSONObject extend = in.getJSONObject("trainOrderExtend") == null ? new JSONObject() : in.getJSONObject("trainOrderExtend");
        JSONObject ext = new JSONObject();
        for (String key : Arrays.asList("linkName", "linkPhone", "postType", "wzExtName", "userName")) {
            ext.put(key, extend.get(key));
        }
        ext.put("buyPlatform", extend.getIntValue("BuyPlatform"));
        order.put("trainOrderExtend", ext);
        if (old != null) {
            order.put("changedFromOrderID", old.getString("orderID"));
        }
        Store.list("trainOrders").add(order);
        JSONObject reply = obj("trainOrder", view(order));
        reply.put("clearingInfo", clearing(in.getString("bookingUserCorpNo")));
        return reply;
    }

    private static JSONArray orderList(JSONObject p) {
        List<String> statuses = p.getString("orderStatues") == null || p.getString("orderStatues").isEmpty()
                ? null : Arrays.asList(p.getString("orderStatues").split("\\|"));
        boolean changes = "queryChangeOrder".equals(p.getString("methodName"));
        String after = p.getString("keyID");
        int limit = p.getIntValue("limitCount") > 0 ? p.getIntValue("limitCount") : 20;
        JSONArray list = new JSONArray();
        boolean started = after == null || after.isEmpty();
        for (Object o : Store.list("trainOrders")) {
            JSONObject order = (JSONObject) o;
            if (!order.getString("bookingUserNo").equals(p.getString("bookingUserNo"))) {
                continue;
            }
            if (!started) {
                started = order.getString("orderID").equals(after);
                continue;
            }
            if ((statuses == null || statuses.contains(order.getString("status")))
                    && (!changes || order.getString("orderID").startsWith("G")) && list.size() < limit) {
                JSONObject item = new JSONObject();
                for (String key : Arrays.asList("orderID", "status", "statusName", "trainCode", "trainType", "passengerName",
                        "fromStation", "arriveStation", "fromTime", "arriveTime")) {
                    item.put(key, order.get(key));
                }
                list.add(item);
            }
        }
        return list;
    }

    /** The order's trip, amounts and passengers (a refund's: its passengers, their fares) for the share screens. */
    private static JSONObject shareDetail(JSONObject order, JSONObject refund) {
        JSONObject detail = new JSONObject();
        for (String key : Arrays.asList("orderID", "ticketNo", "trainCode", "fromStation", "arriveStation", "fromTime", "arriveTime",
                "ticketSumAmount", "insureSumAmount", "sumAmount")) {
            detail.put(key, order.get(key));
        }
        detail.put("outOrderID", order.getString("orderID"));
        detail.put("supplyServiceChargeAmount", order.get("serviceChargeAmount"));
        detail.put("differenceRefund", 0);
        JSONArray passengers = new JSONArray();
        double fares = 0;
        for (Object o : order.getJSONArray("passengerList")) {
            JSONObject passenger = (JSONObject) o;
            if (refund != null && !refund.getJSONArray("idsNumbers").contains(passenger.getString("userIds"))) {
                continue;
            }
            JSONObject p = new JSONObject();
            for (String key : Arrays.asList("userName", "idsTypeName", "userIds", "trainBox", "seatNo", "price")) {
                p.put(key, passenger.get(key));
            }
            p.put("ticketSeatTypeName", passenger.getString("seatTypeName"));
            double insurance = 0;
            for (Object i : passenger.getJSONArray("insureInfo") == null ? new JSONArray() : passenger.getJSONArray("insureInfo")) {
                insurance += ((JSONObject) i).getDoubleValue("salePrice");
            }
            p.put("bxPrice", insurance);
            p.put("differenceRefund", 0);
            passengers.add(p);
            fares += passenger.getDoubleValue("price");
        }
        detail.put("trainPassengerList", passengers);
        if (refund != null) {
            detail.put("refundOrderID", refund.getString("refundOrderID"));
            detail.put("ticketSumAmount", fares);
        }
        return detail;
    }

    /** A refund order with its order's trip and contact, its passengers as the order holds them. */
    private static JSONObject refundDetail(JSONObject order, JSONObject refund) {
        JSONObject detail = refund.clone();
        detail.remove("idsNumbers");
        for (String key : Arrays.asList("tripType", "travelTime", "insureSumAmount")) {
            detail.put(key, order.get(key));
        }
        detail.put("outOrderID", order.getString("orderID"));
        detail.put("linkName", order.getJSONObject("trainOrderExtend").getString("linkName"));
        detail.put("linkPhone", order.getJSONObject("trainOrderExtend").getString("linkPhone"));
        detail.put("applyUserNo", refund.getString("bookingUserNo"));
        JSONArray passengers = new JSONArray();
        double fares = 0;
        for (Object id : refund.getJSONArray("idsNumbers")) {
            JSONObject passenger = passengerOf(order, (String) id).clone();
            passenger.put("refundOrderID", refund.getString("refundOrderID"));
            passengers.add(passenger);
            fares += passenger.getDoubleValue("price");
        }
        detail.put("refundTrainTicketPassengerList", passengers);
        detail.put("ticketSumAmount", fares);
        detail.put("sumAmount", fares);
        return detail;
    }

    private static Object pay(JSONObject p) throws Fail {
        JSONObject order = order(p.getString("orderId"));
        if (!unpaid(order)) {
            throw new Fail(1, "订单状态不可支付");
        }
        int payType = p.getIntValue("payType");
        JSONObject clearing = clearing(order.getString("bookingUserCorpNo"));
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("payTradeNo", "P" + order.getString("orderID"));
        reply.put("paymoney", order.getBigDecimal("sumAmount"));
        reply.put("isChangePrice", false);
        if (payType == 2) {
            reply.put("paymodel", obj("prepayInfo", CashierHandler.payable(order.getString("orderID"), "2",
                    order.getBigDecimal("sumAmount").setScale(2).toPlainString())));
        } else if (payType == 1 && clearing.getIntValue("companyClearingType") == 0 && clearing.getIntValue("staffClearingType") == 1
                || payType == 3 && clearing.getIntValue("companyClearingType") == 2) {
            ticket(order);
        } else {
            throw new Fail(1, "无企业支付权限");
        }
        return reply;
    }

    /** An order over the standard sent to the company's approver (an over-standard approval path): it waits for approval,
     *  the application (reason, over-standard details) kept with it; without such a path nobody can approve it. */
    private static JSONObject overStandardApply(JSONObject p) throws Fail {
        JSONObject order = order(p.getString("orderId"));
        if (!unpaid(order)) {
            throw new Fail(1, "订单状态不可提交审批");
        }
        boolean approver = false;
        for (Object o : where("approvalPaths", "companyID", order.getString("bookingUserCorpNo"))) {
            approver |= ((JSONObject) o).getIntValue("ApprovalTypeID") == 1;
        }
        JSONObject reply = obj("success", approver);
        if (!approver) {
            reply.put("needHandPerson", true);
            reply.put("msg", "找不到审批人");
            return reply;
        }
        JSONObject application = obj("applicationID", "AP" + order.getString("orderID"));
        for (String key : Arrays.asList("applicantID", "applicantName", "applyReason", "overProofTypeName", "trainOrderBreakDetails")) {
            application.put(key, p.get(key));
        }
        order.put("application", application);
        order.put("status", APPROVING);
        order.put("statusName", "审核中");
        reply.put("msg", "超标申请");
        reply.put("applicationID", application.getString("applicationID"));
        return reply;
    }

    /** Paid: the order is ticketed and, for a change, the old passengers' change is done. */
    private static void ticket(JSONObject order) {
        order.put("status", TICKETED);
        order.put("statusName", "出票成功");
        order.put("ticketNo", "E" + order.getString("orderID").substring(1));
        JSONArray passengers = order.getJSONArray("passengerList");
        for (int k = 0; k < passengers.size(); k++) {
            JSONObject passenger = passengers.getJSONObject(k);
            passenger.put("trainBox", String.format("%02d", 5 + k / 20));
            passenger.put("seatNo", String.format("%02dF", 1 + k % 20));
            JSONObject old = Store.find("trainOrders", "orderID", order.getString("changedFromOrderID"));
            JSONObject before = old == null ? null : passengerOf(old, passenger.getString("userIds"));
            if (before != null) {
                before.put("isRefund", CHANGED);
            }
        }
    }

    private static Object refund(JSONObject p) throws Fail {
        JSONObject order = order(p.getString("orderID"));
        JSONArray ids = p.getJSONArray("idsNumbers");
        if (order.getIntValue("status") != TICKETED || ids == null || ids.isEmpty()) {
            throw new Fail(1, "该订单不可退票");
        }
        StringBuilder names = new StringBuilder();
        for (Object id : ids) {
            JSONObject passenger = passengerOf(order, (String) id);
            if (passenger == null || passenger.getIntValue("isRefund") != 0) {
                throw new Fail(1, "乘客不可退票");
            }
            passenger.put("isRefund", REFUNDING);
            names.append(names.length() == 0 ? "" : ",").append(passenger.getString("userName"));
        }
        JSONObject refund = new JSONObject();
        refund.put("orderID", order.getString("orderID"));
        refund.put("refundOrderID", "R" + (10001 + Store.list("trainRefunds").size()));
        refund.put("status", REFUNDING);
        refund.put("statusName", "退票中");
        refund.put("applyReason", p.getString("applyReason"));
        refund.put("idsNumbers", ids);
        refund.put("passengerName", names.toString());
        for (String key : Arrays.asList("bookingUserNo", "trainCode", "trainType", "fromStation", "arriveStation", "fromTime", "arriveTime")) {
            refund.put(key, order.get(key));
        }
        Store.list("trainRefunds").add(refund);
        return true;
    }

    /** A booking's seat is held by the time it is asked for again: to pay (53). */
    private static JSONObject hold(JSONObject order) {
        if (order.getIntValue("status") == HOLDING) {
            order.put("status", HELD);
            order.put("statusName", "待支付");
        }
        return order;
    }

    /** To pay: a held booking or a change. */
    private static boolean unpaid(JSONObject order) {
        return order.getIntValue("status") == TO_PAY || order.getIntValue("status") == HELD;
    }

    private static Object cancel(JSONObject order) throws Fail {
        if (!unpaid(order)) {
            throw new Fail(1, "订单不可取消");
        }
        order.put("status", CANCELLED);
        order.put("statusName", "已取消");
        JSONObject old = Store.find("trainOrders", "orderID", order.getString("changedFromOrderID"));
        for (Object o : order.getJSONArray("passengerList")) {
            JSONObject before = old == null ? null : passengerOf(old, ((JSONObject) o).getString("userIds"));
            if (before != null) {
                before.put("isRefund", 0);
            }
        }
        return true;
    }

    // ---- 12306 accounts

    private static Object bindAccount(JSONObject p) throws Fail {
        JSONObject login = Store.find("rail12306Logins", "userName", p.getString("userName"));
        if (login == null || !login.getString("password").equals(desDecrypt(p.getString("userName"), p.getString("userPassword")))) {
            throw new Fail(1, "12306账号或密码错误");
        }
        String userNo = p.getJSONObject("staffInfo").getString("userNo");
        for (Object o : where("trainAccounts", "userNo", userNo)) {
            if (p.getString("userName").equals(((JSONObject) o).getString("userName"))) {
                Store.list("trainAccounts").remove(o);
            }
        }
        JSONObject account = new JSONObject();
        account.put("keyID", "A" + System.nanoTime());
        account.put("userNo", userNo);
        for (String key : Arrays.asList("userName", "userPassword", "regAccount", "businessType", "businessTypeName",
                "channelType", "channelTypeName")) {
            account.put(key, p.get(key));
        }
        Store.list("trainAccounts").add(account);
        return true;
    }

    /** The app sends the password DES-encrypted (CBC, PKCS5, Base64) under the first 8 characters of the user name
     *  (left-padded with "0"), that key also the IV; null when it does not decrypt. */
    private static String desDecrypt(String userName, String text) {
        try {
            String key = userName.length() < 8 ? String.format("%8s", userName).replace(' ', '0') : userName.substring(0, 8);
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    // ---- helpers

    /** The stations and their cities: the rows of the city file railway_station_city.json. */
    static JSONArray stations() {
        return Store.find("cityFiles", "fileName", "railway_station_city.json").getJSONArray("rows");
    }

    private static JSONObject order(String orderID) throws Fail {
        JSONObject order = Store.find("trainOrders", "orderID", orderID);
        if (order == null) {
            throw new Fail(1, "订单不存在");
        }
        return order;
    }

    /** The order as the app reads it: its passengers also as trainPassengerList (a copy). */
    private static JSONObject view(JSONObject order) {
        JSONObject copy = order.clone();
        copy.put("trainPassengerList", JSON.parseArray(order.getJSONArray("passengerList").toJSONString()));
        return copy;
    }

    private static JSONObject passengerOf(JSONObject order, String userIds) {
        for (Object o : order.getJSONArray("passengerList")) {
            if (((JSONObject) o).getString("userIds").equals(userIds)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject seatOf(JSONObject trip, int seatType) {
        for (Object o : trip.getJSONObject("trainDetail").getJSONArray("seatTypeList")) {
            if (((JSONObject) o).getIntValue("seatType") == seatType) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject clearing(String companyNo) {
        JSONObject clearing = Store.find("trainClearings", "companyNo", companyNo);
        JSONObject reply = new JSONObject();
        reply.put("companyClearingType", clearing == null ? 1 : clearing.getIntValue("companyClearingType"));
        reply.put("staffClearingType", clearing == null ? 0 : clearing.getIntValue("staffClearingType"));
        return reply;
    }

    private static JSONArray where(String list, String key, String value) {
        JSONArray found = new JSONArray();
        for (Object o : Store.list(list)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                found.add(o);
            }
        }
        return found;
    }

    private static JSONArray distinct(JSONArray items, String key) {
        JSONArray values = new JSONArray();
        for (Object o : items) {
            String value = ((JSONObject) o).getString(key);
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    private static int minutes(String hhmm, int day) {
        return day * 1440 + Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    private static Date date(String day) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException | NullPointerException e) {
            throw new Fail(1, "日期有误");
        }
    }

    private static Date today() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private static String format(Date day, int plusDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }
}
