/*
 * Stand-in for the app's backend (the SomaAPI routes, under /api/) and, through PaymentGateway, for the payment
 * gateway (POST /npg at the root), on loopback. It reads its data files backend/<name>.json from the class path and
 * computes each answer from them and the request:
 * - GET level, major, priority, plan, faq, advice, essay: the items of the file of that name;
 * - GET fund/grouped/, conference/grouped/, internship/grouped/: the items of funds.json, conferences.json,
 *   internships.json grouped by their "category", in the order categories first appear, each group
 *   {"_id" (internships: "id"): category, "list": [items], "categoryInfo": the category's entry in categories.json};
 * - POST scholarship/filter/: the posted profile matched against scholarships.json (the rule is in Scholarships);
 * - users: those of users.json plus those created at run time, found by "_id" (user/{id}) or "gmail_id"
 *   (user/data/{gmailid}/), 404 when unknown; POST user stores the body under a new "_id"; PATCH user/{id} sets the
 *   fields given except "_id" and "subscription". Every user is unsubscribed; only subscribe() (a test) changes that;
 * - POST startedapplication, emailedapplication: the body is logged and answered back with a new "_id".
 * Any other route answers 404. The state lives in the system properties in JDK types only, so copies of this class
 * in other class loaders (Robolectric sandboxes) share the one server and its state.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    private static final String STATE = "stubs.backend.state";

    public static synchronized void start(int port) throws IOException {
        Map<String, Object> state = state();
        synchronized (state) {
            if (state.containsKey("server")) {
                return;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", BackendServer::handle);
                server.start();
                state.put("server", server);
            } catch (BindException e) {
                // bound by an earlier start in this JVM (another class loader): that server is this one
            }
        }
    }

    /** Stops the server, so that the app's requests fail; start() starts it again. */
    public static synchronized void stop() {
        Map<String, Object> state = state();
        synchronized (state) {
            HttpServer server = (HttpServer) state.remove("server");
            if (server != null) {
                server.stop(0);
            }
        }
    }

    /** A test's own call: the backend route (as in SomaAPI, without the trailing slash) answers this text until reset(). */
    public static void answer(String route, String text) {
        overrides().put(route, text);
    }

    public static void subscribe(String gmailId, String planName, String subdate) {
        JsonObject user = findUser("gmail_id", gmailId);
        if (user == null) {
            throw new IllegalArgumentException("unknown user " + gmailId);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("status", true);
        plan.addProperty("subplan", planName);
        plan.addProperty("subdate", subdate);
        user.add("subscription", plan);
        users().put(user.get("_id").getAsString(), user.toString());
    }

    public static List<String> startedApplications() {
        return new ArrayList<>(log("startedapplication"));
    }

    public static List<String> emailedApplications() {
        return new ArrayList<>(log("emailedapplication"));
    }

    public static String lastPayment() {
        return (String) state().get("payment");
    }

    public static void reset() {
        Map<String, Object> state = state();
        synchronized (state) {
            state.remove("payment");
            overrides().clear();
            log("startedapplication").clear();
            log("emailedapplication").clear();
            users().clear();
            for (JsonElement user : file("users").getAsJsonArray()) {
                users().put(user.getAsJsonObject().get("_id").getAsString(), unsubscribed(user.getAsJsonObject()).toString());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        System.getProperties().putIfAbsent(STATE, new ConcurrentHashMap<String, Object>());
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get(STATE);
        synchronized (state) {
            if (!state.containsKey("users")) {
                state.put("users", Collections.synchronizedMap(new LinkedHashMap<String, String>()));
                state.put("overrides", new ConcurrentHashMap<String, String>());
                state.put("startedapplication", Collections.synchronizedList(new ArrayList<String>()));
                state.put("emailedapplication", Collections.synchronizedList(new ArrayList<String>()));
                reset();
            }
        }
        return state;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> users() {
        return (Map<String, String>) state().get("users");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> overrides() {
        return (Map<String, String>) state().get("overrides");
    }

    @SuppressWarnings("unchecked")
    private static List<String> log(String name) {
        return (List<String>) state().get(name);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        String type = "application/json; charset=utf-8";
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (method.equals("POST") && path.equals("/npg")) {
                state().put("payment", body);
                type = "text/xml; charset=utf-8";
                answer = PaymentGateway.answer(body);
            } else {
                answer = path.startsWith("/api/") ? route(method, path.substring(5).replaceAll("/$", ""), body) : null;
            }
        } catch (RuntimeException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            code = 400;
            answer = null;
        }
        if (answer == null) {
            code = code == 200 ? 404 : code;
            answer = "{\"message\":\"" + (code == 404 ? "Not found" : "Bad request") + "\"}";
            type = "application/json; charset=utf-8";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The answer of a backend route (path without /api/ and the trailing slash), or null for 404. */
    private static String route(String method, String route, String body) {
        if (overrides().containsKey(route)) {
            return overrides().get(route);
        }
        String[] parts = route.split("/");
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (get && route.matches("level|major|priority|plan|faq|advice|essay")) {
            return file(route).toString();
        } else if (get && route.equals("fund/grouped")) {
            return group("funds", "_id").toString();
        } else if (get && route.equals("conference/grouped")) {
            return group("conferences", "_id").toString();
        } else if (get && route.equals("internship/grouped")) {
            return group("internships", "id").toString();
        } else if (post && route.equals("scholarship/filter")) {
            JsonObject profile = new JsonParser().parse(body).getAsJsonObject();
            return Scholarships.match(profile, file("scholarships").getAsJsonArray()).toString();
        } else if (post && (route.equals("startedapplication") || route.equals("emailedapplication"))) {
            JsonObject application = new JsonParser().parse(body).getAsJsonObject();
            log(route).add(body);
            application.addProperty("_id", newId());
            return application.toString();
        } else if (get && route.equals("user")) {
            JsonArray list = new JsonArray();
            synchronized (users()) {
                for (String user : users().values()) {
                    list.add(new JsonParser().parse(user));
                }
            }
            return list.toString();
        } else if (post && route.equals("user")) {
            JsonObject user = unsubscribed(new JsonParser().parse(body).getAsJsonObject());
            user.addProperty("_id", newId());
            users().put(user.get("_id").getAsString(), user.toString());
            return user.toString();
        } else if (get && parts.length == 3 && parts[0].equals("user") && parts[1].equals("data")) {
            return text(findUser("gmail_id", parts[2]));
        } else if (parts.length == 2 && parts[0].equals("user") && (get || method.equals("PATCH"))) {
            JsonObject user = findUser("_id", parts[1]);
            if (user != null && !get) {
                for (Map.Entry<String, JsonElement> field : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    if (!field.getKey().equals("_id") && !field.getKey().equals("subscription")) {
                        user.add(field.getKey(), field.getValue());
                    }
                }
                users().put(parts[1], user.toString());
            }
            return text(user);
        }
        return null;
    }

    private static JsonArray group(String items, String idKey) {
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        for (JsonElement item : file(items).getAsJsonArray()) {
            String category = item.getAsJsonObject().get("category").getAsString();
            if (!lists.containsKey(category)) {
                lists.put(category, new JsonArray());
            }
            lists.get(category).add(item);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> list : lists.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty(idKey, list.getKey());
            group.add("list", list.getValue());
            for (JsonElement category : file("categories").getAsJsonArray()) {
                if (category.getAsJsonObject().get("_id").getAsString().equals(list.getKey())) {
                    group.add("categoryInfo", category);
                }
            }
            groups.add(group);
        }
        return groups;
    }

    private static JsonObject findUser(String key, String value) {
        synchronized (users()) {
            for (String text : users().values()) {
                JsonObject user = new JsonParser().parse(text).getAsJsonObject();
                if (user.has(key) && user.get(key).getAsString().equals(value)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject unsubscribed(JsonObject user) {
        JsonObject plan = new JsonObject();
        plan.addProperty("status", false);
        plan.addProperty("subplan", "");
        plan.addProperty("subdate", "");
        user.add("subscription", plan);
        return user;
    }

    private static String text(JsonElement element) {
        return element == null ? null : element.toString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static JsonElement file(String name) {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name + ".json");
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
