// Stand-in for the app maker's REST server, the Retrofit endpoint of LegalRetrofitClient
// (https://api.sample-host.example/rest). It is written from the app's callers, for local runs and
// tests: a JDK HttpServer bound to 127.0.0.1 that serves under /rest only the requests the app
// sends, and keeps users, tokens, records and the change log in memory until stop().
// Every request but /OAuth, /user and /recupero needs ?token= from /OAuth (or /user), else 401.
// GET /sync returns the user's changes made with other tokens (other logins), so an app never
// gets its own uploads back as new rows.
// A change of one record sent as a form (SyncAccountHelper through RestClient, whose address
// is set to this server's /rest/) is POST /contatto/{id} or /pratica/{p}/{kind}/{id}: it updates
// that record, or under /pratica/{p}/contatto/{c} links the contact, and answers with the id.
// A new record under a pratica (SyncIntentService) comes the same way, as a form to /pratica/{p}/{kind}.
package com.solbetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LegalServer {

    public static final String PREFIX = "/rest";

    /** Sync timestamps, sent and received: UTC "yyyy-MM-dd HH:mm:ss", as LegalSyncAdapter saves them. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Path kind under /pratica/{id}/ to the api name the app's sync reader expects. */
    static final Map<String, String> CHILD_APIS = new HashMap<>();
    static {
        CHILD_APIS.put("contatto", "contattoPratica");
        CHILD_APIS.put("appunto", "appunto");
        CHILD_APIS.put("entrata", "entrata");
        CHILD_APIS.put("spesa", "spesa");
        CHILD_APIS.put("evento", "evento");
        CHILD_APIS.put("stato", "statoPratica");
    }

    static class User {
        int id;
        String email, password, fullname;
        /** api name → record id → record. */
        final Map<String, Map<String, JsonObject>> records = new HashMap<>();

        Map<String, JsonObject> of(String api) {
            return records.computeIfAbsent(api, k -> new LinkedHashMap<>());
        }
    }

    static class Change {
        int seq, user;
        String token, action, api;
        long time;
        JsonObject body;
    }

    static class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Change> changes = new ArrayList<>();
    private int lastUser, lastRecord;
    private HttpServer server;

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX + "/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The endpoint to give Retrofit, e.g. http://127.0.0.1:8089/rest */
    public synchronized String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public static void main(String[] args) throws IOException {
        LegalServer s = new LegalServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("LegalServer listening on " + s.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                        parseForm(ex.getRequestURI().getRawQuery()), body);
            }
        } catch (RuntimeException e) {
            status = e instanceof Status ? ((Status) e).code : 500;
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.addProperty("message", String.valueOf(e.getMessage()));
            reply = o;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String method, String rawPath, Map<String, String> query, String body) {
        List<String> p = new ArrayList<>();
        for (String s : rawPath.substring(PREFIX.length()).split("/")) {
            if (!s.isEmpty()) p.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        String route = method + " " + (p.isEmpty() ? "" : p.get(0)) + "/" + p.size();

        switch (route) {
            case "POST OAuth/1":
                return login(json(body));
            case "POST user/1":
                return register(parseForm(body));
            case "POST recupero/1":
                return new JsonPrimitive(users.containsKey(parseForm(body).get("email")));
        }

        String token = query.get("token");
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw new Status(401, "invalid token");

        switch (route) {
            case "GET sync/1":
                return sync(u, token, query.get("timestamp"));
            case "GET categoriastato/1":
                return list(u, "categoriaStato", null);
            case "POST categoriastato/1": {
                // Sent as a form (CategoriaStatoSyncTask) or as a JSON Categoria (SyncRetrofitService).
                if (body.trim().startsWith("{")) return create(u, token, "categoriaStato", json(body), null);
                JsonObject o = new JsonObject();
                String nome = parseForm(body).get("nome_categoria");
                if (nome != null) o.addProperty("nome_categoria", nome);
                return create(u, token, "categoriaStato", o, null);
            }
            case "DELETE categoriastato/2":
                return delete(u, token, "categoriaStato", p.get(1), null);
            case "GET categoriastato/3":
                if (p.get(2).equals("stato")) return list(u, "stato", p.get(1));
                break;
            case "POST categoriastato/3":
                if (p.get(2).equals("stato")) {
                    JsonObject o = json(body);
                    o.addProperty("idcategoria_stato", p.get(1));
                    return create(u, token, "stato", o, null);
                }
                break;
            case "DELETE categoriastato/4":
                if (p.get(2).equals("stato")) return delete(u, token, "stato", p.get(3), null);
                break;
            case "POST contatto/1":
                return create(u, token, "contatto", json(body), null);
            case "PUT contatto/2":
                return update(u, token, "contatto", p.get(1), json(body));
            case "POST contatto/2":
                return formChange(u, token, "contatto", p.get(1), parseForm(body), null);
            case "DELETE contatto/2":
                return delete(u, token, "contatto", p.get(1), null);
            case "POST evento/1":
                return create(u, token, "evento", json(body), null);
            case "POST pratica/1":
                return create(u, token, "pratica", json(body), null);
            case "PUT pratica/2":
                return update(u, token, "pratica", p.get(1), json(body));
            case "DELETE pratica/2":
                return delete(u, token, "pratica", p.get(1), null);
            case "POST pratica/3": {
                String api = CHILD_APIS.get(p.get(2));
                // Eventi are created through POST /evento.
                if (api != null && !p.get(2).equals("evento"))
                    return create(u, token, api, body.trim().startsWith("{") ? json(body) : form(body), p.get(1));
                break;
            }
            case "POST pratica/4": {
                String api = CHILD_APIS.get(p.get(2));
                if (api != null) return formChange(u, token, api, p.get(3), parseForm(body), p.get(1));
                break;
            }
            case "PUT pratica/4": {
                String api = CHILD_APIS.get(p.get(2));
                if (api != null && !p.get(2).equals("contatto")) return update(u, token, api, p.get(3), json(body));
                break;
            }
            case "DELETE pratica/4": {
                String api = CHILD_APIS.get(p.get(2));
                if (api != null) return delete(u, token, api, p.get(3), p.get(1));
                break;
            }
        }
        throw new Status(404, "no route " + method + " " + rawPath);
    }

    private JsonElement login(JsonObject o) {
        User u = users.get(str(o, "email"));
        if (u == null || !u.password.equals(str(o, "password"))) throw new Status(401, "wrong email or password");
        return tokenReply(u);
    }

    private JsonElement register(Map<String, String> form) {
        if (users.containsKey(form.get("email"))) throw new Status(409, "email already registered");
        User u = new User();
        u.id = ++lastUser;
        u.email = form.get("email");
        u.password = form.get("password");
        u.fullname = form.get("fullname");
        users.put(u.email, u);
        return tokenReply(u);
    }

    /** {"success":true,"data":{"token":...}}, a new token for each call. */
    private JsonElement tokenReply(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return success(data);
    }

    private JsonElement list(User u, String api, String idcategoria) {
        JsonArray a = new JsonArray();
        for (JsonObject r : u.of(api).values()) {
            if (idcategoria == null || idcategoria.equals(str(r, "idcategoria_stato"))) a.add(r);
        }
        return success(a);
    }

    /** Stores the body under a new id, kept both as _id and as id (eventi are read by id). */
    private JsonElement create(User u, String token, String api, JsonObject rec, String idpratica) {
        String id = String.valueOf(++lastRecord);
        rec.addProperty("_id", id);
        rec.addProperty("id", id);
        rec.addProperty("iduser", String.valueOf(u.id));
        if (idpratica != null) rec.addProperty("idpratica", idpratica);
        u.of(api).put(id, rec);
        log(u, token, "post", api, rec);
        JsonObject data = new JsonObject();
        data.addProperty("_id", id);
        data.addProperty("id", id);
        return success(data);
    }

    private JsonElement update(User u, String token, String api, String id, JsonObject sent) {
        JsonObject rec = u.of(api).get(id);
        if (rec == null) throw new Status(404, api + " " + id + " not found");
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!e.getKey().equals("_id") && !e.getKey().equals("id") && !e.getKey().equals("iduser"))
                rec.add(e.getKey(), e.getValue());
        }
        log(u, token, "put", api, rec);
        return success(null);
    }

    private JsonElement formChange(User u, String token, String api, String id, Map<String, String> form,
            String idpratica) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : form.entrySet()) o.addProperty(e.getKey(), e.getValue());
        if (api.equals("contattoPratica")) {
            o.addProperty("idcontatto", id);
            return create(u, token, api, o, idpratica);
        }
        update(u, token, api, id, o);
        JsonObject data = new JsonObject();
        data.addProperty("_id", id);
        data.addProperty("id", id);
        return success(data);
    }

    /**
     * Under /pratica/{p}/contatto/{id} the id the app sends is the contact's, so a link of that
     * pratica to that contact matches as well as the link's own id.
     */
    private JsonElement delete(User u, String token, String api, String id, String idpratica) {
        Map<String, JsonObject> recs = u.of(api);
        JsonObject rec = recs.get(id);
        if (rec == null && api.equals("contattoPratica")) {
            for (JsonObject r : recs.values()) {
                if (id.equals(str(r, "idcontatto")) && idpratica.equals(str(r, "idpratica"))) rec = r;
            }
        }
        if (rec == null) throw new Status(404, api + " " + id + " not found");
        recs.remove(str(rec, "_id"));
        log(u, token, "delete", api, rec);
        return success(null);
    }

    private void log(User u, String token, String action, String api, JsonObject rec) {
        Change c = new Change();
        c.seq = changes.size() + 1;
        c.user = u.id;
        c.token = token;
        c.action = action;
        c.api = api;
        c.time = System.currentTimeMillis();
        c.body = rec.deepCopy();
        changes.add(c);
    }

    /**
     * Entries as DataResponseGetList: _id and iduser numbers, body the record as a JSON string
     * (deletes carry the record as it was). A change at the very second of timestamp is included.
     */
    private JsonElement sync(User u, String token, String timestamp) {
        long since = Long.MIN_VALUE;
        if (timestamp != null) {
            try {
                since = LocalDateTime.parse(timestamp, TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (RuntimeException e) {
                throw new Status(400, "bad timestamp " + timestamp);
            }
        }
        JsonArray a = new JsonArray();
        for (Change c : changes) {
            if (c.user != u.id || c.token.equals(token) || c.time < since) continue;
            JsonObject o = new JsonObject();
            o.addProperty("_id", c.seq);
            o.addProperty("iduser", c.user);
            o.addProperty("timestamp", TIME.format(Instant.ofEpochMilli(c.time).atOffset(ZoneOffset.UTC)));
            o.addProperty("action_http", c.action);
            o.addProperty("api", c.api);
            o.addProperty("body", c.body.toString());
            a.add(o);
        }
        return success(a);
    }

    private static JsonObject success(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject json(String body) {
        if (body.trim().isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Status(400, "body is not a JSON object");
        }
    }

    private static JsonObject form(String body) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : parseForm(body).entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
