// Stand-in for the merchant back end, which cannot be had here: a small HTTP server on 127.0.0.1 that serves
// every ApiService path from its own state (accounts, tokens, merchant, orders), seeded from stubs/server/seed.json.
// Stub-only paths: GET /stub/sms?loginName= (the SMS gateway's stand-in: the last code sent) and
// POST /stub/orders (the customer app's stand-in: places a new order).
package com.caltavan.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MerchantServer {
    private static final int PAGE_SIZE = 10;
    private final Gson gson = new Gson();
    private final JsonObject state;
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> resetKeys = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private HttpServer http;
    private int orderSeq = 1000;

    private static class Session {
        final String loginName;
        long expiresAt;

        Session(String loginName, long expiresAt) {
            this.loginName = loginName;
            this.expiresAt = expiresAt;
        }
    }

    private interface Handler {
        Object handle(Request request) throws ApiError;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private static class Request {
        JsonObject body;
        Map<String, String> query = new HashMap<>();
        Matcher path;
        String loginName;
        String meta;

        String str(String key) {
            JsonElement e = body == null ? null : body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private static class ApiError extends Exception {
        final int status;
        final String reason;

        ApiError(int status, String reason, String message) {
            super(message);
            this.status = status;
            this.reason = reason;
        }
    }

    public MerchantServer(InputStream seed) {
        state = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement order : state.getAsJsonArray("orders")) {
            if (!order.getAsJsonObject().has("createdAt")) {
                order.getAsJsonObject().addProperty("createdAt", System.currentTimeMillis());
            }
            orderSeq = Math.max(orderSeq, Integer.parseInt(order.getAsJsonObject().get("orderId").getAsString()));
        }
        accountRoutes();
        merchantRoutes();
        orderRoutes();
        route("GET", "stub/sms", false, r -> one("code", smsCodes.get(r.query.get("loginName"))));
        route("POST", "stub/orders", false, r -> placeOrder(r.body));
    }

    public static MerchantServer startWithSeed(InputStream seed) throws IOException {
        MerchantServer server = new MerchantServer(seed);
        server.start(0);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        try (InputStream seed = new FileInputStream(args.length > 0 ? args[0] : "stubs/server/seed.json")) {
            MerchantServer server = new MerchantServer(seed);
            server.start(port);
            System.out.println("merchant back-end stand-in at " + server.baseUrl());
        }
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Expires every issued token: the next request with one is answered 401 TokenExpired.
     */
    public synchronized void expireTokens() {
        for (Session session : tokens.values()) {
            session.expiresAt = 0;
        }
    }

    public synchronized JsonObject order(String orderId) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized JsonObject state() {
        return state;
    }

    // ------------------------------------------------------------------ http

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, "/" + path, auth, handler));
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            result = handle(exchange);
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.status);
            error.addProperty("reason", e.reason);
            error.addProperty("message", e.getMessage());
            result = error;
        }
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object handle(HttpExchange exchange) throws IOException, ApiError {
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches()) {
                continue;
            }
            Request request = new Request();
            request.path = matcher;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            request.body = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            request.meta = exchange.getRequestHeaders().getFirst("X-Meta");
            if (route.auth) {
                request.loginName = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
            }
            return route.handler.handle(request);
        }
        throw new ApiError(404, "NotFound", "no such path: " + path);
    }

    private String authenticate(String token) throws ApiError {
        Session session = token == null ? null : tokens.get(token);
        if (session == null) {
            throw new ApiError(401, "TokenInvalid", "请重新登录");
        }
        if (session.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(401, "TokenExpired", "登录已过期");
        }
        return session.loginName;
    }

    private static JsonObject one(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    private static JsonObject option(String message) {
        JsonObject object = one("result", true);
        object.addProperty("message", message);
        return object;
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject account(String loginName) throws ApiError {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("loginName").getAsString().equals(loginName)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(400, "AccountNotFound", "账号不存在");
    }

    /**
     * A new access token; the refresh token stays valid until logout or a password change.
     */
    private JsonObject issueToken(String loginName, String refreshToken) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Session(loginName, System.currentTimeMillis() + state.get("tokenTtlSeconds").getAsLong() * 1000));
        refreshTokens.put(refreshToken, loginName);
        JsonObject oauth = new JsonObject();
        oauth.addProperty("token", token);
        oauth.addProperty("tokenExpired", tokens.get(token).expiresAt);
        oauth.addProperty("refreshToken", refreshToken);
        return oauth;
    }

    private void checkNewPassword(String password, String confirm) throws ApiError {
        if (password.length() < 6) {
            throw new ApiError(400, "PasswordTooShort", "密码至少 6 位");
        }
        if (!password.equals(confirm)) {
            throw new ApiError(400, "PasswordNotSame", "两次输入的新密码不一致");
        }
    }

    private void accountRoutes() {
        route("POST", "auth/login", false, r -> {
            JsonObject account = account(r.str("loginName"));
            if (!account.get("password").getAsString().equals(r.str("password"))) {
                throw new ApiError(400, "PasswordError", "账号或密码错误");
            }
            JsonObject merchant = state.getAsJsonObject("merchant");
            JsonObject token = new JsonObject();
            token.add("token", issueToken(r.str("loginName"), UUID.randomUUID().toString()));
            token.addProperty("cityId", merchant.get("cityId").getAsString());
            token.addProperty("countryId", "CN");
            token.addProperty("pushTopic", merchant.get("pushTopic").getAsString());
            token.addProperty("mainMerchantId", merchant.get("merchantId").getAsString());
            token.addProperty("isResetPassword", account.get("mustResetPassword").getAsBoolean());
            return token;
        });
        route("POST", "auth/logout", true, r -> {
            tokens.values().removeIf(s -> s.loginName.equals(r.loginName));
            refreshTokens.values().removeIf(r.loginName::equals);
            return option("已退出登录");
        });
        route("POST", "auth/token/refresh", false, r -> {
            String loginName = refreshTokens.get(r.str("refreshToken"));
            if (loginName == null) {
                throw new ApiError(401, "RefreshTokenInvalid", "请重新登录");
            }
            return issueToken(loginName, r.str("refreshToken"));
        });
        route("POST", "auth/password/reset", true, r -> {
            JsonObject account = account(r.loginName);
            if (!account.get("password").getAsString().equals(r.str("oldPassword"))) {
                throw new ApiError(400, "PasswordError", "旧密码错误");
            }
            checkNewPassword(r.str("password"), r.str("confirmPassword"));
            account.addProperty("password", r.str("password"));
            account.addProperty("mustResetPassword", false);
            refreshTokens.values().removeIf(r.loginName::equals);
            return option("密码已修改");
        });
        route("POST", "auth/password/forget/account", false, r -> {
            String phone = account(r.str("loginName")).get("phoneNumber").getAsString();
            return one("phoneNumber", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        });
        route("POST", "auth/password/forget/sms", false, r -> {
            account(r.str("loginName"));
            smsCodes.put(r.str("loginName"), String.format("%06d", random.nextInt(1_000_000)));
            return option("验证码已发送");
        });
        route("POST", "auth/password/forget/code", false, r -> {
            String code = smsCodes.get(r.str("loginName"));
            if (code == null || !code.equals(r.str("verifyCode"))) {
                throw new ApiError(400, "VerifyCodeError", "验证码错误");
            }
            smsCodes.remove(r.str("loginName"));
            String key = UUID.randomUUID().toString();
            resetKeys.put(key, r.str("loginName"));
            return one("key", key);
        });
        route("POST", "auth/password/forget/reset", false, r -> {
            String loginName = resetKeys.get(r.str("key"));
            if (loginName == null) {
                throw new ApiError(400, "ResetKeyInvalid", "请重新验证");
            }
            checkNewPassword(r.str("password"), r.str("confirmPassword"));
            resetKeys.remove(r.str("key"));
            account(loginName).addProperty("password", r.str("password"));
            refreshTokens.values().removeIf(loginName::equals);
            return option("密码已重置");
        });
    }

    // ------------------------------------------------------------------ merchant

    private void merchantRoutes() {
        route("GET", "app/update", false, r -> state.get("update"));
        route("GET", "app/location/key", false, r -> one("value", state.get("locationKey").getAsString()));
        route("GET", "merchant/info", true, r -> {
            JsonObject info = state.getAsJsonObject("merchant").deepCopy();
            info.addProperty("loginName", r.loginName);
            return info;
        });
        route("GET", "merchant/status", true, r -> state.get("status"));
        route("POST", "merchant/status", true, r -> {
            String target = r.str("businessState");
            if (!target.equals("Business") && !target.equals("Closed") && !target.equals("Busy")) {
                throw new ApiError(400, "BusinessStateError", "不支持的营业状态");
            }
            state.getAsJsonObject("status").addProperty("businessState", target);
            return option(target.equals("Closed") ? "店铺已打烊" : "店铺已开始营业");
        });
        route("GET", "merchant/config", true, r -> state.get("config"));
        route("GET", "merchant/ads", true, r -> state.get("ads"));
        route("POST", "merchant/device", true, r -> {
            JsonObject meta = JsonParser.parseString(r.meta).getAsJsonObject();
            JsonObject device = new JsonObject();
            for (JsonElement key : r.body.getAsJsonArray("metaKey")) {
                String name = key.getAsString().equals("PushToken") ? "pushToken" : "language";
                device.add(name, meta.get(name));
            }
            state.add("device", device);
            return option("");
        });
        route("POST", "merchant/push/test", true, r -> {
            JsonObject device = state.getAsJsonObject("device");
            if (device == null || !device.has("pushToken") || device.get("pushToken").getAsString().isEmpty()) {
                throw new ApiError(400, "PushTokenMissing", "设备尚未上报推送 token");
            }
            return option("测试推送已发送至 " + device.get("pushToken").getAsString());
        });
        route("POST", "merchant/auto-accept/log", true, r -> {
            if (!state.has("autoAcceptLog")) {
                state.add("autoAcceptLog", new JsonArray());
            }
            state.getAsJsonArray("autoAcceptLog").add(r.body);
            return option("");
        });
    }

    // ------------------------------------------------------------------ orders

    private List<JsonObject> orders(String orderState) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("state").getAsString().equals(orderState)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject existingOrder(Request r) throws ApiError {
        JsonObject order = order(r.path.group(1));
        if (order == null) {
            throw new ApiError(400, "OrderNotFound", "订单不存在");
        }
        return order;
    }

    private JsonObject moveOrder(Request r, String from, String to) throws ApiError {
        JsonObject order = existingOrder(r);
        if (!order.get("state").getAsString().equals(from)) {
            throw new ApiError(400, "OrderStateError", "订单状态已变更，请刷新");
        }
        order.addProperty("state", to);
        return order;
    }

    /**
     * Minutes before a booking order's delivery time when the app reminds the merchant (the config's setting)
     */
    private int remindTime() {
        return state.getAsJsonObject("config").get("bookingOrderRemindTime").getAsInt();
    }

    private JsonObject page(List<JsonObject> all, String nextKey, java.util.function.Function<JsonObject, Object> map) {
        int from = nextKey == null || nextKey.isEmpty() ? 0 : Integer.parseInt(nextKey);
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            data.add(gson.toJsonTree(map.apply(all.get(i))));
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("total", all.size());
        response.addProperty("nextKey", from + PAGE_SIZE < all.size() ? String.valueOf(from + PAGE_SIZE) : "");
        return response;
    }

    private JsonObject placeOrder(JsonObject order) {
        if (!order.has("orderId")) {
            order.addProperty("orderId", String.valueOf(++orderSeq));
        }
        order.addProperty("state", "New");
        order.addProperty("createdAt", System.currentTimeMillis());
        JsonObject customer = order.getAsJsonObject("customer");
        if (customer != null && !customer.has("extraInfo")) {
            customer.addProperty("extraInfo", "");
        }
        state.getAsJsonArray("orders").add(order);
        return order;
    }

    private void orderRoutes() {
        route("GET", "order/count", true, r -> {
            JsonObject count = new JsonObject();
            count.addProperty("newOrderCount", orders("New").size());
            count.addProperty("preparingOrderCount", orders("Preparing").size());
            count.addProperty("toBeDeliveredOrderCount", orders("Delivering").size());
            count.addProperty("scheduledOrderCount", orders("Booking").size());
            count.addProperty("cancelOrderCount", orders("Cancelled").size());
            return count;
        });
        route("GET", "order/list/new", true, r -> page(orders("New"), r.query.get("nextKey"), Orders::newOrder));
        route("GET", "order/list/preparing", true, r -> page(orders("Preparing"), r.query.get("nextKey"), o -> Orders.deliveryOrder(o, remindTime())));
        route("GET", "order/list/delivering", true, r -> page(orders("Delivering"), r.query.get("nextKey"), o -> Orders.deliveryOrder(o, remindTime())));
        route("GET", "order/list/booking", true, r -> page(orders("Booking"), r.query.get("nextKey"), o -> Orders.deliveryOrder(o, remindTime())));
        route("GET", "order/list/cancel", true, r -> page(orders("Cancelled"), r.query.get("nextKey"), Orders::cancelOrder));
        route("GET", "order/has-new", true, r -> one("data", !orders("New").isEmpty()));
        route("GET", "order/auto-accept", true, r -> {
            if (!state.getAsJsonObject("config").get("allowAutoAcceptOrder").getAsBoolean()) {
                throw new ApiError(400, "MerchantRejectAutoAccept", "当前不支持自动接单");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("orderIsNotReadyCount", orders("Preparing").size());
            List<JsonObject> fresh = orders("New");
            if (!fresh.isEmpty()) {
                JsonObject newOrder = new JsonObject();
                newOrder.addProperty("orderId", fresh.get(0).get("orderId").getAsString());
                newOrder.addProperty("orderType", Orders.isBooking(fresh.get(0)) ? "Scheduled" : "ASAP");
                answer.add("newOrder", newOrder);
            }
            return answer;
        });
        route("GET", "order/(\\w+)", true, r -> Orders.detail(existingOrder(r)));
        route("GET", "order/(\\w+)/need-help", true, r -> {
            JsonObject help = state.getAsJsonObject("needHelp").deepCopy();
            help.addProperty("message", String.format(help.get("message").getAsString(), existingOrder(r).get("orderSn").getAsString()));
            return help;
        });
        route("GET", "order/(\\w+)/config", true, r -> {
            JsonObject order = existingOrder(r);
            JsonObject config = new JsonObject();
            config.addProperty("contactService", state.getAsJsonObject("config").get("customerHotline").getAsString());
            config.addProperty("contactCustomer", Orders.customer(order, "phoneNumber"));
            config.addProperty("contactCustomerOfOrder", Orders.customer(order, "phoneNumberOfOrder"));
            config.add("reason", state.get("cancelReasons"));
            return config;
        });
        route("POST", "order/(\\w+)/cancel", true, r -> {
            JsonObject order = existingOrder(r);
            if (order.get("state").getAsString().equals("Cancelled") || order.get("state").getAsString().equals("Completed")) {
                throw new ApiError(400, "OrderStateError", "订单状态已变更，请刷新");
            }
            order.addProperty("state", "Cancelled");
            order.addProperty("cancelReason", r.str("reason"));
            return one("message", "订单已取消");
        });
        route("POST", "order/(\\w+)/delay", true, r -> {
            JsonObject order = existingOrder(r);
            int minutes = Integer.parseInt(r.query.get("minutes"));
            order.addProperty("readyMinutes", order.get("readyMinutes").getAsInt() + minutes);
            return one("message", "出餐时间已延长 " + minutes + " 分钟");
        });
        route("POST", "order/(\\w+)/accept", true, r -> {
            JsonObject order = existingOrder(r);
            boolean deferred = Orders.isBooking(order) && state.getAsJsonObject("config").get("cityScheduledOrderSetting").getAsInt() == 1;
            moveOrder(r, "New", deferred ? "Booking" : "Preparing");
            return bill(order, r, "接单成功");
        });
        route("POST", "order/(\\w+)/start", true, r -> bill(moveOrder(r, "Booking", "Preparing"), r, "已开始备餐"));
        route("POST", "order/(\\w+)/ready", true, r -> {
            JsonObject order = moveOrder(r, "Preparing", "Delivering");
            order.addProperty("isReady", true);
            return bill(order, r, "出餐完成");
        });
        route("POST", "order/(\\w+)/pickup", true, r -> bill(moveOrder(r, "Delivering", "Completed"), r, "顾客已取餐"));
        route("POST", "bill", true, r -> {
            JsonObject order = order(r.str("orderId"));
            if (order == null) {
                throw new ApiError(400, "OrderNotFound", "订单不存在");
            }
            return bill(order, r, "");
        });
        route("POST", "bill/test", true, r -> {
            JsonObject sample = new JsonObject();
            sample.addProperty("orderSn", "测试打印");
            sample.add("items", new JsonArray());
            return bill(sample, "Merchant", r.body.has("billWidth") ? r.body.get("billWidth").getAsInt() : 80, "");
        });
    }

    /**
     * The bill of an order in ESC/POS, for the copy (Merchant / Customer) and paper width the request names;
     * no print type means nothing to print.
     */
    private JsonObject bill(JsonObject order, Request r, String message) {
        return bill(order, r.str("printType"), r.body.has("billWidth") ? r.body.get("billWidth").getAsInt() : 80, message);
    }

    private JsonObject bill(JsonObject order, String printType, int width, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("message", message);
        if (printType.isEmpty()) {
            return response;
        }
        int columns = width >= 75 ? 48 : 32;
        Charset gbk = Charset.forName("GBK");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x1B, 0x40, 0x1B, 0x61, 1, 0x1D, 0x21, 0x11});
        out.writeBytes((state.getAsJsonObject("merchant").get("name").getAsString() + "\n").getBytes(gbk));
        out.writeBytes(new byte[]{0x1D, 0x21, 0, 0x1B, 0x61, 0});
        out.writeBytes(((printType.equals("Customer") ? "顾客联" : "商家联") + "  " + order.get("orderSn").getAsString() + "\n").getBytes(gbk));
        out.writeBytes(("-".repeat(columns) + "\n").getBytes(gbk));
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            out.writeBytes((item.get("name").getAsString() + " x" + item.get("count").getAsInt() + "  " + Orders.lineTotal(item).toPlainString() + "\n").getBytes(gbk));
        }
        if (order.has("orderId")) {
            out.writeBytes(("合计 " + Orders.total(order).toPlainString() + "\n").getBytes(gbk));
        }
        out.writeBytes(new byte[]{0x0A, 0x0A, 0x1D, 0x56, 0});
        response.add("data", gson.toJsonTree(out.toByteArray()));
        return response;
    }
}
