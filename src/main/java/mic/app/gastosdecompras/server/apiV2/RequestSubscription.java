/*
 * Reads, records and checks the user's subscription on the server, and keeps the row each reply
 * carries in the local database. Every call hands request a route, a JSON body and three
 * callbacks: get builds three SubscriptionCallback objects numbered 0 to 2, while update and check
 * put one callback in all three places. The static handlers below end each case. Replies go
 * through RequestSync.store before the listener hears. Time-outs and exceptions report failure at
 * once, with hasError true for get and update and an empty JSONObject for check.
 */
package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.util.Log;

import apiv2.callbacks.SubscriptionCallback;
import apiv2.callbacks.SubscriptionForwarder;
import mic.app.gastosdecompras.database.entity.EntitySubscription;
import mic.app.gastosdecompras.json.Services;

/** The user's subscription on the server: read it, record a purchase, check it; each reply's row is stored. */
public class RequestSubscription extends Services {

    private static final String TAG = "REQUEST_SUBSCRIPTION";

    public RequestSubscription(Context context) {
        super(context);
    }

    public void get(Services.OnFinishHasError listener) {
        Log.i(TAG, "get()");
        // The body is empty, and the three callbacks differ only by their number, given in the
        // order of request's three callback slots.
        request("subscription/get", new JSONObject(), new SubscriptionCallback(listener, this, 0),
                new SubscriptionCallback(listener, this, 1), new SubscriptionCallback(listener, this, 2));
    }

    /** Records a purchase that ends on finish (yyyy-MM-dd). */
    public void update(String finish, Services.OnFinishHasError listener) {
        Log.i(TAG, "update()");
        SubscriptionCallback callback = new SubscriptionCallback(this, listener);
        try {
            // JSONObject.put declares a checked JSONException, so the body is built inside the
            // try.
            request("subscription/update", new JSONObject().put("subscription_finish", finish), callback, callback, callback);
        } catch (JSONException e) {
            // A failed build goes to the same callback's onException, so the listener still gets a
            // result and no request is sent.
            callback.onException(e);
        }
    }

    /** The listener gets whether the server counts the subscription as paid. */
    public void check(Services.OnResponse listener) {
        Log.i(TAG, "check()");
        SubscriptionForwarder callback = new SubscriptionForwarder(listener, this);
        request("subscription/check", new JSONObject(), callback, callback, callback);
    }

    private static void stored(Services.OnFinishHasError listener, RequestSubscription subscription, JSONObject response, boolean success, String message) {
        // A reply without "subscription" makes opt return null, which store turns into an empty
        // array and true, so success holds. A row that fails to insert turns success to false. The
        // && also skips storing when the server already said no.
        if (success) success = RequestSync.store(subscription.context, response.opt("subscription"), EntitySubscription.class);
        listener.finished(success, false, message);
    }

    public static void onCheckTimeOut(Services.OnResponse onResponse, RequestSubscription requestSubscription, String message) {
        // An empty JSONObject rather than null, so the listener always receives an object.
        onResponse.onResponse(new JSONObject(), false, message);
    }

    public static void onGetTimeOut(Services.OnFinishHasError listener, RequestSubscription requestSubscription, String message) {
        listener.finished(false, true, message);
    }

    public static void onCheckResponse(Services.OnResponse onResponse, RequestSubscription requestSubscription, JSONObject json, boolean success, String message) {
        if (success) success = RequestSync.store(requestSubscription.context, json.opt("subscription"), EntitySubscription.class);
        // optBoolean gives false when "paid" is missing, so the listener gets true only for a
        // successful reply, a stored row and an explicit true.
        onResponse.onResponse(json, success && json.optBoolean("paid"), message);
    }

    public static void onUpdateTimeOut(Services.OnFinishHasError listener, RequestSubscription requestSubscription, String message) {
        listener.finished(false, true, message);
    }

    public static void onUpdateResponse(Services.OnFinishHasError listener, RequestSubscription requestSubscription, JSONObject json, boolean success, String message) {
        stored(listener, requestSubscription, json, success, message);
    }

    public static void onGetResponse(Services.OnFinishHasError listener, RequestSubscription requestSubscription, JSONObject json, boolean success, String message) {
        stored(listener, requestSubscription, json, success, message);
    }

    public static void onUpdateException(Services.OnFinishHasError listener, RequestSubscription requestSubscription, Exception exception) {
        // hasError true sets time-outs and exceptions apart from the server's own refusals, which
        // arrive with false.
        listener.finished(false, true, RequestSync.text(exception));
    }

    public static void onCheckException(Services.OnResponse onResponse, RequestSubscription requestSubscription, Exception exception) {
        onResponse.onResponse(new JSONObject(), false, RequestSync.text(exception));
    }

    public static void onGetException(Services.OnFinishHasError listener, RequestSubscription requestSubscription, Exception exception) {
        listener.finished(false, true, RequestSync.text(exception));
    }
}
