/*
 * Posts the user's preferences to "preference/update" as one nested "preference" object of eight
 * fields. A single PreferenceCallback serves as reply, time-out and exception listener, and the
 * static handlers pass the outcome to the caller.
 */
package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import apiv2.callbacks.PreferenceCallback;
import mic.app.gastosdecompras.database.entity.EntityPreference;
import mic.app.gastosdecompras.json.Services;

public class RequestPreference extends Services {

    public RequestPreference(Context context) {
        super(context);
    }

    public void requestUpdate(EntityPreference p, Services.OnFinishHasError listener) {
        PreferenceCallback callback = new PreferenceCallback(this, listener);
        try {
            request("preference/update", new JSONObject().put("preference", new JSONObject().put("fk_currency", p.getFkCurrency())
                    .put("symbol_side", p.getSymbolSide()).put("show_symbol", p.getShowSymbol()).put("show_iso_code", p.getShowIsoCode())
                    .put("decimal_format", p.getDecimalFormat()).put("decimal_number", p.getDecimalNumber())
                    .put("date_format", p.getDateFormat()).put("time_format", p.getTimeFormat())), callback, callback, callback);
        } catch (JSONException e) {
            // A put that throws stops before request, so nothing is sent, and the error goes to
            // the same callback as a network exception.
            callback.onException(e);
        }
    }

    /**
     * hasError is false: the server replied, whatever success says.
     */
    public static void onUpdateResponse(RequestPreference r, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) { listener.finished(success, false, message); }

    public static void onUpdateException(Services.OnFinishHasError listener, RequestPreference r, Exception exception) { listener.finished(false, true, exception.toString()); }

    /**
     * Its parameters run (r, listener, message), unlike the (listener, r, …) order of
     * onUpdateException.
     */
    public static void onUpdateTimeOut(RequestPreference r, Services.OnFinishHasError listener, String message) { listener.finished(false, true, message); }
}
