/*
 * Stand-in for the app's backend, which can't be had here: a small working replacement on the JDK's HttpServer,
 * in memory, seeded from data.json beside it. It keeps the app's conventions: every answer is HTTP 200 with a
 * {code, message, data} envelope, lists page with a 1-based page and answer a 0-based number, the member's token
 * comes in the Authorization header, and protected calls answer 302 without a known token. The area classes
 * (Members, Site, Tours, ...) register their endpoints here; state lasts for the server's life.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class Backend {

    static final int OK = 200;
    static final int AUTH_INVALID = 302;

    /** An endpoint: from the request to the envelope it answers. */
    interface Endpoint extends Function<Request, JsonObject> {
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final JsonObject data;
    final Members members;
    final Passes passes;
    final Orders orders;
    /** The payment service's stand-in, which tests call to pay. */
    public final Payment payment;
    /** The mails a password reset would send, which can't be sent here: each address's last temporary password. */
    public final Map<String, String> mails = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final HttpServer http;

    /** Binds 127.0.0.1 at a free port, then reads data.json, where {server} stands for this server's address. */
    private Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        try (InputStream in = Backend.class.getResourceAsStream("/server/data.json")) {
            data = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", url()), JsonObject.class);
        }
        members = new Members(this);
        new Site(this);
        new Tours(this);
        passes = new Passes(this);
        orders = new Orders(this);
        payment = new Payment(this);
        new Inquiries(this);
        new Coupons(this);
        new Search(this);
        new PassUse(this);
        new Gifts(this);
    }

    /** Starts a fresh replacement, seeded from data.json, on 127.0.0.1 at a free port. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.http.start();
        return backend;
    }

    /** The address the app is pointed at, such as http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void on(String method, String path, Endpoint endpoint) {
        endpoints.put(method + " " + path, endpoint);
    }

    /** Like on(), for calls that need a signed-in member: without a known token they answer 302. */
    void member(String method, String path, Endpoint endpoint) {
        on(method, path, request -> request.member == null ? fail(AUTH_INVALID, "Please sign in again.") : endpoint.apply(request));
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            send(exchange, "image/png", placeholderImage(exchange.getRequestURI().getPath()));
            return;
        }
        Endpoint endpoint = endpoints.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        JsonObject answer;
        if (endpoint == null) {
            answer = fail(404, "Unknown address: " + exchange.getRequestURI().getPath());
        } else {
            synchronized (this) {
                answer = endpoint.apply(new Request(exchange));
            }
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The catalogue's pictures: one solid placeholder each, its colour taken from its name. */
    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static JsonObject ok(JsonElement payload) {
        return envelope(OK, "OK", payload);
    }

    static JsonObject envelope(int code, String message, JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", payload);
        return answer;
    }

    static JsonObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    /** One page of a list: content, number (from 0), size and totalElements, as the app's BaseApiVO reads them. */
    static JsonObject page(List<JsonObject> all, Request request, int defaultSize) {
        int size = request.intParam("size", defaultSize);
        int page = Math.max(request.intParam("page", 1), 1);
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) content.add(all.get(i));
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("number", page - 1);
        result.addProperty("size", size);
        result.addProperty("totalElements", all.size());
        return result;
    }

    /**
     * One page of a list in the order the app's sort choice asks: 1 most hearts (bookmarkcnt), 2 by the title field
     * A-Z, 3 Z-A, anything else random, kept stable from page to page by the queryKey that the answer carries.
     */
    static JsonObject sortedPage(List<JsonObject> found, Request request, int order, String titleField) {
        Integer queryKey = null;
        Comparator<JsonObject> byTitle = Comparator.comparing((JsonObject item) -> item.get(titleField).getAsString());
        switch (order) {
            case 1:
                found.sort(Comparator.comparingInt((JsonObject item) -> item.get("bookmarkcnt").getAsInt()).reversed());
                break;
            case 2:
                found.sort(byTitle);
                break;
            case 3:
                found.sort(byTitle.reversed());
                break;
            default:
                queryKey = request.intParam("queryKey", new Random().nextInt(Integer.MAX_VALUE));
                Collections.shuffle(found, new Random(queryKey));
        }
        JsonObject page = page(found, request, 20);
        page.addProperty("queryKey", queryKey);
        return ok(page);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(name)) items.add(item.getAsJsonObject());
        return items;
    }

    /** The field of the request's language, such as koTitle for "1": prefixes hold the five (ko, en, ja, zh-CN, zh-TW). */
    static String localized(JsonObject item, String field, Request request, String... prefixes) {
        String key = prefixes[Integer.parseInt(request.langType) - 1] + field;
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    static final String[] LANG_PREFIXES = {"ko", "en", "ja", "cn", "tw"};

    static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    /** A request as the endpoints read it: the query, the JSON body, the language and the signed-in member. */
    final class Request {
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final String langType;
        final String token;
        final JsonObject member;

        Request(HttpExchange exchange) throws IOException {
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement parsed = raw.isEmpty() ? null : gson.fromJson(raw, JsonElement.class);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String lang = exchange.getRequestHeaders().getFirst("langType");
            langType = lang != null && lang.matches("[1-5]") ? lang : "2";
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
            member = members.byToken(token);
        }

        String param(String name) {
            String value = query.get(name);
            if (value == null && body.has(name) && !body.get(name).isJsonNull()) value = body.get(name).getAsString();
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return (int) Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
