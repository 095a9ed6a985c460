/*
 * Holds a sync object, two JSONArrays and a listener until a finished result arrives. It then
 * hands them, with success, hasError and message, to one of RequestSync's movement storing
 * methods.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSync;

import org.json.JSONArray;

/**
 * Holds two arrays and the listener. Selector 0 calls RequestSync.storeMovementsForOwner and any other value calls
 * storeMovementsForSubUser, passing identical arguments either way.
 */
public final class SyncObjectFinishCallback implements Services.OnFinishHasError {

    public final RequestSync sync;
    public final int selector;
    public final JSONArray array1;
    public final JSONArray array2;
    public final Services.OnFinishHasError listener;

    /**
     * Any int is accepted as selector; only 0 is distinguished, so 1, 2 or -1 all reach
     * storeMovementsForSubUser.
     */
    public SyncObjectFinishCallback(RequestSync sync, JSONArray array1, Services.OnFinishHasError listener, JSONArray array2, int selector) {
        this.selector = selector;
        this.sync = sync;
        this.array1 = array1;
        this.listener = listener;
        this.array2 = array2;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        switch (selector) {
            // array1 goes before the listener and array2 after it, the same order the constructor
            // takes them in.
            case 0: RequestSync.storeMovementsForOwner(sync, array1, listener, array2, success, hasError, message); break;
            default: RequestSync.storeMovementsForSubUser(sync, array1, listener, array2, success, hasError, message);
        }
    }
}
