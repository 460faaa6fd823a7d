// Stand-in server, the cache service (com.tools.cache, CacheConfig.ROOT_URL):
//   getAllCacheConfig: the store's cache items for the request's company, with their tables and fields.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CacheHandler implements Handler {

    @Override
    public boolean serves(Call call) {
        return call.is("/cache/api", "getAllCacheConfig");
    }

    @Override
    public Object answer(Call call) {
        JSONArray items = new JSONArray();
        for (Object item : Store.list("cacheItems")) {
            if (((JSONObject) item).getString("companyID").equals(call.params.getString("companyID"))) {
                items.add(item);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("cacheItemList", items);
        reply.put("threadPoolSize", 2);
        return reply;
    }
}
