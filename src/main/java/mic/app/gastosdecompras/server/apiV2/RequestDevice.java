/*
 * Registers the device with the server. register sends the ANDROID_ID and Build.MODEL to
 * "device/register", a DeviceResponseCallback takes the reply to onRegisterResponse, and one
 * DeviceCallback takes both time-out and exception. The log methods only write to the log, while
 * onRegisterTimeOut and onRegisterException tell the listener, with hasError true.
 */
package mic.app.gastosdecompras.server.apiV2;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import apiv2.callbacks.DeviceCallback;
import apiv2.callbacks.DeviceResponseCallback;
import mic.app.gastosdecompras.json.Services;

/**
 * Registers this device for the user (device/register). The listener hears the server's answer; a
 * server that cannot be reached is only logged, the device registers again on the next start.
 */
public class RequestDevice extends Services {

    private static final String TAG = "REQUEST_DEVICE";

    public RequestDevice(Context context) {
        super(context);
    }

    public void register(Services.OnFinishHasError listener) {
        Log.i(TAG, "register()");
        DeviceCallback errors = new DeviceCallback(this);
        JSONObject json = new JSONObject();
        try {
            json.put("device", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).put("model", Build.MODEL);
        } catch (JSONException e) {
            // A failed put goes to the same DeviceCallback as a network error, and the request is
            // never sent.
            errors.onException(e);
            return;
        }
        request("device/register", json, new DeviceResponseCallback(this, listener), errors, errors);
    }

    public static void logTimeOut(RequestDevice requestDevice, String message) {
        Log.e(TAG, "register(): " + message);
    }

    /**
     * "" + exception gives exception.toString(), or "null" if no exception was passed.
     */
    public static void onRegisterException(Services.OnFinishHasError listener, RequestDevice requestDevice, Exception exception) { listener.finished(false, true, "" + exception); }

    public static void onRegisterTimeOut(Services.OnFinishHasError listener, RequestDevice requestDevice, String message) { listener.finished(false, true, message); }

    /**
     * hasError stays false: the server answered, even if success is false.
     */
    public static void onRegisterResponse(RequestDevice requestDevice, Services.OnFinishHasError listener, JSONObject json, boolean success, String message) {
        listener.finished(success, false, message);
    }

    public static void logException(RequestDevice requestDevice, Exception exception) {
        Log.e(TAG, "register()", exception);
    }
}
