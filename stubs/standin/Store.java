// Stand-in server: the backend's in-memory store, seeded from standin/seed.json (on the class path from stubs/).
// Handlers read and change it; each part adds what its jobs need to the seed. Payments stay unpaid unless a
// test calls setPaid.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

public final class Store {

    private static JSONObject data;
    private static final Set<String> PAID = new HashSet<>();

    private Store() {
    }

    /** Back to the seed: drops every change and every paid mark. */
    public static synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.json")) {
            data = JSON.parseObject(in, JSONObject.class, Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        PAID.clear();
    }

    /** The list named `name` in the store (created empty when missing). */
    public static synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first entry of list `name` whose `key` equals `value`, or null. */
    public static synchronized JSONObject find(String name, String key, Object value) {
        for (Object entry : list(name)) {
            if (value != null && value.equals(((JSONObject) entry).get(key))) {
                return (JSONObject) entry;
            }
        }
        return null;
    }

    /** Test-only: marks an order paid. */
    public static synchronized void setPaid(String orderNo) {
        PAID.add(orderNo);
    }

    public static synchronized boolean isPaid(String orderNo) {
        return PAID.contains(orderNo);
    }
}
