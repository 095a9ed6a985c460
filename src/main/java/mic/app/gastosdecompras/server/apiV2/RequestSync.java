package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.util.Log;


import apiv2.callbacks.RequestSyncFinishCallback;
import apiv2.callbacks.SyncArrayFinishCallback;
import apiv2.callbacks.SyncCallback;
import apiv2.callbacks.SyncDialogCallback;
import apiv2.callbacks.SyncFullFinishCallback;
import apiv2.callbacks.SyncObjectFinishCallback;
import apiv2.callbacks.UserFinishCallback;
import mic.app.gastosdecompras.database.Room;
import mic.app.gastosdecompras.database.SaveDataBackup;
import mic.app.gastosdecompras.database.entity.EntityCategory;
import mic.app.gastosdecompras.database.entity.EntityMovement;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.database.entity.EntityProject;
import mic.app.gastosdecompras.database.entity.EntitySubUser;
import mic.app.gastosdecompras.database.entity.EntitySubscription;
import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.utils.Utilities;

/**
 * Sync with the server: uploads the local rows (sync/upload), then downloads everything of the user
 * (sync/download) and stores it one item a step. An owner's steps store the preference first, a
 * sub-user's the categories first. A failed step leaves the rest unstored and reaches the listener.
 */
public class RequestSync extends Services {

    private static final String TAG = "REQUEST_SYNC";

    public RequestSync(Context context) {
        super(context);
    }

    /** Not logged in: finished(true, false, ""). */
    public void requestSync(Services.OnFinishHasError listener) {
        Log.i(TAG, "requestSync()");
        if (!new Utilities(context).isLogged()) listener.finished(true, false, "");
        else upload(new SyncCallback(this, listener, 0));
    }

    private void upload(Services.OnFinishHasError listener) {
        Room room = Room.Companion.database(context);
        int pk = new Utilities(context).userPk();
        SyncCallback callback = new SyncCallback(this, listener, 3);
        JSONObject json = SaveDataBackup.obj("categories", room.DaoCategory().getAll(pk),
                "projects", room.DaoProject().getAll(pk), "movements", room.DaoMovement().getAll(pk));
        request("sync/upload", json, callback, callback, callback);
    }

    private void download(Services.OnFinishHasError listener) {
        SyncCallback callback = new SyncCallback(listener, this, 0);
        request("sync/download", new JSONObject(), callback, callback, callback);
    }

