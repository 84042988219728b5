// Stand-in for the dealer's web API (its server can't be had here). It serves the calls the app
// makes, computing every answer from a JSON data file that it reads on each request and writes
// when a member registers. The app reaches it through the JVM's http.proxyHost/http.proxyPort, so
// the code's URLs stay as written. A member is activated only by setting "activated" in the file.
package com.dranotra.hkmoto.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShopServer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path dataFile;
    private final HttpServer server;

    private ShopServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free local port and points the JVM's HTTP proxy at it. */
    public static ShopServer start(Path dataFile) throws IOException {
        ShopServer shop = new ShopServer(dataFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(shop.server.getAddress().getPort()));
        return shop;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] segments = exchange.getRequestURI().getRawPath().replaceFirst("^/", "").split("/");
        Map<String, String> params = new HashMap<>();
        for (int i = 3; i + 1 < segments.length; i += 2) {
            params.put(segments[i], URLDecoder.decode(segments[i + 1], StandardCharsets.UTF_8));
        }
        String route = segments.length >= 3 ? segments[0] + "/" + segments[1] + "/" + segments[2] : "";
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        JsonElement answer;
        switch (route) {
            case "api/members/register":
                answer = register(data, JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
                break;
            case "api/members/check": {
                JsonObject member = member(data, params.get("ukey"));
                if (member == null) {
                    answer = null;
                    break;
                }
                JsonObject state = new JsonObject();
                state.addProperty("activated", member.get("activated").getAsBoolean());
                state.add("type", member.get("type"));
                answer = state;
                break;
            }
            case "api/products/list.json":
                answer = catalogue(data, params);
                break;
            case "api/products/product_sync":
                answer = member(data, params.get("ukey")) == null ? null
                        : changedAfter(data.getAsJsonArray("products"), params.get("last_sync"));
                break;
            case "api/products/category_sync":
                answer = changedAfter(data.getAsJsonArray("categories"), params.get("last_sync"));
                break;
            case "api/news/list": {
                JsonArray news = new JsonArray();
                int from = Integer.parseInt(params.get("from"));
                for (JsonElement item : data.getAsJsonArray("news")) {
                    if (item.getAsJsonObject().get("id").getAsInt() > from) {
                        news.add(item);
                    }
                }
                answer = news;
                break;
            }
            default:
                answer = null;
        }
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A known phone gets its key back; a new one becomes a member that is not activated yet. */
    private JsonObject register(JsonObject data, JsonObject form) throws IOException {
        JsonArray members = data.getAsJsonArray("members");
        JsonObject member = null;
        for (JsonElement item : members) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(form.get("phone").getAsString())) {
                member = item.getAsJsonObject();
            }
        }
        if (member == null) {
            member = form.deepCopy();
            member.addProperty("ukey", UUID.randomUUID().toString().replace("-", ""));
            member.addProperty("activated", false);
            member.addProperty("type", "1");
            members.add(member);
            Files.writeString(dataFile, GSON.toJson(data));
        }
        JsonObject answer = new JsonObject();
        answer.add("ukey", member.get("ukey"));
        return answer;
    }

    private static JsonObject member(JsonObject data, String ukey) {
        for (JsonElement item : data.getAsJsonArray("members")) {
            if (item.getAsJsonObject().get("ukey").getAsString().equals(ukey)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page count and categories, or with a page number that page of the products, by id. */
    private static JsonObject catalogue(JsonObject data, Map<String, String> params) {
        JsonObject member = member(data, params.get("ukey"));
        if (member == null || !member.get("activated").getAsBoolean()) {
            return null;
        }
        JsonArray products = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("products")) {
            if (!deleted(item)) {
                products.add(item);
            }
        }
        products.asList().sort((a, b) -> Integer.compare(
                a.getAsJsonObject().get("product_id").getAsInt(), b.getAsJsonObject().get("product_id").getAsInt()));
        int limit = Integer.parseInt(params.get("limit"));
        JsonObject answer = new JsonObject();
        if (params.containsKey("page")) {
            JsonArray page = new JsonArray();
            int first = (Integer.parseInt(params.get("page")) - 1) * limit;
            for (int i = Math.max(first, 0); i < Math.min(first + limit, products.size()); i++) {
                page.add(products.get(i));
            }
            answer.add("product", page);
        } else {
            JsonArray categories = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("categories")) {
                if (!deleted(item)) {
                    categories.add(item);
                }
            }
            answer.addProperty("total_page", (products.size() + limit - 1) / limit);
            answer.add("category", categories);
        }
        return answer;
    }

    /** Rows whose "updated" time ("yyyy-MM-dd HH:mm:ss") is after the given one, deleted ones too. */
    private static JsonArray changedAfter(JsonArray rows, String lastSync) {
        JsonArray changed = new JsonArray();
        for (JsonElement item : rows) {
            if (item.getAsJsonObject().get("updated").getAsString().compareTo(lastSync) > 0) {
                changed.add(item);
            }
        }
        return changed;
    }

    private static boolean deleted(JsonElement item) {
        return item.getAsJsonObject().get("is_deleted").getAsString().equals("true");
    }
}
