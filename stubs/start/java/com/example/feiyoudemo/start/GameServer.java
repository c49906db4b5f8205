/*
 * Stand-in for the game's server (the hosts in com.zendeno.feiyousdk.utils.Constant), which does not
 * exist here. A plain in-memory HTTP server on 127.0.0.1 written from the SDK's callers: it answers the
 * JSON shapes they parse, computes each answer from the request and prints one line per request.
 * The SDK reaches it through the system property zendeno.server (e.g. http://127.0.0.1:18080).
 * Runs alone: java stubs/start/java/com/example/feiyoudemo/start/GameServer.java PORT [enableQuickLogin 0|1]
 */
package com.example.feiyoudemo.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tests start this in-process, drive the SDK against base(), then read the state back through the
 * synchronized getters. Every map and list is guarded by the instance monitor: route and the
 * getters are synchronized, and exchange takes the lock only to append to lines, so parsing and
 * JSON writing run outside it.
 */
public class GameServer {
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /**
     * These are volatile because setEnableQuickLogin and setErrorPage write them without the
     * monitor, from a thread other than the one handling requests.
     */
    private volatile String enableQuickLogin = "0";
    private volatile String errorPagePath;
    /**
     * One counter serves both user ids and the tail of order numbers. The first user gets "10001",
     * and later users and orders keep counting up from the same sequence. It is only changed
     * inside synchronized route.
     */
    private int nextId = 10001;
    // phone -> last SMS code; token -> phone (removed when ended); device uuid -> device code
    private final Map<String, String> codes = new HashMap<>();
    /**
     * A token stays live until /v1/user.login/out removes it. login never revokes older tokens, so
     * one phone can hold several at once.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Repeated /device/active calls with the same uuid get back the code made the first time.
     */
    private final Map<String, String> devices = new HashMap<>();
    // phone -> user {userId, nickName, lastLoginTime, realName, idCard, birthDate}
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    // orderNo -> order {orderNo, phone, money, orderName, outTradeNo, status unpaid|paid|reported, channel, traceId}
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    // {path, fields} of every /gameLog/... post
    private final List<Map<String, Object>> logs = new ArrayList<>();
    /**
     * exchange appends one entry per request after routing, whatever the outcome.
     */
    private final List<String> lines = new ArrayList<>();

    private GameServer(int port) throws IOException {
        // Binding the loopback address means only this machine can connect. A backlog of 0 lets
        // HttpServer use its system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The single "/" context receives every path. route matches exact paths and returns null
        // for unknown ones, which exchange turns into a 404.
        http.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer(port);
        // No executor is set, so HttpServer handles requests on its own dispatcher thread, one at
        // a time.
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // Port 18080 is the default when there are no arguments. A non-numeric first argument
        // throws NumberFormatException before any server starts.
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        // Only exactly "1" turns quick login on; any other second argument turns it off.
        if (args.length > 1) server.setEnableQuickLogin("1".equals(args[1]));
        System.out.println("game server stand-in at " + server.base() + " (enableQuickLogin " + server.enableQuickLogin + ")");
    }

