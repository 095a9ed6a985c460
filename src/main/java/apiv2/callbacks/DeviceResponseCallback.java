/*
 * Routes all three outcomes of a device registration request to RequestDevice's register handlers,
 * with no selector involved. The response handler takes the request before the listener, while the
 * timeout and exception handlers take the listener first, so the argument order differs by path.
 */
package apiv2.callbacks;

import mic.app.gastosdecompras.json.Services;
import mic.app.gastosdecompras.server.apiV2.RequestDevice;

import org.json.JSONObject;

public final class DeviceResponseCallback implements Services.OnResponse, Services.OnTimeOut, Services.OnException {

    public final RequestDevice device;
    public final Services.OnFinishHasError listener;

    /**
     * Both constructors set the same two final fields and differ only in parameter order.
     */
    public DeviceResponseCallback(Services.OnFinishHasError listener, RequestDevice device) {
        this.listener = listener;
        this.device = device;
    }

    public DeviceResponseCallback(RequestDevice device, Services.OnFinishHasError listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response, boolean success, String message) {
        RequestDevice.onRegisterResponse(device, listener, response, success, message);
    }

    @Override
    public final void onTimeOut(String message) {
        RequestDevice.onRegisterTimeOut(listener, device, message);
    }

    @Override
    public final void onException(Exception error) {
        RequestDevice.onRegisterException(listener, device, error);
    }
}
