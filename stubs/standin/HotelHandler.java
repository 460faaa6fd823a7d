// Stand-in server, the hotel module (com.na517.hotel), RPC on /hotel/api:
//   queryRegion, querySubway, querySolrHotelByKeyWord   a city's regions, metro lines, hotels and places matching a key
//   queryEsHotelList      the city's hotels filtered by key, region, brand, star, price, flags; sorted and paged; the
//                         price shown is the lowest nightly average over the nights asked
//   queryHotelDetailInfo, queryHotelPriceInfo   a hotel; its rooms with each plan's price for the nights asked
//                         (weekendPrice on Friday and Saturday nights), daily prices listed
//   queryInvoiceType, isCollectHotel, collectHotel, cancelCollectHotel
//   preCreateOrder        checks the rooms left for the stay; queryHotelPriceByPlanId the plan's booking terms
//   queryServiceFeeInfo(New)  the company's service fee; createOrder stores the order (hotelOrders), new number
//   queryUserPower        the booker's pay type: for a business stay the company's (hotelClearings staffT: 1 personal,
//                         2 prepaid, 3 monthly), else personal; payOrder (company account), getPayURL (the cashier's prepay info),
//   queryOrderDetail      the stored order: state 1 unconfirmed, 2 payable, 4 paid (Store.setPaid by a test only)
//   judgeHotelCard        a credit card number (Luhn-valid, of a seeded credit-card bank) and its bank;
//   guranteePay           the order's credit-card guarantee: not taken (flag 0) unless a test set the order paid
//   payOverNeedApply      an order over a standard that needs approval goes to the company's over-standard approval
//                         path (approvalPaths, ApprovalTypeID 1): it waits for approval (state 1), its application kept
// Standards (judgeHotelStandard, queryHotelStandard) are BookingHandler's.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelHandler implements Handler {

    private static final String PATH = "/hotel/api";
    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "queryRegion", "querySubway", "querySolrHotelByKeyWord", "queryEsHotelList", "queryHotelDetailInfo",
            "queryHotelPriceInfo", "queryInvoiceType", "isCollectHotel", "collectHotel", "cancelCollectHotel",
            "preCreateOrder", "queryHotelPriceByPlanId", "queryServiceFeeInfo", "queryServiceFeeInfoNew",
            "createOrder", "queryUserPower", "payOrder", "getPayURL", "queryOrderDetail", "judgeHotelCard", "guranteePay",
            "payOverNeedApply"));

    @Override
    public boolean serves(Call call) {
        return PATH.equals(call.path) && OPS.contains(call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "queryRegion":
                return obj("regions", regions("hotelRegions", p.getString("code"), "regions"));
            case "querySubway":
                return regions("hotelSubways", p.getString("code"), "lines");
            case "querySolrHotelByKeyWord":
                return keywordSearch(p.getString("code"), p.getString("key"));
            case "queryEsHotelList":
                return hotelList(p);
            case "queryHotelDetailInfo":
                return hotel(p.getString("hId"));
            case "queryHotelPriceInfo":
                return priceInfo(p);
            case "queryInvoiceType": {
                JSONObject type = Store.find("hotelInvoiceTypes", "comId", p.getString("comId"));
                return type != null ? type : obj("invoiceT", 0);
            }
            case "isCollectHotel":
                return obj("resu", collection(p) != null ? "1" : "0");
            case "collectHotel":
                if (collection(p) == null) {
                    JSONObject entry = obj("userId", p.getString("userId"));
                    entry.put("hId", hotel(p.getString("hId")).getString("hId"));
                    Store.list("hotelCollections").add(entry);
                }
                return obj("resu", 1);
            case "cancelCollectHotel":
                Store.list("hotelCollections").remove(collection(p));
                return obj("resu", 1);
            case "preCreateOrder":
                return preCreate(p);
            case "queryHotelPriceByPlanId":
                return planTerms(p);
            case "queryServiceFeeInfo":
            case "queryServiceFeeInfoNew": {
                JSONObject fee = obj("feeT", 2);
                fee.put("countT", 1);
                fee.put("fee", 0);
                return fee;
            }
            case "createOrder":
                return createOrder(p);
            case "queryUserPower": {
                JSONObject clearing = Store.find("hotelClearings", "comId", p.getString("comId"));
                JSONObject power = obj("staffT", p.getIntValue("checkT") == 0 && clearing != null ? clearing.getIntValue("staffT") : 1);
                power.put("acc", p.getString("userId"));
                return power;
            }
            case "payOrder":
                return payForCompany(p);
            case "getPayURL": {
                JSONObject order = order(p.getString("oId"));
                return obj("url", CashierHandler.payable(order.getString("oId"), "4", order.getBigDecimal("price").toPlainString()));
            }
            case "queryOrderDetail":
                return orderDetail(order(p.getString("oId")));
            case "payOverNeedApply":
                return overStandardApply(p);
            case "judgeHotelCard":
                return creditCard(p.getString("card"));
            case "guranteePay":
                return guarantee(p);
            default:
                throw new Fail(1, "不支持的操作");
        }
    }

    // ---- search

    private static JSONObject regions(String list, String code, String field) {
        JSONObject city = Store.find(list, "code", code);
        return city == null ? new JSONObject() : city.getJSONObject(field);
    }

    private static JSONArray keywordSearch(String code, String key) {
        JSONArray found = new JSONArray();
        if (key == null || key.isEmpty()) {
            return found;
        }
        for (Object o : Store.list("hotels")) {
            JSONObject h = (JSONObject) o;
            if (h.getString("code").equals(code) && h.getString("hName").contains(key)) {
                JSONObject item = obj("name", h.getString("hName"));
                item.put("type", "酒店名");
                item.put("detail", h.getString("addr"));
                item.put("latitude", h.getDouble("lat"));
                item.put("longitude", h.getDouble("lon"));
                found.add(item);
            }
        }
        JSONObject regions = regions("hotelRegions", code, "regions");
        for (Map.Entry<String, Object> group : regions.entrySet()) {
            for (Object name : (JSONArray) group.getValue()) {
                if (name.toString().contains(key)) {
                    JSONObject item = obj("name", name);
                    // the search screen reads the kinds 酒店名, 商圈, 行政区, 品牌, 地铁站, 机场车站
                    item.put("type", "商业区".equals(group.getKey()) ? "商圈" : group.getKey());
                    found.add(item);
                }
            }
        }
        return found;
    }

    private static JSONArray hotelList(JSONObject req) throws Fail {
        LocalDate in = date(req.getString("inDate"));
        LocalDate out = date(req.getString("outDate"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : Store.list("hotels")) {
            JSONObject h = (JSONObject) o;
            if (!h.getString("code").equals(req.getString("code")) || !matches(h, req)) {
                continue;
            }
            BigDecimal price = lowestPrice(h, in, out);
            BigDecimal min = req.getBigDecimal("minPri");
            BigDecimal max = req.getBigDecimal("maxPri");
            if (min != null && price != null && price.compareTo(min) < 0
                    || max != null && max.signum() > 0 && price != null && price.compareTo(max) > 0) {
                continue;
            }
            if (req.getIntValue("matchStandard") == 1 && req.getString("standardPrice") != null && price != null
                    && price.compareTo(new BigDecimal(req.getString("standardPrice"))) > 0) {
                continue;
            }
            JSONObject row = listRow(h, price);
            if (req.getDouble("lat") != null && req.getDouble("lon") != null) {
                row.put("dist", distance(req.getDouble("lat"), req.getDouble("lon"), h.getDouble("lat"), h.getDouble("lon")));
            }
            rows.add(row);
        }
        sort(rows, req.getString("sortN"), req.getIntValue("sort"));
        int ps = req.getIntValue("ps") > 0 ? req.getIntValue("ps") : 20;
        int pn = Math.max(1, req.getIntValue("pn"));
        JSONArray page = new JSONArray();
        for (int i = (pn - 1) * ps; i < Math.min(rows.size(), pn * ps); i++) {
            JSONObject row = rows.get(i);
            row.put("total", rows.size());
            row.put("pn", pn);
            row.put("ps", ps);
            page.add(row);
        }
        return page;
    }

    private static boolean matches(JSONObject h, JSONObject req) {
        String key = req.getString("key");
        if (key != null && !key.isEmpty()) {
            boolean any = false;
            for (String field : new String[] {"hName", "addr", "busi", "zone", "brand", "metro", "airPortStation"}) {
                any |= h.getString(field) != null && h.getString(field).contains(key);
            }
            if (!any) {
                return false;
            }
        }
        if (!in(h.getString("busi"), req.getString("busi")) || !in(h.getString("zone"), req.getString("zone"))
                || !in(h.getString("brand"), req.getString("brand"))) {
            return false;
        }
        String star = req.getString("star");
        if (star != null && !"0".equals(star)) {
            int bit = 1 << (Math.max(2, h.getIntValue("star")) - 2);
            if ((Integer.parseInt(star) & bit) == 0) {
                return false;
            }
        }
        String score = req.getString("score");
        if (score != null && Integer.parseInt(score) > 0 && Integer.parseInt(score) <= 5
                && h.getDoubleValue("score") < Integer.parseInt(score)) {
            return false;
        }
        for (String flag : new String[] {"breakf", "wifi", "park", "free", "transfer", "coopH"}) {
            if (req.getIntValue(flag) == 1 && h.getIntValue(flag) != 1) {
                return false;
            }
        }
        return true;
    }

    /** True when the filter (comma separated names) is empty or names the value. */
    private static boolean in(String value, String filter) {
        return filter == null || filter.isEmpty() || Arrays.asList(filter.split(",")).contains(value);
    }

    private static JSONObject listRow(JSONObject h, BigDecimal price) {
        JSONObject row = new JSONObject();
        for (String field : new String[] {"hId", "hName", "code", "addr", "zone", "busi", "brand", "star", "starN", "score",
                "lat", "lon", "pic", "metro", "airPortStation", "coopH", "breakf", "wifi", "park", "free", "transfer"}) {
            row.put(field, h.get(field));
        }
        row.put("price", price == null ? 0 : price);
        return row;
    }

    private static void sort(List<JSONObject> rows, String sortN, int sort) {
        Comparator<JSONObject> by;
        if ("价格".equals(sortN)) {
            by = Comparator.comparing(r -> r.getBigDecimal("price"));
        } else if ("评分".equals(sortN)) {
            by = Comparator.comparing(r -> r.getDouble("score"));
        } else if ("距离".equals(sortN)) {
            by = Comparator.comparing(r -> r.containsKey("dist") ? r.getDouble("dist") : 0d);
        } else {
            return;
        }
        rows.sort(sort == 1 ? by.reversed() : by);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---- hotel, rooms and prices

    private static JSONObject hotel(String hId) throws Fail {
        JSONObject h = Store.find("hotels", "hId", hId);
        if (h == null) {
            throw new Fail(1, "酒店不存在");
        }
        return h;
    }

    private static LocalDate date(String text) throws Fail {
        if (text == null || text.length() < 10) {
            throw new Fail(1, "入住和离店日期不能为空");
        }
        return LocalDate.parse(text.substring(0, 10));
    }

    private static int nights(LocalDate in, LocalDate out) throws Fail {
        long nights = ChronoUnit.DAYS.between(in, out);
        if (nights < 1) {
            throw new Fail(1, "离店日期须晚于入住日期");
        }
        return (int) nights;
    }

    /** The channel's price for each night of the stay: weekendPrice on Friday and Saturday nights. */
    private static JSONArray dailyPrices(JSONObject channel, LocalDate in, int nights) {
        JSONArray days = new JSONArray();
        for (int i = 0; i < nights; i++) {
            LocalDate night = in.plusDays(i);
            boolean weekend = night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY;
            BigDecimal price = weekend && channel.containsKey("weekendPrice")
                    ? channel.getBigDecimal("weekendPrice") : channel.getBigDecimal("price");
            JSONObject day = obj("dailyId", channel.getString("cId") + "-" + night);
            day.put("dailyTime", night + " 00:00:00");
            day.put("dailyPrice", price);
            days.add(day);
        }
        return days;
    }

    private static BigDecimal average(JSONArray days) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object d : days) {
            sum = sum.add(((JSONObject) d).getBigDecimal("dailyPrice"));
        }
        return sum.divide(BigDecimal.valueOf(days.size()), 2, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** The hotel's rooms priced for the stay: each channel carries the nightly average and the daily prices. */
    private static JSONArray pricedRooms(JSONObject h, LocalDate in, LocalDate out) throws Fail {
        int nights = nights(in, out);
        JSONArray rooms = new JSONArray();
        for (Object r : h.getJSONArray("rooms")) {
            JSONObject room = ((JSONObject) r).clone();
            JSONArray plans = new JSONArray();
            BigDecimal lowest = null;
            for (Object pl : room.getJSONArray("plans")) {
                JSONObject plan = ((JSONObject) pl).clone();
                JSONArray channels = new JSONArray();
                for (Object c : plan.getJSONArray("channels")) {
                    JSONObject channel = ((JSONObject) c).clone();
                    JSONArray days = dailyPrices(channel, in, nights);
                    channel.remove("weekendPrice");
                    channel.put("price", average(days));
                    channel.put("dailyPrices", days);
                    channels.add(channel);
                    lowest = lowest == null || average(days).compareTo(lowest) < 0 ? average(days) : lowest;
                }
                plan.put("channels", channels);
                plans.add(plan);
            }
            room.put("plans", plans);
            room.put("price", lowest);
            rooms.add(room);
        }
        return rooms;
    }

    private static BigDecimal lowestPrice(JSONObject h, LocalDate in, LocalDate out) throws Fail {
        BigDecimal lowest = null;
        for (Object r : pricedRooms(h, in, out)) {
            JSONObject room = (JSONObject) r;
            if (room.getIntValue("num") > 0 && (lowest == null || room.getBigDecimal("price").compareTo(lowest) < 0)) {
                lowest = room.getBigDecimal("price");
            }
        }
        return lowest;
    }

    private static JSONObject priceInfo(JSONObject req) throws Fail {
        JSONObject h = hotel(req.getString("hId"));
        JSONObject reply = new JSONObject();
        for (String field : new String[] {"hId", "hName", "addr", "lon", "lat", "star", "code", "zone", "busi", "brand", "score"}) {
            reply.put(field, h.get(field));
        }
        reply.put("wifi", h.getIntValue("wifi") == 1);
        reply.put("park", h.getIntValue("park") == 1);
        reply.put("transfer", h.getIntValue("transfer") == 1);
        reply.put("rooms", pricedRooms(h, date(req.getString("inDate")), date(req.getString("outDate"))));
        return reply;
    }

    private static JSONObject room(JSONObject h, String roomId) throws Fail {
        for (Object r : h.getJSONArray("rooms")) {
            if (((JSONObject) r).getString("roomId").equals(roomId)) {
                return (JSONObject) r;
            }
        }
        throw new Fail(1, "房型不存在");
    }

    private static JSONObject plan(JSONObject room, String planId) throws Fail {
        for (Object pl : room.getJSONArray("plans")) {
            if (((JSONObject) pl).getString("planId").equals(planId)) {
                return (JSONObject) pl;
            }
        }
        throw new Fail(1, "价格计划不存在");
    }

    private static JSONObject preCreate(JSONObject req) throws Fail {
        JSONObject h = hotel(req.getString("hId"));
        JSONObject room = room(h, req.getString("roomId"));
        JSONObject plan = plan(room, req.getString("planId"));
        nights(date(req.getString("inDate")), date(req.getString("outDate")));
        JSONObject reply = obj("hId", h.getString("hId"));
        reply.put("roomId", room.getString("roomId"));
        reply.put("planId", plan.getString("planId"));
        int wanted = Math.max(1, req.getIntValue("roomNum"));
        if (room.getIntValue("num") < wanted) {
            reply.put("resu", 0);
            reply.put("desc", "房量不足，请选择其他房型");
            return reply;
        }
        reply.put("resu", 1);
        reply.put("guaPrice", plan.getIntValue("guaMoney"));
        reply.put("cancel", plan.getIntValue("cancel"));
        reply.put("cancelT", plan.getString("cancelT"));
        reply.put("selectT", plan.getJSONArray("selectT"));
        return reply;
    }

    private static JSONObject planTerms(JSONObject req) throws Fail {
        JSONObject room = room(hotel(req.getString("hId")), req.getString("roomId"));
        JSONObject plan = plan(room, req.getString("planId"));
        JSONObject channel = plan.getJSONArray("channels").getJSONObject(0);
        JSONObject terms = obj("num", Math.min(room.getIntValue("num"), channel.getIntValue("num")));
        terms.put("guaType", plan.getIntValue("guaType"));
        terms.put("guaMoney", plan.getIntValue("guaMoney"));
        terms.put("remarkS", 0);
        JSONObject ch = obj("addPrice", 0);
        ch.put("ourSupID", "");
        terms.put("channel", ch);
        return terms;
    }

    // ---- orders

    private static JSONObject createOrder(JSONObject req) throws Fail {
        JSONObject h = hotel(req.getString("hId"));
        JSONObject room = room(h, req.getString("roomId"));
        plan(room, req.getString("planId"));
        JSONArray guests = req.getJSONArray("guests");
        if (guests == null || guests.isEmpty()) {
            throw new Fail(1, "请选择入住人");
        }
        int roomNum = Math.max(1, req.getIntValue("roomNum"));
        if (room.getIntValue("num") < roomNum) {
            throw new Fail(1, "房量不足");
        }
        LocalDate in = date(req.getString("inDate"));
        LocalDate out = date(req.getString("outDate"));
        BigDecimal perRoom = BigDecimal.ZERO;
        JSONObject channel = (JSONObject) plan(room, req.getString("planId")).getJSONArray("channels").get(0);
        for (Object d : dailyPrices(channel, in, nights(in, out))) {
            perRoom = perRoom.add(((JSONObject) d).getBigDecimal("dailyPrice"));
        }
        BigDecimal price = perRoom.multiply(BigDecimal.valueOf(roomNum));
        room.put("num", room.getIntValue("num") - roomNum);
        JSONArray orders = Store.list("hotelOrders");
        String oId = "HO" + (100001 + orders.size());
        JSONObject order = req.clone();
        order.put("oId", oId);
        order.put("hName", h.getString("hName"));
        order.put("price", price);
        order.put("state", 2);
        orders.add(order);
        JSONObject reply = obj("oId", oId);
        reply.put("hId", h.getString("hId"));
        reply.put("price", price);
        reply.put("fee", price);
        reply.put("isChangePrice", 0);
        reply.put("curr", "RMB");
        return reply;
    }

    private static JSONObject order(String oId) throws Fail {
        JSONObject order = Store.find("hotelOrders", "oId", oId);
        if (order == null) {
            throw new Fail(1, "订单不存在");
        }
        return order;
    }

    private static JSONObject orderDetail(JSONObject order) {
        JSONObject detail = order.clone();
        if (Store.isPaid(order.getString("oId"))) {
            detail.put("state", 4);
        }
        return detail;
    }

    /** Company accounts (monthly or prepaid) don't pay at once here: the order stays unpaid. */
    private static JSONObject payForCompany(JSONObject req) throws Fail {
        JSONObject order = order(req.getString("oId"));
        JSONObject reply = obj("oId", order.getString("oId"));
        reply.put("price", order.getBigDecimal("price"));
        if (Store.isPaid(order.getString("oId"))) {
            reply.put("resu", "1");
            reply.put("state", 1);
            return reply;
        }
        reply.put("resu", "0");
        reply.put("desc", "企业账户未完成支付");
        return reply;
    }

    /** An order whose guest is over a standard that needs approval (isIllegal 3) goes to the company's over-standard
     *  approval path: it waits for approval (state 1, not payable) with the application kept. */
    private static JSONObject overStandardApply(JSONObject req) throws Fail {
        JSONObject order = order(req.getString("oId"));
        boolean needed = false;
        for (Object g : order.getJSONArray("guests")) {
            JSONObject applys = ((JSONObject) g).getJSONObject("applys");
            needed |= applys != null && applys.getIntValue("isIllegal") == 3;
        }
        if (!needed || order.getIntValue("state") != 2) {
            throw new Fail(1, "该订单无需超标审批");
        }
        boolean approver = false;
        for (Object o : Store.list("approvalPaths")) {
            JSONObject path = (JSONObject) o;
            approver |= path.getString("companyID").equals(req.getString("comId")) && path.getIntValue("ApprovalTypeID") == 1;
        }
        if (!approver) {
            throw new Fail(1, "找不到审批人");
        }
        JSONObject apply = obj("applyID", "AP" + order.getString("oId"));
        for (String key : new String[] {"staffID", "staffN", "deptID", "deptN"}) {
            apply.put(key, req.getString(key));
        }
        order.put("apply", apply);
        order.put("state", 1);
        return obj("applyID", apply.getString("applyID"));
    }

    private static JSONObject creditCard(String card) {
        JSONObject bank = card == null || card.length() < 6 ? null : Store.find("hotelCardBanks", "bin", card.substring(0, 6));
        int sum = 0;
        for (int i = 0; card != null && i < card.length(); i++) {
            int digit = Character.isDigit(card.charAt(card.length() - 1 - i)) ? card.charAt(card.length() - 1 - i) - '0' : 99;
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        if (card == null || card.length() < 13 || sum % 10 != 0) {
            return obj("flag", 0).fluentPut("remark", "信用卡号有误，请重新输入");
        }
        if (bank == null) {
            return obj("flag", 0).fluentPut("remark", "暂不支持该银行的信用卡");
        }
        JSONObject res = bank.clone();
        res.remove("bin");
        return res.fluentPut("flag", 1);
    }

    /** The guarantee is a charge on the card: not taken here unless the test set the order paid. */
    private static JSONObject guarantee(JSONObject req) throws Fail {
        JSONObject order = order(req.getString("orderId"));
        if (creditCard(req.getString("card")).getIntValue("flag") != 1) {
            throw new Fail(1, "信用卡号有误，请重新输入");
        }
        if (Store.isPaid(order.getString("oId"))) {
            return obj("flag", 1);
        }
        return obj("flag", 0).fluentPut("remark", "信用卡担保未完成，请稍后重试");
    }

    private static JSONObject collection(JSONObject req) {
        for (Object o : Store.list("hotelCollections")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("userId").equals(req.getString("userId")) && c.getString("hId").equals(req.getString("hId"))) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }
}
