/*
 * Stand-in for the two web APIs that the app reads and that no machine here reaches: the item API
 * of util/ApiPath (shop, items list, upcoming items, one item) and the time API that
 * dailyShopFragment asks for the UTC time. A com.sun.net.httpserver server on 127.0.0.1 and a free
 * port that computes each answer from stubs/data/catalogue.json, the request and its clock, and
 * serves stubs/data/placeholder.png for every image URL that it hands out.
 */
package standin;

import com.cydalin.myapplication.util.ApiPath;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiStandIn {
    private static final Path DATA = Paths.get("stubs", "data");

    private final JSONObject catalogue;
    private final HttpServer server;
    private final String base;
    /** The stand-in's now: the time API answers it and the upcoming list compares with its date. */
    public volatile Clock clock;

    public ApiStandIn(Clock clock) throws IOException, JSONException {
        this.clock = clock;
        catalogue = new JSONObject(new String(Files.readAllBytes(DATA.resolve("catalogue.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app at this server: ApiPath's URLs, and the http proxy that the time URL takes. */
    public void pointApp() {
        ApiPath.shop = base + "/v2/shop?lang=";
        ApiPath.all_items = base + "/v2/items/list?lang=";
        ApiPath.up_comin = base + "/v2/items/upcoming?lang=";
        ApiPath.getDetails = base + "/v2/items/get?id=";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        int status = 200;
        String type = "application/json";
        byte[] body = new byte[0];
        try {
            if (path.startsWith("/images/")) {
                type = "image/png";
                body = Files.readAllBytes(DATA.resolve("placeholder.png"));
            } else if (path.equals("/api/timezone/Etc/UTC")) {
                body = bytes(new JSONObject().put("unixtime", clock.instant().getEpochSecond()));
            } else if (!path.startsWith("/v2/")) {
                status = 404;
            } else if (authorization == null || authorization.isEmpty()) {
                status = 401;
            } else {
                JSONObject answer = itemApi(path, query(exchange.getRequestURI().getRawQuery(), "id"));
                if (answer == null) {
                    status = 404;
                } else {
                    body = bytes(answer);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject itemApi(String path, String id) throws JSONException {
        JSONObject answer = new JSONObject().put("result", true);
        switch (path) {
            case "/v2/shop":
                return answer.put("shop", shop());
            case "/v2/items/list":
                return answer.put("items", items(false));
            case "/v2/items/upcoming":
                return answer.put("items", items(true));
            case "/v2/items/get":
                JSONObject item = find(id);
                return item == null ? new JSONObject().put("result", false) : answer.put("item", item(item));
            default:
                return null;
        }
    }

    private JSONArray shop() throws JSONException {
        JSONArray shop = new JSONArray();
        JSONArray entries = catalogue.getJSONArray("shop");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = new JSONObject(entries.getJSONObject(i).toString());
            JSONArray ids = entry.getJSONArray("granted");
            JSONArray granted = new JSONArray();
            for (int j = 0; j < ids.length(); j++) {
                granted.put(item(find(ids.getString(j))));
            }
            JSONObject images = granted.getJSONObject(0).getJSONObject("images");
            entry.put("price", new JSONObject().put("finalPrice", entry.getInt("price")));
            entry.put("displayAssets", new JSONArray().put(new JSONObject()
                    .put("url", images.getString("featured")).put("background", images.getString("background"))));
            shop.put(entry.put("granted", granted));
        }
        return shop;
    }

    private JSONArray items(boolean upcomingOnly) throws JSONException {
        LocalDate today = LocalDate.now(clock);
        JSONArray items = new JSONArray();
        JSONArray all = catalogue.getJSONArray("items");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (!upcomingOnly || LocalDate.parse(item.getString("releaseDate")).isAfter(today)) {
                items.put(item(item));
            }
        }
        return items;
    }

    private JSONObject find(String id) throws JSONException {
        JSONArray all = catalogue.getJSONArray("items");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A catalogue item as the API gives it: its fields, type {id}, a video URL or null, images. */
    private JSONObject item(JSONObject entry) throws JSONException {
        JSONObject item = new JSONObject(entry.toString());
        String images = base + "/images/" + item.getString("id") + "/";
        item.put("type", new JSONObject().put("id", entry.getString("type")));
        item.put("video", entry.isNull("video") ? JSONObject.NULL : base + "/videos/" + entry.getString("video"));
        return item.put("images", new JSONObject().put("icon", images + "icon.png")
                .put("featured", images + "featured.png").put("background", images + "background.png")
                .put("full_background", images + "full_background.png"));
    }

    private static String query(String rawQuery, String name) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
