// Stand-in server: one request as the handlers see it: its kind of protocol, path, operation and business params.
//   RPC (NetWorkUtils.start, the cache): POST <root>?<op>, body BaseReqParam {method, data = BASE64(GZIP(json)), ...}
//   CASHIER (NetWorkUtils.startForCashier): POST .../X.ashx/<op>, body BASE64({v, a, at, d: params, sign, ...})
//   GATEWAY (NetWorkUtils.startByGateway): POST <path>/<op>, body the params as plain JSON
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Call {

    public enum Kind { RPC, CASHIER, GATEWAY }

    public final Kind kind;
    /** The service path without the operation, e.g. "/user/api", "/jppubapi/positive". */
    public final String path;
    /** The operation: the RPC method, or the last path segment. */
    public final String op;
    /** The business request. */
    public final JSONObject params;
    /** The whole RPC or cashier envelope (null for the gateway). */
    public final JSONObject envelope;
    public final Headers headers;

    private Call(Kind kind, String path, String op, JSONObject params, JSONObject envelope, Headers headers) {
        this.kind = kind;
        this.path = path;
        this.op = op;
        this.params = params == null ? new JSONObject() : params;
        this.envelope = envelope;
        this.headers = headers;
    }

    static Call read(URI uri, Headers headers, String body) {
        String path = uri.getPath().replaceAll("/+$", "");
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            JSONObject json = JSON.parseObject(trimmed);
            if (json.containsKey("method") && json.containsKey("data")) {
                String data = json.getString("data");
                JSONObject params = data == null || data.isEmpty() ? null : JSON.parseObject(Codec.unzip(data));
                return new Call(Kind.RPC, path, json.getString("method"), params, json, headers);
            }
        }
        int cut = path.lastIndexOf('/');
        String service = path.substring(0, cut);
        String op = path.substring(cut + 1);
        if (service.endsWith(".ashx")) {
            JSONObject json = JSON.parseObject(new String(Base64.getMimeDecoder().decode(trimmed), StandardCharsets.UTF_8));
            return new Call(Kind.CASHIER, service, op, json.getJSONObject("d"), json, headers);
        }
        return new Call(Kind.GATEWAY, service, op, trimmed.isEmpty() ? null : JSON.parseObject(trimmed), null, headers);
    }

    /** True when this is operation `op` of the service at `path`. */
    public boolean is(String path, String op) {
        return this.path.equals(path) && this.op.equals(op);
    }

    @Override
    public String toString() {
        return kind + " " + path + " " + op;
    }
}
