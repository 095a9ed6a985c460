/*
 * Carries the context of a pending request, so that the awaited step's outcome can resume the
 * right caller. Each constructor fixes kind and what the untyped payload and extra fields hold.
 * finished casts them back based on kind, and the retry count travels through unchanged.
 */
package mic.app.gastosdecompras.database;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

import org.json.JSONObject;

public final class ProcessFinishCallback implements Services.OnFinishHasError {
    public final int kind;
    public final Services target;
    public final Object payload;
    public final Object extra;
    public final int retries;
    public final Services.OnFinishHasError callback;

    public ProcessFinishCallback(DatabaseRepeatProcess target, String refreshToken, String user, int retries, Services.OnFinishHasError callback) {
        // Kind 0 stores the refresh token as payload and the user as extra, both Strings, which is
        // what the case 0 casts expect.
        this.kind = 0;
        this.target = target;
        this.payload = refreshToken;
        this.extra = user;
        this.retries = retries;
        this.callback = callback;
    }

    public ProcessFinishCallback(RequestUser target, JSONObject params, int retries, Services.OnFinishHasError callback, JSONObject extra) {
        // Kind 1 stores JSON objects in both slots. If a target and kind were mismatched, the
        // casts in finished would throw ClassCastException.
        this.kind = 1;
        this.target = target;
        this.payload = params;
        this.retries = retries;
        this.callback = callback;
        this.extra = extra;
    }

    // Kind 0 targets a DatabaseRepeatProcess; any other kind targets a RequestUser.
    @Override
    public void finished(boolean successful, boolean hasError, String message) {
        switch (kind) {
            case 0:
                DatabaseRepeatProcess.onRequestFinished((DatabaseRepeatProcess) target, (String) payload, (String) extra, retries, callback, successful, hasError, message);
                break;
            default:
                RequestUser.onTokenRefreshed((RequestUser) target, (JSONObject) payload, retries, callback, (JSONObject) extra, successful, hasError, message);
                break;
        }
    }
}
