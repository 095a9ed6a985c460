/*
 * Bridges the three outcomes of the send-email-password request (a response, a time-out or an
 * exception) to matching static handlers in RequestUser. Each handler gets the stored user and the
 * caller's OnFinishHasErrorSendEmailPassword callback. Because the class implements all three
 * listener interfaces, one instance can be registered for every outcome.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestUser;

import org.json.JSONObject;

public final class UserEmailRequestCallback implements Services.OnResponse, Services.OnTimeOut,
        Services.OnException {

    public final Services.OnFinishHasErrorSendEmailPassword callback;
    public final RequestUser user;

    public UserEmailRequestCallback(final Services.OnFinishHasErrorSendEmailPassword callback,
                             final RequestUser user) {
        this.callback = callback;
        this.user = user;
    }

    /**
     * Stores the same two fields as the other constructor with the arguments swapped. Neither
     * constructor checks for null, so the values reach the handlers as given.
     */
    public UserEmailRequestCallback(final RequestUser user,
                             final Services.OnFinishHasErrorSendEmailPassword callback) {
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onException(final Exception exception) {
        RequestUser.onSendEmailPasswordException(callback, user, exception);
    }

    @Override
    public void onResponse(final JSONObject response, final boolean success, final String message) {
        RequestUser.onSendEmailPasswordResponse(user, callback, response, success, message);
    }

    @Override
    public void onTimeOut(final String message) {
        RequestUser.onSendEmailPasswordTimeOut(callback, user, message);
    }
}
