// Stand-in server, the web pages' native calls: order sharing, scanning to log in on a PC, the schedule tab.
//   /shareAPI/api     Share_Data_Qeury (a "shareTemplates" entry filled from the order it names, found in one of the
//                     store lists the template's sources give), Share_Channel_Qeury (the template's channels),
//                     Create_ShareInfo (kept in "shares", answers the link and the text to share)
//   <scanned path>    setTokenState: the PC page's token in "pcTokens" goes 0 (shown) -> 1 (scanned) -> 2 (confirmed)
//                     or 3 (cancelled), by the user who scanned it; any other step answers code 4
//   /schedule/api     addScheduleInfos (kept in "schedules")
//   /assistant/api    query_Wether_By_City (the share screens' weather row): each asked city's weather from "cityWeathers",
//                     a station taken as its city (the railway station file), "市" left off; all found or isAllSuccess false
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "/shareAPI/api Share_Data_Qeury", "/shareAPI/api Share_Channel_Qeury", "/shareAPI/api Create_ShareInfo",
            "/schedule/api addScheduleInfos", "/assistant/api query_Wether_By_City"));

    @Override
    public boolean serves(Call call) {
        return OPS.contains(call.path + " " + call.op) || "setTokenState".equals(call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "Share_Data_Qeury":
                return shareData(template(p.getString("templateId")), p.getString("dataId"));
            case "Share_Channel_Qeury": {
                JSONObject t = template(p.getString("tempId"));
                JSONArray channels = new JSONArray();
                for (Object sc : t.getJSONArray("channels")) {
                    channels.add(obj("sc", sc, "scn", CHANNEL_NAMES.getString(String.valueOf(sc))));
                }
                return obj("buttonStyle", 1, "textContent", t.getString("title"), "scList", channels);
            }
            case "Create_ShareInfo": {
                JSONObject t = template(p.getString("templateBussKey"));
                JSONObject param = p.getString("param") == null || p.getString("param").isEmpty() ? new JSONObject() : JSONObject.parseObject(p.getString("param"));
                String text = null;
                for (String key : new String[] {"qqWeixinKey", "msgKey", "eMailKey"}) {
                    text = text != null ? text : param.getString(t.getString(key));
                }
                JSONArray shares = Store.list("shares");
                String shareNo = "SH" + (10001 + shares.size());
                shares.add(obj("shareNo", shareNo, "templateBussKey", t.getString("templateId"),
                        "channel", p.getString("ShareChannel"), "outBussNum", p.getString("outBussNum"), "text", text));
                return obj("url", "http://" + call.headers.getFirst("Host") + "/shareAPI/s/" + shareNo,
                        "AppShareTitle", t.getString("title"), "AppShareOutLine", text == null ? t.getString("title") : text,
                        "AppShareLogo", "", "ShareDateLimt", p.getIntValue("ShareDateLimt"));
            }
            case "setTokenState":
                return tokenState(p);
            case "query_Wether_By_City":
                return weather(p.getJSONArray("CityList"));
            case "addScheduleInfos": {
                JSONArray infos = p.getJSONArray("scheduleinfos");
                for (Object info : infos) {
                    ((JSONObject) info).put("opuserno", p.getString("opuserno"));
                    Store.list("schedules").add(info);
                }
                return obj("result", "true");
            }
            default:
                throw new Fail(404, "no such operation: " + call.op);
        }
    }

    private static final JSONObject CHANNEL_NAMES = obj("0", "微信", "1", "朋友圈", "2", "QQ", "3", "QQ空间",
            "4", "短信", "5", "邮件");

    private static JSONObject template(String templateId) throws Fail {
        JSONObject t = Store.find("shareTemplates", "templateId", templateId);
        if (t == null) {
            throw new Fail(1, "分享模板不存在");
        }
        return t;
    }

    /** The order (looked up in the template's sources, each a store list with its own fields), its source's boxes, one
     *  passenger box for each traveller, and the order's fields (also those of its nested objects, e.g. its voyage) as content. */
    private static JSONObject shareData(JSONObject t, String dataId) throws Fail {
        JSONArray sources = t.getJSONArray("sources");
        JSONObject source = null, order = null;
        for (int i = 0; order == null && i < sources.size(); i++) {
            source = sources.getJSONObject(i);
            order = Store.find(source.getString("orders"), source.getString("idKey"), dataId);
        }
        if (order == null) {
            throw new Fail(1, "订单不存在");
        }
        JSONObject content = new JSONObject();
        for (Map.Entry<String, Object> e : order.entrySet()) {
            if (e.getValue() instanceof JSONObject) {
                for (Map.Entry<String, Object> f : ((JSONObject) e.getValue()).entrySet()) {
                    if (!(f.getValue() instanceof JSONObject) && !(f.getValue() instanceof JSONArray)) {
                        content.putIfAbsent(f.getKey(), String.valueOf(f.getValue()));
                    }
                }
            } else if (!(e.getValue() instanceof JSONArray)) {
                content.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        JSONArray persons = new JSONArray();
        StringBuilder personKeys = new StringBuilder();
        JSONArray passengers = order.getJSONArray(source.getString("passengers"));
        for (int i = 0; passengers != null && i < passengers.size(); i++) {
            String name = passengers.getJSONObject(i).getString(source.getString("nameKey"));
            persons.add(obj("boxName", name, "boxId", "P" + i, "isCheck", 1, "boxType", 3));
            content.put("P" + i, " " + name);
            personKeys.append("{P").append(i).append('}');
        }
        return obj("dataId", dataId, "businessType", t.getIntValue("businessType"),
                "template", source.getString("template").replace("{passengers}", personKeys),
                "bussCheckBox", source.getJSONArray("bussCheckBox"), "personCheckBox", persons, "orderContent", content,
                "msgKey", t.getString("msgKey"), "qqWeixinKey", t.getString("qqWeixinKey"),
                "h5Key", t.getString("h5Key"), "eMailKey", t.getString("eMailKey"));
    }

    /** The weather of each asked city, in the order asked; isAllSuccess when every city has one. */
    private static JSONObject weather(JSONArray asked) {
        JSONArray found = new JSONArray();
        JSONArray stations = RailwayHandler.stations();
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject city = asked.getJSONObject(i);
            String name = city.getString("City") == null ? "" : city.getString("City").replaceAll("市$", "");
            for (Object row : stations) {
                if (name.equals(((JSONObject) row).getString("cname"))) {
                    name = ((JSONObject) row).getString("city");
                }
            }
            JSONObject w = Store.find("cityWeathers", "city", name);
            if (w != null) {
                found.add(obj("city", city.getString("City"), "cityCode", city.getString("CityCode"),
                        "temp", w.getString("temp"), "wether", w.getString("wether")));
            }
        }
        return obj("isAllSuccess", asked != null && !asked.isEmpty() && found.size() == asked.size(), "wetherList", found);
    }

    private static JSONObject tokenState(JSONObject p) {
        JSONObject token = Store.find("pcTokens", "uniqueString", p.getString("uniqueString"));
        int to = p.getIntValue("tokenState");
        int at = token == null ? -1 : token.getIntValue("state");
        boolean sameUser = token != null && (to == 1 || p.getString("userNo").equals(token.getString("userNo")));
        if (!sameUser || (to == 1 ? at != 0 : (to != 2 && to != 3) || at != 1)) {
            return obj("code", 4, "message", "二维码已失效，请刷新后重新扫描");
        }
        token.put("state", to);
        token.put("userNo", p.getString("userNo"));
        token.put("companyNo", p.getString("companyNo"));
        return obj("code", 1, "message", "");
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }
}
