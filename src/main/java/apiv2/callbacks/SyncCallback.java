/*
 * Adapts a sync request's callbacks to RequestSync's download and upload handlers, keeping the
 * sync object, listener and selector in final fields. A response, timeout or exception goes to a
 * download handler only when the selector matches that path's single case, and to an upload
 * handler otherwise. So selector 0 downloads on response but uploads on timeout or exception.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSync;

import org.json.JSONObject;

/**
 * Also implements OnFinishHasError, and finished ignores the selector and always calls
 * RequestSync.onUploadFinished. Elsewhere, selector 0 is listed for response, 1 for timeout and 2 for exception;
 * other values use the upload handlers.
 */
public final class SyncCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException, Services.OnFinishHasError {

    public final RequestSync sync;
    public final int selector;
    public final Services.OnFinishHasError listener;

    /**
     * The two constructors have the same effect; the second only swaps the sync and listener
     * parameters.
     */
    public SyncCallback(Services.OnFinishHasError listener, RequestSync sync, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.sync = sync;
    }

    public SyncCallback(RequestSync sync, Services.OnFinishHasError listener, int selector) {
        this.selector = selector;
        this.sync = sync;
        this.listener = listener;
    }

    @Override
    public final void finished(boolean success, boolean hasError, String message) {
        RequestSync.onUploadFinished(sync, listener, success, hasError, message);
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        // Response handlers take sync before listener, while the timeout and exception handlers
        // below take the listener first.
        switch (selector) {
            case 0: RequestSync.onDownloadResponse(sync, listener, response, success, message); break;
            default: RequestSync.onUploadResponse(sync, listener, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        switch (selector) {
            case 1: RequestSync.onDownloadTimeOut(listener, sync, message); break;
            default: RequestSync.onUploadTimeOut(listener, sync, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        switch (selector) {
            case 2: RequestSync.onDownloadException(listener, sync, error); break;
            default: RequestSync.onUploadException(listener, sync, error);
        }
    }
}
