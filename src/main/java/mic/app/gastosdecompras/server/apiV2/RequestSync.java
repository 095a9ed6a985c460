/*
 * Brings the local database and the server in line in two requests. requestSync uploads the user's
 * categories, projects and movements, onUploadFinished starts the download on success, and
 * onDownloadResponse stores the subscription and starts a chain of callbacks over the rest. Each
 * store... handler stores one part, builds the next callback with the parts still left, and calls
 * its finished with success && the store result. One listener is carried through every step.
 * Time-outs and exceptions end with hasError true, while a server refusal ends with false.
 */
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
        // Without an account there is nothing to sync, so success is reported without any request.
        if (!new Utilities(context).isLogged()) listener.finished(true, false, "");
        else upload(new SyncCallback(this, listener, 0));
    }

    private void upload(Services.OnFinishHasError listener) {
        Room room = Room.Companion.database(context);
        int pk = new Utilities(context).userPk();
        // One SyncCallback, number 3, fills all three of request's slots, whereas the download
        // builds one per slot.
        SyncCallback callback = new SyncCallback(this, listener, 3);
        // Only the rows of the current user's pk go up, under the keys categories, projects and
        // movements.
        JSONObject json = SaveDataBackup.obj("categories", room.DaoCategory().getAll(pk),
                "projects", room.DaoProject().getAll(pk), "movements", room.DaoMovement().getAll(pk));
        request("sync/upload", json, callback, callback, callback);
    }

    private void download(Services.OnFinishHasError listener) {
        // The body is empty, and callbacks numbered 0, 1 and 2 fill request's three slots.
        request("sync/download", new JSONObject(), new SyncCallback(listener, this, 0),
                new SyncCallback(listener, this, 1), new SyncCallback(listener, this, 2));
    }

    /** Stores a server row (JSONObject) or rows (JSONArray) as EntityX through DaoX.insert; false when one fails. */
    static boolean store(Context context, Object rows, Class<?> type) {
        // Turns rows into an array. A JSONArray is used as is and a JSONObject becomes a
        // one-element array. Null or any other value gives an empty array, so nothing is inserted
        // and true is returned.
        JSONArray array = rows instanceof JSONArray ? (JSONArray) rows : new JSONArray();
        if (rows instanceof JSONObject) array.put(rows);
        try {
            // Inserts stop at the first failure, and false is returned while the rows before it
            // stay stored. getJSONObject also throws when an element is not an object, which
            // counts as a failure.
            for (int i = 0; i < array.length(); i++) SaveDataBackup.insert(context, array.getJSONObject(i), type);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "store(): " + type.getSimpleName(), e);
            return false;
        }
    }

    private boolean store(Object rows, Class<?> type) {
        // The instance form used by the step handlers, bound to this request's context.
        return store(context, rows, type);
    }

    static String text(Exception error) {
        // Some exceptions carry a null message, and toString still gives at least the class name.
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }

    public static void onUploadResponse(RequestSync requestSync, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        // Passes the server's answer on with hasError false; nothing from the upload's reply is
        // stored.
        listener.finished(success, false, message);
    }

    public static void onUploadException(Services.OnFinishHasError listener, RequestSync requestSync, Exception exception) {
        listener.finished(false, true, text(exception));
    }

    public static void storeMovementsForSubUser(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONArray array2, boolean success, boolean hasError, String message) {
        // && short-circuits: once an earlier step has failed, store is skipped and false is handed
        // on, so later parts are never inserted.
        new RequestSyncFinishCallback(requestSync, array2, listener, 1).finished(success && requestSync.store(array1, EntityMovement.class), hasError, message);
    }

    public static void storeCategoriesForSubUser(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONObject json, JSONArray array2, JSONArray array3, JSONArray array4, boolean success, boolean hasError, String message) {
        new SyncDialogCallback(requestSync, json, listener, array2, array3, array4).finished(success && requestSync.store(array1, EntityCategory.class), hasError, message);
    }

    public static void storeProjectsForSubUser(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONArray array2, JSONArray array3, boolean success, boolean hasError, String message) {
        new SyncObjectFinishCallback(requestSync, array2, listener, array3, 1).finished(success && requestSync.store(array1, EntityProject.class), hasError, message);
    }

    public static void onDownloadException(Services.OnFinishHasError listener, RequestSync requestSync, Exception exception) {
        listener.finished(false, true, text(exception));
    }

    public static void onSyncFinished(Services.OnFinishHasError listener, boolean success, boolean hasError, String message) {
        listener.finished(success, hasError, message);
    }

    public static void onDownloadTimeOut(Services.OnFinishHasError listener, RequestSync requestSync, String message) {
        listener.finished(false, true, message);
    }

    public static void onUploadTimeOut(Services.OnFinishHasError listener, RequestSync requestSync, String message) {
        listener.finished(false, true, message);
    }

    public static void storeProjectsForOwner(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONArray array2, JSONArray array3, boolean success, boolean hasError, String message) {
        new SyncObjectFinishCallback(requestSync, array2, listener, array3, 0).finished(success && requestSync.store(array1, EntityProject.class), hasError, message);
    }

    public static void storeCategoriesForOwner(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONArray array2, JSONArray array3, JSONArray array4, boolean success, boolean hasError, String message) {
        new SyncArrayFinishCallback(requestSync, array2, listener, array3, array4, 0).finished(success && requestSync.store(array1, EntityCategory.class), hasError, message);
    }

    public static void storeSubUsersForOwner(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, boolean success, boolean hasError, String message) {
        // The next callback gets only the listener, with no remaining arrays to store.
        new UserFinishCallback(1, listener).finished(success && requestSync.store(array1, EntitySubUser.class), hasError, message);
    }

    public static void storeSubUsersForSubUser(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, boolean success, boolean hasError, String message) {
        // This is the same as the owner's handler, so both roles store sub-users alike.
        new UserFinishCallback(1, listener).finished(success && requestSync.store(array1, EntitySubUser.class), hasError, message);
    }

    public static void storeMovementsForOwner(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONArray array2, boolean success, boolean hasError, String message) {
        new RequestSyncFinishCallback(requestSync, array2, listener, 0).finished(success && requestSync.store(array1, EntityMovement.class), hasError, message);
    }

    public static void storePreferenceForSubUser(RequestSync requestSync, JSONObject json, Services.OnFinishHasError listener, JSONArray array1, JSONArray array2, JSONArray array3, boolean success, boolean hasError, String message) {
        new SyncArrayFinishCallback(requestSync, array1, listener, array2, array3, 1).finished(success && requestSync.store(json, EntityPreference.class), hasError, message);
    }

    /** The upload finished: on success the download follows. */
    public static void onUploadFinished(RequestSync requestSync, Services.OnFinishHasError listener, boolean success, boolean hasError, String message) {
        // The caller's listener is handed to the download, so upload and download end in one
        // result for it. A failed upload never downloads.
        if (success) requestSync.download(listener);
        else listener.finished(false, hasError, message);
    }

    public static void storePreferenceForOwner(RequestSync requestSync, JSONArray array1, Services.OnFinishHasError listener, JSONObject json, JSONArray array2, JSONArray array3, JSONArray array4, boolean success, boolean hasError, String message) {
        new SyncDialogCallback(requestSync, array1, listener, array2, array3, array4).finished(success && requestSync.store(json, EntityPreference.class), hasError, message);
    }

    /** The download's reply: the subscription is stored here, the rest by the steps. */
    public static void onDownloadResponse(RequestSync requestSync, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        if (!success) {
            // A refused download stores nothing, not even the subscription, and reports hasError
            // false.
            listener.finished(false, false, message);
            return;
        }
        // The subscription is stored before the role check so owners and sub-users both keep it.
        // Its result, not the server's success flag, is what the first step receives.
        boolean stored = requestSync.store(json.opt("subscription"), EntitySubscription.class);
        // The opt getters return null for missing keys, and store treats null as nothing to insert
        // and returns true, so an absent part does not fail its step.
        JSONObject preference = json.optJSONObject("preference");
        JSONArray categories = json.optJSONArray("categories"), projects = json.optJSONArray("projects");
        JSONArray movements = json.optJSONArray("movements"), subUsers = json.optJSONArray("sub_users");
        (new Utilities(requestSync.context).isOwner()
                ? new SyncFullFinishCallback(requestSync, preference, listener, categories, projects, movements, subUsers)
                : new SyncFullFinishCallback(requestSync, categories, listener, preference, projects, movements, subUsers))
                .finished(stored, false, message);
    }
}
