/*
 * Sends project inserts, updates and deletes to "project/" plus the route, each with three
 * ProjectCallback objects whose selectors lead to the static handlers. Insert and update replies
 * pass through saved, which stores the server's "project" row locally before the listener is told.
 * Delete replies, time-outs and exceptions go straight to the listener, the last two with hasError
 * true.
 */
package mic.app.gastosdecompras.server.apiV2;

import static mic.app.gastosdecompras.database.SaveDataBackup.*;

import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.ProjectCallback;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.json.Services;

public class RequestProject extends Services {

    public RequestProject(Context context) {
        super(context);
    }

    public void requestInsert(EntityProject project, Services.OnFinishHasError listener) { send("insert", project, listener, 0); }

    public void requestUpdate(EntityProject project, Services.OnFinishHasError listener) { send("update", project, listener, 3); }

    public void requestDelete(EntityProject project, Services.OnFinishHasError listener) { send("delete", project, listener, 6); }

    /** Selectors 0-2 answer an insert, 3-5 an update, the defaults a delete. */
    private void send(String route, EntityProject p, Services.OnFinishHasError listener, int s) {
        // ProjectCallback takes the listener before this, the reverse of the category and movement
        // callbacks; a delete (s == 6) sends only pk_project.
        request("project/" + route, s == 6 ? obj("pk_project", p.getPkProject()) : obj("project", json(p)),
                new ProjectCallback(listener, this, s), new ProjectCallback(listener, this, s + 1), new ProjectCallback(listener, this, s + 2));
    }

    /** Insert, update: the row as the server holds it. */
    private void saved(Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        // Short-circuit: a refused reply is reported without touching local storage, and a failed
        // store turns a successful reply into a failure.
        listener.finished(success && RequestSync.store(context, json.opt("project"), EntityProject.class), false, message);
    }

    public static void onInsertResponse(RequestProject r, Services.OnFinishHasError l, JSONObject json, boolean success, String text) { r.saved(l, json, success, text); }

    /**
     * Passes the server's verdict on as it is; the local project row is not removed here.
     */
    public static void onDeleteResponse(RequestProject r, Services.OnFinishHasError l, JSONObject json, boolean success, String text) { l.finished(success, false, text); }

    /**
     * hasError true is the flag Services documents for a server that could not be reached.
     */
    public static void onInsertTimeOut(Services.OnFinishHasError l, RequestProject r, String text) { l.finished(false, true, text); }

    public static void onUpdateTimeOut(Services.OnFinishHasError l, RequestProject r, String text) { l.finished(false, true, text); }

    public static void onDeleteTimeOut(Services.OnFinishHasError l, RequestProject r, String text) { l.finished(false, true, text); }

    public static void onUpdateResponse(RequestProject r, Services.OnFinishHasError l, JSONObject json, boolean success, String text) { r.saved(l, json, success, text); }

    public static void onInsertException(Services.OnFinishHasError l, RequestProject r, Exception e) { l.finished(false, true, e.toString()); }

    public static void onUpdateException(Services.OnFinishHasError l, RequestProject r, Exception e) { l.finished(false, true, e.toString()); }

    public static void onDeleteException(Services.OnFinishHasError l, RequestProject r, Exception e) { l.finished(false, true, e.toString()); }
}
