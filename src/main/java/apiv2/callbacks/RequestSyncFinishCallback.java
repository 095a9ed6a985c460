/*
 * Turns the end of a sub-user request into a call that stores sub-users. It carries the sync
 * object, the item array and the caller's callback, so the static RequestSync handler gets them
 * together with the request's outcome. The kind fixed at construction picks between the owner path
 * and the sub-user path.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSync;

import org.json.JSONArray;

public final class RequestSyncFinishCallback implements Services.OnFinishHasError {

    public final int kind;
    public final RequestSync sync;
    public final JSONArray items;
    public final Services.OnFinishHasError callback;

    /**
     * Only references are kept, and the sync, items and callback reach the chosen handler
     * unchanged with the three outcome values appended.
     */
    public RequestSyncFinishCallback(final RequestSync sync, final JSONArray items,
                              final Services.OnFinishHasError callback,
                              final int kind) {
        this.kind = kind;
        this.sync = sync;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void finished(final boolean success, final boolean hasError, final String message) {
        // Only kind 0 stores the owner's sub-users. Every other value, negatives included, stores
        // a sub-user's.
        switch (kind) {
            case 0:
                RequestSync.storeSubUsersForOwner(sync, items, callback, success, hasError, message);
                break;
            default:
                RequestSync.storeSubUsersForSubUser(sync, items, callback, success, hasError, message);
                break;
        }
    }
}
