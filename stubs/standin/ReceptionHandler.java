// Stand-in server, the company's reception settings (com.lanvedor addressbook.reception screens), RPC on
// /receiveApproval/api: query/add/modify/remove{Restaurant,Hotel,Vehicle,Meeting}InfoManage (a company's reception
// restaurants, hotels, cars and meeting rooms, one store list each, "reception" + kind; a new one gets its keyID) and
// query/add/modify/removeLabelManage (label groups of a company per reception kind, "receptionLabels": a group's
// values get their lableValueID when added; a modify drops the values marked isDelete and keeps the others).
// Also getGeoAddress on /transport/api: the places of the AMap stand-in's file whose name or address holds the
// keyword, in the request's city when it names one; their coordinates are AMap's (plat 2).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.StandInPlaces;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceptionHandler implements Handler {

    private static final Pattern INFO = Pattern.compile("(query|add|modify|remove)(Restaurant|Hotel|Vehicle|Meeting)InfoManage");
    private static final Pattern LABEL = Pattern.compile("(query|add|modify|remove)LabelManage");
    private static final int GAODE_MAP = 2;

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/receiveApproval/api") && (INFO.matcher(call.op).matches() || LABEL.matcher(call.op).matches())
                || call.path.equals("/transport/api") && call.op.equals("getGeoAddress");
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        if (call.op.equals("getGeoAddress")) {
            return places(p.getString("address"), p.getString("city"));
        }
        Matcher info = INFO.matcher(call.op);
        if (info.matches()) {
            return reception(info.group(1), Store.list("reception" + info.group(2) + "s"), p);
        }
        Matcher label = LABEL.matcher(call.op);
        label.matches();
        return labels(label.group(1), p);
    }

    private static JSONObject reception(String action, JSONArray kind, JSONObject p) throws Fail {
        String companyNo = p.getString("companyNo");
        switch (action) {
            case "query": {
                JSONArray found = new JSONArray();
                for (Object o : kind) {
                    if (companyNo != null && companyNo.equals(((JSONObject) o).getString("companyNo"))) {
                        found.add(o);
                    }
                }
                return result(found);
            }
            case "add": {
                JSONObject entry = new JSONObject(true);
                entry.putAll(p);
                entry.put("keyID", "R" + (next() + 1));
                kind.add(entry);
                return result(true);
            }
            case "modify":
                entry(kind, p).putAll(p);
                return result(true);
            default:
                kind.remove(entry(kind, p));
                return result(true);
        }
    }

    private static JSONObject labels(String action, JSONObject p) throws Fail {
        JSONArray groups = Store.list("receptionLabels");
        switch (action) {
            case "query": {
                JSONArray found = new JSONArray();
                for (Object o : groups) {
                    JSONObject group = (JSONObject) o;
                    if (group.getString("companyNo").equals(p.getString("companyNo"))
                            && group.getIntValue("recepLabelGroupID") == p.getIntValue("recepLabelGroupID")) {
                        found.add(group);
                    }
                }
                return result(found);
            }
            case "add": {
                JSONObject group = new JSONObject(true);
                group.putAll(p);
                String keyID = "L" + (next() + 1);
                group.put("keyID", keyID);
                group.put("recepLabelID", keyID);
                group.put("addUser", p.getString("modifyUser"));
                group.put("labelValueList", values(keyID, p.getJSONArray("labelValueList")));
                groups.add(group);
                return result(true);
            }
            case "modify": {
                JSONObject group = entry(groups, p);
                for (String key : new String[] {"recepLabelName", "modifyUser"}) {
                    group.put(key, p.get(key));
                }
                group.put("labelValueList", values(group.getString("keyID"), p.getJSONArray("labelValueList")));
                return result(true);
            }
            default:
                groups.remove(entry(groups, p));
                return result(true);
        }
    }

    /** A group's values as the request sends them, less those marked deleted; a new one gets its id. */
    private static JSONArray values(String groupKey, JSONArray sent) {
        JSONArray values = new JSONArray();
        int n = Math.max(next(), number(groupKey));
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject value = sent.getJSONObject(i);
            if (value.getIntValue("isDelete") == 1) {
                continue;
            }
            if (value.getString("lableValueID") == null || value.getString("lableValueID").isEmpty()) {
                value.put("lableValueID", "V" + (++n));
                value.put("keyID", groupKey);
            }
            values.add(value);
        }
        return values;
    }

    private static JSONObject entry(JSONArray list, JSONObject p) throws Fail {
        for (Object o : list) {
            JSONObject entry = (JSONObject) o;
            if (entry.getString("keyID").equals(p.getString("keyID")) && entry.getString("companyNo").equals(p.getString("companyNo"))) {
                return entry;
            }
        }
        throw new Fail(1, "记录不存在或已删除");
    }

    /** The places found, in the reply's form: {plat, data: [{poiname, address, city, district, latitude, longitude}]}. */
    private static JSONObject places(String keyword, String city) {
        JSONArray data = new JSONArray();
        for (JSONObject place : StandInPlaces.find(keyword, city)) {
            JSONObject row = new JSONObject(true);
            row.put("poiname", place.getString("name"));
            row.put("address", place.getString("address"));
            row.put("city", place.getString("city"));
            row.put("district", place.getString("district"));
            row.put("latitude", place.getDouble("lat"));
            row.put("longitude", place.getDouble("lng"));
            data.add(row);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("plat", GAODE_MAP);
        reply.put("data", data);
        return reply;
    }

    /** A number no entry, group or value of the reception lists has yet (their keys count up together). */
    private static int next() {
        int max = 0;
        for (String list : new String[] {"receptionLabels", "receptionRestaurants", "receptionHotels", "receptionVehicles", "receptionMeetings"}) {
            for (Object o : Store.list(list)) {
                JSONObject entry = (JSONObject) o;
                max = Math.max(max, number(entry.getString("keyID")));
                JSONArray values = entry.getJSONArray("labelValueList");
                for (int i = 0; list.equals("receptionLabels") && values != null && i < values.size(); i++) {
                    max = Math.max(max, number(values.getJSONObject(i).getString("lableValueID")));
                }
            }
        }
        return max;
    }

    private static int number(String key) {
        return key == null || key.length() < 2 ? 0 : Integer.parseInt(key.substring(1));
    }

    private static JSONObject result(Object result) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", result);
        return reply;
    }
}