    /** Stores a server row (JSONObject) or rows (JSONArray) as EntityX through DaoX.insert; false when one fails. */
    static boolean store(Context context, Object rows, Class<?> type) {
        JSONArray array = rows instanceof JSONArray ? (JSONArray) rows : new JSONArray();
        if (rows instanceof JSONObject) array.put(rows);
        try {
            for (int i = 0; i < array.length(); i++) SaveDataBackup.insert(context, array.getJSONObject(i), type);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "store(): " + type.getSimpleName(), e);
            return false;
        }
    }

    private boolean store(Object rows, Class<?> type) {
        return store(context, rows, type);
    }

    static String text(Exception error) {
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }

    public static void a(RequestSync requestSync, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) {
        onFinishHasError.finished(flag, false, text);
    }

    public static void c(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, Exception exception) {
        onFinishHasError.finished(false, true, text(exception));
    }

    public static void e(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, boolean flag, boolean flag2, String text) {
        new RequestSyncFinishCallback(requestSync, jSONArray2, onFinishHasError, 1).finished(flag && requestSync.store(jSONArray, EntityMovement.class), flag2, text);
    }

    public static void g(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4, boolean flag, boolean flag2, String text) {
        new SyncDialogCallback(requestSync, jSONObject, onFinishHasError, jSONArray2, jSONArray3, jSONArray4).finished(flag && requestSync.store(jSONArray, EntityCategory.class), flag2, text);
    }

    public static void i(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, JSONArray jSONArray3, boolean flag, boolean flag2, String text) {
        new SyncObjectFinishCallback(requestSync, jSONArray2, onFinishHasError, jSONArray3, 1).finished(flag && requestSync.store(jSONArray, EntityProject.class), flag2, text);
    }

    public static void j(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, Exception exception) {
        onFinishHasError.finished(false, true, text(exception));
    }

    public static void k(Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) {
        onFinishHasError.finished(flag, flag2, text);
    }

    public static void l(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, String text) {
        onFinishHasError.finished(false, true, text);
    }

    public static void m(Services.OnFinishHasError onFinishHasError, RequestSync requestSync, String text) {
        onFinishHasError.finished(false, true, text);
    }

    public static void n(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, JSONArray jSONArray3, boolean flag, boolean flag2, String text) {
        new SyncObjectFinishCallback(requestSync, jSONArray2, onFinishHasError, jSONArray3, 0).finished(flag && requestSync.store(jSONArray, EntityProject.class), flag2, text);
    }

    public static void o(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4, boolean flag, boolean flag2, String text) {
        new SyncArrayFinishCallback(requestSync, jSONArray2, onFinishHasError, jSONArray3, jSONArray4, 0).finished(flag && requestSync.store(jSONArray, EntityCategory.class), flag2, text);
    }

    public static void onFirstSyncFinished(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) {
        new UserFinishCallback(1, onFinishHasError).finished(flag && requestSync.store(jSONArray, EntitySubUser.class), flag2, text);
    }

    public static void onSecondSyncFinished(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) {
        new UserFinishCallback(1, onFinishHasError).finished(flag && requestSync.store(jSONArray, EntitySubUser.class), flag2, text);
    }

    public static void p(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray2, boolean flag, boolean flag2, String text) {
        new RequestSyncFinishCallback(requestSync, jSONArray2, onFinishHasError, 0).finished(flag && requestSync.store(jSONArray, EntityMovement.class), flag2, text);
    }

    public static void q(RequestSync requestSync, JSONObject jSONObject, Services.OnFinishHasError onFinishHasError, JSONArray jSONArray, JSONArray jSONArray2, JSONArray jSONArray3, boolean flag, boolean flag2, String text) {
        new SyncArrayFinishCallback(requestSync, jSONArray, onFinishHasError, jSONArray2, jSONArray3, 1).finished(flag && requestSync.store(jSONObject, EntityPreference.class), flag2, text);
    }

    /** The upload finished: on success the download follows. */
    public static void r(RequestSync requestSync, Services.OnFinishHasError onFinishHasError, boolean flag, boolean flag2, String text) {
        if (flag) requestSync.download(onFinishHasError);
        else onFinishHasError.finished(false, flag2, text);
    }

    public static void s(RequestSync requestSync, JSONArray jSONArray, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, JSONArray jSONArray2, JSONArray jSONArray3, JSONArray jSONArray4, boolean flag, boolean flag2, String text) {
        new SyncDialogCallback(requestSync, jSONArray, onFinishHasError, jSONArray2, jSONArray3, jSONArray4).finished(flag && requestSync.store(jSONObject, EntityPreference.class), flag2, text);
    }

    /** The download's reply: the subscription is stored here, the rest by the steps. */
    public static void t(RequestSync requestSync, Services.OnFinishHasError onFinishHasError, JSONObject jSONObject, boolean flag, String text) {
        if (!flag) {
            onFinishHasError.finished(false, false, text);
            return;
        }
        boolean stored = requestSync.store(jSONObject.opt("subscription"), EntitySubscription.class);
        JSONObject preference = jSONObject.optJSONObject("preference");
        JSONArray categories = jSONObject.optJSONArray("categories"), projects = jSONObject.optJSONArray("projects");
        JSONArray movements = jSONObject.optJSONArray("movements"), subUsers = jSONObject.optJSONArray("sub_users");
        (new Utilities(requestSync.context).isOwner()
                ? new SyncFullFinishCallback(requestSync, preference, onFinishHasError, categories, projects, movements, subUsers)
                : new SyncFullFinishCallback(requestSync, categories, onFinishHasError, preference, projects, movements, subUsers))
                .finished(stored, false, text);
    }
}
