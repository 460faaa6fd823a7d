// Stand-in server, the flight module (com.na517.flight), gateway calls (NetWorkUtils.startByGateway):
//   /jppubapi/flightQuery   queryFlight (flights of the seed for each requested leg's cities, on its date), querySeatClass
//   /jppubapi/avQuery       queryFlightAV (seats left)
//   /jppubapi/positive      queryServiceFee, queryInsurance, queryRules, queryRepeatCreateOrder, orderCreate (stored,
//                           numbered; its money the fares, taxes and insurances with the service fee; a round trip's
//                           two orders linked: relaOrderId, roundLeg 1 out, 2 back; its delivery address sent with
//                           issetdefault 1 the booker's default, BookingHandler.keepDefaultAddress),
//                           bookingAirTicketPnr (both orders of a round trip), orderPay (pay now: the cashier's prepay
//                           info; company: settled on its credit account; voyageType 1 pays a round trip's unpaid
//                           orders together),
//                           orderListQuery (with the refunds and changes of its orders, tickettype 1; a round trip is
//                           one row, its outbound leg with relaOrderId and returnOrderInfo, each leg the newest refund
//                           or change of its order when there is one), queryAirTicketDetail,
//                           orderCancel, getDictionaryParam, getSysParam
//   /publicAPI              validatePrice (both orders of a round trip)
//   /jppubapi/standard      queryStandardInfo, judgeAirTicketStandard (the stored travel standard's price cap, its
//                           control and the company's approval and budget settings), submitOverStandardApproval
//   /jppubapi/approveIntegrate submitApprovalApply, /jppubapi/loginAdmin getAuthSignByUserNo (apply before paying)
//   /cLBudgetIntegrationServiceApi adjustBudgetOccupyMoney (BookingHandler.adjustBudget)
//   /config/mobile          config.js (GET, the file the main screen saves as flightConfigFile.txt): "var config = " and
//                           {"flight_hidRt": "<tmcNo>^<companyNo>^...|..."}, the companies with hideFlightRoundTrip
//                           by TMC, whose flight search hides the round trip
// An order sent for approval waits for it (state 2), the approval on its approver's list ("approvals").
// An order the cashier holds paid (Store.isPaid, set by a test) is read as paid and ticketed.
// Refund and change of a ticketed order: TripFlightHandler's operations, on the order tripOrder hands it.
// Flights are seeded without a date (times only); a query puts them on the requested day.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FlightHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "/jppubapi/flightQuery queryFlight", "/jppubapi/flightQuery querySeatClass", "/jppubapi/avQuery queryFlightAV",
            "/jppubapi/positive queryServiceFee", "/jppubapi/positive queryInsurance", "/jppubapi/positive queryRules",
            "/jppubapi/positive queryRepeatCreateOrder", "/jppubapi/positive orderCreate", "/jppubapi/positive orderPay",
            "/jppubapi/positive orderListQuery", "/jppubapi/positive queryAirTicketDetail", "/jppubapi/positive orderCancel",
            "/jppubapi/positive getDictionaryParam", "/jppubapi/positive getSysParam",
            "/jppubapi/positive bookingAirTicketPnr", "/publicAPI validatePrice",
            "/jppubapi/standard queryStandardInfo", "/jppubapi/standard judgeAirTicketStandard",
            "/jppubapi/standard submitOverStandardApproval", "/jppubapi/approveIntegrate submitApprovalApply",
            "/jppubapi/loginAdmin getAuthSignByUserNo", "/cLBudgetIntegrationServiceApi adjustBudgetOccupyMoney",
            "/config/mobile config.js"));

    /** The order's passenger types (passengertype 0, 1, 2) by name. */
    private static final String[] PASSENGER_TYPES = {"成人", "儿童", "婴儿"};

    @Override
    public boolean serves(Call call) {
        return call.kind == Call.Kind.GATEWAY && OPS.contains(call.path + " " + call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "queryFlight":
                return queryFlight(p.getJSONObject("data"));
            case "querySeatClass":
                return obj("flightInfo", flight(p.getJSONObject("data").getString("flightNo"),
                        p.getJSONObject("data").getString("takeOffTime")));
            case "queryFlightAV":
                return seatsLeft(p.getJSONObject("data"));
            case "queryServiceFee":
                return serviceFee(p.getIntValue("traveltype"));
            case "queryInsurance":
                return obj("ProductInfoList", Store.list("flightInsurances"));
            case "queryRules":
                return rules();
            case "queryRepeatCreateOrder":
                return repeatOrder(p);
            case "orderCreate":
                return createOrder(p);
            case "orderPay":
                return pay(order(first(p, "orderId", "OrderId", "orderid")), p.getIntValue("payType"), p.getIntValue("voyageType"));
            case "bookingAirTicketPnr":
                return booking(order(p.getString("orderId")));
            case "validatePrice":
                return validatePrice(order(p.getString("orderId")));
            case "orderListQuery":
                return orderList(p);
            case "queryAirTicketDetail":
                return detail(order(first(p, "orderId", "OrderId", "orderid")));
            case "orderCancel":
                return cancel(order(p.getString("orderId")));
            case "getDictionaryParam":
            case "getSysParam":
                return parameter(p.getString("param"));
            case "queryStandardInfo":
                return obj("standardInfoList", Store.list("flightStandards"));
            case "judgeAirTicketStandard":
                return judgeStandard(p);
            case "submitOverStandardApproval":
                return submitOverStandard(p);
            case "submitApprovalApply":
                return submitApply(p);
            case "getAuthSignByUserNo":
                return authSign(p);
            case "adjustBudgetOccupyMoney":
                return BookingHandler.adjustBudget(p);
            case "config.js":
                return configFile();
            default:
                throw new Fail(404, "unknown flight operation " + call.op);
        }
    }

    // ---- the flight config file ----

    /** config.js: the companies whose flight search hides the round trip, "tmcNo^companyNo^..." for each TMC, "|" between. */
    private static byte[] configFile() {
        Map<String, StringBuilder> byTmc = new LinkedHashMap<>();
        for (Object o : Store.list("companies")) {
            JSONObject company = (JSONObject) o;
            if (company.getBooleanValue("hideFlightRoundTrip")) {
                byTmc.computeIfAbsent(company.getString("tmcNo"), StringBuilder::new).append('^').append(company.getString("companyNo"));
            }
        }
        String hidden = String.join("|", byTmc.values());
        return ("var config = " + obj("flight_hidRt", hidden).toJSONString()).getBytes(StandardCharsets.UTF_8);
    }

    // ---- search ----

    private static JSONObject queryFlight(JSONObject query) {
        JSONArray segments = new JSONArray();
        JSONArray legs = query.getJSONArray("voyageInfoList");
        for (int i = 0; i < legs.size(); i++) {
            JSONObject leg = legs.getJSONObject(i);
            JSONArray flights = new JSONArray();
            for (Object o : Store.list("flights")) {
                JSONObject seed = (JSONObject) o;
                if (seed.getJSONObject("depInfo").getString("cc").equals(leg.getString("depCity"))
                        && seed.getJSONObject("arrInfo").getString("cc").equals(leg.getString("arrCity"))) {
                    flights.add(onDay(seed, leg.getString("depDate")));
                }
            }
            JSONObject segment = obj("seg", leg.getIntValue("segmentIndex"));
            segment.put("flts", flights);
            segments.add(segment);
        }
        return obj("fltSegs", segments);
    }

    /** A seeded flight put on a day (yyyy-MM-dd): its times become "yyyy-MM-dd HH:mm:ss". */
    private static JSONObject onDay(JSONObject seed, String day) {
        JSONObject flight = seed.clone();
        flight.put("tt", day + " " + seed.getString("tt") + ":00");
        flight.put("at", day + " " + seed.getString("at") + ":00");
        return flight;
    }

    /** The flight with this number, on the day of takeOffTime (yyyy-MM-dd...). */
    private static JSONObject flight(String flightNo, String takeOffTime) throws Fail {
        JSONObject seed = Store.find("flights", "fn", flightNo);
        if (seed == null) {
            throw new Fail(400, "航班不存在：" + flightNo);
        }
        return onDay(seed, takeOffTime.substring(0, 10));
    }

    private static JSONObject seatsLeft(JSONObject query) throws Fail {
        JSONObject seed = Store.find("flights", "fn", query.getString("flightNo"));
        JSONArray flights = new JSONArray();
        if (seed != null) {
            JSONArray cabins = new JSONArray();
            for (Object o : seed.getJSONArray("cbs")) {
                JSONObject cabin = (JSONObject) o;
                JSONObject av = obj("cabinCode", cabin.getString("cc"));
                av.put("lastSeats", cabin.getIntValue("rsn"));
                cabins.add(av);
            }
            JSONObject av = obj("flightNo", seed.getString("fn"));
            av.put("cabinInfos", cabins);
            flights.add(av);
        }
        return obj("flightInfos", flights);
    }

    private static JSONObject serviceFee(int travelType) {
        JSONObject fee = Store.list("flightServiceFees").getJSONObject(travelType == 0 ? 0 : 1);
        return fee.clone();
    }

    private static JSONObject rules() {
        return Store.list("flightRules").getJSONObject(0);
    }

    // ---- orders ----

    private static JSONObject repeatOrder(JSONObject query) {
        for (Object o : Store.list("flightOrders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("state") != 4 && order.getString("flightNo").equals(query.getString("flightNos"))
                    && order.getString("takeOffTime").equals(query.getString("takeOffTime"))
                    && order.getString("passengers").equals(query.getString("passengers"))) {
                JSONObject repeat = obj("repeatType", 1);
                repeat.put("orderId", order.getString("orderId"));
                repeat.put("orderDisplayId", order.getBooleanValue("paid") ? 1 : 0);
                repeat.put("orderDisplayName", order.getString("stateName"));
                return repeat;
            }
        }
        return obj("repeatType", 0);
    }

    private static JSONObject createOrder(JSONObject request) {
        JSONArray voyages = request.getJSONArray("voyages");
        JSONArray passengers = request.getJSONArray("passagerlist");
        JSONArray orderList = new JSONArray();
        JSONArray orders = Store.list("flightOrders");
        JSONObject[] made = new JSONObject[voyages.size()];
        for (int i = 0; i < voyages.size(); i++) {
            JSONObject voyage = voyages.getJSONObject(i);
            String orderId = "F" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                    + String.format(Locale.ROOT, "%06d", orders.size() + 1);
            // each passenger's fare, airport fee, fuel tax and insurances; the request's service fee on the first order
            BigDecimal serviceFee = i == 0 && request.getBigDecimal("servicefee") != null ? request.getBigDecimal("servicefee") : BigDecimal.ZERO;
            BigDecimal money = serviceFee;
            StringBuilder names = new StringBuilder();
            for (int k = 0; k < passengers.size(); k++) {
                names.append(k == 0 ? "" : ",").append(passengers.getJSONObject(k).getString("passagername"));
                money = money.add(voyage.getBigDecimal("saleprice")).add(amount(voyage, "adufee")).add(amount(voyage, "adutax"))
                        .add(insurance(passengers.getJSONObject(k)));
            }
            JSONObject order = new JSONObject(true);
            order.put("orderId", orderId);
            order.put("travelType", request.getIntValue("traveltype"));
            order.put("flightNo", voyage.getString("flightno"));
            order.put("takeOffTime", voyage.getString("depttime"));
            order.put("passengers", names.toString());
            order.put("money", money);
            order.put("userNo", request.getJSONObject("bookstaffinfo") == null ? null
                    : request.getJSONObject("bookstaffinfo").getString("UserNo"));
            order.put("contactName", request.getJSONObject("contacter") == null ? null
                    : request.getJSONObject("contacter").getString("name"));
            order.put("contactPhone", request.getJSONObject("contacter") == null ? null
                    : request.getJSONObject("contacter").getString("phone"));
            order.put("serviceFee", serviceFee);
            order.put("serviceShowStatus", request.getIntValue("serviceShowStatus"));
            order.put("voyage", voyage);
            order.put("passagerlist", passengers);
            order.put("orderUserExtraInfoDetail", request.getJSONArray("orderUserExtraInfoDetail")); // application number, company's fields
            setState(order, 1, "待支付");
            orders.add(order);
            made[i] = order;
            JSONObject created = obj("orderid", orderId);
            created.put("totalmoney", money);
            created.put("salesprice", voyage.getBigDecimal("saleprice"));
            created.put("flightnos", voyage.getString("flightno"));
            created.put("takeofftime", voyage.getString("depttime"));
            created.put("orderdisplayid", 0);
            created.put("orderdisplayname", "待支付");
            orderList.add(created);
        }
        if (made.length == 2) { // a round trip: the outbound and the return order know each other
            for (int i = 0; i < 2; i++) {
                made[i].put("relaOrderId", made[1 - i].getString("orderId"));
                made[i].put("roundLeg", i + 1);
            }
        }
        BookingHandler.keepDefaultAddress(request.getJSONObject("bookstaffinfo"), request.getJSONObject("deliveryinfo"));
        JSONObject clearing = Store.list("flightClearing").getJSONObject(0);
        JSONObject result = obj("createorderesult", 1);
        result.put("orderlist", orderList);
        result.put("clearingParam", obj("companyClearingType", clearing.getIntValue("companyClearingType")));
        result.getJSONObject("clearingParam").put("staffClearingType", clearing.getIntValue("staffClearingType"));
        result.put("isChangePrice", false);
        return result;
    }

    /** The order's state as the app's order screens read it (1 to pay, 3 ticketed, 4 cancelled). */
    private static void setState(JSONObject order, int state, String name) {
        order.put("state", state);
        order.put("stateName", name);
    }

    /** The order in the form of the app's order detail (order, voyages, tickets naming their travellers, insurance, clearing). */
    private static JSONObject detail(JSONObject order) {
        int state = order.getIntValue("state");
        String name = order.getString("stateName");
        JSONObject voyage = order.getJSONObject("voyage");
        JSONArray passengers = order.getJSONArray("passagerlist");
        JSONObject info = new JSONObject(true);
        info.put("orderid", order.getString("orderId"));
        info.put("OrderDisplayID", state == 1 ? 0 : state == 2 ? 1 : state == 3 ? 2 : state); // the detail's ids: 0 to pay, 2 ticketed
        info.put("OrderDisplayName", name);
        info.put("OrderType", 1);
        info.put("TravelType", order.getIntValue("travelType"));
        info.put("FlightNos", voyage.getString("flightno"));
        info.put("TakeOffTime", voyage.getString("depttime"));
        info.put("LinkMan", order.getString("contactName"));
        info.put("LinkPhone", order.getString("contactPhone"));
        info.put("ServiceFee", amount(order, "serviceFee"));
        info.put("serviceShowStatus", order.getIntValue("serviceShowStatus"));
        info.put("BookingUserNo", order.getString("userNo"));
        info.put("PassengerCount", passengers.size());
        info.put("salesprice", voyage.getBigDecimal("saleprice"));
        info.put("totalmoney", order.getBigDecimal("money"));
        info.put("AllPayMoney", order.getBigDecimal("money"));
        JSONObject leg = new JSONObject(true);
        leg.put("OrderId", order.getString("orderId"));
        leg.put("FlightNo", voyage.getString("flightno"));
        leg.put("Carrier", voyage.getString("aircode"));
        leg.put("CarrierName", voyage.getString("aircodename"));
        leg.put("DeptCityCh", voyage.getString("orgcitydescribe"));
        leg.put("ArrCityCh", voyage.getString("dstcitydescribe"));
        leg.put("DeptAirportCh", voyage.getString("orgairportdescribe"));
        leg.put("ArrAirportCh", voyage.getString("dstairportdescribe"));
        leg.put("DeptCity", voyage.getString("depcity"));
        leg.put("ArrCity", voyage.getString("arrcity"));
        leg.put("DeptTime", voyage.getString("depttime"));
        leg.put("ArrTime", voyage.getString("arrtime"));
        leg.put("Cabin", voyage.getString("cabin"));
        leg.put("CabinName", voyage.getString("seatclassdescribe"));
        leg.put("PlanType", voyage.getString("PlaneType"));
        leg.put("Price", voyage.getBigDecimal("saleprice"));
        JSONArray tickets = new JSONArray();
        JSONArray insurances = new JSONArray();
        BigDecimal insuranceMoney = BigDecimal.ZERO;
        for (int i = 0; i < passengers.size(); i++) {
            JSONObject passenger = passengers.getJSONObject(i);
            JSONObject ticket = new JSONObject(true);
            ticket.put("OrderId", order.getString("orderId"));
            ticket.put("UserName", passenger.getString("passagername"));
            ticket.put("CardNo", passenger.getString("certificateno"));
            ticket.put("CardType", passenger.getIntValue("certificatetype"));
            JSONObject card = Store.find("identityCards", "IdentityCardType", passenger.getIntValue("certificatetype"));
            ticket.put("CardTypeName", card == null ? null : card.getString("IdentityCardTypeName"));
            ticket.put("PassengerType", passenger.getIntValue("passengertype"));
            ticket.put("PassengerTypeName", PASSENGER_TYPES[passenger.getIntValue("passengertype")]);
            ticket.put("PassengerPhoneNum", passenger.getString("phone"));
            JSONObject staff = passenger.getJSONObject("staffInfo"); // the traveller as the order holds them
            ticket.put("StaffNo", staff == null ? null : staff.getString("staffid"));
            ticket.put("DeptNo", staff == null ? null : staff.getString("departmentid"));
            ticket.put("DeptName", staff == null ? null : staff.getString("departmentname"));
            ticket.put("TicketPrice", voyage.getBigDecimal("saleprice"));
            ticket.put("SellSalesPrice", voyage.getBigDecimal("saleprice"));
            ticket.put("SellAirrax", amount(voyage, "adufee"));
            ticket.put("SellOilrax", amount(voyage, "adutax"));
            ticket.put("InsuranceMoney", insurance(passenger));
            ticket.put("TotalMoney", voyage.getBigDecimal("saleprice").add(amount(voyage, "adufee")).add(amount(voyage, "adutax")));
            JSONArray bought = passenger.getJSONArray("insuranceinfos");
            for (int k = 0; bought != null && k < bought.size(); k++) {
                JSONObject policy = obj("OrderId", order.getString("orderId"));
                policy.put("InsuranceProductID", bought.getJSONObject(k).getString("insuranceid"));
                policy.put("InsuranceProductName", bought.getJSONObject(k).getString("productname"));
                policy.put("InsuranceTypeName", bought.getJSONObject(k).getString("insurancetypename"));
                policy.put("SellPrice", bought.getJSONObject(k).getBigDecimal("saleprice").toPlainString());
                policy.put("InsurancePrice", policy.getString("SellPrice")); // the detail's insurance rows read the price a person
                insurances.add(policy);
            }
            insuranceMoney = insuranceMoney.add(insurance(passenger));
            if (state == 3) {
                ticket.put("TicketNo", "781-" + order.getString("orderId").substring(1) + i);
            }
            tickets.add(ticket);
        }
        JSONObject clearing = Store.list("flightClearing").getJSONObject(0);
        JSONObject detail = new JSONObject(true);
        detail.put("OrderInfoBo", info);
        detail.put("VoyageInfoBos", new JSONArray(java.util.Collections.<Object>singletonList(leg)));
        detail.put("TicketInfoBos", tickets);
        detail.put("InsuranceInfoBos", insurances);
        info.put("InsuranceTotalMoney", insuranceMoney);
        JSONObject clearingParam = obj("companyClearingType", clearing.getIntValue("companyClearingType"));
        clearingParam.put("staffClearingType", clearing.getIntValue("staffClearingType"));
        detail.put("ClearingParam", clearingParam);
        return detail;
    }

    /**
     * Refunds and changes of the module's orders go through the old flight API (TripFlightHandler): a ticketed
     * module order, the first time it is asked for there, is kept in that handler's form (voyage, tickets).
     */
    static JSONObject tripOrder(String orderId) {
        JSONObject order = Store.find("flightOrders", "orderId", orderId);
        if (order == null || order.getIntValue("state") != 3) {
            return null;
        }
        JSONObject voyage = order.getJSONObject("voyage");
        JSONObject v = obj("FlightNo", voyage.getString("flightno"));
        String[][] names = {{"Carrier", "aircode"}, {"CarrierName", "aircodename"}, {"Cabin", "cabin"},
                {"CabinName", "seatclassdescribe"}, {"DeptCity", "depcity"}, {"DeptCityCh", "orgcitydescribe"},
                {"DeptAirport", "orgairport"}, {"DeptAirportCh", "orgairportdescribe"}, {"ArrCity", "arrcity"},
                {"ArrCityCh", "dstcitydescribe"}, {"ArrAirport", "dstairport"}, {"ArrAirportCh", "dstairportdescribe"},
                {"DeptTime", "depttime"}, {"ArrTime", "arrtime"}, {"PlanType", "PlaneType"}, {"OrgJetquay", "orgjetquay"},
                {"DstJetquay", "dstjetquay"}};
        for (String[] name : names) {
            v.put(name[0], voyage.getString(name[1]));
        }
        v.put("Price", voyage.getBigDecimal("saleprice"));
        v.put("Fee", amount(voyage, "adufee"));
        v.put("Tax", amount(voyage, "adutax"));
        v.put("Sequence", "1");
        v.put("VoyageType", 1);
        v.put("SubProductId", "");
        JSONObject trip = obj("orderId", orderId);
        trip.put("travelType", order.getIntValue("travelType"));
        trip.put("companyNo", Store.list("flightClearing").getJSONObject(0).getString("companyNo"));
        trip.put("staffNo", order.getString("userNo"));
        trip.put("staffName", order.getString("contactName"));
        JSONObject contact = obj("Name", order.getString("contactName"));
        contact.put("Phone", order.getString("contactPhone"));
        trip.put("contact", contact);
        trip.put("voyage", v);
        JSONArray tickets = new JSONArray();
        JSONArray detailTickets = detail(order).getJSONArray("TicketInfoBos");
        for (int i = 0; i < detailTickets.size(); i++) {
            JSONObject t = obj("name", detailTickets.getJSONObject(i).getString("UserName"));
            t.put("certNo", detailTickets.getJSONObject(i).getString("CardNo"));
            t.put("ticketNo", detailTickets.getJSONObject(i).getString("TicketNo"));
            t.put("state", 3);
            tickets.add(t);
        }
        trip.put("tickets", tickets);
        trip.put("money", order.getBigDecimal("money"));
        trip.put("state", 3);
        trip.put("stateName", order.getString("stateName"));
        Store.list("tripFlightOrders").add(trip);
        return trip;
    }

    private static JSONObject order(String orderId) throws Fail {
        JSONObject order = Store.find("flightOrders", "orderId", orderId);
        if (order == null) {
            throw new Fail(400, "订单不存在：" + orderId);
        }
        return settled(order);
    }

    /**
     * An unpaid order the cashier holds paid (Store.isPaid: its payment went through, or that of the round trip's
     * order it was paid with) is paid, and ticketed.
     */
    private static JSONObject settled(JSONObject order) {
        if (order.getIntValue("state") == 1 && (Store.isPaid(order.getString("orderId"))
                || order.getString("paidWith") != null && Store.isPaid(order.getString("paidWith")))) {
            setState(order, 3, "已出票");
        }
        return order;
    }

    /** The orders as the booking and price replies list them. */
    private static JSONArray rows(List<JSONObject> orders) {
        JSONArray rows = new JSONArray();
        for (JSONObject o : orders) {
            JSONObject row = obj("orderid", o.getString("orderId"));
            row.put("totalmoney", o.getBigDecimal("money"));
            rows.add(row);
        }
        return rows;
    }

    /** Seats held for a new order (both of a round trip): booked (2) at the orders' prices, with the cashier's prepay info for paying now. */
    private static JSONObject booking(JSONObject order) {
        List<JSONObject> legs = TripFlightHandler.legs(order, "flightOrders");
        JSONObject booked = obj("bookingResult", 2);
        booked.put("orderlist", rows(legs));
        booked.put("ischangeprice", false);
        booked.put("prepayInfo", CashierHandler.payable(order.getString("orderId"), "FLIGHT", TripFlightHandler.money(legs).toPlainString()));
        return booked;
    }

    /** The fare still stands (1) while the order waits for payment. */
    private static JSONObject validatePrice(JSONObject order) {
        List<JSONObject> legs = TripFlightHandler.legs(order, "flightOrders");
        JSONObject valid = obj("VerifyResult", order.getIntValue("state") == 1 ? 1 : 0);
        valid.put("orderList", rows(legs));
        valid.put("PrepayInfo", CashierHandler.payable(order.getString("orderId"), "FLIGHT", TripFlightHandler.money(legs).toPlainString()));
        valid.put("IsChangePrice", false);
        return valid;
    }

    /**
     * Paying an order: pay type 2 (pay now, personal) goes through the cashier, unpaid until it says so; a
     * company order (1 monthly, 3 pre-stored) is settled on the company's account (no payment here) and goes
     * on to ticketing.
     */
    private static JSONObject pay(JSONObject order, int payType, int voyageType) throws Fail {
        if (order.getIntValue("state") != 1) {
            throw new Fail(400, "订单当前状态不能支付");
        }
        List<JSONObject> paid = voyageType == 1 ? TripFlightHandler.legs(order, "flightOrders") : new ArrayList<>(Arrays.asList(order));
        paid.removeIf(o -> settled(o).getIntValue("state") != 1);
        JSONObject result = obj("orderId", order.getString("orderId"));
        result.put("PayResult", true);
        result.put("payMoney", TripFlightHandler.money(paid));
        if (payType == 2) {
            String prepay = CashierHandler.payable(order.getString("orderId"), "FLIGHT", TripFlightHandler.money(paid).toPlainString());
            for (JSONObject o : paid) {
                o.put("paidWith", o == order ? null : order.getString("orderId"));
            }
            result.put("payModel", obj("prepayInfo", prepay));
            result.put("balanceType", 2);
        } else {
            for (JSONObject o : paid) {
                setState(o, 3, "已出票");
            }
            if (payType == 1) {
                TripFlightHandler.useCredit(Store.list("flightClearing").getJSONObject(0).getString("companyNo"), TripFlightHandler.money(paid));
            }
            result.put("balanceType", 1);
        }
        return result;
    }

    private static JSONObject cancel(JSONObject order) throws Fail {
        if (order.getIntValue("state") != 1) {
            throw new Fail(400, "订单当前状态不能取消");
        }
        setState(order, 4, "已取消");
        return obj("result", true);
    }

    /** The travel type the list asks for (0 all, 1 business, 2 private) takes the order. */
    private static boolean listed(JSONObject query, JSONObject order) {
        return query.getInteger("travelType") == null || query.getIntValue("travelType") == 0
                || query.getIntValue("travelType") == order.getIntValue("travelType") + 1;
    }

    private static JSONObject orderList(JSONObject query) {
        JSONArray rows = new JSONArray();
        for (Object o : Store.list("flightOrders")) {
            JSONObject order = settled((JSONObject) o);
            if (!listed(query, order) || order.getIntValue("roundLeg") == 2) { // a round trip's return leg is on its outbound's row
                continue;
            }
            JSONObject row = row(order.getIntValue("roundLeg") == 1 ? TripFlightHandler.standing(order) : order);
            if (order.getIntValue("roundLeg") == 1) {
                JSONObject back = row(TripFlightHandler.standing(settled(TripFlightHandler.legs(order, "flightOrders").get(1))));
                back.put("relaOrderId", order.getString("orderId"));
                row.put("relaOrderId", order.getString("relaOrderId"));
                row.put("returnOrderInfo", back);
            }
            rows.add(0, row);
        }
        // the refunds (order type 2) and changes (3) of one-way orders, kept by TripFlightHandler, each a row of its own
        for (Object o : Store.list("tripFlightOrders")) {
            JSONObject trip = (JSONObject) o;
            JSONObject order = Store.find("flightOrders", "orderId", trip.getString("refundOf") != null ? trip.getString("refundOf") : trip.getString("changeOf"));
            if (order != null && listed(query, order) && order.getString("relaOrderId") == null) {
                rows.add(0, row(trip));
            }
        }
        return obj("airOrderReportInfoList", rows);
    }

    /** A list row (MTicketOrderInfoVo): a module order, or a refund or change of one in TripFlightHandler's form. */
    private static JSONObject row(JSONObject order) {
        boolean refund = order.getString("refundOf") != null, change = order.getString("changeOf") != null;
        JSONObject row = new JSONObject(true);
        row.put("orderid", order.getString("orderId"));
        row.put("keyid", order.getString("orderId"));
        row.put("ordertype", refund ? 2 : change ? 3 : 1);
        row.put("orderstate", order.getIntValue("state"));
        row.put("orderstatename", order.getString("stateName"));
        row.put("tickettype", 1); // a domestic ticket, as the list reads it (its label and share template go by it)
        row.put("trademoney", order.getBigDecimal("money").toPlainString());
        if (refund || change) {
            JSONObject of = Store.find("flightOrders", "orderId", refund ? order.getString("refundOf") : order.getString("changeOf"));
            JSONObject voyage = order.getJSONObject("voyage");
            JSONArray tickets = refund ? order.getJSONObject("refund").getJSONArray("ReverseTicketInfoList")
                    : order.getJSONObject("change").getJSONArray("Tickets");
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < tickets.size(); i++) {
                names.append(i == 0 ? "" : ",").append(tickets.getJSONObject(i).getString("UserName"));
            }
            row.put("traveltype", of.getIntValue("travelType"));
            row.put("passengers", names.toString());
            String[][] keys = {{"firstFlightNo", "FlightNo"}, {"firstCarrier", "Carrier"}, {"firstCarrierName", "CarrierName"},
                    {"firstdepttime", "DeptTime"}, {"firstarrtime", "ArrTime"}, {"firstdeptcitych", "DeptCityCh"},
                    {"firstarrcitych", "ArrCityCh"}, {"firstdeptairportch", "DeptAirportCh"}, {"firstarrairportch", "ArrAirportCh"}};
            for (String[] key : keys) {
                row.put(key[0], voyage.getString(key[1]));
            }
        } else {
            JSONObject voyage = order.getJSONObject("voyage");
            row.put("traveltype", order.getIntValue("travelType"));
            row.put("passengers", order.getString("passengers"));
            String[][] keys = {{"firstFlightNo", "flightno"}, {"firstCarrier", "aircode"}, {"firstCarrierName", "aircodename"},
                    {"firstdepttime", "depttime"}, {"firstarrtime", "arrtime"}, {"firstdeptcitych", "orgcitydescribe"},
                    {"firstarrcitych", "dstcitydescribe"}, {"firstdeptairportch", "orgairportdescribe"},
                    {"firstarrairportch", "dstairportdescribe"}};
            for (String[] key : keys) {
                row.put(key[0], voyage.getString(key[1]));
            }
        }
        return row;
    }

    // ---- parameters and travel standard ----

    private static Object parameter(String name) {
        JSONObject param = Store.find("flightParams", "param", name);
        return param == null ? "" : param.get("value");
    }

    /** Over standard when the ticket's price is above the stored price cap of the passenger's company. */
    private static JSONObject judgeStandard(JSONObject request) {
        JSONObject standard = Store.list("flightStandards").getJSONObject(0);
        JSONObject flight = request.getJSONObject("flightInfo");
        JSONArray cabins = flight == null ? null : flight.getJSONArray("cabins");
        BigDecimal price = cabins == null || cabins.isEmpty() ? null : cabins.getJSONObject(0).getBigDecimal("saleprice");
        boolean over = price != null && price.compareTo(standard.getBigDecimal("priceCap")) > 0;
        JSONArray results = new JSONArray();
        JSONArray staff = request.getJSONArray("staffInfoList");
        for (int i = 0; staff != null && i < staff.size(); i++) {
            JSONObject result = new JSONObject(true);
            result.put("StaffInfo", obj("StaffID", staff.getJSONObject(i).getString("staffID")));
            result.put("IsOver", over ? 1 : 0);
            result.put("IsOverStandard", over ? 1 : 0);
            result.put("ControlType", standard.getIntValue("controlType"));
            result.put("FlightType", 1);
            result.put("AirTicketTemplateVo", obj("Template", over ? standard.getString("overText") : ""));
            // the conditions that apply: the price cap broken (its control: 2 needs approval) and the year budget
            JSONArray conditions = new JSONArray();
            if (over) {
                conditions.add(condition(4, "票面价", standard.getIntValue("controlType"), standard.getString("priceCap")));
            }
            if (standard.getIntValue("yearBudget") == 1) { // taken from the traveller's travel application
                conditions.add(condition(71, "年度预算", 1, "1"));
                result.put("applyInfos", BookingHandler.applyList(standard.getString("companyNo"), staff.getJSONObject(i).getString("staffID")));
            }
            result.put("subStandardConditionList", conditions);
            JSONArray settings = new JSONArray(); // 355 an application before paying, 356 submitted by the app itself
            if (standard.getIntValue("applyBeforePaying") == 1) {
                settings.add(condition(355, "支付前申请", 1, "1"));
                settings.add(condition(356, "自动提交申请单", 1, String.valueOf(standard.getIntValue("autoSubmitApply"))));
            }
            result.put("orgSubStandardConditionList", settings);
            results.add(result);
        }
        JSONObject reply = obj("isOver", over ? 1 : 0);
        reply.put("isOpen", 1);
        reply.put("airTicketStandardOverVos", results);
        return reply;
    }

    private static JSONObject condition(int type, String name, int control, String value) {
        JSONObject condition = obj("ConditionType", type);
        condition.put("ConditionName", name);
        condition.put("ControlType", control);
        condition.put("ConditionValue", value);
        return condition;
    }

    // ---- approvals ----

    /**
     * An order over the travel standard sent for approval: it waits for approval, keeping the reason and details;
     * refused for an order no longer waiting for payment.
     */
    private static JSONObject submitOverStandard(JSONObject p) throws Fail {
        JSONObject order = order(p.getString("orderId"));
        if (order.getIntValue("state") != 1) {
            JSONObject refused = obj("SubmitResult", 0);
            refused.put("FailReason", "订单当前状态不能提交审批");
            return refused;
        }
        JSONObject approval = approval(order.getString("orderId"), p.getString("bookingUserStaffNo"),
                first(p, "handoverPersonID", "HandoverStaffID"), "超标审批：" + order.getString("passengers") + " " + order.getString("flightNo"));
        if (approval == null) {
            throw new Fail(400, "未获取到下一审批人员");
        }
        setState(order, 2, "待审批");
        order.put("overBookingReason", p.getString("overBookingReason"));
        order.put("overStandardDetail", p.getString("overStandardDetail"));
        JSONObject reply = obj("SubmitResult", 1);
        reply.put("ApprovalKeyId", approval.getString("approvalId"));
        return reply;
    }

    /** The application a traveller needs before paying, submitted by the app for the order: the order waits for it. */
    private static JSONObject submitApply(JSONObject p) throws Fail {
        JSONObject order = order(p.getString("outApplyID"));
        JSONObject reply = obj("applyResult", false);
        if (order.getIntValue("state") != 1) {
            reply.put("errorMsg", "订单当前状态不能提交申请单");
            return reply;
        }
        JSONObject approval = approval(order.getString("orderId"), p.getString("submitStaffID"), p.getString("handoverPersonID"),
                p.getString("templateTypeName") + "：" + order.getString("passengers") + " " + order.getString("flightNo"));
        if (approval == null) {
            reply.put("errorMsg", "未获取到下一审批人员");
            return reply;
        }
        setState(order, 2, "待审批");
        approval.put("reason", p.getString("applyReason"));
        reply.put("applyResult", true);
        reply.put("approvalID", approval.getString("approvalId"));
        return reply;
    }

    /**
     * An order's approval on the approver's list ("approvals", as the home page counts them): to the person the user
     * chose, else to the approver of the company's approval path; with neither, none (null).
     */
    static JSONObject approval(String orderId, String applicant, String chosen, String title) {
        String companyNo = Store.list("flightClearing").getJSONObject(0).getString("companyNo");
        JSONObject path = Store.find("approvalPaths", "companyID", companyNo);
        String approver = chosen != null && !chosen.isEmpty() ? chosen : path == null ? null : path.getString("approverStaffNo");
        if (approver == null) {
            return null;
        }
        JSONObject approval = obj("approvalId", "AP" + orderId + "-" + (Store.list("approvals").size() + 1));
        approval.put("approverStaffNo", approver);
        approval.put("applicantStaffNo", applicant);
        approval.put("title", title);
        approval.put("orderId", orderId);
        approval.put("state", 0);
        Store.list("approvals").add(approval);
        return approval;
    }

    /** A sign that logs the user into the approval pages (to fill in the application there). */
    private static JSONObject authSign(JSONObject p) throws Fail {
        JSONObject user = Store.find("users", "userNo", p.getString("userNo"));
        if (user == null) {
            throw new Fail(400, "用户不存在");
        }
        JSONObject sign = obj("authSign", UUID.randomUUID().toString().replace("-", ""));
        sign.put("userNo", user.getString("userNo"));
        sign.put("companyNo", p.getString("companyNo"));
        Store.list("authSigns").add(sign);
        return obj("authSign", sign.getString("authSign"));
    }

    /** A money field of the request or the store; none given is nothing to pay. */
    private static BigDecimal amount(JSONObject o, String key) {
        return o.getBigDecimal(key) == null ? BigDecimal.ZERO : o.getBigDecimal(key);
    }

    /** The insurances a passenger of an order request bought (insuranceinfos, each at its sale price). */
    private static BigDecimal insurance(JSONObject passenger) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray bought = passenger.getJSONArray("insuranceinfos");
        for (int i = 0; bought != null && i < bought.size(); i++) {
            sum = sum.add(amount(bought.getJSONObject(i), "saleprice"));
        }
        return sum;
    }

    private static String first(JSONObject p, String... keys) {
        for (String key : keys) {
            if (p.getString(key) != null) {
                return p.getString(key);
            }
        }
        return null;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
