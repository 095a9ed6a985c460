/*
 * Routes the outcome of a subscription request to RequestSubscription's get or update handlers.
 * Selector 0, 1 or 2 chooses the get handler on the response, timeout or exception path
 * respectively; any other value, on any path, uses the update handler. Every handler here takes
 * the listener first and the subscription second.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestSubscription;

import org.json.JSONObject;

public final class SubscriptionCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final int selector;
    public final RequestSubscription subscription;
    public final Services.OnFinishHasError listener;

    /**
     * Stores the caller's selector as given, so unlike the two-argument constructor it can reach
     * the get cases.
     */
    public SubscriptionCallback(Services.OnFinishHasError listener, RequestSubscription subscription, int selector) {
        this.selector = selector;
        this.listener = listener;
        this.subscription = subscription;
    }

    /**
     * Fixes the selector at 3, which matches no case, so every path uses its default, the update handlers.
     */
    public SubscriptionCallback(RequestSubscription subscription, Services.OnFinishHasError listener) {
        this.selector = 3;
        this.subscription = subscription;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        // With selector 0 a response reaches onGetResponse, but a timeout or exception with
        // selector 0 takes the update default on its own path.
        switch (selector) {
            case 0: RequestSubscription.onGetResponse(listener, subscription, response, success, message); break;
            default: RequestSubscription.onUpdateResponse(listener, subscription, response, success, message);
        }
    }

    @Override
    public final void onTimeOut(String message) {
        switch (selector) {
            case 1: RequestSubscription.onGetTimeOut(listener, subscription, message); break;
            default: RequestSubscription.onUpdateTimeOut(listener, subscription, message);
        }
    }

    @Override
    public final void onException(Exception error) {
        switch (selector) {
            case 2: RequestSubscription.onGetException(listener, subscription, error); break;
            default: RequestSubscription.onUpdateException(listener, subscription, error);
        }
    }
}
