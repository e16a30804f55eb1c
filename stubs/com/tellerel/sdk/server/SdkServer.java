package com.tellerel.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tellerel.sdk.constants.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel's SDK server (accounts, sessions, roles, payments), a sign-in and
 * billing service that can't be had. It runs on 127.0.0.1 and answers from what it is sent, in
 * JSON with "code", "message" and "data". Payments stay unpaid until markPaid() is called.
 */
public class SdkServer implements HttpHandler {
    private final HttpServer server;
    private final String appId;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private boolean paid;
    /** What the server has been sent: each role upload and each heartbeat. */
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> heartbeats = new CopyOnWriteArrayList<>();

    public SdkServer(String appId) throws IOException {
        this.appId = appId;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the SDK's addresses at this server. */
    public void useForSdk() {
        UrlConstants.LOGIN_SMALL_URL = address() + "?ct=login&xiaohao=1";
        UrlConstants.SMALL_ACCOUNT_LOGIN_URL = address() + "?ct=login&ac=xh_login";
        UrlConstants.ROLE_URL = address() + "?ct=role";
        UrlConstants.PAY_URL = address() + "?ct=account&ac=pay";
        UrlConstants.ONLINE_URL = address() + "?ct=login&ac=success&uid=";
    }

    public synchronized String uidOf(String userName) {
        return uids.get(userName);
    }

    public synchronized void markPaid() {
        paid = true;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String ct = params.get("ct");
        String ac = params.get("ac");
        String reply;
        if ("login".equals(ct) && "1".equals(params.get("xiaohao"))) {
            reply = register(params.get("user_name"), params.get("password"));
        } else if ("login".equals(ct) && "xh_login".equals(ac)) {
            String uid = params.get("small_uid");
            if (!uids.containsValue(uid)) {
                reply = reply("0", "账号不存在", null);
            } else {
                sessions.put(uid, UUID.randomUUID().toString());
                reply = reply("1", "登录成功", data("sessionid", sessions.get(uid), "uid", uid));
            }
        } else if ("login".equals(ct) && "success".equals(ac)) {
            heartbeats.add(params);
            reply = reply("1", "在线", null);
        } else if ("role".equals(ct) && uids.containsValue(params.get("uid"))) {
            roles.add(params);
            reply = reply("1", "上传成功", null);
        } else if ("account".equals(ct) && "pay".equals(ac)) {
            if (!appId.equals(params.get("appid"))) {
                reply = reply("2", "未配置支付", null);
            } else if (isEmpty(params.get("old_order_id"))) {
                reply = reply("3", "没有原订单号", null);
            } else {
                reply = paid ? reply("1", "支付成功", null) : reply("0", "未支付", null);
            }
        } else {
            reply = reply("0", "请求无效", null);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String register(String userName, String password) {
        if (isEmpty(userName) || isEmpty(password)) {
            return reply("0", "账号或密码为空", null);
        }
        if (!uids.containsKey(userName)) {
            passwords.put(userName, password);
            uids.put(userName, String.valueOf(10001 + uids.size()));
        } else if (!passwords.get(userName).equals(password)) {
            return reply("0", "密码错误", null);
        }
        return reply("1", "登录成功", data("uid", uids.get(userName), "username", userName));
    }

    private static String data(String... pairs) {
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                data.put(pairs[i], pairs[i + 1]);
            }
            return data.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A failure's data repeats its message, as the SDK shows data in its toasts. */
    private static String reply(String code, String message, String data) {
        return data("code", code, "message", message, "data", data == null ? message : data);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (!isEmpty(form)) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
