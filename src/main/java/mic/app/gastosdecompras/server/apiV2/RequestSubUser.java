/*
 * Sends sub-user requests to "sub_user/" plus a route. Each public method hands send a selector
 * base, a route and a body; send keeps the body in params and gives Services.request three
 * SubUserCallback objects. Reply handlers call reply with their base selector, which on success
 * updates the local database: insert and update store the returned "sub_user" row, delete removes
 * the local row whose key was sent, and password changes and disabling change nothing locally.
 * Time-outs and exceptions report hasError true without any local change.
 */
package mic.app.gastosdecompras.server.apiV2;

import static mic.app.gastosdecompras.database.SaveDataBackup.json;
import static mic.app.gastosdecompras.database.SaveDataBackup.obj;
import static mic.app.gastosdecompras.database.SaveDataBackup.insert;

import android.content.Context;

import org.json.JSONObject;

import apiv2.callbacks.SubUserCallback;
import apiv2.callbacks.UserFinishCallback;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.json.Services;

/** Sub-user requests. SubUserCallback selectors: 0-2 insert, 3-5 update, 6-8 delete, 9-11 change password, 12-14 disable. */
public class RequestSubUser extends Services {

    /**
     * Body of the latest send; reply reads a delete's pk_sub_user from it, so another send on this
     * instance before that reply arrives makes the delete look up the newer body.
     */
    private JSONObject params;

    public RequestSubUser(Context context) {
        super(context);
    }

    /**
     * params is saved before request, so it is already set when any callback runs.
     */
    private void send(int selector, String route, JSONObject params, Services.OnFinishHasError listener) {
        this.params = params;
        request("sub_user/" + route, params, new SubUserCallback(listener, this, selector),
                new SubUserCallback(listener, this, selector + 1), new SubUserCallback(listener, this, selector + 2));
    }

    public void requestInsert(EntitySubUser entitySubUser, String password, Services.OnFinishHasError listener) {
        send(0, "insert", json(entitySubUser, "password", password), listener);
    }

    public void requestUpdate(EntitySubUser entitySubUser, Services.OnFinishHasError listener) {
        send(3, "update", json(entitySubUser), listener);
    }

    /**
     * Only the key is sent; the matching local row is removed in reply once the server agrees.
     */
    public void requestDelete(EntitySubUser entitySubUser, Services.OnFinishHasError listener) {
        send(6, "delete", obj("pk_sub_user", entitySubUser.getPkSubUser()), listener);
    }

    /** The caller's own password. */
    public void requestChangePassword(String password, Services.OnFinishHasError listener) {
        // The listener is wrapped in UserFinishCallback, and the body holds no pk_sub_user, unlike
        // the overload below.
        send(9, "change_password", obj("password", password), new UserFinishCallback(0, listener));
    }

    public void requestChangePassword(EntitySubUser entitySubUser, String password, Services.OnFinishHasError listener) {
        send(9, "change_password", obj("pk_sub_user", entitySubUser.getPkSubUser(), "password", password), listener);
    }

    /**
     * A disable, like a password change, leaves the local row as it is.
     */
    public void requestDisable(EntitySubUser entitySubUser, Services.OnFinishHasError listener) {
        send(12, "disable", obj("pk_sub_user", entitySubUser.getPkSubUser()), listener);
    }

    private void reply(int selector, Services.OnFinishHasError listener, JSONObject response, boolean success, String message) {
        // A refused reply reports hasError false, since the server did answer; only a failure
        // while touching the database sets hasError true.
        if (!success) {
            listener.finished(false, false, message);
            return;
        }
        Room room = Room.Companion.database(context);
        try {
            // Selectors 0 and 3 both land here; getJSONObject throws when the reply lacks
            // "sub_user", and the catch below turns that into a failure.
            if (selector < 6) insert(context, response.getJSONObject("sub_user"), EntitySubUser.class);
            // optInt yields 0 when the key is absent; the null check below skips the delete when
            // get returns no row.
            EntitySubUser deleted = selector == 6 ? room.DaoSubUser().get(params.optInt("pk_sub_user")) : null;
            if (deleted != null) room.DaoSubUser().delete(deleted);
        } catch (Exception e) {
            listener.finished(false, true, e.toString());
            return;
        }
        // Change-password and disable replies also reach this line, succeeding without any local
        // write.
        listener.finished(true, false, message);
    }

    /**
     * Every time-out and exception handler of this class reports hasError true with the message or
     * the exception text.
     */
    public static void onChangePasswordTimeOut(Services.OnFinishHasError listener, RequestSubUser requestSubUser, String message) { listener.finished(false, true, message); }

    public static void onDisableResponse(RequestSubUser requestSubUser, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestSubUser.reply(12, listener, json, success, message); }

    public static void onInsertException(Services.OnFinishHasError listener, RequestSubUser requestSubUser, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onOwnPasswordChanged(Services.OnFinishHasError listener, boolean success, boolean hasError, String message) { listener.finished(success, hasError, message); }

    public static void onUpdateTimeOut(Services.OnFinishHasError listener, RequestSubUser requestSubUser, String message) { listener.finished(false, true, message); }

    public static void onDeleteResponse(RequestSubUser requestSubUser, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestSubUser.reply(6, listener, json, success, message); }

    public static void onDeleteException(Services.OnFinishHasError listener, RequestSubUser requestSubUser, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onUpdateException(Services.OnFinishHasError listener, RequestSubUser requestSubUser, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onUpdateResponse(RequestSubUser requestSubUser, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestSubUser.reply(3, listener, json, success, message); }

    public static void onChangePasswordException(Services.OnFinishHasError listener, RequestSubUser requestSubUser, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onDisableTimeOut(Services.OnFinishHasError listener, RequestSubUser requestSubUser, String message) { listener.finished(false, true, message); }

    public static void onInsertTimeOut(Services.OnFinishHasError listener, RequestSubUser requestSubUser, String message) { listener.finished(false, true, message); }

    public static void onDeleteTimeOut(Services.OnFinishHasError listener, RequestSubUser requestSubUser, String message) { listener.finished(false, true, message); }

    public static void onDisableException(Services.OnFinishHasError listener, RequestSubUser requestSubUser, Exception exception) { listener.finished(false, true, exception.toString()); }

    public static void onChangePasswordResponse(RequestSubUser requestSubUser, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestSubUser.reply(9, listener, json, success, message); }

    public static void onInsertResponse(RequestSubUser requestSubUser, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { requestSubUser.reply(0, listener, json, success, message); }
}
