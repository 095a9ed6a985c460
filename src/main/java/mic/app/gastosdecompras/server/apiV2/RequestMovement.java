/*
 * Mirrors the category requests for movements: insert, update and delete post to "movement/" plus
 * the route with three MovementCallback objects, selectors s, s + 1 and s + 2. Successful insert
 * and update replies go through saved, which stores the returned "movement" row locally; a delete
 * reply is passed on untouched. The insert and update time-out and exception handlers forward to
 * the delete ones, so all six report through two methods with hasError true.
 */
package mic.app.gastosdecompras.server.apiV2;

import static mic.app.gastosdecompras.database.SaveDataBackup.*;

import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.MovementCallback;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.json.Services;

public class RequestMovement extends Services {

    public RequestMovement(Context context) {
        super(context);
    }

    public void requestInsert(EntityMovement movement, Services.OnFinishHasError listener) { send("insert", movement, listener, 0); }

    public void requestUpdate(EntityMovement movement, Services.OnFinishHasError listener) { send("update", movement, listener, 3); }

    public void requestDelete(EntityMovement movement, Services.OnFinishHasError listener) { send("delete", movement, listener, 6); }

    /** Selectors s, s + 1, s + 2 handle the reply, time-out and exception of one request. */
    private void send(String route, EntityMovement m, Services.OnFinishHasError listener, int s) {
        // Only selector 6 sends pk_movement alone; insert and update send json(m), the whole
        // movement.
        request("movement/" + route, s == 6 ? obj("pk_movement", m.getPkMovement()) : obj("movement", json(m)),
                new MovementCallback(this, listener, s), new MovementCallback(this, listener, s + 1), new MovementCallback(this, listener, s + 2));
    }

    private void saved(Services.OnFinishHasError listener, JSONObject response, boolean success, String message) {
        // The listener hears success only when the server agreed and RequestSync.store took the
        // returned row; store is skipped on a refused reply.
        listener.finished(success && RequestSync.store(context, response.opt("movement"), EntityMovement.class), false, message);
    }

    public static void onDeleteException(Services.OnFinishHasError listener, RequestMovement requestMovement, Exception exception) { listener.finished(false, true, exception.toString()); }

    /**
     * The server's success passes straight through; no local row changes here.
     */
    public static void onDeleteResponse(RequestMovement requestMovement, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { listener.finished(success, false, message); }

    /**
     * Changing onDeleteException also changes what insert and update report.
     */
    public static void onInsertException(Services.OnFinishHasError listener, RequestMovement requestMovement, Exception exception) { onDeleteException(listener, requestMovement, exception); }

    public static void onUpdateException(Services.OnFinishHasError listener, RequestMovement requestMovement, Exception exception) { onDeleteException(listener, requestMovement, exception); }

    public static void onDeleteTimeOut(Services.OnFinishHasError listener, RequestMovement requestMovement, String message) { listener.finished(false, true, message); }

    public static void onUpdateResponse(RequestMovement requestMovement, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestMovement.saved(listener, json, success, message); }

    public static void onInsertResponse(RequestMovement requestMovement, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestMovement.saved(listener, json, success, message); }

    /**
     * Like onInsertException, this delegates, so one edit to onDeleteTimeOut covers all three
     * routes.
     */
    public static void onInsertTimeOut(Services.OnFinishHasError listener, RequestMovement requestMovement, String message) { onDeleteTimeOut(listener, requestMovement, message); }

    public static void onUpdateTimeOut(Services.OnFinishHasError listener, RequestMovement requestMovement, String message) { onDeleteTimeOut(listener, requestMovement, message); }
}
