/*
 * Forwards the end of one storing step for a user's JSON to one of four RequestUser handlers,
 * chosen by the kind fixed at construction. The user, the JSON object and the outer callback pass
 * through unchanged, and the step's success flag, error flag and message are appended.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

import org.json.JSONObject;

public final class UserJsonFinishCallback implements Services.OnFinishHasError {

    public final int kind;
    public final RequestUser user;
    public final JSONObject json;
    public final Services.OnFinishHasError callback;

    /**
     * Nothing validates kind here, so which handler runs is settled only when finished is called.
     */
    public UserJsonFinishCallback(final RequestUser user,
                           final JSONObject json,
                           final Services.OnFinishHasError callback,
                           final int kind) {
        this.kind = kind;
        this.user = user;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void finished(final boolean success, final boolean hasError, final String message) {
        // Kinds 0 to 2 store the sub-users, the subscription and the preference. Kind 3 and every other value, negatives
        // included, store the session.
        switch (kind) {
            case 0:
                // Every branch passes the same six arguments in the same order, so adding a kind
                // means adding a case with a handler of that shape.
                RequestUser.storeSubUsers(user, json, callback, success, hasError, message);
                break;
            case 1:
                RequestUser.storeSubscription(user, json, callback, success, hasError, message);
                break;
            case 2:
                RequestUser.storePreference(user, json, callback, success, hasError, message);
                break;
            default:
                RequestUser.storeSession(user, json, callback, success, hasError, message);
                break;
        }
    }
}
