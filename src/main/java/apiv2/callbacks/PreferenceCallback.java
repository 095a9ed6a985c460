/*
 * Sends every outcome of a preference update request to RequestPreference's update handlers, with
 * no selector, so all three paths are fixed. The response and timeout handlers take the request
 * before the listener, while the exception handler takes the listener first.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestPreference;

import org.json.JSONObject;

public final class PreferenceCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final RequestPreference preference;
    public final Services.OnFinishHasError listener;

    /**
     * The two constructors differ only in parameter order; both set the same final fields.
     */
    public PreferenceCallback(Services.OnFinishHasError listener, RequestPreference preference) {
        this.listener = listener;
        this.preference = preference;
    }

    public PreferenceCallback(RequestPreference preference, Services.OnFinishHasError listener) {
        this.preference = preference;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        RequestPreference.onUpdateResponse(preference, listener, response, success, message);
    }

    @Override
    public final void onTimeOut(String message) {
        RequestPreference.onUpdateTimeOut(preference, listener, message);
    }

    @Override
    public final void onException(Exception error) {
        RequestPreference.onUpdateException(listener, preference, error);
    }
}
