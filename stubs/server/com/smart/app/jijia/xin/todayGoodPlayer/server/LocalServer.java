/*
 * Stands in for the maker's server: a small working replacement. It stores and serves the app's
 * config (the CfgGetResponse JSON), the hot search words, and records each activation upload.
 * Plain JVM Java (com.sun.net.httpserver), not part of the app.
 *
 * App API (the app's network classes; GET requests carry pkg, channel and vc in the query, POST
 * requests in the JSON body):
 *   GET  /api/cfg          the stored config
 *   POST /api/hotwords     {"code":0,"data":{"data":[words],"info":{word:{click_cnt,label,link}}}}
 *   POST /api/active       records the body ({dateCode, imei, oaid, pkg, channel, vc}); {"code":0}
 *   GET  /oaid/cert        {"code":1}: no OAID certificate here (commonlib's OAID lookup asks)
 *   GET  /icon/NAME.png    a small generated PNG (for tab icon URLs)
 *   anything else          {"code":0}
 * Admin API (for tests and runs; the same as the Java methods below):
 *   GET/POST /admin/cfg        read / replace the config (body: CfgGetResponse JSON)
 *   POST     /admin/hotwords   replace the hot words (body: JSON array of strings)
 *   GET      /admin/uploads    the recorded uploads, oldest first; DELETE clears them
 *
 * Run alone: java ... LocalServer  (port: system property app.server.port, default 8321).
 */
package com.smart.app.jijia.xin.todayGoodPlayer.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class LocalServer {
    public static final int DEFAULT_PORT = 8321;

    /** The config a server starts with: four tabs, search with hot words. */
    public static final String DEFAULT_CONFIG = "{\"cfg\":{"
            + "\"search\":{\"enable\":1,\"hotListEnable\":1},"
            + "\"qq\":\"100000000\",\"qqKey\":\"YOUR_QQ_KEY\","
            + "\"tabPos\":["
            + "{\"typeName\":\"推荐\",\"typeId\":1,\"crystalBallId\":[1],\"selected\":1},"
            + "{\"typeName\":\"小视频\",\"typeId\":2,\"crystalBallId\":[3],\"selected\":0},"
            + "{\"typeName\":\"本地\",\"typeId\":4,\"crystalBallId\":[4],\"selected\":0},"
            + "{\"typeName\":\"我的\",\"typeId\":3,\"crystalBallId\":[2],\"selected\":0}]},"
            + "\"crystalBall\":["
            + "{\"id\":1,\"name\":\"推荐\",\"iconDef\":\"tab_rec\",\"deeplink\":\"smartapp://todaygoodplayer/home/info?posId=YOUR_RECOMMEND_POS_ID\"},"
            + "{\"id\":3,\"name\":\"小视频\",\"iconDef\":\"tab_video\",\"deeplink\":\"smartapp://todaygoodplayer/home/info?posId=YOUR_VIDEO_POS_ID\"},"
            + "{\"id\":4,\"name\":\"本地\",\"iconDef\":\"tab_local\",\"deeplink\":\"smartapp://todaygoodplayer/home/local\"},"
            + "{\"id\":2,\"name\":\"我的\",\"iconDef\":\"tab_mine\",\"deeplink\":\"smartapp://todaygoodplayer/home/mine\"}]}";

    public static final List<String> DEFAULT_HOT_WORDS = Arrays.asList("天气", "春节档电影", "新能源汽车", "高考志愿", "世界杯");

    private final Gson gson = new Gson();
    private final HttpServer server;
    private volatile String config = DEFAULT_CONFIG;
    private volatile List<String> hotWords = new ArrayList<>(DEFAULT_HOT_WORDS);
    private final List<JsonObject> uploads = new CopyOnWriteArrayList<>();

    private LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LocalServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 picks a free one; see getPort()). */
    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer(port);
        s.server.start();
        log("listening on port " + s.getPort());
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address the app's "app.server.url" setting takes. */
    public String getUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String configJson) {
        JsonParser.parseString(configJson).getAsJsonObject();
        config = configJson;
    }

    public void setHotWords(List<String> words) {
        hotWords = new ArrayList<>(words);
    }

    /** The activation uploads received, oldest first. */
    public List<JsonObject> getUploads() {
        return new ArrayList<>(uploads);
    }

    public void clearUploads() {
        uploads.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            log(method + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            if (path.equals("/api/cfg")) {
                send(ex, 200, config);
            } else if (path.equals("/api/hotwords")) {
                send(ex, 200, hotWordsJson());
            } else if (path.equals("/api/active")) {
                JsonObject upload = JsonParser.parseString(body).getAsJsonObject();
                uploads.add(upload);
                send(ex, 200, "{\"code\":0}");
            } else if (path.equals("/oaid/cert")) {
                send(ex, 200, "{\"code\":1,\"msg\":\"no certificate\"}");
            } else if (path.startsWith("/icon/")) {
                sendBytes(ex, "image/png", iconPng(path));
            } else if (path.equals("/admin/cfg")) {
                if ("POST".equals(method)) {
                    setConfig(body);
                    send(ex, 200, "{\"code\":0}");
                } else {
                    send(ex, 200, config);
                }
            } else if (path.equals("/admin/hotwords")) {
                List<String> words = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    words.add(e.getAsString());
                }
                setHotWords(words);
                send(ex, 200, "{\"code\":0}");
            } else if (path.equals("/admin/uploads")) {
                if ("DELETE".equals(method)) {
                    clearUploads();
                    send(ex, 200, "{\"code\":0}");
                } else {
                    send(ex, 200, gson.toJson(uploads));
                }
            } else {
                send(ex, 200, "{\"code\":0}");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "{\"code\":400,\"msg\":" + gson.toJson(String.valueOf(e)) + "}");
        }
    }

    private String hotWordsJson() {
        JsonArray words = new JsonArray();
        JsonObject info = new JsonObject();
        List<String> list = hotWords;
        for (int i = 0; i < list.size(); i++) {
            String word = list.get(i);
            words.add(word);
            JsonObject item = new JsonObject();
            item.addProperty("click_cnt", (list.size() - i) * 1000);
            item.addProperty("label", i == 0 ? "hot" : "");
            item.addProperty("link", "");
            info.add(word, item);
        }
        JsonObject data = new JsonObject();
        data.add("data", words);
        data.add("info", info);
        JsonObject resp = new JsonObject();
        resp.addProperty("code", 0);
        resp.add("data", data);
        return resp.toString();
    }

    /** A 48x48 icon: a filled square whose colour follows the name. */
    private static byte[] iconPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() | 0xFF000000, true));
        g.fillRect(8, 8, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String msg) {
        System.out.println("[LocalServer] " + msg);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(System.getProperty("app.server.port", String.valueOf(DEFAULT_PORT)));
        start(port);
        Thread.currentThread().join();
    }
}
