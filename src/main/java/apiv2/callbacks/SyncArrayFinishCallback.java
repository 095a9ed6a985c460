/*
 * Waits for a finished(success, hasError, message) result and then continues a sync step through
 * RequestSync's project storing methods. The sync object, arrays and listener are captured at
 * construction and passed on with the three result values appended.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSync;

import org.json.JSONArray;

/**
 * Carries three arrays and the listener to RequestSync. Selector 0 calls storeProjectsForOwner and any other value
 * calls storeProjectsForSubUser, with the same arguments in the same order.
 */
public final class SyncArrayFinishCallback implements Services.OnFinishHasError {

    public final RequestSync sync;
    public final int selector;
    public final JSONArray array1;
    public final JSONArray array2;
    public final JSONArray array3;
    public final Services.OnFinishHasError listener;

    /**
     * The parameter order here, sync, array1, listener, array2, array3, is the order finished
     * passes them to RequestSync.
     */
    public SyncArrayFinishCallback(RequestSync sync, JSONArray array1,
                                   Services.OnFinishHasError listener, JSONArray array2, JSONArray array3, int selector) {
        this.selector = selector;
        this.sync = sync;
        this.array1 = array1;
        this.listener = listener;
        this.array2 = array2;
        this.array3 = array3;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        // Selector 0 calls storeProjectsForOwner, while 1 or -1 both call storeProjectsForSubUser.
        switch (selector) {
            case 0: RequestSync.storeProjectsForOwner(sync, array1, listener, array2, array3, success, hasError, message); break;
            default: RequestSync.storeProjectsForSubUser(sync, array1, listener, array2, array3, success, hasError, message);
        }
    }
}