    public String base() {
        // This reads the port actually bound, so after start(0) it reports the one the system
        // picked. The URLs in /device/init and /v1/pay answers are built from it.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    /** The enableQuickLogin that /device/init hands out: "1" when on, "0" (the default) when off. */
    public void setEnableQuickLogin(boolean on) {
        enableQuickLogin = on ? "1" : "0";
    }

    /** Answers this path with an HTML error page (status 200, as a proxy in the way would); null restores it. */
    public void setErrorPage(String path) {
        // route checks this before every other path, so it can shadow real endpoints such as
        // /v1/pay. With null, p.equals(null) is false and nothing is shadowed.
        errorPagePath = path;
    }

    public synchronized String lastCode(String phone) {
        // This is null when no code was requested for the phone, or after verify consumed it.
        return codes.get(phone);
    }

    public synchronized boolean isLive(String token) {
        return tokens.containsKey(token);
    }

    public synchronized String phoneOf(String token) {
        return tokens.get(token);
    }

    public synchronized String realName(String phone) {
        Map<String, Object> user = users.get(phone);
        // This is null both for a phone that never signed in and for one that has not passed
        // certification.
        return user == null ? null : (String) user.get("realName");
    }

    public synchronized String deviceCode(String deviceUuid) {
        return devices.get(deviceUuid);
    }

    /** Copies of the orders in the order they were placed. */
    public synchronized List<Map<String, Object>> orders() {
        List<Map<String, Object>> list = new ArrayList<>();
        // The copies are shallow: editing a returned map does not change the stored order, whose
        // values are all strings.
        for (Map<String, Object> order : orders.values()) list.add(new LinkedHashMap<>(order));
        return list;
    }

    /** Fields of each event posted to /gameLog/track/<event>. */
    public List<Map<String, Object>> tracked(String event) {
        return logged("/gameLog/track/" + event);
    }

    /** Fields of each report posted to /gameLog/<type> (type "online" for the heartbeat). */
    public List<Map<String, Object>> reports(String type) {
        return logged("/gameLog/" + type);
    }

    @SuppressWarnings("unchecked")
    private synchronized List<Map<String, Object>> logged(String path) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> log : logs) {
            // The path must match exactly. The returned maps are the stored request bodies
            // themselves, not copies.
            if (log.get("path").equals(path)) list.add((Map<String, Object>) log.get("fields"));
        }
        return list;
    }

    /** The printed lines so far, one per request. */
    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    // ---- requests

    private static class Req {
        /**
         * header holds the raw Authorization value; token() uses it only as a fallback.
         */
        String method, path, header;
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, String> query = new LinkedHashMap<>();
        /**
         * Each handler's reads append " name=value" here, so the printed line shows exactly which
         * inputs decided the answer.
         */
        StringBuilder used = new StringBuilder();

        String get(String name) {
            // The body wins over the query when both have the field, and a missing field reads as
            // "". JSON numbers with a fraction or exponent arrive as Double. A whole Double prints
            // without ".0": 6.0 gives "6", while 6.5 stays "6.5".
            Object v = body.containsKey(name) ? body.get(name) : query.get(name);
            String s = v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v)
                    ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
            used.append(' ').append(name).append('=').append(s);
            return s;
        }

        String token() {
            // The "token" field is looked up in the body, then the query. Only when both lack it
            // is the Authorization header taken verbatim, with no prefix stripped.
            String t = get("token");
            if (t.isEmpty() && header != null) {
                t = header;
                used.append(t).append(" (Authorization)");
            }
            return t;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.header = ex.getRequestHeaders().getFirst("Authorization");
        // Some callers put "?token=" in the URL and doGet adds another "?", so both split fields.
        String raw = ex.getRequestURI().getRawQuery();
        // The '?' swap runs on the raw, still-encoded query, so an encoded %3F inside a value is
        // untouched. For example, "token=abc?page=1" becomes two fields, token=abc and page=1.
        if (raw != null) req.query = form(raw.replace('?', '&'));
        // The body is read fully even for GET, so the stream is drained before the response is
        // sent.
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Object answer;
        int status = 200;
        try {
            // A form body is merged into body. A body starting with '{' replaces it, and a JSON
            // value that is not an object becomes an empty map via asMap. Any other body leaves
            // body empty, so handlers see only query fields.
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                req.body.putAll(form(text));
            } else if (text.trim().startsWith("{")) {
                req.body = asMap(new Json(text).value());
            }
        } catch (RuntimeException e) {
            // Malformed JSON, truncated input or a bad percent-escape all land here. A null body
            // skips routing entirely and is answered with 400.
            req.body = null;
        }
        try {
            // Business errors keep HTTP 200 with their own code. Only a bad body (400), a handler
            // exception (500) and an unknown path (404) change the status.
            answer = req.body == null ? result(400, "bad request body") : route(req);
            if (req.body == null) status = 400;
        } catch (RuntimeException e) {
            answer = result(500, "server error: " + e.getMessage());
            status = 500;
        }
        if (answer == null) {
            answer = result(404, "no such path");
            status = 404;
        }
        // Handlers return either an HTML String or a Map that is written as JSON. HTML has no code
        // field, so its printed line shows "page".
        boolean page = answer instanceof String;
        byte[] out = (page ? (String) answer : json(answer)).getBytes(StandardCharsets.UTF_8);
        String code = page ? "page" : String.valueOf(((Map<?, ?>) answer).get("code"));
        String line = req.method + " " + req.path + req.used + " -> " + code;
        // Only the append needs the lock. Printing and writing the response happen outside it, so
        // a slow client does not block the getters.
        synchronized (this) {
            lines.add(line);
        }
        System.out.println(line);
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=UTF-8");
        // out is never empty (JSON or a full HTML page), so the length is always positive. A
        // length of 0 would make HttpServer switch to chunked encoding.
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The handlers below touch the shared maps only through here, so each request's reads and
     * updates are atomic. /pay serves the page on GET and pays on POST, and /gameLog/ paths are
     * accepted only by POST.
     */
    private synchronized Object route(Req req) {
        String p = req.path;
        boolean post = req.method.equals("POST");
        if (p.equals(errorPagePath)) return page("502 Bad Gateway", "<p>网关错误</p>");
        if (p.equals("/device/init")) return deviceInit();
        if (p.equals("/device/active")) return active(req);
        if (p.equals("/v1/user.login/getCode")) return getCode(req);
        if (p.equals("/v1/user.login/verify")) return verify(req);
        if (p.equals("/v1/user.login/quick")) return quick(req);
        if (p.equals("/user/checkUser")) return checkUser(req);
        if (p.equals("/user.certification/verify")) return certify(req);
        if (p.equals("/v1/user/info")) return info(req);
        if (p.equals("/v1/user.login/out")) return logout(req);
        if (p.equals("/v1/pay")) return pay(req);
        if (p.equals("/pay")) return post ? payPost(req) : payPage(req);
        if (p.equals("/v1/pay.order/lists")) return payLists(req);
        if (p.equals("/v1/api/pay.order/report")) return payReport(req);
        if (p.startsWith("/gameLog/") && post) return gameLog(req);
        // The page calls window.android.onInit() only if the WebView exposes that bridge object.
        if (p.equals("/game")) return page("游戏", "<p>H5 game page</p><script>if (window.android) window.android.onInit();</script>");
        if (p.equals("/privacy")) return page("隐私政策", "<p>This stand-in keeps its data in memory only.</p>");
        if (p.equals("/protocol")) return page("用户协议", "<p>A test server; no service is offered.</p>");
        // uname comes from the request and lands in HTML, so it is escaped.
        if (p.equals("/assistant")) return page("客服", "<p>用户: " + esc(req.get("uname")) + "</p>");
        return null;
    }

    private Object deviceInit() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("h5Url", base() + "/game");
        data.put("privacyUrl", base() + "/privacy");
        data.put("protocalUrl", base() + "/protocol");
        // This is the string "1" or "0", not a JSON boolean.
        data.put("enableQuickLogin", enableQuickLogin);
        data.put("oaidCertificate", "");
        return ok(data);
    }

    private Object active(Req req) {
        String uuid = req.get("device_uuid");
        if (uuid.isEmpty()) return result(10001, "缺少device_uuid");
        // computeIfAbsent makes activation idempotent. The code is "D" followed by the first 16
        // hex characters of a random UUID with its dashes removed.
        return ok(devices.computeIfAbsent(uuid, k -> "D" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)));
    }

    private Object getCode(Req req) {
        String phone = req.get("username");
        // The phone must be exactly eleven digits, with no prefix or spaces.
        if (!phone.matches("\\d{11}")) return result(10010, "请输入正确的手机号");
        // nextInt(1000000) yields 0 to 999999, zero-padded to six digits: 4217 becomes "004217". A
        // new request replaces the phone's previous code.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return result(0, "验证码已发送");
    }

    private Object verify(Req req) {
        String phone = req.get("username");
        String code = req.get("code");
        // The isEmpty check keeps an empty code from ever matching. A wrong attempt leaves the
        // stored code in place, and a correct one consumes it, so each code signs in once.
        if (code.isEmpty() || !code.equals(codes.get(phone))) return result(10011, "验证码错误");
        codes.remove(phone);
        return ok(login(phone));
    }

    private Object quick(Req req) {
        String token = req.get("token");
        // Only "carrier-" followed by eleven digits is accepted; the phone is the part after the
        // prefix. For example, "carrier-13800138000" signs in 13800138000.
        if (!token.matches("carrier-\\d{11}")) return result(10011, "一键登录失败，请使用验证码登录");
        return ok(login(token.substring("carrier-".length())));
    }

    /**
     * A user record is created on the first sign-in only, but every call issues a fresh
     * 32-hex-digit token. The nickname masks digits four to seven: "13800138000" becomes
     * "138****8000".
     */
    private String login(String phone) {
        users.computeIfAbsent(phone, k -> {
            Map<String, Object> user = new HashMap<>();
            user.put("userId", String.valueOf(nextId++));
            user.put("nickName", phone.substring(0, 3) + "****" + phone.substring(7));
            user.put("lastLoginTime", "0");
            return user;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    private Object checkUser(Req req) {
        // Checks run in order: token, then certification, then age. tokens only holds phones that
        // login put into users, so user is never null here. Period counts whole years, so someone
        // turning 18 tomorrow still gets 11002.
        String phone = tokens.get(req.token());
        if (phone == null) return result(10002, "token失效");
        Map<String, Object> user = users.get(phone);
        if (user.get("realName") == null) return result(11001, "请先实名认证");
        if (Period.between((LocalDate) user.get("birthDate"), LocalDate.now()).getYears() < 18) return result(11002, "未成年用户");
        return result(0, "ok");
    }

    private Object certify(Req req) {
        String phone = tokens.get(req.token());
        if (phone == null) return result(10002, "token失效");
        String name = req.get("realName");
        String id = req.get("code");
        if (name.isEmpty()) return result(11003, "请输入姓名");
        // The ID is seventeen digits, then a digit or an uppercase X; a lowercase x is rejected.
        if (!id.matches("\\d{17}[\\dX]")) return result(11004, "身份证号码格式错误");
        LocalDate birth;
        try {
            // Characters 7 to 14 hold the birth date as yyyyMMdd. STRICT rejects impossible dates
            // such as 20230230. "uuuu" is needed because STRICT with "yyyy" would also demand an
            // era.
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            return result(11004, "身份证号码中的出生日期无效");
        }
        Map<String, Object> user = users.get(phone);
        // Certifying again overwrites the earlier name, ID and birth date.
        user.put("realName", name);
        user.put("idCard", id);
        user.put("birthDate", birth);
        return result(0, "认证成功");
    }

    private Object info(Req req) {
        String phone = tokens.get(req.token());
        if (phone == null) return result(10002, "token失效");
        Map<String, Object> user = users.get(phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickName", user.get("nickName"));
        data.put("userId", user.get("userId"));
        data.put("lastLoginTime", user.get("lastLoginTime"));
        // The answer carries the previous stamp, and then the current epoch second is saved. So
        // the first call shows "0", and each later call shows when the one before it happened.
        user.put("lastLoginTime", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(data);
    }

    private Object logout(Req req) {
        // Success is answered even when the token was unknown or empty.
        tokens.remove(req.token());
        return result(0, "已退出");
    }

    private Object pay(Req req) {
        String phone = tokens.get(req.token());
        if (phone == null) return result(10002, "token失效，请重新登录");
        String money = req.get("money");
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // Unparseable money counts as 0. !(amount > 0) rejects zero and negative amounts, and
            // also NaN, which compares false.
            amount = 0;
        }
        if (!(amount > 0)) return result(10020, "金额错误");
        // The counter keeps numbers distinct within one millisecond: millis 1000 with counter
        // 10002 gives "P100010002".
        String orderNo = "P" + System.currentTimeMillis() + (nextId++);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("phone", phone);
        // The raw string is stored, not the parsed amount, so "6.00" shows as "6.00" on the pay
        // page.
        order.put("money", money);
        order.put("orderName", req.get("orderName"));
        order.put("outTradeNo", req.get("outTradeNo"));
        order.put("status", "unpaid");
        orders.put(orderNo, order);
        req.used.append(" orderNo=").append(orderNo);
        // data holds the URL of this order's pay page, and referer sits at the top level beside
        // code, msg and data.
        Map<String, Object> answer = ok(base() + "/pay?order=" + orderNo);
        answer.put("referer", base());
        return answer;
    }

    private Object payPage(Req req) {
        // The order is found through the "order" query parameter. orderName and money come from
        // the client, so they are escaped below.
        Map<String, Object> order = orders.get(req.get("order"));
        if (order == null) return page("支付", "<p>订单不存在</p>");
        String form = "<form method=\"post\" action=\"/pay?order=" + esc((String) order.get("orderNo")) + "\">"
                + "<button name=\"channel\" value=\"alipay\">支付宝支付</button> "
                + "<button name=\"channel\" value=\"wxpay\">微信支付</button></form>";
        return page("支付", "<p>" + esc((String) order.get("orderName")) + " ￥" + esc((String) order.get("money"))
                + "</p><p>订单号 " + esc((String) order.get("orderNo")) + "</p>"
                + (order.get("status").equals("unpaid") ? form : "<p>已支付</p>"));
    }

    private Object payPost(Req req) {
        Map<String, Object> order = orders.get(req.get("order"));
        if (order == null) return page("支付", "<p>订单不存在</p>");
        if (!order.get("status").equals("unpaid")) return page("支付", "<p>订单已支付</p>");
        String channel = req.get("channel");
        // An empty channel becomes alipay. Once the status is "paid", a second post only gets the
        // already-paid page, so an order is paid at most once.
        order.put("channel", channel.isEmpty() ? "alipay" : channel);
        order.put("status", "paid");
        req.used.append(" status=paid");
        // After payment the page asks a CSImpl bridge, if present, to close the pay UI.
        return page("支付", "<p>支付成功</p><script>if (window.CSImpl) CSImpl.closePayUI('paid');</script>");
    }

    private Object payLists(Req req) {
        String phone = tokens.get(req.token());
        List<Object> data = new ArrayList<>();
        if (phone == null) {
            Map<String, Object> answer = result(10002, "token失效");
            // Even on a bad token, data is an empty array, so callers that read data as a list
            // still get one.
            answer.put("data", data);
            return answer;
        }
        for (Map<String, Object> order : orders.values()) {
            // Only "paid" orders are listed; once /v1/api/pay.order/report marks one "reported",
            // it drops out of this list.
            if (!order.get("phone").equals(phone) || !order.get("status").equals("paid")) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("money", order.get("money"));
            item.put("orderNo", order.get("orderNo"));
            item.put("orderName", order.get("orderName"));
            Map<String, Object> channel = new LinkedHashMap<>();
            channel.put("channel", order.get("channel"));
            item.put("info_channel", channel);
            data.add(item);
        }
        req.used.append(" paid=").append(data.size());
        return ok(data);
    }

    private Object payReport(Req req) {
        Object list = req.body.get("order");
        // order must be a JSON array, which only a JSON body can carry; a form body gives a string
        // here, which is rejected.
        if (!(list instanceof List)) return result(10030, "缺少order");
        for (Object o : (List<?>) list) {
            Map<String, Object> item = asMap(o);
            Map<String, Object> order = orders.get(String.valueOf(item.get("orderNo")));
            // Unknown orders and orders not in "paid" are skipped without error, so any request
            // with the array is answered 0.
            if (order != null && order.get("status").equals("paid")) {
                order.put("status", "reported");
                order.put("traceId", item.get("traceId"));
                req.used.append(" reported=").append(order.get("orderNo"));
            }
        }
        return result(0, "ok");
    }

    private Object gameLog(Req req) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("path", req.path);
        log.put("fields", req.body);
        // The body map itself is stored under the exact request path, and any path under /gameLog/
        // is accepted.
        logs.add(log);
        req.used.append(" fields=").append(req.body.size());
        return result(0, "ok");
    }

    // ---- answers

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = result(0, "ok");
        m.put("data", data);
        return m;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        // "&" is replaced first, so the entities added by the later replacements are not escaped a
        // second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            // Empty pairs, as in "a=1&&b=2", are skipped. A key without '=' maps to "", and a
            // repeated key keeps its last value. URLDecoder turns '+' into a space and throws
            // IllegalArgumentException on a bad %-escape.
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        // Anything that is not a JSON object becomes an empty map, so handlers can call get on the
        // result without a null check.
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    // ---- JSON

    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                // Keys go through write as strings, so they are quoted and escaped like any other
                // string.
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, ((List<?>) v).get(i));
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** Reads objects, arrays, strings, numbers, true, false and null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            // Input cut short runs off the end of s and throws StringIndexOutOfBoundsException.
            // exchange catches it as a RuntimeException and answers 400.
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    skip();
                    // A key that is not a JSON string fails this cast with ClassCastException,
                    // which also ends in a 400.
                    String key = (String) value();
                    skip();
                    expect(':');
                    m.put(key, value());
                    skip();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
            // Plain integers become Long: "6" gives 6L, while "6.0" and "1e3" become Double. A
            // number too large for a long throws NumberFormatException.
            return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    // Exactly four hex digits form one UTF-16 unit, so a character outside the BMP
                    // arrives as two escapes that combine in sb.
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    // Any other escaped character, such as \", \\ or \/, is appended as itself.
                    default: sb.append(e);
                }
            }
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }
    }
}
