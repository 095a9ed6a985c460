package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.CategoryCallback;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.json.Services;

public class RequestCategory extends Services {

    private EntityCategory category;

    public RequestCategory(Context context) {
        super(context);
    }

    public void requestInsert(EntityCategory category, Services.OnFinishHasError listener) { send("insert", category, listener, 0); }

    public void requestUpdate(EntityCategory category, Services.OnFinishHasError listener) { send("update", category, listener, 3); }

    public void requestDelete(EntityCategory category, Services.OnFinishHasError listener) { send("delete", category, listener, 6); }

    private void send(String route, EntityCategory c, Services.OnFinishHasError listener, int selector) {
        category = c;
        try {
            JSONObject row = new JSONObject().put("pk_category", c.getPkCategory());
            if (selector < 6) row = new JSONObject().put("category", row.put("fk_user", c.getFkUser()).put("name", c.getName()).put("sign", c.getSign()));
            request("category/" + route, row, new CategoryCallback(this, listener, selector), new CategoryCallback(this, listener, selector + 1),
                    new CategoryCallback(this, listener, selector + 2));
        } catch (JSONException e) {
            listener.finished(false, true, e.toString());
        }
    }

    /** Insert, update: the row sent, owned by the reply's user. */
    private void store(Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        if (success) category.setFkUser(json.optJSONObject("category").optInt("fk_user"));
        if (success) Room.Companion.database(context).DaoCategory().update(category);
        listener.finished(success, false, message);
    }

    public static void a(RequestCategory r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { listener.finished(success, false, message); }

    public static void b(Services.OnFinishHasError listener, RequestCategory r, String message) { listener.finished(false, true, message); }

    public static void c(Services.OnFinishHasError listener, RequestCategory r, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void d(Services.OnFinishHasError listener, RequestCategory r, String message) { listener.finished(false, true, message); }

    public static void e(Services.OnFinishHasError listener, RequestCategory r, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void f(Services.OnFinishHasError listener, RequestCategory r, String message) { listener.finished(false, true, message); }

    public static void g(RequestCategory r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { r.store(listener, json, success, message); }

    public static void h(Services.OnFinishHasError listener, RequestCategory r, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void i(RequestCategory r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { r.store(listener, json, success, message); }
}
