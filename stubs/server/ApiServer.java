package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stands in for the app's API server (see PROTOCOL.md): a small HTTP server on 127.0.0.1 that keeps
 * accounts, sub-users, data rows, preferences, devices, subscriptions and backups in memory.
 */
public class ApiServer {

    private static class Acc {
        JSONObject row, pref;
        String password;
        boolean off;
        Acc parent;
    }

    private final HttpServer http;
    private int seq;
    private final List<Acc> accounts = new ArrayList<>();
    private final Map<String, Acc> tokens = new HashMap<>(), refresh = new HashMap<>();
    private final Set<String> expired = new HashSet<>();
    private final Map<String, JSONObject> rows = new LinkedHashMap<>(), devices = new HashMap<>(), backups = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> subscriptions = new HashMap<>();
    private final List<String> mails = new ArrayList<>();

    private ApiServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            JSONObject out;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                out = handle(ex.getRequestURI().getPath().substring(1), new JSONObject(body.isEmpty() ? "{}" : body));
            } catch (Exception e) {
                out = fail("bad request: " + e);
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
    }

    public static ApiServer start(int port) throws Exception {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("ApiServer on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void expireTokens() {
        expired.addAll(tokens.keySet());
    }

    public synchronized List<String> sentMails() {
        return new ArrayList<>(mails);
    }

    private static JSONObject ok() {
        return reply(true, "ok");
    }

    private static JSONObject fail(String message) {
        return reply(false, message);
    }

    private static JSONObject reply(boolean success, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", success);
        map.put("message", message);
        return new JSONObject(map);
    }

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private Acc top(Acc a) {
        return a.parent == null ? a : a.parent;
    }

    private int owner(Acc a) {
        return top(a).row.optInt("pk_user");
    }

    private Acc find(String email) {
        for (Acc a : accounts) if (a.row.optString("email").equalsIgnoreCase(email)) return a;
        return null;
    }

    private Acc sub(Acc top, int pk) {
        for (Acc a : accounts) if (a.parent == top && a.row.optInt("pk_sub_user") == pk) return a;
        return null;
    }

    private JSONArray list(String table, int owner) {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, JSONObject> e : rows.entrySet()) if (e.getKey().startsWith(table + "/" + owner + "/")) array.put(e.getValue());
        return array;
    }

    private JSONArray subs(Acc top) {
        JSONArray array = new JSONArray();
        for (Acc a : accounts) if (a.parent == top) array.put(a.row);
        return array;
    }

    private JSONObject upsert(String table, int owner, JSONObject row) throws Exception {
        row.put("fk_user", owner);
        rows.put(table + "/" + owner + "/" + row.getInt("pk_" + table), row);
        return row;
    }

    private String token(Map<String, Acc> map, Acc a) {
        String t = UUID.randomUUID().toString();
        map.put(t, a);
        return t;
    }

    private JSONObject preference(int owner, int sub) throws Exception {
        return obj("pk_preference", ++seq, "fk_user", owner, "fk_sub_user", sub, "fk_currency", 1, "symbol_side", 0, "show_symbol", 1,
                "show_iso_code", 0, "decimal_format", 0, "decimal_number", 2, "date_format", 1, "time_format", 1);
    }

    private JSONObject session(Acc a) throws Exception {
        if (a.off || top(a).off) return fail("account disabled");
        JSONObject r = ok().put("owner", a.parent == null ? 1 : 0).put("user", top(a).row).put("subscription", subscriptions.get(owner(a)))
                .put("preference", a.pref).put("token", token(tokens, a)).put("refresh_token", token(refresh, a));
        return a.parent == null ? r.put("sub_users", subs(a)) : r.put("sub_user", a.row);
    }

    private JSONObject register(String name, String email, String password) throws Exception {
        if (email.isEmpty() || find(email) != null) return fail("email already registered");
        Acc a = new Acc();
        int pk = ++seq;
        a.row = obj("pk_user", pk, "name", name, "email", email);
        a.password = password;
        a.pref = preference(pk, 0);
        accounts.add(a);
        subscriptions.put(pk, obj("pk_subscription", ++seq, "fk_user", pk, "finish", 1, "subscription_finish", JSONObject.NULL));
        return session(a);
    }

    private synchronized JSONObject handle(String route, JSONObject in) throws Exception {
        String email = in.optString("email"), password = in.optString("password");
        switch (route) {
            case "user/register":
                return register(in.optString("name"), email, password);
            case "user/login": {
                Acc a = find(email);
                return a == null || !password.equals(a.password) ? fail("wrong email or password") : session(a);
            }
            case "user/login_google": {
                Acc a = find(email);
                return a == null ? register(email.split("@")[0], email, null) : session(a);
            }
            case "user/send_password":
                if (find(email) == null) return fail("unknown email");
                mails.add(email);
                return ok();
            case "user/refresh_token": {
                Acc a = refresh.get(in.optString("refresh_token"));
                return a == null || !accounts.contains(a) ? fail("invalid token") : ok().put("token", token(tokens, a));
            }
        }
        String token = in.optString("token");
        if (expired.contains(token)) return fail("token expired").put("expired", true);
        Acc me = tokens.get(token);
        if (me == null || !accounts.contains(me) || me.off || top(me).off) return fail("invalid token");
        Acc top = top(me);
        int owner = owner(me);
        JSONObject subscription = subscriptions.get(owner);
        String[] part = route.split("/");
        int pkSub = in.optInt("pk_sub_user");
        Acc target = pkSub == 0 && (part[0].equals("user") || part[1].equals("change_password")) ? me : sub(top, pkSub);
        if (part[0].equals("sub_user") && me.parent != null && target != me) return fail("only the owner may do this");
        switch (route) {
            case "user/update":
            case "sub_user/update":
                if (target == null) return fail("not found");
                if (find(email) != null && find(email) != target) return fail("email already registered");
                target.row.put("name", in.optString("name")).put("email", email);
                if (target.parent != null) for (String k : new String[]{"column_add", "column_update", "column_delete"}) target.row.put(k, in.optInt(k));
                return ok().put(part[0], target.row);
            case "user/verify_password":
                return password.equals(me.password) ? ok() : fail("wrong password");
            case "user/disable":
                me.off = true;
                return ok();
            case "sub_user/insert": {
                if (email.isEmpty() || find(email) != null) return fail("email already registered");
                Acc a = new Acc();
                int pk = ++seq;
                a.parent = top;
                a.password = password;
                a.row = obj("pk_sub_user", pk, "fk_user", owner, "name", in.optString("name"), "email", email,
                        "column_add", in.optInt("column_add"), "column_update", in.optInt("column_update"), "column_delete", in.optInt("column_delete"));
                a.pref = preference(owner, pk);
                accounts.add(a);
                return ok().put("sub_user", a.row);
            }
            case "user/change_password":
            case "sub_user/change_password":
            case "sub_user/disable":
            case "sub_user/delete":
                if (target == null) return fail("not found");
                if (part[1].equals("change_password")) target.password = password;
                else if (part[1].equals("disable")) target.off = true;
                else accounts.remove(target);
                return ok();
            case "category/insert": case "category/update": case "project/insert": case "project/update": case "movement/insert": case "movement/update":
                return ok().put(part[0], upsert(part[0], owner, in.getJSONObject(part[0])));
            case "category/delete": case "project/delete": case "movement/delete":
                return rows.remove(part[0] + "/" + owner + "/" + in.optInt("pk_" + part[0])) == null ? fail("not found") : ok();
            case "preference/update": {
                JSONObject p = in.getJSONObject("preference");
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (!k.startsWith("pk_") && !k.startsWith("fk_user") && !k.startsWith("fk_sub_user")) me.pref.put(k, p.get(k));
                }
                return ok().put("preference", me.pref);
            }
            case "device/register": {
                String key = owner + "/" + in.optString("device");
                JSONObject old = devices.get(key);
                devices.put(key, obj("pk_device", old == null ? ++seq : old.getInt("pk_device"), "fk_user", owner, "device", in.optString("device"), "model", in.optString("model")));
                return ok().put("device", devices.get(key));
            }
            case "subscription/get":
                return ok().put("subscription", subscription);
            case "subscription/update":
                subscription.put("finish", 0).put("subscription_finish", in.getString("subscription_finish"));
                return ok().put("subscription", subscription);
            case "subscription/check": {
                String end = subscription.optString("subscription_finish", "");
                boolean paid = !subscription.isNull("subscription_finish") && end.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) >= 0;
                return ok().put("subscription", subscription).put("paid", paid);
            }
            case "sync/download":
                return ok().put("categories", list("category", owner)).put("projects", list("project", owner)).put("movements", list("movement", owner))
                        .put("sub_users", subs(top)).put("preference", me.pref).put("subscription", subscription);
            case "sync/upload":
                for (String[] t : new String[][]{{"category", "categories"}, {"project", "projects"}, {"movement", "movements"}}) {
                    JSONArray array = in.optJSONArray(t[1]);
                    for (int i = 0; array != null && i < array.length(); i++) upsert(t[0], owner, array.getJSONObject(i));
                }
                return ok();
            case "backup/list": {
                JSONArray array = new JSONArray();
                for (JSONObject b : backups.values()) if (b.getInt("owner") == owner) array.put(obj("id", b.get("id"), "name", b.get("name"), "date", b.get("date")));
                return ok().put("backups", array);
            }
            case "backup/save": {
                String id = String.valueOf(++seq);
                backups.put(id, obj("id", id, "owner", owner, "name", in.optString("name"), "date",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()), "data", in.getJSONObject("data")));
                return ok().put("id", id);
            }
            case "backup/recover": {
                JSONObject b = backups.get(in.optString("id"));
                return b == null || b.getInt("owner") != owner ? fail("backup not found") : ok().put("data", b.get("data"));
            }
        }
        return fail("unknown route " + route);
    }
}
