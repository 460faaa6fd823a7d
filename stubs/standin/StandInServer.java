// Stand-in for the app's backend, which can't be had: an HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver),
// started in-process by tests and by the start. start() points the app at it through the system property
// `trip.server` (read by OkHttpUtils). Each request is read into a Call, handed to the first part's Handler that
// serves its path and operation, and the answer is wrapped the way the app's three protocols expect.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Every part's handler, asked in this order: a part adds its own with one line (trailing comma kept). */
    static final List<Handler> HANDLERS = Arrays.asList(new Handler[] {
            new CacheHandler(),
            new UpdateHandler(),
            new SkinHandler(),
            new AgentHandler(),
            new UserHandler(),
            new BookingHandler(),
            new CashierHandler(),
            new StartHandler(),
            new RailwayHandler(),
            new HotelHandler(),
            new FlightHandler(),
            new WebHandler(),
            new TripFlightHandler(),
            new CarHandler(),
            new LoginHandler(),
            new MeHandler(),
            new AddressBookHandler(),
            new MeetingHandler(),
            new ReceptionHandler(),
    });

    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once per JVM (the store seeded), sets `trip.server`, and returns the port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            Store.reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("trip.server", "127.0.0.1:" + port);
        // what does not go through OkHttp (Fresco's image fetches, URLConnection downloads) takes this server as its
        // proxy, so no run reaches a host named in the code; loopback stays direct (http.nonProxyHosts)
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        return port;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("trip.server");
            for (String scheme : new String[] {"http", "https"}) {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Call call = null;
        int status = 200;
        String body;
        byte[] raw = null;
        try {
            call = Call.read(exchange.getRequestURI(), exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            StartHandler.checkGatewaySession(call);
            Handler handler = find(call);
            if (handler == null) {
                System.err.println("standin: no handler for " + call);
                status = 404;
                body = "no handler for " + call;
            } else {
                Object answer = handler.answer(call);
                raw = answer instanceof byte[] ? (byte[]) answer : null; // a file download: the bytes as they are
                body = raw != null ? null : wrap(call, answer);
            }
        } catch (Fail fail) {
            if (call.kind == Call.Kind.GATEWAY) {
                status = fail.code;
            }
            body = wrap(call, fail);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Handler find(Call call) {
        for (Handler handler : HANDLERS) {
            if (handler.serves(call)) {
                return handler;
            }
        }
        return null;
    }

    /** The reply in the call's protocol: an answer, or a Fail. */
    private static String wrap(Call call, Object answer) {
        Fail fail = answer instanceof Fail ? (Fail) answer : null;
        String data = fail != null ? (fail.data == null ? null : JSON.toJSONString(fail.data)) : JSON.toJSONString(answer);
        JSONObject reply = new JSONObject(true);
        switch (call.kind) {
            case RPC: // BaseResultModel, data = BASE64(GZIP(json))
                reply.put("success", fail == null);
                reply.put("code", fail == null ? 0 : fail.code);
                reply.put("message", fail == null ? "" : fail.getMessage());
                reply.put("data", data == null ? null : Codec.zip(data));
                return reply.toJSONString();
            case CASHIER: // BaseCashierResponse, d = json text
                reply.put("r", UUID.randomUUID().toString());
                reply.put("err", fail == null ? "0" : String.valueOf(fail.code));
                reply.put("err_msg", fail == null ? "" : fail.getMessage());
                reply.put("d", data);
                reply.put("sign", CashierHandler.signReply(data));
                reply.put("sign_type", "RSA");
                return reply.toJSONString();
            default: // gateway: the bare answer, or a BaseGatewayBean with the status
                if (fail == null) {
                    return data;
                }
                reply.put("timestamp", String.valueOf(System.currentTimeMillis()));
                reply.put("status", fail.code);
                reply.put("error", fail.getMessage());
                reply.put("message", fail.getMessage());
                reply.put("path", call.path + "/" + call.op);
                return reply.toJSONString();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
