/*
 * Forwards the response, timeout and exception outcomes of a subscription check to
 * RequestSubscription's check handlers. Unlike the other callbacks it carries a
 * Services.OnResponse rather than an OnFinishHasError, so the check handlers receive a response
 * listener as their first argument.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSubscription;

import org.json.JSONObject;

public final class SubscriptionForwarder implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final RequestSubscription subscription;
    public final Services.OnResponse responseListener;

    /**
     * Takes the listener before the subscription and has no selector, so all three paths are
     * fixed.
     */
    public SubscriptionForwarder(Services.OnResponse responseListener, RequestSubscription subscription) {
        this.responseListener = responseListener;
        this.subscription = subscription;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        RequestSubscription.onCheckResponse(responseListener, subscription, response, success, message);
    }

    @Override
    public final void onTimeOut(String message) {
        RequestSubscription.onCheckTimeOut(responseListener, subscription, message);
    }

    @Override
    public final void onException(Exception error) {
        RequestSubscription.onCheckException(responseListener, subscription, error);
    }
}
