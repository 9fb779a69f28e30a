/* Stand-in for the app's own servers (the driver, wyc, position, loginfo and risk API hosts and the file host
   that ServerApiUrl names). An HTTP server on 127.0.0.1 (ephemeral port) answers the endpoints of the seven
   Retrofit interfaces in the envelope Res reads ({code, msg, data}, 20000 on success), from state kept in
   memory (Drivers: accounts, codes, tokens, face, work, money, messages; Orders: orders and their course).
   Bodies are read as ServerApi writes them, plain JSON or, with the header "encrypt-body: APP", Base64 of the
   JSON (the aes converter's form), and answered in the same form; multipart bodies (face, sign-in) as forms.
   POST / keeps an uploaded file (the Qiniu stand-in's form: token, key, file), GET /<key> serves it back.
   start(true) sets "dfcx.server.url" and "qiniu.upload.host" so the app and the uploader call it. */
package com.cyverio.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    public static final int CODE_SUCCESS = 20000;

    public final Drivers drivers = new Drivers(this);
    public final Orders orders = new Orders(this);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;
    private String baseUrl;

    /** Starts on 127.0.0.1 with a free port and returns the base URL ("http://127.0.0.1:port/"). **/
    public synchronized String start(boolean setProperties) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String host = "127.0.0.1:" + http.getAddress().getPort();
        baseUrl = "http://" + host + "/";
        if (setProperties) {
            System.setProperty("dfcx.server.url", baseUrl);
            System.setProperty("qiniu.upload.host", host);
        }
        log("listening at " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        // The settings start(true) made point at this server, so they go with it.
        if (baseUrl != null && baseUrl.equals(System.getProperty("dfcx.server.url"))) {
            System.clearProperty("dfcx.server.url");
            System.clearProperty("qiniu.upload.host");
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** An uploaded (or published) file by its key, null when none. **/
    public byte[] getFile(String key) {
        return files.get(key);
    }

    String putFile(String key, byte[] bytes) {
        if (key == null || key.isEmpty()) {
            key = UUID.randomUUID().toString().replace("-", "");
        }
        files.put(key, bytes);
        return key;
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    // ---------------- HTTP ----------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = multipartType(ex.getRequestHeaders().get("Content-Type"));
        if ("/".equals(path) && "POST".equals(method)) {
            // The form's token field is never checked here, unlike Qiniu, which refuses an upload
            // whose upload token is missing or invalid.
            Req form = new Req(null, raw, contentType, false);
            // With no key in the form a random UUID without dashes becomes the key here, unlike
            // Qiniu, which by default names a keyless upload after the file's content hash.
            String key = putFile(form.str("key"), form.files.get("file"));
            // The hash is the hex of Arrays.hashCode over the stored bytes, unlike Qiniu, which
            // answers with the file's etag built from SHA-1 digests of its content.
            JsonObject answer = obj("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(files.get(key))));
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("GET".equals(method) && files.containsKey(path.substring(1))) {
            send(ex, 200, "application/octet-stream", files.get(path.substring(1)));
            return;
        }
        // /<service>/<api version>/<route>: the service (driver, wyc, position, loginfo, risk) does not
        // change what a route means, so the route alone picks the endpoint.
        String[] parts = path.substring(1).split("/", 3);
        if (parts.length < 3) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        boolean encoded = "APP".equalsIgnoreCase(ex.getRequestHeaders().getFirst("encrypt-body"));
        Req req = new Req(ex.getRequestHeaders().getFirst("Authorization"), raw, contentType, encoded);
        JsonObject res;
        synchronized (drivers) {
            JsonElement data;
            try {
                data = route(parts[2], req);
            } catch (Fail f) {
                res = obj("code", f.code, "msg", f.getMessage(), "data", null);
                log(parts[2] + " -> " + f.code + " " + f.getMessage());
                send(ex, res, encoded);
                return;
            }
            if (data == NOT_FOUND) {
                log(parts[2] + " -> not found");
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            res = obj("code", CODE_SUCCESS, "msg", "success", "data", data);
            log(parts[2] + " -> " + CODE_SUCCESS);
        }
        send(ex, res, encoded);
    }

    private static final JsonObject NOT_FOUND = new JsonObject();

    private JsonElement route(String route, Req r) {
        Drivers d = drivers;
        Orders o = orders;
        switch (route) {
            // account and login (no token)
            case "peppa/walker/verifycode": return d.sendCode(r.str("phone"), "SMS");
            case "peppa/walker/voice/verifycode": return d.sendCode(r.str("phone"), "voice call");
            case "peppa/walker/login": return d.login(r.str("phone"), r.str("code"), r.str("deviceToken"), r.str("version"));
            case "token/refresh": return d.refresh(r.token);
            case "peppa/app/version/driver/latest":
            case "peppa/app/version/beta/latest": return d.latestVersion();
            case "risk/loginBeforeInit": return d.riskConfig(r.str("phone"));
            case "risk/smsCodeCheck": return d.checkCode(r.str("phone"), r.str("code"));
            case "risk/fetchMouseCode": return d.mouseCode(r.str("phone"));
            case "risk/faceCollection": return d.faceCollection(r);
            case "risk/login": return d.faceLogin(r);
            case "peppa/beta/addDriverLog":
            case "peppa/walker/uploadLog": return d.addLog(r.body);
            default:
                break;
        }
        Drivers.Driver me = d.auth(r.token);
        switch (route) {
            case "peppa/walker/getWalkerInfo": return d.walkerInfo(me);
            case "peppa/walker/updateWalker": me.portrait = r.str("portraitUrl"); return obj();
            case "peppa/walker/account/del": return d.deleteAccount(me);
            case "appAdvertisement/query": return d.appAdvertisement(r.str("city"));
            case "peppa/walker/queryConfig": return d.config;
            case "peppa/walker/updateWorkStatus": return d.updateWorkStatus(me, r.integer("workStatus"), r.dbl("lat"), r.dbl("lng"));
            case "peppa/walker/setPos": return d.setPos(me, r.dbl("lat"), r.dbl("lng"), r.dbl("direction"));
            case "peppa/walker/batchSetPos": return d.batchSetPos(me, r.body.getAsJsonArray("positions"));
            case "peppa/walker/updateListenMode": me.listenMode = r.integer("mode"); me.businessIds = r.str("businessIds"); return obj();
            case "peppa/walker/queryDriverSelectableBusinessList": return d.businessList(me);
            case "peppa/walker/getVehicleList": return o.vehicleList();
            case "peppa/walker/queryOnlineTime": return d.onlineTime(me);
            case "peppa/walker/queryIncomeMoney": return d.todayFigures(me);
            case "peppa/walker/queryAllStatic": return d.allStatistics(me);
            case "peppa/walker/queryStatisticsByType": return d.statisticsByType(me, r.integer("type"), r.integer("date"), r.integer("year"));
            case "peppa/walker/incomeRemind": return d.incomeRemind(me);
            case "peppa/walker/emergency": return d.emergency(me, r.lng("orderId"), r.str("address"), r.dbl("lat"), r.dbl("lng"));
            case "peppa/walker/message/selectDriverMessage":
            case "peppa/walker/message/selectMessage": return d.messages(me, r.integer("page"), r.integer("size"));
            case "peppa/walker/message/selectAnnouncement": return d.announcements(r.integer("page"), r.integer("size"));
            case "peppa/walkermessage/deleteDriverMessage": return d.deleteMessage(me, r.lng("messageId"));
            case "peppa/station/message/query": return d.stationMessages(r.integer("page"), r.integer("size"));
            case "peppa/walker/notice": return d.homeNotice();
            case "peppa/walker/queryNoticeArticle": return d.noticeArticles();
            case "peppa/walker/queryNoticeArticleDetailById": return d.noticeArticle(r.lng("id"));
            case "peppa/driver/ads/query": return d.ads();
            case "peppa/walker/queryDriverActionCenter": return d.actions();
            case "peppa/commendAward": return d.recommandAward(me, r.integer("type"));
            case "peppa/walker/getBalance": return d.balance(me);
            case "peppa/walker/withdrawMode": return d.withdrawModes();
            case "peppa/walker/withdraw": return d.withdraw(me, r);
            case "peppa/walker/withdrawList": return d.withdrawList(me, r.integer("page"), r.integer("size"));
            case "peppa/walker/driverIncomeList": return d.incomeList(me, r.integer("page"), r.integer("size"));
            case "peppa/walker/findLastWithdrawAccount": return d.lastWithdrawAccount(me);
            case "peppa/walker/alipayUserInfo": me.aliAuth = r.str("authCode") != null; return obj("aliAuthStatus", me.aliAuth ? 1 : 0);
            case "peppa/walker/queryWithdrawOrderDetail": return d.withdrawDetail(me, r.lng("applyId"));
            case "peppa/walker/getUnpaidOrderInfo": return o.unpaidInfo(me);
            case "peppa/walker/updateUnpaidOrderFee": return o.payUnpaid(me);
            case "risk/sign": return d.signIn(me, r);
            case "risk/initData": return d.signStatus(me);
            case "risk/querySignByDate": return d.signsOfDay(me, r.str("time"));
            case "risk/queryByMonthAndStastic": return d.signsOfMonth(me, r.integer("year"), r.integer("month"));
            case "risk/deviceCheck": return d.deviceCheck(me, r.str("carNum"), r.dbl("lat"), r.dbl("lng"));
            case "peppa/walker/orderThermodynamicChart": return o.heatMap();
            // orders
            case "peppa/walker/queryOrder": return o.currentOrders(me);
            case "peppa/walker/queryOrderByID": return o.orderById(me, r.lng("orderId"));
            case "peppa/walker/pollingOrder": return o.pollingOrder(me, r.str("orderIds"), r.str("costIds"));
            case "peppa/walker/pollingGrabOrder": return o.pollingGrabOrder(r.body.getAsJsonArray("orders"));
            case "peppa/walker/wycNowOrder/useable": return o.offers(me, false);
            case "peppa/walker/appointedOrder/useable": return o.offers(me, true);
            case "peppa/walker/queryAppointedAlterOrder": return o.designatedToMe(me);
            case "peppa/walker/getAppointedOrder": return o.myAppointedOrders(me);
            case "peppa/walker/getAppointedOrderCount": return obj("count", o.myAppointedOrders(me).getAsJsonArray("orders").size());
            case "peppa/walker/geUseabletAppointedOrderCount": return obj("count", o.offers(me, true).getAsJsonArray("orders").size());
            case "peppa/walker/acceptOrder":
            case "peppa/walker/order/seizeNow": return o.accept(me, r.lng("orderId"));
            case "peppa/walker/confirmAccept": return o.confirmAccept(me, r.lng("orderId"));
            case "peppa/walker/clickAccept":
            case "peppa/walker/clickOrderBroadcast": return o.click(me, r.lng("orderId"));
            case "peppa/walker/startOrder": return o.startOut(me, r.lng("orderId"));
            case "peppa/walker/arrivedBeg": return o.step(me, r.lng("orderId"), 2, 3, "walkArrivedTime");
            case "peppa/walker/handleOrder": return o.step(me, r.lng("orderId"), 3, 5, "walkStartTime");
            case "peppa/walker/arrivedEnd": return o.arrivedEnd(me, r.lng("orderId"));
            case "peppa/walker/getCurrentCost": return o.currentCost(me, r.lng("orderId"));
            case "peppa/walker/getOrderCostDetail": return o.costDetail(me, r, false);
            case "peppa/walker/confirmBill": return o.costDetail(me, r, true);
            case "peppa/walker/setCustomerRating": return o.rate(me, r.lng("orderId"), r.dbl("stars"), r.str("tags"));
            case "peppa/tag/getTagList": return o.tagList();
            case "peppa/walker/cancelOrder": return o.driverCancels(me, r.lng("orderId"), r.str("reason"), r.str("otherReason"));
            case "peppa/walker/alterOrder": return o.reassign(me, r.lng("orderId"));
            case "peppa/walker/alterOrderFreeDriverList": return o.freeDrivers(me, r.integer("page"), r.integer("size"));
            case "peppa/walker/alterOrderAppointDriver": return o.designate(me, r.lng("orderId"), r.str("driverPhone"));
            case "peppa/walker/appointedAlterOrderAccept": return o.answerDesignation(me, r.lng("orderId"), true);
            case "peppa/walker/appointedAlterOrderReject": return o.answerDesignation(me, r.lng("orderId"), false);
            case "peppa/walker/queryHisOrder": return o.history(me, r.integer("page"), r.integer("size"));
            case "peppa/walker/hideOrder": return o.hide(me, r.lng("orderId"));
            case "peppa/owner/getTrailByOrderId": return o.trail(me, r.lng("orderId"));
            case "peppa/walker/contact/axb": return o.virtualNumber(me, r.lng("orderId"));
            default:
                return NOT_FOUND;
        }
    }

    private static void send(HttpExchange ex, JsonObject res, boolean encoded) throws IOException {
        byte[] json = res.toString().getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=UTF-8", encoded ? Base64.getEncoder().encode(json) : json);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's interceptor adds a second Content-Type (JSON) beside a form's own; the form's one counts. **/
    private static String multipartType(List<String> types) {
        if (types != null) {
            for (String type : types) {
                if (type.startsWith("multipart/")) {
                    return type;
                }
            }
        }
        return null;
    }

    // ---------------- requests, answers ----------------

    /** An answer other than success: the code and message go into the envelope. **/
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: the token, and the fields of its JSON body or of its form. **/
    static class Req {
        final String token;
        JsonObject body = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();

        Req(String token, byte[] raw, String multipartType, boolean encoded) {
            this.token = token;
            if (multipartType != null) {
                readForm(raw, multipartType.substring(multipartType.indexOf("boundary=") + 9));
            } else if (raw.length > 0) {
                String text = new String(encoded ? Base64.getDecoder().decode(raw) : raw, StandardCharsets.UTF_8);
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
        }

        private void readForm(byte[] raw, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(raw, mark, 0);
            while (at >= 0) {
                int start = at + mark.length + 2;
                int next = indexOf(raw, mark, start);
                if (next < 0 || start >= raw.length) {
                    break;
                }
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                int nameAt = head.indexOf("name=\"") + 6;
                String name = head.substring(nameAt, head.indexOf('"', nameAt));
                if (head.contains("filename=")) {
                    files.put(name, value);
                } else {
                    body.addProperty(name, new String(value, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        double dbl(String key) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long lng(String key) {
            return (long) dbl(key);
        }

        int integer(String key) {
            return (int) dbl(key);
        }
    }

    /** A JSON object from key/value pairs; values are numbers, strings, booleans, JSON or null. **/
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], json(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** One page of a list (pages count from 0, as the paged screens send them), with pageCount. **/
    static JsonObject page(String key, List<JsonObject> all, int page, int size) {
        size = size <= 0 ? 10 : size;
        page = Math.max(page, 0);
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            items.add(all.get(i));
        }
        return obj(key, items, "pageCount", Math.max(1, (all.size() + size - 1) / size));
    }
}
