package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stands in for the app's API server: a small HTTP server on 127.0.0.1 keeping accounts, sub-users,
 * data rows, preferences, devices, subscriptions and backups in memory. Every route (the cases of the
 * switch below) takes a POST of JSON with the session's "token" and answers {"success", "message", …}.
 */
public class ApiServer {

    /** An owner (top == itself) or a sub-user (top == its owner). */
    private static class Acc {
        JSONObject row, pref;
        String password;
        boolean off;
        Acc top = this;
    }

    private final HttpServer http;
    private int seq;
    private final List<Acc> accounts = new ArrayList<>();
    private final Map<String, Acc> tokens = new HashMap<>(), refresh = new HashMap<>();
    private final Set<String> expired = new HashSet<>();
    /** Rows by "table/owner/pk": category, project, movement, device, subscription (pk 0), backup (no data). */
    private final Map<String, JSONObject> rows = new LinkedHashMap<>(), backups = new HashMap<>();
    private final List<String> mails = new ArrayList<>();

    private ApiServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            JSONObject out;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
                out = handle(ex.getRequestURI().getPath().substring(1), new JSONObject(body.isEmpty() ? "{}" : body));
            } catch (Exception e) {
                out = reply(false, "bad request: " + e);
            }
            byte[] bytes = out.toString().getBytes("UTF-8");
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

    private JSONArray subs(Acc top) {
        JSONArray array = new JSONArray();
        for (Acc a : accounts) if (a.top == top && a != top) array.put(a.row);
        return array;
    }

    private JSONArray list(String table, int owner) {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, JSONObject> e : rows.entrySet()) if (e.getKey().startsWith(table + "/" + owner + "/")) array.put(e.getValue());
        return array;
    }

    private JSONObject put(String table, int owner, Object pk, JSONObject row) throws Exception {
        rows.put(table + "/" + owner + "/" + pk, row.put("fk_user", owner));
        return row;
    }

    private String token(Map<String, Acc> map, Acc a) {
        String t = UUID.randomUUID().toString();
        map.put(t, a);
        return t;
    }

    private Acc add(Acc top, int sub, String password, JSONObject row) throws Exception {
        Acc a = new Acc();
        a.top = top == null ? a : top;
        a.password = password;
        a.row = row;
        a.pref = obj("pk_preference", ++seq, "fk_user", a.top.row.get("pk_user"), "fk_sub_user", sub, "fk_currency", 1, "symbol_side", 0, "show_symbol", 1,
                "show_iso_code", 0, "decimal_format", 0, "decimal_number", 2, "date_format", 1, "time_format", 1);
        accounts.add(a);
        return a;
    }

    private JSONObject session(Acc a) throws Exception {
        if (a.off || a.top.off) return reply(false, "account disabled");
        JSONObject r = reply(true, "ok").put("owner", a.top == a ? 1 : 0).put("user", a.top.row).put("subscription", rows.get("subscription/" + a.top.row.get("pk_user") + "/0"))
                .put("preference", a.pref).put("token", token(tokens, a)).put("refresh_token", token(refresh, a));
        return a.top == a ? r.put("sub_users", subs(a)) : r.put("sub_user", a.row);
    }

    private JSONObject register(String name, String email, String password) throws Exception {
        if (email.isEmpty() || find(email) != null) return reply(false, "email already registered");
        int pk = ++seq;
        put("subscription", pk, 0, obj("pk_subscription", ++seq, "finish", 1, "subscription_finish", JSONObject.NULL));
        return session(add(null, 0, password, obj("pk_user", pk, "name", name, "email", email))).put("created", true);
    }

    private Acc find(String email) {
        for (Acc a : accounts) if (a.row.optString("email").equalsIgnoreCase(email)) return a;
        return null;
    }

    private synchronized JSONObject handle(String route, JSONObject in) throws Exception {
        String email = in.optString("email"), password = in.optString("password"), today = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        Acc a = email.isEmpty() ? null : find(email);
        switch (route) {
            case "user/register":
                return register(in.optString("name"), email, password);
            case "user/login":
                return a == null || !password.equals(a.password) ? reply(false, "wrong email or password") : session(a);
            case "user/login_google":
                return a == null ? register(email.split("@")[0], email, null) : session(a);
            case "user/send_password":
                return a == null ? reply(false, "unknown email") : reply(mails.add(email), "ok");
            case "user/refresh_token":
                a = refresh.get(in.optString("refresh_token"));
                return a == null || !accounts.contains(a) ? reply(false, "invalid token") : reply(true, "ok").put("token", token(tokens, a));
        }
        String token = in.optString("token");
        if (expired.contains(token)) return reply(false, "token expired").put("expired", true);
        Acc me = tokens.get(token), target = null;
        if (me == null || !accounts.contains(me) || me.off || me.top.off) return reply(false, "invalid token");
        Acc top = me.top;
        int owner = top.row.getInt("pk_user"), pkSub = in.optInt("pk_sub_user");
        JSONObject subscription = rows.get("subscription/" + owner + "/0"), ok = reply(true, "ok");
        String[] part = route.split("/");
        for (Acc s : accounts) if (s.top == top && s != top && s.row.getInt("pk_sub_user") == pkSub) target = s;
        if (part[0].equals("user") || pkSub == 0 && part[1].equals("change_password")) target = me;
        if (part[0].equals("sub_user") && me != top && target != me) return reply(false, "only the owner may do this");
        if (part[0].contains("user") && !part[1].equals("insert") && target == null) return reply(false, "not found");
        if (a != null && (route.equals("sub_user/insert") || part[1].equals("update") && a != target)) return reply(false, "email already registered");
        switch (route) {
            case "user/update":
            case "sub_user/update":
                target.row.put("name", in.optString("name")).put("email", email);
                if (target != top && me == top) for (String k : new String[]{"column_add", "column_update", "column_delete"}) target.row.put(k, in.optInt(k));
                return ok.put(part[0], target.row);
            case "user/verify_password":
                return password.equals(me.password) ? ok : reply(false, "wrong password");
            case "user/disable":
            case "sub_user/disable":
                target.off = true;
                return ok;
            case "sub_user/insert":
                int pk = ++seq;
                return ok.put("sub_user", add(top, pk, password, obj("pk_sub_user", pk, "fk_user", owner, "name", in.optString("name"), "email", email,
                        "column_add", in.optInt("column_add"), "column_update", in.optInt("column_update"), "column_delete", in.optInt("column_delete"))).row);
            case "user/change_password":
            case "sub_user/change_password":
                target.password = password;
                return ok;
            case "sub_user/delete":
                accounts.remove(target);
                return ok;
            case "category/insert": case "category/update": case "project/insert": case "project/update": case "movement/insert": case "movement/update":
                JSONObject row = in.getJSONObject(part[0]);
                return ok.put(part[0], put(part[0], owner, row.getInt("pk_" + part[0]), row));
            case "category/delete": case "project/delete": case "movement/delete":
                return rows.remove(part[0] + "/" + owner + "/" + in.optInt("pk_" + part[0])) == null ? reply(false, "not found") : ok;
            case "preference/update":
                JSONObject p = in.getJSONObject("preference");
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    if (!k.startsWith("pk_") && !k.startsWith("fk_user") && !k.startsWith("fk_sub_user")) me.pref.put(k, p.get(k));
                }
                return ok.put("preference", me.pref);
            case "device/register":
                return ok.put("device", put("device", owner, in.optString("device"), obj("pk_device", ++seq, "device", in.optString("device"), "model", in.optString("model"))));
            case "subscription/update":
                subscription.put("finish", 0).put("subscription_finish", in.getString("subscription_finish"));
            case "subscription/get":
            case "subscription/check":
                String end = subscription.optString("subscription_finish");
                return ok.put("subscription", subscription).put("paid", !subscription.isNull("subscription_finish") && end.compareTo(today.substring(0, 10)) >= 0);
            case "sync/download":
                return ok.put("categories", list("category", owner)).put("projects", list("project", owner)).put("movements", list("movement", owner))
                        .put("sub_users", me == top ? subs(top) : new JSONArray().put(me.row)).put("preference", me.pref).put("subscription", subscription);
            case "sync/upload":
                for (String[] t : new String[][]{{"category", "categories"}, {"project", "projects"}, {"movement", "movements"}}) {
                    JSONArray array = in.optJSONArray(t[1]);
                    for (int i = 0; array != null && i < array.length(); i++) put(t[0], owner, array.getJSONObject(i).getInt("pk_" + t[0]), array.getJSONObject(i));
                }
                return ok;
            case "backup/list":
                return ok.put("backups", list("backup", owner));
            case "backup/save":
                String id = String.valueOf(++seq);
                put("backup", owner, id, obj("id", id, "name", in.optString("name"), "date", today));
                backups.put(id, in.getJSONObject("data"));
                return ok.put("id", id);
            case "backup/recover":
                String key = "backup/" + owner + "/" + in.optString("id");
                return rows.containsKey(key) ? ok.put("data", backups.get(in.optString("id"))) : reply(false, "backup not found");
        }
        return reply(false, "unknown route " + route);
    }
}
