// Stand-in server for the app's HTTP APIs (the data API `/<module>/<action>`, the extlibrary API `/ext/api/*.do`,
// image upload and download). JDK com.sun.net.httpserver + Gson, data kept in memory. This file: frame, routing,
// envelope, files, config and products. Start: StubServer.start(0) in tests, or main(port) from the command line.
package com.cyrevo.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public class StubServer {
    /** One data API action: the query parameters in, the envelope's `result` out. */
    interface Action {
        Object run(Map<String, String> p) throws ApiError;
    }

    /** An answer with errorCode != 0. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();
    /** Guards all data of the actions: every action runs while holding it. */
    final Object lock = new Object();
    final AccountActions accounts = new AccountActions(this);
    final MemberActions members = new MemberActions(this);
    final ReportActions reports = new ReportActions(this);
    final ExtActions ext = new ExtActions(this);
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile String appVersion = "1.1.1";

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        accounts.register();
        members.register();
        reports.register();
        on("common/getConfig", p -> obj("urlBuy", baseUrl() + "/buy", "version", appVersion,
                "downloadUrl", baseUrl() + "/download/smartscale-" + appVersion + ".apk"));
        on("product/list", p -> products);
        String[][] seed = {{"智能体脂秤", "测体重、体脂、水分、肌肉等多项身体数据", "3a8ee6"},
                {"智能体重秤", "精准称重，蓝牙同步到手机", "e6a23c"}, {"秤用电池套装", "AAA电池四节装", "67c23a"}};
        for (int i = 0; i < seed.length; i++) {
            putFile("p" + (i + 1) + ".png", png(Integer.parseInt(seed[i][2], 16)));
            products.add(obj("title", seed[i][0], "describe", seed[i][1],
                    "imageUrl", baseUrl() + "/files/p" + (i + 1) + ".png", "urlBuy", baseUrl() + "/buy/" + (i + 1)));
        }
        ext.seedImages();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The code sent last (printed in the SMS text) for this phone and type (login/reg/changeold/changenew), or null. */
    public String lastCode(String mobile, String type) {
        return accounts.lastCode(mobile, type);
    }

    /** The newest app version this server offers (common/getConfig `version`). */
    public void setAppVersion(String version) {
        appVersion = version;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await();
    }

    void on(String path, Action action) {
        actions.put(path, action);
    }

    void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (path.equals("/common/upload")) {
                Object result;
                try {
                    result = upload(ex);
                } catch (ApiError e) {
                    reply(ex, 200, "application/json; charset=utf-8", envelope(e.code, e.getMessage(), null));
                    return;
                }
                reply(ex, 200, "application/json; charset=utf-8", envelope(0, "ok", result));
            } else if (path.startsWith("/files/")) {
                byte[] bytes = files.get(path.substring(7));
                if (bytes == null) {
                    reply(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg")
                            ? "image/jpeg" : "application/octet-stream", bytes);
                }
            } else if (path.startsWith("/buy") || path.startsWith("/download")) {
                String title = path.startsWith("/buy") ? "商城 " + path : "下载新版本 " + path.substring(path.lastIndexOf('/') + 1);
                reply(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ext/")) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                Object result;
                synchronized (lock) {
                    result = ext.handle(path.substring(5), p);
                }
                if (result == null) {
                    reply(ex, 404, "text/plain; charset=utf-8", "接口不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                if ("POST".equals(ex.getRequestMethod())) {
                    parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
                }
                String name = path.length() > 1 ? path.substring(1) : p.get("m") + "/" + p.get("c");
                Action action = actions.get(name);
                byte[] body;
                if (action == null) {
                    body = envelope(404, "接口不存在：" + name, null);
                } else {
                    try {
                        Object result;
                        synchronized (lock) {
                            result = action.run(p);
                        }
                        body = envelope(0, "ok", result);
                    } catch (ApiError e) {
                        body = envelope(e.code, e.getMessage(), null);
                    }
                }
                reply(ex, 200, "application/json; charset=utf-8", body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=utf-8", ("服务器错误：" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(int code, String msg, Object result) {
        return GSON.toJson(obj("errorCode", code, "msg", msg, "result", result)).getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** multipart/form-data, field `file` → stored under a new name, served at /files/<name>. */
    private Object upload(HttpExchange ex) throws IOException, ApiError {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            throw new ApiError(4000, "请用multipart表单上传文件");
        }
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(ex.getRequestBody());
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"");
                String fileName = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".png";
                byte[] data = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                if (data.length == 0) {
                    throw new ApiError(4000, "上传的文件为空");
                }
                String name = "u" + uploads.incrementAndGet() + ext;
                putFile(name, data);
                return obj("url", baseUrl() + "/files/" + name);
            }
            at = next;
        }
        throw new ApiError(4000, "没有收到文件（字段file）");
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (a[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A small solid PNG (product and food pictures). */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String req(Map<String, String> p, String key) throws ApiError {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(4000, "缺少参数：" + key);
        }
        return v.trim();
    }

    static double num(Map<String, String> p, String key) throws ApiError {
        try {
            return Double.parseDouble(req(p, key));
        } catch (NumberFormatException e) {
            throw new ApiError(4000, "参数格式错误：" + key);
        }
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
