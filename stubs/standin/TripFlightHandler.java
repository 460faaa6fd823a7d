// Stand-in server, the app's own flight flow (com.lanvedor.activity.flight, RPC on /ticket/api):
//   Query_Flight         the seeded flights ("flights", shared with FlightHandler) of each leg's cities, put on its day
//   Query_SeatClass      one flight's cabins with the seats left (seeded count less the seats stored orders hold)
//   Order_Create         one order per voyage ("tripFlightOrders", state 1 to pay), priced from the seed, each ticket
//                        keeping its over-standard reason; refused when the cabin has fewer seats left than passengers;
//                        a round trip's two orders are linked (relaOrderId, roundLeg 1 out, 2 back)
//   Booking_AirTicket_Pnr, Verify_AirTicket_Price   the booking is done at once, listing both orders of a round trip;
//                        personal payment gets the cashier's prepay info (CashierHandler.payable), unpaid until a test
//                        says so
//   Order_Pay            company payment (PayType 1 monthly on the company's credit, 3 prepaid) tickets the order;
//                        personal (any other type: 2, the private order screen's 0) the prepay info; VoyageType 1
//                        pays a round trip's unpaid orders together
//   Submit_OverStandard_Approval   the order waits for approval (state 2)
//   QueryOrderList       a round trip is one row: its outbound leg with relaOrderId and returnOrderInfo, each leg the
//                        newest refund or change of its order when there is one
//   QueryTicketDetail, QueryRules (seeded "flightRules")
//   QueryRefundReason(BL), RefundTicketApply(Fill), QueryRefundTicketDetail   a refund order of the chosen tickets
//                        (the module's FlightOrderRefundDetailActivity and FlightOrderChangeDetailActivity ask their
//                        details on the gateway's root)
//   QueryChangeReason(Fill), QueryChangeFlight, Judge_Change_Standard, ChangeTicketApply(Fill),
//   QueryChangeTicketDetail, ChangeOrderPay, CancelChangeApply   a change order to the chosen flight, its fee the price
//                        difference (to pay: status 2; company pays at once: 4 success; cancel: 7)
//   Judge_Change_Standard, Submit_Change_OverStandard_Approval   the new fare against the company's flight standard
//                        (seeded "travelStandards"); a change over it that needs approval is sent for it and waits (1),
//                        the approval holding the tickets over it and the reason chosen
// and, for flights only, /assistant/api ServiceFee_Qeury (BusinessType 0; seeded "flightServiceFees"),
// /insurance/api Insurance_Qeury (AttachedLine 0; "flightInsurances"), Query_Company_BalanceInfo, and
// Query_Company_CreditInfo: the company's seeded credit terms ("companyCredits"), its available limit the total less
// what its credit payments have used, the settlement cycle that holds today and the payment days after it.
// Government fares (the cabin tab SeatClassType 2): a seeded cabin's "officialPrice", booked under a policy of its own;
// their travellers are civil servants checked on /assistant/api: CivilServant_CardBankIDANDName (the seeded
// "civilServantBanks"), CivilServant_IdentityValid (name and certificate among the chosen bank's card holders),
// AddBusiCardAuthenticationInfo (a passed check kept in "busiCardAuthentications"), GetBusiCardAuthenticationInfo_ByStaffID.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TripFlightHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "Query_Flight", "Query_SeatClass", "Order_Create", "Booking_AirTicket_Pnr", "Verify_AirTicket_Price",
            "Order_Pay", "Submit_OverStandard_Approval", "QueryOrderList", "QueryTicketDetail", "QueryRules",
            "QueryRefundReason", "QueryRefundReasonBL", "RefundTicketApply", "RefundTicketApplyFill",
            "QueryRefundTicketDetail", "QueryChangeReason", "QueryChangeReasonFill", "QueryChangeFlight",
            "Judge_Change_Standard", "ChangeTicketApply", "ChangeTicketApplyFill", "QueryChangeTicketDetail",
            "ChangeOrderPay", "CancelChangeApply", "Submit_Change_OverStandard_Approval"));
    private static final Set<String> CIVIL_SERVANT_OPS = new HashSet<>(Arrays.asList(
            "CivilServant_CardBankIDANDName", "CivilServant_IdentityValid", "AddBusiCardAuthenticationInfo",
            "GetBusiCardAuthenticationInfo_ByStaffID"));
    /** List states of an order: to pay, waiting for approval, ticketed, refunding, refunded, change to pay, changed. */
    private static final int TO_PAY = 1, APPROVING = 2, TICKETED = 3, REFUNDING = 10, REFUNDED = 14;

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/ticket/api") && OPS.contains(call.op)
                || call.kind == Call.Kind.RPC && call.path.isEmpty() // the module's refund and change details ask the gateway's root
                && (call.op.equals("QueryRefundTicketDetail") || call.op.equals("QueryChangeTicketDetail"))
                || call.is("/assistant/api", "ServiceFee_Qeury") && call.params.getIntValue("BusinessType") == 0
                || call.is("/insurance/api", "Insurance_Qeury") && call.params.getIntValue("AttachedLine") == 0
                || call.is("/assistant/api", "Query_Company_BalanceInfo") || call.is("/assistant/api", "Query_Company_CreditInfo")
                || call.path.equals("/assistant/api") && CIVIL_SERVANT_OPS.contains(call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "Query_Flight":
                return queryFlight(p);
            case "Query_SeatClass":
                return obj("Cabins", seats(flightSeed(p.getString("FlightNo")), p.getString("DepDate").substring(0, 10),
                        p.getIntValue("SeatClassType")));
            case "Order_Create":
                return createOrder(p);
            case "Booking_AirTicket_Pnr":
            case "Verify_AirTicket_Price":
                return booked(order(p.getString("OrderId")), call.op.equals("Verify_AirTicket_Price"));
            case "Order_Pay":
                return pay(order(p.getString("OrderID")), p.getIntValue("PayType"), p.getIntValue("VoyageType"));
            case "Submit_OverStandard_Approval":
                setState(order(p.getString("OrderID") != null ? p.getString("OrderID") : p.getString("OrderId")), APPROVING, "待审批");
                return obj("SubmitResult", 1);
            case "QueryOrderList":
                return orderList(p);
            case "QueryTicketDetail":
                return detail(order(p.getString("Orderid")));
            case "QueryRules":
                return rules(p.getString("OrderID"));
            case "ServiceFee_Qeury":
                return Store.list("flightServiceFees").getJSONObject(p.getIntValue("TravelType") == 0 ? 0 : 1);
            case "Insurance_Qeury":
                return obj("ProductInfoList", Store.list("flightInsurances"));
            case "Query_Company_BalanceInfo":
                // This stub answers every company with the same fixed balance and ignores
                // CompanyNo, while a server would report the asking company's own balance.
                return obj("balance", "100000.00");
            case "Query_Company_CreditInfo":
                return credit(p.getString("CompanyNo") != null ? p.getString("CompanyNo") : p.getString("CompanyID"));
            case "QueryRefundReason":
            case "QueryRefundReasonBL":
                return refundReasons(order(p.getString("OrderId")));
            case "RefundTicketApply":
            case "RefundTicketApplyFill":
                return refund(order(p.getString("OutOrderId")), p);
            case "QueryRefundTicketDetail":
                return order(p.getString("Orderid") != null ? p.getString("Orderid") : p.getString("OrderId")).getJSONObject("refund");
            case "QueryChangeReason":
            case "QueryChangeReasonFill":
                return changeReasons(order(p.getString("OrderId")));
            case "QueryChangeFlight":
                return changeFlights(p);
            case "Judge_Change_Standard":
                return judgeChange(p);
            case "Submit_Change_OverStandard_Approval":
                return submitChangeApproval(p);
            case "ChangeTicketApply":
            case "ChangeTicketApplyFill":
                return change(p);
            case "QueryChangeTicketDetail":
                return order(p.getString("Orderid") != null ? p.getString("Orderid") : p.getString("OrderId")).getJSONObject("change");
            case "ChangeOrderPay":
                return payChange(order(p.getString("OrderId")), p.getIntValue("PayType"));
            case "CancelChangeApply":
                return cancelChange(order(p.getString("OrderId")));
            case "CivilServant_CardBankIDANDName":
                return obj("cradBankList", officialBanks());
            case "CivilServant_IdentityValid":
                return identityValid(p);
            case "AddBusiCardAuthenticationInfo":
                return addAuthentication(p.getJSONObject("CivilServantAuthenticationInfo"));
            case "GetBusiCardAuthenticationInfo_ByStaffID":
                return obj("civilServantAuthenticationInfoList", authentications(p.getJSONArray("StaffList")));
            default:
                throw new Fail(404, "unknown flight operation " + call.op);
        }
    }

    // ---- search ----

    private static JSONObject queryFlight(JSONObject q) {
        JSONArray legs = q.getJSONArray("VoyageInfoList");
        if (legs == null || legs.isEmpty()) {
            legs = new JSONArray();
            JSONObject leg = obj("SegmentIndex", 1);
            leg.put("DepCity", q.getString("OrgCity"));
            leg.put("ArrCity", q.getString("DstCity"));
            leg.put("DepDate", q.getString("DepDate"));
            legs.add(leg);
        }
        JSONArray segments = new JSONArray();
        int total = 0;
        for (int i = 0; i < legs.size(); i++) {
            JSONObject leg = legs.getJSONObject(i);
            JSONArray flights = new JSONArray();
            for (Object o : Store.list("flights")) {
                JSONObject seed = (JSONObject) o;
                if (seed.getJSONObject("depInfo").getString("cc").equals(leg.getString("DepCity"))
                        && seed.getJSONObject("arrInfo").getString("cc").equals(leg.getString("ArrCity"))
                        && !seats(seed, leg.getString("DepDate"), 0).isEmpty()) {
                    flights.add(flightInfo(seed, leg.getString("DepDate"), leg.getIntValue("SegmentIndex")));
                }
            }
            total += flights.size();
            JSONObject segment = obj("SegmentIndex", leg.getIntValue("SegmentIndex"));
            segment.put("FlightInfos", flights);
            segments.add(segment);
        }
        JSONObject result = obj("TotalCount", total);
        result.put("FlightSegments", segments);
        return result;
    }

    private static JSONObject flightSeed(String flightNo) throws Fail {
        JSONObject seed = Store.find("flights", "fn", flightNo);
        if (seed == null) {
            throw new Fail(400, "航班不存在：" + flightNo);
        }
        return seed;
    }

    /** A seeded flight on a day, in the list's form, its cabins with seats left cheapest first. */
    private static JSONObject flightInfo(JSONObject seed, String day, int segment) {
        JSONObject dep = seed.getJSONObject("depInfo"), arr = seed.getJSONObject("arrInfo");
        JSONObject f = obj("FlightNo", seed.getString("fn"));
        f.put("SegmentIndex", segment);
        f.put("AirLine", seed.getString("cr"));
        f.put("AirLineDescribe", seed.getString("crn"));
        f.put("DepDate", day);
        f.put("DepTime", seed.getString("tt") + ":00");
        f.put("ArrDate", day);
        f.put("ArrTime", seed.getString("at") + ":00");
        f.put("OrgCity", dep.getString("cc"));
        f.put("OrgCityDescribe", dep.getString("cn"));
        f.put("OrgAirPort", dep.getString("ac"));
        f.put("OrgAirPortDescribe", dep.getString("an"));
        f.put("OrgJetquay", dep.getString("term"));
        f.put("DstCity", arr.getString("cc"));
        f.put("DstCityDescribe", arr.getString("cn"));
        f.put("DstAirPort", arr.getString("ac"));
        f.put("DstAirPortDescribe", arr.getString("an"));
        f.put("DstJetquay", arr.getString("term"));
        f.put("PlaneType", seed.getJSONObject("apInfo").getString("pt"));
        f.put("AirplaneSizeDescribe", seed.getJSONObject("apInfo").getString("ps"));
        f.put("BuildFee", seed.getBigDecimal("bf"));
        f.put("FuelFee", seed.getBigDecimal("ff"));
        // Every flight is direct in this stub (StopNum 0, StopOver 0). ArrDate is also set to the
        // departure day, so a flight landing after midnight is not shown, whereas a server gives
        // each flight's real stops and arrival date.
        f.put("StopNum", 0);
        JSONArray cabins = new JSONArray();
        int min = 0;
        for (Object o : seats(seed, day, 0)) {
            JSONObject seat = (JSONObject) o;
            JSONObject c = obj("SeatCode", seat.getString("SeatCode"));
            c.put("Discount", Math.round(seat.getDoubleValue("Discount") * 10)); // the list's discount in tenths (56: 5.6)
            for (String k : new String[] {"SeatClass", "SeatNum", "AduFee", "AduTax", "AduTicketPrice",
                    "YFullPrice", "FFullPrice", "CFullPrice"}) {
                c.put(k, seat.get(k));
            }
            c.put("SeatClassDescription", seat.getString("SeatClassDescribe"));
            c.put("Saleprice", seat.get("AduTicketPrice"));
            c.put("Policys", seat.get("PolicyInfo"));
            cabins.add(c);
            min = min == 0 ? seat.getIntValue("AduTicketPrice") : Math.min(min, seat.getIntValue("AduTicketPrice"));
        }
        cabins.sort((a, b) -> ((JSONObject) a).getBigDecimal("Saleprice").compareTo(((JSONObject) b).getBigDecimal("Saleprice")));
        f.put("Cabins", cabins);
        f.put("FlightMinPrice", min);
        return f;
    }

    /** The flight's cabins with seats left on the day (seatClassType 2: the cabins' government fares, officialPrice). */
    private static JSONArray seats(JSONObject seed, String day, int seatClassType) {
        JSONArray seats = new JSONArray();
        for (Object o : seed.getJSONArray("cbs")) {
            JSONObject cb = (JSONObject) o;
            int left = cb.getIntValue("rsn") - held(seed.getString("fn"), day, cb.getString("cc"));
            if (left <= 0 || seatClassType == 2 && cb.getBigDecimal("officialPrice") == null) {
                continue;
            }
            JSONObject pro = cb.getJSONObject("proInfo"), sp = pro.getJSONArray("sps").getJSONObject(0);
            BigDecimal price = seatClassType == 2 ? cb.getBigDecimal("officialPrice") : pro.getBigDecimal("sp");
            JSONObject policy = obj("PolicyId", seed.getString("fn") + cb.getString("cc") + (seatClassType == 2 ? "GP" : ""));
            policy.put("SupplierID", sp.getString("si"));
            policy.put("SupplierName", sp.getString("sn"));
            policy.put("ServiceProviderID", sp.getString("pi"));
            policy.put("ServiceProviderName", sp.getString("pn"));
            policy.put("SalePrice", price);
            policy.put("AduTicketSettlePrice", price);
            policy.put("AduSettlePrice", price);
            policy.put("AduRate", BigDecimal.ZERO);
            policy.put("ItPrintPrice", price);
            policy.put("PolicyType", "1");
            JSONObject seat = obj("FlightNo", seed.getString("fn"));
            seat.put("SeatCode", cb.getString("cc"));
            seat.put("SeatClass", cb.getIntValue("ct") == 1 ? 0 : cb.getIntValue("ct") == 3 ? 1 : 2);
            seat.put("SeatClassDescribe", cb.getString("cn"));
            seat.put("SeatNum", left);
            seat.put("Discount", seatClassType == 2 ? price.multiply(BigDecimal.TEN).divide(cb.getBigDecimal("yp"), 1, RoundingMode.HALF_UP).doubleValue()
                    : cb.getIntValue("cd") / 10.0);
            seat.put("AduTicketPrice", price);
            seat.put("AduFee", seed.getBigDecimal("bf"));
            seat.put("AduTax", seed.getBigDecimal("ff"));
            seat.put("YFullPrice", cb.getBigDecimal("yp"));
            seat.put("FFullPrice", cb.getBigDecimal("fp"));
            seat.put("CFullPrice", cb.getBigDecimal("cp"));
            seat.put("PubPrice", cb.getBigDecimal("yp"));
            seat.put("PolicyInfo", new JSONArray(Arrays.asList((Object) policy)));
            seats.add(seat);
        }
        return seats;
    }

    /** Seats that stored orders hold on a flight, day and cabin (not refunded or changed away; a change holds its new seats). */
    private static int held(String flightNo, String day, String cabin) {
        int n = 0;
        for (Object o : Store.list("tripFlightOrders")) {
            JSONObject order = (JSONObject) o;
            JSONObject v = order.getJSONObject("voyage");
            if (order.getString("refundOf") != null || !v.getString("FlightNo").equals(flightNo)
                    || !v.getString("DeptTime").startsWith(day) || !v.getString("Cabin").equals(cabin)) {
                continue;
            }
            if (order.getString("changeOf") != null) {
                n += order.getIntValue("state") == 26 ? 0 : order.getJSONObject("change").getJSONArray("Tickets").size();
            }
            for (Object t : order.getJSONArray("tickets")) {
                n += ((JSONObject) t).getIntValue("state") == REFUNDED || ((JSONObject) t).getIntValue("state") == 23 ? 0 : 1;
            }
        }
        return n;
    }

    // ---- orders ----

    private static JSONObject createOrder(JSONObject r) throws Fail {
        JSONArray passengers = r.getJSONArray("PassagerList");
        JSONObject staff = r.getJSONObject("BookStaffInfo");
        JSONObject result = obj("CreateOrdeResult", 1);
        JSONArray list = new JSONArray();
        JSONArray voyages = r.getJSONArray("Voyages");
        JSONObject[] made = new JSONObject[voyages.size()];
        for (int i = 0; i < voyages.size(); i++) {
            JSONObject v = voyages.getJSONObject(i);
            String day = v.getString("DeptTime").substring(0, 10);
            JSONObject seed = flightSeed(v.getString("FlightNo")), seat = null;
            JSONArray offered = seats(seed, day, 0);
            offered.addAll(seats(seed, day, 2)); // a government fare: its cabin under a policy of its own
            for (Object o : offered) {
                seat = ((JSONObject) o).getJSONArray("PolicyInfo").getJSONObject(0).getString("PolicyId").equals(v.getString("PolicyID")) ? (JSONObject) o : seat;
            }
            if (seat == null || seat.getIntValue("SeatNum") < passengers.size()) {
                JSONObject refused = obj("CreateOrdeResult", 0);
                refused.put("FailReason", v.getString("FlightNo") + " " + v.getString("Cabin") + "舱余票不足");
                return refused;
            }
            JSONObject order = new JSONObject(true);
            String orderId = newOrderId();
            order.put("orderId", orderId);
            order.put("travelType", r.getIntValue("TravelType"));
            order.put("companyNo", staff == null ? null : staff.getString("CompanyID"));
            order.put("staffNo", staff == null ? null : staff.getString("StaffID"));
            order.put("staffName", staff == null ? null : staff.getString("StaffName"));
            order.put("contact", r.getJSONObject("Contacter"));
            order.put("OrderUserExtraInfoDetail", r.getJSONArray("OrderUserExtraInfoDetail")); // application number, company's fields
            order.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.put("voyage", voyage(seed, v.getString("DeptTime"), v.getString("ArrTime"), seat));
            BigDecimal fee = r.getBigDecimal("ServiceFee") == null || i > 0 ? BigDecimal.ZERO : r.getBigDecimal("ServiceFee");
            order.put("serviceFee", fee);
            JSONArray tickets = new JSONArray();
            BigDecimal money = fee;
            for (int k = 0; k < passengers.size(); k++) {
                JSONObject p = passengers.getJSONObject(k), t = new JSONObject(true);
                t.put("name", p.getString("PassagerName"));
                t.put("certNo", p.getString("CertificateNo"));
                t.put("certType", p.getString("CertificateType"));
                t.put("phone", p.getString("Phone"));
                t.put("ticketNo", orderId + "-" + (k + 1));
                t.put("state", TO_PAY);
                JSONArray over = p.getJSONArray("OverStandardInfoList"); // the reason a booking over the travel standard gives
                t.put("overReason", over == null || over.isEmpty() ? null : over.getJSONObject(0).getString("OverBookingReason"));
                tickets.add(t);
                money = money.add(seat.getBigDecimal("AduTicketPrice")).add(seat.getBigDecimal("AduFee")).add(seat.getBigDecimal("AduTax"));
            }
            order.put("tickets", tickets);
            order.put("money", money);
            setState(order, TO_PAY, "待支付");
            Store.list("tripFlightOrders").add(order);
            made[i] = order;
            JSONObject created = obj("OrderID", orderId);
            created.put("TotalMoney", money);
            created.put("PayAmount", money);
            created.put("SalesPrice", seat.getBigDecimal("AduTicketPrice"));
            created.put("FlightType", i + 1);
            created.put("BuildFee", seat.getBigDecimal("AduFee"));
            created.put("FuelFee", seat.getBigDecimal("AduTax"));
            created.put("Passengers", names(order).replace("，", "|"));
            list.add(created);
        }
        if (made.length == 2) { // a round trip: the outbound and the return order know each other
            for (int i = 0; i < 2; i++) {
                made[i].put("relaOrderId", made[1 - i].getString("orderId"));
                made[i].put("roundLeg", i + 1);
            }
        }
        BookingHandler.keepDefaultAddress(staff, r.getJSONObject("DeliveryInfo"));
        result.put("OrderList", list);
        result.put("ClearingParam", clearing(r.getIntValue("TravelType"), staff == null ? null : staff.getString("CompanyID")));
        result.put("IsChangePrice", false);
        return result;
    }

    /** A personal trip is paid by the traveller (clearing type 1); a business trip as the company clears. */
    private static JSONObject clearing(int travelType, String companyNo) {
        JSONObject seeded = Store.find("flightClearing", "companyNo", companyNo);
        JSONObject c = obj("CompanyClearingType", travelType == 1 || seeded == null ? 1 : seeded.getIntValue("companyClearingType"));
        c.put("StaffClearingType", travelType == 1 || seeded == null ? 0 : seeded.getIntValue("staffClearingType"));
        return c;
    }

    private static String newOrderId() {
        return "T" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%05d", Store.list("tripFlightOrders").size() + 1);
    }

    /** The voyage of an order in the detail's form (VoyageInfoBo). */
    private static JSONObject voyage(JSONObject seed, String deptTime, String arrTime, JSONObject seat) {
        JSONObject dep = seed.getJSONObject("depInfo"), arr = seed.getJSONObject("arrInfo");
        JSONObject v = obj("FlightNo", seed.getString("fn"));
        v.put("Carrier", seed.getString("cr"));
        v.put("CarrierName", seed.getString("crn"));
        v.put("Cabin", seat.getString("SeatCode"));
        v.put("CabinName", seat.getString("SeatClassDescribe"));
        v.put("Discount", seat.getString("Discount"));
        v.put("DeptCity", dep.getString("cc"));
        v.put("DeptCityCh", dep.getString("cn"));
        v.put("DeptAirport", dep.getString("ac"));
        v.put("DeptAirportCh", dep.getString("an"));
        v.put("OrgJetquay", dep.getString("term"));
        v.put("ArrCity", arr.getString("cc"));
        v.put("ArrCityCh", arr.getString("cn"));
        v.put("ArrAirport", arr.getString("ac"));
        v.put("ArrAirportCh", arr.getString("an"));
        v.put("DstJetquay", arr.getString("term"));
        v.put("DeptTime", deptTime);
        v.put("ArrTime", arrTime);
        v.put("PlanType", seed.getJSONObject("apInfo").getString("pt"));
        v.put("Price", seat.getBigDecimal("AduTicketPrice"));
        v.put("Fee", seat.getBigDecimal("AduFee"));
        v.put("Tax", seat.getBigDecimal("AduTax"));
        v.put("StopOver", 0);
        v.put("IsShare", 0);
        v.put("Sequence", "1");
        v.put("SubProductId", "");
        return v;
    }

    private static JSONObject order(String orderId) throws Fail {
        JSONObject order = Store.find("tripFlightOrders", "orderId", orderId);
        order = order == null ? FlightHandler.tripOrder(orderId) : order; // a flight module order, refunded or changed here
        if (order == null) {
            throw new Fail(400, "订单不存在：" + orderId);
        }
        return order;
    }

    /** The order and, for a round trip, its linked order (in the store's list {@code orders}): the outbound leg first. */
    static List<JSONObject> legs(JSONObject order, String orders) {
        JSONObject other = order.getString("relaOrderId") == null ? null : Store.find(orders, "orderId", order.getString("relaOrderId"));
        if (other == null) {
            return new ArrayList<>(Arrays.asList(order));
        }
        return order.getIntValue("roundLeg") == 1 ? new ArrayList<>(Arrays.asList(order, other)) : new ArrayList<>(Arrays.asList(other, order));
    }

    static BigDecimal money(List<JSONObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            sum = sum.add(o.getBigDecimal("money"));
        }
        return sum;
    }

    /** The booking is made at once (both orders of a round trip); a personal payment is handed to the cashier (unpaid until a test pays it). */
    private static JSONObject booked(JSONObject order, boolean verify) {
        JSONObject reply = obj(verify ? "VerifyResult" : "BookingResult", verify ? 1 : 2);
        JSONArray list = new JSONArray();
        List<JSONObject> legs = legs(order, "tripFlightOrders");
        for (JSONObject leg : legs) {
            JSONObject o = obj("OrderID", leg.getString("orderId"));
            o.put("TotalMoney", leg.getBigDecimal("money"));
            list.add(o);
        }
        reply.put("OrderList", list);
        reply.put("PrepayInfo", CashierHandler.payable(order.getString("orderId"), "1", money(legs).toPlainString()));
        reply.put("IsChangePrice", false);
        return reply;
    }

    /**
     * Company payment (monthly 1, on the company's credit; prepaid 3) tickets the order; personal payment (any other
     * type) goes to the cashier. VoyageType 1 pays a round trip's other order with it while that one still waits for
     * payment.
     */
    private static JSONObject pay(JSONObject order, int payType, int voyageType) throws Fail {
        if (order.getIntValue("state") != TO_PAY && order.getIntValue("state") != APPROVING) {
            throw new Fail(20002, "订单当前状态不能支付");
        }
        List<JSONObject> paid = voyageType == 1 ? legs(order, "tripFlightOrders") : new ArrayList<>(Arrays.asList(order));
        paid.removeIf(o -> o.getIntValue("state") != TO_PAY && o.getIntValue("state") != APPROVING);
        JSONObject reply = obj("PayResult", true);
        reply.put("OrderID", order.getString("orderId"));
        reply.put("PayMoney", money(paid));
        if (payType != 1 && payType != 3) {
            reply.put("PrepayInfo", CashierHandler.payable(order.getString("orderId"), "1", money(paid).toPlainString()));
        } else {
            for (JSONObject o : paid) {
                for (Object t : o.getJSONArray("tickets")) {
                    ((JSONObject) t).put("state", TICKETED);
                }
                setState(o, TICKETED, "已出票");
            }
            if (payType == 1) {
                useCredit(order.getString("companyNo"), money(paid));
            }
            reply.put("BalanceType", payType == 3 ? 0 : 1);
            reply.put("QsPayAccount", order.getString("companyNo"));
        }
        return reply;
    }

    /** A company payment on credit (monthly settlement) uses that much of the company's credit limit. */
    static void useCredit(String companyNo, BigDecimal amount) {
        JSONObject terms = Store.find("companyCredits", "companyNo", companyNo);
        if (terms != null) {
            terms.put("used", terms.getBigDecimal("used").add(amount));
        }
    }

    /**
     * The company's credit as the pay result shows it: the seeded limit, what is left of it, and the seeded terms'
     * settlement cycle (settlementInterval days from settlementFrom) that holds today, then paymentDays days to pay.
     * A company without credit terms does not pay on credit (-1).
     */
    private static JSONObject credit(String companyNo) {
        JSONObject terms = Store.find("companyCredits", "companyNo", companyNo);
        if (terms == null) {
            JSONObject none = obj("CreditTotalLimit", -1);
            none.put("CreditAvailableLimit", -1);
            return none;
        }
        int interval = terms.getIntValue("settlementInterval"), days = terms.getIntValue("paymentDays");
        LocalDate from = LocalDate.parse(terms.getString("settlementFrom"));
        LocalDate start = from.plusDays(Math.floorDiv(ChronoUnit.DAYS.between(from, LocalDate.now()), interval) * interval);
        LocalDate end = start.plusDays(interval - 1);
        JSONObject c = obj("CreditTotalLimit", terms.getBigDecimal("creditTotalLimit"));
        c.put("CreditAvailableLimit", terms.getBigDecimal("creditTotalLimit").subtract(terms.getBigDecimal("used")));
        c.put("PaymentDays", days + "天");
        c.put("PaymentDaysStartTime", end.plusDays(1) + " 00:00:00");
        c.put("PaymentDaysEndTime", end.plusDays(days) + " 23:59:59");
        c.put("SettlementInterval", interval);
        c.put("SettlementStartTime", start + " 00:00:00");
        c.put("SettlementEndTime", end + " 23:59:59");
        return c;
    }

    private static void setState(JSONObject order, int state, String name) {
        order.put("state", state);
        order.put("stateName", name);
    }

    /** The newest refund or change of a round trip's leg (of either flow), which stands in the leg's place on the list; else the leg. */
    static JSONObject standing(JSONObject leg) {
        JSONObject newest = leg;
        for (Object o : Store.list("tripFlightOrders")) {
            JSONObject r = (JSONObject) o;
            if (leg.getString("orderId").equals(r.getString("refundOf")) || leg.getString("orderId").equals(r.getString("changeOf"))) {
                newest = r;
            }
        }
        return newest;
    }

    /** The order a refund or change was made of (itself for an order). */
    private static JSONObject original(JSONObject order) {
        String of = order.getString("refundOf") != null ? order.getString("refundOf") : order.getString("changeOf");
        JSONObject o = of == null ? null : Store.find("tripFlightOrders", "orderId", of);
        return o == null ? order : o;
    }

    private static JSONObject orderList(JSONObject q) {
        JSONObject staff = Store.find("staff", "userNo", q.getString("UserNo"));
        String staffNo = staff == null ? q.getString("UserNo") : staff.getString("staffNo");
        JSONArray rows = new JSONArray();
        for (Object o : Store.list("tripFlightOrders")) {
            JSONObject order = (JSONObject) o;
            int leg = original(order).getIntValue("roundLeg"); // a round trip's orders and their refunds and changes: one row
            if (leg == 2 || leg == 1 && order != original(order)) {
                continue;
            }
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject l : leg == 1 ? legs(order, "tripFlightOrders") : Arrays.asList(order)) {
                shown.add(leg == 1 ? standing(l) : l);
            }
            if (!staffNo.equals(order.getString("staffNo")) && !String.valueOf(q.getString("UserNo")).equals(order.getString("staffNo"))
                    || q.getIntValue("QueryFilter") == 1 && shown.stream().noneMatch(l -> l.getIntValue("state") == TO_PAY)) {
                continue;
            }
            JSONObject row = listRow(shown.get(0));
            if (shown.size() == 2) {
                JSONObject back = listRow(shown.get(1));
                back.put("TravelType", 2); // the return leg
                back.put("relaOrderId", order.getString("orderId"));
                row.put("relaOrderId", order.getString("relaOrderId"));
                row.put("returnOrderInfo", back);
            }
            rows.add(0, row);
        }
        return obj("airOrderReportInfoList", rows);
    }

    /** An order (or the refund or change standing in a leg's place) as a list row (MTicketOrderInfoVo) reads it. */
    private static JSONObject listRow(JSONObject order) {
        JSONObject v = order.getJSONObject("voyage");
        JSONObject row = obj("keyId", order.getString("orderId"));
        row.put("OrderId", order.getString("orderId"));
        row.put("OrderState", order.getIntValue("state"));
        row.put("OrderStateName", order.getString("stateName"));
        row.put("OrderType", order.getString("refundOf") != null ? 2 : order.getString("changeOf") != null ? 3 : 1);
        row.put("TicketType", 1);
        row.put("TravelType", 1);
        row.put("TradeMoney", order.getBigDecimal("money").toPlainString());
        row.put("Passengers", names(order));
        row.put("FirstFlightNo", v.getString("FlightNo"));
        row.put("FirstCarrier", v.getString("Carrier"));
        row.put("FirstCarrierName", v.getString("CarrierName"));
        row.put("FirstDeptCity", v.getString("DeptCity"));
        row.put("FirstDeptCityCh", v.getString("DeptCityCh"));
        row.put("FirstArrCity", v.getString("ArrCity"));
        row.put("FirstArrCityCh", v.getString("ArrCityCh"));
        row.put("FirstDeptAirportCh", v.getString("DeptAirportCh"));
        row.put("FirstArrAirportCh", v.getString("ArrAirportCh"));
        row.put("FirstOrgJetquay", v.getString("OrgJetquay"));
        row.put("FirstDstJetquay", v.getString("DstJetquay"));
        row.put("FirstDeptTime", v.getString("DeptTime"));
        row.put("FirstArrTime", v.getString("ArrTime"));
        return row;
    }

    /** The travellers of an order; a refund's or change's are those of the tickets it took. */
    private static String names(JSONObject order) {
        JSONArray tickets = order.getJSONArray("tickets");
        String key = "name";
        if (tickets.isEmpty() && (order.containsKey("refund") || order.containsKey("change"))) {
            tickets = order.containsKey("refund") ? order.getJSONObject("refund").getJSONArray("ReverseTicketInfoList")
                    : order.getJSONObject("change").getJSONArray("Tickets");
            key = "UserName";
        }
        StringBuilder names = new StringBuilder();
        for (Object t : tickets) {
            names.append(names.length() == 0 ? "" : "，").append(((JSONObject) t).getString(key));
        }
        return names.toString();
    }

    /** The order as QueryTicketDetail gives it (OrderDetailBean). */
    private static JSONObject detail(JSONObject order) {
        JSONObject v = order.getJSONObject("voyage"), contact = order.getJSONObject("contact");
        JSONObject staff = Store.find("staff", "staffNo", order.getString("staffNo"));
        JSONObject company = Store.find("companies", "companyNo", order.getString("companyNo"));
        JSONArray tickets = order.getJSONArray("tickets");
        JSONObject info = obj("OrderId", order.getString("orderId"));
        int state = order.getIntValue("state"); // the detail's own codes: 0 to pay, 1 approving, 2 ticketed
        info.put("OrderDisplayID", state == TO_PAY ? 0 : state == APPROVING ? 1 : state == TICKETED ? 2 : state);
        info.put("OrderDisplayName", order.getString("stateName"));
        info.put("OrderType", 1);
        info.put("OrderTypeName", "正常单");
        info.put("TravelType", order.getIntValue("travelType"));
        info.put("TravelTypeName", order.getIntValue("travelType") == 0 ? "因公" : "因私");
        info.put("AllPayMoney", order.getBigDecimal("money"));
        info.put("ServiceFee", order.getBigDecimal("serviceFee"));
        info.put("TicketTotalMoney", v.getBigDecimal("Price").multiply(new BigDecimal(tickets.size())));
        info.put("AirraxTotalMoney", v.getBigDecimal("Fee").multiply(new BigDecimal(tickets.size())));
        info.put("OilraxTotalMoney", v.getBigDecimal("Tax").multiply(new BigDecimal(tickets.size())));
        // Insurance is always zero here, even though Insurance_Qeury offers the seeded products; a
        // server would total the insurance actually bought.
        info.put("InsuranceTotalMoney", BigDecimal.ZERO);
        info.put("CreateOrderTime", order.getString("created"));
        info.put("TakeOffTime", v.getString("DeptTime"));
        info.put("FlightNos", v.getString("FlightNo"));
        // Each order is always reported as one-way here, even when it is one leg of a round trip
        // linked by relaOrderId; a server would report the trip's real voyage type.
        info.put("VoyageType", "1");
        info.put("VoyageTypeName", "单程");
        info.put("TicketType", 0); // a domestic ticket as the detail reads it (its list row says 1)
        info.put("PassengerCount", tickets.size());
        info.put("Passengers", names(order));
        info.put("LinkMan", contact == null ? null : contact.getString("Name"));
        info.put("LinkPhone", contact == null ? null : contact.getString("Phone"));
        info.put("BookingUserNo", order.getString("staffNo"));
        info.put("BookingUserName", order.getString("staffName"));
        info.put("BookingUserCorpNo", order.getString("companyNo"));
        info.put("BookingUserCorpName", company == null ? null : company.getString("companyName"));
        info.put("BookingUserDeptNo", staff == null ? null : staff.getString("deptNo"));
        info.put("BookingUserTMCNo", company == null ? null : company.getString("tmcNo"));
        info.put("BookingUserTMCName", company == null ? null : company.getString("tmcName"));
        info.put("OperatorUserNo", order.getString("staffNo"));
        info.put("OperatorUserName", order.getString("staffName"));
        info.put("OperatorCorpNo", order.getString("companyNo"));
        JSONObject d = obj("OrderInfoBo", info);
        JSONObject voyage = v.clone();
        voyage.put("OrderId", order.getString("orderId"));
        voyage.put("MatchTiketRuleInfo", rules(order.getString("orderId")));
        d.put("VoyageInfoBos", new JSONArray(Arrays.asList((Object) voyage)));
        JSONArray bos = new JSONArray();
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject t = tickets.getJSONObject(i), bo = obj("TicketNo", t.getString("ticketNo"));
            bo.put("OrderId", order.getString("orderId"));
            bo.put("PassengerIndex", String.valueOf(i + 1));
            bo.put("UserName", t.getString("name"));
            bo.put("CardNo", t.getString("certNo"));
            // Every traveller is shown as an adult holding an identity card in this stub, whatever
            // certType the ticket stores; a server reports each ticket's own certificate and
            // passenger type.
            bo.put("CardType", 1);
            bo.put("CardTypeName", "身份证");
            bo.put("PassengerType", 1);
            bo.put("PassengerTypeName", "成人");
            bo.put("PassengerPhoneNum", t.getString("phone"));
            bo.put("TicketPrice", v.getBigDecimal("Price"));
            bo.put("SellSalesPrice", v.getBigDecimal("Price"));
            bo.put("SellAirrax", v.getBigDecimal("Fee"));
            bo.put("SellOilrax", v.getBigDecimal("Tax"));
            bo.put("Tax", v.getBigDecimal("Fee").add(v.getBigDecimal("Tax")));
            bo.put("TotalMoney", v.getBigDecimal("Price").add(v.getBigDecimal("Fee")).add(v.getBigDecimal("Tax")));
            bo.put("InsuranceMoney", BigDecimal.ZERO);
            bo.put("TMCNo", info.getString("BookingUserTMCNo"));
            bo.put("TMCName", info.getString("BookingUserTMCName"));
            bo.put("CorpNo", order.getString("companyNo"));
            bo.put("CorpName", info.getString("BookingUserCorpName"));
            // IsOverStandard is a fixed 2 here, even for tickets booked with an over-standard
            // reason (overReason); a server would mark the tickets that broke the standard.
            bo.put("IsOverStandard", 2);
            bos.add(bo);
        }
        d.put("TicketInfoBos", bos);
        d.put("ClearingParam", clearing(order.getIntValue("travelType"), order.getString("companyNo")));
        d.put("InsuranceInfoBos", new JSONArray());
        return d;
    }

    private static JSONObject rules(String orderId) {
        JSONObject rule = Store.list("flightRules").getJSONObject(0).clone();
        rule.put("OrderID", orderId);
        return rule;
    }

    /** Ticket number -> 1 for each ticket in the given state (what may be refunded or changed). */
    private static JSONArray ticketsIn(JSONObject order, int state, String key) {
        JSONArray list = new JSONArray();
        for (Object o : order.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o, entry = obj(key, t.getString("ticketNo"));
            entry.put("value", t.getIntValue("state") == state ? 1 : 0);
            list.add(entry);
        }
        return list;
    }

    // ---- refund ----

    private static JSONObject refundReasons(JSONObject order) {
        JSONObject reason = obj("reasonID", "1");
        reason.put("reasonText", "行程改变"); // the reason itself (sent back as ApplyRefundReasonText); refundType 1 says voluntary
        reason.put("refundType", "1");
        reason.put("refundReasonText", "行程改变");
        JSONObject bean = obj("reasonResult", new JSONArray(Arrays.asList((Object) reason)));
        bean.put("ruleResult", rules(order.getString("orderId")));
        bean.put("refundResult", ticketsIn(order, TICKETED, "key"));
        return bean;
    }

    /** The chosen ticketed tickets start their refund: a refund order (its detail) is stored. */
    private static JSONObject refund(JSONObject order, JSONObject p) throws Fail {
        Object numbers = p.get("TicketNo");
        String chosen = numbers instanceof JSONArray ? ((JSONArray) numbers).toJSONString() : String.valueOf(numbers);
        JSONArray tickets = new JSONArray();
        BigDecimal back = BigDecimal.ZERO;
        JSONObject v = order.getJSONObject("voyage");
        for (Object o : order.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (chosen.contains(t.getString("ticketNo")) && t.getIntValue("state") == TICKETED) {
                t.put("state", REFUNDING);
                BigDecimal money = v.getBigDecimal("Price").add(v.getBigDecimal("Fee")).add(v.getBigDecimal("Tax"));
                // The handling charge here is always a flat tenth of the fare, whatever the seeded
                // flightRules say; a server would charge by the fare's refund rules and timing.
                BigDecimal charge = v.getBigDecimal("Price").divide(BigDecimal.TEN);
                JSONObject rt = obj("TicketNo", t.getString("ticketNo"));
                rt.put("UserName", t.getString("name"));
                rt.put("CardNo", t.getString("certNo"));
                rt.put("CardTypeName", "身份证");
                rt.put("PassengerTypeName", "成人");
                rt.put("TicketPrice", v.getBigDecimal("Price"));
                rt.put("TotalMoney", money.toPlainString());
                rt.put("HandingCharge", charge.toPlainString());
                rt.put("RefundMoney", money.subtract(charge).toPlainString());
                tickets.add(rt);
                back = back.add(money.subtract(charge));
            }
        }
        if (tickets.isEmpty()) {
            throw new Fail(400, "没有可退的机票");
        }
        JSONObject refundOrder = new JSONObject(true);
        String id = newOrderId();
        refundOrder.put("orderId", id);
        refundOrder.put("refundOf", order.getString("orderId"));
        for (String k : new String[] {"travelType", "companyNo", "staffNo", "staffName", "contact", "created", "voyage"}) {
            refundOrder.put(k, order.get(k));
        }
        refundOrder.put("tickets", new JSONArray());
        refundOrder.put("money", back);
        setState(refundOrder, REFUNDING, "退票中");
        JSONObject info = obj("OrderId", id);
        info.put("OutOrderId", order.getString("orderId"));
        info.put("OrderState", 3); // the refund detail's own states: 1-2 under review, 3-4 refunding, 5 done, 6 failed
        info.put("OrderStateName", "退票中");
        info.put("LinkMan", order.getJSONObject("contact") == null ? null : order.getJSONObject("contact").getString("Name"));
        info.put("LinkPhone", order.getJSONObject("contact") == null ? null : order.getJSONObject("contact").getString("Phone"));
        info.put("RefundMoney", back.toPlainString());
        info.put("ApplyRefundReasonText", p.getString("ApplyRefundReasonText"));
        info.put("CorpNo", order.getString("companyNo"));
        info.put("UserNo", order.getString("staffNo"));
        info.put("UserName", order.getString("staffName"));
        JSONObject rv = v.clone();
        rv.put("OrderId", id);
        JSONObject detail = obj("ReverseOrderInfo", info);
        detail.put("ReverseTicketInfoList", tickets);
        detail.put("ReverseVoyageInfoList", new JSONArray(Arrays.asList((Object) rv)));
        refundOrder.put("refund", detail);
        Store.list("tripFlightOrders").add(refundOrder);
        JSONObject reply = obj("success", true);
        reply.put("msg", "退票申请已提交");
        return reply;
    }

    // ---- change ----

    private static JSONObject changeReasons(JSONObject order) {
        JSONObject reason = obj("KeyID", "1");
        reason.put("ChangeType", "1");
        reason.put("ChangeTypeName", "自愿改期");
        reason.put("ChangeReasonText", "行程改变");
        JSONObject res = obj("ChangeResult", ticketsIn(order, TICKETED, "Key"));
        res.put("RuleResult", rules(order.getString("orderId")));
        res.put("ReasonResult", new JSONArray(Arrays.asList((Object) reason)));
        return res;
    }

    /** The flights between the cities on the day asked, in the change list's form. */
    private static JSONObject changeFlights(JSONObject q) {
        String day = q.getString("TakeOffDate").substring(0, 10);
        JSONArray rows = new JSONArray();
        for (Object o : Store.list("flights")) {
            JSONObject seed = (JSONObject) o;
            if (!seed.getJSONObject("depInfo").getString("cc").equals(q.getString("FromCity"))
                    || !seed.getJSONObject("arrInfo").getString("cc").equals(q.getString("ToCity"))) {
                continue;
            }
            JSONObject f = flightInfo(seed, day, 1);
            JSONObject row = obj("FlightNo", f.getString("FlightNo"));
            row.put("Carrier", f.getString("AirLine"));
            row.put("CarrierCH", f.getString("AirLineDescribe"));
            row.put("FromCity", f.getString("OrgCity"));
            row.put("FromCityCH", f.getString("OrgCityDescribe"));
            row.put("ArrCity", f.getString("DstCity"));
            row.put("ArrCityCH", f.getString("DstCityDescribe"));
            row.put("FromAirport", f.getString("OrgAirPort"));
            row.put("FromAirportCH", f.getString("OrgAirPortDescribe"));
            row.put("ArrAirport", f.getString("DstAirPort"));
            row.put("ArrAirportCH", f.getString("DstAirPortDescribe"));
            row.put("TakeOffTerminal", f.getString("OrgJetquay"));
            row.put("ArriveTerminal", f.getString("DstJetquay"));
            row.put("TakeOffTime", day + " " + f.getString("DepTime"));
            row.put("ArriveTime", day + " " + f.getString("ArrTime"));
            row.put("PlaneStyle", f.getString("PlaneType"));
            row.put("AirplaneSize", f.getString("AirplaneSizeDescribe"));
            row.put("StopCityCH", "");
            row.put("AirportBuildFee", f.getBigDecimal("BuildFee"));
            row.put("FuelFee", f.getBigDecimal("FuelFee"));
            row.put("StopOver", false);
            JSONArray cabins = new JSONArray();
            for (Object c : f.getJSONArray("Cabins")) {
                JSONObject cabin = (JSONObject) c, cb = obj("CabinCode", cabin.getString("SeatCode"));
                cb.put("Discount", cabin.getIntValue("Discount"));
                cb.put("HighPrice", cabin.getBigDecimal("Saleprice"));
                cb.put("NewCabinMsg", cabin.getString("SeatClassDescription"));
                cb.put("SurplusCabinNumber", cabin.getIntValue("SeatNum"));
                cb.put("CabinClass", cabin.getIntValue("SeatClass"));
                cb.put("YFullMoney", cabin.getBigDecimal("YFullPrice"));
                cabins.add(cb);
            }
            row.put("CabinList", cabins);
            row.put("HighPrice", cabins.isEmpty() ? null : cabins.getJSONObject(0).getString("HighPrice"));
            row.put("NewCabinMsg", cabins.isEmpty() ? null : f.getJSONArray("Cabins").getJSONObject(0).getString("SeatClassDescription"));
            row.put("Discount", cabins.isEmpty() ? 0 : cabins.getJSONObject(0).getIntValue("Discount"));
            rows.add(row);
        }
        return obj("Result", rows);
    }

    /**
     * The chosen tickets change to the new voyage (the request's last one): a change order whose fee is the price
     * difference, to pay (status 2) when there is one, else done (4).
     */
    private static JSONObject change(JSONObject p) throws Fail {
        JSONObject order = order(p.getString("OutOrderId"));
        JSONArray voyages = p.getJSONArray("Voyages");
        JSONObject to = voyages.getJSONObject(voyages.size() - 1), old = order.getJSONObject("voyage");
        String chosen = String.valueOf(p.get("Tickets"));
        // The change fee here is only the fare difference, never negative, with no change charge
        // from the rules; a server would also apply the fare's change rules.
        BigDecimal diff = to.getBigDecimal("Price").subtract(old.getBigDecimal("Price")).max(BigDecimal.ZERO);
        JSONArray tickets = new JSONArray();
        for (Object o : order.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (chosen.contains(t.getString("ticketNo")) && t.getIntValue("state") == TICKETED) {
                JSONObject ct = obj("TicketNo", t.getString("ticketNo"));
                ct.put("UserName", t.getString("name"));
                ct.put("CardNo", t.getString("certNo"));
                ct.put("CardTypeName", "身份证");
                ct.put("PassengerTypeName", "成人");
                ct.put("NewTickPrice", to.getBigDecimal("Price"));
                ct.put("SellSalesPrice", to.getBigDecimal("Price")); // the module's change detail shows the ticket's fare and taxes
                ct.put("SellAirrax", old.getBigDecimal("Fee"));
                ct.put("SellOilrax", old.getBigDecimal("Tax"));
                ct.put("ChangeTickFee", diff);
                ct.put("TotelFee", diff);
                tickets.add(ct);
            }
        }
        if (tickets.isEmpty()) {
            throw new Fail(400, "没有可改签的机票");
        }
        JSONObject changeOrder = new JSONObject(true);
        String id = newOrderId();
        changeOrder.put("orderId", id);
        changeOrder.put("changeOf", order.getString("orderId"));
        for (String k : new String[] {"travelType", "companyNo", "staffNo", "staffName", "contact", "created"}) {
            changeOrder.put(k, order.get(k));
        }
        JSONObject newVoyage = old.clone();
        for (String k : new String[] {"FlightNo", "Cabin", "CabinName", "DeptTime", "ArrTime", "Price", "Carrier", "CarrierName"}) {
            newVoyage.put(k, to.get(k) != null ? to.get(k) : old.get(k));
        }
        changeOrder.put("voyage", newVoyage);
        changeOrder.put("tickets", new JSONArray());
        BigDecimal fee = diff.multiply(new BigDecimal(tickets.size()));
        changeOrder.put("money", fee);
        JSONObject info = obj("OrderId", id);
        info.put("OutOrderId", order.getString("orderId"));
        info.put("PayMoney", fee);
        info.put("ChangeTickFee", fee);
        info.put("ChangeTickReason", p.getJSONObject("ApplyArg") == null ? null : p.getJSONObject("ApplyArg").getString("ReasonIdName"));
        info.put("TakeOffTime", newVoyage.getString("DeptTime"));
        info.put("TravelType", String.valueOf(order.getIntValue("travelType")));
        info.put("CorpNo", order.getString("companyNo"));
        info.put("UserNo", order.getString("staffNo"));
        info.put("UserName", order.getString("staffName"));
        info.put("LinkMan", order.getJSONObject("contact") == null ? null : order.getJSONObject("contact").getString("Name"));
        info.put("LinkPhone", order.getJSONObject("contact") == null ? null : order.getJSONObject("contact").getString("Phone"));
        info.put("TMCNo", detail(order).getJSONObject("OrderInfoBo").getString("BookingUserTMCNo"));
        JSONObject detail = obj("Order", info);
        detail.put("ClearingParam", clearing(order.getIntValue("travelType"), order.getString("companyNo")));
        JSONObject from = old.clone(), nv = newVoyage.clone();
        from.put("VoyageFlag", "0");
        from.put("VoyageType", 0); // the change screens' original flight (0) and new flight (1)
        nv.put("VoyageFlag", "1");
        nv.put("VoyageType", 1);
        nv.put("OrderId", id);
        detail.put("Voyages", new JSONArray(Arrays.asList((Object) from, nv)));
        detail.put("Tickets", tickets);
        changeOrder.put("change", detail);
        setChange(changeOrder, awaitingApproval(order.getString("orderId")) ? 1 : fee.signum() > 0 ? 2 : 4);
        Store.list("tripFlightOrders").add(changeOrder);
        JSONObject reply = obj("IsSuccess", true);
        reply.put("FailReason", "");
        return reply;
    }

    /** A change order's status (2 to pay, 4 done, 7 cancelled); once done the old tickets are changed. */
    private static void setChange(JSONObject changeOrder, int status) throws Fail {
        String[] names = {"", "审核中", "待支付", "改签中", "改签成功", "", "", "已取消", "改签失败"};
        JSONObject info = changeOrder.getJSONObject("change").getJSONObject("Order");
        info.put("OrderStatus", status);
        info.put("OrderStatusName", names[status]);
        setState(changeOrder, status == 4 ? 23 : status == 7 ? 26 : 21, names[status]);
        if (status == 4) {
            JSONObject old = order(changeOrder.getString("changeOf"));
            String chosen = changeOrder.getJSONObject("change").getJSONArray("Tickets").toJSONString();
            for (Object o : old.getJSONArray("tickets")) {
                JSONObject t = (JSONObject) o;
                if (chosen.contains(t.getString("ticketNo"))) {
                    t.put("state", 23);
                }
            }
        }
    }

    private static JSONObject payChange(JSONObject changeOrder, int payType) throws Fail {
        if (changeOrder.getJSONObject("change").getJSONObject("Order").getIntValue("OrderStatus") != 2) {
            throw new Fail(400, "改签单当前状态不能支付");
        }
        JSONObject reply = obj("PayResult", true);
        reply.put("OrderId", changeOrder.getString("orderId"));
        if (payType == 2) {
            reply.put("PrepayInfo", CashierHandler.payable(changeOrder.getString("orderId"), "1", changeOrder.getBigDecimal("money").toPlainString()));
        } else {
            setChange(changeOrder, 4);
            useCredit(changeOrder.getString("companyNo"), changeOrder.getBigDecimal("money"));
            reply.put("BalanceType", "1");
            reply.put("QsPayAccount", changeOrder.getString("companyNo"));
        }
        return reply;
    }

    private static JSONObject cancelChange(JSONObject changeOrder) throws Fail {
        int status = changeOrder.getJSONObject("change").getJSONObject("Order").getIntValue("OrderStatus");
        if (status != 1 && status != 2) {
            throw new Fail(400, "改签单当前状态不能取消");
        }
        setChange(changeOrder, 7);
        return obj("success", true);
    }

    // ---- government fares: civil servants checked against their official card's bank ----

    private static JSONArray officialBanks() {
        JSONArray banks = new JSONArray();
        for (Object o : Store.list("civilServantBanks")) {
            JSONObject bank = obj("cardBankID", ((JSONObject) o).getIntValue("cardBankID"));
            bank.put("cardBankName", ((JSONObject) o).getString("cardBankName"));
            banks.add(bank);
        }
        return banks;
    }

    /** The official card that the bank keeps for this name and certificate, or null. */
    private static JSONObject officialCard(int bankId, String name, int certType, String certNo) {
        JSONObject bank = Store.find("civilServantBanks", "cardBankID", bankId);
        for (Object o : bank == null ? new JSONArray() : bank.getJSONArray("holders")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("name").equals(name) && card.getIntValue("certType") == certType && card.getString("certNo").equals(certNo)) {
                return card;
            }
        }
        return null;
    }

    private static JSONObject identityValid(JSONObject p) {
        if (officialCard(p.getIntValue("CardBankID"), p.getString("PassengerName"), p.getIntValue("CardType"), p.getString("CardNo")) != null) {
            return obj("issuccess", true);
        }
        JSONObject failed = obj("issuccess", false);
        JSONObject bank = Store.find("civilServantBanks", "cardBankID", p.getIntValue("CardBankID"));
        failed.put("errmess", (bank == null ? "该银行" : bank.getString("cardBankName")) + "未查到" + p.getString("PassengerName") + "的公务卡");
        return failed;
    }

    /** Keeps a traveller's passed check (one per company and staff) in the form the query answers it. */
    private static JSONObject addAuthentication(JSONObject info) throws Fail {
        JSONObject card = officialCard(info.getIntValue("CardBankID"), info.getString("StaffName"), info.getIntValue("CardTypeID"), info.getString("CardNo"));
        if (card == null) {
            throw new Fail(1, info.getString("StaffName") + "未通过公务员校验");
        }
        JSONObject record = new JSONObject(true);
        for (String key : info.keySet()) {
            record.put(Character.toLowerCase(key.charAt(0)) + key.substring(1), info.get(key));
        }
        record.put("budgetUnitName", card.getString("budgetUnitName"));
        record.put("modifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        JSONArray kept = Store.list("busiCardAuthentications");
        for (Object o : kept) {
            JSONObject old = (JSONObject) o;
            if (old.getString("companyID").equals(record.getString("companyID")) && old.getString("staffID").equals(record.getString("staffID"))) {
                record.put("keyID", old.getString("keyID"));
                old.clear();
                old.putAll(record);
                return obj("KeyID", old.getString("keyID"));
            }
        }
        record.put("keyID", "CSA" + (kept.size() + 1));
        kept.add(record);
        return obj("KeyID", record.getString("keyID"));
    }

    private static JSONArray authentications(JSONArray staffList) {
        JSONArray found = new JSONArray();
        for (Object s : staffList == null ? new JSONArray() : staffList) {
            for (Object o : Store.list("busiCardAuthentications")) {
                JSONObject record = (JSONObject) o;
                if (record.getString("companyID").equals(((JSONObject) s).getString("CompanyID"))
                        && record.getString("staffID").equals(((JSONObject) s).getString("StaffID"))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    // ---- a change over the travel standard ----

    /**
     * The new cabin's fare against the price condition (4) of the company's flight standard for the order's travel
     * scene: over it, the condition's control decides (state 20 allowed with a reason, 30 needs approval, 40 not
     * allowed); within it, state 10.
     */
    private static JSONObject judgeChange(JSONObject p) throws Fail {
        // the app's own screens send CompanyID, FlightInfo, ...; the flight module companyID, flightInfo, ... (no company: the order's)
        String company = p.containsKey("CompanyID") ? p.getString("CompanyID") : order(p.getString("orderId")).getString("companyNo");
        int scene = p.containsKey("TravelScene") ? p.getIntValue("TravelScene") : p.getIntValue("travelScene");
        JSONObject price = null;
        for (Object o : Store.list("travelStandards")) {
            JSONObject standard = (JSONObject) o;
            if (standard.getString("CompanyID").equals(company) && standard.getIntValue("StandardType") == 1 && standard.getIntValue("IsOpen") == 1) {
                for (Object i : standard.getJSONArray("StandardInfos")) {
                    JSONObject info = (JSONObject) i;
                    if (price == null && (scene == 0 || scene == info.getIntValue("TravelScene"))) {
                        for (Object c : info.getJSONArray("SubStandardInfoList").getJSONObject(0).getJSONArray("ConditionList")) {
                            price = ((JSONObject) c).getIntValue("ConditionType") == 4 ? (JSONObject) c : price;
                        }
                    }
                }
            }
        }
        if (price == null) {
            return obj("isOpen", 0);
        }
        JSONArray cabins = (p.containsKey("FlightInfo") ? p.getJSONObject("FlightInfo") : p.getJSONObject("flightInfo")).getJSONArray("Cabins");
        boolean over = cabins != null && !cabins.isEmpty()
                && cabins.getJSONObject(0).getBigDecimal("Saleprice").compareTo(price.getBigDecimal("ConditionValue")) > 0;
        JSONArray results = new JSONArray();
        for (Object s : p.containsKey("StaffInfoVoList") ? p.getJSONArray("StaffInfoVoList") : p.getJSONArray("staffInfoVoList")) {
            JSONObject result = obj("StaffInfo", obj("StaffID", ((JSONObject) s).getString("StaffID")));
            result.put("IsOver", over ? 1 : 0);
            result.put("ControlType", price.getIntValue("ControlType"));
            result.put("subStandardConditionList", over ? new JSONArray(Arrays.asList((Object) price)) : new JSONArray());
            String text = over ? price.getString("ConditionName") + price.getString("ControlTypeName") : "";
            JSONObject template = obj("Template", text);
            template.put("StandardListTemplate", text);
            template.put("StandardDetailTemplate", text);
            result.put("AirTicketTemplateVo", template);
            results.add(result);
        }
        JSONObject reply = obj("isOpen", 1);
        reply.put("isOver", over ? 1 : 0);
        reply.put("state", over ? 10 * (price.getIntValue("ControlType") + 1) : 10);
        reply.put("airTicketStandardOverVos", results);
        return reply;
    }

    /**
     * A change over the standard sent for approval: on the approver's list (FlightHandler.approval) with its tickets and
     * the reason chosen (the request's, or its tickets' where the request gives none), or no next approver.
     */
    private static JSONObject submitChangeApproval(JSONObject p) throws Fail {
        order(p.getString("OrderId"));
        JSONObject approval = FlightHandler.approval(p.getString("OrderId"), p.getString("BookingUserStaffNo"), p.getString("HandoverStaffID"),
                "改签超标审批：" + p.getString("OrderId"));
        if (approval == null) {
            throw new Fail(400, "未获取到下一审批人员");
        }
        JSONArray tickets = p.getJSONArray("TicketInfoList"); // the tickets over the standard, each with the reason chosen
        String reason = p.getString("OverBookingReason");
        for (int i = 0; tickets != null && i < tickets.size() && (reason == null || reason.isEmpty()); i++) {
            reason = tickets.getJSONObject(i).getString("OverBookingReason");
        }
        approval.put("reason", reason);
        approval.put("tickets", tickets);
        approval.put("change", true);
        JSONObject reply = obj("SubmitResult", 1);
        reply.put("ApprovalKeyId", approval.getString("approvalId"));
        return reply;
    }

    /** A change of an order whose change over the standard waits for approval waits for it too. */
    private static boolean awaitingApproval(String orderId) {
        for (Object o : Store.list("approvals")) {
            JSONObject approval = (JSONObject) o;
            if (orderId.equals(approval.getString("orderId")) && approval.getBooleanValue("change") && approval.getIntValue("state") == 0) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
