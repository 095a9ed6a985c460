/*
 * Continues a sync step after a finished result by calling either
 * RequestSync.storePreferenceForOwner or storeCategoriesForSubUser. The choice is not passed in.
 * Java overload resolution picks the constructor from the static type of the argument after sync,
 * and that constructor fixes the selector. finished then passes the sync object, listener, object
 * and four arrays in one fixed order to either method, appending success, hasError and message.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSync;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncFullFinishCallback implements Services.OnFinishHasError {

    public final RequestSync sync;
    /**
     * Only ever 0 or 1, since each constructor hard-codes it and the field is final.
     */
    public final int selector;
    public final JSONArray array1;
    public final JSONArray array2;
    public final JSONArray array3;
    public final JSONArray array4;
    /**
     * The single JSONObject, which sits in the fourth argument position in both RequestSync calls,
     * between the listener and array2.
     */
    public final JSONObject object;
    public final Services.OnFinishHasError listener;

    /**
     * Putting array1 first in the argument list sets selector 1, which reaches the default branch
     * and calls RequestSync.storeCategoriesForSubUser.
     */
    public SyncFullFinishCallback(RequestSync sync, JSONArray array1,
                                  Services.OnFinishHasError listener, JSONObject object, JSONArray array2, JSONArray array3, JSONArray array4) {
        this.selector = 1;
        this.sync = sync;
        this.array1 = array1;
        this.listener = listener;
        this.object = object;
        this.array2 = array2;
        this.array3 = array3;
        this.array4 = array4;
    }

    /**
     * Putting object first in the argument list sets selector 0, calling RequestSync.storePreferenceForOwner. Both
     * orders store the same fields, so only the routing differs.
     */
    public SyncFullFinishCallback(RequestSync sync, JSONObject object,
                                  Services.OnFinishHasError listener, JSONArray array1, JSONArray array2, JSONArray array3, JSONArray array4) {
        this.selector = 0;
        this.sync = sync;
        this.object = object;
        this.listener = listener;
        this.array1 = array1;
        this.array2 = array2;
        this.array3 = array3;
        this.array4 = array4;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (selector) {
            case 0: RequestSync.storePreferenceForOwner(sync, array1, listener, object, array2, array3, array4, success, hasError, message); break;
            default: RequestSync.storeCategoriesForSubUser(sync, array1, listener, object, array2, array3, array4, success, hasError, message);
        }
    }
}
