// Stand-in server, the monitoring agent's servers (com.welvilio: AgentConfig's config URL, the upload address the
// config names; the agent sends them plain JSON):
//   config: the agent's settings for the request's app key and device: its statmain id (the one stored for that
//           device, else a new one), the server's time, the upload address on this server, which collections are on.
//   agent/upload: keeps the upload (the agent's request with its records) in the store's "agentUploads"; answers taken.
package standin;

import com.alibaba.fastjson.JSONObject;

public class AgentHandler implements Handler {

    @Override
    public boolean serves(Call call) {
        return call.is("", "config") || call.is("/agent", "upload");
    }

    @Override
    public Object answer(Call call) throws Fail {
        String appKey = call.params.getString("appKey");
        if (call.op.equals("upload")) {
            JSONObject upload = new JSONObject(true);
            upload.put("dataKey", call.headers.getFirst("X-Data-Key"));
            upload.put("request", call.params);
            Store.list("agentUploads").add(upload);
            JSONObject result = new JSONObject(true);
            result.put("r", 0);
            result.put("ue", true);
            JSONObject reply = new JSONObject(true);
            reply.put("udr", result);
            return reply;
        }
        if (appKey == null || appKey.isEmpty()) {
            throw new Fail(400, "no app key");
        }
        JSONObject device = null;
        for (Object item : Store.list("agentDevices")) {
            JSONObject known = (JSONObject) item;
            if (appKey.equals(known.getString("appKey")) && known.getString("deviceId").equals(call.params.getString("deviceId"))) {
                device = known;
            }
        }
        if (device == null) {
            device = new JSONObject(true);
            device.put("appKey", appKey);
            device.put("deviceId", call.params.getString("deviceId"));
            device.put("statmainId", String.valueOf(Store.list("agentDevices").size() + 1));
            Store.list("agentDevices").add(device);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("enabled", true);
        reply.put("statmainId", device.getString("statmainId"));
        reply.put("monitorTime", System.currentTimeMillis());
        reply.put("uploadUrl", "http://" + call.headers.getFirst("Host") + "/agent/upload");
        reply.put("uploadIntervalMs", 60000);
        reply.put("trace", true);
        reply.put("customData", true);
        for (String flag : new String[] {"crash", "interact", "webView", "net", "session", "activity", "actionActivity"}) {
            reply.put(flag, true);
        }
        return reply;
    }
}
