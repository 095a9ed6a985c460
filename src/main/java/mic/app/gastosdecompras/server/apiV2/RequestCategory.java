/*
 * Sends category inserts, updates and deletes to the server through Services.request, which adds
 * the token and posts to "category/" plus the route. Each request gets three CategoryCallback
 * objects, whose selectors lead to the static handlers. Replies to an insert or update are written
 * to local storage by store before the listener hears of them, while a delete reply is passed on
 * as it came. Time-outs and exceptions all finish with hasError true.
 */
package mic.app.gastosdecompras.server.apiV2;

import static mic.app.gastosdecompras.database.SaveDataBackup.*;

import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.CategoryCallback;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.json.Services;

public class RequestCategory extends Services {

    public RequestCategory(Context context) {
        super(context);
    }

    public void requestInsert(EntityCategory category, Services.OnFinishHasError listener) { send("insert", category, listener, 0); }

    public void requestUpdate(EntityCategory category, Services.OnFinishHasError listener) { send("update", category, listener, 3); }

    public void requestDelete(EntityCategory category, Services.OnFinishHasError listener) { send("delete", category, listener, 6); }

    /** Selectors s, s + 1, s + 2 handle the reply, time-out and exception of one request. */
    private void send(String route, EntityCategory c, Services.OnFinishHasError listener, int s) {
        // Selector 6 marks a delete, which sends only pk_category; the other routes send the whole
        // row, so changing a selector base also changes the body.
        request("category/" + route, s == 6 ? obj("pk_category", c.getPkCategory()) : obj("category", json(c)),
                new CategoryCallback(this, listener, s), new CategoryCallback(this, listener, s + 1), new CategoryCallback(this, listener, s + 2));
    }

    /** Insert, update: the row as the server holds it. */
    private void store(Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        // && runs RequestSync.store only on a successful reply, so a refused request writes
        // nothing, and a reply whose row cannot be stored still reads as a failure.
        listener.finished(success && RequestSync.store(context, json.opt("category"), EntityCategory.class), false, message);
    }

    /**
     * No local row is touched here; the listener alone learns whether the server deleted it.
     */
    public static void onDeleteResponse(RequestCategory r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { listener.finished(success, false, message); }

    public static void onInsertTimeOut(Services.OnFinishHasError listener, RequestCategory r, String message) { listener.finished(false, true, message); }

    public static void onInsertException(Services.OnFinishHasError listener, RequestCategory r, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onUpdateTimeOut(Services.OnFinishHasError listener, RequestCategory r, String message) { listener.finished(false, true, message); }

    public static void onUpdateException(Services.OnFinishHasError listener, RequestCategory r, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onDeleteTimeOut(Services.OnFinishHasError listener, RequestCategory r, String message) { listener.finished(false, true, message); }

    public static void onUpdateResponse(RequestCategory r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { r.store(listener, json, success, message); }

    public static void onDeleteException(Services.OnFinishHasError listener, RequestCategory r, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onInsertResponse(RequestCategory r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { r.store(listener, json, success, message); }
}
